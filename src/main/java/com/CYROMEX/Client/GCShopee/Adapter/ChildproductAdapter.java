/*
 * Shows subcategory entries as rows of name and image. It inflates layout_subproductlist only when
 * no recycled row is given, and otherwise reuses the child views cached in a ViewHolder tag.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Model.getsubcategory.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChildproductAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so the count and the rows follow its current contents.
     */
    List<Datum> item= new ArrayList<>();
    String url = "";
    LayoutInflater inflater;
    Context context;

    public ChildproductAdapter(Context context, List<Datum> item) {
        this.context=context;
        inflater= LayoutInflater.from(this.context);
        this.item=item;
        this.url= url;


    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_subproductlist, parent, false);
            holder.imgupic = view.findViewById(R.id.imgupic);
            holder.lnpro = view.findViewById(R.id.lnpro);
            holder.txtproduct = view.findViewById(R.id.txtproduct);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }

        holder.txtproduct.setText(item.get(position).getName());
        // An image is loaded only when it is non-null. It is converted with toString, and the shop
        // placeholder shows until Picasso finishes.
        if (item.get(position).getImage() != null) {
            Picasso.with(context).load(item.get(position).getImage().toString()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
        }
        return view;
    }

    /**
     * Caches the child views looked up once per inflated row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView txtproduct;
        ImageView imgupic;
        LinearLayout lnpro;

    }
}
