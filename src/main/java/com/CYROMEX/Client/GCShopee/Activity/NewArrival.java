/*
 * Shows the newest products from the get_home request in a list, with a cart badge, wishlist and
 * filter shortcuts in the toolbar, and a banner ad. Every onResume checks connectivity and either
 * shows the network-error panel or calls Home(), which sends the stored customer id and the
 * current sort and price filters, then builds a new adapter from the response. The Filter screen
 * returns its choices through onActivityResult into sort_by and Price_range, and the next Home()
 * call sends them. The response's cart count goes to setanimation, which shows or hides the badge
 * and keeps a CountDownTimer loop bouncing it until the count is zero or the screen is destroyed.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.NewArrivalAdapter;
import com.CYROMEX.Client.GCShopee.Model.gethome.GetHome;
import com.CYROMEX.Client.GCShopee.Model.gethome.Latest;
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
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewArrival extends AppCompatActivity {

    Toolbar toolbar;
    AdView adlayout;
    ConnectionDetector cd;
    KProgressHUD hud;
    ImageView imgcart, imgfilter, imgheart;
    FrameLayout imgframe;
    ListView lstnewarrival;
    LinearLayout lnempty;
    TextView txtcart, txtemptywish;
    NewArrivalAdapter adapter;
    RelativeLayout relnetworkerror;
    TextView txttryagain;

    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    boolean isInternetPresent = false;
    /**
     * Replaced by each successful Home() response and handed to a new adapter; it starts empty, so
     * it is not null before the first load.
     */
    List<Latest> latests = new ArrayList<>();
    /**
     * Holds the one running bounce timer; setanimation() cancels it before starting another, and
     * both the zero-count path and onDestroy cancel it to stop the loop.
     */
    CountDownTimer cTimer;
    /**
     * Filter choices from the Filter screen's last RESULT_OK return; empty strings until then, and
     * sent on every Home() call.
     */
    String sort_by = "";
    String Price_range = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing gradient drawable only logs the error, so the screen still opens with the
            // default window background.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_newarrival);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        adlayout = findViewById(R.id.adlayout);
        imgframe = findViewById(R.id.imgframe);
        imgcart = (ImageView) toolbar.findViewById(R.id.imgcart);
        imgfilter = (ImageView) toolbar.findViewById(R.id.imgfilter);
        imgheart = (ImageView) toolbar.findViewById(R.id.imgheart);
        txtcart = (TextView) findViewById(R.id.txtcart);
        txtemptywish = findViewById(R.id.txtemptywish);
        lstnewarrival = (ListView) findViewById(R.id.lstnewarrival);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        lnempty = findViewById(R.id.lnempty);
        txttryagain = findViewById(R.id.txttryagain);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewArrival.this, Filter.class);
                // Request code 100 is what onActivityResult matches to read the chosen sort and
                // price range back.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The wishlist needs a logged-in user; otherwise Login opens instead, and onResume
                // reloads this list when the user comes back.
                if (!SharedPreferenceManager.getlogin(NewArrival.this)) {
                    Intent intent = new Intent(NewArrival.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent intent = new Intent(NewArrival.this, Wishlist.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }
            }
        });

        imgframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.getlogin(NewArrival.this)) {
                    Intent intent = new Intent(NewArrival.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent intent = new Intent(NewArrival.this, Cart.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }

            }
        });

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecks connectivity on each tap; while still offline the error panel stays up
                // and no request is sent.
                cd = new ConnectionDetector(NewArrival.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Home();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter request with RESULT_OK updates the filters; a cancelled Filter screen
        // leaves the previous values. Android calls this before onResume, so the reload there
        // already sends the new values.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // If an extra is absent, getStringExtra gives null: sort_by is then sent as null,
                // while the "" + in Home() turns a null Price_range into the text "null".
                sort_by = data.getStringExtra("sort_by");
                Price_range = data.getStringExtra("price_range");

            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes this screen with the slide-out animation.
        finish();

        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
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
        // Runs on first open and on every return, so the list and cart badge refresh after the
        // Filter, Cart, Wishlist or Login screens close.
        cd = new ConnectionDetector(NewArrival.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Home();
        }
    }

    /**
     * Fetches the new-arrival list through the get_home call; the progress dialog shown here is
     * dismissed first thing in the callback, before any parsing, so a malformed response still
     * clears it.
     */
    public void Home() {
        MyProgressDialog.Showdialogue(NewArrival.this);
        final ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(NewArrival.this)));
        params.add(new param("sort_by", sort_by));
        params.add(new param("price_range", "" + Price_range));
        new geturl().getdata(NewArrival.this, new MyAsyncTaskCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAsyncTaskComplete(String data) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(data);
                    // getBoolean throws when success is missing, which lands in the catch and
                    // shows the generic error toast; optInt instead defaults cart_item to 0, which
                    // hides the badge.
                    boolean success = jsonObject.getBoolean("success");
                    int cartitemno = jsonObject.optInt("cart_item");
                    // When success is false nothing changes: any previous adapter stays and no
                    // message is shown.
                    if (success) {
                        GetHome home = new Gson().fromJson(data, GetHome.class);
                        setanimation(cartitemno);
                        latests = home.getLatest();

                        // A fresh adapter is built on every load rather than updating the old one,
                        // so the rows match the latest response.
                        adapter = new NewArrivalAdapter(NewArrival.this, latests, NewArrival.this);
                        lstnewarrival.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    Toasty.error(NewArrival.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
                // Set after the try so it applies on success, failure or exception alike; the
                // ListView shows lnempty whenever it has no adapter or no rows.
                lstnewarrival.setEmptyView(lnempty);

            }
        }, params, "get_home");
    }

    /**
     * Applies a cart count to the badge. Example: cart_item 3 shows "3" and starts the bounce
     * loop; cart_item 0 hides the badge and cancels any running loop, so a count that drops to
     * zero after a reload stops the bouncing.
     */
    public void setanimation(int cartsize) {
        if (cartsize == 0) {
            txtcart.setVisibility(View.GONE);
        } else {
            txtcart.setVisibility(View.VISIBLE);
            txtcart.setText("" + cartsize);
        }

        if (cartsize == 0) {
            if (cTimer != null) {
                cTimer.cancel();
            }
        } else {
            setanimation();
        }


    }

    // Bounces the cart badge and schedules the next bounce after 7 seconds.
    public void setanimation() {
        // Cancelling first keeps at most one timer alive, since both a reload and the timer's own
        // onFinish call this method.
        if (cTimer != null) {
            cTimer.cancel();
        }
        cTimer = new CountDownTimer(7000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Calling back into this method is what makes the loop: it replaces cTimer and
                // bounces again, until a zero count or onDestroy cancels it.
                setanimation();
            }
        }.start();
        // The bounce lasts 1000 ms with one repeat, ending well inside the 7000 ms gap before the
        // next one.
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .repeat(1)
                .playOn(txtcart);
    }
}
