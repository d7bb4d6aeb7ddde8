/*
 * Supplies color swatches to an AdapterView, one row per entry of the name list, drawing each
 * swatch from the same index of the image resource list. getCount uses the name list, so the image
 * list must be at least as long. Rows are recycled through a ViewHolder kept in the view's tag.
 * Tapping a swatch shows its check box when the swatch has a background, and hides it otherwise.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.CYROMEX.Client.GCShopee.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter {
    String url = "";
    Context context;
    LayoutInflater inflater;
    public static int selectedposition = 1;
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();

    public ColorAdapter(Context _context, List<String> Colorname, List<Integer> Colorimage) {
        context = _context;
        inflater = LayoutInflater.from(context);
        this.item = Colorname;
        this.image = Colorimage;
        this.url = url;
    }

    @Override
    public Object getItem(int i) {
        return item.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_colorlist, viewGroup, false);

            holder.btncolor = (ImageView) view.findViewById(R.id.btncolor);
            holder.check = (CheckBox) view.findViewById(R.id.check);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // The swatch background comes from the drawable resource id at this position, and the
        // position is stored in the tag.
        holder.btncolor.setBackgroundResource(image.get(i));
        holder.btncolor.setTag(i);
        final ViewHolder finalHolder = holder;
        holder.btncolor.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The check is decided from the tapped swatch's current background, not from
                // selectedposition.
                if (finalHolder.btncolor.getBackground() != null) {
                    finalHolder.check.setVisibility(View.VISIBLE);

                } else {
                    finalHolder.check.setVisibility(View.GONE);

                }


            }
        });

        return view;
    }

    class ViewHolder {

        ImageView btncolor;
        CheckBox check;
    }

    @Override
    public int getCount() {
        return item.size();
    }
}
