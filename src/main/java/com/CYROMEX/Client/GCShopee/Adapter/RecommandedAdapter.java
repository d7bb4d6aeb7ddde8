/*
 * Binds a list of recommended products to rows that show the name, price, struck-through old
 * price, discount, image, wishlist heart, and either an add button or a quantity stepper. Each
 * click handler reads its row index from the view's tag. It then checks for a stored customer id
 * and a network connection before calling Add_Cart or Add_Wishlist. On a successful reply those
 * methods update the shared Recommended objects and call notifyDataSetChanged, so onBindViewHolder
 * redraws the rows from the new flags. Add_Cart also passes the server's cart item count to the
 * home fragment.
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
import com.CYROMEX.Client.GCShopee.Model.gethome.Recommended;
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

public class RecommandedAdapter extends RecyclerView.Adapter<RecommandedAdapter.ViewHolder>{
    /**
     * Holds the list given to the constructor rather than a copy, so the cart and wishlist updates
     * below change the caller's Recommended objects.
     */
    List<Recommended> item = new ArrayList<>();
    Activity Context;
    /**
     * Fragment that receives the cart item count from each successful cart change through
     * setanimation.
     */
    Homefragment home;
    /**
     * cd and isInternetPresent are overwritten by each click that needs the network, so they carry
     * no meaning between clicks.
     */
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    public RecommandedAdapter(Activity context, List<Recommended> getlist, Homefragment home) {
        Context = context;
        item = getlist;
        this.home=home;


    }

    KProgressHUD hud;

    @Override
    public RecommandedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one row layout per holder; the holder keeps the row's views, so binding a
        // reused row does no lookups.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommandeditemlist, null, false);

        RecommandedAdapter.ViewHolder viewHolder = new RecommandedAdapter.ViewHolder(layoutView);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull final RecommandedAdapter.ViewHolder viewHolder, final int position) {

        // Most checks below set visibility in both branches because holders are reused for other
        // positions and would otherwise keep the previous product's state.
        viewHolder.txtitemname.setText(item.get(position).getName());
        viewHolder.txtitemname.setSingleLine(true);
        // An offer of 0 hides the badge as INVISIBLE, which keeps its space, while an old price of
        // 0 below uses GONE and frees it; an offer of 15 shows "15 % off".
        if(item.get(position).getOffer()==0){
            viewHolder.txtpercentage.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.txtpercentage.setVisibility(View.VISIBLE);
            viewHolder.txtpercentage.setText(item.get(position).getOffer() + " % off");
        }
        // The price is shown after the rupee string resource and a space.
        if (item.get(position).getPrice()!=null)
        {
            viewHolder.txtrs1.setText(""+ Context.getResources().getString(R.string.rupee)+" "+ item.get(position).getPrice());
        }

        if(item.get(position).getOldPrice()==0){
            viewHolder.txtrs2.setVisibility(View.GONE);
        }else {
            viewHolder.txtrs2.setVisibility(View.VISIBLE);
            viewHolder.txtrs2.setText("" + Context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
            // ORs the strike-through flag into the existing paint flags so other flags stay set;
            // an old price of 500 shows as the rupee string, a space and 500, crossed out.
            viewHolder.txtrs2.setPaintFlags(viewHolder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Picasso is called only when the image string is non-empty, and it shows the placeholder
        // drawable while loading.
        if(!item.get(position).getImage().equals("")) {
            Picasso.with(Context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(viewHolder.imgupic);
        }
        // The position is stored in the view's tag and read back on click, so the listener acts on
        // the row this view was last bound to rather than on a captured value.
        viewHolder.imgupic.setTag(position);
        viewHolder.imgupic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent intent=new Intent(Context, Productdetail.class);
                intent.putExtra("product_id",""+item.get(pos).getId());
                Context.startActivity(intent);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        // Tapping the row body opens the same product screen as tapping the image, with the id
        // passed as a string extra.
        viewHolder.lnclick.setTag(position);
        viewHolder.lnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent intent=new Intent(Context, Productdetail.class);
                intent.putExtra("product_id",""+item.get(pos).getId());
                Context.startActivity(intent);
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        // Only a value of exactly 1 gives the red heart; any other value gives gray.
        if (item.get(position).getIsWishlist() == 1) {
            viewHolder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_red));
        } else {
            viewHolder.imgheart.setImageDrawable(Context.getResources().getDrawable(R.drawable.wishlist_gray));
        }
        // The stepper shows only when the item is flagged as in the cart and has a quantity of at
        // least 1; isCart 1 with quantity 0 still shows the add button. txt shows the quantity
        // followed by a space.
        if (item.get(position).getIsCart() == 1 && item.get(position).getCartQty() >= 1) {
            viewHolder.relative.setVisibility(View.GONE);
            viewHolder.lngone.setVisibility(View.VISIBLE);
            viewHolder.imgsub.setVisibility(View.VISIBLE);
            viewHolder.imgadda.setVisibility(View.VISIBLE);
            viewHolder.txt.setVisibility(View.VISIBLE);
            viewHolder.txt.setText(item.get(position).getCartQty() + " ");
        } else {
            viewHolder.relative.setVisibility(View.VISIBLE);
            viewHolder.lngone.setVisibility(View.GONE);
            viewHolder.imgsub.setVisibility(View.GONE);
            viewHolder.imgadda.setVisibility(View.GONE);
            viewHolder.txt.setVisibility(View.GONE);
        }
        // This runs after the cart block, so the visibility it sets on relative replaces the value
        // set there. At 2 or fewer in stock, the low-stock notice takes the add button's place. A
        // null stock count is treated as plentiful. The add button never shows beside the stepper.
        if(item.get(position).getStockQty()!=null)
        {
            if(item.get(position).getStockQty()<=2)
            {
                viewHolder.lnstock.setVisibility(View.VISIBLE);
                viewHolder.relative.setVisibility(View.GONE);
            }
            else {
                viewHolder.lnstock.setVisibility(View.GONE);
                viewHolder.relative.setVisibility(viewHolder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
        else {
            viewHolder.lnstock.setVisibility(View.GONE);
            viewHolder.relative.setVisibility(viewHolder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        viewHolder.imgadda.setTag(position);
        viewHolder.imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored customer id opens Login instead of changing the cart, and the
                // same check guards the minus, add and heart clicks.
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // The plus button sends the new total, not a step: at quantity 3 it sends 4,
                    // and at 10 the total of 11 fails the cap below, so nothing is sent and no
                    // message is shown.
                    int add = item.get(pos).getCartQty() + 1;
                    cd = new ConnectionDetector(Context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        if (add <= 10) {
                            Add_Cart(pos, add);
                        }
                    }
                }
            }
        });
        viewHolder.imgsub.setTag(position);
        viewHolder.imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Context).equals("")) {
                    Intent intent = new Intent(Context, Login.class);
                    Context.startActivity(intent);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int pos = (int) v.getTag();
                    // The minus button has no cap of its own; at quantity 1 it sends 0, which
                    // Add_Cart turns into isCart 0, so the next bind hides the stepper and shows
                    // the add button again.
                    int sub = item.get(pos).getCartQty() - 1;

                    cd = new ConnectionDetector(Context);

                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(pos, sub);
                    }
                }

            }
        });
        viewHolder.relative.setTag(position);
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {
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

                        // The add button always sends a quantity of 1, whatever cartQty holds.
                        Add_Cart(pos, 1);
                    }
                }
            }
        });
        viewHolder.imgheart.setTag(position);
        viewHolder.imgheart.setOnClickListener(new View.OnClickListener() {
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
                    }else{
                        // Sends the wishlist request whether the heart is currently red or gray;
                        // Add_Wishlist decides the new flag from the local value.
                        Add_Wishlist(pos);
                    }
                }
            }
        });

    }

    /**
     * Resolves a color resource id against the Activity through ContextCompat.
     */
    private int getColor(int code) {
        return ContextCompat.getColor(Context, code);
    }

    @Override
    public int getItemCount() {
        return item.size(); //returns length of arraylist
    }

    /**
     * Finds each row view by id once when the holder is built; onBindViewHolder only sets their
     * content, visibility, tags and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lntop;
        TextView txtnum,txtrs2,txtrs1,txtpercentage,txtitemname;
        TextView txt;
        ImageView imgsub,imgadd,imgadda,imgupic,imgheart;
        LinearLayout lngone, lnstock;
        LinearLayout relative;
        RelativeLayout relclick;
        LinearLayout lnclick;

        TextView txtadd;




        public ViewHolder(final View itemView) {

            super(itemView);
            txtrs1 = itemView.findViewById(R.id.txtrs1);
            txtrs2 = itemView.findViewById(R.id.txtrs2);
            relclick = itemView.findViewById(R.id.relclick);
            imgadda = itemView.findViewById(R.id.imgadda);
            txtitemname = itemView.findViewById(R.id.txtitemname);
            txtpercentage = itemView.findViewById(R.id.txtpercentage);
            imgupic = itemView.findViewById(R.id.imgupic);
            lnclick = itemView.findViewById(R.id.lnclick);

            imgheart = itemView.findViewById(R.id.imgheart);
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
     * qty is the absolute quantity to store for the product, not a change. The request carries the
     * stored customer id, the product id and qty under the name add_to_cart. The reply string is
     * parsed in the callback.
     */
    public void Add_Cart(final int pos, final int qty) {

        // The progress dialog opens before the request and is closed first thing in the callback.
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> p = new ArrayList<>();
        p.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        p.add(new param("product_id", "" + item.get(pos).getId()));
        p.add(new param("qty", "" + qty));

        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Dismissing before parsing closes the dialog even when the JSON parse or the
                    // success lookup throws.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when success is missing, which lands in the catch and
                    // shows the error toast. A false value changes nothing, so the row keeps its
                    // old quantity.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // optInt gives 0 when cart_item is absent, so the home fragment then
                        // receives 0.
                        int itemnum = jsonObject.optInt("cart_item");
                              // The cart flag is set to 1 first and cleared only for a quantity of
                              // 0, so a reply to quantity 4 leaves isCart 1 and cartQty 4, while
                              // quantity 0 leaves isCart 0 and cartQty 0.
                              item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(qty);
                        if(qty==0)
                        {
                            item.get(pos).setIsCart(0);
                        }
                        // Rebinds every row, which reapplies the stepper, add button and stock
                        // rules from the updated flags.
                        notifyDataSetChanged();
                        home.setanimation(itemnum);
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, p, "add_to_cart");
    }public void Add_Wishlist(final int pos) {

        // Sends the stored customer id, the product id and a fixed quantity of "1" under the name
        // add_to_wishlist. On success it flips the local wishlist flag. The dialog handling and
        // error toast follow the same pattern as Add_Cart.
        MyProgressDialog.Showdialogue(Context);
        ArrayList<param> p = new ArrayList<>();
        p.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Context)));
        p.add(new param("product_id", "" + item.get(pos).getId()));
        p.add(new param("qty", "1"));

        new geturl().getdata(Context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The flip reads the current local value, so 1 becomes 0 and any other
                        // value becomes 1; a failed or false reply leaves the heart as it was.
                        if (item.get(pos).getIsWishlist() == 1) {
                            item.get(pos).setIsWishlist(0);
                        } else {
                            item.get(pos).setIsWishlist(1);
                        }
                        // Rebinding redraws the heart as red or gray from the flipped flag.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toasty.error(Context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, p, "add_to_wishlist");
    }

}
