/*
 * Binds a list of Latest products to ListView rows. Each row shows the product's name, offer,
 * price with a struck-through old price, image, wishlist heart, and a cart control that is either
 * an add button or a quantity stepper. Tapping the row or the image opens Productdetail with the
 * product id. Cart and wishlist taps first need a stored customer id, otherwise they open Login,
 * and a network connection; they then call Add_Cart or Add_Wishlist. On success those methods
 * change the Latest item in place and call notifyDataSetChanged so getView redraws it, and
 * Add_Cart passes the server's cart count to the NewArrival screen through setanimation.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CYROMEX.Client.GCShopee.Activity.NewArrival;
import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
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

public class NewArrivalAdapter extends BaseAdapter
{
    /**
     * Kept as an Activity rather than a plain Context because the click handlers call
     * overridePendingTransition on it after starting a screen.
     */
    Activity context;
    LayoutInflater inflater;
    String url = "";
    NewArrival home;

    /**
     * Recreated on every cart or wishlist tap, and isInternetPresent is overwritten with its
     * result each time, so both only hold the outcome of the latest tap.
     */
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    KProgressHUD hud;

    /**
     * The constructor replaces this empty list with the caller's own list reference, so the
     * in-place updates made by Add_Cart and Add_Wishlist change that same list.
     */
    List<Latest> item = new ArrayList<>();

    public NewArrivalAdapter(Activity context, List<Latest> item, NewArrival home)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.item = item;
        this.home = home;
        this.url = url;
    }

    @Override
    public int getCount()
    {
        return item.size();
    }

    @Override
    public Object getItem(int position)
    {
        return item.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids only stay meaningful while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder mViewHolder = null;

        // A view is inflated and its children looked up only when there is no recycled row; the
        // holder is stored in the tag so later binds skip findViewById.
        if (convertView == null)
        {
            mViewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.layout_newarrivallist, parent, false);
            mViewHolder.txtrs1 = (TextView) convertView.findViewById(R.id.txtrs1);
            mViewHolder.txtrs2 = (TextView) convertView.findViewById(R.id.txtrs2);
            mViewHolder.txtnotification = (TextView) convertView.findViewById(R.id.txtnotification);
            mViewHolder.txtoffer = (TextView) convertView.findViewById(R.id.txtoffer);
            mViewHolder.imgheart = (ImageView) convertView.findViewById(R.id.imgheart);
            mViewHolder.imgnoti = (ImageView) convertView.findViewById(R.id.imgnoti);
            mViewHolder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);

            mViewHolder.lngone = (LinearLayout) convertView.findViewById(R.id.lngone);
            mViewHolder.relative = (LinearLayout) convertView.findViewById(R.id.relative);
            mViewHolder.lnstock = (LinearLayout) convertView.findViewById(R.id.lnstock);
            mViewHolder.imgadd = (ImageView) convertView.findViewById(R.id.imgadd);
            mViewHolder.imgadda = (ImageView) convertView.findViewById(R.id.imgadda);
            mViewHolder.imgsub = (ImageView) convertView.findViewById(R.id.imgsub);
            mViewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
            mViewHolder.txtadd = (TextView) convertView.findViewById(R.id.txtadd);

            convertView.setTag(mViewHolder);
        } else
        {
            //Get viewholder we already created
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind because recycled rows move between positions; this
        // one captures the final position parameter of the current bind.
        mViewHolder.rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent mintent = new Intent(context, Productdetail.class);
                mintent.putExtra("product_id", "" + item.get(position).getId());
                context.startActivity(mintent);
                context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });


        mViewHolder.txtnotification.setText(item.get(position).getName());

        // An offer of 0 hides the label with INVISIBLE, which keeps its space in the layout; an
        // offer of 15 shows "15 % off".
        if (item.get(position).getOffer() == 0)
        {
            mViewHolder.txtoffer.setVisibility(View.INVISIBLE);
        } else
        {
            mViewHolder.txtoffer.setVisibility(View.VISIBLE);
            mViewHolder.txtoffer.setText(item.get(position).getOffer() + " % off");
        }

        // The price text is only written when the price is present.
        if (item.get(position).getPrice() != null)
        {
            mViewHolder.txtrs1.setText(context.getResources().getString(R.string.rupee) + " "+item.get(position).getPrice());
        }

        // An old price of exactly 0.0 hides the field with GONE; otherwise it is shown after the
        // rupee string and a space, and the strike-through flag is OR-ed into the existing paint
        // flags so other flags stay set.
        if(item.get(position).getOldPrice() == 0.0f)
        {
            mViewHolder.txtrs2.setVisibility(View.GONE);
        }else
        {
            mViewHolder.txtrs2.setVisibility(View.VISIBLE);
            mViewHolder.txtrs2.setText(context.getResources().getString(R.string.rupee) +" "+
                    item.get(position).getOldPrice());
            mViewHolder.txtrs2.setPaintFlags(mViewHolder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The image is loaded only for a non-empty URL, with the placeholder drawable shown while
        // Picasso loads it.
        if (!item.get(position).getImage().equals(""))
        {
            Picasso.with(context).load(item.get(position).getImage())
                    .placeholder(R.drawable.gc_shoppee_sq).into(mViewHolder.imgnoti);
        }

        // The position is stored in the view's tag and read back in the click handler, so a tap
        // always uses the position of the most recent bind.
        mViewHolder.imgnoti.setTag(position);
        mViewHolder.imgnoti.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int pos = (int) v.getTag();
                Intent mintent = new Intent(context, Productdetail.class);
                mintent.putExtra("product_id", "" + item.get(pos).getId());
                context.startActivity(mintent);
                context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        // Only a wishlist value of 1 shows the red heart; any other value shows the gray one.
        if (item.get(position).getIsWishlist() == 1)
        {
            mViewHolder.imgheart.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_red));
        } else
        {
            mViewHolder.imgheart.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_gray));
        }

        /*CART*/
        if (item.get(position).getIsCart() == 1 && item.get(position).getCartQty() >= 1)
        {
            // For an item in the cart with a quantity of at least 1, the add button is hidden and
            // the stepper is shown with minus, plus and the count; a quantity of 3 shows "3 ".
            mViewHolder.relative.setVisibility(View.GONE);
            mViewHolder.lngone.setVisibility(View.VISIBLE);
            mViewHolder.imgsub.setVisibility(View.VISIBLE);
            mViewHolder.imgadda.setVisibility(View.VISIBLE);
            mViewHolder.txt.setVisibility(View.VISIBLE);
            mViewHolder.txt.setText(item.get(position).getCartQty() + " ");
        } else
        {
            // Otherwise the add button shows and the whole stepper is hidden.
            mViewHolder.relative.setVisibility(View.VISIBLE);
            mViewHolder.lngone.setVisibility(View.GONE);
            mViewHolder.imgsub.setVisibility(View.GONE);
            mViewHolder.imgadda.setVisibility(View.GONE);
            mViewHolder.txt.setVisibility(View.GONE);
        }

        if (item.get(position).getStockQty() != null)
        {
            // Stock of 2 or less shows the stock notice and hides the add button. A null stock is
            // treated like ample stock, where the add button shows unless the stepper does.
            if (item.get(position).getStockQty() <= 2)
            {
                // The stepper set just above is left as it is, so an item already in the cart
                // keeps its stepper even when stock is low.
                mViewHolder.lnstock.setVisibility(View.VISIBLE);
                mViewHolder.relative.setVisibility(View.GONE);
            } else
            {
                mViewHolder.lnstock.setVisibility(View.GONE);
                // The add button only shows when the stepper is hidden; with stock of 5 and a cart
                // quantity of 2, the stepper is visible and the add button stays gone.
                mViewHolder.relative.setVisibility(mViewHolder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        } else
        {
            mViewHolder.lnstock.setVisibility(View.GONE);
            mViewHolder.relative.setVisibility(mViewHolder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        mViewHolder.imgadda.setTag(position);
        mViewHolder.imgadda.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty stored customer id is treated as logged out: the Login screen opens and
                // no request is sent.
                String customer_id = SharedPreferenceManager.getcustomer_id(context);
                if (customer_id.equals(""))
                {
                    Intent login = new Intent(context, Login.class);
                    context.startActivity(login);
                    context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else
                {
                    int pos = (int) v.getTag();
                    int value = item.get(pos).getCartQty();
                    // The server receives the new total quantity, not a step, so a current
                    // quantity of 2 is sent as 3.
                    int add = value + 1;

                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent)
                    {
                        Toasty.warning(context, "Please check your network_eror connection and try again!",
                                Toast.LENGTH_LONG, true).show();
                    } else
                    {
                        // Quantity is capped at 10: when the count is already 10, add becomes 11
                        // and the tap does nothing, with no message.
                        if (add <= 10)
                        {
                            Add_Cart(pos, add);
                        }
                    }
                }
            }
        });

        mViewHolder.imgsub.setTag(position);
        mViewHolder.imgsub.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String customer_id = SharedPreferenceManager.getcustomer_id(context);
                if (customer_id.equals(""))
                {
                    Intent login = new Intent(context, Login.class);
                    context.startActivity(login);
                    context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else
                {
                    int pos = (int) v.getTag();
                    int value = item.get(pos).getCartQty();
                    // There is no lower bound here; from a quantity of 1 this sends 0, which
                    // Add_Cart treats as removing the item from the cart.
                    int sub = value - 1;

                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent)
                    {
                        Toasty.warning(context, "Please check your network_eror connection and try again!",
                                Toast.LENGTH_LONG, true).show();
                    } else
                    {
                        Add_Cart(pos, sub);
                    }
                }
            }
        });

        mViewHolder.relative.setTag(position);
        mViewHolder.relative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String customer_id = SharedPreferenceManager.getcustomer_id(context);
                if (customer_id.equals(""))
                {
                    Intent login = new Intent(context, Login.class);
                    context.startActivity(login);
                    context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else
                {
                    int pos = (int) v.getTag();

                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent)
                    {
                        Toasty.warning(context, "Please check your network_eror connection and try again!",
                                Toast.LENGTH_LONG, true).show();
                    } else
                    {
                        // The add button always sends quantity 1 instead of adding to the current
                        // quantity; it is only visible when the item has no cart quantity shown.
                        Add_Cart(pos, 1);
                    }
                }
            }
        });

        mViewHolder.imgheart.setTag(position);
        mViewHolder.imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String customer_id = SharedPreferenceManager.getcustomer_id(context);
                if (customer_id.equals(""))
                {
                    Intent login = new Intent(context, Login.class);
                    context.startActivity(login);
                    context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else
                {
                    int pos = (int) v.getTag();
                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent)
                    {
                        Toasty.warning(context, "Please check your network_eror connection and try again!",
                                Toast.LENGTH_LONG, true).show();
                    } else
                    {
                        // The same call is used to add and to remove, because Add_Wishlist flips
                        // the local flag on each success.
                        Add_Wishlist(pos);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Shows a progress dialog and sends user_id, product_id and the absolute quantity to
     * "add_to_cart" through geturl. The callback first dismisses the dialog. If the response has
     * success true, it updates the item and redraws the list. If success is false, nothing
     * changes. If the JSON fails to parse or lacks "success", an error toast is shown.
     */
    public void Add_Cart(final int pos, final int value)
    {
        MyProgressDialog.Showdialogue(context);
        final ArrayList<param> paramArrayList = new ArrayList<>();
        paramArrayList.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        paramArrayList.add(new param("product_id", "" + item.get(pos).getId()));
        paramArrayList.add(new param("qty", "" + value));
        new geturl().getdata(context, new MyAsyncTaskCallback()
        {
            @Override
            public void onAsyncTaskComplete(String data)
            {
                try
                {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj = new JSONObject(data);
                    if (jobj.getBoolean("success"))
                    {
                        // optInt yields 0 when the response has no "cart_item", and that 0 is then
                        // passed on to setanimation.
                        int cart_item = jobj.optInt("cart_item");
                        // The cart flag is set first and reset only for a value of 0, so a removal
                        // leaves the flag at 0 and the quantity at 0, which getView draws as the
                        // add button.
                        item.get(pos).setIsCart(1);
                        item.get(pos).setCartQty(value);
                        if (value == 0)
                        {
                            item.get(pos).setIsCart(0);
                        }
                        notifyDataSetChanged();
                        // Called after the redraw so the NewArrival screen can react to the new
                        // total count of items in the cart.
                        home.setanimation(cart_item);
                    }
                } catch (Exception e)
                {
                    Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, paramArrayList, "add_to_cart");
    }

    /**
     * Sends user_id, product_id and a fixed qty of "1" to "add_to_wishlist". On success the local
     * wishlist flag is flipped between 1 and 0 instead of being read from the response, and the
     * list is redrawn. Parse errors show the same error toast as Add_Cart.
     */
    public void Add_Wishlist(final int pos)
    {
        MyProgressDialog.Showdialogue(context);
        final ArrayList<param> paramArrayList = new ArrayList<>();
        paramArrayList.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        paramArrayList.add(new param("product_id", "" + item.get(pos).getId()));
        paramArrayList.add(new param("qty", "1"));
        new geturl().getdata(context, new MyAsyncTaskCallback()
        {
            @Override
            public void onAsyncTaskComplete(String data)
            {
                try
                {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj = new JSONObject(data);
                    if (jobj.getBoolean("success"))
                    {
                        if (item.get(pos).getIsWishlist().intValue() == 1)
                        {
                            item.get(pos).setIsWishlist(0);
                        } else
                        {
                            item.get(pos).setIsWishlist(1);
                        }
                        notifyDataSetChanged();
                    }

                } catch (Exception e)
                {
                    Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, paramArrayList, "add_to_wishlist");
    }

    /**
     * Holds the child views of one inflated row so a recycled row reuses them; getView fills every
     * field except ratingbar.
     */
    class ViewHolder
    {
        TextView txtnotification, txtrs1, txtrs2, txtadd, txt, txtoffer;
        RatingBar ratingbar;
        ImageView imgheart, imgnoti, imgadd, imgsub, imgadda;
        RelativeLayout rel;

        LinearLayout lngone, relative, lnstock;
    }
}
