/*
 * Binds clearance-sale products into RecyclerView rows, each showing name, price, struck-through
 * old price, discount, image, a wishlist heart, and either an add button or a quantity stepper.
 * The add, plus, minus and heart clicks first send signed-out users (empty stored customer id) to
 * the login screen, then check connectivity, then call Add_Cart or Add_Wishlist. Those post to the
 * "add_to_cart" and "add_to_wishlist" endpoints through geturl. On a success response they change
 * the Datum in the shared item list and call notifyDataSetChanged, so onBindViewHolder redraws the
 * row from that state. After a cart change, the cart count from the response goes to the
 * Viewallclearance screen's setanimation.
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
import com.CYROMEX.Client.GCShopee.Activity.Viewallclearance;
import com.CYROMEX.Client.GCShopee.Model.getcategoryclearanceproducts.Datum;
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

public class ClearancesaleViewallAdapter extends RecyclerView.Adapter<ClearancesaleViewallAdapter.ViewHolder> {
    /**
     * The hosting Activity, used both as a Context for resources and toasts and to start screens
     * with custom transitions.
     */
    Activity Context;
    /**
     * Replaced by the constructor argument, so the adapter holds the caller's list itself, and
     * addAll, add and clearAll change that list in place.
     */
    List<Datum> item = new ArrayList<>();
    KProgressHUD hud;
    Viewallclearance viewallclearance;
    /**
     * Recreated and re-read on every click, so these fields hold only the result of the latest
     * check.
     */
    ConnectionDetector cd;
    boolean isInternetPresent = false;

    public ClearancesaleViewallAdapter(Activity context, List<Datum> Dtdetail, Viewallclearance viewallclearance) {
        this.Context = context;
        this.item = Dtdetail;
        this.viewallclearance = viewallclearance;
    }

    @Override
    public ClearancesaleViewallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout width and height attributes are
        // not resolved against the RecyclerView.
        ClearancesaleViewallAdapter.ViewHolder viewHolder = new ClearancesaleViewallAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recentlyviewalllist, null, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ClearancesaleViewallAdapter.ViewHolder holder, final int position) {

        holder.txtitemname.setText(item.get(position).getName());
        holder.txtitemname.setSingleLine(true);

        // An offer of 0 uses INVISIBLE rather than GONE, so the label keeps its space and the row
        // does not shift; an offer of 25 shows "25 % off".
        if (item.get(position).getOffer() == 0) {
            holder.txtpercentage.setVisibility(View.INVISIBLE);

        } else {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getOffer() + " % off");
        }

        // The price text is set only when a price is present.
        if (item.get(position).getPrice() != null) {
            holder.txtrs1.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getPrice());
        }

        // An old price of 0 removes that label entirely. Otherwise the rupee string, a space and
        // the value are shown, with the strike-through flag ORed onto the existing paint flags so
        // the other flags are kept.
        if (item.get(position).getOldPrice() == 0) {
            holder.txtrs2.setVisibility(View.GONE);
        } else {
            holder.txtrs2.setVisibility(View.VISIBLE);

            holder.txtrs2.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Picasso loads only a non-empty image URL, showing the square placeholder until the image
        // arrives.
        if (!item.get(position).getImage().equals("")) {
            Picasso.with(Context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
        }
        // Only the value 1 counts as wishlisted; any other value draws the gray heart.
        if (item.get(position).getIsWishlist() == 1) {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));
        } else {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));
        }

        // The stepper needs both flags: IsCart 1 with CartQty 0 falls to the else branch and shows
        // the add button. The count text gets a trailing space, so 3 shows as "3 ".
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

        // This runs after the cart block and sets the final visibility of the add button. Stock of
        // 2 or less hides it and shows the stock notice. A null stock counts as available, and the
        // add button then shows only where the stepper does not.
        if (item.get(position).getStockQty() != null) {
            if (item.get(position).getStockQty() <= 2) {
                holder.lnstock.setVisibility(View.VISIBLE);
                holder.relative.setVisibility(View.GONE);
            } else {
                holder.lnstock.setVisibility(View.GONE);
                holder.relative.setVisibility(holder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        } else {
            holder.lnstock.setVisibility(View.GONE);
            holder.relative.setVisibility(holder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        // Each listener reads the position back from the view's tag at click time rather than from
        // the bound parameter.
        holder.imgadda.setTag(position);
        holder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored customer id is treated as signed out.
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {

                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                } else {
                    int pos = (int) view.getTag();
                    // The request sends the next quantity. At a current quantity of 10, qty
                    // becomes 11, and the click sends nothing and shows no message.
                    int qty = item.get(pos).getCartQty() + 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else if (qty <= 10) {
                        // quantity per product is capped at 10
                        Add_Cart(pos, qty);
                    }
                }
            }
        });
        holder.imgsub.setTag(position);
        holder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {

                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                } else {
                    int pos = (int) view.getTag();
                    // Minus sends one less than the current quantity. From 1 this sends 0, and
                    // Add_Cart then clears IsCart so the row goes back to the add button.
                    int qty = item.get(pos).getCartQty() - 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, qty);
                    }
                }
            }
        });

        // The row body and the image both open the product detail screen, passing the id as a
        // string extra.
        holder.lnclick.setTag(position);
        holder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent ij = new Intent(Context, Productdetail.class);
                ij.putExtra("product_id", item.get(pos).getId() + "");
                Context.startActivity(ij);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        holder.imgupic.setTag(position);
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent ij = new Intent(Context, Productdetail.class);
                ij.putExtra("product_id", item.get(pos).getId() + "");
                Context.startActivity(ij);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        // The add button always requests a quantity of exactly 1, whatever CartQty holds.
        holder.relative.setTag(position);
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {

                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, 1);
                    }
                }
            }
        });
        // The same endpoint serves both adding and removing; Add_Wishlist flips the local flag
        // only after a successful response.
        holder.imgheart.setTag(position);
        holder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {

                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Wishlist(pos);
                    }
                }
            }
        });
    }

    /**
     * Adds one element at a time so each gets its own insertion notice.
     */
    public void addAll(List<Datum> result) {
        for (Datum Dt : result) {
            add(Dt);
        }
    }

    /**
     * Makes no notify call, so the RecyclerView learns of the removal only through a later
     * notification.
     */
    public void clearAll() {
        item.clear();
    }

    /**
     * Appends and then notifies the new last index; a list of 3 becomes 4 and index 3 is reported
     * inserted.
     */
    public void add(Datum Dtdet) {
        Log.d("mn13result1", Dtdet.toString());
        item.add(Dtdet);
        notifyItemInserted(item.size() - 1);
    }

    private int getColor(int res) {
        return ContextCompat.getColor(Context, res);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    /**
     * The spinner selection callbacks are empty, so implementing that listener changes no
     * behavior.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {
        TextView txtrs1, txt;
        TextView txtpercentage;
        TextView txtrs2;
        ImageView imgupic;
        TextView txtitemname;
        LinearLayout relative;
        ImageView imgheart, imgadda;
        LinearLayout lnstock, lntop, lnclick, lngone;
        ImageView imgsub, imgadd;
        TextView txtadd, txtnum;

        public ViewHolder(View view) {
            super(view);
            txtrs1 = (TextView) view.findViewById(R.id.txtrs1);
            txtrs2 = (TextView) view.findViewById(R.id.txtrs2);
            txtitemname = (TextView) view.findViewById(R.id.txtitemname);
            txtpercentage = (TextView) view.findViewById(R.id.txtpercentage);
            imgupic = (ImageView) view.findViewById(R.id.imgupic);
            imgheart = (ImageView) view.findViewById(R.id.imgheart);
            imgadda = (ImageView) view.findViewById(R.id.imgadda);
            relative = (LinearLayout) view.findViewById(R.id.relative);
            lnstock = (LinearLayout) view.findViewById(R.id.lnstock);
            lntop = (LinearLayout) view.findViewById(R.id.lntop);
            lnclick = (LinearLayout) view.findViewById(R.id.lnclick);
            lngone = (LinearLayout) view.findViewById(R.id.lngone);
            imgsub = (ImageView) view.findViewById(R.id.imgsub);
            imgadd = (ImageView) view.findViewById(R.id.imgadd);
            txtadd = (TextView) view.findViewById(R.id.txtadd);
            txtnum = (TextView) view.findViewById(R.id.txtnum);
            txt = (TextView) view.findViewById(R.id.txt);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Shows the progress dialog, then sends user_id, product_id and qty. The callback dismisses
     * the dialog before parsing, so a parse failure still closes it, and the catch shows an error
     * toast. getBoolean throws if "success" is missing, while optInt gives 0 for a missing
     * "cart_item". On success the item is marked in cart with the new quantity, and a quantity of
     * 0 overrides that back to not in cart. A full refresh follows, and the count goes to
     * setanimation. A false "success" changes nothing.
     */
    public void Add_Cart(final int pos, int qty) {
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> parm = new ArrayList<>();
        parm.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        parm.add(new param("product_id", item.get(pos).getId() + ""));
        parm.add(new param("qty", qty + ""));
        geturl gt = new geturl();
        gt.getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject js = new JSONObject(result);
                    boolean flag = js.getBoolean("success");
                    int cart_item = js.optInt("cart_item");
                    if (flag) {
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(qty);
                        if(qty==0){
                            item.get(pos).setIsCart(0);
                        }
                        notifyDataSetChanged();
                        viewallclearance.setanimation(cart_item);
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, parm, "add_to_cart");
    }

    /**
     * Sends the same user and product parameters as a cart call, with a fixed qty of "1". On
     * success it toggles IsWishlist between 1 and 0 and refreshes every row; a false "success"
     * leaves the heart as it was.
     */
    public void Add_Wishlist(final int pos) {
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> parm = new ArrayList<>();
        parm.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        parm.add(new param("product_id", item.get(pos).getId() + ""));
        parm.add(new param("qty", "1"));
        geturl gt = new geturl();
        gt.getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject js = new JSONObject(result);
                    boolean flag = js.getBoolean("success");
                    if (flag) {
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
        }, parm, "add_to_wishlist");
    }
}
