/*
 * Shows a grid of category records that the caller passes in, with a banner ad and a network-error
 * panel. onCreate styles the window and toolbar and reads the title, id and type from the intent's
 * extras. When a serializable list arrives under "child_cat", onCreate hands it to
 * SubproductAdapter for the grid. ConnectionDetector is checked on resume and when retry is
 * tapped, and the result only shows or hides the error panel, because the grid's data never comes
 * from the network here. Any toolbar menu item closes the screen with a slide transition.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.SubproductAdapter;
import com.CYROMEX.Client.GCShopee.Model.getallcategory.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class Subproducts extends AppCompatActivity {

    Toolbar toolbar;
    TextView txttitle, txttryagain;
    RelativeLayout relnetworkerror;
    GridView grdviewall;
    RelativeLayout relproduct;
    AdView adlayout;
    SubproductAdapter adapter;
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    String from = "";
    String type = "";
    String sub_id = "";
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    KProgressHUD hud;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window styling is best-effort: if the gradient drawable is missing, the exception is
        // only logged and the layout still inflates.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_subproducts);

        // The toolbar must be set as the action bar before getSupportActionBar() can return it.
        // Home-as-up must be enabled before the icon tint, or the toolbar has no navigation icon
        // to filter.
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        txttitle = findViewById(R.id.txttitle);
        txttryagain = findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        grdviewall = findViewById(R.id.grdviewall);
        relproduct = findViewById(R.id.relproduct);
        adlayout = findViewById(R.id.adlayout);

        cd = new ConnectionDetector(Subproducts.this);
        isInternetPresent = cd.isConnectingToInternet();


        // Callers must pass extras holding all three keys. A missing "from" leaves null, and the
        // equals test below then throws.
        sub_id = getIntent().getExtras().getString("sub_id");
        type = getIntent().getExtras().getString("type");
        from = getIntent().getExtras().getString("from");

        // An empty title leaves the layout's own title text in place.
        if (!from.equals("")) {
            txttitle.setText(from + "");
        }

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        // Without this extra the grid gets no adapter, and getmaincat keeps its initial empty
        // list.
        if (getIntent().getSerializableExtra("child_cat") != null) {
            getmaincat = (List<Datum>) getIntent().getSerializableExtra("child_cat");
            adapter = new SubproductAdapter(Subproducts.this, getmaincat);
            grdviewall.setAdapter(adapter);
            grdviewall.setNestedScrollingEnabled(true);

        }

        // Retry only rechecks connectivity and toggles the error panel. The grid is not reloaded,
        // since its data came from the intent.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(Subproducts.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {

                    relnetworkerror.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is rechecked every time the screen comes back to the foreground, so the
        // panel matches the current network state after the user changes settings.
        cd = new ConnectionDetector(Subproducts.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
        }

    }


    /**
     * Starts as an empty list and is replaced in onCreate when the intent carries child_cat.
     */
    List<Datum> getmaincat = new ArrayList<>();


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, ends the screen. The slide animation is set
        // right after finish() so that it applies to this exit.
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
