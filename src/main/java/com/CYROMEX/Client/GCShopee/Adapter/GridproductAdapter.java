/*
 * Fills grid cells with items that each have a name and an optional image, one cell per list
 * entry. Each cell shows the item's name, and its image is loaded with Picasso using a
 * placeholder. Cells are inflated once and reused through a ViewHolder kept in the view tag.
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

public class GridproductAdapter extends BaseAdapter {
    String url = "";
    Context context;
    LayoutInflater inflater;
    /**
     * The constructor replaces this default with the caller's list, which must not be null because
     * getCount calls size on it.
     */
    List<Datum> item=new ArrayList<>();


    public GridproductAdapter(Context activity, List<Datum> item)
    {
        this.context = activity;
        inflater = LayoutInflater.from(this.context);
        this.item=item;
        this.url = url;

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
        // The position doubles as the item ID.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new cell is inflated only when there is no recycled view; otherwise the holder cached
        // in the tag is reused.
        if(convertView==null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_gridproductlist, parent, false);

            viewHolder.imgupic = (ImageView)convertView.findViewById(R.id.imgupic);
            viewHolder.lnpro = (LinearLayout)convertView.findViewById(R.id.lnpro);
            viewHolder.txtproduct=(TextView)convertView.findViewById(R.id.txtproduct);


            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (GridproductAdapter.ViewHolder)convertView.getTag();
        }

        viewHolder.txtproduct.setText(item.get(position).getName());

        // When getImage() is null no load is started and the ImageView is left as it is. Otherwise
        // the image's string form goes to Picasso, which shows the placeholder until the load
        // finishes.
        if(item.get(position).getImage() != null) {
            Picasso.with(context).load(item.get(position).getImage().toString()).placeholder(R.drawable.gc_shoppee_sq).into(viewHolder.imgupic);
        }

        return convertView;
    }

    class ViewHolder
    {

        ImageView imgupic;
        TextView txtproduct;
        LinearLayout lnpro;

    }

}
