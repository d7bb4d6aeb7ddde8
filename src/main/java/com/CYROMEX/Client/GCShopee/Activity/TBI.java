/*
 * Shows one fixed web page in a JavaScript-enabled WebView, with a network-error panel as a
 * fallback. onCreate styles the window and toolbar and starts the page load. It then uses
 * ConnectionDetector to choose between the WebView and the error panel. The retry text repeats
 * that check and loads the page again once a connection is found. Touching the page shows the
 * action bar while the finger is down and hides it on release, and any menu item finishes the
 * screen with a slide transition.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.kaopiz.kprogresshud.KProgressHUD;

public class TBI extends AppCompatActivity {
    Toolbar toolbar;
    WebView webtbi;
    TextView txttryagain;
    KProgressHUD hud;
    String detail = "";
    RelativeLayout relnetworkerror;
    ConnectionDetector cd;
    boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the gradient drawable is missing, the exception is only logged and the rest of
        // onCreate still runs.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_tbi);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is tinted sky here. The tint depends on home-as-up being enabled first,
        // because otherwise the toolbar has no navigation icon.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.sky), PorterDuff.Mode.SRC_IN);

        webtbi = findViewById(R.id.webtbi);
        txttryagain = findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        webtbi.getSettings().setJavaScriptEnabled(true);
        // The load is issued whatever the network state is. The check below only decides which of
        // the two views is visible.
        webtbi.loadUrl("http://www.vendor-site.example");
        cd = new ConnectionDetector(TBI.this);
        isInternetPresent = cd.isConnectingToInternet();

        cd = new ConnectionDetector(TBI.this);
        isInternetPresent = cd.isConnectingToInternet();
        // Offline, the error panel takes the WebView's place. Online, the page requested above is
        // shown.
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
            webtbi.setVisibility(View.GONE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            webtbi.setVisibility(View.VISIBLE);
            webtbi.getSettings().setJavaScriptEnabled(true);
        }

        // Retry loads the page again once online, so a first load that failed offline is
        // replaced.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(TBI.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                    webtbi.setVisibility(View.GONE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    webtbi.setVisibility(View.VISIBLE);
                    webtbi.getSettings().setJavaScriptEnabled(true);
                    webtbi.loadUrl("http://www.vendor-site.example");
                }
            }
        });

        // show the action bar while the page is touched, hide it on release
        webtbi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only DOWN and UP are handled. MOVE and CANCEL leave the bar in its current
                // state, so a cancelled gesture leaves it showing.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        getSupportActionBar().show();
                        break;
                    case MotionEvent.ACTION_UP:
                        getSupportActionBar().hide();
                        break;
                }
                // Returning false leaves the event unconsumed, so the WebView still receives it
                // for scrolling and taps.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        // Connectivity is not rechecked here. Only onCreate and the retry text toggle the error
        // panel.
        super.onResume();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the screen. The slide transition is set
        // right after finish().
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
