/*
 * Shows a list of strings, one per row, using the layout_spinner row layout. The list passed in is
 * held by reference, so changes to it appear once the owner notifies the widget. Rows are recycled
 * through a static ViewHolder kept in the view's tag.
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

public class ColordetailAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    List<String> item=new ArrayList<>();

    public ColordetailAdapter(Context _context, List<String> selecteditem){
        context=_context;
        inflater=LayoutInflater.from(context);



        this.item=selecteditem;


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
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();

            view=inflater.inflate(R.layout.layout_spinner, viewGroup, false);

            holder.txtspinneritem=(TextView) view.findViewById(R.id.txtspinneritem);

            view.setTag(holder);
        }

        else
        {
            holder = (ViewHolder) view.getTag();

        }
        // The text is set on every call, so a recycled row never keeps the string from its earlier
        // position.
        holder.txtspinneritem.setText(item.get(i));

        return view;
    }
    static class ViewHolder{
        TextView txtspinneritem;
    }
}
