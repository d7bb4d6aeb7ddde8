/*
 * Hosts the app's main screen: a toolbar, a side drawer holding a custom list of menu entries, and
 * a content frame that starts on Homefragment. onCreate does all the wiring. It loads the banner
 * and interstitial ads, fills the drawer header from SharedPreferenceManager, and builds the
 * parallel list and images arrays that feed MainAdapter. Each tap on a list entry is routed by its
 * label, either to another activity or back to Homefragment. Cart, notification and wishlist
 * counts come from Get_Count, which runs when the drawer opens and in onResume, if a customer id
 * is stored and the device is online. Logging out goes from the logout dialog to the Log_out
 * server call, then wipes preferences (keeping the push token) and restarts at Getstarted.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.CYROMEX.Client.GCShopee.Adapter.MainAdapter;
import com.CYROMEX.Client.GCShopee.Fragments.Homefragment;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Userpage.Getstarted;
import com.CYROMEX.Client.GCShopee.Userpage.Login;
import com.CYROMEX.Client.GCShopee.Userpage.ProfilePage;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.ListViewUtil;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the NavigationView item listener, although the menu entries users see come from
 * lstnavigation rather than the NavigationView menu. The static image, imgcart and txtcart fields
 * belong to the class, not to an instance, so after each onCreate imgcart and txtcart refer to the
 * views of the most recently created instance.
 */
public class Navigationdrawer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    LinearLayout lnhome,lncomname,lnprofile,lnprofile1,lnspin,lnweb;
    MainAdapter main_adapter;
    boolean isInternetPresent = false;
    String langauge = "";
    ConnectionDetector cd;
    TextView txttitle;
    ImageView imgheart;
    /**
     * Set to "0" when Home is chosen and to "1" when a tapped label matches none of the handled
     * labels.
     */
    String type = "0";
    private int CAMERA = 2;
    TextView headertxtuanme, headertxtmobile,txtlanguage;
    public static String image;
    public static ImageView imgcart;
    ListViewUtil lstnavigation;
    /**
     * Drawer labels, kept index-aligned with images below. MainAdapter pairs entry i of one with
     * entry i of the other, so any entry added to one list must be added to the other at the same
     * position.
     */
    ArrayList<String> list = new ArrayList<>();
    ArrayList<Integer> images = new ArrayList<>();
    NavigationView nav_view;
    ActionBarDrawerToggle toggle;
    RoundedImageView imgpro;
    DrawerLayout drawer;
    ImageView imgcancle,imgcancle1;
    Bitmap bitmap;
    public static final int PERMISSION_ALL = 200;
    Button cancle, ok;
    Dialog dialog,dialogelogout;
    ProgressDialog progressDialog;
    ScrollView scroll;
    private static final String TAG = "Navigationdrawer";
    AlertDialog.Builder builder;
    public static TextView txtcart;
    CountDownTimer cTimer;
    AdView adlayout;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the window draws its own system bar area instead of a translucent
        // status bar, and the gradient drawable becomes the window background behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        }
        setContentView(R.layout.activity_navigationdrawer);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar carries its own txttitle view, which
        // this screen shows or hides itself.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        lnhome = findViewById(R.id.lnhome);
        adlayout = findViewById(R.id.adlayout);
        lncomname = findViewById(R.id.lncomname);
        lnprofile = findViewById(R.id.lnprofile);
        lnprofile1 = findViewById(R.id.lnprofile1);
        lnweb = findViewById(R.id.lnweb);
        txttitle = toolbar.findViewById(R.id.txttitle);
        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        headertxtuanme = findViewById(R.id.headertxtuanme);
        headertxtmobile = findViewById(R.id.headertxtmobile);
        imgpro  = findViewById(R.id.header_proimage);
        imgcancle = findViewById(R.id.imgcancle);
        imgcancle1 = findViewById(R.id.imgcancle1);
        imgcart = findViewById(R.id.imgcart);
        imgheart = findViewById(R.id.imgheart);
        txtcart = findViewById(R.id.txtcart);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request goes to adlayout, the AdView declared in the layout.
        adlayout.loadAd(adRequest);
        // Only on API 26 exactly is the orientation left unspecified; every other version is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Loads an interstitial as soon as the screen is created. The listener below shows it the
        // moment loading finishes, so the ad can appear over whatever is on screen at that time.
        mInterstitialAd = new InterstitialAd(Navigationdrawer.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        // When the launching intent carries any non-null "notification" extra, Notification opens
        // on top right away. Setup continues below, so pressing back from Notification returns to
        // a fully built screen.
        if (getIntent().getStringExtra("notification") != null){
            Intent intent = new Intent(Navigationdrawer.this, Notification.class);
            startActivity(intent);
        }

        String photo = SharedPreferenceManager.getphoto(this);
        // The stored photo may be null, the literal text "null", or empty. In any of those cases
        // Picasso is skipped and the layout's default image stays; otherwise the profile logo is
        // used while loading and if loading fails.
        if (photo != null && !"null".equals(photo) && !"".equals(photo)) {
            Picasso.with(this)
                    .load(photo)
                    .placeholder(R.drawable.profile_logo)
                    .error(R.drawable.profile_logo)
                    .into(imgpro);
        }
        // First and last name are joined with one space, so a missing first name leaves a leading
        // space.
        headertxtuanme.setText(SharedPreferenceManager.getfirstname(this)+" "+SharedPreferenceManager.getlastname(this));
        headertxtmobile.setText(SharedPreferenceManager.getNumber(this));
        // This local toggle, not the toggle field, is the one registered with the drawer. Its
        // onDrawerOpened refreshes the header and counts each time the drawer is opened.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // An empty customer id means nobody is logged in. Counts are then not fetched, and
                // Get_Count is only called when ConnectionDetector reports a connection.
                if (SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                }else{
                    cd = new ConnectionDetector(Navigationdrawer.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        Get_Count();
                    }
                }
                // Hides the soft keyboard before the drawer covers the screen. When no view has
                // focus, a new throwaway View is used so the call still has a view to take a
                // window token from.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Navigationdrawer.this.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view == null) {
                    view = new View(Navigationdrawer.this);
                }
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The header is reloaded on every open because the profile page or a logout may
                // have changed the stored name, number or photo since onCreate.
                String photo = SharedPreferenceManager.getphoto(Navigationdrawer.this);
                if (photo != null && !"null".equals(photo) && !"".equals(photo)) {
                    Picasso.with(Navigationdrawer.this)
                            .load(photo)
                            .placeholder(R.drawable.profile_logo)
                            .error(R.drawable.profile_logo)
                            .into(imgpro);
                } else {
                    // Resetting to the default image explicitly clears a photo that an earlier
                    // load placed in imgpro and that is no longer stored.
                    imgpro.setImageDrawable(getResources().getDrawable(R.drawable.profile_logo));
                }
                Log.d("mn13image:", SharedPreferenceManager.getphoto(Navigationdrawer.this));
                headertxtuanme.setText(SharedPreferenceManager.getfirstname(Navigationdrawer.this) + " " + SharedPreferenceManager.getlastname(Navigationdrawer.this));
                headertxtmobile.setText(SharedPreferenceManager.getNumber(Navigationdrawer.this));
            }
        };
        // With the drawer indicator disabled, the toggle no longer opens the drawer by itself. The
        // custom menu icon gets its own click listener that calls openDrawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // syncState after registration makes the toolbar icon match the drawer's current open or
        // closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        lstnavigation = findViewById(R.id.lstnavigation);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        cd = new ConnectionDetector(Navigationdrawer.this);
        isInternetPresent = cd.isConnectingToInternet();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Homefragment is placed here without a back-stack entry; loadFragment further down
        // replaces it with a new Homefragment and adds a back-stack entry.
        fragmentManager.beginTransaction().replace(R.id.content_frame, new Homefragment()).commit();
        list.clear();
        // When logged out, the list starts with "Login", paired with the logout icon at images
        // index 0. The visibility set here is overridden by the second login check below, which
        // decides which profile row is shown in the end.
        if (SharedPreferenceManager.getlogin(this) == false) {
            list.add("Login");
            images.add(R.drawable.logout);
            lnprofile.setVisibility(View.VISIBLE);
            lnprofile1.setVisibility(View.GONE);
        }else{
            lnprofile.setVisibility(View.GONE);
            lnprofile1.setVisibility(View.VISIBLE);
        }
        list.add("Home");
        list.add("Cart");
        list.add("Delivery Addresses");
        list.add("Order History");
        list.add("Notification");
        list.add("New Arrival");
        list.add("Clearance Sale");
        list.add("About US");
        list.add("Terms & Conditions");
        list.add("Wishlist");
        list.add("Contact US");
        list.add("Help");
        list.add("Rate US On Google Play");
        // Final profile row visibility: logged out shows lnprofile1, logged in shows lnprofile. A
        // logged-in user also gets "Logout" as the last label, so both states end with 14 labels.
        if (SharedPreferenceManager.getlogin(this) == false) {
            lnprofile.setVisibility(View.GONE);
            lnprofile1.setVisibility(View.VISIBLE);
        }else{
            list.add("Logout");
            lnprofile.setVisibility(View.VISIBLE);
            lnprofile1.setVisibility(View.GONE);
        }
        images.add(R.drawable.home);
        images.add(R.drawable.cart_gradient);
        images.add(R.drawable.delivery_address);
        images.add(R.drawable.order_history);
        images.add(R.drawable.notiifcation);
        images.add(R.drawable.new_arrival);
        images.add(R.drawable.clearance_sale);
        images.add(R.drawable.about_us);
        images.add(R.drawable.terms);
        images.add(R.drawable.wishlist_gradient);
        images.add(R.drawable.contact_us);
        images.add(R.drawable.help);
        images.add(R.drawable.rate_us);
        // Keeps images aligned with list. When logged in, the logout icon goes last to pair with
        // "Logout", so both arrays hold 14 entries.
        if (SharedPreferenceManager.getlogin(this) == false) {
        }else{
            images.add(R.drawable.logout);
        }
        main_adapter = new MainAdapter(Navigationdrawer.this, list,images);
        lstnavigation.setAdapter(main_adapter);
        loadFragment(new Homefragment());
        txttitle.setVisibility(View.GONE);
        imgcart.setVisibility(View.VISIBLE);
        imgheart.setVisibility(View.VISIBLE);
        lnhome.setVisibility(View.VISIBLE);

        // The cart and heart icons go to Cart and Wishlist only when a customer id is stored;
        // otherwise they send the user to Login.
        imgcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                    Intent intent = new Intent(Navigationdrawer.this, Cart.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }else{
                    Intent intent = new Intent(Navigationdrawer.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            }
        });

        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                    Intent intent = new Intent(Navigationdrawer.this, Wishlist.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }else{
                    Intent intent = new Intent(Navigationdrawer.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            }
        });

        lnprofile.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Hides the navigation view before leaving for Login or ProfilePage. onResume shows
                // it again on the way back.
                nav_view.setVisibility(View.GONE);
                if (SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                    Intent intent = new Intent(Navigationdrawer.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }else{
                    Intent intent = new Intent(Navigationdrawer.this, ProfilePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                }
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        imgcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        imgcancle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        // Closes the drawer, then hands a fixed web address to whichever app handles ACTION_VIEW
        // for it.
        lnweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/"));
                startActivity(intent);
            }
        });

        // Entries are matched by label, not position, because the position of each label depends
        // on login state. "Home" is at index 1 when "Login" precedes it and at index 0 when logged
        // in.
        lstnavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    cd = new ConnectionDetector(Navigationdrawer.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (list.get(position).equals("Home")) {
                        txttitle.setVisibility(View.GONE);
                        imgcart.setVisibility(View.VISIBLE);
                        lnhome.setVisibility(View.VISIBLE);
                        imgheart.setVisibility(View.VISIBLE);
                        type = "0";
                        loadFragment(new Homefragment());
                    } else if (list.get(position).equals("Login")) {
                        Intent intent = new Intent(Navigationdrawer.this, Login.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    } else if (list.get(position).equals("Logout")) {
                        cd = new ConnectionDetector(Navigationdrawer.this);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (!isInternetPresent) {
                            Toasty.warning(Navigationdrawer.this, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();
                        }else {
                            logout();
                        }
                    } else if (list.get(position).equals("Cart")) {
                        // Cart, Delivery Addresses, Order History, Notification and Wishlist need
                        // a stored customer id; without one they open Login instead.
                        if (!SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                            Intent intent = new Intent(Navigationdrawer.this, Cart.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }else{
                            Intent intent = new Intent(Navigationdrawer.this, Login.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    }else if (list.get(position).equals("Delivery Addresses")) {
                        if (!SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                            Intent intent = new Intent(Navigationdrawer.this, DeliveryAddress.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }else{
                            Intent intent = new Intent(Navigationdrawer.this, Login.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    }else if (list.get(position).equals("Order History")) {
                        if (!SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                            Intent intent = new Intent(Navigationdrawer.this, OrderHistory.class);
                            // Passes an "orderid" extra of 0 to OrderHistory.
                            intent.putExtra("orderid",0);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }else{
                            Intent intent = new Intent(Navigationdrawer.this, Login.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    }else if (list.get(position).equals("Notification")) {
                        if (!SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                            Intent intent = new Intent(Navigationdrawer.this, Notification.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }else{
                            Intent intent = new Intent(Navigationdrawer.this, Login.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    }else if (list.get(position).equals("New Arrival")) {
                        Intent intent = new Intent(Navigationdrawer.this, NewArrival.class);
                        intent.putExtra("title","New Arrival");
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }else if (list.get(position).equals("Clearance Sale")) {
                        Intent intent = new Intent(Navigationdrawer.this, ClearanceSale.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }else if (list.get(position).equals("About US")) {
                        Intent intent = new Intent(Navigationdrawer.this, AboutUS.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                    else if (list.get(position).equals("Terms & Conditions")) {
                        Intent intent = new Intent(Navigationdrawer.this, TermsCondition.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }else if (list.get(position).equals("Wishlist")) {
                        if (!SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
                            Intent intent = new Intent(Navigationdrawer.this, Wishlist.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }else{
                            Intent intent = new Intent(Navigationdrawer.this, Login.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    }
                    else if (list.get(position).equals("Contact US")) {
                        Intent intent = new Intent(Navigationdrawer.this, ContactUS.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }else if (list.get(position).equals("Help")) {
                        Intent intent = new Intent(Navigationdrawer.this,Help.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }else if (list.get(position).equals("Rate US On Google Play")) {
                        // Tries the market: scheme first. If no installed app can handle it,
                        // startActivity throws ActivityNotFoundException, and the same details
                        // page opens as an https link instead.
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                    else {
                        // Every label added in onCreate has its own branch above, so this branch
                        // is reached only by a label added later without a matching branch.
                        type = "1";
                    }

                // The drawer closes after every tap, including taps that start another activity.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Shows the navigation view again after the lnprofile click hid it before leaving for
        // Login or ProfilePage.
        nav_view.setVisibility(View.VISIBLE);
        // Counts are refreshed on each return to this screen, because the opened activity may have
        // changed the cart, wishlist or notifications. The refresh is skipped when logged out or
        // offline.
        if (SharedPreferenceManager.getcustomer_id(Navigationdrawer.this).equals("")) {
        }else {
            cd = new ConnectionDetector(Navigationdrawer.this);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                Get_Count();
            }
        }
    }
    /**
     * Posts user_id to the "get_counter" action through geturl and reads three integers from the
     * first element of the "data" array. If "success" is false, nothing changes. A non-JSON reply,
     * an empty array or a missing key throws, and the exception is printed and ignored, so the
     * adapter keeps its earlier counts.
     */
    public void Get_Count() {
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean flag = jsonObject.getBoolean("success");
                    if (flag) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int total_cart = jsonArray.getJSONObject(0).getInt("total_cart");
                        int total_notification = jsonArray.getJSONObject(0).getInt("total_notification");
                        int total_wishlist = jsonArray.getJSONObject(0).getInt("total_wishlist");
                        if (main_adapter != null){
                            // MainAdapter receives the counts in the order cart, notification,
                            // wishlist.
                            main_adapter.setcount(total_cart,total_notification,total_wishlist);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params, "get_counter");
    }
    /**
     * Only writes the connection result to the debug log under TAG.
     */
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }
    /**
     * Set by a first back press and cleared by a delayed runnable 2000 ms later. For example, a
     * press at 0 s sets it, and a second press at 1.5 s calls finishAffinity. A second press at
     * 2.5 s only shows the snackbar again.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Does not call super. Back presses therefore never pop the fragment back stack built by
     * loadFragment; they either close the drawer or run the exit check.
     */
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // With the drawer open, back only closes it and leaves the exit flag untouched.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }else {
                if (doubleBackToExitPressedOnce) {
                    finishAffinity();
                }
                this.doubleBackToExitPressedOnce = true;
                Snackbar snackbar = Snackbar.make(drawer, "Please click BACK again to exit", Snackbar.LENGTH_SHORT);
                snackbar.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
    }
    ArrayList<String> currencyarray = new ArrayList<>();
    /**
     * Builds a new confirmation dialog on each call. OK re-checks connectivity and then starts
     * Log_out while the dialog stays open. The dialog is dismissed only after the server reports
     * success, or when the user presses cancel.
     */
    public void logout() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_logout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationName1;
        cancle = dialog.findViewById(R.id.cancle);
        ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(Navigationdrawer.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent)
                    Toasty.warning(Navigationdrawer.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                else
                    Log_out();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Sends user_id and the stored push token to the "logout" action. The reply is handled in the
     * callback below.
     */
    public void Log_out() {
        progressDialog = new ProgressDialog(Navigationdrawer.this);
        progressDialog.setMessage("Please wait");
        // show can throw BadTokenException when the activity's window is no longer valid. The
        // exception is swallowed so the logout request is still sent.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        // The custom progress layout and the transparent background are applied after show.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_progressbar);

        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Navigationdrawer.this)));
        params.add(new param("token",SharedPreferenceManager.getfirebasetoken(Navigationdrawer.this)));
        new geturl().getdata(Navigationdrawer.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String response) {
                try {
                    // The progress dialog is dismissed before parsing, so it goes away whether the
                    // request succeeded, returned success false, or failed to parse.
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    boolean flag = jsonObject.getBoolean("success");
                    // When success is false, only the progress dialog closes; the user stays
                    // logged in and the confirmation dialog remains open.
                    if (flag) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // keep the push token across the preference wipe
                        String token = SharedPreferenceManager.getfirebasetoken(Navigationdrawer.this);
                        // clearAll removes every stored preference, including the customer id and
                        // profile fields. The token read above is written back straight
                        // afterwards, so it must be read before this call.
                        SharedPreferenceManager.clearAll(Navigationdrawer.this);
                        SharedPreferenceManager.setfirebasetoken(Navigationdrawer.this,token);
                        Intent intent = new Intent(Navigationdrawer.this, Getstarted.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the task, so
                        // back from Getstarted cannot return to logged-in screens.
                        finishAffinity();
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                } catch (Exception e) {
                    // Any exception in the callback, including non-JSON reply text, ends here with
                    // an error toast; preferences stay unchanged.
                    Toasty.error(Navigationdrawer.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "logout");
    }

    /**
     * Only delegates to the superclass.
     */
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The item id is read but not used. Every NavigationView item just closes the drawer, and
        // returning true marks the item as selected.
        item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    int mSelectedIndexmain = -1;
    /**
     * Called from onAdLoaded. The isLoaded check keeps show from running on an ad that is not
     * ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Replaces whatever is in content_frame and records a back-stack entry. commit schedules the
     * change instead of applying it immediately, and each Home tap adds one more entry.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
