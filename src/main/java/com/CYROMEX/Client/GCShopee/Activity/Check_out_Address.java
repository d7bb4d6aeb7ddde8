/*
 * Shows the signed-in customer's saved delivery addresses during checkout and records which one
 * they pick. On creation and on each restart it checks connectivity. When offline it shows a retry
 * panel; otherwise it calls Getaddress, which posts the customer id to "get_address", parses the
 * reply with Gson into getadress and binds it through Checkout_Address_Adapter below a clickable
 * add-address header. Select_Address posts the chosen row's id to "select_address" and keeps that
 * Datum in selectmodel on success. The button and the header both open AddAddress, and returning
 * from it refetches the list through onRestart.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.Checkout_Address_Adapter;
import com.CYROMEX.Client.GCShopee.Model.getaddress.Datum;
import com.CYROMEX.Client.GCShopee.Model.getaddress.GetAddress;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Check_out_Address extends AppCompatActivity {
    Button btnmyadd;
    ListView listmyadd1;
    LinearLayout lnmyadd;
    ScrollView scrolladdress;
    ViewGroup header;
    LinearLayout lnheader;
    RelativeLayout relnetworkerror;
    TextView txttryagain;
    ConnectionDetector cd;

    boolean isInternetPresent = false;

    Checkout_Address_Adapter my_address_adapter;
    AdView adlayout;
    Toolbar toolbar;
    TextView txtmyadd;

    /**
     * Replaced wholesale by each successful fetch; Select_Address indexes into whatever list is
     * current at the time it is called.
     */
    List<Datum> getadress= new ArrayList<>();
    /**
     * Set only from a successful select_address reply, so it stays null until one arrives.
     */
    private Datum selectmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window w=getWindow();
            // Drawing system bar backgrounds with the translucent status flag cleared lets the
            // window's gradient drawable show behind the status bar; a missing drawable is only
            // logged so the screen still opens.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        }
        catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        setContentView(R.layout.activity_deliveryaddress);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here only because the toolbar was installed on the line
        // above; the up arrow it enables is handled by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        btnmyadd=findViewById(R.id.btnmyadd);
        listmyadd1=findViewById(R.id.listmyadd1);
        lnmyadd=findViewById(R.id.lnmyadd);
        scrolladdress=findViewById(R.id.scrolladdress);
        relnetworkerror=findViewById(R.id.relnetworkerror);
        txttryagain=findViewById(R.id.txttryagain);
        adlayout = findViewById(R.id.adlayout);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        btnmyadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list header below starts the same screen with the same extra, so both entry
                // points behave alike.
                Intent inte=new Intent(Check_out_Address.this,AddAddress.class);
                inte.putExtra("type","Add");
                startActivity(inte);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });


        // Inflated once with attachToRoot false, so the same view can be removed and re-added as
        // the list header on every fetch.
        header = (ViewGroup) getLayoutInflater().inflate(R.layout.listview_header, listmyadd1, false);
        lnheader=header.findViewById(R.id.lnheader);

        lnheader.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent inte=new Intent(Check_out_Address.this,AddAddress.class);
            inte.putExtra("type","Add");
            startActivity(inte);
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        });

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the connectivity check from onCreate; the panel stays visible
                // until a connection is found, and a fetch starts only then.
                cd = new ConnectionDetector(Check_out_Address.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Getaddress();
                }
            }
        });

        cd = new ConnectionDetector(Check_out_Address.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Getaddress();
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not just home, closes the screen with the slide animation.
        this.finish();
        this.overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back to this screen, for example from AddAddress, so a newly
        // saved address appears without reopening it.
        cd = new ConnectionDetector(Check_out_Address.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Getaddress();
        }
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void Getaddress () {
        // Dismissed as the first step of the reply handler, before parsing, so a malformed reply
        // still clears the dialog.
        MyProgressDialog.Showdialogue(Check_out_Address.this);

        ArrayList<param> postvalue=new ArrayList<>();
        postvalue.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Check_out_Address.this)));

        new geturl().getdata(Check_out_Address.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String response) {
                // The scroll container becomes visible on any reply, successful or not.
                scrolladdress.setVisibility(View.VISIBLE);
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj=new JSONObject(response);

                    boolean rs=jobj.getBoolean("success");{
                     // A reply with success false leaves the previous list and adapter in place
                     // and shows no message.
                     if(rs==true){
                          final GetAddress myaddress=new Gson().fromJson(response,GetAddress.class);
                          getadress=myaddress.getData();
                          // Empty data clears the adapter and makes lnmyadd the placeholder shown
                          // instead of rows.
                          if(getadress.isEmpty()){
                              listmyadd1.setAdapter(null);
                              listmyadd1.setEmptyView(lnmyadd);
                          }
                          else{
                              // Removing before adding keeps a repeated fetch, such as one after
                              // onRestart, from stacking a second copy of the header.
                              if(header!=null){
                                  listmyadd1.removeHeaderView(header);
                              }
                              listmyadd1.addHeaderView(header);
                               my_address_adapter =new Checkout_Address_Adapter(Check_out_Address.this,getadress);
                              listmyadd1.setAdapter(my_address_adapter);
                          }
                     }
                    }

                } catch (Exception e) {
                    Toasty.error(Check_out_Address.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
                // Reapplied after every reply, including failures, so lnmyadd shows whenever the
                // list has nothing to display.
                listmyadd1.setEmptyView(lnmyadd);
            }


        }, postvalue, "get_address");
    }

    /**
     * position indexes getadress directly, and get throws before any request is sent if it is out
     * of range. No progress dialog is shown for this request.
     */
    public void Select_Address(final int position)
    {
        ArrayList<param> postvalue = new ArrayList<>();
        postvalue.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Check_out_Address.this)));
        // Captured before the request so the callback records the address that was actually sent.
        final Datum picked = getadress.get(position);
        postvalue.add(new param("address_id",  "" +(picked.getId())));

        new geturl().getdata(Check_out_Address.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String response) {
                try {

                    JSONObject jobj = new JSONObject(response);
                    boolean success = jobj.getBoolean("success");

                    if (success) {
                        // The address sent is the one recorded, even if a refetch replaced the
                        // list meanwhile.
                        selectmodel = picked;
                    } else {
                        // On failure the server's "message" text is shown; a reply without that
                        // key throws and falls through to the generic toast.
                        Toasty.error(Check_out_Address.this, jobj.getString("message"), Toast.LENGTH_LONG, true).show();
                    }

                } catch (Exception e) {
                    Toasty.error(Check_out_Address.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, postvalue, "select_address");
    }

}
