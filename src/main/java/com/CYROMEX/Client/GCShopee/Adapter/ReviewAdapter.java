/*
 * Shows a product's reviews in a list, one row per Review, with the reviewer name, an optional
 * title and description, a star rating and the reviewer's picture. getView inflates a row only
 * when no recycled view is given. It keeps the row's views in a ViewHolder stored as the view's
 * tag, so recycled rows skip the lookups.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Review;
import com.CYROMEX.Client.GCShopee.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String url = "";
    Productdetail productdetail;
    /**
     * The constructor keeps the caller's list reference; getCount and getView read it directly.
     */
    List<Review> item = new ArrayList<>();


    public ReviewAdapter(Context context, List<Review> item, Productdetail productdetail) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.item = item;

        this.url = url;
        this.productdetail = productdetail;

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
        // Ids are plain positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_reviewall, parent, false);
            holder.bar= (RatingBar) convertView.findViewById(R.id.ratingbar);
            holder.imgpic= (RoundedImageView) convertView.findViewById(R.id.imgpic);
            holder.txtname= (TextView) convertView.findViewById(R.id.txtname);
            holder.txtname1= (TextView) convertView.findViewById(R.id.txtname1);
            holder.txtdesc= (TextView) convertView.findViewById(R.id.txtdesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       holder.txtname.setText(item.get(position).getUser());
        // An empty title or description hides its view with GONE. equals is called on both
        // getters, so they must not return null.
        if (item.get(position).getTitle().equals("")){
            holder.txtname1.setVisibility(View.GONE);
       }else {
            holder.txtname1.setVisibility(View.VISIBLE);
           holder.txtname1.setText(item.get(position).getTitle());
       }
        if (item.get(position).getDescription().equals("")){
            holder.txtdesc.setVisibility(View.GONE);
        }else {
            holder.txtdesc.setVisibility(View.VISIBLE);
            holder.txtdesc.setText(item.get(position).getDescription());
        }

       holder.bar.setRating(item.get(position).getRating());


        // Picasso is called only for a non-empty picture URL and shows the placeholder until the
        // image arrives.
        if(!item.get(position).getUserImage().equals("")){

            Picasso.with(context).load(item.get(position).getUserImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgpic);

        }



        return convertView;
    }

    class ViewHolder {

       RatingBar bar;
       RoundedImageView imgpic;
       TextView txtname,txtname1,txtdesc;

    }
}
