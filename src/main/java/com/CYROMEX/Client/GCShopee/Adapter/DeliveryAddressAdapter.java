/*
 * Feeds a ListView with delivery addresses, one row per `Datum`, each showing type, prefixed name,
 * flat, street, locality and pincode. A row's more icon opens a popup menu. Edit starts
 * `AddAddress` with the whole `Datum` as an extra, and Delete opens a confirm dialog. On
 * confirmation `Delete_Adress` calls "delete_address", and on success removes the entry from the
 * list and clears the stored delivery address if it was the deleted one. `dialog`, `no` and `yes`
 * are fields that `Confirm_Delete` replaces each time it runs.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.Activity.AddAddress;
import com.CYROMEX.Client.GCShopee.Model.getaddress.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryAddressAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the `item.remove` in `Delete_Adress` shrinks the caller's list as
     * well.
     */
    List<Datum> item = new ArrayList<>();
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    LayoutInflater inflater;
    KProgressHUD hud;
    AppCompatActivity context;
    Dialog dialog;
    Button no,yes;

    public DeliveryAddressAdapter(AppCompatActivity context, List<Datum> item) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int i) {
        return item.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so it changes for later rows after a delete.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null convertView means a fresh row: views are looked up once and the holder is kept in
        // the view's tag. Recycled rows reuse that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_deliveryaddlist, viewGroup, false);
            holder.imgmore=view.findViewById(R.id.imgmore);
            holder.txtname=view.findViewById(R.id.txtname);
            holder.txthome=view.findViewById(R.id.txthome);
            holder.txtflat=view.findViewById(R.id.txtflat);
            holder.txtpincode=view.findViewById(R.id.txtpincode);
            holder.txtstreet=view.findViewById(R.id.txtstreet);
            holder.txtlocality=view.findViewById(R.id.txtlocality);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every line ends with a comma except the pincode, which ends with a period, so the fields
        // read as one address.
        holder.txthome.setText(item.get(i).getAddressType()+",");
        holder.txtname.setText(item.get(i).getUserPrefix()+" "+item.get(i).getName().toString()+",");
        holder.txtflat.setText(item.get(i).getFlat()+",");
        holder.txtstreet.setText(item.get(i).getStreet()+",");
        holder.txtlocality.setText(item.get(i).getLocality()+",");
        holder.txtpincode.setText(item.get(i).getPincode()+".");
        // The tag carries the position into the click handler, and `pos` is captured as final for
        // the menu listener.
        holder.imgmore.setTag(i);
        holder.imgmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();
                // Wrapping the activity in `CustomPopupTheme` gives the popup that style without
                // changing the activity's theme.
                Context wrapper = new ContextThemeWrapper(context, R.style.CustomPopupTheme);
                PopupMenu popup = new PopupMenu(wrapper, holder.imgmore);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.items, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Choices are told apart by the text of the menu item, so the titles in
                        // the items menu must read exactly Edit and Delete or a tap does nothing.
                        if (menuItem.toString().equals("Edit")) {
                            Intent i = new Intent(context, AddAddress.class);
                            i.putExtra("type", "Edit");
                            // `putExtra` has no plain Object overload, so passing `Datum` here
                            // requires it to be `Serializable` or `Parcelable`.
                            i.putExtra("model", item.get(pos));
                            context.startActivity(i);
                            context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                        } else if (menuItem.toString().equals("Delete")) {
                            Confirm_Delete(pos);
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        return view;
    }
    public void Confirm_Delete(final int pos) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dailog_delete);
        // A transparent window background lets the dialog layout's own shape show without the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.animationName1;
        no = (Button) dialog.findViewById(R.id.no);
        yes = (Button) dialog.findViewById(R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(context);
                // Check for internet connection
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    Toasty.warning(context, "Please check your network_eror connection and try again!", Toasty.LENGTH_LONG, true).show();
                } else {
                    Delete_Adress(pos);
                }
                // The dialog closes in both branches, so with no network the user sees the warning
                // and must reopen Delete to try again.
                dialog.dismiss();
            }
        });
        // Only shows the dialog when it is not already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Calls "delete_address" with the user id and the address id. The progress dialog is dismissed
     * first in the callback, so a failed parse still closes it.
     */
    public void Delete_Adress(int pos) {
        MyProgressDialog.Showdialogue(context);
        ArrayList<param> list = new ArrayList<param>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        list.add(new param("address_id", item.get(pos).getId()+""));
        new geturl().getdata(context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj = new JSONObject(result);
                    boolean success = jobj.getBoolean("success");
                    if (success) {
                        // If the deleted address is the stored delivery address, both the stored
                        // address text and its id are cleared. This check must run before
                        // `remove`, because it reads the item at pos.
                        if(item.get(pos).getId().toString().equals(SharedPreferenceManager.getDeliveryAddressID(context))){
                            SharedPreferenceManager.setAddress(context,"");
                            SharedPreferenceManager.setDeliveryAddressID(context,"");
                        }
                        // Removing by position shifts later entries down by one, and
                        // `notifyDataSetChanged` makes the ListView rebind them with their new
                        // positions.
                        item.remove(pos);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toasty.error(context, "Oops something went wrong..", Toasty.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "delete_address");
    }
    /**
     * Holds one row's views for reuse through the row's tag.
     */
    class ViewHolder {
        TextView  txtname,txthome,txtflat,txtpincode,txtstreet,txtlocality;
        ImageView imgmore;
    }
}
