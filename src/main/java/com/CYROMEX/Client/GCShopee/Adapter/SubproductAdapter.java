/*
 * Turns a list of category Datum items into list rows, each showing the category name and, when
 * one is present, an image loaded by Picasso. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag. A tap on a row opens Viewall with the row's id, its name and the type
 * "category". The context given to the constructor must be an Activity, because the click handler
 * casts it to apply the screen transition.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Activity.Viewall;
import com.CYROMEX.Client.GCShopee.Model.getallcategory.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SubproductAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater;
    List<Datum> item = new ArrayList<>();

    String url="";
    public SubproductAdapter(Context con, List<Datum> beans)
    {
        context=con;
        inflater=LayoutInflater.from(context);
        item=beans;
        url=""+url;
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
        // The position doubles as the row id, so ids follow list order rather than the category's
        // own id.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {


        ViewHolder viewHolder;
        // A null view means no row can be recycled, so one is inflated and its child lookups are
        // cached in a new holder. Otherwise the cached holder is read back from the tag.
        if (view== null) {
            viewHolder=new ViewHolder();
            view=inflater.inflate(R.layout.layout_subproductlist, viewGroup,false);
            viewHolder.imgupic=(ImageView)view.findViewById(R.id.imgupic);
            viewHolder.lnpro=(LinearLayout)view.findViewById(R.id.lnpro);
            viewHolder.txtproduct=(TextView)view.findViewById(R.id.txtproduct);

            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        viewHolder.txtproduct.setText(item.get(position).getName());

        // With a null image no load is started, so the ImageView keeps whatever it last displayed.
        if (item.get(position).getImage()!=null)
        {
            Picasso.with(context).load(item.get(position).getImage().toString())
                    .placeholder(R.drawable.gc_shoppee_sq)
                    .into(viewHolder.imgupic);
        }

        viewHolder.lnpro.setTag(position);
        // The listener captures getView's final position parameter instead of reading the tag.
        // Each bind replaces the listener, so a recycled row opens the category it currently
        // shows.
        viewHolder.lnpro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {

                    Intent i = new Intent(context, Viewall.class);
                    i.putExtra("category_id",""+item.get(position).getId());
                    i.putExtra("type","category");
                    i.putExtra("from",""+item.get(position).getName());

                    context.startActivity(i);
                    ((Activity)context).overridePendingTransition(R.anim.left_to_right,
                            R.anim.right_to_left);


            }});

        return view;
    }


    class ViewHolder
    {
        ImageView imgupic;
        LinearLayout lnpro;
        TextView txtproduct;



    }
}
