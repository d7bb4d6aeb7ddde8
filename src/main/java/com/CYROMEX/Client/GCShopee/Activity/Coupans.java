/*
 * Shows the current customer's coupons from the server and lets them type a promo code to apply,
 * returning the applied coupon to the calling screen. onCreate sets up the toolbar, banner ad and
 * network-error panel. The first load, the try-again button and the apply button each recheck
 * connectivity before calling Get_Coupan or Apply_Coupan. Both requests send the customer id from
 * SharedPreferenceManager through geturl.getdata, and each callback dismisses the progress dialog,
 * checks the JSON "success" flag and parses the reply with Gson into GetCoupan. The coupan field
 * holds the data of whichever response arrived last.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.CYROMEX.Client.GCShopee.Adapter.CoupanAdapter;
import com.CYROMEX.Client.GCShopee.Model.getcart.AppliedCoupon;
import com.CYROMEX.Client.GCShopee.Model.getcoupan.Datum;
import com.CYROMEX.Client.GCShopee.Model.getcoupan.GetCoupan;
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
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Coupans extends AppCompatActivity {
    LinearLayout lnnocart;
    /**
     * Replaced by the parsed data of each successful response, never added to in place.
     */
    List<Datum> coupan = new ArrayList<>();
    RelativeLayout relnetworkerror;
    TextView txtpromocode, txtapply, txttryagain;
    ConnectionDetector cd;
    /**
     * Refreshed from a new ConnectionDetector before every request, so it only reflects the state
     * at the last check.
     */
    boolean isInternetPresent = false;
    CoupanAdapter adapter;
    ListView lstcoupan;
    /**
     * Static, so it is shared by every instance of this activity and lives on after the activity
     * finishes.
     */
    public static List<AppliedCoupon> appliedCoupon = new ArrayList<>();
    AdView adlayout;
    KProgressHUD hud;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing gradient drawable only logs the NotFoundException, so the screen still opens
        // with the default background.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_coupans);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so the action bar is present here;
        // tapping the up arrow reaches onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The navigation icon exists because home-as-up was enabled above; it is tinted white with
        // SRC_IN.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        adlayout = findViewById(R.id.adlayout);
        lstcoupan = findViewById(R.id.lstcoupan);
        lnnocart = findViewById(R.id.lnnocart);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        txttryagain = findViewById(R.id.txttryagain);
        txtpromocode = findViewById(R.id.txtpromocode);
        txtapply = findViewById(R.id.txtapply);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is loaded into adlayout from the layout.
        adlayout.loadAd(adRequest);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        // With no connection only the error panel is shown and no request is made until try again
        // succeeds.
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Get_Coupan();
        }

        txttryagain.setOnClickListener(view -> {
            cd = new ConnectionDetector(Coupans.this);
            isInternetPresent = cd.isConnectingToInternet();
            if (!isInternetPresent) {
                relnetworkerror.setVisibility(View.VISIBLE);
            } else {
                relnetworkerror.setVisibility(View.GONE);
                Get_Coupan();
            }
        });

        txtpromocode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Apply only appears once the code has two or more characters, e.g. "A" hides it
                // and "AB" shows it.
                if(charSequence.length() > 1) {
                    txtapply.setVisibility(View.VISIBLE);
                } else {
                    txtapply.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Apply rechecks connectivity on each tap, as try again does, before sending the code.
        txtapply.setOnClickListener(view -> {
            cd = new ConnectionDetector(Coupans.this);
            isInternetPresent = cd.isConnectingToInternet();
            if (!isInternetPresent) {
                relnetworkerror.setVisibility(View.VISIBLE);
            } else {
                relnetworkerror.setVisibility(View.GONE);
                Apply_Coupan();
            }
        });

    }

    /**
     * Posts user_id to "get_coupons" and, on success, binds a new CoupanAdapter over the parsed
     * list to lstcoupan.
     */
    public void Get_Coupan() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> parameters = new ArrayList<param>();
        parameters.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        geturl geturl = new geturl();
        geturl.getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String data) {
                relnetworkerror.setVisibility(View.GONE);
                try {
                    // The dialog is dismissed before parsing, so a parse failure still closes it.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject object = new JSONObject(data);
                    // When success is false the list keeps whatever adapter it had, or none, and
                    // only the empty view can show.
                    if (object.getBoolean("success") == true) {
                        Gson gson = new Gson();
                        GetCoupan coupanlist = gson.fromJson(data, GetCoupan.class);
                        coupan = coupanlist.getData();
                        adapter = new CoupanAdapter(Coupans.this, coupan);
                        lstcoupan.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Toasty.error(Coupans.this, "Oops something went wrong..", Toast.LENGTH_LONG,
                            true).show();
                    e.printStackTrace();
                }
                // Set after every response, so lnnocart shows whenever the list has no adapter or
                // no rows.
                lstcoupan.setEmptyView(lnnocart);
            }
        }, parameters, "get_coupons");
    }

    /**
     * Posts user_id and the typed code as "coupon" to "apply_coupon"; a successful reply closes
     * this screen with a result.
     */
    public void Apply_Coupan() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> parameters = new ArrayList<param>();
        parameters.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        parameters.add(new param("coupon", "" + txtpromocode.getText().toString()));
        geturl geturl = new geturl();
        geturl.getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String data) {
                relnetworkerror.setVisibility(View.GONE);
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject object = new JSONObject(data);
                    if (object.getBoolean("success") == true) {
                        Gson gson = new Gson();
                        GetCoupan coupanlist = gson.fromJson(data, GetCoupan.class);
                        // Only the first entry of the reply is returned; an empty list makes
                        // get(0) throw, the catch shows the toast and the screen stays open.
                        coupan = coupanlist.getData();
                        Intent intent = new Intent();
                        // putExtra takes a Datum here, so Datum must be Serializable or Parcelable
                        // for this call to compile; the caller reads it under the key "coupan".
                        intent.putExtra("coupan", coupan.get(0));
                        setResult(RESULT_OK, intent);
                        finish();
                        // The transition is overridden right after finish so the closing animation
                        // uses these two resources.
                        Coupans.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                } catch (Exception e) {
                    Toasty.error(Coupans.this, "Oops something went wrong..", Toast.LENGTH_LONG,
                            true).show();
                    e.printStackTrace();
                }
            }
        }, parameters, "apply_coupon");
    }


    /**
     * Every menu item, including the up arrow, closes the screen without calling setResult, so the
     * caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        Coupans.this.overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
