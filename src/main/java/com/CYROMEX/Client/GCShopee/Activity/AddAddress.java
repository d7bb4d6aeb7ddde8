/*
 * Lets the customer whose id is stored in shared preferences create a new delivery address or
 * change an existing one, then sends it to the server and closes the screen on success. onCreate
 * reads the "type" extra: "Add" starts with empty fields, and any other value loads a serialized
 * Datum from the "model" extra to pre-fill the form, the prefix boxes and the address-type chips.
 * The map step runs in Pick_Location, which this screen opens and later reads back through its
 * static fields in onResume. getAddress then reverse-geocodes the chosen point to fill the
 * pincode. Listeners keep the prefix, nickname, coordinates and pincode in fields, and
 * Add_Addresses or Edit_Address read them once the done button's checks pass.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Model.getaddress.Datum;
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
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddAddress extends AppCompatActivity {

    Button btndone;
    /**
     * Three checkboxes that the click listeners below turn into a single choice of Mr., Mrs. or
     * Miss.
     */
    CheckBox rbmr,rbmrs,rbmiss;
    TextView edtlocation;
    EditText edtstreet,edtflat,edtpincode,edtname,edtownlabel;
    KProgressHUD hud;
    ImageView imglocation;
    AdView adlayout;
    ConnectionDetector cd;
    /**
     * Holds the last ConnectionDetector result and is refreshed right before each use, so its
     * initial false value is never acted on.
     */
    boolean isInternetPresent = false;
    /**
     * prefix stays "" until a box is checked, and "" blocks saving. address_nickname is sent as
     * address_type, starts as "Home", and its value "Other" adds the custom label. type holds the
     * launch mode read from the Intent.
     */
    String prefix="",address_nickname="Home",type="";
    TextView txttryagain;
    RelativeLayout relnetworkerror;
    /**
     * Set only in edit mode, from the Intent's "model" extra.
     */
    Datum model;
    /**
     * The three address-type chips, styled as a one-of-three selector by their click listeners.
     */
    TextView home,office,other;
    Dialog dialog;
    Toolbar toolbar;
    TextView txttitle;
    int position;
    TextView txtloc,txtok;
    /**
     * Request values that the user does not type: coordinates from the picker, pincode from
     * geocoding, and address_id, which is filled only from the model and sent only by
     * Edit_Address.
     */
    String location = "", longitude = "", latitude = "",address_id="",pincode="";


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window styling is wrapped so that a missing gradient drawable is only logged, and
        // the screen still builds.
        try {
            Window window = getWindow();
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // drop the translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_add_address);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Turning on the up arrow supplies the navigation icon that is tinted two lines below. The
        // title is hidden because txttitle shows the mode instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // SRC_IN keeps the icon's shape and replaces its colour with white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        txttitle=findViewById(R.id.txttitle);
        adlayout=findViewById(R.id.adlayout);
        edtownlabel=findViewById(R.id.edtownlabel);
        edtname=findViewById(R.id.edtname);
        edtflat=findViewById(R.id.edtflat);
        txttryagain=findViewById(R.id.txttryagain);
        relnetworkerror=findViewById(R.id.relnetworkerror);
        edtpincode=findViewById(R.id.edtpincode);
        edtstreet=findViewById(R.id.edtstreet);
        btndone=findViewById(R.id.btndone);
        home=findViewById(R.id.home);
        edtlocation=findViewById(R.id.edtlocation);
        office=findViewById(R.id.office);
        other=findViewById(R.id.other);
        rbmiss=findViewById(R.id.rbmiss);
        rbmr=findViewById(R.id.rbmr);
        rbmrs=findViewById(R.id.rbmrs);
        // Clearing the shared Pick_Location fields means onResume, which runs right after
        // onCreate, finds apply not equal to "done" and does not apply a location left over from
        // an earlier visit to the picker.
        Pick_Location.location = "";
        Pick_Location.apply = "";
        Pick_Location.longi = "";
        Pick_Location.lat = "";


        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The request is loaded into adlayout, the ad view declared in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        // Try again only re-tests connectivity and shows or hides the error panel. It does not
        // resend a request.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(AddAddress.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                }
            }
        });

        // Both getExtras() and its "type" entry must be present. "Add" in any letter case selects
        // add mode and every other value selects edit mode, which is the same test the done button
        // uses later.
        type=getIntent().getExtras().getString("type");
        if (type.equalsIgnoreCase("Add")){
            txttitle.setText("ADD ADDRESS");
        }
        else {
            txttitle.setText("EDIT ADDRESS");

            // In edit mode the form starts from the stored address. The hidden values (pincode,
            // id, coordinates, locality) are copied into fields so that saving without touching
            // the map keeps them, and the visible fields are filled for editing. Concatenation
            // turns the id into a string, for example 42 becomes "42".
            model= (Datum) getIntent().getSerializableExtra("model");
            if (model!=null)
            {
                pincode=model.getPincode();
                address_id=model.getId()+"";
                longitude=model.getLongitude();
                latitude=model.getLatitude();
                location=model.getLocality();
                edtname.setText(model.getName());
                edtflat.setText(model.getFlat());
                edtstreet.setText(model.getStreet());
                edtlocation.setText(model.getLocality());
                edtpincode.setText(model.getPincode());
                // The custom label is shown only when it is non-null. Otherwise the field keeps
                // its layout text.
                if (model.getOther()!=null)
                {
                    edtownlabel.setText(model.getOther());
                }
                // The stored type decides which chip gets select_shape and white text. A type
                // matching none of the three leaves address_nickname at "Home" and the chips as
                // laid out.
                if (model.getAddressType().equalsIgnoreCase("Home"))
                {
                    address_nickname="Home";
                    home.setBackground(getResources().getDrawable(R.drawable.select_shape));
                    home.setTextColor(getResources().getColor(R.color.white));
                    office.setBackground(getResources().getDrawable(R.drawable.cat_shape));
                    office.setTextColor(getResources().getColor(R.color.black));
                    other.setBackground(getResources().getDrawable(R.drawable.cat_shape));
                    other.setTextColor(getResources().getColor(R.color.black));
                }
                else if (model.getAddressType().equalsIgnoreCase("Office"))
                {
                    address_nickname="Office";
                    home.setBackground(getResources().getDrawable(R.drawable.cat_shape));
                    home.setTextColor(getResources().getColor(R.color.black));
                    office.setBackground(getResources().getDrawable(R.drawable.select_shape));
                    office.setTextColor(getResources().getColor(R.color.white));
                    other.setBackground(getResources().getDrawable(R.drawable.cat_shape));
                    other.setTextColor(getResources().getColor(R.color.black));
                }
                else if (model.getAddressType().equalsIgnoreCase("Other"))
                {
                    address_nickname="Other";
                    edtownlabel.setVisibility(View.VISIBLE);
                    home.setBackground(getResources().getDrawable(R.drawable.cat_shape));
                    home.setTextColor(getResources().getColor(R.color.black));
                    other.setBackground(getResources().getDrawable(R.drawable.select_shape));
                    other.setTextColor(getResources().getColor(R.color.white));
                    office.setBackground(getResources().getDrawable(R.drawable.cat_shape));
                    office.setTextColor(getResources().getColor(R.color.black));
                }

                // These setChecked calls run before the OnCheckedChangeListeners are attached
                // below, so those listeners do not fire and each branch must assign prefix itself.
                // A prefix matching none of the three leaves prefix "" and the done button will
                // refuse to save.
                if (model.getUserPrefix().equalsIgnoreCase("Mr."))
                {
                    prefix="Mr.";
                    rbmr.setChecked(true);
                    rbmiss.setTextColor( getResources().getColor(R.color.filter));
                    rbmrs.setTextColor(getResources().getColor(R.color.filter));
                    rbmr.setTextColor(getResources().getColor(R.color.black));
                    rbmiss.setChecked(false);
                    rbmrs.setChecked(false);
                }
                else if (model.getUserPrefix().equalsIgnoreCase("Mrs."))
                {
                    rbmr.setChecked(false);
                    rbmiss.setChecked(false);
                    rbmiss.setTextColor( getResources().getColor(R.color.filter));
                    rbmrs.setTextColor(getResources().getColor(R.color.black));
                    rbmr.setTextColor(getResources().getColor(R.color.filter));
                    rbmrs.setChecked(true);
                    prefix="Mrs.";
                }
                else if (model.getUserPrefix().equalsIgnoreCase("Miss."))
                {
                    rbmr.setChecked(false);
                    rbmiss.setChecked(true);
                    rbmiss.setTextColor( getResources().getColor(R.color.black));
                    rbmrs.setTextColor(getResources().getColor(R.color.filter));
                    rbmr.setTextColor(getResources().getColor(R.color.filter));
                    rbmrs.setChecked(false);
                    prefix="Miss.";
                }

            }
        }

        // A CheckBox toggles itself before onClick runs, so clicking the box that is already
        // checked would clear it. Forcing it back to checked and the other two off makes the three
        // boxes act as one choice. The active box gets black text and the others the filter
        // colour.
        rbmr.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                rbmr.setChecked(true);
                rbmiss.setChecked(false);
                rbmiss.setTextColor( getResources().getColor(R.color.filter));
                rbmrs.setTextColor(getResources().getColor(R.color.filter));
                rbmr.setTextColor(getResources().getColor(R.color.black));
                rbmrs.setChecked(false);
            }
        });

        // Same single-choice handling as the Mr. box, with Mrs. as the active one.
        rbmrs.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                rbmr.setChecked(false);
                rbmiss.setChecked(false);
                rbmiss.setTextColor( getResources().getColor(R.color.filter));
                rbmrs.setTextColor(getResources().getColor(R.color.black));
                rbmr.setTextColor(getResources().getColor(R.color.filter));
                rbmrs.setChecked(true);
            }
        });

        // Same single-choice handling as the Mr. box, with Miss. as the active one.
        rbmiss.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                rbmr.setChecked(false);
                rbmiss.setChecked(true);
                rbmiss.setTextColor( getResources().getColor(R.color.black));
                rbmrs.setTextColor(getResources().getColor(R.color.filter));
                rbmr.setTextColor(getResources().getColor(R.color.filter));
                rbmrs.setChecked(false);
            }
        });

        edtlocation.setTag(position);
        edtlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns nothing through the Intent. Its choice is read from
                // Pick_Location's static fields when this activity resumes.
                Intent i = new Intent(AddAddress.this, Pick_Location.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });

        // Only a change to checked is handled, and this is where prefix is actually stored;
        // clicking a box reaches here through setChecked(true). The button colour is then
        // refreshed: grey if street, name or flat is empty, otherwise button_shape. The colour is
        // only a hint, and the done handler repeats all the checks.
        rbmr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    prefix="Mr.";

                    if (edtstreet.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    } else if (edtname.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    } else if (edtflat.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    }
                    else {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape));
                    }
                }

            }
        });
        // Same as the Mr. listener, but it stores "Mrs.".
        rbmrs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    prefix="Mrs.";

                    if (edtstreet.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    } else if (edtname.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    } else if (edtflat.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    }
                    else {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape));
                    }
                }

            }
        });
        // Same as the Mr. listener, but it stores "Miss.".
        rbmiss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                   prefix="Miss.";

                    if (edtstreet.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    } else if (edtname.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    } else if (edtflat.getText().toString().equals("")) {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                    }
                    else {
                        btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape));
                    }
                }

            }
        });

        // Choosing Home or Office hides the custom label field. The requests add an "other" value
        // only while address_nickname is "Other", so any text left in that field is not sent.
        home.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                address_nickname="Home";
                edtownlabel.setVisibility(View.GONE);
                home.setBackground(getResources().getDrawable(R.drawable.select_shape));
                home.setTextColor(getResources().getColor(R.color.white));
                office.setBackground(getResources().getDrawable(R.drawable.lightblue_shape));
                office.setTextColor(getResources().getColor(R.color.black));
                other.setBackground(getResources().getDrawable(R.drawable.lightblue_shape));
                other.setTextColor(getResources().getColor(R.color.black));
            }
        });
        office.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                address_nickname="Office";
                edtownlabel.setVisibility(View.GONE);
                home.setBackground(getResources().getDrawable(R.drawable.lightblue_shape));
                home.setTextColor(getResources().getColor(R.color.black));
                office.setBackground(getResources().getDrawable(R.drawable.select_shape));
                office.setTextColor(getResources().getColor(R.color.white));
                other.setBackground(getResources().getDrawable(R.drawable.lightblue_shape));
                other.setTextColor(getResources().getColor(R.color.black));
            }
        });

        // Other shows the custom label field, and its trimmed text is sent as "other".
        other.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                address_nickname="Other";
                edtownlabel.setVisibility(View.VISIBLE);
                home.setBackground(getResources().getDrawable(R.drawable.lightblue_shape));
                home.setTextColor(getResources().getColor(R.color.black));
                other.setBackground(getResources().getDrawable(R.drawable.select_shape));
                other.setTextColor(getResources().getColor(R.color.white));
                office.setBackground(getResources().getDrawable(R.drawable.lightblue_shape));
                office.setTextColor(getResources().getColor(R.color.black));
            }
        });

        // Each of the three text watchers recomputes the done button colour after every edit,
        // using s for the field being edited and getText for the other two. For example, prefix
        // "Mr.", name "Ann", flat "" and street "Main" give grey because flat is empty, and typing
        // "4" into flat switches it to button_shape. Pincode and location play no part in this
        // hint.
        edtname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // With no prefix chosen the button stays grey whatever the text.
                if (prefix.equals(""))
                {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
              else  if (s.length() == 0) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                } else if (edtstreet.getText().toString().equals("")) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                } else if (edtflat.getText().toString().equals("")) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
                else {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Flat watcher: the same rule as the name watcher, testing flat through s, then name, then
        // street.
        edtflat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (prefix.equals(""))
                {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
                else  if (s.length() == 0) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
                else if (edtname.getText().toString().equals("")) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
                else if (edtstreet.getText().toString().equals("")) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                } else {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Street watcher: the same rule, testing street through s, then name, then flat.
        edtstreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (prefix.equals(""))
                {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
                else  if (s.length() == 0) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
                else if (edtname.getText().toString().equals("")) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                } else if (edtflat.getText().toString().equals("")) {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_shape));
                }
                else {
                    btndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Checks run in a fixed order and stop at the first failure: prefix, name, flat, street,
        // then pincode and location, which are filled only by geocoding and the map picker. Empty
        // text fields get an inline error and focus, and the other failures get a warning toast.
        // Connectivity is checked only after every field passes.
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefix.equals(""))
                {
                    Toasty.warning(AddAddress.this,"Please Select Prefix", Toast.LENGTH_LONG).show();
                }
                else if (edtname.getText().toString().equals("")) {
                    edtname.setError("Please enter Full Name");
                    edtname.requestFocus();
                } else if (edtflat.getText().toString().equals("")) {
                    edtflat.setError("Please enter Flat No");
                    edtflat.requestFocus();
                } else if (edtstreet.getText().toString().equals("")) {
                    edtstreet.setError("Please enter Street");
                    edtstreet.requestFocus();
                } else if (edtpincode.getText().toString().equals("")) {
                    Toasty.warning(AddAddress.this,"Please Enable your Location.", Toast.LENGTH_LONG).show();
                } else if (edtlocation.getText().toString().equals("")) {
                    Toasty.warning(AddAddress.this,"Please Enable your location.", Toast.LENGTH_LONG).show();
                } else {
                    cd = new ConnectionDetector(AddAddress.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(AddAddress.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        // This is the same "Add" test as in onCreate, so a screen opened for
                        // editing always calls Edit_Address and sends address_id.
                        if (type.equalsIgnoreCase("Add")) {
                            Add_Addresses();
                        } else {
                            Edit_Address();
                        }
                    }
                }
            }
        });
    }

    /**
     * apply equal to "done" is the signal from Pick_Location that a point was chosen. It is reset
     * first so that a later resume does not apply the same pick again. lat and longi must be
     * numeric strings for parseDouble, and they replace any coordinates loaded from the model.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Pick_Location.apply.equals("done")) {
            Pick_Location.apply = "";
            latitude = Pick_Location.lat;
            longitude = Pick_Location.longi;
            edtlocation.setText("" + Pick_Location.location);
            // Called so that it fills pincode and the pincode field from the new coordinates.
            getAddress(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
    }



    /**
     * Asks the platform Geocoder for at most one address near the point, using the device locale.
     * With a result, it stores the postal code in pincode, shows it, and returns the first address
     * line. With no result or an IOException, pincode and the field keep their earlier values and
     * "" is returned.
     */
    public String getAddress(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                pincode = address.getPostalCode();
                edtpincode.setText("" + pincode);
                result.append(address.getAddressLine(0));
            }
        } catch (IOException e) {
            // A failed lookup is only logged, so the form keeps its earlier pincode and the done
            // button's pincode check decides whether saving can go on.
            Log.e("tag", e.getMessage());
        }
        Log.d("mn13location:", result.toString());
        return result.toString();
    }


    /**
     * Shows the progress dialog, builds the form parameters from the current fields and posts them
     * to the "add_address" action through geturl. Typed values are trimmed before sending, and
     * latitude, longitude and pincode are sent as they are held in fields.
     */
    public void Add_Addresses() {
        MyProgressDialog.Showdialogue(AddAddress.this);
        ArrayList<param> nameValuePairs = new ArrayList<>();
        // The customer id is read from shared preferences at send time, not stored on this screen.
        nameValuePairs.add(new param("user_id", SharedPreferenceManager.getcustomer_id(AddAddress.this)));
        nameValuePairs.add(new param("user_prefix", prefix));
        nameValuePairs.add(new param("name", edtname.getText().toString().trim()));
        nameValuePairs.add(new param("flat", edtflat.getText().toString().trim()));
        nameValuePairs.add(new param("street", edtstreet.getText().toString().trim()));
        nameValuePairs.add(new param("locality", edtlocation.getText().toString().trim()));
        nameValuePairs.add(new param("address_type", address_nickname));
        nameValuePairs.add(new param("latitude", latitude));
        nameValuePairs.add(new param("longitude", longitude));
        nameValuePairs.add(new param("pincode", pincode));

        // The custom label is sent only for the Other type, matching the chip that shows its
        // field.
        if (address_nickname.equals("Other"))
        {
            nameValuePairs.add(new param("other", edtownlabel.getText().toString().trim()));
        }

        new geturl().getdata(AddAddress.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("success");
                    if (status) {
                        finish();
                        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
                    }
                } catch (Exception e) {
                    Toasty.error(AddAddress.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, nameValuePairs, "add_address");
    }

    /**
     * Builds the same parameters as Add_Addresses plus address_id from the loaded model, and posts
     * them to the "edit_address" action. Since pincode and coordinates start from the model, they
     * change only if the user picks a new point.
     */
    public void Edit_Address() {
        MyProgressDialog.Showdialogue(AddAddress.this);
        ArrayList<param> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new param("user_id", SharedPreferenceManager.getcustomer_id(AddAddress.this)));
        nameValuePairs.add(new param("address_id", address_id));
        nameValuePairs.add(new param("user_prefix", prefix));
        nameValuePairs.add(new param("name", edtname.getText().toString().trim()));
        nameValuePairs.add(new param("flat", edtflat.getText().toString().trim()));
        nameValuePairs.add(new param("street", edtstreet.getText().toString().trim()));
        nameValuePairs.add(new param("locality", edtlocation.getText().toString().trim()));
        nameValuePairs.add(new param("address_type", address_nickname));
        nameValuePairs.add(new param("latitude", latitude));
        nameValuePairs.add(new param("longitude", longitude));
        nameValuePairs.add(new param("pincode", pincode));

        if (address_nickname.equals("Other"))
        {
            nameValuePairs.add(new param("other", edtownlabel.getText().toString().trim()));
        }

        new geturl().getdata(AddAddress.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("success");
                    if (status) {
                        finish();
                        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
                    }
                } catch (Exception e) {
                    Toasty.error(AddAddress.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, nameValuePairs, "edit_address");
    }

    /**
     * Every menu item, including the toolbar's up arrow, closes the screen without saving, using
     * the same slide animation as a successful save.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter,R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
