/*
 * Lists the user's saved addresses for checkout. Each row shows name, type, flat, street, locality
 * and pincode, with a radio button marking the active address. Checking a radio button while a
 * connection is present posts the address id to select_address. On success the chosen address goes
 * back to the calling activity as its result and the activity finishes. Rows are reused through a
 * ViewHolder tag, and the radio listener is detached during binding so only user changes trigger a
 * request.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Checkout_Address_Adapter extends BaseAdapter {
    List<com.CYROMEX.Client.GCShopee.Model.getaddress.Datum> item=new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Held as an AppCompatActivity because selectadd sets the result on it and finishes it.
     */
    AppCompatActivity context;

    KProgressHUD hud;
    Dialog dialog;
    Button yes,no;
    private com.CYROMEX.Client.GCShopee.Model.getaddress.Datum selectmodel;
    /**
     * Shared by all radio listeners. Each check replaces cd and overwrites this flag.
     */
    boolean isInternetPresent = false;
    ConnectionDetector cd;
    public Checkout_Address_Adapter(AppCompatActivity context, List<com.CYROMEX.Client.GCShopee.Model.getaddress.Datum> item) {
        this.context=context;
        inflater= LayoutInflater.from(this.context);
        this.item=item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_checkoutaddlist, parent, false);
            holder = new ViewHolder();

            holder.imgmore= view.findViewById(R.id.imgmore);
            holder.txtname = view.findViewById(R.id.txtname);
            holder.txthome = view.findViewById(R.id.txthome);
            holder.txtflat = view.findViewById(R.id.txtflat);
            holder.txtpincode = view.findViewById(R.id.txtpincode);
            holder.radio= view.findViewById(R.id.radio);
            holder.txtlocality=view.findViewById(R.id.txtlocality);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only an active status of exactly 1 shows as checked. Any other value shows as unchecked.
        // The listener of the row's previous bind is cleared first, so setChecked fires nothing.
        holder.radio.setOnCheckedChangeListener(null);
        if(item.get(position).getActiveStatus() == 1)
        {
            holder.radio.setChecked(true);
        }
        else
        {
            holder.radio.setChecked(false);
        }
        holder.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked sends a request. Unchecking sends nothing.
                if(buttonView.isChecked())
                {
                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();

                    } else {
                        selectadd(position);
                    }
                }
            }
        });


        // The pincode appears both at the end of the locality line and in its own view.
        holder.txthome.setText(item.get(position).getAddressType()+",");
        holder.txtname.setText(item.get(position).getUserPrefix()+" "+item.get(position).getName().toString()+",");
        holder.txtflat.setText(item.get(position).getFlat()+","+item.get(position).getStreet()+",");
        holder.txtlocality.setText(item.get(position).getLocality()+","+item.get(position).getPincode()+".");
        holder.txtpincode.setText(item.get(position).getPincode()+".");


        return view;
    }

    /**
     * Posts the user id and the address id at position to select_address, without a progress
     * dialog. On success the selected Datum goes back to the caller under the address extra with
     * RESULT_OK, and the activity finishes and plays the slide transition. When success is false
     * the toast shows the text false. A parse failure shows the generic error toast.
     */
    public void selectadd(int position) {

                final ArrayList<param> data = new ArrayList<>();
                data.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
                data.add(new param("address_id", ""+item.get(position).getId()));

                geturl geturl = new geturl();
                MyAsyncTaskCallback myAsyncTaskCallback = s -> {
                    try {
                        final JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("success");

                        if (status) {
                                Intent intent = new Intent();
                                intent.putExtra("address",item.get(position));
                                context.setResult(AppCompatActivity.RESULT_OK,intent);
                                context.finish();
                                context.overridePendingTransition(R.anim.slide_enter,R.anim.slide_out);
                        } else {
                            Toasty.error(context, "" + status, Toast.LENGTH_LONG, true).show();
                        }


                    } catch (Exception e) {
                        Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                        e.printStackTrace();
                    }

                };
                geturl.getdata(context, myAsyncTaskCallback, data, "select_address");

            }


    /**
     * Caches the row's child views. It is set as the row tag on inflation and reused for recycled
     * rows.
     */
    static class ViewHolder {
        TextView txtname, txthome,txtflat,txtpincode,txtlocality;
        ImageView imgmore;
        RadioButton radio;


    }


}
