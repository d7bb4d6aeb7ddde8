/*
 * Feeds a menu list with one row per title, pairing each title with the icon at the same index in
 * imges. getView reuses rows through a holder kept in the view tag, colors the titles by the
 * stored login state, and shows a count badge on the Notification, Cart and Wishlist rows.
 * setcount stores those three counts and redraws the rows.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter {
    /**
     * All three counts start at 0, so no badge shows until setcount is called with a non-zero
     * count.
     */
    int total_notification, total_cart, total_wishlist;
    List<String> item = new ArrayList<>();
    List<Integer> imges = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    /**
     * imges must hold at least as many entries as item, because getCount uses only item's size
     * while getView indexes both lists by position.
     */
    public MainAdapter(Context context, List<String> item, List<Integer> imges) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.item = item;
        this.imges = imges;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. Its holder is stored in the
        // tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_mainlist, parent, false);
            holder = new ViewHolder();

            holder.txttitl = (TextView) convertView.findViewById(R.id.txttitl);

            holder.txtnotification = (TextView) convertView.findViewById(R.id.txtnotification);
            holder.imgtitle = (ImageView) convertView.findViewById(R.id.imgtitle);
            // Captured once from the freshly inflated title, before any bind recolors it, so it
            // holds the layout's original color.
            holder.colors = holder.txttitl.getTextColors();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.txttitl.setText(item.get(position));
        // Each bind starts from the layout's color, so a reused row keeps no grey from before.
        holder.txttitl.setTextColor(holder.colors);
        holder.imgtitle.setImageResource(imges.get(position));

        // Applies only when signed out. The account-only entries are greyed, other entries are
        // black, and "About US" keeps its layout color. When signed in, all keep it.
        if(!SharedPreferenceManager.getlogin(context)){
            //not login
            if(item.get(position).toString().equalsIgnoreCase("Delivery Addresses")){
                holder.txttitl.setTextColor(context.getResources().getColor(R.color.grey));
            }else  if(item.get(position).toString().equalsIgnoreCase("Order History")){
                holder.txttitl.setTextColor(context.getResources().getColor(R.color.grey));
            }else if(item.get(position).toString().equalsIgnoreCase("Cart")){
                holder.txttitl.setTextColor(context.getResources().getColor(R.color.grey));
            }else if(item.get(position).toString().equalsIgnoreCase("Notification")){
                holder.txttitl.setTextColor(context.getResources().getColor(R.color.grey));
            }else if(item.get(position).toString().equalsIgnoreCase("Wishlist")){
                holder.txttitl.setTextColor(context.getResources().getColor(R.color.grey));
            }else if(!item.get(position).toString().equalsIgnoreCase("About US")){
                holder.txttitl.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        // Titles match without regard to case. For example, setcount(3, 0, 0) shows 3 on the Cart
        // row and hides the Notification and Wishlist badges. The final else hides the badge on
        // every other row, which matters when a view recycled from a badge row is reused.
        if(item.get(position).equalsIgnoreCase("Notification")){
            if(total_notification!=0){
                holder.txtnotification.setVisibility(View.VISIBLE);
                holder.txtnotification.setText(""+total_notification);
            }else{
                holder.txtnotification.setVisibility(View.GONE);
            }
        }else  if(item.get(position).equalsIgnoreCase("Cart")){
            if(total_cart!=0){
                holder.txtnotification.setVisibility(View.VISIBLE);
                holder.txtnotification.setText(""+total_cart);
            }else{
                holder.txtnotification.setVisibility(View.GONE);
            }
        }else  if(item.get(position).equalsIgnoreCase("Wishlist")){
            if(total_wishlist!=0){
                holder.txtnotification.setVisibility(View.VISIBLE);
                holder.txtnotification.setText(""+total_wishlist);
            }else{
                holder.txtnotification.setVisibility(View.GONE);
            }
        } else{
            holder.txtnotification.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txttitl,txtnotification;
        ImageView imgtitle;
        ColorStateList colors;
    }

    /**
     * The parameters come in cart, notification, wishlist order, which differs from the order the
     * fields are declared in. notifyDataSetChanged makes the list call getView again, so the
     * badges update.
     */
    public void setcount(int cart,int noti,int wish){
        this.total_cart=cart;
        this.total_notification=noti;
        this.total_wishlist=wish;
        notifyDataSetChanged();

    }
}
