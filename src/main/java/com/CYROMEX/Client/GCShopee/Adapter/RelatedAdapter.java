/*
 * Shows a product's related items as RecyclerView cards and lets a signed-in user change each
 * item's cart quantity or wishlist mark from its card. onBindViewHolder fills a card from the
 * Related at its position and stores that position as the tag of each clickable view, so each
 * click listener reads the index back and looks up the same list entry. Cart and wishlist clicks
 * first check for a customer id and a connection, then call Add_Cart or Add_Wishlist. On a success
 * response these update the Related in place and call notifyDataSetChanged so every card rebinds.
 * Add_Cart also passes the returned cart count to the Productdetail given in the constructor.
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
import com.CYROMEX.Client.GCShopee.Model.productdetail.Related;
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

public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.ViewHolder> {
    /**
     * An activity, not just a context, because each startActivity here is followed by
     * overridePendingTransition on it; it also supplies resources and the Picasso context.
     */
    AppCompatActivity Context;
    /**
     * The constructor keeps the caller's list reference, so Add_Cart and Add_Wishlist change the
     * caller's Related objects in place, and getItemCount follows that list's size.
     */
    List<Related> item = new ArrayList<>();
    KProgressHUD hud;

    /**
     * Receives setanimation with the cart item count after each successful cart change.
     */
    Productdetail home;
    /**
     * Both are overwritten on every cart or wishlist click, so they only ever hold the result of
     * the latest connection check.
     */
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    public RelatedAdapter(AppCompatActivity Context, List<Related> item, Productdetail home) {
        this.Context = Context;
        this.item = item;
        this.home = home;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recentlyitemlist,null,false);

        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.txtitemname.setText(item.get(position).getName());
        holder.txtitemname.setSingleLine(true);

        // An offer of 0 hides the badge with INVISIBLE rather than GONE, so it keeps its space;
        // any other value shows, for example, 15 as "15 % off".
        if (item.get(position).getOffer()==0){
            holder.txtpercentage.setVisibility(View.INVISIBLE);
        }else {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getOffer()+" % off");
        }

        // A null price leaves txtrs1 as it was; otherwise the rupee string, a space and the price
        // are joined.
        if (item.get(position).getPrice()!=null){
            holder.txtrs1.setText(Context.getResources().getString(R.string.rupee)+" "+item.get(position).getPrice());
        }
        // An old price of 0 hides it. Otherwise it shows with the rupee string and a
        // strike-through; the flag is ORed into the current paint flags.
        if (item.get(position).getOldPrice()==0){
            holder.txtrs2.setVisibility(View.GONE);
        }else {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(Context.getResources().getString(R.string.rupee)+" "+ item.get(position).getOldPrice());
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // Picasso is called only for a non-empty image URL and shows the placeholder until the
        // image arrives; equals is called on getImage, so it must not return null.
        if(!item.get(position).getImage().equals("")){
            Picasso.with(Context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
        }
        // A wishlist value of 1 shows the red heart; any other value shows the gray one.
        if (item.get(position).getIsWishlist() == 1) {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));
        } else {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));

        }

        // The stepper (lngone with minus, plus and count) shows only when the item is marked as in
        // the cart with a quantity of at least 1; otherwise the add button relative shows. A
        // quantity of 3 is shown as "3 ".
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

        // This block runs after the cart block and sets relative again, so it decides relative's
        // final visibility: stock of 2 or less shows lnstock and hides relative, anything else
        // shows relative unless the stepper shows. A null stock quantity counts as in stock.
        if (item.get(position).getStockQty()!=null&&item.get(position).getStockQty()<=2){
            holder.lnstock.setVisibility(View.VISIBLE);
            holder.relative.setVisibility(View.GONE);
        }else {
            holder.lnstock.setVisibility(View.GONE);
            holder.relative.setVisibility(holder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        // Positions are stored as tags at bind time and read back in each listener, so a click
        // acts on the entry the card was last bound to.
        holder.imgadda.setTag(position);
        holder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty customer id means no one is signed in, so the click opens Login and
                // sends no request.
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }else {
                    int index = (int) view.getTag();
                    // The plus adds one to the current cart quantity. At 10 it would make 11,
                    // which fails the check below, so nothing is sent and no message shows.
                    int Qty = item.get(index).getCartQty() + 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    }else if (Qty <= 10) {
                        Add_Cart(index, Qty);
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
                }else {
                    int index = (int) view.getTag();
                    // The minus has no lower bound here. From 1 it gives 0, and Add_Cart then
                    // clears the in-cart mark, so on rebind the stepper gives way to the add
                    // button.
                    int Qty = item.get(index).getCartQty() - 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    }else {
                        Add_Cart(index, Qty);
                    }
                }

            }
        });
        holder.relative.setTag(position);
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }else {
                    int index = (int) view.getTag();
                    // The add button always requests a quantity of 1, whatever cartQty currently
                    // holds.
                    int Qty = 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    }else {
                        Add_Cart(index, Qty);
                    }
                }

            }
        });
        holder.imgheart.setTag(position);
        holder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }else {
                    // The wishlist request is the same whether the heart is red or gray;
                    // Add_Wishlist flips the local mark only after a success response.
                    int index = (int) view.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Wishlist(index);
                    }
                }
            }
        });
        holder.imgupic.setTag(position);
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image and the lnclick area both open Productdetail with the product id
                // passed as a string extra named product_id.
                int index = (int) view.getTag();

                Intent i=new Intent(Context, Productdetail.class);
                i.putExtra("product_id", ""+item.get(index).getId());
                Context.startActivity(i);
                Context.overridePendingTransition(R.anim.slide_from_lft,R.anim.slide_from_rht);

            }
        });
        holder.lnclick.setTag(position);
        holder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();

                Intent i=new Intent(Context, Productdetail.class);
                i.putExtra("product_id", ""+item.get(index).getId());
                Context.startActivity(i);
                Context.overridePendingTransition(R.anim.slide_from_lft,R.anim.slide_from_rht);

            }
        });
    }
    /**
     * Resolves a color resource against the activity through ContextCompat.
     */
    private int getColor(int id) {
        return ContextCompat.getColor(Context, id);
    }


    @Override
    public int getItemCount() {
        return item.size();
    }


    /**
     * Views are looked up once when a card is inflated and reused on every rebind of that card.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtrs1,txtrs2,txtitemname,txtpercentage,txt;
        RelativeLayout relclick;
        ImageView imgupic,imgheart,imgadda;
        LinearLayout lnclick;
        LinearLayout relative,lntop,lngone;
        ImageView imgsub, imgadd;
        TextView txtadd, txtnum;
        LinearLayout lnstock;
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
            lnclick = (LinearLayout) itemView.findViewById(R.id.lnclick);

            // These lookups have no casts, so the field types decide the target type; a view of
            // another type under these ids would throw ClassCastException here.
            relative=itemView.findViewById(R.id.relative);
            lntop=itemView.findViewById(R.id.lntop);
            lngone=itemView.findViewById(R.id.lngone);
            imgsub=itemView.findViewById(R.id.imgsub);
            imgadd=itemView.findViewById(R.id.imgadd);
            txtadd=itemView.findViewById(R.id.txtadd);
            txtnum=itemView.findViewById(R.id.txtnum);
            txt=itemView.findViewById(R.id.txt);
            lnstock=itemView.findViewById(R.id.lnstock);



        }
    }
    /**
     * Shows the progress dialog, then hands user_id, product_id and qty with the name add_to_cart
     * to geturl.getdata, whose callback receives the result string. On success the cart fields are
     * set from the requested qty, not from the response: qty 3 gives isCart 1 and cartQty 3, and
     * qty 0 gives isCart 0 and cartQty 0. The response's cart_item goes to home.setanimation;
     * optInt makes it 0 when absent.
     */
    public void Add_Cart(final int pos, final int qty) {
        MyProgressDialog.Showdialogue(Context);
        final ArrayList<param> param = new ArrayList<>();
        param.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        param.add(new param("product_id", "" + item.get(pos).getId()));
        param.add(new param("qty", "" + qty));


        geturl geturl = new geturl();
        geturl.getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Dismissed before parsing, so the dialog also closes when the result is not
                    // valid JSON.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when success is missing or not a boolean, which lands in
                    // the catch and shows the error toast; a false success changes nothing and
                    // shows no message.
                    boolean status = jsonObject.getBoolean("success");

                    if (status) {
                        int cart_itm=jsonObject.optInt("cart_item");
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(qty);
                        if (qty == 0) {
                            item.get(pos).setIsCart(0);
                        }
                        // Rebinds every card, not only pos, which also refreshes all tags and
                        // listeners.
                        notifyDataSetChanged();
                        home.setanimation(cart_itm);
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, param, "add_to_cart");


    }
    /**
     * Sends user_id, product_id and a fixed qty of 1 with the name add_to_wishlist. On success the
     * local mark flips based on its value before the request: 1 becomes 0, and any other value
     * becomes 1. The response body is read only for success.
     */
    public void Add_Wishlist(final int pos) {
        MyProgressDialog.Showdialogue(Context);
        final ArrayList<param> param = new ArrayList<>();
        param.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        param.add(new param("product_id", "" + item.get(pos).getId()));
        param.add(new param("qty", 1 + ""));


        geturl geturl = new geturl();
        geturl.getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("success");

                    if (status) {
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
        }, param, "add_to_wishlist");


    }
}
