/*
 * Feeds product suggestions, each with an image, a name and an "In <category>" line, to a list
 * that filters them by name. Filtering matches the typed text against the full list and swaps the
 * displayed list only when something matches.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Model.autosearch.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter. item is what is displayed; allitem is the source list that filtering
 * searches.
 */
public class Autocomplete_Adapter extends BaseAdapter implements Filterable {
    /**
     * Caches the three child views of one row so a recycled row skips findViewById.
     */
    public class MyViewHolder {
        ImageView imgproduct;
        TextView txtproductname, txtcatname;
    }

    Context context;
    List<Datum> item = new ArrayList<>();
    List<Datum> allitem = new ArrayList<>();
    LayoutInflater inflater;


    /**
     * Both fields start as the same list. Filtering only reassigns item, and allitem is never
     * replaced here.
     */
    public Autocomplete_Adapter(Context context, List<Datum> item) {
        this.item = item;
        this.allitem = item;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Datum getItem(int i) {
        return item.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions and change whenever a filter swaps the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its holder stored
        // as the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_autocomplete, viewGroup, false);
            holder = new MyViewHolder();
            holder.imgproduct = (ImageView) view.findViewById(R.id.imgproduct);
            holder.txtproductname = (TextView) view.findViewById(R.id.txtproductname);
            holder.txtcatname = (TextView) view.findViewById(R.id.txtcatname);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        holder.txtproductname.setText(item.get(i).getProductName());
        holder.txtproductname.setSingleLine(true);
        holder.txtcatname.setText("In " + item.get(i).getCategoryName());

        // getImage() must not be null here, since equals is called on it; an empty string skips
        // Picasso for this row.
        if (!item.get(i).getImage().equals("")) {
            Picasso.with(context).load(item.get(i).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgproduct);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                // The match is a case-insensitive substring test: constraint "Sh" becomes "sh" and
                // matches "Blue Shirt". An empty constraint matches every item, since every string
                // contains "".
                if (constraint != null) {
                    ArrayList<Datum> list = new ArrayList<>();
                    for (int i = 0; i < allitem.size(); i++) {
                        if (allitem.get(i).getProductName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list.add(allitem.get(i));
                        }
                    }
                    results.values = list;
                    results.count = list.size();
                }
                // A null constraint returns the full source list unchanged.
                if (constraint == null) {
                    results.values = allitem;
                    results.count = allitem.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When there are no matches, item stays as it was and the view is invalidated
                // instead.
                if ((results != null) && (results.count > 0)) {
                    item = (List<Datum>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
