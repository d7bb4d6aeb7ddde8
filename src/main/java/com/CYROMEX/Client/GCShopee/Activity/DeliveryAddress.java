/*
 * Lists the current customer's saved delivery addresses from the server and opens AddAddress with
 * type "Add" from either the button or the list's header row. Getaddress runs on create, on try
 * again and on every onRestart, so coming back from AddAddress reloads the list. Each response
 * dismisses the progress dialog, checks the JSON "success" flag and parses with Gson into
 * GetAddress. It then either empties the list so lnmyadd shows, or attaches the header and a new
 * DeliveryAddressAdapter. The getadress field holds the data of the most recent successful
 * response.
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

import com.CYROMEX.Client.GCShopee.Adapter.DeliveryAddressAdapter;
import com.CYROMEX.Client.GCShopee.Model.getaddress.Datum;
import com.CYROMEX.Client.GCShopee.Model.getaddress.GetAddress;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.ListViewUtil;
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

public class DeliveryAddress extends AppCompatActivity {
    ScrollView scrolladdress;
    Button btnmyadd;
    LinearLayout lnmyadd, lnheader;
    ListViewUtil lstmyadd;
    RelativeLayout relnetworkerror;
    TextView txttryagain;
    ListView listmyadd1;
    /**
     * Replaced by each successful response's data, never added to in place.
     */
    List<Datum> getadress = new ArrayList<>();
    DeliveryAddressAdapter adapter;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    Toolbar toolbar;
    /**
     * Inflated once in onCreate and reused on every reload, so the same view is removed and
     * re-added each time.
     */
    ViewGroup header;
    AdView adlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // A missing gradient drawable only logs the exception, so the screen still opens.
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_deliveryaddress);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The navigation icon exists because home-as-up was enabled above; it is tinted white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        relnetworkerror = (RelativeLayout) findViewById(R.id.relnetworkerror);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        listmyadd1 = (ListView) findViewById(R.id.listmyadd1);
        btnmyadd = (Button) findViewById(R.id.btnmyadd);
        lnmyadd = (LinearLayout) findViewById(R.id.lnmyadd);
        scrolladdress = (ScrollView) findViewById(R.id.scrolladdress);
        lstmyadd = (ListViewUtil) findViewById(R.id.lstmyadd);
        adlayout = (AdView) findViewById(R.id.adlayout);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is loaded into adlayout from the layout.
        adlayout.loadAd(adRequest);

        // Opens AddAddress in "Add" mode; the list is refreshed by onRestart when that screen
        // closes.
        btnmyadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeliveryAddress.this, AddAddress.class);
                intent.putExtra("type", "Add");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        // Inflating with listmyadd1 as parent but without attaching gives the header list layout
        // params; it is attached later by addHeaderView.
        header = (ViewGroup) getLayoutInflater().inflate(R.layout.listview_header, listmyadd1, false);
        lnheader = header.findViewById(R.id.lnheader);
        // The header row does the same as the add button, with a different transition.
        lnheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeliveryAddress.this, AddAddress.class);
                intent.putExtra("type", "Add");
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        // With no connection only the error panel is shown and no request is made until try again
        // succeeds.
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Getaddress();

        }

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new detector is built on each tap, so the check reflects the connection at
                // that moment.
                cd = new ConnectionDetector(DeliveryAddress.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Getaddress();
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity returns from being stopped, for example after
        // AddAddress finishes, so saved addresses are fetched again.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Getaddress();

        }
        super.onRestart();
    }

    /**
     * Posts user_id to "get_address" and rebuilds the list from the reply.
     */
    public void Getaddress() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> parameters = new ArrayList<param>();
        parameters.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        geturl geturl = new geturl();
        geturl.getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String data) {
                // The scroll view is shown for any response, even one that later fails to parse.
                scrolladdress.setVisibility(View.VISIBLE);
                try {
                    // Dismissed before parsing, so a bad reply still closes the dialog.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject object = new JSONObject(data);
                    if (object.getBoolean("success") == true) {
                        Gson gson = new Gson();
                        GetAddress getAddress = gson.fromJson(data, GetAddress.class);
                        getadress = getAddress.getData();

                        // An empty result shows the add-address layout, and the old adapter goes so
                        // that no removed address stays shown. The header row is only added when
                        // there is at least one entry.
                        if (getadress.isEmpty()) {
                            listmyadd1.setAdapter(null);
                            listmyadd1.setEmptyView(lnmyadd);
                        } else {
                            // header is set in onCreate, so it is always removed before being
                            // added; this keeps a single header row across repeated reloads.
                            if (header != null) {
                                listmyadd1.removeHeaderView(header);
                            }
                            listmyadd1.addHeaderView(header);
                            // A fresh adapter is built for each successful reply instead of
                            // updating the old one.
                            adapter = new DeliveryAddressAdapter(DeliveryAddress.this, getadress);
                            listmyadd1.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    Toasty.error(DeliveryAddress.this, "Oops something went wrong..", Toast.LENGTH_LONG,
                            true).show();
                    e.printStackTrace();
                }
                // Set after every response, including failures, so lnmyadd shows whenever the list
                // has no adapter or no rows.
                listmyadd1.setEmptyView(lnmyadd);
            }
        }, parameters, "get_address");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes this screen with the slide transition.
        finish();
        DeliveryAddress.this.overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Nothing reloads here; refreshing happens in onRestart and onCreate.
        super.onResume();
    }
}
