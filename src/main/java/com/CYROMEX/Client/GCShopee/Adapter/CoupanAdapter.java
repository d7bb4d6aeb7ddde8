/*
 * Lists coupons with their code and discount, and returns the chosen coupon to the activity that
 * opened this screen. Tapping apply puts that coupon's Datum under the "coupan" extra, sets
 * RESULT_OK and finishes the hosting Activity. The result therefore reaches only a caller that
 * started it for a result. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Model.getcoupan.Datum;
import com.CYROMEX.Client.GCShopee.R;

import java.util.ArrayList;
import java.util.List;

public class CoupanAdapter extends BaseAdapter {
    String url = "";
    Activity context;
    LayoutInflater inflater;

    List<Datum> item = new ArrayList<>();

    public CoupanAdapter(Activity _context, List<Datum> Coupanlist) {
        context = _context;
        inflater = LayoutInflater.from(context);
        this.item = Coupanlist;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_coupanlist, viewGroup, false);
            holder.txtapply = (TextView) view.findViewById(R.id.txtapply);
            holder.txtpercentage = (TextView) view.findViewById(R.id.txtpercentage);
            holder.txtcode = (TextView) view.findViewById(R.id.txtcode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtcode.setText(item.get(i).getCode());
        // The type is compared to "per" in lower case, so "PER" with value 10 shows "10% off". Any
        // other type shows the rupee string, a space and "10 off".
        if("per".equals(item.get(i).getType().toLowerCase())){
            String s = item.get(i).getValue()+"% off";
            holder.txtpercentage.setText(s);
        }else{
            String s = context.getResources().getString(R.string.rupee)+" "+item.get(i).getValue()+" off";
            holder.txtpercentage.setText(s);

        }

        // A new listener is set on each bind and captures that bind's position, so a recycled row
        // sends the coupon it currently shows.
        holder.txtapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("coupan",item.get(i));
                context.setResult(Activity.RESULT_OK,returnIntent);
                context.finish();
                context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView txtapply;
        TextView txtpercentage;
        TextView txtcode;
    }
}
