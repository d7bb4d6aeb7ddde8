/*
 * Shows a grid of child categories handed over in the launching intent and opens a product listing
 * for whichever one is tapped. onCreate reads the extras, sets the toolbar title from "from", and
 * binds the serialized "child_cat" list to a ChildproductAdapter. The item-click listener indexes
 * that same list, kept in getmaincat, so grid positions and list positions line up. No network
 * request is made here: onResume and the try-again button only re-check connectivity and show or
 * hide the error panel.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.ChildproductAdapter;
import com.CYROMEX.Client.GCShopee.Model.getsubcategory.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class ChildProduct extends AppCompatActivity {

    Toolbar toolbar;
    TextView txttitle;

    GridView grdviewall;
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    ChildproductAdapter adapter;
    String from = "";
    KProgressHUD hud;

    String type = "";


    TextView txttryagain;
    RelativeLayout relnetworkerror;
    RelativeLayout relgrid;
    ConnectionDetector cd;
    String sub_id = "";
    boolean isInternetPresent = false;
    AdView adlayout;
    RelativeLayout relproduct;
    int pos = 0;
    /**
     * Starts empty and is replaced by the intent's list; if "child_cat" is absent it stays empty
     * and the grid gets no adapter, so no item clicks can arrive.
     */
    List<Datum> getmaincat = new ArrayList<>();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a missing drawable resource is caught; the window flags set before it stay applied
        // and the layout still loads.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_childproduct);


        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

        txttitle = findViewById(R.id.txttitle);

        txttryagain = findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        grdviewall = findViewById(R.id.grdviewall);
        relproduct = findViewById(R.id.relproduct);

        adlayout = findViewById(R.id.adlayout);
        cd = new ConnectionDetector(this);

        isInternetPresent = cd.isConnectingToInternet();

        //AD Mob Banner
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adlayout.loadAd(adRequest);


        // getExtras() must be non-null, so this screen has to be started with extras; sub_id and
        // type are stored but not read again in this class.
        sub_id = getIntent().getExtras().getString("sub_id");
        type = getIntent().getExtras().getString("type");


        from = getIntent().getExtras().getString("from");

        // A null "from" would throw here, so callers must always supply it; an empty string keeps
        // whatever title the layout defines.
        if (!from.equals("")) {
            txttitle.setText("" + from);
        }

        if (getIntent().getSerializableExtra("child_cat") != null) {
            // Unchecked cast: the sender must have put a serializable List of getsubcategory Datum
            // objects under this key.
            getmaincat = (List<Datum>) getIntent().getSerializableExtra("child_cat");

            adapter = new ChildproductAdapter(ChildProduct.this, getmaincat);
            grdviewall.setAdapter(adapter);
            grdviewall.setNestedScrollingEnabled(true);
        }


        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cd = new ConnectionDetector(ChildProduct.this);

                isInternetPresent = cd.isConnectingToInternet();

                // Only toggles the error panel; the grid's data came from the intent, so there is
                // nothing to reload.
                if (isInternetPresent == false) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                }
            }
        });

        grdviewall.setTag(pos);

        grdviewall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ChildProduct.this, Viewall.class);
                // The adapter was built from getmaincat, so position indexes it directly. The id
                // and name are sent as strings, e.g. "12" and the child's name for Viewall's
                // title, with type fixed to "category".
                intent.putExtra("category_id", "" + getmaincat.get(position).getId());
                intent.putExtra("type", "category");
                intent.putExtra("from", "" + getmaincat.get(position).getName());
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        cd = new ConnectionDetector(ChildProduct.this);

        isInternetPresent = cd.isConnectingToInternet();

        // Runs on every return to the foreground, so the error panel matches the connection state
        // at that moment.
        if (isInternetPresent == false) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, closes the screen; the animation call
        // follows finish() to replace the default exit transition.
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
