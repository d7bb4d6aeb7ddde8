/*
 * Lets the user pick a sort order and a price range for the product list, and hands the choice
 * back to the screen that opened it. On open, onCreate sets the slider ceiling from
 * SharedPreferenceManager.getMax_price and restores the last choice from the static
 * SharedPreferenceManager.offerFilter, so that ceiling must be set before any saved start values
 * are applied. The four sort labels each write a code into sort_by, and the slider listener
 * mirrors the range into textMin1/textMax1. Apply saves these back into offerFilter and returns
 * "sort_by" and "price_range" extras with RESULT_OK. Clear sets offerFilter to null and returns
 * empty extras.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.BrandAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.ColorAdapter;
import com.CYROMEX.Client.GCShopee.Model.getallproduct.Datum;
import com.CYROMEX.Client.GCShopee.Model.getallproduct.GetAllProduct;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.ExpandableHeightGridView;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Filter extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relnetworkerror;
    KProgressHUD hud;
    TextView txtempty;
    TextView txttryagain, txtclear, txttitle, txtlow, txthigh, txtpopularity, txtnew;
    AdView adlayout;
    Button btnapply;
    ExpandableHeightGridView grdviewall1, grdviewall2;
    Toolbar toolbar;

    /**
     * Paging values sent with each request: start at item 0 and ask for 20 items.
     */
    int offset = 0;
    int limit = 20;
    String Price_range = "";
    String cat_id = "";
    String type = "";
    String sort_by = "";

    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    List<Datum> getallproduct = new ArrayList<>();
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    private CrystalRangeSeekbar rangeprice;
    private TextView textMin1;
    private TextView textMax1;

    /**
     * Static, so these values outlive any one instance; onCreate reads min1 and max1 to restore
     * the slider.
     */
    public static String price = "", filtter = "", min1 = "", max1 = "";


    /**
     * Starts as a fresh model; setData replaces it with the saved filter, and applyFilter fills it
     * in and publishes it.
     */
    private com.CYROMEX.Client.GCShopee.Model.filter.Filter filter = new com.CYROMEX.Client.GCShopee.Model.filter.Filter();

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window styling is wrapped so a missing gradient drawable only logs, and the screen
        // still opens.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_filter);
        toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() has a value here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        txtclear = findViewById(R.id.txtclear);
        btnapply = findViewById(R.id.btnapply);
        txtempty = (TextView) findViewById(R.id.txtempty);
        txttitle = (TextView) findViewById(R.id.txttitle);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        rangeprice = findViewById(R.id.agerange);
        textMin1 = findViewById(R.id.textMin1);
        textMax1 = findViewById(R.id.textMax1);
        txtlow = findViewById(R.id.txtlow);
        txthigh = findViewById(R.id.txthigh);
        txtnew = findViewById(R.id.txtnew);
        txtpopularity = findViewById(R.id.txtpopularity);
        adlayout = (AdView) findViewById(R.id.adlayout);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adlayout.loadAd(adRequest);

        // Sets both adapters' shared static selection to -1 each time this screen opens.
        BrandAdapter.selectedposition = -1;
        ColorAdapter.selectedposition = -1;

        // The ceiling is set before setData and initSeekBarListener, so the saved start values
        // they apply fall inside the range.
        rangeprice.setMaxValue(SharedPreferenceManager.getMax_price(Filter.this).intValue());
        if (SharedPreferenceManager.offerFilter != null) {
            setData();
        }
        initSeekBarListener();
        initClickListener();
        // Runs after initSeekBarListener, so a non-empty min1 wins over the start values restored
        // from offerFilter. Float.parseFloat throws if min1 or max1 is not numeric, and max1 must
        // also be non-empty.
        if (!min1.equals("")) {
            rangeprice.setMinValue(0);
            rangeprice.setMaxValue(SharedPreferenceManager.getMax_price(Filter.this).intValue());
            rangeprice.setMinStartValue(Float.parseFloat(min1));
            rangeprice.setMaxStartValue(Float.parseFloat(max1));
            rangeprice.apply();
        }


        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        // This is the only path to ApplyFilter: it checks connectivity again and either shows the
        // error panel or hides it and sends the request.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(Filter.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    ApplyFilter();
                }
            }
        });
        // Each sort label resets the other three to the transparent background and filter text
        // colour, then highlights itself. The codes are: popularity "1", new "2", low "3", high
        // "4". setData uses the same mapping to restore the highlight.
        txtpopularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txthigh.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txthigh.setTextColor(getResources().getColor(R.color.filter));
                txtlow.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtlow.setTextColor(getResources().getColor(R.color.filter));
                txtnew.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtnew.setTextColor(getResources().getColor(R.color.filter));
                txtpopularity.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                txtpopularity.setTextColor(getResources().getColor(R.color.black));

                sort_by = "1";

            }
        });
        txtnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txthigh.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txthigh.setTextColor(getResources().getColor(R.color.filter));
                txtlow.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtlow.setTextColor(getResources().getColor(R.color.filter));
                txtpopularity.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtpopularity.setTextColor(getResources().getColor(R.color.filter));
                txtnew.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                txtnew.setTextColor(getResources().getColor(R.color.black));

                sort_by = "2";
            }
        });
        txtlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txthigh.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txthigh.setTextColor(getResources().getColor(R.color.filter));
                txtpopularity.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtpopularity.setTextColor(getResources().getColor(R.color.filter));
                txtnew.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtnew.setTextColor(getResources().getColor(R.color.filter));

                txtlow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                txtlow.setTextColor(getResources().getColor(R.color.black));


                sort_by = "3";
            }
        });
        txthigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this sort option also makes the apply button visible.
                btnapply.setVisibility(View.VISIBLE);
                txtpopularity.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtpopularity.setTextColor(getResources().getColor(R.color.filter));
                txtlow.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtlow.setTextColor(getResources().getColor(R.color.filter));
                txtnew.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                txtnew.setTextColor(getResources().getColor(R.color.filter));

                txthigh.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                txthigh.setTextColor(getResources().getColor(R.color.black));
                sort_by = "4";
            }
        });
    }

    /**
     * Any menu item, including the up arrow, closes the screen. No setResult is called, so the
     * caller gets RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the current choices to the "get_all_product" endpoint through geturl. The progress
     * dialog opens here and is closed first thing in the callback, so any parse failure later
     * still hides it. The price range is the slider's selected values cut to int and joined by a
     * comma, for example 99.7 and 500.2 give "99,500".
     */
    public void ApplyFilter() {

        MyProgressDialog.Showdialogue(Filter.this);
        final ArrayList<param> paramlist = new ArrayList<param>();
        paramlist.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Filter.this)));
        paramlist.add(new param("category_id", "" + cat_id));
        paramlist.add(new param("type", type));
        paramlist.add(new param("limit", "" + limit));
        paramlist.add(new param("offset", "" + offset));
        paramlist.add(new param("sort_by", sort_by));
        paramlist.add(new param("price_range", rangeprice.getSelectedMinValue().intValue() + "," + rangeprice.getSelectedMaxValue().intValue()));

        new geturl().getdata(Filter.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {

                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonobj = new JSONObject(result);
                    // getBoolean throws if "success" is missing, and getString throws if "message"
                    // is missing. Either case, like malformed JSON, falls through to the generic
                    // error toast.
                    boolean success = jsonobj.getBoolean("success");
                    if (success) {
                        // On success the whole response is parsed again with Gson, and its data
                        // list replaces getallproduct.
                        GetAllProduct getallproduct1 = new Gson().fromJson(result, GetAllProduct.class);
                        getallproduct = getallproduct1.getData();

                    } else {
                        Toasty.error(Filter.this, jsonobj.getString("message"), Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(Filter.this, "Oops something went wrong..!", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, paramlist, "get_all_product");

    }

    /**
     * Restores the saved sort choice by highlighting its label, using the same code-to-label
     * mapping as the click handlers. A code other than "1" to "4" leaves every label as it is.
     * getSort_by() must not be null, because a switch on a null string throws.
     */
    private void setData() {
        filter = SharedPreferenceManager.offerFilter;

        if (!"".equals(filter.getSort_by())) {
            switch (filter.getSort_by()) {
                case "1":
                    txthigh.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txthigh.setTextColor(getResources().getColor(R.color.filter));
                    txtlow.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtlow.setTextColor(getResources().getColor(R.color.filter));
                    txtnew.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtnew.setTextColor(getResources().getColor(R.color.filter));
                    txtpopularity.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                    txtpopularity.setTextColor(getResources().getColor(R.color.black));

                    break;
                case "2":
                    txthigh.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txthigh.setTextColor(getResources().getColor(R.color.filter));
                    txtlow.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtlow.setTextColor(getResources().getColor(R.color.filter));
                    txtpopularity.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtpopularity.setTextColor(getResources().getColor(R.color.filter));
                    txtnew.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                    txtnew.setTextColor(getResources().getColor(R.color.black));

                    break;
                case "3":
                    txthigh.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txthigh.setTextColor(getResources().getColor(R.color.filter));
                    txtpopularity.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtpopularity.setTextColor(getResources().getColor(R.color.filter));
                    txtnew.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtnew.setTextColor(getResources().getColor(R.color.filter));

                    txtlow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                    txtlow.setTextColor(getResources().getColor(R.color.black));
                    break;

                case "4":
                    txtpopularity.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtpopularity.setTextColor(getResources().getColor(R.color.filter));
                    txtlow.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtlow.setTextColor(getResources().getColor(R.color.filter));
                    txtnew.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
                    txtnew.setTextColor(getResources().getColor(R.color.filter));

                    txthigh.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans));
                    txthigh.setTextColor(getResources().getColor(R.color.black));

                    break;
            }
        }
        // Copied even when empty, so an empty saved sort order stays empty.
        sort_by = filter.getSort_by();


    }

    /**
     * Restores the saved min and max as slider start values; Integer.valueOf throws on non-numeric
     * text. apply() runs only when at least one bound was restored.
     */
    private void initSeekBarListener() {

        if (!"".equals(filter.getMinPrice())) {
            rangeprice.setMinStartValue(Integer.valueOf(filter.getMinPrice()));
        }

        if (!"".equals(filter.getMaxPrice())) {
            rangeprice.setMaxStartValue(Integer.valueOf(filter.getMaxPrice()));
        }
        if (!"".equals(filter.getMinPrice()) || !"".equals(filter.getMaxPrice())) {
            rangeprice.apply();
        }

        // Mirrors the slider into the two labels as whole numbers. applyFilter reads these labels
        // rather than the slider when it saves min and max.
        rangeprice.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                textMin1.setText(String.valueOf(minValue.intValue()));
                textMax1.setText(String.valueOf(maxValue.intValue()));
            }
        });
    }

    private void initClickListener() {
        btnapply.setOnClickListener(this);
        findViewById(R.id.txtclear).setOnClickListener(this);
    }


    /**
     * Saves the choices into the shared filter and returns them. Min and max come from the label
     * text, while the returned "price_range" is read straight from the slider, for example
     * "100,500".
     */
    private void applyFilter() {

        filter.setMinPrice(textMin1.getText().toString());
        // When the max label's text equals the stored ceiling's text, the stored ceiling's own
        // string is saved.
        if (SharedPreferenceManager.getMax_price(Filter.this).toString().equals(textMax1.getText().toString())) {
            filter.setMaxPrice(SharedPreferenceManager.getMax_price(Filter.this).toString());
        } else {
            filter.setMaxPrice(textMax1.getText().toString());

        }
        filter.setSort_by(sort_by);
        SharedPreferenceManager.offerFilter = filter;

        Intent returnIntent = new Intent();
        returnIntent.putExtra("sort_by", sort_by);
        returnIntent.putExtra("price_range", rangeprice.getSelectedMinValue().intValue() + "," + rangeprice.getSelectedMaxValue().intValue());
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
    }

    /**
     * Setting offerFilter to null makes the next opening of this screen skip setData. The caller
     * still gets RESULT_OK, but with empty "sort_by" and "price_range" strings.
     */
    private void clearFilter() {
        SharedPreferenceManager.offerFilter = null;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("sort_by", "");
        returnIntent.putExtra("price_range", "");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Only the apply button and the clear label are registered with this listener, in
        // initClickListener; any other id does nothing.
        switch (v.getId()) {
            case R.id.btnapply:
                applyFilter();
                break;
            case R.id.txtclear:
                clearFilter();
                break;
            default:
                break;
        }
    }
}
