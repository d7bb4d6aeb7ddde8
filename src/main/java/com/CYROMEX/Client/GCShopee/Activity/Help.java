/*
 * Shows the app's help page, loaded from the url string resource plus "help", in a WebView with
 * scripting turned off. On open and on each try-again tap, it checks connectivity. When offline it
 * shows the error panel instead of the web view; when online it hides the panel and loads the page
 * again. Any menu item, including the up arrow, closes the screen with a slide animation.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * The gesture, progress and detail fields are declared, but only the toolbar, ad, web view, error
 * panel and connection members are used here.
 */
public class Help extends AppCompatActivity {

    RelativeLayout relnetworkerror;
    KProgressHUD hud;
    TextView txttryagain;
    AdView adlayout;
    Toolbar toolbar;
    WebView web_view;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    String detail = "";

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
        setContentView(R.layout.activity_help);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        adlayout = (AdView) findViewById(R.id.adlayout);
        web_view = (WebView) findViewById(R.id.web_view);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        // The help page is plain text with no script, and it comes over the url setting's plain
        // http, so scripting stays off: nothing injected on the way can run in the app.
        web_view.getSettings().setJavaScriptEnabled(false);
        // This load starts before the connectivity check below, and when connected the same
        // address is loaded again.
        web_view.loadUrl(getString(R.string.url) + "help");
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adlayout.loadAd(adRequest);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        // When offline, the web view is hidden, so whatever the earlier load produced stays out of
        // sight behind the error panel.
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
            web_view.setVisibility(View.GONE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.loadUrl(getString(R.string.url) + "help");
        }
        // Rebuilds the detector on each tap so the check reflects the current network state, and
        // reloads the page only when connected.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(Help.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                    web_view.setVisibility(View.GONE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.getSettings().setJavaScriptEnabled(false);
                    web_view.loadUrl(getString(R.string.url) + "help");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
