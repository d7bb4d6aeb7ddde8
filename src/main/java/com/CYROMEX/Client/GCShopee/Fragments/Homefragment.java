/*
 * Builds the shop's home screen from a single "get_home" request sent with the stored customer id,
 * and runs it again on every resume when a connection is present. onCreateView binds the views and
 * the click listeners; onResume checks connectivity and then calls Home(), whose callback parses
 * the reply with Gson and fills the slider, the deal, category, latest, recommended and
 * order-history lists. The same callback sets the cart badge in Navigationdrawer and starts its
 * bounce loop, a self-restarting CountDownTimer held in cTimer. The list fields are replaced by
 * each reply, and the "view all" listeners read their first element at click time.
 */
package com.CYROMEX.Client.GCShopee.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Filter;
import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Activity.Search;
import com.CYROMEX.Client.GCShopee.Activity.ViewAllProduct;
import com.CYROMEX.Client.GCShopee.Adapter.DealAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.OrderAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.ProductAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.RecentlyAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.RecommandedAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.ViewPagerAdapter;
import com.CYROMEX.Client.GCShopee.Model.gethome.Category;
import com.CYROMEX.Client.GCShopee.Model.gethome.GetHome;
import com.CYROMEX.Client.GCShopee.Model.gethome.Latest;
import com.CYROMEX.Client.GCShopee.Model.gethome.OrderHistory;
import com.CYROMEX.Client.GCShopee.Model.gethome.Popular;
import com.CYROMEX.Client.GCShopee.Model.gethome.Recommended;
import com.CYROMEX.Client.GCShopee.Model.gethome.Slider;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.Hide;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tmall.ultraviewpager.UltraViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Homefragment extends Fragment {

    /**
     * Carousel for the reply's slider entries; ProductSlider() gives it a new adapter and its
     * settings on every successful load.
     */
    UltraViewPager ultra_viewpager;
    ViewPagerAdapter viewpagerAdapter;
    Context mContext;
    /**
     * Horizontal lists; each successful reply gives every one of them a new LinearLayoutManager
     * and a new adapter rather than updating the old ones.
     */
    RecyclerView recproduct,recdeal,recrecentltadded,recrecommanded;
    LinearLayout lnrecentltadded,lnrecommanded,lnrrecommanded,lndeal,lnr,lnsearchall,lndealhome;
    /**
     * The only timer of the cart-badge bounce loop; setanimation() cancels it before replacing it,
     * so at most one loop is running.
     */
    CountDownTimer cTimer;
    private int Page=0;
    RecentlyAdapter adapter;
    RecommandedAdapter recommandedAdapter;
    ProductAdapter productAdapter;
    DealAdapter dealAdapter;
    KProgressHUD hud;
    int mCurrentPosition;
    /**
     * These lists are replaced wholesale by the lists in each reply, and the adapters are built
     * over those same list objects.
     */
    List<Category> cat = new ArrayList<>();
    List<Popular> populars = new ArrayList<>();
    List<Recommended> recommended = new ArrayList<>();
    List<Latest> latests = new ArrayList<>();
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    List<Slider> getproductslider = new ArrayList<>();
    List<OrderHistory> gethistory = new ArrayList<>();
    OrderAdapter adapter1;
    RecyclerView recorder;
    LinearLayout lntracker;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    /**
     * Kept in a field so that both a later Home() call and the reply callback can dismiss the
     * spinner that is currently showing.
     */
    ProgressDialog progressDialog;
    int lastPageIndex;
    NestedScrollView scrollView;
    RelativeLayout relnetworkerror,search_error_layout;
    TextView txttryagain;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ultra_viewpager=view.findViewById(R.id.ultra_viewpager);

        lnrecentltadded=view.findViewById(R.id.lnrecentltadded);
        lnrecommanded=view.findViewById(R.id.lnrecommanded);
        lnrrecommanded=view.findViewById(R.id.lnrrecommanded);
        lndealhome=view.findViewById(R.id.lndealhome);
        lndeal=view.findViewById(R.id.lndeal);
        lnr=view.findViewById(R.id.lnr);
        lnsearchall=view.findViewById(R.id.lnsearchall);
        recproduct=view.findViewById(R.id.recproduct);
        recdeal=view.findViewById(R.id.recdeal);
        recrecentltadded=view.findViewById(R.id.recrecentltadded);
        recrecommanded=view.findViewById(R.id.recrecommanded);
        scrollView=view.findViewById(R.id.scrollView);

        relnetworkerror=view.findViewById(R.id.relnetworkerror);
        search_error_layout=view.findViewById(R.id.search_error_layout);
        txttryagain=view.findViewById(R.id.txttryagain);

        recorder=view.findViewById(R.id.recorder);
        lntracker=view.findViewById(R.id.lntracker);

        // Filter's shared static fields are reset to empty strings each time this view is created.
        Filter.price = "";
        Filter.max1 = "";
        Filter.min1 = "";
        Filter.filtter= "";

        lnsearchall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // hideSoftInputFromWindow needs a window token, so when nothing has focus a fresh
                // View stands in and getWindowToken() is never called on null.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocusedView = getActivity().getCurrentFocus();
                if (currentFocusedView == null)
                    currentFocusedView = new View(getActivity());
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);

                Intent intent = new Intent(getActivity(), Search.class);
                startActivity(intent);
                // overridePendingTransition applies to the activity start just made, so it must
                // come right after startActivity.
                getActivity().overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                Hide.hideKeyboard((AppCompatActivity) getActivity());
            }
        });

        // Set here, before onResume can call Home(), so the adapter built in ProductSlider()
        // receives a non-null context.
        mContext=getActivity();

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry checks connectivity again; if still offline the overlay stays up,
                // otherwise it is hidden and the page is fetched again.
                cd = new ConnectionDetector(getActivity());
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Home();
                }
            }
        });

        lndealhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ViewAllProduct.class);
                // The category id comes from the first popular item at click time; the link is
                // made visible only when that list holds four or more entries, so element 0 exists
                // whenever the link is shown.
                intent.putExtra("category_id",populars.get(0).getCategoryId().toString());
                // The "type" extra picks the list that ViewAllProduct loads, and "from" carries
                // the title text.
                intent.putExtra("type","popular");
                intent.putExtra("from","POPULAR DEALS");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        lnrecentltadded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ViewAllProduct.class);
                // Same pattern as the deals link, using the first item of the latest list and the
                // "latest" type.
                intent.putExtra("category_id",latests.get(0).getCategoryId().toString());
                intent.putExtra("type","latest");
                intent.putExtra("from","NEW ARRIVAL");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        lnrrecommanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ViewAllProduct.class);
                // Same pattern again, using the first recommended item and the "recommended" type.
                intent.putExtra("category_id",recommended.get(0).getCategoryId().toString());
                intent.putExtra("type","recommended");
                intent.putExtra("from","RECOMMENDED");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment fetches the whole page again; when
        // offline no request is made and only the overlay and a toast appear.
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
            Toasty.warning(getActivity(), "Please check your network_error connection and try again!", Toast.LENGTH_LONG, true).show();

        } else {
            relnetworkerror.setVisibility(View.GONE);
            Home();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cart badge's bounce loop stops while the fragment is away (a Home tap keeps it on
        // the back stack); the reload in onResume starts it again.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cart badge's bounce loop ends with the fragment, even one started by a late reply.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }


    public void Home() {
        // A spinner still up from an earlier call is taken down before the field is replaced.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // show() is wrapped because it throws BadTokenException when the activity's window is
        // gone; the exception is ignored so that the lines below still run.
        progressDialog = new ProgressDialog(getActivity());
        try {
            progressDialog.show();

        }catch (WindowManager.BadTokenException e1){

        }

        // The custom layout is set after show(), and the transparent window background leaves only
        // that layout visible.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_progressbar);

        // The request carries one parameter, user_id, read from shared preferences; "get_home" is
        // passed as the endpoint name.
        ArrayList<param> list = new ArrayList<>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(getActivity())));
        new geturl().getdata(getActivity(), new MyAsyncTaskCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAsyncTaskComplete(String response) {
                try {

                    relnetworkerror.setVisibility(View.GONE);

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A reply that comes after the fragment has left its activity only takes the
                    // spinner down.
                    if (!isAdded()) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "success" key throws and falls into the catch below, while a
                    // missing "cart_item" gives 0 from optInt, and 0 hides the badge.
                    boolean success = jsonObject.getBoolean("success");
                    int getcarts = jsonObject.optInt("cart_item");
                    if (success) {
                        scrollView.setVisibility(View.VISIBLE);
                        search_error_layout.setVisibility(View.GONE);
                        // The same response text is parsed a second time, this time into the typed
                        // GetHome model.
                        GetHome homesection = new Gson().fromJson(response, GetHome.class);

                        // If the max price has a fraction, intValue() drops it, so 199.9 would be
                        // stored as 199.
                        SharedPreferenceManager.setMax_price(getActivity(), homesection.getMaxprice().intValue());
                        // The slider list is stored in the field first, because ProductSlider()
                        // reads it from there.
                        getproductslider = homesection.getSliders();
                        ProductSlider();

                        populars = homesection.getPopular();
                        dealAdapter = new DealAdapter(getActivity(), populars, Homefragment.this);
                        recdeal.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        recdeal.setAdapter(dealAdapter);

                        // The badge count is applied on every successful reply, which also
                        // restarts or stops the bounce loop.
                        setanimation(getcarts);
                        gethistory = homesection.getOrderHistories();
                        adapter1 = new OrderAdapter(getActivity(), gethistory, Homefragment.this);
                        recorder.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        recorder.setAdapter(adapter1);

                        // A Category holding only the name "View All" is appended to the list from
                        // the reply, so 5 categories from the server show as 6 tiles, the last one
                        // being that entry.
                        cat = homesection.getCategories();
                        Category c = new Category();
                        c.setName("View All");
                        cat.add(c);
                        productAdapter = new ProductAdapter(getActivity(), cat, Homefragment.this);
                        recproduct.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        recproduct.setAdapter(productAdapter);

                        latests = homesection.getLatest();
                        adapter = new RecentlyAdapter(getActivity(), latests, Homefragment.this);
                        recrecentltadded.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        recrecentltadded.setAdapter(adapter);

                        recommended = homesection.getRecommended();
                        recommandedAdapter = new RecommandedAdapter(getActivity(), recommended, Homefragment.this);
                        recrecommanded.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                        recrecommanded.setAdapter(recommandedAdapter);
                        // Nested scrolling is turned off so that this list does not take part in
                        // nested scrolling with the enclosing NestedScrollView.
                        recrecommanded.setNestedScrollingEnabled(false);

                        // Each section's header and list are shown only when its list is non-null
                        // and non-empty.
                        if (populars != null && populars.size() > 0) {
                            lndeal.setVisibility(View.VISIBLE);
                            recdeal.setVisibility(View.VISIBLE);
                        } else {
                            lndeal.setVisibility(View.GONE);
                            recdeal.setVisibility(View.GONE);
                        }

                        if (latests != null && latests.size() > 0) {
                            lnr.setVisibility(View.VISIBLE);
                            recrecentltadded.setVisibility(View.VISIBLE);
                        } else {
                            lnr.setVisibility(View.GONE);
                            recrecentltadded.setVisibility(View.GONE);
                        }

                        if (getproductslider != null && getproductslider.size() > 0) {
                            ultra_viewpager.setVisibility(View.VISIBLE);
                        } else {
                            ultra_viewpager.setVisibility(View.GONE);
                        }

                        if (recommended != null && recommended.size() > 0) {
                            lnrrecommanded.setVisibility(View.VISIBLE);
                            recrecommanded.setVisibility(View.VISIBLE);
                        } else {
                            lnrrecommanded.setVisibility(View.GONE);
                            recrecommanded.setVisibility(View.GONE);
                        }

                        if (gethistory != null && gethistory.size() > 0) {
                            lntracker.setVisibility(View.VISIBLE);
                            recorder.setVisibility(View.VISIBLE);
                        } else {
                            lntracker.setVisibility(View.GONE);
                            recorder.setVisibility(View.GONE);
                        }

                        // A "view all" link needs at least four items; with 3 popular deals the
                        // list still shows but its link is hidden.
                        if (populars.size() >= 4) {
                            lndealhome.setVisibility(View.VISIBLE);
                        } else {
                            lndealhome.setVisibility(View.GONE);
                        }

                        if (latests.size() >= 4) {
                            lnrecentltadded.setVisibility(View.VISIBLE);
                        } else {
                            lnrecentltadded.setVisibility(View.GONE);
                        }

                        if (recommended.size() >= 4) {
                            lnrecommanded.setVisibility(View.VISIBLE);
                        } else {
                            lnrecommanded.setVisibility(View.GONE);
                        }
                    } else {
                        // When success is false the page content is hidden, the empty layout is
                        // shown, and the toast displays the text of the flag.
                        scrollView.setVisibility(View.GONE);
                        search_error_layout.setVisibility(View.VISIBLE);
                        Toasty.error(getActivity(),"" + success, Toast.LENGTH_LONG, true).show();
                    }
                }catch (Exception e){
                    if (isAdded()) {
                        Toasty.error(getActivity(),"Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    }
                    e.printStackTrace();
                }
            }
        }, list, "get_home");
    }

    public void ProductSlider(){

        float ratio=2.0f;
        viewpagerAdapter=new ViewPagerAdapter(mContext,getproductslider);
        ultra_viewpager.setAdapter(viewpagerAdapter);
        ultra_viewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        ultra_viewpager.setItemRatio(1.0d);
        // Infinite loop wraps the carousel from the last slide back to the first, and auto-scroll
        // advances it every 10000 ms, which is 10 seconds.
        ultra_viewpager.setInfiniteLoop(true);
        ultra_viewpager.setRatio(ratio);
        ultra_viewpager.setAutoMeasureHeight(true);
        ultra_viewpager.setAutoScroll(10000);

        // With clipToPadding off, the 50-pixel side padding lets the neighbouring slides show at
        // both edges, and there is an 8-pixel gap between pages.
        ultra_viewpager.getViewPager().setClipToPadding(false);

        ultra_viewpager.getViewPager().setPadding(50, 0, 50, 0);

        ultra_viewpager.getViewPager().setPageMargin(8);

    }

    /**
     * Puts the count on the Navigationdrawer badge and hides the badge for zero; for example, a
     * count of 3 shows "3" and starts the bounce loop.
     */
    public void setanimation(int totalcart) {

        if (totalcart == 0) {
            Navigationdrawer.txtcart.setVisibility(View.GONE);
        } else {
            Navigationdrawer.txtcart.setVisibility(View.VISIBLE);
            Navigationdrawer.txtcart.setText(totalcart + "");
        }
            // A zero count stops the bounce loop. Any other count restarts the loop through
            // setanimation(), which cancels the running timer first.
            if (totalcart == 0) {

            if (cTimer != null) {
                cTimer.cancel();
            }

        } else {
            setanimation();
        }
    }

    /**
     * Each call bounces the badge once and arms a 7000 ms timer (3500 * 2) whose onFinish calls
     * this method again, so the badge bounces about every seven seconds until the timer is
     * cancelled. The one-second ticks do nothing.
     */
    public void setanimation() {
        long interval = 1000;
        long duration = 3500 * 2;
        // Cancelling first keeps a reload from stacking a second loop next to the one already
        // running.
        if (cTimer != null) {
            cTimer.cancel();
        }
        cTimer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setanimation();
            }
        };
        cTimer.start();
        // The bounce lasts 1000 ms, and repeat(1) plays it a second time on each cycle.
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .repeat(1)
                .playOn(Navigationdrawer.txtcart);
    }

}
