/*
 * Shows a two-column grid of products for one category and listing type, loaded from the
 * "get_all_product" call, with a cart badge, wishlist and cart shortcuts and a filter screen.
 * onCreate reads the category, type and title extras from the launching intent and wires the
 * views. Each onResume checks connectivity and either shows the network-error panel or calls
 * GetAll_Product. Its callback feeds the adapter, switches between the empty-state layout and the
 * grid, and passes the cart count to setanimation, whose CountDownTimer loop re-bounces the badge
 * until a zero count or onDestroy cancels it. Sort and price choices from the Filter screen are
 * kept in fields and sent with the next fetch.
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
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Adapter.ViewAllAdapter;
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

public class Viewall extends AppCompatActivity {

    /**
     * relnetworkerror is the offline panel holding the retry text; relview holds the grid and is
     * swapped with lndata, the empty-state layout, after each successful fetch.
     */
    RelativeLayout relnetworkerror, relview;
    LinearLayout lndata;
    KProgressHUD hud;
    TextView txttryagain, empty_list_view, txttitle;
    AdView adlayout;
    ImageView imgcart, imgheart, imgfilter;
    FrameLayout imgframe;
    Toolbar toolbar;
    TextView txtcart;
    ConnectionDetector cd;
    /**
     * Passed to the adapter at construction; the response callback later points this field at each
     * response's data list.
     */
    List<Datum> getallproduct = new ArrayList<>();
    RecyclerView grdviewall;
    ViewAllAdapter adapter;
    /**
     * The one timer behind the badge bounce loop, kept so a new loop, a zero count or onDestroy
     * can cancel the running one.
     */
    CountDownTimer cTimer;
    String type = "";
    /**
     * Nothing in this class changes offset, so every request sends offset 0 with limit 20.
     */
    int offset = 0;
    int limit = 20;
    /**
     * c_id, type and from come from the intent extras in onCreate; c_id and type go unchanged into
     * every request.
     */
    String c_id = "";
    String from = "";
    /**
     * Empty until the Filter screen returns RESULT_OK; then sent with every later fetch.
     */
    String sort_by = "";
    String Price_range = "";
    boolean isInternetPresent = false;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window draw the status bar area with the gradient background; a missing
        // drawable is only logged, so the screen still opens.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_viewall);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tints the up arrow white; SRC_IN keeps the icon's shape and replaces its colour.
        toolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        imgfilter = (ImageView) findViewById(R.id.imgfilter);
        adlayout = (AdView) findViewById(R.id.adlayout);
        grdviewall = (RecyclerView) findViewById(R.id.grdviewall);
        empty_list_view = (TextView) findViewById(R.id.empty_list_view);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        txttitle = (TextView) findViewById(R.id.txttitle);
        relnetworkerror = (RelativeLayout) findViewById(R.id.relnetworkerror);
        relview = (RelativeLayout) findViewById(R.id.relview);
        lndata = (LinearLayout) findViewById(R.id.lndata);
        imgcart = (ImageView) toolbar.findViewById(R.id.imgcart);
        imgheart = (ImageView) toolbar.findViewById(R.id.imgheart);
        txtcart = (TextView) findViewById(R.id.txtcart);
        imgframe = (FrameLayout) findViewById(R.id.imgframe);
        // Resets the static action flag on Productdetail each time this screen is created.
        Productdetail.action = false;
        AdView adview = new AdView(Viewall.this);
        adview.setAdSize(AdSize.BANNER);
        // Requests an ad for the banner declared in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        // All three extras are required: a missing "from" gives null, and the equals check below
        // then throws.
        c_id = getIntent().getExtras().getString("category_id");
        type = getIntent().getExtras().getString("type");
        from = getIntent().getExtras().getString("from");

        // An empty title extra leaves the layout's own title text in place.
        if (!from.equals("")) {
            txttitle.setText("" + from);
        }

        adapter = new ViewAllAdapter(this, getallproduct, this);
        GridLayoutManager gridviewAll = new GridLayoutManager(this, 2);
        grdviewall.setLayoutManager(gridviewAll);
        grdviewall.setAdapter(adapter);
        // Turns off the grid's nested scrolling, so it does not take part in a parent's nested
        // scroll.
        ViewCompat.setNestedScrollingEnabled(grdviewall, false);

        // Retry rechecks the connection itself instead of waiting for onResume; while still
        // offline it keeps the panel up and warns with a toast.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(Viewall.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                    Toasty.warning(Viewall.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    GetAll_Product();
                }
            }
        });

        // Wishlist and cart both need a signed-in user; when SharedPreferenceManager reports no
        // login, the tap opens Login instead.
        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.getlogin(Viewall.this)) {

                    Intent intent = new Intent(Viewall.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);

                } else {
                    Intent intent = new Intent(Viewall.this, Wishlist.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }
            }
        });

        // The whole badge frame, not only the icon, is the cart's tap target.
        imgframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.getlogin(Viewall.this)) {

                    Intent intent = new Intent(Viewall.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent intent = new Intent(Viewall.this, Cart.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }
            }
        });

        // Request code 100 is the one onActivityResult checks for.
        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Viewall.this, Filter.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            sort_by = data.getStringExtra("sort_by");
            Price_range = data.getStringExtra("price_range");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        cd = new ConnectionDetector(Viewall.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            GetAll_Product();
        }
    }

    /**
     * Sends the user id, category, type, paging and filter values to the "get_all_product" call of
     * geturl. The progress dialog stays up until the callback dismisses it.
     */
    public void GetAll_Product() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> parameters = new ArrayList<>();
        parameters.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        parameters.add(new param("category_id", c_id));
        parameters.add(new param("type", type));
        parameters.add(new param("limit", limit + ""));
        parameters.add(new param("offset", offset + ""));
        parameters.add(new param("sort_by", sort_by));
        parameters.add(new param("price_range", Price_range + ""));
        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Dismissing before parsing closes the dialog even when the body turns out to
                    // be malformed.
                    MyProgressDialog.Dismiss_Dialogue();
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when "success" is missing, which ends in the catch toast.
                    // optInt falls back to 0, so a response without cart_item hides the badge.
                    boolean status = jsonObject.getBoolean("success");
                    int cartitemcount = jsonObject.optInt("cart_item");
                    // When success is false, only the dialog and error panel change; the grid and
                    // badge stay as they were.
                    if (status) {
                        Gson gson = new Gson();
                        // Gson parses the same body a second time into the typed model that
                        // carries the product list.
                        GetAllProduct model = gson.fromJson(result, GetAllProduct.class);
                        getallproduct = model.getData();
                        adapter.addAll(getallproduct);
                        adapter.notifyDataSetChanged();
                        // For example, a category with 0 products shows lndata and hides relview;
                        // any non-empty page does the reverse.
                        if (getallproduct.isEmpty() && getallproduct.size() <= 0) {
                            lndata.setVisibility(View.VISIBLE);
                            relview.setVisibility(View.GONE);
                        } else {
                            lndata.setVisibility(View.GONE);
                            relview.setVisibility(View.VISIBLE);
                        }
                        // Every product response carries the cart count, so the badge is refreshed
                        // on each successful fetch.
                        setanimation(cartitemcount);
                    }
                } catch (Exception e) {
                    Toasty.error(Viewall.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, parameters, "get_all_product");
    }

    /**
     * Example: a count of 3 shows "3" and starts the bounce loop; 0 hides the badge and cancels
     * any running loop instead of starting one.
     */
    public void setanimation(int count) {
        if (count == 0) {
            txtcart.setVisibility(View.GONE);

        } else {
            txtcart.setVisibility(View.VISIBLE);
            txtcart.setText(count + "");

        }

        if (count == 0) {
            if (cTimer != null) {
                cTimer.cancel();
            }
        } else {
            setanimation();
        }
    }

    // Bounces the cart badge and schedules the next bounce 7 seconds later.
    public void setanimation() {
        // Cancelling first keeps a single loop alive; without it, each fetch would start one more
        // timer.
        if (cTimer != null) {
            cTimer.cancel();
        }
        // The one-second tick does nothing. Only onFinish matters, and it calls this method again,
        // so the loop runs until something cancels cTimer.
        cTimer = new CountDownTimer(7000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                setanimation();
            }
        }.start();
        // Plays a one-second bounce on the badge text.
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .repeat(1)
                .playOn(txtcart);
    }
}
