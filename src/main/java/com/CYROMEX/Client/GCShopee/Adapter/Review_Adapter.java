/*
 * Binds product review records to list rows. layout_reviewalllist is inflated only when no
 * recycled row is given, and the row's child views are kept in a ViewHolder stored as the row tag.
 * getView reads the Datum at the position and fills in the reviewer name, an optional title and
 * description, the star rating and the reviewer picture loaded through Picasso. The adapter keeps
 * the caller's list object itself, so getCount and getView read whatever that list holds at call
 * time.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Model.getallproductreviews.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Review_Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String url = "";
    List<Datum> item = new ArrayList<>();

    public Review_Adapter(Context c, List<Datum> item) {
        this.context = c;
        inflater = LayoutInflater.from(this.context);
        this.item = item;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_reviewalllist, parent, false);
            holder.bar = (RatingBar) convertView.findViewById(R.id.ratingbar);

            holder.imgpic = (RoundedImageView) convertView.findViewById(R.id.imgpic);

            holder.txtname = (TextView) convertView.findViewById(R.id.txtname);
            holder.txtname1 = (TextView) convertView.findViewById(R.id.txtname1);

            holder.txtdesc = (TextView) convertView.findViewById(R.id.txtdesc);

            convertView.setTag(holder);

        } else {
            holder = (Review_Adapter.ViewHolder) convertView.getTag();
        }

        holder.txtname.setText(item.get(position).getUser());
        // An empty title hides the title view. Because rows are reused, the else branch must set
        // it VISIBLE again, or a row that once held an empty title would stay hidden for a later
        // review that has one. getTitle() must not be null here, since equals is called on it; the
        // same holds for the description below.
        if (item.get(position).getTitle().equals("")) {
            holder.txtname1.setVisibility(View.GONE);

        } else {
            holder.txtname1.setVisibility(View.VISIBLE);
            holder.txtname1.setText(item.get(position).getTitle());
        }

        if (item.get(position).getDescription().equals("")) {
            holder.txtdesc.setVisibility(View.GONE);
        } else {
            holder.txtdesc.setVisibility(View.VISIBLE);
            holder.txtdesc.setText(item.get(position).getDescription());
        }

        holder.bar.setRating(item.get(position).getRating());
        // An empty image URL starts no load, so the picture view keeps whatever drawable it
        // already holds. Otherwise the placeholder shows until Picasso finishes loading into
        // imgpic.
        if (!item.get(position).getUserImage().equals("")) {
            Picasso.with(context).load(item.get(position).getUserImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgpic);

        }


        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only once per inflated row, not on
     * every bind.
     */
    class ViewHolder {


        RoundedImageView imgpic;
        TextView txtname, txtname1,txtdesc;
                RatingBar bar;



    }


}
