/*
 * Lists the products of one order in a ListView, using the view-holder pattern: a new row is
 * inflated and its views found once, then the holder is kept in the row's tag for reuse. Each bind
 * writes the product's name, price, old price when non-zero, quantity and image. Tapping a row's
 * card opens Productdetail for that product, with its quantity.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.CYROMEX.Client.GCShopee.Activity.OrderOnGoing;
import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Model.getorderdetails.Product;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    List<com.CYROMEX.Client.GCShopee.Model.getorderdetails.Product> item = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * Set to 0 in the constructor.
     */
    int selectedposition = 0;
    OrderOnGoing orderOnGoing;

    /**
     * The context must be an Activity, because the click handler casts it to start the slide
     * transition.
     */
    public OrderDetailAdapter(Context context, List<com.CYROMEX.Client.GCShopee.Model.getorderdetails.Product> item, OrderOnGoing orderOnGoing) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.item = item;
        this.orderOnGoing = orderOnGoing;
        this.selectedposition = 0;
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

        final ViewHolder viewHolder;
        // A null convertView means the ListView has no row to reuse, so one is inflated and its
        // views are looked up once; otherwise the holder comes back from the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_orderdetaillist, parent, false);
            viewHolder = new ViewHolder();


            viewHolder.txtproduct = (TextView) convertView.findViewById(R.id.txtproduct);
            viewHolder.imgnoti = (ImageView) convertView.findViewById(R.id.imgnoti);
            viewHolder.txtrs2 = (TextView) convertView.findViewById(R.id.txtrs2);
            viewHolder.txtrs3 = (TextView) convertView.findViewById(R.id.txtrs3);
            viewHolder.txtqty1 = (TextView) convertView.findViewById(R.id.txtqty1);

            viewHolder.lnclick = (LinearLayout) convertView.findViewById(R.id.lnclick);
            viewHolder.cardView1 = (CardView) convertView.findViewById(R.id.cardView1);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.txtproduct.setText(item.get(position).getProductName());
        // A null price leaves the text as the layout or a reused row last set it.
        if (item.get(position).getPrice() != null) {

            viewHolder.txtrs2.setText(context.getResources().getString(R.string.rupee) + " " + item.get(position).getPrice());
        }

        // An old price of 0 means there is no earlier price, so the field is hidden. Example: 250
        // shows the rupee string, a space and 250, struck through.
        if (item.get(position).getOldPrice() == 0) {
            viewHolder.txtrs3.setVisibility(View.GONE);
        } else {
            viewHolder.txtrs3.setVisibility(View.VISIBLE);
            viewHolder.txtrs3.setText(context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
            // OR-ing keeps the text's other paint flags and adds the strike-through.
            viewHolder.txtrs3.setPaintFlags(viewHolder.txtrs3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // An empty quantity shows " - "; getQty must not be null.
        if (!item.get(position).getQty().equals("")) {
            viewHolder.txtqty1.setText("" + item.get(position).getQty());

        } else {
            viewHolder.txtqty1.setText(" - ");
        }

        // Only a non-empty image is loaded; Picasso shows the placeholder until the image arrives,
        // then fills the row's icon.
        if (!item.get(position).getImage().equals("")) {
            Picasso.with(context)
                    .load(item.get(position).getImage())
                    .placeholder(R.drawable.gc_shoppee_sq)
                    .into(viewHolder.imgnoti);
        }
        viewHolder.cardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, Productdetail.class);
                // Both extras are sent as Strings, built by concatenating with "".
                i.putExtra("product_id", "" + item.get(position).getProductId());
                i.putExtra("qty", "" + item.get(position).getQty());



                // The next line casts context to Activity to set the slide transition, so this
                // adapter must be built with an Activity.
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);


            }
        });
        return convertView;
    }


    /**
     * Row views found once per inflated row and kept in its tag.
     */
    static class ViewHolder {
        TextView txtproduct, txtrs2, txtrs3, txtqty1;
        ImageView imgnoti;
        LinearLayout lnclick;
        CardView cardView1;
    }
}
