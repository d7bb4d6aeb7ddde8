/*
 * Shows one order's detail screen. onResume checks connectivity and calls Get_Order_Detail, which
 * posts the user and order ids to the get_order_detail action. It then fills the tracking
 * timeline, price lines, address and product list from the reply. Three button handlers open
 * dialogs: the review dialog lists the loaded products, while the cancel and reorder dialogs
 * confirm, recheck connectivity and call Cancel or Reorder_Product, which post to their own
 * actions. All three requests share orderid, read once in onCreate, and the network-error panel;
 * the dialog field and its ok and cancle buttons belong to whichever dialog opened last.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.OrderDetailAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.OrderTrackingAdapter;
import com.CYROMEX.Client.GCShopee.Adapter.ReviewProductAdapter;
import com.CYROMEX.Client.GCShopee.Model.getaddress.Datum;
import com.CYROMEX.Client.GCShopee.Model.getorderdetails.GetOrderDetails;
import com.CYROMEX.Client.GCShopee.Model.getorderdetails.History;
import com.CYROMEX.Client.GCShopee.Model.getorderdetails.Product;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.ListViewUtil;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Most fields are view references bound in onCreate or in the dialog methods; the lists hold what
 * the latest successful reply delivered.
 */
public class OrderOnGoing extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Holds whichever of the review, cancel or reorder dialogs was opened last; each dialog method
     * replaces it, and the button listeners read the field when clicked, not when they were
     * created.
     */
    Dialog dialog;
    TextView txtdeliver, txtpacked, txtplaced, txtshipped;
    ImageView imgplaced, imgpacked, imgshipped, imgdelivered, imgclose;
    TextView txtplaceddate, txtplacedtime, txtpackeddate, txtpackedtime, txtshippeddate, txtshippedtime, txtdeliverdate, txtdelivertime,
            txtorderno, txt, txtdatetime, txtaddress, txtname, txtcancel, txttryagain, txtreoreder,
            txtreview, txttracking, txtpaymentdetail, txttotal, txtdeliverycharge, txtsubtotal, txtdiscount,
            txtadd, txtpayment, txtlogoutmsg, txtlogoutmsg1;
    LinearLayout lnpacked, lnplaced, lndelivered, lnshipped, lnreorder, lnreview, cardview1, lncancel1, lncancel;
    ConnectionDetector cd;
    /**
     * ok and cancle are rebound by Cancel_order and by Reorder each time their dialog opens, so
     * they always point at the buttons of the most recent dialog.
     */
    Button btnsubmit, cancle, ok, btnreorder, btncancel;
    /**
     * Overwritten by every connectivity check right before it is read, so its false start value
     * never decides whether a request is sent.
     */
    boolean isInternetPresent = false;
    AdView adlayout;
    LinearLayout lnnocart;
    RelativeLayout relorder, relnetworkerror;
    TableRow tabledis;
    OrderTrackingAdapter adapter;
    OrderDetailAdapter orderDetailAdapter;
    ReviewProductAdapter reviewProductAdapter;
    ListViewUtil lstreview, lstorderdetail;

    /**
     * These start as empty lists so the review dialog gets a non-null list even before the first
     * reply; each successful load swaps in the lists from the parsed reply instead of adding to
     * these.
     */
    List<Product> getProduct = new ArrayList<>();
    List<History> gethistory = new ArrayList<>();
    List<com.CYROMEX.Client.GCShopee.Model.cancelorder.History> cancel = new ArrayList<>();
    List<com.CYROMEX.Client.GCShopee.Model.getorderdetails.Datum> orderdata = new ArrayList<>();
    /**
     * orderid comes from the launching Intent in onCreate and is sent by all three requests;
     * address starts as the stored address and is replaced when a reply carries all four address
     * parts.
     */
    String orderid = "", address = "";
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    public static boolean done;

    int editaddress = 1;
    private Datum selectmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the window behind the system bars; only a missing drawable is caught here, so
        // the rest of setup still runs if that resource is absent.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_order_ongoing);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must come after setDisplayHomeAsUpEnabled(true), which gives the toolbar its navigation
        // icon; SRC_IN keeps the icon's shape and paints it entirely in the white tint.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        // The screen must be started with an Intent that has extras, since getExtras() returns
        // null without them and this line then throws. A missing order_id key gives null, which
        // the requests send as the text null through string concatenation.
        orderid = getIntent().getExtras().getString("order_id");

        txtdiscount = findViewById(R.id.txtdiscount);
        txttracking = findViewById(R.id.txttracking);
        txtpaymentdetail = findViewById(R.id.txtpaymentdetail);
        txtaddress = findViewById(R.id.txtaddress);
        txtdeliverycharge = findViewById(R.id.txtdeliverycharge);
        txtsubtotal = findViewById(R.id.txtsubtotal);
        txttotal = findViewById(R.id.txttotal);
        txtreview = findViewById(R.id.txtreview);
        tabledis = findViewById(R.id.tabledis);
        btnreorder = findViewById(R.id.btnreorder);
        btncancel = findViewById(R.id.btncancel);
        txttryagain = findViewById(R.id.txttryagain);
        txtdatetime = findViewById(R.id.txtdatetime);
        txtorderno = findViewById(R.id.txtorderno);
        txtpayment = findViewById(R.id.txtpayment);

        txt = findViewById(R.id.txt);
        txtpackedtime = findViewById(R.id.txtpackedtime);
        txtpackeddate = findViewById(R.id.txtpackeddate);
        txtplaceddate = findViewById(R.id.txtplaceddate);
        txtplacedtime = findViewById(R.id.txtplacedtime);
        txtshippeddate = findViewById(R.id.txtshippeddate);
        txtshippedtime = findViewById(R.id.txtshippedtime);
        txtdeliverdate = findViewById(R.id.txtdeliverdate);
        txtdelivertime = findViewById(R.id.txtdelivertime);

        txtdeliver = findViewById(R.id.txtdeliver);
        txtpacked = findViewById(R.id.txtpacked);
        txtdeliver = findViewById(R.id.txtdeliver);
        txtplaced = findViewById(R.id.txtplaced);
        txtname = findViewById(R.id.txtname);
        txtadd = findViewById(R.id.txtadd);
        txtshipped = findViewById(R.id.txtshipped);

        imgpacked = findViewById(R.id.imgpacked);
        imgplaced = findViewById(R.id.imgplaced);
        imgshipped = findViewById(R.id.imgshipped);
        imgdelivered = findViewById(R.id.imgdelivered);

        lnpacked = findViewById(R.id.lnpacked);
        lnplaced = findViewById(R.id.lnplaced);
        lndelivered = findViewById(R.id.lndelivered);
        lnshipped = findViewById(R.id.lnshipped);

        lnreorder = findViewById(R.id.lnreorder);
        lnreview = findViewById(R.id.lnreview);
        lncancel = findViewById(R.id.lncancel);
        lncancel1 = findViewById(R.id.lncancel1);
        cardview1 = findViewById(R.id.cardview1);
        relorder = findViewById(R.id.relorder);
        adlayout = findViewById(R.id.adlayout);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        lstorderdetail = findViewById(R.id.lstorderdetail);

        // The stored address shows at once; Get_Order_Detail overwrites it only when the reply has
        // flat, street, locality and pincode all filled.
        txtadd.setText(SharedPreferenceManager.getAddress(this));
        address = SharedPreferenceManager.getAddress(this);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner into the layout's AdView; the ad loads in the background, so the rest
        // of onCreate carries on without waiting for it.
        adlayout.loadAd(adRequest);

        // ORing in the underline flag keeps whatever paint flags these views already have set.
        txtpaymentdetail.setPaintFlags(txtpaymentdetail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtaddress.setPaintFlags(txtaddress.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txttracking.setPaintFlags(txttracking.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Retry handler for the network-error panel: it checks connectivity again and, if online,
        // hides the panel and reloads the order; if still offline, the panel stays shown.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(OrderOnGoing.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Get_Order_Detail();
                }
            }
        });

        // These three handlers only open dialogs; no request is sent until the user confirms
        // inside the cancel or reorder dialog.
        txtreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiveReview();
            }
        });
        btnreorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Reorder();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cancel_order();
            }
        });
    }

    /**
     * Builds the review dialog over the products from the last successful load; if no load has
     * finished yet, the list it shows is empty.
     */
    public void GiveReview() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dailog_givereview);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the window's current attributes first keeps its other settings, so only width,
        // height and gravity change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog gets 70 percent of the screen height; for example, a 2000 pixel tall display
        // gives a 1400 pixel dialog, and the int cast drops any fraction.
        layoutParams.height = (int) (height * .7f);
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationName1;
        // Not cancelable, so the back key and outside taps leave it open; imgclose is the way to
        // close it.
        dialog.setCancelable(false);
        lstreview = dialog.findViewById(R.id.lstreview);
        imgclose = dialog.findViewById(R.id.imgclose);
        reviewProductAdapter = new ReviewProductAdapter(this, getProduct);
        lstreview.setAdapter(reviewProductAdapter);
        lstreview.isExpanded();
        // Closing reloads the order so that the review link can disappear once the reply's
        // hasAllReview value is no longer 0.
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Get_Order_Detail();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Asks the user to confirm cancelling. Confirming closes the dialog, then checks connectivity
     * before calling Cancel, and declining only closes the dialog.
     */
    public void Cancel_order() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dailog_ordercancel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationName1;
        cancle = dialog.findViewById(R.id.cancle);
        ok = dialog.findViewById(R.id.ok);
        txtlogoutmsg1 = dialog.findViewById(R.id.txtlogoutmsg1);
        txtlogoutmsg1.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is dismissed before the request so it does not stay on screen
                // under the progress dialog that Cancel shows.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                cd = new ConnectionDetector(OrderOnGoing.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Cancel();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Same confirm flow as Cancel_order, but it uses the reorder layout and calls Reorder_Product
     * on confirm; it reuses the dialog, ok and cancle fields.
     */
    public void Reorder() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dailog_reorder);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationName1;
        cancle = dialog.findViewById(R.id.cancle);
        ok = dialog.findViewById(R.id.ok);
        txtreoreder = dialog.findViewById(R.id.txtreoreder);
        txtreoreder.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                cd = new ConnectionDetector(OrderOnGoing.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Reorder_Product();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Every menu item, including the up arrow, closes the screen and plays the slide-out animation
     * before the superclass handles the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs on first start and on each return to this screen, for instance back from Cart, so
        // the order is reloaded every time it becomes visible while online.
        super.onResume();
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Get_Order_Detail();
        }
    }

    /**
     * Loads the order and repaints the screen. The progress dialog stays up until the reply
     * arrives, and the request carries the stored customer id and orderid under the
     * get_order_detail action.
     */
    public void Get_Order_Detail() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> list = new ArrayList<>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        list.add(new param("order_id", "" + orderid));

        // The callback receives the raw reply text. It dismisses the progress dialog first so the
        // dialog closes even when parsing throws.
        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj = new JSONObject(result);
                    // getBoolean throws if success is absent, which lands in the catch and shows
                    // the error toast; a false value leaves the screen unchanged and shows no
                    // message.
                    boolean success = jobj.getBoolean("success");
                    if (success) {
                        // The reply is parsed a second time, now by Gson, into the full model that
                        // the code below reads.
                        GetOrderDetails basicdetails = new Gson().fromJson(result, GetOrderDetails.class);

                        // The three lists replace the fields, so a review dialog opened after this
                        // load lists these products.
                        orderdata = basicdetails.getData();
                        gethistory = basicdetails.getHistories();
                        getProduct = basicdetails.getProducts();

                        // History entries by position: placed, packed, shipped, delivered, cancelled
                        if (basicdetails.getHistories().get(0).getCompleted() == 1) {
                            // While only placed is complete, the order can still be cancelled: the
                            // cancel row shows, and reorder and review stay hidden.
                            lnplaced.setVisibility(View.VISIBLE);
                            relorder.setVisibility(View.VISIBLE);
                            lncancel.setVisibility(View.VISIBLE);
                            lnreorder.setVisibility(View.GONE);
                            lnreview.setVisibility(View.GONE);
                            txtplaced.setText(basicdetails.getHistories().get(0).getStatus().toUpperCase());
                            txtplacedtime.setText(basicdetails.getHistories().get(0).getTime());
                            txtplaceddate.setText(basicdetails.getHistories().get(0).getDate());
                            imgplaced.setImageDrawable(getResources().getDrawable(R.drawable.placed_fill));
                            lncancel1.setVisibility(View.GONE);
                        }
                        // Each stage block runs in turn, so the last completed stage decides the
                        // shared views. Flags 1,1,1,0,0 leave relorder and lncancel gone, because
                        // the shipped block hides what placed and packed showed; flags 1,1,1,1,0
                        // bring relorder back along with lnreorder. A stage whose flag is not 1
                        // changes nothing, so views shown by an earlier load stay shown.
                        if (basicdetails.getHistories().get(1).getCompleted() == 1) {
                            lnpacked.setVisibility(View.VISIBLE);
                            relorder.setVisibility(View.VISIBLE);
                            lncancel.setVisibility(View.VISIBLE);
                            lnreorder.setVisibility(View.GONE);
                            lnreview.setVisibility(View.GONE);
                            lncancel1.setVisibility(View.GONE);
                            txtpacked.setText(basicdetails.getHistories().get(1).getStatus().toUpperCase());
                            txtpackedtime.setText(basicdetails.getHistories().get(1).getTime());
                            txtpackeddate.setText(basicdetails.getHistories().get(1).getDate());
                            imgpacked.setImageDrawable(getResources().getDrawable(R.drawable.packed_fill));
                        }
                        if (basicdetails.getHistories().get(2).getCompleted() == 1) {
                            lnshipped.setVisibility(View.VISIBLE);
                            // Once shipped, relorder and the cancel row are hidden, so the screen
                            // offers neither cancelling nor reordering at this stage.
                            relorder.setVisibility(View.GONE);
                            lncancel.setVisibility(View.GONE);
                            lnreorder.setVisibility(View.GONE);
                            lnreview.setVisibility(View.GONE);
                            lncancel1.setVisibility(View.GONE);
                            txtshipped.setText(basicdetails.getHistories().get(2).getStatus().toUpperCase());
                            txtshippedtime.setText(basicdetails.getHistories().get(2).getTime());
                            txtshippeddate.setText(basicdetails.getHistories().get(2).getDate());
                            imgshipped.setImageDrawable(getResources().getDrawable(R.drawable.shipped_fill));
                        }
                        if (basicdetails.getHistories().get(3).getCompleted() == 1) {
                            lndelivered.setVisibility(View.VISIBLE);
                            relorder.setVisibility(View.VISIBLE);
                            lncancel.setVisibility(View.GONE);
                            lnreorder.setVisibility(View.VISIBLE);
                            lncancel1.setVisibility(View.GONE);
                            txtdeliver.setText(basicdetails.getHistories().get(3).getStatus().toUpperCase());
                            txtdelivertime.setText(basicdetails.getHistories().get(3).getTime());
                            txtdeliverdate.setText(basicdetails.getHistories().get(3).getDate());
                            imgdelivered.setImageDrawable(getResources().getDrawable(R.drawable.delivered_fill));
                            // getData().get(0) is the order record used for all the detail fields;
                            // a hasAllReview of 0 shows the review link, and any other value hides
                            // it.
                            if (basicdetails.getData().get(0).getHasAllReview() == 0) {
                                lnreview.setVisibility(View.VISIBLE);
                            } else {
                                lnreview.setVisibility(View.GONE);
                            }
                        }
                        // This block runs last, so a cancelled order shows the reorder row and
                        // lncancel1 and hides the cancel row whatever the earlier stages set;
                        // lnreview keeps what the delivered block gave it. get(4) needs at least
                        // five history entries; a shorter list throws, and the catch shows the
                        // error toast with the earlier stages already drawn.
                        if (basicdetails.getHistories().get(4).getCompleted() == 1) {
                            relorder.setVisibility(View.VISIBLE);
                            lnreorder.setVisibility(View.VISIBLE);
                            lncancel1.setVisibility(View.VISIBLE);
                            lncancel.setVisibility(View.GONE);
                        }
                        // From here on, each detail view is set only when its value is not empty;
                        // otherwise the view keeps its layout text.
                        if (!basicdetails.getData().get(0).getPaymentMethod().equals("")) {
                            txtpayment.setText(basicdetails.getData().get(0).getPaymentMethod());
                        }
                        if (!basicdetails.getData().get(0).getSubtotalAmount().toString().equals("")) {
                            // Amounts are shown as the rupee string resource, a space, then the
                            // value's text; for example, a subtotal of 250.0 appears as that
                            // symbol followed by 250.0.
                            txtsubtotal.setText(getResources().getString(R.string.rupee) + " " + basicdetails.getData().get(0).getSubtotalAmount().toString());
                        }
                        // The discount is compared as text with 0.0, so a zero discount leaves the
                        // discount view with its layout text.
                        if (!basicdetails.getData().get(0).getCouponDiscount().toString().equals("0.0")) {
                            txtdiscount.setText(getResources().getString(R.string.rupee) + " " + basicdetails.getData().get(0).getCouponDiscount().toString());
                        }
                        if (!basicdetails.getData().get(0).getShippingCharge().toString().equals("")) {
                            txtdeliverycharge.setText(getResources().getString(R.string.rupee) + " " + basicdetails.getData().get(0).getShippingCharge().toString());
                        }
                        if (!basicdetails.getData().get(0).getName().equals("")) {
                            // The name is shown with a full stop appended, and the prefix goes to
                            // the txt view as it is.
                            txtname.setText(basicdetails.getData().get(0).getName() + ".");
                        }
                        if (!basicdetails.getData().get(0).getUserPrefix().equals("")) {
                            txt.setText("" + basicdetails.getData().get(0).getUserPrefix());
                        }
                        // The address is rebuilt only when flat, street, locality and pincode are
                        // all non-empty. For example, 12, Main Road, Ward 4 and 400001 become "12,
                        // Main Road, Ward 4, 400001. " with a trailing space; if any part is
                        // empty, txtadd keeps the stored address from onCreate.
                        if (!basicdetails.getData().get(0).getFlat().equals("")
                                && !(basicdetails.getData().get(0).getStreet().equals(""))
                                && !(basicdetails.getData().get(0).getLocality().equals(""))
                                && !(basicdetails.getData().get(0).getPincode().equals(""))) {
                            address = basicdetails.getData().get(0).getFlat() + ", "
                                    + basicdetails.getData().get(0).getStreet() + ", "
                                    + basicdetails.getData().get(0).getLocality() + ", "
                                    + basicdetails.getData().get(0).getPincode() + ". ";
                            txtadd.setText(address);
                        }
                        if (!basicdetails.getData().get(0).getFinalAmount().toString().equals("")) {
                            txttotal.setText(getResources().getString(R.string.rupee) + " " + basicdetails.getData().get(0).getFinalAmount().toString());
                        }

                        if (!basicdetails.getData().get(0).getDateTime().equals("")) {
                            txtdatetime.setText(basicdetails.getData().get(0).getDateTime());
                        }
                        if (!basicdetails.getData().get(0).getOrderNumber().equals("")) {
                            // The order number follows the oid string resource and two spaces.
                            txtorderno.setText(getResources().getString(R.string.oid) + "  " + basicdetails.getData().get(0).getOrderNumber());
                        }

                        // A new adapter is attached on every load rather than updating the old
                        // one, so the list shows exactly the products of the latest reply.
                        orderDetailAdapter = new OrderDetailAdapter(OrderOnGoing.this, getProduct, OrderOnGoing.this);
                        lstorderdetail.setAdapter(orderDetailAdapter);

                    }
                } catch (Exception e) {
                    // Any parse failure, missing key or short list ends here with a long error
                    // toast; views already updated before the failure keep their new values.
                    Toasty.error(OrderOnGoing.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "get_order_detail");
    }

    /**
     * Posts the order to the create_reorder action. On success it sets the static
     * Productdetail.action flag before starting Cart, so the flag is already true when Cart opens;
     * a false success does nothing and the user stays here.
     */
    public void Reorder_Product() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> list = new ArrayList<>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        list.add(new param("order_id", "" + orderid));

        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj = new JSONObject(result);
                    boolean success = jobj.getBoolean("success");
                    if (success) {
                        Productdetail.action = true;

                        Intent intent = new Intent(OrderOnGoing.this, Cart.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                } catch (Exception e) {
                    Toasty.error(OrderOnGoing.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "create_reorder");
    }

    /**
     * Posts to the cancel_order action and, on success, switches the same four views that the
     * cancelled stage block in Get_Order_Detail sets, so the screen shows the cancelled state
     * without a reload. Of the reply, only the history list is kept; the other details stay as
     * last loaded.
     */
    public void Cancel() {
        MyProgressDialog.Showdialogue(this);
        ArrayList<param> list = new ArrayList<>();
        list.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        list.add(new param("order_id", "" + orderid));

        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj = new JSONObject(result);
                    boolean success = jobj.getBoolean("success");
                    if (success) {
                        // The cancel reply is read with the order-detail model, and gethistory
                        // takes whatever histories Gson finds in it.
                        GetOrderDetails basicdetails = new Gson().fromJson(result, GetOrderDetails.class);

                        gethistory = basicdetails.getHistories();

                        relorder.setVisibility(View.VISIBLE);
                        lnreorder.setVisibility(View.VISIBLE);
                        lncancel1.setVisibility(View.VISIBLE);
                        lncancel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Same error path as the other requests: the progress dialog was already
                    // dismissed at the top of the try, so only the toast appears.
                    Toasty.error(OrderOnGoing.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, list, "cancel_order");
    }

}
