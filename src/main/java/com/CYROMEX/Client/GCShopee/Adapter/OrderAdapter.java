/*
 * Shows the user's orders as home-page cards in a RecyclerView, each with an order number and a
 * timeline of order stages. For each row, onBindViewHolder reads the order at that index and its
 * five history entries. A stage row is shown with its time and date only when its entry is marked
 * completed, and a cancel row is shown only when the fifth entry is completed. Tapping a card
 * reads the bound position back from the card's tag and opens OrderOnGoing with that order's id.
 * Each ViewHolder looks up its views once, when it is created.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.OrderOnGoing;
import com.CYROMEX.Client.GCShopee.Fragments.Homefragment;
import com.CYROMEX.Client.GCShopee.Model.gethome.History;
import com.CYROMEX.Client.GCShopee.Model.gethome.OrderHistory;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * The orders shown, read by index in every bind and click; the constructor stores the caller's
     * list reference, so this initial empty list is only a default.
     */
    List<OrderHistory> item = new ArrayList<>();
    Activity Context;
    boolean isInternetPresent = false;
    ConnectionDetector cd;
    KProgressHUD hud;
    Homefragment home;

    /**
     * Keeps the activity, used for resources, starting screens and transitions, and the list
     * reference to read rows from.
     */
    public OrderAdapter(Activity Context, List<OrderHistory> listitem,Homefragment home) {
        this.Context = Context;
        this.item = listitem;
        this.home = home;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One card layout per holder; RecyclerView reuses it for many orders, which is why every
        // visibility in onBindViewHolder is set on both branches.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homepageorderlist, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // The order number is written only when non-empty, as the oid string, two spaces, then the
        // number; getOrderNumber must not return null here.
        if (!item.get(i).getOrderNumber().equals("")) {
            viewHolder.txtproname.setText(Context.getResources().getString(R.string.oid) + "  " + item.get(i).getOrderNumber());
        }

        // Each reached stage shows its row, fills in its time and date, switches to the filled
        // icon and hides the cancel row. A stage not reached hides its row, so a recycled row keeps
        // nothing from the order it showed before.
        if (item.get(i).getHistories().get(0).getCompleted() == 1) {
            // Each order needs at least five history entries: indices 0 to 3 drive placed, packed,
            // shipped and delivered, and index 4 drives the cancel row; fewer entries throw
            // IndexOutOfBoundsException.
            viewHolder.lnplaced.setVisibility(View.VISIBLE);
            viewHolder.lncancel1.setVisibility(View.GONE);
            viewHolder.txtplaced.setText("PLACED");
            viewHolder.txtplacedtime.setText(item.get(i).getHistories().get(0).getTime());
            viewHolder.txtplaceddate.setText(item.get(i).getHistories().get(0).getDate());
            // Only the reached branch sets the filled icon; a stage that is not reached is hidden
            // as a whole, so its icon is never seen.
            viewHolder.imgplaced.setImageDrawable(Context.getResources().getDrawable(R.drawable.placed_fill));
        } else {
            viewHolder.lnplaced.setVisibility(View.GONE);
        }

        // Example: completed flags 1, 1, 0, 0, 0 show the placed and packed rows with their times
        // and dates, and hide shipped, delivered and cancel.
        if (item.get(i).getHistories().get(1).getCompleted() == 1) {
            viewHolder.lnpacked.setVisibility(View.VISIBLE);
            viewHolder.txtpacked.setText("PACKED");
            viewHolder.lncancel1.setVisibility(View.GONE);
            viewHolder.txtpackedtime.setText(item.get(i).getHistories().get(1).getTime());
            viewHolder.txtpackeddate.setText(item.get(i).getHistories().get(1).getDate());
            viewHolder.imgpacked.setImageDrawable(Context.getResources().getDrawable(R.drawable.packed_fill));
        } else {
            viewHolder.lnpacked.setVisibility(View.GONE);
        }
        if (item.get(i).getHistories().get(2).getCompleted() == 1) {
            viewHolder.lnshipped.setVisibility(View.VISIBLE);
            viewHolder.txtshipped.setText("SHIPPED");
            viewHolder.lncancel1.setVisibility(View.GONE);
            viewHolder.txtshippedtime.setText(item.get(i).getHistories().get(2).getTime());
            viewHolder.txtshippeddate.setText(item.get(i).getHistories().get(2).getDate());
            viewHolder.imgshipped.setImageDrawable(Context.getResources().getDrawable(R.drawable.shipped_fill));
        } else {
            viewHolder.lnshipped.setVisibility(View.GONE);
        }
        if (item.get(i).getHistories().get(3).getCompleted() == 1) {
            viewHolder.lndelivered.setVisibility(View.VISIBLE);
            viewHolder.txtdeliver.setText("DELIVERED");
            viewHolder.lncancel1.setVisibility(View.GONE);
            viewHolder.txtdelivertime.setText(item.get(i).getHistories().get(3).getTime());
            viewHolder.txtdeliverdate.setText(item.get(i).getHistories().get(3).getDate());
            viewHolder.imgdelivered.setImageDrawable(Context.getResources().getDrawable(R.drawable.delivered_fill));

        } else {
            viewHolder.lndelivered.setVisibility(View.GONE);
        }
        // This check runs last, so a cancelled order shows the cancel row even when an earlier
        // reached stage has just hidden it, and any other order hides it.
        if (item.get(i).getHistories().get(4).getCompleted() == 1) {

            viewHolder.lncancel1.setVisibility(View.VISIBLE);


        } else {
            viewHolder.lncancel1.setVisibility(View.GONE);
        }


        // The position is stored on the card so the click handler can look up the order that was
        // bound when the tap happens.
        viewHolder.lncard.setTag(i);

        viewHolder.lncard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = (int) view.getTag();

                Intent i = new Intent(Context, OrderOnGoing.class);
                // The order id is passed as a String extra under "order_id"; getOrderId must not
                // be null or toString throws.
                i.putExtra("order_id", item.get(pos).getOrderId().toString());

                Context.startActivity(i);
                // The transition is set right after startActivity, so it applies to this screen
                // change.
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);

            }
        });


    }

    private int getColor(int id) {

        return ContextCompat.getColor(Context, id);
    }


    @Override
    public int getItemCount() {
        // One card per order in the list.
        return item.size();
    }


    /**
     * Holds direct references to every view a bind writes to, so a bind does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtdeliver, txtpackeddate, txtpackedtime, txtshippedtime, txtshippeddate, txtdeliverdate, txtdelivertime, txtproname,
                 txtshipped, txtpacked, txtplaced, txtplacedtime, txtplaceddate;
        CardView lncard;
        LinearLayout lnplaced, lnshipped, lndelivered,lnpro,
                lnpacked,lncancel1;
        ImageView imgplaced, imgshipped, imgdelivered, imgpacked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter_bind(itemView);
        }
        /**
         * Called once from the constructor; each field is found by id in this card's layout, and a
         * missing id would leave that field null.
         */
        private void adapter_bind(View convertview) {
            lnpro = (LinearLayout)
                    convertview.findViewById(R.id.lnpro);
            txtpackedtime = (TextView)
                    convertview.findViewById(R.id.txtpackedtime);
            txtpackeddate = (TextView)
                    convertview.findViewById(R.id.txtpackeddate);
            txtplaceddate = (TextView)
                    convertview.findViewById(R.id.txtplaceddate);
            txtplacedtime = (TextView)
                    convertview.findViewById(R.id.txtplacedtime);
            txtshippeddate = (TextView)
                    convertview.findViewById(R.id.txtshippeddate);
            txtshippedtime = (TextView)
                    convertview.findViewById(R.id.txtshippedtime);
            txtdeliverdate = (TextView)
                    convertview.findViewById(R.id.txtdeliverdate);
            txtdelivertime = (TextView)
                    convertview.findViewById(R.id.txtdelivertime);
            lncard = (CardView)
                    convertview.findViewById(R.id.lncard);
            txtdeliver = (TextView)
                    convertview.findViewById(R.id.txtdeliver);
            txtpacked = (TextView)
                    convertview.findViewById(R.id.txtpacked);
            txtdeliver = (TextView)
                    convertview.findViewById(R.id.txtdeliver);
            txtplaced = (TextView)
                    convertview.findViewById(R.id.txtplaced);
            txtproname = (TextView)
                    convertview.findViewById(R.id.txtproname);
            txtshipped = (TextView)
                    convertview.findViewById(R.id.txtshipped);
            imgpacked = (ImageView)
                    convertview.findViewById(R.id.imgpacked);
            imgplaced = (ImageView)
                    convertview.findViewById(R.id.imgplaced);
            imgshipped = (ImageView)
                    convertview.findViewById(R.id.imgshipped);
            imgdelivered = (ImageView)
                    convertview.findViewById(R.id.imgdelivered);
            lnpacked = (LinearLayout)
                    convertview.findViewById(R.id.lnpacked);
            lnplaced = (LinearLayout)
                    convertview.findViewById(R.id.lnplaced);
            lndelivered = (LinearLayout)
                    convertview.findViewById(R.id.lndelivered);
            lnshipped = (LinearLayout)
                    convertview.findViewById(R.id.lnshipped);
            lncancel1 = (LinearLayout) convertview.findViewById(R.id.lncancel1);

        }
    }



}
