package com.CYROMEX.Client.GCShopee.Activity;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.R;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location picker for AddAddress: the place typed is resolved with the Geocoder, and the result is
 * left in the static fields that AddAddress reads in onResume.
 */
public class Pick_Location extends AppCompatActivity {

    /**
     * apply is "done" only after a place was resolved, and then lat and longi hold numbers.
     * AddAddress calls equals on apply, so none of these is ever null.
     */
    public static String location = "", apply = "", longi = "", lat = "";

    Toolbar toolbar;
    EditText edtlocation;
    Button btndone;
    Geocoder geocoder;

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
        setContentView(R.layout.activity_pick_location);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        edtlocation = (EditText) findViewById(R.id.edtlocation);
        geocoder = new Geocoder(this, Locale.getDefault());
        btndone = (Button) findViewById(R.id.btndone);

        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtlocation.getText().toString().trim().equals("")) {
                    edtlocation.setError("Please enter Location");
                    edtlocation.requestFocus();
                } else {
                    Find_Location(edtlocation.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Looks up one address for the place. From Android 13 the lookup answers through a listener,
     * possibly off the main thread, so the answer is handed back to it.
     */
    public void Find_Location(final String place) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> Set_Location(place, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> Set_Location(place, null));
                }
            });
        } else {
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(place, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Set_Location(place, addresses);
        }
    }

    /**
     * If the first address has coordinates, they and the place are stored, apply is set to "done"
     * and the screen closes. Otherwise nothing is stored.
     */
    public void Set_Location(String place, List<Address> addresses) {
        if (addresses != null && addresses.size() > 0
                && addresses.get(0).hasLatitude() && addresses.get(0).hasLongitude()) {
            lat = "" + addresses.get(0).getLatitude();
            longi = "" + addresses.get(0).getLongitude();
            location = place;
            apply = "done";
            finish();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        } else {
            Toasty.error(Pick_Location.this, "Location not found", Toast.LENGTH_LONG, true).show();
        }
    }

    /**
     * Any menu item, including home/up, closes the screen without picking a location.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
