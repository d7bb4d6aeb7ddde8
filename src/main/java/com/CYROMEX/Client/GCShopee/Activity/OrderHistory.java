/*
 * Lists the orders returned by the get_user_order request for the stored customer id. Every
 * onResume checks connectivity and either shows the network-error panel or calls Get_Order(),
 * which on success replaces orderarray and builds a new HistoryAdapter over it. The try-again
 * button repeats the same check and load.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.HistoryAdapter;
import com.CYROMEX.Client.GCShopee.Model.getallorders.Datum;
import com.CYROMEX.Client.GCShopee.Model.getallorders.GetAllOrders;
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

public class OrderHistory extends AppCompatActivity {

    Toolbar toolbar;
    AdView adlayout;
    LinearLayout lnempty;
    ConnectionDetector cd;
    RelativeLayout relnetworkerror;
    RelativeLayout relorder;
    TextView txttryagain;
    ListView lsthistory;
    HistoryAdapter adapter;
    /**
     * Replaced by each successful load; it starts empty, so it is not null before the first
     * response.
     */
    List<Datum> orderarray = new ArrayList<>();
    boolean isInternetPresent = false;
    int orderid = 0;
    String coupan_id = "", total = "", totalRs = "", address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing gradient drawable only logs, so the screen opens with the default background.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_orderhistory);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        txttryagain = findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        relorder = findViewById(R.id.relorder);
        adlayout = findViewById(R.id.adlayout);
        lsthistory = findViewById(R.id.lsthistory);
        lnempty = findViewById(R.id.lnempty);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecks connectivity on each tap; while offline the error panel stays and
                // nothing is requested.
                cd = new ConnectionDetector(OrderHistory.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Get_Order();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the screen with the slide-out animation.
        finish();

        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first open and on each return, so the order list is fetched again every time the
        // screen comes back into view.
        cd = new ConnectionDetector(OrderHistory.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Get_Order();
        }
    }

    /**
     * Fetches all orders for the stored customer id; the progress dialog shown here is dismissed
     * inside the callback.
     */
    public void Get_Order() {
        MyProgressDialog.Showdialogue(OrderHistory.this);
        final ArrayList<param> params = new ArrayList<>();
        // The customer id is the only parameter; no paging or filter is sent.
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(OrderHistory.this)));

        new geturl().getdata(OrderHistory.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String data) {
                // Set before parsing so lnempty shows whenever the list has no adapter or no rows,
                // even when parsing throws.
                lsthistory.setEmptyView(lnempty);
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    // relorder is made visible on any response, before the success check.
                    relorder.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(data);
                    // getBoolean throws if success is missing, which ends in the generic error
                    // toast; a false value shows no message and leaves any previous adapter in
                    // place.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        GetAllOrders allorders = new Gson().fromJson(data, GetAllOrders.class);
                        orderarray = allorders.getData();
                        // A new adapter is built on each load, so a fetch fully replaces the rows
                        // shown.
                        adapter = new HistoryAdapter(OrderHistory.this, orderarray, OrderHistory.this);
                        lsthistory.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Toasty.error(OrderHistory.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "get_user_order");
    }
}
