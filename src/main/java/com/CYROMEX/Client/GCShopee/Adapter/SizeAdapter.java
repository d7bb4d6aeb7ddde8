/*
 * Feeds a list of size strings to a spinner-style widget, one layout_spinner row per string,
 * showing the string as is in txtspinneritem.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.R;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<String> item = new ArrayList<>();

    /**
     * Keeps the caller's list object, so the rows follow later changes to that list once the
     * widget asks for them again.
     */
    public SizeAdapter(Context context, List<String> item) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.item = item;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Only a null convertView is inflated. A recycled view gets the size text like a new one.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_spinner, parent, false);

            holder.txtspinneritem = (TextView) convertView.findViewById(R.id.txtspinneritem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtspinneritem.setText(item.get(position));

        return convertView;
    }

    /**
     * Static, because it only holds the row's text view. It is stored as the row tag so a recycled
     * row skips findViewById.
     */
    static class ViewHolder {
        TextView txtspinneritem;

    }

}
