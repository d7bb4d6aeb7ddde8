/*
 * Lists clearance-sale products fetched from the server and keeps a cart badge in the toolbar in
 * step with the count the server returns. Each onResume, and each try-again tap that finds a
 * connection, calls Clearance_Sale. Clearance_Sale posts the user id and the current sort and
 * price filters, parses the reply with Gson into sale and rebuilds the RecyclerView adapter. The
 * filter screen is started for result with code 100; onActivityResult stores its choices, and the
 * onResume that follows reloads with them. The reply's cart_item count drives setanimation, whose
 * CountDownTimer keeps re-bouncing the badge until the count drops to zero or the screen is
 * destroyed.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Adapter.ClearanceSaleAdapter;
import com.CYROMEX.Client.GCShopee.Model.getclearancesale.Clearance_Sale;
import com.CYROMEX.Client.GCShopee.Model.getclearancesale.Datum;
import com.CYROMEX.Client.GCShopee.Model.getclearancesale.Product;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Userpage.Login;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClearanceSale extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView reccloths, recelectronic, recelectronic1;
    ImageView imgcart, imgfilter, imgheart;
    List<Product> products = new ArrayList<>();
    AdView adlayout;
    /**
     * Both filters start empty, so the first load asks for the unfiltered list; they keep their
     * last values for every later reload.
     */
    String sort_by = "";
    String Price_range = "";

    LinearLayout lnviewall;

    TextView txttitle, txttryagain, txtclear;
    RelativeLayout relnetworkerror;
    LinearLayout lndata, lnclear;
    ConnectionDetector cd;
    ClearanceSaleAdapter adapter;
    boolean isInternetPresent = false;
    List<Datum> sale = new ArrayList<>();
    /**
     * Holds the one live timer of the badge loop; every path that starts a new timer cancels this
     * one first, so at most one runs.
     */
    CountDownTimer cTimer;
    TextView txtcart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_clearancesale);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

        adlayout = findViewById(R.id.adlayout);

        imgcart = findViewById(R.id.imgcart);
        txtcart = findViewById(R.id.txtcart);
        imgheart = findViewById(R.id.imgheart);
        imgfilter = findViewById(R.id.imgfilter);

        reccloths = findViewById(R.id.recclear);

        lnviewall = findViewById(R.id.lnviewall);

        txttitle = findViewById(R.id.txttitle);
        txttryagain = findViewById(R.id.txttryagain);
        txtclear = findViewById(R.id.txtclear);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        lndata = findViewById(R.id.lndata);
        lnclear = findViewById(R.id.lnclear);

        //AD Mob Banner
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adlayout.loadAd(adRequest);

        cd = new ConnectionDetector(this);

        isInternetPresent = cd.isConnectingToInternet();

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(ClearanceSale.this);

                isInternetPresent = cd.isConnectingToInternet();

                // Unlike the onResume check, a restored connection here triggers a reload straight
                // away instead of waiting for the next resume.
                if (isInternetPresent == false) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Clearance_Sale();
                }
            }
        });


        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ClearanceSale.this, Filter.class);
                // Request code 100 is the value onActivityResult checks to pick up the chosen
                // filters.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });


        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wishlist and cart both need a logged-in user; otherwise Login opens instead. The
                // same rule applies to the cart icon below.
                if (!SharedPreferenceManager.getlogin(ClearanceSale.this)) {

                    Intent intent = new Intent(ClearanceSale.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent intent = new Intent(ClearanceSale.this, Wishlist.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }
            }
        });


        imgcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPreferenceManager.getlogin(ClearanceSale.this)) {

                    Intent intent = new Intent(ClearanceSale.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent intent = new Intent(ClearanceSale.this, Cart.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the filter screen changes the filters; backing out of Filter
        // keeps the old ones. No reload is made here: onResume, which runs next, sends the new
        // values.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            sort_by = data.getStringExtra("sort_by");
            Price_range = data.getStringExtra("price_range");
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cart badge's bounce loop ends with the screen.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cd = new ConnectionDetector(ClearanceSale.this);

        isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent == false) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {

            relnetworkerror.setVisibility(View.GONE);

            // Reloads on every return to the foreground, which also refreshes the cart badge after
            // a visit to the cart, wishlist, login or filter screen.
            Clearance_Sale();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }


    public void Clearance_Sale() {
        // The dialog is shown before the request and dismissed first thing in the callback, before
        // any parsing, so a malformed reply still clears it.
        MyProgressDialog.Showdialogue(this);


        // Sent under the action name passed as getdata's last argument. "" + makes price_range a
        // string object even when the field holds null.
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        params.add(new param("sort_by", sort_by));
        params.add(new param("price_range", "" + Price_range));

        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String output) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    relnetworkerror.setVisibility(View.GONE);

                    JSONObject object = new JSONObject(output);

                    // getBoolean throws when "success" is missing or not a boolean, which lands in
                    // the catch and shows the error toast. optInt instead falls back to 0, which
                    // hides the badge.
                    boolean success = object.getBoolean("success");
                    int cartitemcount = object.optInt("cart_item");

                    // When success is false nothing else changes: the previous list, adapter and
                    // badge stay as they were.
                    if (success) {
                        Clearance_Sale sale1 = new Gson().fromJson(output, Clearance_Sale.class);
                        sale = sale1.getData();

                        setanimation(cartitemcount);
                        // A new adapter and layout manager are set on every successful load, so
                        // the whole list is rebound rather than updated in place.
                        adapter = new ClearanceSaleAdapter(ClearanceSale.this, sale, ClearanceSale.this);
                        reccloths.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                                RecyclerView.VERTICAL, false));
                        reccloths.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // Reached on JSON or Gson parse failures and on any exception while rebuilding
                    // the list; the dialog was already dismissed above.
                    Toasty.error(ClearanceSale.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }


            }
        }, params, "get_all_clearance_products");

    }

    /**
     * For example, a count of 3 shows "3" on the badge and starts the bounce loop; a count of 0
     * hides the badge and stops any running loop.
     */
    public void setanimation(int count) {
        if (count == 0) {

            txtcart.setVisibility(View.GONE);

        } else {
            txtcart.setVisibility(View.VISIBLE);
            txtcart.setText("" + count);

        }
        if (count == 0) {

            if (cTimer != null) {
                cTimer.cancel();
            }

        } else {
            setanimation();
        }
    }

    public void setanimation() {

        if (cTimer != null) {
            cTimer.cancel();
        }
        // A 7000 ms timer whose onFinish calls this method again, so the badge bounces now and
        // then again every 7 seconds. onTick is empty, so only the end of each run matters.
        cTimer = new CountDownTimer(7000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                setanimation();
            }
        };
        cTimer.start();

        // Plays a 1000 ms bounce with repeat(1) on the badge each time the loop restarts.
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .repeat(1)
                .playOn(txtcart);
    }
}
