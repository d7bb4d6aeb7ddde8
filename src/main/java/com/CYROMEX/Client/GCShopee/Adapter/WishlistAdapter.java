/*
 * Binds wishlist entries to rows of a list, showing each product's name, offer, current and
 * struck-out old price, image, rating and a low-stock section, and routes row taps. Tapping the
 * name or image opens Productdetail, the close icon sends a "remove_wishlist" request, and the add
 * button sends an "add_to_cart" request for one unit and opens Cart on success. Both requests show
 * a progress dialog first and dismiss it in their callback. The list passed to the constructor is
 * the one that successful removals shrink before the rows are redrawn.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.Activity.Cart;
import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Activity.Wishlist;
import com.CYROMEX.Client.GCShopee.Model.getwishlist.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;


/**
 * Adapter over a list of Datum entries, one inflated layout_wishlistitem row per entry.
 */
public class WishlistAdapter extends BaseAdapter {
    AppCompatActivity context;
    LayoutInflater inflater;
    String url = "";
    ConnectionDetector cd;
    Wishlist wishlist;
    /**
     * Replaced in the constructor by the caller's list, so removals made here change the caller's
     * list object too.
     */
    List<Datum> item = new ArrayList<>();
    KProgressHUD hud;
    /**
     * Overwritten on every close or add tap, right before that tap's request is sent or refused.
     */
    boolean isInternetPresent=false;

    public WishlistAdapter(AppCompatActivity context, List<Datum> item, Wishlist wishlist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.item = item;
        this.wishlist = wishlist;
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
        // The id is just the position, so after a removal the rows below it report ids one lower.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // kept in their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_wishlistitem, viewGroup, false);
            holder.txtrs1 = view.findViewById(R.id.txtrs1);
            holder.txtrs2 = view.findViewById(R.id.txtrs2);
            holder.txtnotification = view.findViewById(R.id.txtnotification);
            holder.txtpercentage = view.findViewById(R.id.txtpercentage);
            holder.imgclose = view.findViewById(R.id.imgclose);
            holder.imgnoti = view.findViewById(R.id.imgnoti);
            holder.rel = view.findViewById(R.id.rel);


            holder.imgadd = view.findViewById(R.id.imgadd);
            holder.imgadda = view.findViewById(R.id.imgadda);
            holder.imgsub = view.findViewById(R.id.imgsub);
            holder.txt = view.findViewById(R.id.txt);
            holder.txtadd = view.findViewById(R.id.txtadd);
            holder.lngone =  view.findViewById(R.id.lngone);
            holder.lnstock =  view.findViewById(R.id.lnstock);
            holder.relative =  view.findViewById(R.id.relative);

            holder.ratingbar=view.findViewById(R.id.ratingbar);


            view.setTag(holder); // store the looked-up views for reuse
        } else {
            // reuse the views saved in the recycled row's tag
            holder = (ViewHolder) view.getTag();

        }



        holder.txtnotification.setText(item.get(position).getProductName().toString());



        // An offer of 0 hides the badge with INVISIBLE, which keeps its space in the layout; an
        // offer of 15 shows "15 % off".
        if(item.get(position).getProductOffer() == 0)
        {
            holder.txtpercentage.setVisibility(View.INVISIBLE);
        }
        else {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getProductOffer()+" % off");
        }



        // The price text is set only when the price is non-null; the rupee string, a space and the
        // price are joined.
        if(item.get(position).getProductPrice() != null) {
            holder.txtrs1.setText(context.getResources().getString(R.string.rupee) + " " + item.get(position).getProductPrice());
        }

        // An old price of 0 removes the field from the layout; 500 shows the rupee string, a space
        // and 500, struck through.
        if (item.get(position).getOldPrice() == 0) {
            holder.txtrs2.setVisibility(View.GONE);
        }
        else
        {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(context.getResources().getString(R.string. rupee)+" "+item.get(position).getOldPrice());
            // OR-ing the flag adds strike-through while keeping the paint flags already set on the
            // view.
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // An empty image URL skips loading; otherwise the placeholder drawable shows until the
        // image arrives.
        if(!item.get(position).getProductImg().equals("")) {
            Picasso.with(context).load(item.get(position).getProductImg()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgnoti);
        }



        // Name and image taps both pass the product id and quantity to Productdetail as strings.
        holder.txtnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Productdetail.class);
                i.putExtra("product_id",""+item.get(position).getProductId());
                i.putExtra("qty",""+item.get(position).getQty());
                context.startActivity(i);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });


        holder.imgnoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Productdetail.class);
                i.putExtra("product_id",""+item.get(position).getProductId());
                i.putExtra("qty",""+item.get(position).getQty());
                context.startActivity(i);
                context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });




        // The rating bar is set only when an average rating is present.
        if (item.get(position).getRateAvg() != null) {
            holder.ratingbar.setRating(item.get(position).getRateAvg());
        }



        // The position is stored on the view and read back at click time, because each bind of a
        // recycled row stores that bind's position.
        holder.imgclose.setTag(position);
        holder.imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();
                // Connectivity is checked on each tap; with no connection a warning toast is shown
                // and no request is made.
                cd = new ConnectionDetector(context);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                } else {
                    Remove_Favourite(pos);
                }
            }
        });


        holder.txtadd.setTag(position);
        holder.txtadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();
                cd = new ConnectionDetector(context);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    Toasty.warning(context, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();
                } else {
                    Add_to_cart(pos);
                }
            }
        });



        // A stock of 2 or less shows lnstock and hides relative, so stock 2 shows the low-stock
        // section and stock 3 shows relative; a null stock also shows relative.
        if(item.get(position).getStockQty() != null  && item.get(position).getStockQty() <= 2){
            holder.lnstock.setVisibility(View.VISIBLE);
            holder.relative.setVisibility(View.GONE);
        }else{
            holder.lnstock.setVisibility(View.GONE);
            holder.relative.setVisibility(View.VISIBLE);
        }




        return view;
    }




    /**
     * Sends the wishlist entry's id with the stored customer id, then on a true "success" removes
     * the entry at pos and redraws the list.
     */
    public void Remove_Favourite(final int pos) {
        MyProgressDialog.Showdialogue(context);
        ArrayList params = new ArrayList();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        // Uses the wishlist entry's own id, not its product id.
        params.add(new param("wishlist_id", ""+item.get(pos).getId()));


        new geturl().getdata(context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(final String json) {
                try {
                    // Dismissed before parsing, so the dialog closes even when the reply cannot be
                    // read.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Raises the static flag on Productdetail only after the server reports
                        // success.
                        Productdetail.action = true;
                        // Removal must come before notifyDataSetChanged so the redraw sees the
                        // shorter list and positions shift down by one.
                        item.remove(pos);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "remove_wishlist");
    }


    /**
     * Requests one unit of the product at position i for the stored customer; on success it opens
     * Cart, otherwise it shows an error toast.
     */
    public void Add_to_cart(final int i) {
        MyProgressDialog.Showdialogue(context);
        ArrayList params = new ArrayList();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        params.add(new param("product_id", ""+item.get(i).getProductId()));
        // The quantity is always sent as "1", whatever quantity the entry holds.
        params.add(new param("qty", "1"));

        new geturl().getdata(context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(final String json) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Set before Cart opens, the same flag Remove_Favourite raises.
                        Productdetail.action=true;
                        Intent intent = new Intent(context, Cart.class);
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                    else
                    {
                        // Here success is false, so the toast text is "false".
                        Toasty.error(context, ""+success, Toast.LENGTH_LONG, true).show();

                    }

                } catch (Exception e) {
                    Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "add_to_cart");
    }

    /**
     * Holds the row's views found on inflation so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView txtrs1,txtrs2,txtnotification,txtpercentage,txtadd,txt;
        LinearLayout lnstock,relative,lngone;
        ImageView imgclose, imgnoti,imgadd,imgadda,imgsub;
        RelativeLayout rel;
        RatingBar ratingbar;

    }
}
