/*
 * Binds a list of Latest products into RecyclerView rows, each showing the name, offer percentage,
 * current price, struck-through old price, image, a low-stock notice, a wishlist heart and either
 * an add button or a quantity stepper. Tapping the image or the row opens Productdetail for that
 * product id. The add, plus, minus and heart taps first send users with an empty stored customer
 * id to Login, then check connectivity, then call Add_Cart or Add_Wishlist. On a success flag in
 * the server's JSON reply, those methods change the Latest item in place and redraw all rows; a
 * cart change also hands the returned cart count to the Homefragment.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Fragments.Homefragment;
import com.CYROMEX.Client.GCShopee.Model.gethome.Latest;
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
 * The constructor stores the caller's list reference itself, so cart and wishlist replies change
 * the same Latest objects the fragment holds, and later rebinds show those changes.
 */
public class RecentlyAdapter extends RecyclerView.Adapter<RecentlyAdapter.ViewHolder> {

    /**
     * This must be an Activity, not a plain Context, because it is used for startActivity and
     * overridePendingTransition as well as for resources.
     */
    Activity Context;
    /**
     * The constructor replaces this empty list, and getItemCount reads it directly, so a null list
     * fails on the first size call.
     */
    List<Latest> item = new ArrayList<>();
    KProgressHUD hud;
    /**
     * Every click handler overwrites cd and isInternetPresent just before reading them, so they
     * only ever hold the latest check.
     */
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    /**
     * Receives the server's cart item count through setanimation after each successful cart
     * update.
     */
    Homefragment home;

    public RecentlyAdapter(Activity Context, List<Latest> item, Homefragment home) {
        this.Context = Context;
        this.item = item;
        this.home = home;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row layout's root are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recentlyitemlist, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtitemname.setText(item.get(position).getName());
        holder.txtitemname.setSingleLine(true);
        if (item.get(position).getOffer() == 0) {
            // INVISIBLE keeps the label's space in the row. A nonzero offer such as 15 shows "15 %
            // off".
            holder.txtpercentage.setVisibility(View.INVISIBLE);
        } else {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getOffer() + " % off");
        }

        if (item.get(position).getPrice() != null) {
            // When the price is null, txtrs1 is left as it already was.
            holder.txtrs1.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getPrice());
        }

        if (item.get(position).getOldPrice()==0) {
            // GONE removes the old price from the layout. For an old price of 500, the else branch
            // shows the rupee string, a space and 500, and ORs the strike-through flag into the
            // existing paint flags so the other flags stay set.
            holder.txtrs2.setVisibility(View.GONE);
        } else {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Picasso is called only for a non-empty URL and shows the square placeholder until the
        // image loads. getImage must not return null, because equals is called on it.
        if (!item.get(position).getImage().equals("")) {
            Picasso.with(Context).load(item.get(position).getImage())
                    .placeholder(R.drawable.gc_shoppee_sq)
                    .into(holder.imgupic);
        }

        // The cart check below sets relative's visibility again for every row, and shows it only
        // where this block left the stock notice hidden.
        if (item.get(position).getStockQty() != null && item.get(position).getStockQty() <= 2) {
            // Reached only when the stock count is non-null and at most 2. A stock of 2 shows the
            // notice, while a stock of 3 or a null count takes the else branch.
            holder.lnstock.setVisibility(View.VISIBLE);
            holder.relative.setVisibility(View.GONE);
        } else {
            holder.lnstock.setVisibility(View.GONE);
            holder.relative.setVisibility(View.VISIBLE);
        }

        // The position is stored as a tag so each listener reads the row index from the clicked
        // view. Every bind re-tags the view, so a recycled view points at its current row.
        holder.imgupic.setTag(position);
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                Intent wi = new Intent(Context, Productdetail.class);
                // The product id travels to Productdetail as a String extra, made by concatenating
                // with an empty string.
                wi.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(wi);
                // The transition is set after startActivity, so it applies to this launch.
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        holder.lnclick.setTag(position);
        holder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                Intent wi = new Intent(Context, Productdetail.class);
                wi.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(wi);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        // Only a value of 1 counts as wishlisted; any other value shows the gray heart.
        if (item.get(position).getIsWishlist() == 1) {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));
        } else {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));
        }

        // The stepper needs both isCart equal to 1 and a cart quantity of at least 1. For example,
        // isCart 1 with quantity 0 falls to the else branch.
        if(item.get(position).getIsCart()==1 && item.get(position).getCartQty()>=1){
            holder.relative.setVisibility(View.GONE);
            holder.lngone.setVisibility(View.VISIBLE);
            holder.imgsub.setVisibility(View.VISIBLE);
            holder.imgadda.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.VISIBLE);
            // The quantity is shown with a trailing space, for example "3 ".
            holder.txt.setText(item.get(position).getCartQty()+" ");
        }else{
            holder.relative.setVisibility(holder.lnstock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            holder.lngone.setVisibility(View.GONE);
            holder.imgsub.setVisibility(View.GONE);
            holder.imgadda.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);
        }

        holder.imgadda.setTag(position);
        holder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty customer id sends the user to Login, and the cart is not changed.
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent wi = new Intent(Context, Login.class);
                    Context.startActivity(wi);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // The new quantity is the current one plus 1. Add_Cart runs only while it
                    // stays at or below 10, so at 10 a tap computes 11 and nothing happens, with
                    // no message shown.
                    int qty = item.get(pos).getCartQty()+1;

                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        // Offline taps only show this warning, and no request is sent.
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else if(qty<=10){
                        Add_Cart(pos, qty);
                    }
                }
            }
        });

        holder.imgsub.setTag(position);
        holder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent wi = new Intent(Context, Login.class);
                    Context.startActivity(wi);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // From a quantity of 1 this sends 0, which Add_Cart turns into isCart 0, so
                    // the row falls back to the add button.
                    int qty = item.get(pos).getCartQty()-1;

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

        holder.relative.setTag(position);
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent wi = new Intent(Context, Login.class);
                    Context.startActivity(wi);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        // The add button always sends a quantity of 1, whatever cartQty currently
                        // holds.
                        Add_Cart(pos, 1);
                    }
                }
            }
        });

        holder.imgheart.setTag(position);
        holder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent wi = new Intent(Context, Login.class);
                    Context.startActivity(wi);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        // The server reply decides whether the heart flips; no change is made
                        // before the request.
                        Add_Wishlist(pos);
                    }
                }
            }
        });
    }

    private int getColor(int id) {
        return ContextCompat.getColor(Context, id);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets values and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtrs1, txtrs2, txtitemname, txtpercentage, txtadd, txtnum,txt;
        LinearLayout lnclick, lntop, relative, lnstock,lngone;
        ImageView imgupic, imgheart, imgadda,imgsub,imgadd;
        RelativeLayout relclick;

        public ViewHolder(View itemView) {
            super(itemView);
            txtrs1 = itemView.findViewById(R.id.txtrs1);
            txtrs2 = itemView.findViewById(R.id.txtrs2);
            txtitemname = itemView.findViewById(R.id.txtitemname);
            txtpercentage = itemView.findViewById(R.id.txtpercentage);
            relclick = itemView.findViewById(R.id.relclick);
            imgupic = itemView.findViewById(R.id.imgupic);
            lnclick = itemView.findViewById(R.id.lnclick);
            imgheart = itemView.findViewById(R.id.imgheart);
            imgadda = itemView.findViewById(R.id.imgadda);
            relative = itemView.findViewById(R.id.relative);
            lntop = itemView.findViewById(R.id.lntop);
            lngone = itemView.findViewById(R.id.lngone);
            imgsub = itemView.findViewById(R.id.imgsub);
            imgadd = itemView.findViewById(R.id.imgadd);
            txtadd = itemView.findViewById(R.id.txtadd);
            txtnum = itemView.findViewById(R.id.txtnum);
            txt = itemView.findViewById(R.id.txt);
            lnstock = itemView.findViewById(R.id.lnstock);
        }
    }

    /**
     * Shows a progress dialog, then posts user_id, product_id and the absolute quantity to
     * add_to_cart. The value replaces the stored quantity rather than adding to it, so passing 0
     * takes the item out of the cart locally.
     */
    public void Add_Cart(final int pos, final int value) {
        MyProgressDialog.Showdialogue(Context);

        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        params.add(new param("product_id", "" + item.get(pos).getId()));
        params.add(new param("qty", "" + value));

        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the reply is
                    // not JSON or lacks a success key; those cases land in the catch and show the
                    // error toast. A reply whose success is false changes nothing and shows no
                    // message.
                    MyProgressDialog.Dismiss_Dialogue();

                    JSONObject object = new JSONObject(response);
                    final boolean success = object.getBoolean("success");
                    if (success) {
                        // optInt yields 0 when cart_item is missing, so the fragment then receives
                        // 0.
                        final int cart_item = object.optInt("cart_item");
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(value);
                        // isCart is set to 1 first and reset here, so a quantity of 0 ends as
                        // isCart 0 with cartQty 0, matching the bind check that needs both values.
                        if(value==0){
                            item.get(pos).setIsCart(0);
                        }
                        // This redraws every row, not just pos, so each row's tags and listeners
                        // are rebuilt.
                        notifyDataSetChanged();
                        // Called after the list has been redrawn, passing the count taken from
                        // this reply.
                        home.setanimation(cart_item);
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "add_to_cart");
    }

    /**
     * Uses the same request flow as Add_Cart, with a fixed qty of "1" posted to add_to_wishlist.
     * The local flag is flipped on any successful reply, without reading further fields.
     */
    public void Add_Wishlist(final int pos) {
        MyProgressDialog.Showdialogue(Context);

        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        params.add(new param("product_id", "" + item.get(pos).getId()));
        params.add(new param("qty", "1"));

        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String response) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();

                    JSONObject object = new JSONObject(response);
                    final boolean success = object.getBoolean("success");
                    if (success) {
                        // A flag of 1 becomes 0, and any other value becomes 1.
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
        }, params, "add_to_wishlist");
    }
}
