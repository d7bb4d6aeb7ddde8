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
 * Suggestion adapter. item1 is what is displayed; item2 is the source list that filtering
 * searches.
 */
public class Autocomplete_Adapter extends BaseAdapter implements Filterable {
    public class MyViewHolder {
        ImageView imgproduct;
        TextView txtproductname, txtcatname;
    }

    Context context;
    List<Datum> item1 = new ArrayList<>();
    List<Datum> item2 = new ArrayList<>();
    LayoutInflater inflater;


    /**
     * Both fields start as the same list. Filtering only reassigns item1, and item2 is never
     * replaced here.
     */
    public Autocomplete_Adapter(Context context, List<Datum> item) {
        this.item1 = item;
        this.item2 = item;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return item1.size();
    }

    @Override
    public Datum getItem(int i) {
        return item1.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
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
        holder.txtproductname.setText(item1.get(i).getProductName());
        holder.txtproductname.setSingleLine(true);
        holder.txtcatname.setText("In " + item1.get(i).getCategoryName());

        // An empty image path skips the Picasso load entirely.
        if (!item1.get(i).getImage().equals("")) {
            Picasso.with(context).load(item1.get(i).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgproduct);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                if (constraint != null) {
                    ArrayList<Datum> list = new ArrayList<>();
                    for (int i = 0; i < item2.size(); i++) {
                        if (item2.get(i).getProductName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list.add(item2.get(i));
                        }
                    }
                    results.values = list;
                    results.count = list.size();
                }
                if (constraint == null) {
                    results.values = item2;
                    results.count = item2.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When there are no matches, item1 stays as it was and the view is invalidated
                // instead.
                if ((results != null) && (results.count > 0)) {
                    item1 = (List<Datum>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
