/*
 * Shows one product's details, loaded from the server by the id passed in the launching Intent,
 * and lets the user add it to the cart, change its quantity or toggle it on the wishlist. onResume
 * checks connectivity and calls ProductDetails, which fills the price, rating, wishlist heart,
 * cart controls, stock notice, image slider and the related, last-viewed and review lists from one
 * response. The cart and wishlist handlers post to the server, then update the loaded product in
 * place and redraw its controls. Two timers run while the screen lives: one pages the slider every
 * four seconds and one re-bounces the cart badge every seven; onDestroy cancels both.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.CYROMEX.Client.GCShopee.Adapter.ColordetailAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.LastViewAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.RelatedAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.ReviewAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.SizeAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.View_PagerAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.ViewpagersliderAdapter;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Datum;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Image;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Last;
import com.CYROMEX.Client.GCShopee.Model.productdetail.ProductDetail;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Related;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Review;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Userpage.Login;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.ListViewUtil;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

/**
 * Keeps the loaded product and its lists in fields so that click handlers, which run later, act on
 * the last response that was received.
 */
public class Productdetail extends AppCompatActivity {
    /**
     * Index of the next page the auto-swipe shows. It is not reset when data reloads, so a later
     * ProductSlider call carries on from the old position until it wraps.
     */
    private int Page = 0;
    RelatedAdapter adapter;
    LastViewAdapter lastViewAdapter;
    ImageView imgsub, imgadda, imgadd, imgcart, imgheart, imgshare, imgblackcart;
    View_PagerAdapter viewpagerAdapter;
    ViewpagersliderAdapter viewpagersliderAdapter;
    LinearLayout lngone, lnrelated1, lnrelated, lnbottom, lnreview, lnlastview, lnviewmore, lnstock, lnlastviews, lnspin;
    RelativeLayout relnetworkerror, linearLayout;
    ViewPager pager, pager1;
    RatingBar ratingbar;
    Toolbar toolbar;
    TextView txtname, txtrelated, txtlastviews, txtviewall, txtpercentage;
    TextView txtnotification, txt, txtcolor, txtsize, txttryagain;
    TextView txtadd, txtcart, txtrs3, txtrs1, txtrs2, txtdetails, txtdetail;
    TextView txtnum;
    CircleIndicator indicator;
    ListViewUtil lstreview;
    LinearLayout relative;
    RecyclerView recrelated, reclastview;
    NestedScrollView nestedid;
    Dialog dialog;
    /**
     * Images from the last response, shared by the main pager and the zoom dialog's pager.
     */
    List<Image> slider = new ArrayList<>();
    AdView adView, adlayout;
    List<Review> getreview = new ArrayList<>();
    ReviewAdapter reviewAdapter;
    KProgressHUD hud;
    Spinner spncolor, spnsize, spnprodetcolor, spnprodetsize;
    /**
     * Backing list for both spinner adapters; when it is empty, ProductDetails gives each spinner
     * a text view as its empty view.
     */
    List<String> item = new ArrayList<>();
    ColordetailAdapter colordetailAdapter;
    List<Integer> image = new ArrayList<>();
    SizeAdapter sizeAdapter;
    List<Related> getrelated = new ArrayList<>();
    List<Last> getlast = new ArrayList<>();
    /**
     * Product id from the Intent extra "product_id", sent with every detail request.
     */
    String p_id = "";
    /**
     * First element of the response's data list. It stays null until a load succeeds, and the cart
     * and wishlist handlers read it, so they rely on a successful load having happened first.
     */
    Datum productarray;
    /**
     * Full description kept for the ViewMore dialog, since txtdetails shows only three lines of
     * it.
     */
    String description = "";
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    /**
     * Unit price as a whole number; Add_Cart multiplies it by the new quantity to show the total.
     */
    Integer pro_price = 0;
    String sizeid = "", colorid = "";
    /**
     * Seven-second countdown that restarts itself when it finishes, to keep the cart badge
     * bouncing.
     */
    CountDownTimer cTimer;
    /**
     * Background timer that advances the slider; ProductSlider replaces it on each load.
     */
    Timer swipeTimer;
    /**
     * Static, so other classes can read it without a reference to this screen. onCreate resets it
     * to false and any successful cart or wishlist change sets it to true.
     */
    public static boolean action = false;
    /**
     * Written by the size spinner's listener and read by the colour adapter's drop-down to pick
     * the highlighted row.
     */
    int mSelectedIndexmain = 0;
    /**
     * Written by the colour spinner's listener and read by the size adapter's drop-down to pick
     * the highlighted row.
     */
    int mIndexsub = 0;


    /**
     * Binds views and wires listeners but does not load data; onResume, which runs after onCreate,
     * starts the first request when the device is online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window styling for the status bar. If the gradient drawable is missing, the exception is
        // printed and the screen still opens with its default background.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        setContentView(R.layout.activity_productdetail);
        // Clears the shared change flag each time a new instance of this screen is created.
        action = false;

        txttryagain = (TextView) findViewById(R.id.txttryagain);
        txtsize = (TextView) findViewById(R.id.txtsize);
        txtcolor = (TextView) findViewById(R.id.txtcolor);
        lnviewmore = (LinearLayout) findViewById(R.id.lnviewmore);
        txtdetails = (TextView) findViewById(R.id.txtdetails);
        spnprodetcolor = (Spinner) findViewById(R.id.spnprodetcolor);
        spnprodetsize = (Spinner) findViewById(R.id.spnprodetsize);
        adlayout = (AdView)findViewById(R.id.adlayout);
        relnetworkerror = (RelativeLayout) findViewById(R.id.relnetworkerror);
        lnrelated = (LinearLayout) findViewById(R.id.lnrelated);
        lnrelated1 = (LinearLayout) findViewById(R.id.lnrelated1);
        lnreview = (LinearLayout) findViewById(R.id.lnreview);
        lnlastview = (LinearLayout) findViewById(R.id.lnlastview);
        linearLayout = (RelativeLayout) findViewById(R.id.linearLayout);
        lnlastviews = (LinearLayout) findViewById(R.id.lnlastviews);
        lnstock = (LinearLayout) findViewById(R.id.lnstock);
        lnbottom = (LinearLayout) findViewById(R.id.lnbottom);
        nestedid = (NestedScrollView) findViewById(R.id.nestedid);
        lstreview = (ListViewUtil) findViewById(R.id.lstreview);
        txtviewall = (TextView) findViewById(R.id.txtviewall);
        txtpercentage = (TextView) findViewById(R.id.txtpercentage);
        txtnotification = (TextView) findViewById(R.id.txtnotification);
        imgcart = (ImageView) findViewById(R.id.imgcart);
        imgheart = (ImageView) findViewById(R.id.imgheart);

        imgshare = (ImageView) findViewById(R.id.imgshare);
        txtcart = (TextView) findViewById(R.id.txtcart);
        txtname = (TextView) findViewById(R.id.txtname);
        recrelated = (RecyclerView) findViewById(R.id.recrelated);
        reclastview = (RecyclerView) findViewById(R.id.reclastview);
        txtrelated = (TextView) findViewById(R.id.txtrelated);
        txtlastviews = (TextView) findViewById(R.id.txtlastviews);
        txtrs3 = (TextView) findViewById(R.id.txtrs3);
        txt = (TextView) findViewById(R.id.txt);
        txtnum = (TextView) findViewById(R.id.txtnum);
        txtadd = (TextView) findViewById(R.id.txtadd);
        imgadd = (ImageView) findViewById(R.id.imgadd);
        imgadda = (ImageView) findViewById(R.id.imgadda);
        imgsub = (ImageView) findViewById(R.id.imgsub);
        relative = (LinearLayout) findViewById(R.id.relative);
        lngone = (LinearLayout) findViewById(R.id.lngone);
        lnspin = (LinearLayout) findViewById(R.id.lnspin);
        // These two fields point at the same two views as spnprodetcolor and spnprodetsize.
        spncolor = (Spinner) findViewById(R.id.spnprodetcolor);
        spnsize = (Spinner) findViewById(R.id.spnprodetsize);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        pager = (ViewPager) findViewById(R.id.pager);
        txtrs1 = (TextView) findViewById(R.id.txtrs1);
        txtrs2 = (TextView) findViewById(R.id.txtrs2);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Runs after setDisplayHomeAsUpEnabled, which gives the toolbar its up icon; without that
        // call getNavigationIcon could return null here.
        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        // The launching Intent must carry extras with "product_id"; getExtras returns null when
        // there are none, and this line would then throw.
        p_id = getIntent().getExtras().getString("product_id");

        new AdView(this).setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner into the ad view from the layout.
        adlayout.loadAd(adRequest);


        cd = new ConnectionDetector(Productdetail.this);
        isInternetPresent = cd.isConnectingToInternet();

        // Retry button: checks connectivity again, reloads the product when online, and otherwise
        // leaves the error panel showing.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(Productdetail.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {

                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    ProductDetails();
                }
            }
        });

        // Cart icon: the login flag in preferences decides whether the user is sent to Login or to
        // Cart.
        imgcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPreferenceManager.getlogin(Productdetail.this)) {
                    Intent i = new Intent(Productdetail.this, Login.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                } else {
                    Intent i = new Intent(Productdetail.this, Cart.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);

                }
            }
        });
        // ProductDetails makes this row visible only when at least four related items came back,
        // so get(0) has an element then; the first item's category is sent to the list screen.
        lnrelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Productdetail.this, Viewall.class);
                i.putExtra("category_id", "" + getrelated.get(0).getCategoryId());
                i.putExtra("type", "related");
                i.putExtra("from", "RELATED PRODUCTS");
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });
        // Opens the full last-viewed list using the first last-viewed item's category, so at least
        // one item must have been loaded before this tap.
        lnlastviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Productdetail.this, Viewall.class);
                i.putExtra("category_id", "" + getlast.get(0).getCategoryId());
                i.putExtra("type", "last");
                i.putExtra("from", "LAST VIEWS");
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        // Opens the system share chooser with a fixed subject and text; no product data goes into
        // the message.
        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");

                sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text");
                sendIntent.setType("text/plain");

                startActivity(Intent.createChooser(sendIntent, "choose one"));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        });
        // ProductDetails shows this link only when three or more reviews are loaded, so get(0)
        // exists; its product id is passed on.
        txtviewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Productdetail.this, ReviewsAll.class);
                i.putExtra("product_id", getreview.get(0).getProductId().toString());
                i.putExtra("type", "reviews");
                i.putExtra("from", "PRODUCT REVIEWS");

                startActivity(i);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        // Wishlist heart: an empty customer id means nobody is signed in, so the user goes to
        // Login; otherwise, when online, Add_Wishlist toggles the state on the server.
        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceManager.getcustomer_id(Productdetail.this).equals("")) {
                    Intent i = new Intent(Productdetail.this, Login.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    cd = new ConnectionDetector(Productdetail.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Productdetail.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();

                    } else {
                        Add_Wishlist();
                    }
                }
            }
        });
        lnviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewMore();
            }


        });

        // Plus button. The new quantity comes from the loaded product's cart quantity, not from
        // the text shown; with 4 in the cart a tap requests 5.
        imgadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Productdetail.this).equals("")) {
                    Intent i = new Intent(Productdetail.this, Login.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int no = productarray.getCartQty();

                    int val = no + 1;
                    cd = new ConnectionDetector(Productdetail.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Productdetail.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        // Caps the quantity this button can request at 10. From 9 a tap sends 10;
                        // from 10 the computed 11 is not sent and nothing happens.
                        if (val <= 10) {
                            Add_Cart(val);
                        }
                    }
                }


            }
        });
        // Minus button. No lower bound is checked here: with 1 in the cart it sends 0, which
        // Add_Cart treats as removal, so the plus and minus controls give way to the add button.
        imgsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Productdetail.this).equals("")) {
                    Intent i = new Intent(Productdetail.this, Login.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    int no = productarray.getCartQty();


                    int val = no - 1;
                    cd = new ConnectionDetector(Productdetail.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Productdetail.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(val);
                    }
                }
            }
        });

        // Add button, shown only while the product is not in the cart; it always requests a
        // quantity of 1.
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferenceManager.getcustomer_id(Productdetail.this).equals("")) {
                    Intent i = new Intent(Productdetail.this, Login.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    cd = new ConnectionDetector(Productdetail.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Productdetail.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Add_Cart(1);
                    }
                }
            }
        });


        // Colour adapter with custom views. The closed spinner shows black text on a transparent
        // background; in the drop-down, the row at mSelectedIndexmain gets the search colour with
        // white text and every other row is white with black text.
        colordetailAdapter = new ColordetailAdapter(Productdetail.this, item) {

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                return tv;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                super.getDropDownView(position, null, parent);
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (position == mSelectedIndexmain) {
                    tv.setBackgroundColor(getResources().getColor(R.color.search));
                    tv.setTextColor(Color.WHITE);
                } else {
                    tv.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                return tv;
            }
        };
        // On each size selection this stores the index, builds a fresh size adapter, sets the
        // colour listener and adapter, and then picks a colour row.
        spnprodetsize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedIndexmain = position;

                sizeAdapter = new SizeAdapter(Productdetail.this, item) {
                    public View getView(int position, View convertView, ViewGroup parent) {

                        TextView tv = (TextView) super.getView(position, convertView, parent);
                        tv.setTextColor(Color.BLACK);
                        tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        return tv;
                    }

                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        super.getDropDownView(position, null, parent);
                        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                        tv.setTextColor(getResources().getColor(R.color.sky));

                        if (position == mIndexsub) {
                            tv.setBackgroundColor(getResources().getColor(R.color.sky));
                            tv.setTextColor(getResources().getColor(R.color.white));
                        } else {

                            tv.setBackgroundColor(getResources().getColor(R.color.white));
                            tv.setTextColor(getResources().getColor(R.color.black));
                        }
                        return tv;
                    }
                };
                // A new colour listener is set on every size selection and replaces the previous
                // one.
                spnprodetcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mIndexsub = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spnprodetcolor.setAdapter(colordetailAdapter);
                // Each non-empty entry overrides the previous selection, so the last non-empty
                // entry wins; for entries "", "Red", "Blue", index 2 is selected.
                for (int i = 0; i < item.size(); i++) {
                    if (!item.get(i).equals("")) {
                        spnprodetcolor.setSelection(i);
                    }
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnprodetsize.setAdapter(sizeAdapter);
        // Same rule for the size spinner: the last non-empty entry in item becomes the selection.
        for (int i = 0; i < item.size(); i++) {
            if (!item.get(i).equals("")) {
                spnprodetsize.setSelection(i);
            }

        }
    }


    /**
     * Full-width, centred dialog whose pager shows the same image list as the main slider. It
     * reuses the dialog field, so opening it replaces any reference held from ViewMore.
     */
    public void Zoom(Image image) {
        dialog = new Dialog(Productdetail.this);
        dialog.setContentView(R.layout.dailog_image);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationName1;
        pager1 = (ViewPager) dialog.findViewById(R.id.pager1);
        // pager1 must be bound before ProductSlider1 runs, because that method sets its adapter.
        ProductSlider1();
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Every menu item, the up arrow included, closes the screen with a slide-out animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the given text exactly as passed, with no rupee prefix, and bounces the view. Add_Cart
     * calls it with the server's final_amount before it checks success.
     */
    public void removedata(String price) {
        txtrs3.setText("" + price);
        YoYo.with(Techniques.BounceInUp).duration(1000).playOn(txtrs3);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cart badge's bounce loop and the image slider's paging end with the screen.
        if (cTimer != null) {
            cTimer.cancel();
        }
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Reloads on every resume, so coming back from Login or Cart refreshes the cart quantity,
     * wishlist state and badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        cd = new ConnectionDetector(Productdetail.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            ProductDetails();

        }
    }

    //product_Details
    public void ProductDetails() {
        MyProgressDialog.Showdialogue(Productdetail.this);
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Productdetail.this)));
        params.add(new param("product_id", p_id));
        new geturl().getdata(Productdetail.this, new MyAsyncTaskCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onAsyncTaskComplete(String result) {
                try {
                    // The progress dialog is dismissed first, so it closes even if parsing below
                    // throws.
                    MyProgressDialog.Dismiss_Dialogue();
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when "success" is missing, which sends control to the
                    // catch toast. optInt gives 0 when cart_item is missing, and 0 hides the
                    // badge.
                    boolean success = jsonObject.getBoolean("success");
                    int carts = jsonObject.optInt("cart_item");

                    if (success) {
                        linearLayout.setVisibility(View.VISIBLE);
                        lnbottom.setVisibility(View.VISIBLE);
                        // The badge count comes from the raw JSON, before the Gson parse, so it
                        // updates even if the parse below fails.
                        setanimation(carts);
                        Gson gson = new Gson();
                        ProductDetail productDetail = gson.fromJson(result, ProductDetail.class);
                        // Only the first data element is used; an empty data list throws here and
                        // ends in the error toast.
                        productarray = productDetail.getData().get(0);
                        if (productarray.getRating() != null) {
                            // The rating is truncated to a whole number, so 3.7 shows as 3 stars.
                            ratingbar.setRating(productarray.getRating().intValue());
                        }
                        txtnotification.setText(productarray.getName());
                        if (!productarray.getPrice().equals("")) {
                            txtrs1.setText(getResources().getString(R.string.rupee) + " " + productarray.getPrice());
                            // Stored as an int, so any fractional part of the price is dropped
                            // before Add_Cart uses it.
                            pro_price = productarray.getPrice().intValue();
                        }
                        // An old price of 0 hides the struck-through price.
                        if (productarray.getOldPrice() == 0) {
                            txtrs2.setVisibility(View.GONE);
                        } else {
                            txtrs2.setVisibility(View.VISIBLE);
                            txtrs2.setText(getResources().getString(R.string.rupee) + " " + productarray.getOldPrice());
                            // The OR keeps the view's existing paint flags and adds the
                            // strike-through.
                            txtrs2.setPaintFlags(txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        if (!productarray.getSubTotal().equals("0")) {
                            txtrs3.setText(getResources().getString(R.string.rupee) + " " + productarray.getSubTotal());
                            YoYo.with(Techniques.BounceInUp).duration(1000).playOn(txtrs3);

                        }
                        // An offer of 0 hides the badge; 15 shows as "15 % off".
                        if (productarray.getOffer() == 0) {
                            txtpercentage.setVisibility(View.GONE);
                        } else {
                            txtpercentage.setVisibility(View.VISIBLE);
                            txtpercentage.setText(productarray.getOffer() + " % off");
                        }
                        // A value of 1 shows the red heart; any other value shows the grey one.
                        if (productarray.getIsWishlist() == 1) {
                            imgheart.setImageDrawable(getResources().getDrawable(R.drawable.wishlist_red));
                        } else {
                            imgheart.setImageDrawable(getResources().getDrawable(R.drawable.wishlist_gray));
                        }

                        txtdetails.setVisibility(View.VISIBLE);
                        // Limited to three lines; the full text opens through ViewMore.
                        txtdetails.setLines(3);
                        txtdetails.setText(productarray.getDescription());

                        description = productarray.getDescription();

                        // In the cart needs both the flag set to 1 and a quantity of at least 1; a
                        // flag of 1 with quantity 0 still shows the add button.
                        if (productarray.getIsCart() == 1 && productarray.getCartQty() >= 1) {
                            relative.setVisibility(View.GONE);
                            lngone.setVisibility(View.VISIBLE);
                            imgsub.setVisibility(View.VISIBLE);
                            imgadda.setVisibility(View.VISIBLE);
                            txt.setVisibility(View.VISIBLE);

                            txt.setText(productarray.getCartQty() + " ");
                        } else {
                            relative.setVisibility(View.VISIBLE);
                            lngone.setVisibility(View.GONE);
                            imgsub.setVisibility(View.GONE);
                            imgadda.setVisibility(View.GONE);
                            txt.setVisibility(View.GONE);

                        }

                        // This runs after the cart block. With a stock of 2 or less, the add
                        // button is hidden even when the cart block showed it; otherwise the cart
                        // block's choice stands. A null stock counts as in stock.
                        if (productarray.getStockQty() != null && productarray.getStockQty() <= 2) {
                            lnstock.setVisibility(View.VISIBLE);
                            relative.setVisibility(View.GONE);
                        } else {
                            lnstock.setVisibility(View.GONE);
                        }
                        // Replaces the image list and restarts the auto-swipe over it.
                        slider = productDetail.getImages();

                        ProductSlider();

                        getrelated = productDetail.getRelated();
                        // Adapters are rebuilt on every load with the new lists; this screen is
                        // also passed as a third argument.
                        adapter = new RelatedAdapter(Productdetail.this, getrelated, Productdetail.this);
                        recrelated.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        recrelated.setAdapter(adapter);

                        getlast = productDetail.getLast();
                        lastViewAdapter = new LastViewAdapter(Productdetail.this, getlast, Productdetail.this);
                        reclastview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        reclastview.setAdapter(lastViewAdapter);

                        getreview = productDetail.getReviews();
                        reviewAdapter = new ReviewAdapter(Productdetail.this, getreview, Productdetail.this);
                        lstreview.setAdapter(reviewAdapter);


                        // Each section is hidden when its list is null or empty.
                        if (getrelated != null && getrelated.size() > 0) {
                            lnrelated1.setVisibility(View.VISIBLE);
                            txtrelated.setVisibility(View.VISIBLE);
                            recrelated.setVisibility(View.VISIBLE);
                        } else {
                            lnrelated1.setVisibility(View.GONE);
                            txtrelated.setVisibility(View.GONE);
                            recrelated.setVisibility(View.GONE);
                        }
                        if (getlast != null && getlast.size() > 0) {
                            txtlastviews.setVisibility(View.VISIBLE);
                            lnlastview.setVisibility(View.VISIBLE);
                            reclastview.setVisibility(View.VISIBLE);
                        } else {
                            txtlastviews.setVisibility(View.GONE);
                            lnlastview.setVisibility(View.GONE);
                            reclastview.setVisibility(View.GONE);
                        }
                        if (getreview != null && getreview.size() > 0) {
                            lnreview.setVisibility(View.VISIBLE);
                        } else {
                            lnreview.setVisibility(View.GONE);
                        }
                        // The review "view all" link needs at least three reviews.
                        if (getreview.size() >= 3) {
                            txtviewall.setVisibility(View.VISIBLE);
                        } else {
                            txtviewall.setVisibility(View.GONE);
                        }
                        // The related "see all" row needs at least four items; with three, the
                        // list shows without it.
                        if (getrelated.size() >= 4) {
                            lnrelated.setVisibility(View.VISIBLE);

                        } else {
                            lnrelated.setVisibility(View.GONE);

                        }
                        // This overrides the visibility set just above: with 1 to 3 last-viewed
                        // items, lnlastview ends up hidden while the title and list stay visible.
                        if (getlast.size() >= 4) {
                            lnlastview.setVisibility(View.VISIBLE);
                        } else {
                            lnlastview.setVisibility(View.GONE);
                        }
                        // With no entries, each spinner shows its text view as its empty view.
                        if (item.isEmpty()) {
                            spnprodetcolor.setEmptyView(txtcolor);
                        }
                        if (item.isEmpty()) {
                            spnprodetsize.setEmptyView(txtsize);
                        }
                    } else {
                        // If the server reports failure, the product content and the bottom bar
                        // are hidden.
                        linearLayout.setVisibility(View.GONE);
                        lnbottom.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                    Toasty.error(Productdetail.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "get_product_detail");
    }

    /**
     * Shows the full description, with a period added, in a centred full-width dialog that reuses
     * the dialog field.
     */
    public void ViewMore() {
        dialog = new Dialog(Productdetail.this);
        dialog.setContentView(R.layout.dialog_viewmore);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationName1;
        txtdetail = (TextView) dialog.findViewById(R.id.txtdetail);
        txtdetail.setText(description + ".");


        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    //product_slider
    public void ProductSlider() {
        viewpagerAdapter = new View_PagerAdapter(Productdetail.this, slider);
        pager.setAdapter(viewpagerAdapter);
        indicator.setViewPager(pager);
        // The Handler is created on the main thread, and the timer task posts to it because the
        // timer runs on its own thread while pager changes must happen on the UI thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // Page wraps back to 0 once it reaches the image count. With 3 images the pager
                // shows 0, 1, 2, 0, and so on.
                if (Page == slider.size()) {
                    Page = 0;
                }
                pager.setCurrentItem(Page++, true);
            }
        };
        // The old timer is cancelled first, so repeated loads on each resume do not stack timers
        // that page at the same time.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);
    }

    /**
     * Puts the shared image list into the zoom dialog's pager; Zoom binds pager1 before calling
     * this.
     */
    public void ProductSlider1() {

        viewpagersliderAdapter = new ViewpagersliderAdapter(Productdetail.this, slider);
        pager1.setAdapter(viewpagersliderAdapter);

    }

    /**
     * A count of 0 hides the badge and stops the bounce loop; any other count shows the number and
     * starts the loop.
     */
    public void setanimation(int count) {
        if (count == 0) {
            txtcart.setVisibility(View.GONE);
        } else {
            txtcart.setVisibility(View.VISIBLE);
            txtcart.setText("" + count);
        }
        if (count == 0) {
            if (cTimer != null) {
                cTimer.cancel();
            }
        } else {
            setanimation();
        }
    }


    /**
     * Cancels any running countdown so that only one loop exists, bounces the badge, and schedules
     * itself again when the 7-second countdown ends; the loop continues until it is cancelled
     * elsewhere.
     */
    public void setanimation() {
        if (cTimer != null) {
            cTimer.cancel();
        }
        cTimer = new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                setanimation();
            }
        }.start();
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .repeat(1)
                .playOn(txtcart);
    }

    /**
     * Sends the same request with qty "1" whether the product is being added or removed. On
     * success, the local flag is flipped rather than read back from the server.
     */
    public void Add_Wishlist() {
        MyProgressDialog.Showdialogue(Productdetail.this);
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Productdetail.this)));
        params.add(new param("product_id", productarray.getId() + ""));
        params.add(new param("qty", "1"));

        new geturl().getdata(Productdetail.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {

                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Marks that this screen changed wishlist or cart state.
                        action = true;

                        // Flips the flag: 1 becomes 0 and anything else becomes 1; the heart is
                        // then redrawn from the new value.
                        if (productarray.getIsWishlist() == 1) {
                            productarray.setIsWishlist(0);
                        } else {
                            productarray.setIsWishlist(1);
                        }
                        if (productarray.getIsWishlist() == 1) {
                            imgheart.setImageDrawable(getResources().getDrawable(R.drawable.wishlist_red));
                        } else {
                            imgheart.setImageDrawable(getResources().getDrawable(R.drawable.wishlist_gray));
                        }
                    }
                } catch (Exception e) {
                    Toasty.error(Productdetail.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "add_to_wishlist");
    }

    /**
     * value is the full new cart quantity, not a step; the plus and minus handlers send the
     * current quantity plus or minus 1.
     */
    public void Add_Cart(final int value) {
        MyProgressDialog.Showdialogue(Productdetail.this);
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Productdetail.this)));
        params.add(new param("product_id", productarray.getId() + ""));
        params.add(new param("qty", value + ""));
        new geturl().getdata(Productdetail.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {

                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    // optString gives "" when final_amount is missing; the amount is shown before
                    // success is checked.
                    String final_amount = jsonObject.optString("final_amount");
                    removedata(final_amount);
                    int carts = jsonObject.optInt("cart_item");
                    if (success) {
                        action = true;
                        // Marks the product as in the cart with the new quantity, then clears the
                        // flag when the quantity is 0, so the visibility check below shows the add
                        // button again.
                        productarray.setIsCart(1);
                        productarray.setCartQty(value);
                        if (value == 0) {
                            productarray.setIsCart(0);
                        }
                        // Same visibility rule as in ProductDetails, applied to the updated
                        // quantity.
                        if (productarray.getIsCart() == 1 && productarray.getCartQty() >= 1) {
                            relative.setVisibility(View.GONE);
                            lngone.setVisibility(View.VISIBLE);
                            imgsub.setVisibility(View.VISIBLE);
                            imgadda.setVisibility(View.VISIBLE);
                            txt.setVisibility(View.VISIBLE);

                            txt.setText(productarray.getCartQty() + " ");
                        } else {
                            relative.setVisibility(View.VISIBLE);
                            lngone.setVisibility(View.GONE);
                            imgsub.setVisibility(View.GONE);
                            imgadda.setVisibility(View.GONE);
                            txt.setVisibility(View.GONE);

                        }
                        if (!(productarray.getSubTotal().equals(""))) {
                            txtrs3.setText(getResources().getString(R.string.rupee) + " " + productarray.getSubTotal());
                        }
                        // The product is computed as an int and then widened, so the text ends in
                        // ".0": 3 × 250 shows as "750.0".
                        double amount = value * pro_price;
                        txtrs3.setText(getResources().getString(R.string.rupee) + " " + amount);

                        // Refreshes the badge from cart_item, which is 0 when missing, and
                        // restarts or stops the bounce loop.
                        setanimation(carts);
                    }
                } catch (Exception e) {
                    Toasty.error(Productdetail.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "add_to_cart");
    }

}
