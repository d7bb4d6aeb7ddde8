/*
 * Shows the full category tree. onCreate checks connectivity and either shows the network-error
 * panel or calls All_Category. All_Category posts the customer id, parses the "data" array of the
 * reply into Datum objects and hands them to an ExpandableListAdapter bound to lstcategory. The
 * try-again link repeats the same check, so a failed start can be retried without reopening the
 * screen. The progress dialog opened by All_Category is closed at the start of the reply callback,
 * before any parsing that could throw.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.ExpandableListAdapter;
import com.CYROMEX.Client.GCShopee.Model.getallcategory.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Full category listing opened by the home screen's "View All" tile. Each main category expands
 * into the grid of its subcategories, whose tiles open Subproducts or Viewall.
 */
public class ProductViewAll extends AppCompatActivity {

    Toolbar toolbar;
    TextView txttitle, txttryagain;
    ExpandableListView lstcategory;
    RelativeLayout relnetworkerror;
    ExpandableListAdapter adapter;
    ConnectionDetector cd;
    /**
     * Refreshed before each load attempt, both in onCreate and in the try-again handler, so it
     * only holds the result of the last check.
     */
    boolean isInternetPresent = false;
    String from = "";
    /**
     * Each successful load replaces this list rather than adding to it, so repeated retries never
     * duplicate categories.
     */
    List<Datum> getmaincat = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window styling can fail without harm: a missing gradient drawable is logged and the
        // screen still builds with the default background.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_product_view_all);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        txttitle = (TextView) findViewById(R.id.txttitle);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        lstcategory = (ExpandableListView) findViewById(R.id.lstcategory);
        relnetworkerror = (RelativeLayout) findViewById(R.id.relnetworkerror);

        // The home tile passes its own name ("View All") as the title.
        from = getIntent().getStringExtra("from");
        // A null or empty extra keeps the title that the layout defines.
        if (from != null && !from.equals("")) {
            txttitle.setText("" + from);
        }

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(ProductViewAll.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    All_Category();
                }
            }
        });

        // Runs once at creation. With no connection nothing is requested, and only the error panel
        // shows until a try-again tap finds a connection.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            All_Category();
        }
    }

    /**
     * Posts the customer id to "get_all_category" and shows the main categories of "data". When
     * "success" is false, the list keeps whatever it showed before.
     */
    public void All_Category() {

        MyProgressDialog.Showdialogue(ProductViewAll.this);
        ArrayList<param> list = new ArrayList<>();
        // This is the only request parameter, and whatever id is stored in preferences is sent
        // without being checked here.
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(ProductViewAll.this)));

        // The reply text is delivered to onAsyncTaskComplete below, and the last argument names
        // the action.
        new geturl().getdata(ProductViewAll.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // The dialog is dismissed first, so it closes even when the reply is not valid
                    // JSON and the catch below runs.
                    MyProgressDialog.Dismiss_Dialogue();
                    // The error panel is hidden on every reply, including one whose "success" is
                    // false.
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject jsonObj = new JSONObject(result);
                    // getBoolean throws if "success" is missing or can't be read as a boolean,
                    // which leads to the catch and its error toast.
                    boolean done = jsonObj.getBoolean("success");

                    if (done) {
                        // No envelope class exists for this reply, so "data" is read as a list.
                        Type type = new TypeToken<List<Datum>>() {
                        }.getType();
                        // Gson fills each category's sub_categories and their child_categories in
                        // turn, and keys absent from the JSON leave the matching fields null.
                        getmaincat = new Gson().fromJson(jsonObj.getJSONArray("data").toString(), type);
                        // A new adapter is built for each successful load, so the view shows
                        // exactly the latest reply.
                        adapter = new ExpandableListAdapter(ProductViewAll.this, getmaincat, lstcategory);
                        lstcategory.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // Any failure in the callback, such as a malformed reply, ends in this toast,
                    // and the list is not cleared.
                    Toasty.error(ProductViewAll.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "get_all_category");
    }

    /**
     * Any menu item, including home/up, closes the screen with the slide-out animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
