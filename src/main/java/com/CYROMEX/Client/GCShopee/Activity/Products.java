/*
 * Shows the subcategories of one category in a grid, fetched from the server, and opens the next
 * screen when one is tapped. The category id and title arrive as intent extras in onCreate, which
 * wires up views and listeners but does not load data. onResume and the try-again button both
 * check connectivity and call Sub_Category, so the list is fetched again each time the screen
 * comes back to the front. Sub_Category replaces getmaincat and the adapter when the reply reports
 * success, and the grid's click listener reads that same list by position to decide where to go.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.GridproductAdapter;
import com.CYROMEX.Client.GCShopee.Model.getsubcategory.Datum;
import com.CYROMEX.Client.GCShopee.Model.getsubcategory.GetAllSubCategory;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Products extends AppCompatActivity {

    Toolbar toolbar; // Toolbar


    GridView grdviewall;

    TextView empty_list_view,txttitle;

    List<String> item = new ArrayList<>();

    List<Integer> image = new ArrayList<>();

    GridproductAdapter adapter;

    /**
     * Result of the latest connectivity check, refreshed in onResume and on each try-again tap.
     */
    boolean isInternetPresent = false;

    String c_id = "",from="",type="";

    ConnectionDetector cd;

    RelativeLayout relnetworkerror;

    LinearLayout lnempty;

    TextView txttryagain;
    AdView adlayout;


    /**
     * Subcategories from the latest successful reply; starts empty and is replaced, not appended
     * to, by Sub_Category, and grid positions index straight into it.
     */
    List<Datum> getmaincat = new ArrayList<>();
    KProgressHUD hud;

    CountDownTimer cTimer = null;

    int pos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the window behind the status bar and uses the gradient as background; if the
        // drawable is not found, the exception is caught and the default background stays.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_products);


        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tints the up arrow white; SRC_IN keeps the icon's shape and replaces only its colour.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        grdviewall = (GridView) findViewById(R.id.grdviewall);
        empty_list_view = (TextView) findViewById(R.id.empty_list_view);
        txttitle=(TextView)findViewById(R.id.txttitle);
        txttryagain=(TextView)findViewById(R.id.txttryagain);

        relnetworkerror=(RelativeLayout)findViewById(R.id.relnetworkerror);
        lnempty=(LinearLayout)findViewById(R.id.lnempty);
adlayout=(AdView)findViewById(R.id.adlayout);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);


        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();


        // Expects the extras category_id, type and from; from must be non-null because equals is
        // called on it, and an empty from leaves the layout's default title.
        c_id = getIntent().getExtras().getString("category_id");
        type = getIntent().getExtras().getString("type");
        from = getIntent().getExtras().getString("from");


       if(!from.equals("")){
           txttitle.setText(""+from);
       }

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks connectivity on every tap, so the error panel stays until a network is
                // found, and the list reloads once one is.
                cd = new ConnectionDetector(Products.this);

                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                }
                else
                {
                    relnetworkerror.setVisibility(View.GONE);
                    Sub_Category();

                }

            }
        });

        grdviewall.setTag(pos);

        grdviewall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A subcategory with children opens ChildProduct with its child list passed as a
                // Serializable extra; one whose child list has size 0 opens Viewall for that
                // subcategory's id instead. Both pass its name as the next screen's title.
                if(getmaincat.get(i).getChildCategories().size()>0){
                    Intent it = new Intent(Products.this, ChildProduct.class);
                    it.putExtra("child_cat", (Serializable) getmaincat.get(i).getChildCategories());
                    it.putExtra("sub_id", getmaincat.get(i).getId().toString());
                    it.putExtra("type", "category");
                    it.putExtra("from",""+getmaincat.get(i).getName());
                    startActivity(it);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }else{
                    Intent in = new Intent(Products.this, Viewall.class);
                    in.putExtra("category_id", ""+getmaincat.get(i).getId());
                    in.putExtra("type","category");
                    in.putExtra("from",""+getmaincat.get(i).getName());
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this screen, so the list is fetched on
        // first start and fetched again after each visit to a child screen.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        }
        else
        {
            relnetworkerror.setVisibility(View.GONE);
            Sub_Category();
        }
    }


    /**
     * Sends user_id from shared preferences and the current c_id to get_all_subcategories behind a
     * progress dialog; the reply is handled in onAsyncTaskComplete.
     */
    public void Sub_Category() {

        MyProgressDialog.Showdialogue(Products.this);
        ArrayList<param> list = new ArrayList<>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Products.this)));
        list.add(new param("category_id", c_id));

        geturl urlrequest = new geturl();
        urlrequest.getdata(Products.this, new MyAsyncTaskCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Dismissing first means the dialog closes even when parsing later throws.
                    MyProgressDialog.Dismiss_Dialogue();
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject jsonObj = new JSONObject(result);
                    boolean done = jsonObj.getBoolean("success");

                    // When success is false the grid keeps whatever adapter it already had, so an
                    // earlier list stays visible.
                    if (done) {
                        Gson gson = new Gson();
                        GetAllSubCategory commonModel = gson.fromJson(result, GetAllSubCategory.class);
                        getmaincat = commonModel.getData();
                        adapter = new GridproductAdapter(Products.this, getmaincat);
                        grdviewall.setAdapter(adapter);
                        grdviewall.setNestedScrollingEnabled(false);


                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing success key ends here and shows an error toast
                    // instead of crashing the screen.
                    Toasty.error(Products.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }

                // Set after every reply, so lnempty appears whenever the grid has no adapter or an
                // empty one.
                grdviewall.setEmptyView(lnempty);
            }
        }, list, "get_all_subcategories");
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, closes the screen with the slide-out animation.
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

}
