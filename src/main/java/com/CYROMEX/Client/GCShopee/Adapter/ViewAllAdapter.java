/*
 * Binds the product list on the Viewall screen to rows that show the name, price, struck-through
 * old price, offer badge, wishlist heart, a low-stock notice, and either an add button or a
 * quantity stepper. The add, plus, minus and heart taps check for a stored customer id, then for a
 * network connection, and only then call Add_Cart or Add_Wishlist. Those post to the "add_to_cart"
 * or "add_to_wishlist" endpoint through geturl. On success they change the Datum in item and call
 * notifyDataSetChanged, so onBindViewHolder redraws from the updated data. Cart changes also pass
 * the returned cart_item count to Viewall.setanimation. Each click handler reads the row position
 * back from the view tag set during binding.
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
import com.CYROMEX.Client.GCShopee.Activity.Viewall;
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

public class ViewAllAdapter extends RecyclerView.Adapter<ViewAllAdapter.ViewHolder> {
    /**
     * item holds the list given to the constructor until addAll swaps in a fresh list, so later
     * changes to the caller's list stop reaching the adapter.
     */
    List<Datum> item = new ArrayList<>();
    Activity Context;
    ConnectionDetector cd;
    /**
     * cd and isInternetPresent are reassigned on every guarded tap and carry no state between
     * taps.
     */
    boolean isInternetPresent = false;
    KProgressHUD hud;
    Viewall home;

    /**
     * context is used for resources, toasts and launching screens. home receives the cart count
     * after a cart change.
     */
    public ViewAllAdapter(Activity context, List<Datum> beans,Viewall home) {
        Context = context;
        item = beans;
        this.home=home;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recentlyviewalllist, null, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.txtitemname.setText(item.get(position).getName());
        holder.txtitemname.setSingleLine(true);

        // An offer of 0 makes the badge INVISIBLE, so it still keeps its space. An offer of 15
        // shows "15 % off".
        if (item.get(position).getOffer() == 0)
        {
            holder.txtpercentage.setVisibility(View.INVISIBLE);
        }else
        {
            holder.txtpercentage.setVisibility(View.VISIBLE);
            holder.txtpercentage.setText(item.get(position).getOffer()+" % off");

        }
        // When the price is null txtrs1 is not set, so it keeps the text from an earlier binding
        // of this holder.
        if (item.get(position).getPrice()!=null)
        {
            holder.txtrs1.setText(Context.getResources().getString(R.string.rupee)+" "+item.get(position).getPrice());

        }


        // An old price of exactly 0.0f hides the view with GONE. Otherwise 499.0 shows as the
        // rupee string, a space and "499.0", struck through by OR-ing the flag into the existing
        // paint flags.
        if (item.get(position).getOldPrice()==0.0f)
        {
            holder.txtrs2.setVisibility(View.GONE);

        }else
        {
            holder.txtrs2.setVisibility(View.VISIBLE);
            holder.txtrs2.setText(Context.getResources().getString(R.string.rupee)+" "+item.get(position).getOldPrice());
            holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // An empty image string skips the load, so the recycled ImageView keeps its previous
        // picture.
        if (!item.get(position).getImage().equals("")) {
            Picasso.with(Context).load(item.get(position).getImage())
                    .placeholder(R.drawable.gc_shoppee_sq)
                    .into(holder.imgupic);
        }


        if (item.get(position).getIsWishlist() == 1)
        {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));

        } else
        {
            holder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));
        }


        // The stepper needs both flags. isCart 1 with cartQty 0 falls to the else branch and shows
        // the add button.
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

        // Order matters. This runs after the cart block, so its setting of relative wins. Stock of
        // 2 or less hides the add button even when the item is not in the cart. Stock above 2, or
        // null, shows it unless the item is in the cart and the stepper shows.
        if (item.get(position).getStockQty() !=null && item.get(position).getStockQty() <= 2)
        {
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
                // An empty customer id sends the user to Login instead of changing the cart.
                if (SharedPreferenceManager.getcustomer_id(Context).equals(""))
                {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                } else
                {
                    int pos = (Integer) view.getTag();
                    // The plus button sends the next absolute quantity and does nothing above 10.
                    // At a quantity of 10 the value is 11, so no request is made and no message is
                    // shown.
                    int value = item.get(pos).getCartQty() + 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent)
                    {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();

                    } else if (value <= 10) {
                        Add_Cart(pos, value);
                    }
                }
            }
        });

        holder.imgsub.setTag(position);
        holder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals(""))
                {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                } else
                {
                    int pos = (Integer) view.getTag();
                    // No lower bound is checked here. The stepper shows only when cartQty is at
                    // least 1, so a tap at 1 sends 0, and Add_Cart then clears isCart on success.
                    int value = item.get(pos).getCartQty() - 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent)
                    {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, value);
                    }
                }
                }
        });

        holder.lnclick.setTag(position);
        // The text area and the image both open Productdetail with the same product_id extra.
        holder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                    int pos = (Integer) view.getTag();
                    Intent i = new Intent(Context, Productdetail.class);
                    i.putExtra("product_id", "" + item.get(pos).getId());
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.slide_from_lft,
                            R.anim.slide_from_rht);
                }

        });


        holder.imgupic.setTag(position);
        holder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) view.getTag();
                Intent i = new Intent(Context, Productdetail.class);
                i.putExtra("product_id", "" + item.get(pos).getId());
                Context.startActivity(i);
                Context.overridePendingTransition(R.anim.slide_from_lft,
                        R.anim.slide_from_rht);

            }
        });


        holder.relative.setTag(position);
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals(""))
                {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (Integer) view.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else
                        {
                        // The add button always sends a quantity of 1, whatever cartQty holds.
                        Add_Cart(pos,1);
                    }
                }
            }
        });



        holder.imgheart.setTag(position);
        holder.imgheart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals(""))
                {
                    Intent i = new Intent(Context, Login.class);
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else
                {
                    int pos = (Integer) view.getTag();
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent)
                    {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else
                    {
                        // The server is asked to add the product each time. The local heart state
                        // is flipped only when the response reports success.
                        Add_Wishlist(pos);
                    }
                }
            }
        });

    }


    /**
     * Builds a new list, adds each entry through add, and then notifies once for the whole batch.
     */
    public void addAll(List<Datum> list)
    {
        item = new ArrayList<>();
        for (Datum datum : list)
        {
            add(datum);
        }
        notifyDataSetChanged();
    }


    /**
     * add does not notify by itself, so a caller that uses it directly must call
     * notifyDataSetChanged afterwards.
     */
    public void add(Datum datum) {

        Log.d("mn13result1", datum.toString());
        item.add(datum);
    }


    private int getColor(int color) {
        return ContextCompat.getColor(Context, color);
    }


    @Override
    public int getItemCount() {
        return item.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {
        TextView txtrs1, txtrs2,
                txtitemname, txtpercentage, txt, txtadd, txtnum;
        ImageView imgupic, imgheart, imgadd, imgsub, imgadda;
        LinearLayout lngone, lnclick, relative, lntop, lnstock;
        public ViewHolder(View itemView) {
            super(itemView);
            txtrs1=(TextView)itemView.findViewById(R.id.txtrs1);
            txtrs2=(TextView)itemView.findViewById(R.id.txtrs2);
            txtitemname=(TextView)itemView.findViewById(R.id.txtitemname);
            txtpercentage=(TextView)itemView.findViewById(R.id.txtpercentage);
            imgupic=(ImageView)itemView.findViewById(R.id.imgupic);
            imgheart=(ImageView)itemView.findViewById(R.id.imgheart);
            imgadda=(ImageView)itemView.findViewById(R.id.imgadda);
            lnclick=(LinearLayout) itemView.findViewById(R.id.lnclick);
            relative=(LinearLayout)itemView.findViewById(R.id.relative);
            lntop=(LinearLayout)itemView.findViewById(R.id.lntop);
            lnstock=(LinearLayout)itemView.findViewById(R.id.lnstock);
            lngone=(LinearLayout)itemView.findViewById(R.id.lngone);
            imgsub=(ImageView)itemView.findViewById(R.id.imgsub);
            imgadd=(ImageView)itemView.findViewById(R.id.imgadd);
            txtadd=(TextView)itemView.findViewById(R.id.txtadd);
            txtnum=(TextView)itemView.findViewById(R.id.txtnum);
            txt=(TextView)itemView.findViewById(R.id.txt);

        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Sends the absolute quantity, not a delta, for the item at pos. value is the current cartQty
     * plus or minus 1, or 1 from the add button.
     */
    public void Add_Cart(final int pos, final int value)
    {
        // The progress dialog shown here is dismissed as the first step of the callback. It closes
        // whether or not the response parses.
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> parameterlist = new ArrayList<>();
        parameterlist.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        parameterlist.add(new param("product_id", "" + item.get(pos).getId()));

        // qty carries the absolute target quantity taken from value.
        parameterlist.add(new param("qty", "" + value));

        geturl geturl = new geturl();
        geturl.getdata(Context, new MyAsyncTaskCallback()
        {
            @Override
            public void onAsyncTaskComplete(String data)
            {
                try {

                    MyProgressDialog.Dismiss_Dialogue();

                    // A response that is not JSON, or that lacks "success", throws and ends in the
                    // error toast, leaving the item unchanged.
                    JSONObject jsonObject = new JSONObject(data);
                    boolean aBoolean = jsonObject.getBoolean("success");
                    // optInt yields 0 when cart_item is absent, and that 0 is then passed to
                    // setanimation.
                    int cartvlue = jsonObject.optInt("cart_item");

                    // When success is false nothing is changed and no message is shown.
                    if (aBoolean)
                    {

                        // isCart is set first and then cleared for a quantity of 0. For example, a
                        // minus tap at 1 gives value 0, so isCart becomes 0 and cartQty 0, and the
                        // next bind shows the add button again.
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(value);


                        if (value == 0) {

                            item.get(pos).setIsCart(0);
                        }
                        // The whole list is redrawn, not just the changed row.
                        notifyDataSetChanged();
                        // Viewall receives the server's cart count, not a count worked out
                        // locally.
                        home.setanimation(cartvlue);



                    }
                }
                catch (Exception e)
                {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                   e.printStackTrace();
                }
            }
        }, parameterlist, "add_to_cart");
    }

    public void Add_Wishlist(final int pos) {
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> parameterlist = new ArrayList<>();
        parameterlist.add(new param("user_id",SharedPreferenceManager.getcustomer_id(Context)));
        parameterlist.add(new param("product_id",""+item.get(pos).getId()));
        // A qty of "1" is sent for every wishlist tap, whether the heart is being set or cleared.
        parameterlist.add(new param("qty", "1"));

        geturl geturl = new geturl();
        geturl.getdata(Context, new MyAsyncTaskCallback()
        {
            @Override
            public void onAsyncTaskComplete(String data) {
                try
                {

                    MyProgressDialog.Dismiss_Dialogue();

                    JSONObject jsonObject = new JSONObject(data);
                    boolean aBoolean = jsonObject.getBoolean("success");

                    if (aBoolean)
                    {



                        // The local flag flips after a successful response: 1 becomes 0, and any
                        // other value becomes 1.
                        if (item.get(pos).getIsWishlist() == 1)
                        {
                            item.get(pos).setIsWishlist(0);

                        }else
                        {
                            item.get(pos).setIsWishlist(1);
                        }

                        notifyDataSetChanged();

                    }
                }
                catch (Exception e)
                {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, parameterlist, "add_to_wishlist");
    }

}
