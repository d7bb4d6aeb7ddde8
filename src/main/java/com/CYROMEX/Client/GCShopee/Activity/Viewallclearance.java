/*
 * Lists clearance-sale products of one category in a two-column grid, loaded from the
 * "get_category_clearance_products" call, with a cart badge, wishlist and cart icons and a filter
 * screen. onCreate reads the category, type and title extras and wires the views and listeners.
 * onResume and the retry text both check connectivity, call clearAll on the adapter and then
 * Clearance_Sale, so each new page is added to a just-cleared adapter. The callback hands the cart
 * count to setanimation, whose CountDownTimer re-bounces the badge every 7 seconds until a zero
 * count or onDestroy cancels it. Filter results are stored in fields and picked up by the fetch in
 * the following onResume.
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

import com.CYROMEX.Client.GCShopee.Adapter.ClearancesaleViewallAdapter;
import com.CYROMEX.Client.GCShopee.Model.getcategoryclearanceproducts.ClearanceSaleViewall;
import com.CYROMEX.Client.GCShopee.Model.getcategoryclearanceproducts.Datum;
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

public class Viewallclearance extends AppCompatActivity {
    RecyclerView grdviewall;
    /**
     * relnetworkerror is the offline panel with the retry text; relview (the grid) and lndata (the
     * empty state) are toggled against each other after a successful fetch.
     */
    RelativeLayout relnetworkerror, relview;
    TextView txttryagain, empty_list_view, txttitle;
    LinearLayout lndata;
    /**
     * Passed to the adapter at construction; each successful response points this field at the new
     * data list.
     */
    List<Datum> item = new ArrayList<>();
    ClearancesaleViewallAdapter adapter;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    /**
     * Holds the running badge timer so it can be cancelled before a new loop starts, on a zero
     * count, or in onDestroy.
     */
    CountDownTimer cTimer;
    AdView adlayout;
    ImageView imgcart, imgheart, imgfilter;
    Toolbar toolbar;
    String type = "";
    /**
     * Sent as the limit on every request; this screen sends no offset parameter.
     */
    int limit = 10;
    TextView txtcart;
    /**
     * cat_id comes from the "category_id" extra and is sent with every request.
     */
    String cat_id = "";
    String from = "";
    /**
     * Set when Filter returns RESULT_OK and sent with every later fetch; both stay empty until
     * then.
     */
    String sort_by = "";
    String Price_range = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw the status bar area over the gradient background; a missing
        // drawable is only logged, so the screen still opens.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_viewallclearance);
        // Resets the static action flag on Productdetail each time this screen is created.
        Productdetail.action = false;

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tints the up arrow white; SRC_IN keeps the icon's outline and swaps its colour.
        toolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        adlayout = (AdView) findViewById(R.id.adlayout);
        imgfilter = (ImageView) findViewById(R.id.imgfilter);
        grdviewall = (RecyclerView) findViewById(R.id.grdviewall);
        empty_list_view = (TextView) findViewById(R.id.empty_list_view);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        txttitle = (TextView) findViewById(R.id.txttitle);
        relnetworkerror = (RelativeLayout) findViewById(R.id.relnetworkerror);
        imgcart = (ImageView) toolbar.findViewById(R.id.imgcart);
        imgheart = (ImageView) toolbar.findViewById(R.id.imgheart);
        txtcart = (TextView) findViewById(R.id.txtcart);
        relview = (RelativeLayout) findViewById(R.id.relview);
        lndata = (LinearLayout) findViewById(R.id.lndata);
        AdView adview = new AdView(Viewallclearance.this);
        adview.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests an ad for the banner declared in the layout.
        adlayout.loadAd(adRequest);
        // onResume checks connectivity again before fetching, replacing this first reading.
        cd = new ConnectionDetector(Viewallclearance.this);
        isInternetPresent = cd.isConnectingToInternet();

        // All three extras must be present: a missing "from" gives null, and the equals check
        // below throws.
        cat_id = getIntent().getExtras().getString("category_id");
        type = getIntent().getExtras().getString("type");
        from = getIntent().getExtras().getString("from");

        if (!from.equals("")) {
            txttitle.setText("" + from);
        }

        // Retry rechecks the connection on tap. Unlike the other screen's retry it shows no toast
        // while still offline, and it clears the adapter before fetching, just as onResume does.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(Viewallclearance.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    adapter.clearAll();
                    Clearance_Sale();
                }
            }
        });

        // Built after the retry listener is registered but still inside onCreate, so the adapter
        // exists before any tap can reach that listener.
        adapter = new ClearancesaleViewallAdapter(this, item, this);
        GridLayoutManager gridviewAll = new GridLayoutManager(this, 2);
        grdviewall.setLayoutManager(gridviewAll);
        grdviewall.setAdapter(adapter);
        // With nested scrolling off, the grid does not take part in a parent's nested scroll.
        grdviewall.setNestedScrollingEnabled(false);

        // Request code 100 matches the check in onActivityResult.
        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Viewallclearance.this, Filter.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        // Wishlist and cart need a signed-in user; when SharedPreferenceManager reports no login,
        // the tap goes to Login instead.
        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.getlogin(Viewallclearance.this)) {

                    Intent intent = new Intent(Viewallclearance.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);

                } else {
                    Intent intent = new Intent(Viewallclearance.this, Wishlist.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }
            }
        });

        // Here the tap target for the cart is the toolbar's cart icon itself.
        imgcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.getlogin(Viewallclearance.this)) {

                    Intent intent = new Intent(Viewallclearance.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent intent = new Intent(Viewallclearance.this, Cart.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Android calls this before onResume when returning from Filter, so the onResume fetch
        // already uses the new sort and price values. Other request codes, or a result other than
        // RESULT_OK, keep the earlier filters.
        super.onActivityResult(requestCode, resultCode, data);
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
        cd = new ConnectionDetector(Viewallclearance.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.clearAll();
            }
            Clearance_Sale();
        }
    }

    /**
     * Sends the user id, category, limit and filter values to geturl's
     * "get_category_clearance_products" call; the progress dialog stays up until the callback
     * dismisses it.
     */
    public void Clearance_Sale() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> parameters = new ArrayList<>();
        parameters.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        parameters.add(new param("category_id", cat_id + ""));
        parameters.add(new param("limit", "" + limit));
        parameters.add(new param("sort_by", sort_by));
        parameters.add(new param("price_range", Price_range + ""));
        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Dismissing before parsing closes the dialog even when the body is malformed.
                    MyProgressDialog.Dismiss_Dialogue();
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "success" makes getBoolean throw and ends in the catch toast. A
                    // missing cart_item reads as 0 through optInt, which hides the badge.
                    boolean status = jsonObject.getBoolean("success");
                    int cartitemcount = jsonObject.optInt("cart_item");
                    if (status) {
                        Gson gson = new Gson();
                        // Gson parses the same body again into the typed model that holds the
                        // product list.
                        ClearanceSaleViewall clearance = gson.fromJson(result, ClearanceSaleViewall.class);
                        item = clearance.getData();
                        // The badge is updated before the adapter, so if a later step throws, the
                        // badge already shows the new count while the catch shows its toast.
                        setanimation(cartitemcount);
                        adapter.addAll(item);
                        adapter.notifyDataSetChanged();

                        // For example, an empty clearance list shows lndata and hides relview; a
                        // list of 10 does the reverse.
                        if (!item.isEmpty() && item.size() > 0) {
                            lndata.setVisibility(View.GONE);
                            relview.setVisibility(View.VISIBLE);
                        } else {
                            lndata.setVisibility(View.VISIBLE);
                            relview.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {
                    Toasty.error(Viewallclearance.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, parameters, "get_category_clearance_products");
    }

    /**
     * Example: a count of 12 shows "12" and starts the bounce loop; 0 hides the badge and cancels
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
        // Cancelling first keeps a single loop alive; otherwise every fetch would add one more
        // timer.
        if (cTimer != null) {
            cTimer.cancel();
        }
        // The one-second tick does nothing. onFinish calls this method again, so the loop repeats
        // until the timer is cancelled.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }


}
