/*
 * Binds past orders to history rows that show the final amount, the order number, the date and a
 * status label coloured by a numeric status code. The "view order" text in each row opens
 * OrderOnGoing with that order's ID as an extra. Rows are inflated once and reused through a
 * ViewHolder in the view tag. Empty or null values are shown as "---", except for the order
 * number.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Activity.OrderHistory;
import com.CYROMEX.Client.GCShopee.Activity.OrderOnGoing;
import com.CYROMEX.Client.GCShopee.Model.getallorders.Datum;
import com.CYROMEX.Client.GCShopee.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    String url = "";
    Context context;
    LayoutInflater inflater;
    List<Datum> orderarray=new ArrayList<>();
    OrderHistory orderHistory;
    int selectedposition=0;


    /**
     * The context must be an Activity, because the click handler casts it to one in order to set
     * the screen transition.
     */
    public HistoryAdapter(Context activity, List<Datum> orderarray,OrderHistory orderHistory)
    {
        this.context = activity;
        inflater = LayoutInflater.from(this.context);
        this.orderarray=orderarray;
        this.url = url;
        this.orderHistory=orderHistory;
        this.selectedposition=0;

    }

    @Override
    public int getCount() {
        return orderarray.size();
    }

    @Override
    public Object getItem(int position) {
        return orderarray.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if(convertView==null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_historylist, parent, false);

            viewHolder.txtongoing=(TextView)convertView.findViewById(R.id.txtongoing);
            viewHolder.txtrs1=(TextView)convertView.findViewById(R.id.txtrs1);
            viewHolder.txtorderno = (TextView)convertView.findViewById(R.id.txtorderno);
            viewHolder.txtdate = (TextView)convertView.findViewById(R.id.txtdate);
            viewHolder.txtvieworder = (TextView)convertView.findViewById(R.id.txtvieworder);


            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // A null amount shows "---". Otherwise the rupee string, two spaces and the amount are
        // joined; an amount of 250 gives the rupee sign, two spaces, then 250.
        if(orderarray.get(position).getFinalAmount()!=null){

            viewHolder.txtrs1.setText(convertView.getResources().getString(R.string.rupee)+"  "+orderarray.get(position).getFinalAmount());
        }else{
            viewHolder.txtrs1.setText("---");
        }

        // The order number must not be null. When it is empty the text view is not updated, so it
        // keeps whatever it showed before.
        if (!orderarray.get(position).getOrderNumber().equals("")){
            viewHolder.txtorderno.setText(context.getResources().getString(R.string.oid)+"  "+orderarray.get(position).getOrderNumber());
        }

        // The date must not be null; a non-empty date is shown in upper case, and an empty one as
        // "---".
        if (!orderarray.get(position).getDateTime().equals("")){
            viewHolder.txtdate.setText(orderarray.get(position).getDateTime().toUpperCase());
        }else{
            viewHolder.txtdate.setText("---");
        }

        // The status must not be null, since it is unboxed. Code 1 gives yellow "ONGOING", 2 green
        // "COMPLETED" and 3 red "Cancelled". Any other code, such as 0, shows "---" and leaves the
        // text colour unchanged.
        if (orderarray.get(position).getStatus().intValue()==1){
            viewHolder.txtongoing.setText("ONGOING");
            viewHolder.txtongoing.setTextColor(context.getResources().getColor(R.color.yelllow));
        }else if (orderarray.get(position).getStatus().intValue() == 2){
            viewHolder.txtongoing.setText("COMPLETED");
            viewHolder.txtongoing.setTextColor(context.getResources().getColor(R.color.green));
        }else if (orderarray.get(position).getStatus().intValue() == 3){
            viewHolder.txtongoing.setText("Cancelled");
            viewHolder.txtongoing.setTextColor(context.getResources().getColor(R.color.red1));
        }else{
            viewHolder.txtongoing.setText("---");
        }

        // The position is rewritten on every bind, so the click handler opens the order this
        // recycled row currently shows.
        viewHolder.txtvieworder.setTag(position);
        viewHolder.txtvieworder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int j = (int)v.getTag();
                Intent intent = new Intent(context, OrderOnGoing.class);
                // Passes the string form of the order ID under "order_id"; a null ID would throw
                // here.
                intent.putExtra("order_id",orderarray.get(j).getOrderId().toString());
                // The new activity is started and then the custom slide animations are applied
                // through the Activity cast.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        return convertView;
    }

    /**
     * Caches the five text views of a history row so they are looked up only when the row is
     * inflated.
     */
    class ViewHolder
    {

        TextView txtvieworder, txtorderno, txtdate, txtongoing,txtrs1;
    }

}
