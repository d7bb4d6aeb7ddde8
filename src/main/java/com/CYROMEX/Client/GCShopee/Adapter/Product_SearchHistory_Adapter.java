/*
 * Shows the saved product search history in a ListView. Each row shows the product name, a search
 * icon and a close icon. Tapping a row's close icon removes that entry from the list, saves the
 * shortened list through SharedPreferenceManager.setproduct, then refreshes. Rows are built with
 * the view-holder pattern, and the holder is kept in each row's tag.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Model.autosearch.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class Product_SearchHistory_Adapter extends BaseAdapter {
    /**
     * The stored list must be an ArrayList, because the close handler casts it before saving;
     * removals change the caller's list too, since the reference is stored.
     */
    List<Datum> item = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    boolean isInternetPresent = false;
    ConnectionDetector cd;
    KProgressHUD hud;

    public Product_SearchHistory_Adapter(Context context, List<Datum> item) {
        this.item = item;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Datum getItem(int position) {
        return item.get(position);


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_producthistory, parent, false);
            holder = new MyViewHolder();

            holder.imgproduct = (ImageView) convertView
                    .findViewById(R.id.imgproduct);

            holder.imgclose = (ImageView) convertView
                    .findViewById(R.id.imgclose);
            holder.relsearch = (RelativeLayout) convertView.findViewById(R.id.relsearch);
            holder.txtproductname = (TextView) convertView
                    .findViewById(R.id.txtproductname);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }


        holder.txtproductname.setTag(position);
        holder.txtproductname.setText(item.get(position).getProductName());
        // Both icons are set only when the entry's image is non-empty; getImage must not return
        // null.
        if(!item.get(position).getImage().equals("")){
            holder.imgproduct.setImageDrawable(context.getResources().getDrawable(R.drawable.search));
        }
        if(!item.get(position).getImage().equals("")){
            holder.imgclose.setImageDrawable(context.getResources().getDrawable(R.drawable.cancel));
        }
        // The tag is rewritten on every bind, so a click always removes the row as it is currently
        // positioned.
        holder.imgclose.setTag(position);
        holder.imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos =(int) view.getTag();
                // pos is a primitive int, so List.remove(int) removes by index, not by value.
                item.remove(pos);
                // The list is saved before the refresh, so the stored history matches what is
                // shown.
                SharedPreferenceManager.setproduct(context,(ArrayList<Datum>)item);
                // The refresh rebinds rows and moves later entries down one position; removing
                // index 1 of 3 makes the old index 2 become index 1.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    public class MyViewHolder {
        RelativeLayout relsearch;
        TextView txtproductname;
        ImageView imgclose,imgproduct;
    }
}
