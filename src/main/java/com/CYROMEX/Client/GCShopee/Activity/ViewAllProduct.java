/*
 * Lists products for one category in a two-column RecyclerView, next to a cart-count badge that
 * bounces while the cart holds items. onResume drives loading: when online it clears the adapter
 * and calls GetAll_Product. GetAll_Product sends user, category, type, limit, offset, sort and
 * price range to get_all_product through geturl, parses a successful reply with Gson into the
 * adapter, and toggles the empty-state and list containers. Sort and price values come back from
 * Filter under request code 100 and are used by the fetch in the next onResume. The heart and cart
 * icons open Login for logged-out users, and Wishlist or Cart otherwise.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Adapter.View_All_Adapter;
import com.CYROMEX.Client.GCShopee.Model.getallproduct.Datum;
import com.CYROMEX.Client.GCShopee.Model.getallproduct.GetAllProduct;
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

public class ViewAllProduct extends AppCompatActivity {
    /**
     * Self-restarting timer behind the badge bounce. It is null until the first non-zero cart
     * count arrives.
     */
    CountDownTimer cTimer = null;
    ImageView imgfilter;
    View_All_Adapter viewallAdapter;
    ImageView imgcart, imgheart;
    Toolbar toolbar;
    TextView txttitle, txttryagain;
    RecyclerView grdviewall;
    RelativeLayout relnetworkerror;
    AdView adlayout;
    FrameLayout imgframe;
    TextView txtcart, empty_list_view;
    RelativeLayout relview;
    LinearLayout lndata;

    /**
     * Replaced on each successful fetch by the response's data list, which is then passed to the
     * adapter's addAll.
     */
    List<Datum> getallproduct = new ArrayList<>();
    String type = "";
    /**
     * Sent as limit=20 and offset=0 on every request, since nothing in this screen changes either
     * value.
     */
    int offset = 0;
    int limit = 20;
    ConnectionDetector cd;
    String cat_id = "";
    String from = "";
    KProgressHUD hud;
    /**
     * Both stay empty strings until the filter screen returns an OK result.
     */
    String sort_by = "";
    String Price_range = "";
    boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewallproduct);

        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Clears a static flag shared with Productdetail every time this list screen is created.
        Productdetail.action = false;
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        imgfilter = findViewById(R.id.imgfilter);
        adlayout = findViewById(R.id.adlayout);
        grdviewall = findViewById(R.id.grdviewall);
        empty_list_view = findViewById(R.id.empty_list_view);
        txttryagain = findViewById(R.id.txttryagain);
        txttitle = findViewById(R.id.txttitle);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        // The cart and heart icons are looked up inside the toolbar's own view tree.
        imgcart = toolbar.findViewById(R.id.imgcart);
        imgheart = toolbar.findViewById(R.id.imgheart);
        txtcart = findViewById(R.id.txtcart);
        imgframe = findViewById(R.id.imgframe);
        relview = findViewById(R.id.relview);
        lndata = findViewById(R.id.lndata);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        cd = new ConnectionDetector(ViewAllProduct.this);
        isInternetPresent = cd.isConnectingToInternet();

        // Extras must carry category_id, type and from. A null from makes the equals test below
        // throw.
        cat_id = getIntent().getExtras().getString("category_id");
        type = getIntent().getExtras().getString("type");
        from = getIntent().getExtras().getString("from");

        if (!from.equals("")) { // use the caller's title when one is given
            txttitle.setText(from + "");
        }

        // The adapter is created further down in onCreate, but a click can only arrive after
        // onCreate returns. Clearing it before the fetch mirrors onResume, because results are
        // added with addAll.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(ViewAllProduct.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                    Toasty.warning(ViewAllProduct.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    viewallAdapter.clearAll();
                    GetAll_Product();
                }
            }
        });
        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wishlist needs a logged-in user. Without one, the tap goes to Login instead.
                if (!SharedPreferenceManager.getlogin(ViewAllProduct.this)) {
                    Intent in = new Intent(ViewAllProduct.this, Login.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent in = new Intent(ViewAllProduct.this, Wishlist.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }

            }
        });
        // Tapping the badge frame opens the cart, behind the same login check as the heart.
        imgframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPreferenceManager.getlogin(ViewAllProduct.this)) {
                    Intent in = new Intent(ViewAllProduct.this, Login.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent in = new Intent(ViewAllProduct.this, Cart.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }

            }
        });

        // The adapter starts from the empty list. Fetched products reach it later through addAll,
        // not by reassigning this reference.
        viewallAdapter = new View_All_Adapter(ViewAllProduct.this, getallproduct,this);
        // Two products per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        grdviewall.setLayoutManager(mLayoutManager);
        grdviewall.setAdapter(viewallAdapter);
        grdviewall.setNestedScrollingEnabled(false);




        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ViewAllProduct.this, Filter.class);
                // Request code 100 is what onActivityResult matches to accept the filter's reply.
                startActivityForResult(in, 100);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply with code 100 updates sort and price. An OK reply is assumed to carry
        // data, since it is read without a null check. onResume runs right after this callback on
        // return, so the new values reach the very next fetch.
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

        // Each resume while online reloads the list and cart count, so coming back from Filter,
        // Cart or Wishlist refreshes the screen.
        cd = new ConnectionDetector(ViewAllProduct.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            // Clearing first stops the addAll in the fetch from stacking onto the previous
            // results.
            if (viewallAdapter != null) {
                viewallAdapter.clearAll();
            }
            GetAll_Product();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

    public void GetAll_Product() {
        // The dialog is dismissed as the first step of the callback, before any parsing that could
        // throw.
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> params = new ArrayList<>();
        // Every value is sent as a string. Sort and price range go out as empty strings until the
        // filter returns values.
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        params.add(new param("category_id", "" + cat_id));
        params.add(new param("type", type));
        params.add(new param("limit", "" + limit));
        params.add(new param("offset", "" + offset));
        params.add(new param("sort_by", sort_by));
        params.add(new param("price_range", "" + Price_range));
        // The parameters and the get_all_product name are passed together, and the callback
        // receives the response body as a String.
        new geturl().getdata(ViewAllProduct.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    // Any parsed reply, even one with success false, hides the error panel.
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when success is missing, which ends in the error toast.
                    // optInt gives 0 when cart_item is absent, and 0 hides the badge.
                    Boolean status = jsonObject.getBoolean("success");
                    int cart_item = jsonObject.optInt("cart_item");
                    // When success is false, nothing below runs. The adapter, already cleared by
                    // the caller, stays empty, and the empty-state view is not toggled.
                    if (status) {
                        GetAllProduct allproduct = new Gson().fromJson(result, GetAllProduct.class);
                        getallproduct = allproduct.getData();
                        setanimation(cart_item);
                        viewallAdapter.addAll(getallproduct);
                        viewallAdapter.notifyDataSetChanged();
                        // An empty page shows lndata in place of the relview list container. A
                        // null data array fails by this line at the latest and ends in the error
                        // toast.
                        if (getallproduct.isEmpty() || getallproduct.size() <= 0) {
                            lndata.setVisibility(View.VISIBLE);
                            relview.setVisibility(View.GONE);
                        } else {
                            lndata.setVisibility(View.GONE);
                            relview.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    Toasty.error(ViewAllProduct.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }

            }
        }, params, "get_all_product");

    }

    /**
     * Sets the badge and starts or stops its bounce loop. For example, 3 shows "3" and starts
     * bouncing, while 0 hides the badge and cancels any running timer.
     */
    public void setanimation(int cart_item) {
        if (cart_item == 0) {
            txtcart.setVisibility(View.GONE);
        } else {
            txtcart.setVisibility(View.VISIBLE);
            txtcart.setText(cart_item + "");
        }

        if (cart_item == 0) {
            if (cTimer != null) {
                cTimer.cancel();
            }
        } else {
            setanimation();
        }

    }

    /**
     * Cancelling the previous timer first keeps only one loop alive. Each new 7-second timer calls
     * back here in onFinish, giving one bounce burst about every 7 seconds until it is cancelled.
     */
    public void setanimation() {
        if (cTimer != null) {
            cTimer.cancel();
        }
        // The timer ticks every second, but onTick does nothing; only onFinish matters.
        cTimer = new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setanimation();
            }
        }.start();

        // repeat(1) plays the one-second bounce twice, about 2 seconds of motion, so it ends well
        // inside each 7-second cycle.
        YoYo.with(Techniques.Bounce).duration(1000).repeat(1).playOn(txtcart);
    }

}
