/*
 * Shows a contact screen with a map pinned at the shop's position, a banner ad and a button that
 * phones a fixed number. The MapView is driven by hand: onCreate, onResume, onPause, onDestroy,
 * onLowMemory and onSaveInstanceState each forward to it, and onMapReady places the marker once
 * the map has loaded. Tapping the call button checks the CALL_PHONE permission and asks for it
 * when it is missing. The grant comes back through onRequestPermissionsResult, which then runs
 * call_action, the step that actually places the call.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactUS extends AppCompatActivity implements OnMapReadyCallback {

    Toolbar toolbar;
    TextView txtcall;
    WebView map;
    private GoogleMap googleMap;

    AdView adlayout;

    /**
     * Set only in onMapReady, so it stays null until the map has finished loading.
     */
    private GoogleMap mMap;
    private MapView mapView;
    RelativeLayout relnetworkerror;
    TextView txttryagain;
    ConnectionDetector cd;
    boolean isInternetPresent = false;

    /**
     * Request code sent with the call button's permission request. onRequestPermissionsResult does
     * not compare it, so the result of any request is handled the same way.
     */
    public  static final int PERMISSION_ALL = 200;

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

        setContentView(R.layout.activity_contactus);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

        adlayout = findViewById(R.id.adlayout);

        txttryagain = findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        txtcall = findViewById(R.id.txtcall);

        mapView = (MapView) findViewById(R.id.map1);
        // MapView only draws after it receives activity lifecycle calls. onCreate, with the saved
        // state, is forwarded here, and the others from this screen's own lifecycle methods.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        //AD Mob Banner
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adlayout.loadAd(adRequest);


        // Only toggles the error panel; nothing on this screen is reloaded from here.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(ContactUS.this);

                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent == false) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                }
            }
        });


        txtcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.CALL_PHONE};
                // When the permission is missing, isPermissionGranted has already issued its own
                // request with code 1 before this one with PERMISSION_ALL is made.
                if (!isPermissionGranted()){
                    ActivityCompat.requestPermissions(ContactUS.this, permissions, PERMISSION_ALL);
                }
                else{
                    call_action();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // Keep the map from zooming out past city level
        mMap.setMinZoomPreference(12.0f);

        // For dropping a marker at a point on the Map
        LatLng shop = new LatLng(21.195557,72.799589);
        googleMap.addMarker(new MarkerOptions().position(shop).title("GC Shopee"));
        // newLatLng keeps the current zoom, so the camera centres on the marker without changing
        // zoom; the minimum preference above holds that zoom at 12 or closer.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(shop));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is cancelled, does nothing. Otherwise only
        // the first entry, CALL_PHONE, decides between placing the call and showing the denial
        // toast.
        if(grantResults.length>0){
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                call_action();
            }
            else{
                Toast.makeText(getApplicationContext(),"You denied permission.",Toast.LENGTH_LONG).show();
            }
        }
    }

    public boolean isPermissionGranted()
    {
        // Before API 23 permissions are granted at install time, so true is returned without
        // checking. From API 23 on, a missing grant is requested here with code 1 and false is
        // returned, which leaves the caller waiting for the result callback.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
                return true;
            } else {

                Log.v("TAG","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        else {
            Log.v("TAG","Permission is granted");
            return true;
        }
    }

    public void call_action()
    {

        // Checked again because ACTION_CALL starts the call at once and throws a SecurityException
        // without CALL_PHONE. The toast covers reaching this point while the permission is still
        // denied.
        if (ActivityCompat.checkSelfPermission(ContactUS.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Add Permission to Phone call", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call directly, with no dialer screen for the user to confirm,
            // unlike ACTION_DIAL.
            intent.setData(Uri.parse("tel:" + "+910000000000"));
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection, the up arrow included, closes the screen with the slide-out
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
