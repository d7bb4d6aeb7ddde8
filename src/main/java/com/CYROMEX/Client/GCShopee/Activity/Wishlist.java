/*
 * Shows the wishlist for the customer id held by SharedPreferenceManager and refreshes it from the
 * server. onCreate sets up the window, toolbar, banner ad and buttons but loads no data. onResume
 * checks connectivity each time the screen comes to the front, then either shows the network-error
 * panel or calls GetWishList. The try-again button repeats that same check. GetWishList sends a
 * "get_wishlist" request and binds the JSON reply to a fresh WishlistAdapter, with lnempty shown
 * as the list's empty view.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.WishlistAdapter;
import com.CYROMEX.Client.GCShopee.Model.getwishlist.Datum;
import com.CYROMEX.Client.GCShopee.Model.getwishlist.GetWishlist;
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
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Wishlist extends AppCompatActivity {

    Toolbar toolbar;
    RelativeLayout relnetworkerror;
    TextView txttryagain,txtemptywish,txtempty,txtempty1;
    ListView lstwishlist;
    AdView adlayout;
    Button btnwishshop;
    LinearLayout lnempty;
    CountDownTimer cTimer;
    WishlistAdapter adapter;
    /**
     * Starts empty and is replaced by the data list of each successful reply, then handed to a new
     * adapter.
     */
    List<Datum> wish = new ArrayList<>();
    ConnectionDetector cd;
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    public static boolean action;
    boolean isInternetPresent = false;
    KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a missing resource is caught here, so an absent gradient drawable is logged and
        // setContentView below still runs.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_wishlist);
        // Resets the static flag on Productdetail each time this screen is created.
        Productdetail.action = false;
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon exists only because home-as-up was enabled above, so this tint must
        // come after that call.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        relnetworkerror = (RelativeLayout)findViewById(R.id.relnetworkerror);
        txttryagain = (TextView)findViewById(R.id.txttryagain);
        adlayout = (AdView)findViewById(R.id.adlayout);
        txtemptywish=(TextView)findViewById(R.id.txtemptywish);
        lstwishlist = (ListView)findViewById(R.id.lstwishlist);
        btnwishshop=(Button)findViewById(R.id.btnwishshop);
        lnempty=(LinearLayout)findViewById(R.id.lnempty);
        txtempty=(TextView)findViewById(R.id.txtempty);
        txtempty1=(TextView)findViewById(R.id.txtempty1);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The request goes to the AdView from the layout.
        adlayout.loadAd(adRequest);
        btnwishshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wishlist.this, Navigationdrawer.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_lft,R.anim.slide_from_rht);
            }
        });
        // Connection detector
        cd = new ConnectionDetector(this);
        // This result is not acted on here, because onResume runs right after onCreate and checks
        // again before fetching.
        isInternetPresent = cd.isConnectingToInternet();
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new detector and checks again, then branches the same way as onResume.
                cd = new ConnectionDetector(Wishlist.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent)
                {
                    relnetworkerror.setVisibility(View.VISIBLE);
                }
                else
                {
                    relnetworkerror.setVisibility(View.GONE);
                    GetWishList();
                }
            }
        });

    }

    /**
     * Runs on first display and on every return from another screen, so the wishlist is fetched
     * again each time it becomes visible.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent)
        {
            relnetworkerror.setVisibility(View.VISIBLE);
        }
        else
        {
            relnetworkerror.setVisibility(View.GONE);
            GetWishList();
        }

    }

    public void GetWishList() {
        // The dialog opened here is closed first thing in the callback.
        MyProgressDialog.Showdialogue(Wishlist.this);
        final ArrayList<param> params_list = new ArrayList<param>();
        // The request carries one parameter, user_id.
        params_list.add(new param("user_id",SharedPreferenceManager.getcustomer_id(this)));
        geturl gt = new geturl();
        gt.getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Closed before parsing so that a bad reply that ends in the catch block does
                    // not leave the dialog open.
                    MyProgressDialog.Dismiss_Dialogue();
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject obj=new JSONObject(result);
                    // A reply without a boolean "success" throws and shows the error toast, while
                    // success=false leaves the current adapter and list unchanged.
                    boolean success=obj.getBoolean("success");
                    if(success) {
                        Gson gson = new Gson();
                        GetWishlist wishlist = gson.fromJson(result, GetWishlist.class);
                        wish = wishlist.getData();
                        // A new adapter is created for each reply instead of updating the old
                        // one's list.
                        adapter = new WishlistAdapter(Wishlist.this, wish,Wishlist.this);
                        lstwishlist.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Log.d("mn13exception:",e.toString());
                    Toasty.error(Wishlist.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
                // This sits outside the try, so it runs on success, failure and exception alike;
                // ListView shows lnempty while it has no adapter or the adapter is empty.
                lstwishlist.setEmptyView(lnempty);
            }
        },params_list,"get_wishlist");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, closes this screen with the slide
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }
}
