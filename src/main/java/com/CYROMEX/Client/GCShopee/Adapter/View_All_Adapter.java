/*
 * Shows a product list in a RecyclerView and lets a signed-in user change each product's cart
 * quantity or wishlist flag from the row. Each bind picks which controls to show from the row's
 * Datum: the add button, the quantity stepper or the low-stock note. It then tags each clickable
 * view with its position. A click checks for a stored customer id and a network connection, then
 * calls Add_Cart or Add_Wishlist. On success these update the Datum, refresh the whole list and,
 * for the cart, pass the server's cart count to the ViewAllProduct screen.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Activity.ViewAllProduct;
import com.CYROMEX.Client.GCShopee.Model.getallproduct.Datum;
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

/**
 * Rows are backed by the item list and the hosting Activity, which is used for resources, toasts,
 * preferences and starting screens.
 */
public class View_All_Adapter extends RecyclerView.Adapter<View_All_Adapter.ViewHolder> {
    KProgressHUD hud;
    Activity Context;
    /**
     * cd and isInternetPresent are reassigned on every click before they are read, so they hold no
     * state between clicks.
     */
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    ViewAllProduct home;
    /**
     * The constructor replaces this empty list with the caller's list, so add and clearAll change
     * that same list object.
     */
    List<Datum> item = new ArrayList<Datum>();

    public View_All_Adapter(Activity activity, List<Datum> item,
                            ViewAllProduct home) {
        this.Context = activity;
        this.item = item;
        this.home = home;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row root's layout_ attributes from XML are not
        // applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recentlyviewalllist, null, false);
        return new ViewHolder(view);
    }

    /**
     * Every visibility toggle below sets a value in both branches because row views are recycled
     * and would otherwise keep another product's state.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtitemname.setText(item.get(position).getName());

        holder.txtitemname.setSingleLine(true);

        // An offer of 0 hides the badge but keeps its space (INVISIBLE); an offer of 15 shows "15
        // % off".
        if (item.get(position).getOffer() == 0) {
            holder.txtpercentage.setVisibility(View.INVISIBLE);
        } else {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getOffer() + " % off");
        }
        // A null price leaves whatever text the recycled view already had.
        if (item.get(position).getPrice() != null) {
            holder.txtrs1.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getPrice());
        }
        // An old price of 0.0 removes the struck-out price entirely; a value such as 499.0 shows
        // it with the rupee sign.
        if (item.get(position).getOldPrice() == 0.0) {
            holder.txtrs2.setVisibility(View.GONE);
        } else {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
            // OR-ing the flag keeps the TextView's existing paint flags and adds the
            // strikethrough.
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // An empty image URL skips the Picasso load.
        if (!item.get(position).getImage().equals("")) {
            Picasso.with(Context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
        }

        // An isWishlist of 1 shows the red heart; any other value shows the gray one.
        if (item.get(position).getIsWishlist() == 1) {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));

        } else {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));

        }

        // Both conditions are needed for the stepper: isCart 1 with cartQty 3 shows the stepper
        // reading "3 ", but isCart 1 with cartQty 0 falls back to the add button.
        if (item.get(position).getIsCart() == 1 && item.get(position).getCartQty() >= 1) {
            holder.relative.setVisibility(View.GONE);
            holder.lngone.setVisibility(View.VISIBLE);
            holder.imgsub.setVisibility(View.VISIBLE);
            holder.imgadda.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.VISIBLE);
            holder.txt.setText(item.get(position).getCartQty() + " ");
        } else {
            holder.relative.setVisibility(View.VISIBLE);
            holder.lngone.setVisibility(View.GONE);
            holder.imgsub.setVisibility(View.GONE);
            holder.imgadda.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);
        }

        // This runs after the cart block, so its choice for relative wins. Stock of 2 or less
        // hides the add button. A null stock or one above 2 shows it, unless the stepper is
        // visible.
        if (item.get(position).getStockQty() != null && item.get(position).getStockQty() <= 2) {

            holder.lnstock.setVisibility(View.VISIBLE);
            holder.relative.setVisibility(View.GONE);
        } else {
            holder.lnstock.setVisibility(View.GONE);
            // The add button is shown only when the stepper block above left lngone hidden.
            holder.relative.setVisibility(holder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        // The tag stores the bind-time position and the click reads it back; notifyDataSetChanged
        // in Add_Cart and Add_Wishlist rebinds rows and refreshes these tags.
        holder.imgadda.setTag(position);
        holder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*If user not Login then Redirect on Login*/
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    final int pos = (int) v.getTag();
                    // A cartQty of 10 gives 11 here, which fails the 10 cap below, so no request
                    // is sent and no message is shown.
                    int qty = item.get(pos).getCartQty() + 1;

                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent == false) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        if (qty <= 10) {
                            Add_Cart(pos, qty);
                        }
                    }
                }
            }
        });

        holder.imgsub.setTag(position);
        holder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*If user not Login then Redirect on Login*/
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    final int pos = (int) v.getTag();
                    // A cartQty of 1 gives 0, which is sent to the server; on success Add_Cart
                    // clears isCart, so the row returns to the add button.
                    int qty = item.get(pos).getCartQty() - 1;

                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent == false) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, qty);
                    }
                }
            }
        });
        // The name area and the image both open Productdetail, passing the product id as a string
        // extra.
        holder.lnclick.setTag(position);
        holder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();

                Intent in = new Intent(Context, Productdetail.class);
                in.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(in);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);

            }
        });
        holder.imgupic.setTag(position);
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();

                Intent in = new Intent(Context, Productdetail.class);
                in.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(in);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        holder.relative.setTag(position);
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*If user not Login then Redirect on Login*/
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    final int pos = (int) v.getTag();

                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent == false) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        // The add button always requests a quantity of 1, whatever cartQty holds.
                        Add_Cart(pos, 1);

                    }
                }
            }
        });
        holder.imgheart.setTag(position);
        holder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*If user not Login then Redirect on Login Page*/
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    final int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent == false) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        // The toggle direction is decided in Add_Wishlist from the local
                        // isWishlist flag, not here.
                        Add_Wishlist(pos);

                    }
                }
            }
        });
    }

    /**
     * Each element goes through add, so the RecyclerView gets one insertion notice per element.
     */
    public void addAll(List<Datum> datumlist) {
        for (Datum data : datumlist) {
            add(data);
        }
    }

    /**
     * No notify call follows, so the RecyclerView is not told about the removal until a later
     * notify.
     */
    public void clearAll() {
        item.clear();
    }

    public void add(Datum data) {
        Log.d("mn13result1",""+data.toString());
        item.add(data);
        // Only the new last slot is announced, so existing row positions and their tags stay
        // valid.
        notifyItemInserted(item.size() - 1);
    }

    private int getColor(int colorRes) {
        return ContextCompat.getColor(Context, colorRes);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    /**
     * Looks up the row's child views once per inflated row so onBindViewHolder can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {
        TextView txtrs1, txtrs2, txtitemname, txtpercentage, txtadd, txtnum;
        ImageView imgupic, imgadd, imgsub, imgheart, imgadda;
        LinearLayout relative, lnstock, lntop, lnclick, lngone;
        TextView txt;

        public ViewHolder(View itemView) {
            super(itemView);
            txtrs1 = (TextView) itemView.findViewById(R.id.txtrs1);
            txtrs2 = (TextView) itemView.findViewById(R.id.txtrs2);
            txtitemname = (TextView) itemView.findViewById(R.id.txtitemname);
            txtpercentage = (TextView) itemView.findViewById(R.id.txtpercentage);
            imgupic = (ImageView) itemView.findViewById(R.id.imgupic);
            imgheart = (ImageView) itemView.findViewById(R.id.imgheart);
            imgadda = (ImageView) itemView.findViewById(R.id.imgadda);
            relative = itemView.findViewById(R.id.relative);
            lnstock = itemView.findViewById(R.id.lnstock);
            lntop = itemView.findViewById(R.id.lntop);
            lnclick = itemView.findViewById(R.id.lnclick);
            lngone = itemView.findViewById(R.id.lngone);
            imgsub = (ImageView) itemView.findViewById(R.id.imgsub);
            imgadd = (ImageView) itemView.findViewById(R.id.imgadd);
            txtadd = (TextView) itemView.findViewById(R.id.txtadd);
            txtnum = (TextView) itemView.findViewById(R.id.txtnum);
            txt = itemView.findViewById(R.id.txt);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Sends product id and the absolute target quantity value (not a delta) for the current
     * customer to the add_to_cart endpoint. On a true success flag it stores that quantity in the
     * Datum.
     */
    public void Add_Cart(final int pos, final int value) {

        // The progress dialog stays up until the callback below runs.
        MyProgressDialog.Showdialogue(Context);

        ArrayList<param> plist = new ArrayList<>();

        plist.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        plist.add(new param("product_id", "" + item.get(pos).getId()));
        plist.add(new param("qty", "" + value));

        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {

                    // Dismissal runs before parsing, so the dialog closes even when the response
                    // cannot be parsed.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);

                    boolean success = jsonObject.getBoolean("success");
                    // optInt yields 0 when cart_item is missing, while getBoolean above throws if
                    // success is missing.
                    int cart_item = jsonObject.optInt("cart_item");

                    if (success) {
                        // isCart is set to 1 first and reset to 0 only when the new quantity is 0,
                        // so a quantity of 2 leaves it at 1.
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(value);

                        if (value == 0) {
                            item.get(pos).setIsCart(0);
                        }

                        // A full refresh rebinds every row, so the stepper or add button switches
                        // and position tags are reset.
                        notifyDataSetChanged();
                        // The cart count from the server, or 0 if absent, is handed to the hosting
                        // screen.
                        home.setanimation(cart_item);
                    }

                } catch (Exception e) {
                    // Any failure, such as invalid JSON or a missing success key, ends here with
                    // an error toast and no change to the Datum.
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, plist, "add_to_cart");
    }

    /**
     * Posts the product to the add_to_wishlist endpoint and, on a true success flag, flips the
     * row's local wishlist flag.
     */
    public void Add_Wishlist(final int pos) {

        MyProgressDialog.Showdialogue(Context);

        ArrayList<param> plist = new ArrayList<>();

        plist.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        plist.add(new param("product_id", "" + item.get(pos).getId()));
        // The quantity sent is always "1" for the wishlist request.
        plist.add(new param("qty", "1"));

        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {

                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);

                    boolean success = jsonObject.getBoolean("success");

                    if (success) {

                        // The new state comes from flipping the local flag: 1 becomes 0 and any
                        // other value becomes 1.
                        if (item.get(pos).getIsWishlist() == 1) {
                            item.get(pos).setIsWishlist(0);
                        } else {
                            item.get(pos).setIsWishlist(1);
                        }
                        notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, plist, "add_to_wishlist");
    }
}
