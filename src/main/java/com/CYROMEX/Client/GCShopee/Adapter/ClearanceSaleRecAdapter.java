/*
 * Binds each product card in a clearance strip: name, offer, price, struck-through old price,
 * image and wishlist heart. The footer shows an add button, a quantity stepper or a low-stock
 * panel, chosen from the cart and stock fields. Tapping the image or card opens Productdetail.
 * Add, plus, minus and heart first need a stored customer id, else they open Login, and then a
 * network check. They then post to add_to_cart or add_to_wishlist through geturl. On a successful
 * reply the callback edits the Product in item and calls notifyDataSetChanged, so the next bind
 * redraws the card from the updated fields.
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Model.getclearancesale.Product;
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
 * Inner adapter for one category's products; its item list is the same list the outer
 * ClearanceSaleAdapter passed from getProducts().
 */
public class ClearanceSaleRecAdapter extends RecyclerView.Adapter<ClearanceSaleRecAdapter.ViewHolder> {
    AppCompatActivity Context;
    /**
     * Holds the caller's list, so cart and wishlist changes made here show wherever those Product
     * objects are read.
     */
    List<Product> item = new ArrayList<>();
    boolean isInternetPresent = false;
    ConnectionDetector cd;
    KProgressHUD hud;

    public ClearanceSaleRecAdapter(AppCompatActivity context, List<Product> item) {
        this.Context = context;
        this.item = item;
    }

    @NonNull
    @Override
    public ClearanceSaleRecAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_dealsitemlist, null, false);

        return new ClearanceSaleRecAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ClearanceSaleRecAdapter.ViewHolder holder, final int position) {
        holder.txtitemname.setText(item.get(position).getName());
        holder.txtitemname.setSingleLine(true);
        // An offer of 0 uses INVISIBLE, so the badge keeps its space; an offer of 15 shows "15 %
        // off".
        if (item.get(position).getOffer() == 0) {
            holder.txtpercentage.setVisibility(View.INVISIBLE);

        } else {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getOffer() + " % off");
        }
        // When the price is null the text is left as it was.
        if (item.get(position).getPrice() != null) {
            holder.txtrs1.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getPrice());
        }
        // An old price of 0 hides the field entirely; otherwise the strike-through flag is OR'd
        // onto the existing paint flags so other flags survive.
        if (item.get(position).getOldPrice() == 0) {
            holder.txtrs2.setVisibility(View.GONE);
        } else {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(Context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // An empty image URL skips the Picasso load and clears the image view. Otherwise the
        // placeholder shows until the image arrives.
        if (!item.get(position).getImage().equals("")) {
            Picasso.with(Context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
        } else {
            Picasso.with(Context).cancelRequest(holder.imgupic);
            holder.imgupic.setImageDrawable(null);
        }
        // Only the value 1 shows the red heart; any other value shows the gray one.
        if (item.get(position).getIsWishlist() == 1) {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));
        } else {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));
        }
        // The stepper needs both isCart 1 and a quantity of at least 1. For example, isCart 1 with
        // quantity 0 shows the add button instead. The trailing space is part of the shown
        // quantity text.
        if ((item.get(position).getIsCart() == 1) && item.get(position).getCartQty() >= 1) {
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
        // This block must stay after the cart block because it has the final say on relative's
        // visibility. A stock of 2 or less (including 0 or negative) shows lnstock and hides the
        // add button. For example, stock 2 shows the stock panel and stock 3 shows the add button.
        // A null stock counts as in stock. The add button never shows beside the stepper.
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
        // Handlers read the position back from the tag on the tapped view.
        holder.imgadda.setTag(position);
        holder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty customer id sends the user to Login and no cart request is made.
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent in = new Intent(Context, Login.class);
                    Context.startActivity(in);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // Plus sends the current quantity plus one, but only while that stays at or
                    // below 10. For example, at 10 the new value would be 11 and the tap does
                    // nothing.
                    int quant = item.get(pos).getCartQty() + 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        // When offline only the warning toast shows; no request is sent.
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        if (quant <= 10) {
                            Add_Cart(pos, quant);
                        }
                    }
                }
            }
        });
        holder.imgsub.setTag(position);
        holder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent in = new Intent(Context, Login.class);
                    Context.startActivity(in);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // Minus has no lower check. At quantity 1 it sends 0, and Add_Cart then clears
                    // isCart, so the card goes back to the add button.
                    int quant = item.get(pos).getCartQty() - 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_error connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, quant);
                    }
                }
            }
        });
        holder.imgupic.setTag(position);
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                Intent intent = new Intent(Context, Productdetail.class);
                // The product id is passed as a string extra; the card-body tap below does the
                // same.
                intent.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(intent);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        holder.lnclick.setTag(position);
        holder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                Intent intent = new Intent(Context, Productdetail.class);
                intent.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(intent);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        // The add button always sends an absolute quantity of 1, starting the stepper at one.
        holder.relative.setTag(position);
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent in = new Intent(Context, Login.class);
                    Context.startActivity(in);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_error connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, 1);
                    }
                }
            }
        });
        holder.imgheart.setTag(position);
        // The heart sends the same request whether or not the item is wishlisted; on success the
        // local flag is flipped.
        holder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent in = new Intent(Context, Login.class);
                    Context.startActivity(in);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        // The wishlist state shown is only the local flag flipped after each
                        // successful reply.
                        Add_Wishlist(pos);
                    }
                }
            }
        });
    }

    //Returning the color
    private int getColor(int Color) {
        return ContextCompat.getColor(Context, Color);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtrs1, txtrs2, txtitemname, txtpercentage, txtadd, txtnum, txt;
        RelativeLayout relclick;
        CardView cardView1;
        ImageView imgupic, imgheart, imgsub, imgadd, imgadda;
        LinearLayout relative, lnstock, lngone, lntop, lnclick;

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
            lntop = (LinearLayout) itemView.findViewById(R.id.lntop);
            lnclick = (LinearLayout) itemView.findViewById(R.id.lnclick);
            lngone = (LinearLayout) itemView.findViewById(R.id.lngone);
            imgsub = (ImageView) itemView.findViewById(R.id.imgsub);
            imgadd = (ImageView) itemView.findViewById(R.id.imgadd);
            txtadd = (TextView) itemView.findViewById(R.id.txtadd);
            txtnum = (TextView) itemView.findViewById(R.id.txtnum);
            txt = (TextView) itemView.findViewById(R.id.txt);
            lnstock = (LinearLayout) itemView.findViewById(R.id.lnstock);
            cardView1 = (CardView) itemView.findViewById(R.id.cardView1);
        }
    }


    /**
     * value is the new absolute cart quantity, not a delta. For example, with 3 in the cart, a plus
     * tap sends 4 and a minus tap sends 2.
     */
    public void Add_Cart(final int pos, final int value) {
        // The dialog opens before the request and is dismissed first in the callback, so a parse
        // failure still closes it.
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        params.add(new param("product_id", "" + item.get(pos).getId()));
        params.add(new param("qty", "" + value));
        // The callback parses the reply as JSON and reads the boolean "success". A non-JSON reply
        // or a missing key throws, and the catch shows a generic toast.
        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject object = new JSONObject(result);
                    boolean success = object.getBoolean("success");
                    if (success) {
                        // Success stores value as the new quantity. A value of 0 also resets
                        // isCart to 0, so the next bind shows the add button. notifyDataSetChanged
                        // redraws the whole strip.
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(value);
                        if (value == 0) {
                            item.get(pos).setIsCart(0);
                        }
                        notifyDataSetChanged();
                    } else {
                        // The failure toast shows the success flag's text.
                        Toasty.error(Context, "" + success, Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "add_to_cart");
    }

    /**
     * Sends user_id, product_id and a fixed qty of 1 to add_to_wishlist. On success it flips
     * isWishlist between 1 and 0 and redraws. A reply with success false shows nothing.
     */
    public void Add_Wishlist(final int pos) {
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        params.add(new param("product_id", "" + item.get(pos).getId()));
        params.add(new param("qty", "1"));
        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Dismissed before parsing, so the dialog closes even when the reply cannot be
                    // read.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject object = new JSONObject(result);
                    boolean success = object.getBoolean("success");
                    if (success) {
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
