/*
 * Shows a list of `Popular` products as RecyclerView cards. Each card has the name, offer percent,
 * current price, struck-through old price, image and wishlist heart, plus one of three controls:
 * an add button, a quantity stepper or a low-stock strip. The cart and wishlist click handlers
 * work the same way: if the stored customer id is empty they open `Login`; if there is no network
 * they show a warning; otherwise they call `Add_Cart` or `Add_Wishlist`. Those two methods send a
 * request through `geturl` and, on success, change the same `Popular` objects and call
 * `notifyDataSetChanged`, so `onBindViewHolder` redraws every row from the new flags. `Add_Cart`
 * also passes the server's cart item count to `Homefragment.setanimation`, and tapping the image
 * or text area opens `Productdetail`.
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Fragments.Homefragment;
import com.CYROMEX.Client.GCShopee.Model.gethome.Popular;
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

public class DealAdapter extends RecyclerView.Adapter<DealAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, so the cart and wishlist flags set in the callbacks
     * change the caller's own `Popular` objects.
     */
    List<Popular> item = new ArrayList<>();
    Activity Context;
    KProgressHUD hud;
    Homefragment home;
    /**
     * `cd` and `isInternetPresent` are shared by all click listeners and are overwritten on each
     * click before they are read.
     */
    ConnectionDetector cd;
    boolean isInternetPresent = false;


    public DealAdapter(Activity context, List<Popular> item, Homefragment home) {
        this.Context = context;
        this.item = item;
        this.home=home;
    }

    @Override
    public DealAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root's layout_width and layout_height in the XML
        // are not applied, so the RecyclerView's layout manager supplies default layout params for
        // the card.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_dealsitemlist, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final DealAdapter.ViewHolder viewHolder, final int i) {
        viewHolder.txtitemname.setText(item.get(i).getName());
        viewHolder.txtitemname.setSingleLine(true);
        // An offer of 0 uses `INVISIBLE` rather than `GONE`, so the badge keeps its space and the
        // card layout does not shift between discounted and plain products.
        if (item.get(i).getOffer() == 0) {
            viewHolder.txtpercentage.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.txtpercentage.setVisibility(View.VISIBLE);
            viewHolder.txtpercentage.setText(item.get(i).getOffer() + " % off");
        }


        // `txtrs1` is only written when a price exists; a null price leaves the view's text
        // untouched.
        if (item.get(i).getPrice() != null) {
            viewHolder.txtrs1.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(i).getPrice());
        }

        // An old price of 0 collapses the line with `GONE`. Any other value is shown with the
        // strike-through flag OR'ed onto the existing paint flags, so other flags are kept.
        if (item.get(i).getOldPrice() == 0) {
            viewHolder.txtrs2.setVisibility(View.GONE);
        } else {
            viewHolder.txtrs2.setVisibility(View.VISIBLE);
            viewHolder.txtrs2.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(i).getOldPrice());
            viewHolder.txtrs2.setPaintFlags(viewHolder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // An empty image URL skips the Picasso load, so the image view is not given the
        // placeholder in that case.
        if (!item.get(i).getImage().equals("")) {
            Picasso.with(Context)
                    .load(item.get(i).getImage())
                    .placeholder(R.drawable.gc_shoppee_sq)
                    .into(viewHolder.imgupic);
        }
        if (item.get(i).getIsWishlist() == 1) {
            viewHolder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));
        } else {
            viewHolder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));
        }

        // The stepper shows only when both `isCart` is 1 and `cartQty` is at least 1. For example,
        // `isCart` 1 with `cartQty` 0 falls to the else branch and shows the add button. The
        // quantity is written with a trailing space.
        if (item.get(i).getIsCart() == 1 && item.get(i).getCartQty() >= 1) {
            viewHolder.relative.setVisibility(View.GONE);
            viewHolder.lngone.setVisibility(View.VISIBLE);
            viewHolder.imgsub.setVisibility(View.VISIBLE);
            viewHolder.imgadda.setVisibility(View.VISIBLE);
            viewHolder.txt.setVisibility(View.VISIBLE);
            viewHolder.txt.setText(item.get(i).getCartQty() + " ");
        } else {
            viewHolder.relative.setVisibility(View.VISIBLE);
            viewHolder.lngone.setVisibility(View.GONE);
            viewHolder.imgsub.setVisibility(View.GONE);
            viewHolder.imgadda.setVisibility(View.GONE);
            viewHolder.txt.setVisibility(View.GONE);
        }

        // This runs after the cart block, so its visibility for relative replaces the one set
        // there. A stock of 2 or less shows the stock strip and hides the add button. Otherwise,
        // a null stock included, the add button shows unless the stepper does.
        if (item.get(i).getStockQty() != null) {
            if (item.get(i).getStockQty() <= 2) {
                // `lngone` is not touched here, so a product with stock 1 that is already in the
                // cart still shows its stepper; only the add button is hidden.
                viewHolder.lnstock.setVisibility(View.VISIBLE);
                viewHolder.relative.setVisibility(View.GONE);
            } else {
                viewHolder.lnstock.setVisibility(View.GONE);
                viewHolder.relative.setVisibility(viewHolder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        } else {
            viewHolder.lnstock.setVisibility(View.GONE);
            viewHolder.relative.setVisibility(viewHolder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        // Each clickable view stores the bound position in its tag and reads it back on click.
        // Since holders are recycled, the tag is rewritten on every bind and always matches the
        // row currently shown.
        viewHolder.imgadda.setTag(i);
        viewHolder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored customer id routes to `Login` and no request is made.
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // The request sends the new absolute quantity, not a delta: with `cartQty` 3 a
                    // tap sends 4.
                    int quan = item.get(pos).getCartQty() + 1;
                    cd = new ConnectionDetector(Context);

                    // Check for internet connection
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toasty.LENGTH_LONG, true).show();
                    } else {
                        // Quantities above 10 are silently ignored: at `cartQty` 10 the next tap
                        // computes 11 and nothing is sent or shown.
                        if(quan<=10) {
                            Add_Cart(pos, quan);
                        }
                    }
                }
            }
        });

        viewHolder.imgsub.setTag(i);
        viewHolder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // A minus tap at `cartQty` 1 sends 0, which `Add_Cart` turns into `isCart` 0,
                    // so the row goes back to the add button on the next bind.
                    int quan = item.get(pos).getCartQty() - 1;
                    cd = new ConnectionDetector(Context);

                    // Check for internet connection
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_error connection and try again!", Toasty.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, quan);
                    }
                }
            }
        });

        // The image and the text area (`lnclick`) both open `Productdetail`, passing the product
        // id as a string extra under "product_id". Neither requires a login.
        viewHolder.imgupic.setTag(i);
        viewHolder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos= (int) v.getTag();
                Intent i = new Intent(Context, Productdetail.class);
                i.putExtra("product_id", item.get(pos).getId() + "");
                Context.startActivity(i);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        viewHolder.lnclick.setTag(i);
        viewHolder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos= (int) v.getTag();
                Intent i = new Intent(Context, Productdetail.class);
                i.putExtra("product_id", item.get(pos).getId() + "");
                Context.startActivity(i);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });


        viewHolder.relative.setTag(i);
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);

                    // Check for internet connection
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_error connection and try again!", Toasty.LENGTH_LONG, true).show();
                    } else {
                        // The add button always sets the quantity to exactly 1 rather than
                        // incrementing; it only shows when the stepper is hidden.
                        Add_Cart(pos, 1);
                    }
                }
            }
        });

        viewHolder.imgheart.setTag(i);
        viewHolder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);

                    // Check for internet connection
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toasty.LENGTH_LONG, true).show();
                    } else {
                        // The heart does not choose a direction. `Add_Wishlist` always calls the
                        // same endpoint and flips the local flag once the call succeeds.
                        Add_Wishlist(pos);
                    }
                }
            }
        });
    }

    private int getColor(int color) {
        return ContextCompat.getColor(Context, color);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    /**
     * Looks up the card's views once per inflated layout, so binds reuse the references instead of
     * calling `findViewById` again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtrs1, txtrs2, txtitemname, txtpercentage,txtadd,txtnum,txt;
        RelativeLayout relclick;
        ImageView imgupic, imgheart,imgadda,imgsub,imgadd;
        LinearLayout relative,lntop,lnclick,lngone,lnstock;
        CardView cardView1;


        public ViewHolder(View itemView) {
            super(itemView);
            txtrs1 = itemView.findViewById(R.id.txtrs1);
            txtrs2 = itemView.findViewById(R.id.txtrs2);
            txtitemname = itemView.findViewById(R.id.txtitemname);
            txtpercentage = itemView.findViewById(R.id.txtpercentage);
            relclick=itemView.findViewById(R.id.relclick);
            imgupic=itemView.findViewById(R.id.imgupic);
            imgheart=itemView.findViewById(R.id.imgheart);
            imgadda=itemView.findViewById(R.id.imgadda);
            relative=itemView.findViewById(R.id.relative);
            lntop=itemView.findViewById(R.id.lntop);
            lnclick=itemView.findViewById(R.id.lnclick);
            lngone=itemView.findViewById(R.id.lngone);
            imgsub=itemView.findViewById(R.id.imgsub);
            imgadd=itemView.findViewById(R.id.imgadd);
            txtadd=itemView.findViewById(R.id.txtadd);
            txtnum=itemView.findViewById(R.id.txtnum);
            txt=itemView.findViewById(R.id.txt);
            lnstock=itemView.findViewById(R.id.lnstock);
            cardView1=itemView.findViewById(R.id.cardView1);
        }
    }

    /**
     * Sets the cart quantity of the product at pos to qty on the server, then mirrors it locally.
     * The progress dialog is shown here and dismissed first thing in the callback, before parsing,
     * so a bad reply still closes it.
     */
    public void Add_Cart(int pos, int qty) {
        MyProgressDialog.Showdialogue(Context);
        // The server receives the user id, the product id and the target quantity as string params
        // on the "add_to_cart" call.
        ArrayList<param> list = new ArrayList<param>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        list.add(new param("product_id", item.get(pos).getId() + ""));
        list.add(new param("qty", qty + ""));
        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    // A reply that is not JSON, or has no "success" key, makes the JSON calls
                    // throw. The catch then shows a generic error toast after the dialog has
                    // already been dismissed.
                    JSONObject jobj = new JSONObject(result);
                    boolean success = jobj.getBoolean("success");
                    // `optInt` returns 0 when "cart_item" is missing, so `setanimation` then
                    // receives 0.
                    int cart= jobj.optInt("cart_item");
                    if (success) {
                        // `isCart` is set to 1 first and reset to 0 only for qty 0. For example,
                        // qty 2 gives `isCart` 1 and `cartQty` 2, while qty 0 gives `isCart` 0 and
                        // `cartQty` 0.
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(qty);
                        if(qty==0){
                            item.get(pos).setIsCart(0);
                        }
                        // Rebinds every row, not just pos, so all cards are redrawn from the
                        // updated list.
                        notifyDataSetChanged();
                        home.setanimation(cart);
                    } else {
                        Toasty.error(Context, success + "", Toasty.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toasty.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "add_to_cart");
    }
    /**
     * Calls "add_to_wishlist" with the user id, product id and a fixed qty of "1". On success it
     * flips the local `isWishlist` between 0 and 1 and rebinds; on `success` false the dialog
     * closes with no other change.
     */
    public void Add_Wishlist(int pos) {
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> list = new ArrayList<param>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        list.add(new param("product_id", item.get(pos).getId() + ""));
        list.add(new param("qty", "1"));
        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj = new JSONObject(result);
                    boolean success = jobj.getBoolean("success");
                    if (success) {
                        if(item.get(pos).getIsWishlist()==1){
                            item.get(pos).setIsWishlist(0);
                        }else{
                            item.get(pos).setIsWishlist(1);
                        }
                       notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toasty.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "add_to_wishlist");
    }

}
