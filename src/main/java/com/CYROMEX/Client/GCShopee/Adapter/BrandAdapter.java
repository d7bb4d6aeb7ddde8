/*
 * Shows brand names as single text rows, and tapping a row switches it between two looks. The
 * chosen look lives only on the row's TextView and is not written back to the brand list.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.R;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {
    Context context;
    String url = "";
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    LayoutInflater inflater;
    public static int selectedposition=-1;

    /**
     * The item list sets the row count and row text.
     */
    public BrandAdapter(Context context, List<String> item, List<Integer> image)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.item=item;
        this.image=image;
        this.url = url;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int i) {
        return item.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        // Reuses a recycled row's holder when one is given, or else inflates a new row and
        // attaches its holder as the tag.
        if(view==null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_brandlist, viewGroup, false);
            holder.txtbrand=(TextView)view.findViewById(R.id.txtbrand);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }
        holder.txtbrand.setText(item.get(i));
        // The row's position is stored on the TextView as its tag.
        holder.txtbrand.setTag(i);
        // A new listener is attached on every bind and captures this row's holder. Because the
        // look is kept on the view, a recycled row keeps it when it shows a different brand.
        holder.txtbrand.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Toggle the selected look of the brand
                if(holder.txtbrand.getBackground()==null)
                {
                    // No background counts as unselected, so a tap applies the trans drawable with
                    // black text. A second tap clears the background and restores the filter
                    // color. context.getColor needs API 23, hence the NewApi suppression.
                    holder.txtbrand.setBackground(context.getResources().getDrawable(R.drawable.trans));
                    holder.txtbrand.setTextColor(context.getColor(R.color.black));
                }
                else
                {
                    holder.txtbrand.setBackground(null);
                    holder.txtbrand.setTextColor(context.getColor(R.color.filter));
                }
            }
        });
        return view;
    }

    class ViewHolder
    {
        TextView txtbrand;
    }

}
