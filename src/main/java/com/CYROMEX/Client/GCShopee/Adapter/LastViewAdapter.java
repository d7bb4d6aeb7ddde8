/*
 * Binds a list of Last products into product cards and lets the user open, cart or wishlist each
 * one. onBindViewHolder fills each card from its Last item and wires click listeners that read the
 * card's position from the view tag. The cart and wishlist taps first require a stored customer id
 * and a network connection, then call Add_Cart or Add_Wishlist. Those methods post to the server
 * through geturl and, on success, write the new cart or wishlist state back into the shared item
 * list and call notifyDataSetChanged, so the next bind redraws the cards from that state. Add_Cart
 * also hands the server's cart count to the Productdetail passed in as home.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Last;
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

public class LastViewAdapter extends RecyclerView.Adapter<LastViewAdapter.ViewHolder> {
    /**
     * Backing list for the cards. The constructor replaces this empty list with the caller's list,
     * and the Add_Cart and Add_Wishlist callbacks change its items in place through their setters,
     * so the caller's list holds the same updated objects.
     */
    List<Last> item = new ArrayList<>();
    /**
     * Recreated on every cart, stepper or wishlist tap, and isInternetPresent holds the result of
     * the latest check.
     */
    ConnectionDetector cd;
    AppCompatActivity Context;
    KProgressHUD hud;
    boolean isInternetPresent = false;
    /**
     * Receives the server's cart count after each successful cart update in Add_Cart.
     */
    Productdetail home;

    public LastViewAdapter(AppCompatActivity Context,List<Last> item,Productdetail home) {
        this.Context = Context;
        this.item = item;
        this.home =home;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the XML root are not applied during
        // inflation.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommandeditemlist, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txtitemname.setText(item.get(position).getName());
        holder.txtitemname.setSingleLine(true);
        // An offer of 0 hides the badge with INVISIBLE, which keeps its space in the row. An old
        // price of 0 below uses GONE instead, which frees that space.
        if (item.get(position).getOffer() == 0) {
            holder.txtpercentage.setVisibility(View.INVISIBLE);
        } else {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getOffer() + " % off");
        }

        if (item.get(position).getPrice() != null) {
            holder.txtrs1.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getPrice());
        }

        if (item.get(position).getOldPrice() == 0) {
            holder.txtrs2.setVisibility(View.GONE);
        } else {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
            // The strike-through flag is ORed into the existing paint flags, so any other flags
            // already set stay in place.
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (!item.get(position).getImage().equals("")) {
            Picasso.with(Context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
        }

        // Tags are reset on every bind, so a click reads the position this holder was last bound
        // to, not one from an earlier row it showed.
        holder.imgupic.setTag(position);
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent i = new Intent(Context, Productdetail.class);
                i.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(i);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);

            }
        });

        holder.lnclick.setTag(position);
        holder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent i = new Intent(Context, Productdetail.class);
                i.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(i);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        // Only a value of exactly 1 counts as wishlisted; any other value shows the gray heart.
        if (item.get(position).getIsWishlist()==1) {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));
        } else {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));
        }

        // The quantity stepper (lngone, imgsub, imgadda and txt) replaces the add control only
        // when the item is in the cart with at least one unit. For example, isCart 1 with cartQty
        // 0 still shows relative.
        if (item.get(position).getIsCart()==1&&item.get(position).getCartQty()>=1) {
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

        // This block runs after the cart block, so it has the final say on the visibility of
        // relative. A stock of 2 or less shows the stock notice and hides relative. A null stock
        // counts as in stock and shows relative, unless the stepper shows.
        if (item.get(position).getStockQty()!=null&&item.get(position).getStockQty()<=2) {
            holder.lnstock.setVisibility(View.VISIBLE);
            holder.relative.setVisibility(View.GONE);
        } else {
            holder.lnstock.setVisibility(View.GONE);
            holder.relative.setVisibility(holder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        holder.imgadda.setTag(position);
        holder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored customer id counts as signed out and sends the user to Login
                // instead of changing the cart. The minus, add and heart listeners below run the
                // same check.
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                } else {
                    int pos = (int) view.getTag();
                        // Add_Cart is sent the new total, not a step. For example, 3 in the cart
                        // sends 4.
                        int num = item.get(pos).getCartQty();
                        int num1 = num + 1;

                            cd = new ConnectionDetector(Context);
                            isInternetPresent = cd.isConnectingToInternet();
                            if (!isInternetPresent) {
                                Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                            } else {
                                // Taps that would go above 10 units are dropped without any
                                // message. At 10 in the cart, num1 is 11 and nothing is sent.
                                if (num1 <= 10) {
                                    Add_Cart(pos, num1);
                                }
                            }
                }

            }
        });

        holder.imgsub.setTag(position);
        holder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                } else {
                    int pos = (int) view.getTag();
                    int num = item.get(pos).getCartQty();
                    // There is no lower bound here. From 1 unit this sends 0, and Add_Cart's
                    // success path then clears isCart, which returns the card to the add control,
                    // subject to the stock check.
                    int num1 = num - 1;

                        cd = new ConnectionDetector(Context);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (!isInternetPresent) {
                            Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                        } else {
                            Add_Cart(pos, num1);
                        }
                }
            }
        });

        holder.relative.setTag(position);
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                } else {
                    int pos = (int) view.getTag();

                        cd = new ConnectionDetector(Context);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (!isInternetPresent) {
                            Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                        } else {
                            // Sends a quantity of 1 for a product that is not shown as in the
                            // cart.
                            Add_Cart(pos, 1);
                        }
                }
            }
        });

        holder.imgheart.setTag(position);
        holder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                } else {
                    int pos = (int) view.getTag();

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

    private int getColor(int id) {
        return ContextCompat.getColor(Context, id);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    /**
     * Looks up the card's views once per holder, so onBindViewHolder only sets their content and
     * visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtrs1, txtrs2, txtitemname, txtpercentage,txtnum,txt,txtadd;
        RelativeLayout relclick;
        ImageView imgupic, imgheart, imgadda,imgsub,imgadd;
        LinearLayout relative;
        LinearLayout lnclick,lntop,lngone,lnstock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtrs1 = (TextView) itemView.findViewById(R.id.txtrs1);
            txtrs2 = (TextView) itemView.findViewById(R.id.txtrs2);
            txtitemname = (TextView) itemView.findViewById(R.id.txtitemname);
            txtpercentage = (TextView) itemView.findViewById(R.id.txtpercentage);
            relclick = (RelativeLayout) itemView.findViewById(R.id.relclick);
            imgupic = (ImageView) itemView.findViewById(R.id.imgupic);
            imgheart = (ImageView) itemView.findViewById(R.id.imgheart);
            imgadda = (ImageView) itemView.findViewById(R.id.imgadda);
            relative = (LinearLayout) itemView.findViewById(R.id.relative);
            lnclick = (LinearLayout) itemView.findViewById(R.id.lnclick);
            lntop = (LinearLayout) itemView.findViewById(R.id.lntop);
            lngone = (LinearLayout) itemView.findViewById(R.id.lngone);
            imgsub = (ImageView)itemView.findViewById(R.id.imgsub);
            imgadd = (ImageView)itemView.findViewById(R.id.imgadd);
            txtadd = (TextView)itemView.findViewById(R.id.txtadd);
            txtnum = (TextView)itemView.findViewById(R.id.txtnum);
            txt = (TextView) itemView.findViewById(R.id.txt);
            lnstock = (LinearLayout)itemView.findViewById(R.id.lnstock);
        }
    }

    /**
     * Posts user_id, product_id and the target qty to the add_to_cart endpoint and shows a
     * progress dialog until the reply arrives. A reply that is not JSON or has no success key ends
     * in the catch with an error toast. A success of false changes nothing.
     */
    public void Add_Cart(final int pos,final int value) {
        MyProgressDialog.Showdialogue(Context);
        List<param> pam = new ArrayList<>();
        pam.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        pam.add(new param("product_id", ""+item.get(pos).getId()));
        pam.add(new param("qty", ""+value));
        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // The dialog is dismissed before parsing, so a malformed reply still closes
                    // it.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject js = new JSONObject(result);
                    if (js.getBoolean("success")) {
                        // optInt gives 0 when cart_item is missing, and home then receives 0.
                        int cartno = js.optInt("cart_item");
                        // Local state follows the sent value. A value of 0 is first marked as in
                        // the cart and then cleared by the check below, so the item ends with
                        // isCart 0 and cartQty 0.
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(value);

                        if(value==0){
                            item.get(pos).setIsCart(0);
                        }
                        // Redraws every card, not only pos, so the stepper, stock notice and add
                        // control visibilities are recomputed from the updated item.
                        notifyDataSetChanged();

                        home.setanimation(cartno);

                    }

                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }

            }
        }, pam, "add_to_cart");
    }

    /**
     * Toggles the wishlist for one product. The request to add_to_wishlist carries only user_id,
     * product_id and qty 1, with no add or remove flag. On success, the local isWishlist flips
     * between 1 and 0. Errors are handled the same way as in Add_Cart.
     */
    public void Add_Wishlist(final int pos) {
        MyProgressDialog.Showdialogue(Context);
        List<param> pam = new ArrayList<>();
        pam.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        pam.add(new param("product_id", ""+item.get(pos).getId()));
        pam.add(new param("qty", "1"));
        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject js = new JSONObject(result);
                    if (js.getBoolean("success")) {

                        if(item.get(pos).getIsWishlist()==1){
                            item.get(pos).setIsWishlist(0);
                        }else{
                            item.get(pos).setIsWishlist(1);
                        }
                        notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }

            }
        }, pam, "add_to_wishlist");
    }
}
