/*
 * Backs a list of cart rows. Each row shows one cart entry's name, price, optional old price and
 * offer, quantity and image, with buttons to raise or lower the quantity, remove the entry, or
 * open the product's detail page. Quantity and removal clicks first require a stored customer id
 * and a network connection, then post to the add_to_cart or remove_cart endpoint through geturl.
 * The response callbacks edit the shared item list, push the returned totals to the Cart activity
 * through removedata, and call notifyDataSetChanged so getView redraws the rows from the updated
 * list.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.CYROMEX.Client.GCShopee.Activity.Cart;
import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Model.getcart.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Userpage.Login;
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

public class Cartadapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference after construction, so the removals made in the
     * callbacks also change the list the Cart activity passed in.
     */
    List<Datum> item=new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    KProgressHUD hud;
    /**
     * Supplies the applied coupon id sent with each request and receives the updated totals after
     * each successful change.
     */
    Cart activity;
    /**
     * Shared by every click handler: each check replaces cd with a new ConnectionDetector and
     * overwrites this flag before deciding whether to call the server.
     */
    boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * The context must be an Activity, because the click handlers cast it to Activity to set the
     * transition animations.
     */
    public Cartadapter(Context context,List<Datum> item, Cart activity) {
        this.context=context;
        this.item=item;
        inflater= LayoutInflater.from(this.context);
        this.activity=activity;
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
        // Uses the row position as the id, so after a removal the later rows take new ids.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag, so only a new inflation looks
        // up the child views.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_cartitemlist, parent, false);

            holder.txtrs1 = view.findViewById(R.id.txtrs1);
            holder.txtrs2 = view.findViewById(R.id.txtrs2);
            holder.txtnotification = view.findViewById(R.id.txtnotification);
            holder.txtnum = view.findViewById(R.id.txtnum);
            holder.txtoffer = view.findViewById(R.id.txtoffer);
            holder.imgminus = view.findViewById(R.id.imgminus);
            holder.imgupic = view.findViewById(R.id.imgupic);
            holder.imgplus = view.findViewById(R.id.imgplus);
            holder.lnremove=view.findViewById(R.id.lnremove);
            holder.lntop=view.findViewById(R.id.lntop);
            holder.cardview1=view.findViewById(R.id.cardview1);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }

        // The name, image and card all open the same product detail screen, passing the product id
        // and quantity as strings.
        holder.txtnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Productdetail.class);
                intent.putExtra("product_id",""+item.get(position).getProductId());
                intent.putExtra("qty",""+item.get(position).getQty());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Productdetail.class);
                intent.putExtra("product_id",""+item.get(position).getProductId());
                intent.putExtra("qty",""+item.get(position).getQty());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });

        holder.cardview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Productdetail.class);
                intent.putExtra("product_id",""+item.get(position).getProductId());
                intent.putExtra("qty",""+item.get(position).getQty());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });
        // Positions are stored as tags and read back in the handlers. Tags and listeners are reset
        // on every bind, so a recycled row acts on its current position.
        holder.imgplus.setTag(position);
        // An effectively final copy is needed so the anonymous listener can read this row's
        // quantity text.
        ViewHolder finalHolder = holder;
        holder.imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty customer id sends the user to Login instead of calling the server.
                if(SharedPreferenceManager.getcustomer_id(context).equals(""))
                {
                    Intent intent=new Intent(context,Login.class);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
                else
                {
                    int pos=(int)v.getTag();
                    // The quantity comes from the displayed text, which getView writes with a
                    // trailing space, so trim is needed before parseInt. For example, the text 3
                    // plus a space becomes 3, then 4.
                    String qty= finalHolder.txtnum.getText().toString().trim();
                    int ti=Integer.parseInt(qty);
                    ti=ti+1;
                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {

                        Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();

                    } else {
                        // Quantities above 10 are dropped without any message. At a shown quantity
                        // of 10, ti becomes 11 and no request is sent.
                        if(ti<=10)
                            Add_cart(pos,ti);

                    }
                }

            }
        });

        holder.imgminus.setTag(position);
        holder.imgminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(SharedPreferenceManager.getcustomer_id(context).equals(""))
                {
                    Intent intent=new Intent(context,Login.class);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
                else
                {
                    int pos=(int)v.getTag();
                    // Unlike the plus button, this handler reads the current quantity from the
                    // model. No lower bound is checked here. A quantity of 1 becomes 0, and
                    // Add_cart's callback handles 0 by removing the row.
                    int qty= item.get(pos).getQty();
                    qty=qty-1;
                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {

                        Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();

                    } else {
                        Add_cart(pos,qty);
                    }
                }

            }
        });
        holder.lnremove.setTag(position);
        holder.lnremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(SharedPreferenceManager.getcustomer_id(context).equals(""))
                {
                    Intent intent=new Intent(context,Login.class);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
                else
                {
                    int pos=(int)v.getTag();
                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {

                        Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();

                    } else {
                        // Removal goes through the remove_cart endpoint, keyed by the entry's cart
                        // id, rather than by setting the quantity to zero.
                        Remove_item(pos);
                    }
                }

            }
        });

        holder.txtnotification.setText(item.get(position).getProductName());
        // A zero offer hides the label with INVISIBLE, so it still takes up its space. The old
        // price below uses GONE and collapses instead.
        if(item.get(position).getProductOffer()==0)
        {
            holder.txtoffer.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.txtoffer.setVisibility(View.VISIBLE);
            holder.txtoffer.setText(item.get(position).getProductOffer()+" % off");
        }

        // The plus handler strips this trailing space again before parsing.
        holder.txtnum.setText(item.get(position).getQty()+" ");
        // A null price sets empty text, so a recycled row does not keep the previous item's price.
        if(item.get(position).getProductPrice()!=null)
            holder.txtrs1.setText(context.getResources().getString(R.string.rupee)+" "+item.get(position).getProductPrice());
        else
            holder.txtrs1.setText("");

        if(item.get(position).getOldPrice()==0)
            holder.txtrs2.setVisibility(View.GONE);
        else {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(context.getResources().getString(R.string.rupee)+" "+item.get(position).getOldPrice());
            // The strike-through flag is OR'd into the existing paint flags so the other flags
            // stay set.
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // An empty image URL skips Picasso and clears the image view, dropping any pending load.
        if (!item.get(position).getProductImg().equals("")) {
            Picasso.with(context).load(item.get(position).getProductImg()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
        } else {
            Picasso.with(context).cancelRequest(holder.imgupic);
            holder.imgupic.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Sends the new absolute quantity for the entry at pos, not a delta, along with the user id
     * and the applied coupon id. On success the model quantity is updated before the totals go to
     * Cart. A value of 0 removes the entry only after removedata, so the list and the summary
     * change together on the next redraw. A response without success true changes nothing except
     * dismissing the progress dialog.
     */
    public void Add_cart(int pos,int value)
    {
        MyProgressDialog.Showdialogue(context);
        final ArrayList<param> data = new ArrayList<>();
        data.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        data.add(new param("product_id",""+ item.get(pos).getProductId()));
        data.add(new param("qty",""+ value));
        data.add(new param("coupon_id",""+ activity.getAppliedCoupanId()));

        geturl geturl = new geturl();
        MyAsyncTaskCallback myAsyncTaskCallback = s -> {
            try {
                // The dialog is dismissed before parsing, so it closes even when the response is
                // not valid JSON.
                MyProgressDialog.Dismiss_Dialogue();
                final JSONObject jsonObject = new JSONObject(s);

                // getBoolean throws when the success key is missing or is not a boolean. That
                // lands in the catch and shows the error toast.
                boolean status=jsonObject.getBoolean("success");
                if(status)
                {
                    // Raises the shared static flag on Productdetail after any successful cart
                    // change.
                    Productdetail.action=true;
                    item.get(pos).setQty(value);
                    if(value==0)
                        item.get(pos).setQty(0);
                      // optString yields an empty string for a missing total field instead of
                      // throwing.
                      String total = jsonObject.optString("total");
                    String discount = jsonObject.optString("discount_amt");
                    String ship_charge = jsonObject.optString("shipping_charge");
                    String final_total = jsonObject.optString("final_total");
                    String grand_total = jsonObject.optString("final_total");

                    activity.removedata(grand_total,final_total,total,discount,ship_charge);

                    // Removal happens after removedata and before notifyDataSetChanged. So with a
                    // quantity of 1 and a minus click, the row disappears in this redraw.
                    if(value==0)
                        item.remove(pos);

                    notifyDataSetChanged();
                }


            } catch (Exception e) {
                Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                e.printStackTrace();
            }

        };
        geturl.getdata(context, myAsyncTaskCallback,data, "add_to_cart");

    }

    /**
     * Deletes the entry by its cart id. On success it drops the row from the list, sends the
     * returned totals to Cart and redraws. Like Add_cart, it shows the progress dialog until the
     * response arrives.
     */
    public void Remove_item(int pos)
    {
        MyProgressDialog.Showdialogue(context);
        final ArrayList<param> data = new ArrayList<>();
        data.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        data.add(new param("cart_id",""+ item.get(pos).getId()));
        data.add(new param("coupon_id",""+ activity.getAppliedCoupanId()));

        geturl geturl = new geturl();
        MyAsyncTaskCallback myAsyncTaskCallback = s -> {
            try {
                MyProgressDialog.Dismiss_Dialogue();
                final JSONObject jsonObject = new JSONObject(s);

                boolean status=jsonObject.getBoolean("success");
                if(status)
                {
                    Productdetail.action=true;

                    // The row is removed before the totals are read, but both take effect in the
                    // same notifyDataSetChanged redraw.
                    item.remove(pos);
                    String total = jsonObject.optString("total");
                    String discount = jsonObject.optString("discount_amt");
                    String ship_charge = jsonObject.optString("shipping_charge");
                    String final_total = jsonObject.optString("final_total");
                    String grand_total = jsonObject.optString("final_total");

                    activity.removedata(grand_total,final_total,total,discount,ship_charge);
                    notifyDataSetChanged();
                }


            } catch (Exception e) {
                Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                e.printStackTrace();
            }

        };
        geturl.getdata(context, myAsyncTaskCallback,data, "remove_cart");

    }
    /**
     * Caches the child views found once per inflated row. It is stored as the row view's tag and
     * read back when the row is recycled.
     */
    class ViewHolder {
        TextView txtnotification, txtrs1,txtrs2,txtnum,txtoffer;
        ImageView imgminus, imgupic,imgplus;
        LinearLayout lnremove,lntop;
        CardView cardview1;

    }
}
