/*
 * Displays the terms and conditions page in a JavaScript-enabled WebView, with a banner ad and a
 * network-error panel. The page address is the app's url string resource followed by
 * "term_conditions". onCreate loads the page and then checks ConnectionDetector. Offline, it hides
 * the WebView and shows the panel; online, it shows the WebView and loads the page again. The
 * retry text repeats that check and reload, and any menu item closes the screen with a slide
 * transition.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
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

public class TermsCondition extends AppCompatActivity {
    Toolbar toolbar;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    String detail = "";
    KProgressHUD hud;
    WebView web_view;
    RelativeLayout relnetworkerror;
    TextView txttryagain;
    AdView adlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing gradient drawable is only logged, and the layout is still set.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_termscondition);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Home-as-up has to be enabled before the tint call below, since that is what gives the
        // toolbar a navigation icon to recolor.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        adlayout = findViewById(R.id.adlayout);
        web_view = findViewById(R.id.web_view);
        txttryagain = findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);


        web_view.getSettings().setJavaScriptEnabled(true);
        // The path is appended straight onto the string resource, so that resource must end with a
        // path separator for the address to join correctly.
        web_view.loadUrl(getString(R.string.url) + "term_conditions");

        cd = new ConnectionDetector(TermsCondition.this);
        isInternetPresent = cd.isConnectingToInternet();
        // When offline the WebView is hidden behind the error panel. When online the page is
        // requested a second time after the load above.
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
            web_view.setVisibility(View.GONE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.loadUrl(getString(R.string.url) + "term_conditions");

        }
        // With no onResume recheck, this retry is the only way out of the error panel. It reloads
        // the page only when a connection is detected.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(TermsCondition.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                    web_view.setVisibility(View.GONE);
                } else {

                    relnetworkerror.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.getSettings().setJavaScriptEnabled(true);
                    web_view.loadUrl(getString(R.string.url) + "term_conditions");

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item ends the screen, with the slide animation applied to the exit.
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

}
