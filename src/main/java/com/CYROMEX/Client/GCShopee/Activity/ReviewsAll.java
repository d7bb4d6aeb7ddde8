/*
 * Lists all reviews of one product, fetched from the server for the product id passed in the
 * intent. onCreate sets up the toolbar and views, clears Productdetail's static action flag, and
 * calls Review once if a connection is present; otherwise the network error panel shows until the
 * try-again button finds one. Review replaces the review list and adapter on a successful reply
 * and switches to the no-data panel whenever the list is empty.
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

import com.CYROMEX.Client.GCShopee.Adapter.Review_Adapter;
import com.CYROMEX.Client.GCShopee.Model.getallproductreviews.AllProductReviews;
import com.CYROMEX.Client.GCShopee.Model.getallproductreviews.Datum;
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

public class ReviewsAll extends AppCompatActivity {



    Toolbar toolbar; // Toolbar
    ListView lstreviewall;

    TextView empty_list_view,txttitle;

    Review_Adapter adapter;

    boolean isInternetPresent = false;

    /**
     * p_id is the product whose reviews are requested.
     */
    String p_id = "",type="";

    ConnectionDetector cd;

    RelativeLayout relnetworkerror;

    TextView txttryagain;
    /**
     * Starts empty, so a failed first reply leaves it empty and brings up the no-data panel.
     */
    List<Datum> review = new ArrayList<>();
    AdView adlayout;
    LinearLayout lndata,lnlist;
    String from="";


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
        setContentView(R.layout.activity_reviewsall);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tints the up arrow white; SRC_IN keeps the icon's shape and replaces only its colour.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        txttryagain=(TextView)findViewById(R.id.txttryagain);
        txttitle=(TextView)findViewById(R.id.txttitle);
        relnetworkerror=(RelativeLayout)findViewById(R.id.relnetworkerror);


        lstreviewall=(ListView)findViewById(R.id.lstreviewall);
        lnlist=(LinearLayout) findViewById(R.id.lnlist);
        empty_list_view=(TextView)findViewById(R.id.empty_list_view);
        lndata=(LinearLayout)findViewById(R.id.lndata);
        adlayout=(AdView) findViewById(R.id.adlayout);
        // Clears a static flag on Productdetail each time this screen is created.
        Productdetail.action = false;


        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);


        // Expects the extras product_id, type and from; from must be non-null because equals is
        // called on it, and an empty value leaves the default title.
        p_id = getIntent().getExtras().getString("product_id");
        type = getIntent().getExtras().getString("type");
        from = getIntent().getExtras().getString("from");
        if(!from.equals("")){
            txttitle.setText(""+from);
        }

        // Loading happens here rather than in onResume, so reviews are fetched once per creation
        // plus once per successful retry.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        }
        else
        {
            relnetworkerror.setVisibility(View.GONE);
            Review();

        }

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(ReviewsAll.this);

                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                }
                else
                {
                    relnetworkerror.setVisibility(View.GONE);
                    Review();
                }

            }
        });


    }
    /**
     * Posts user_id and p_id to get_all_product_review behind a progress dialog; the callback
     * dismisses the dialog before parsing, so it closes even on error.
     */
    public void Review() {

        MyProgressDialog.Showdialogue(ReviewsAll.this);
        ArrayList<param> list = new ArrayList<>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(ReviewsAll.this)));
        list.add(new param("product_id",p_id));

        geturl urlrequest = new geturl();
        urlrequest.getdata(ReviewsAll.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    relnetworkerror.setVisibility(View.GONE);

                    JSONObject jsonObj = new JSONObject(result);
                    boolean done = jsonObj.getBoolean("success");

                    // On success the whole reply is mapped with Gson, and its data replaces review
                    // and the adapter.
                    if (done) {
                        Gson gson = new Gson();
                        AllProductReviews commonModel = gson.fromJson(result, AllProductReviews.class);
                        review = commonModel.getData();
                        adapter = new Review_Adapter(ReviewsAll.this, review);
                        lstreviewall.setAdapter(adapter);
                    }

                    // Checked after both outcomes: either an empty list from the server or a
                    // failed first reply with the initial empty list hides lnlist and shows
                    // lndata.
                    if(review.isEmpty()){
                        lndata.setVisibility(View.VISIBLE);
                        lnlist.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Invalid JSON or a missing success key ends here with an error toast.
                    Toasty.error(ReviewsAll.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "get_all_product_review");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, closes the screen with the slide animation.
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
