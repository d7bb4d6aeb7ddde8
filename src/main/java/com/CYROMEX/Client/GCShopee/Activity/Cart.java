/*
 * Shows the user's shopping cart. onResume checks connectivity and, when online, calls Get_Cart,
 * which posts the customer id and any selected coupon id to the "get_cart" endpoint and fills the
 * item list and a footer of totals from the JSON reply. The delivery address and the coupon are
 * picked in other screens started with startActivityForResult, and onActivityResult stores what
 * comes back in address and coupan_id. Removing the coupon clears coupan_id and fetches again, so
 * the server works out the totals without it. Checkout passes coupan_id and the bottom-bar total
 * text on to the Checkout screen, and it does so only when address is not empty.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.Cartadapter;
import com.CYROMEX.Client.GCShopee.Model.getcart.AppliedCoupon;
import com.CYROMEX.Client.GCShopee.Model.getcart.GetCart;
import com.CYROMEX.Client.GCShopee.Model.getcoupan.Datum;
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

import org.json.JSONObject;

public class Cart extends AppCompatActivity {
    LinearLayout lntop;
    LinearLayout lnnocart;
    ListViewUtil lstcartlist;
    TextView txtaddadress;
    TextView txtchange;
    TextView txttotal,txtdiscount,txtdeliverycharge,txtsubtotal;
    EditText txtpromocode;
    TextView txtapply;
    ImageView imgapp;
    ImageView imgremove,imgremove1;
    TextView btncheckout;
    TableRow tabledis;
    ImageView imgheart;
    RelativeLayout lnbottom;
    ScrollView lnscroll;
    LinearLayout user;
    private Datum coupan;
    LinearLayout lnbottom1;
    AdView adlayout;
    Toolbar toolbar;
    KProgressHUD hud;
    Cartadapter cartadapter;
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    Button btnshopping;
    LinearLayout lncheckout;
    RelativeLayout relcart,relnetworkerror;
    TextView txttryagain;
    /**
     * Request codes that let onActivityResult tell the address picker's result (1) from the coupon
     * picker's result (2), so the two values must stay different.
     */
    int editaddress = 1;
    int edtcoupan = 2;
    /**
     * Cart items from the last successful reply, handed to a new Cartadapter on each fetch.
     */
    List<com.CYROMEX.Client.GCShopee.Model.getcart.Datum> getcart = new ArrayList<>();
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    String coupon = "";
    /**
     * Id of the selected coupon as text, or empty when none is chosen. Get_Cart sends it as
     * coupon_id, Checkout receives it as an extra, and getAppliedCoupanId returns it.
     */
    String coupan_id = "";
    private com.CYROMEX.Client.GCShopee.Model.getaddress.Datum selectmodel;
    /**
     * Delivery address text, seeded from shared preferences in onCreate and replaced after an
     * address is picked. While it is empty, the checkout button only shows a warning.
     */
    String address = "";
    /**
     * Inflated apart from the activity layout and added as the list footer, so the totals and
     * promo-code row scroll with the items. The footer's views must be looked up through
     * footerView, not through the activity's findViewById.
     */
    public View footerView;
    TextView txtrs1;
    List<AppliedCoupon> appliedCoupon = new ArrayList<>();
    String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a gradient window background under system bars that are drawn opaque. The catch
        // covers only a missing drawable resource, which lets the screen still load.
        try {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            // This should not happen at runtime, if it does print the stack to realise why it happened.
            e.printStackTrace();
        }
        setContentView(R.layout.activity_cart);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        Log.e("frag", "frag");

        lstcartlist = (ListViewUtil) findViewById(R.id.lstcartlist);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated with no parent and not attached. addFooterView below is what
        // places it in the list.
        footerView = inflater.inflate(R.layout.layout_footercart, null,false);

        txttotal = (TextView) footerView.findViewById(R.id.txttotal);
        imgremove1 = footerView.findViewById(R.id.imgremove1);
        txtdiscount = (TextView) footerView.findViewById(R.id.txtdiscount);
        adlayout = findViewById(R.id.adlayout);
        txtdeliverycharge = footerView.findViewById(R.id.txtdeliverycharge);
        txtsubtotal = footerView.findViewById(R.id.txtsubtotal);
        txtapply = footerView.findViewById(R.id.txtapply);
        imgremove = footerView.findViewById(R.id.imgremove);
        imgapp = footerView.findViewById(R.id.imgapp);
        txtpromocode = footerView.findViewById(R.id.txtpromocode);

        footerView.setPadding(10,15,0,0);
        lstcartlist.setHeaderDividersEnabled(false);
        // The footer is added here, before Get_Cart ever calls setAdapter on this list.
        lstcartlist.addFooterView(footerView);
        txtaddadress = (TextView) findViewById(R.id.txtaddadress);
        tabledis = findViewById(R.id.tabledis);
        txtchange = (TextView) findViewById(R.id.txtchange);
        relnetworkerror = (RelativeLayout) findViewById(R.id.relnetworkerror);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        txtrs1 = (TextView) findViewById(R.id.txtrs1);

        imgheart = findViewById(R.id.imgheart);
        lnscroll = (ScrollView) findViewById(R.id.lnscroll);
        btnshopping = (Button) findViewById(R.id.btnshopping);
        lncheckout = (LinearLayout) findViewById(R.id.lncheckout);
        user = (LinearLayout) findViewById(R.id.user);
        lnnocart = (LinearLayout) findViewById(R.id.lnnocart);
        lntop = (LinearLayout) findViewById(R.id.lntop);
        lnbottom = findViewById(R.id.lnbottom);
        lnbottom1 = findViewById(R.id.lnbottom1);
        btncheckout = findViewById(R.id.btncheckout);
        // The saved address fills the label and also seeds address, which the checkout click tests
        // for emptiness.
        txtaddadress.setText(SharedPreferenceManager.getAddress(Cart.this));
        address = SharedPreferenceManager.getAddress(Cart.this);

        cd = new ConnectionDetector(Cart.this);
        isInternetPresent = cd.isConnectingToInternet();
        // Try again checks connectivity afresh: offline keeps the error overlay, and online hides
        // it and fetches the cart.
        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cd = new ConnectionDetector(Cart.this);
                isInternetPresent = cd.isConnectingToInternet();

                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Get_Cart();
                }
            }
        });
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
       AdRequest adRequest = new AdRequest.Builder().build();

        // Loads a banner ad into adlayout, the ad view taken from the layout.
        adlayout.loadAd(adRequest);

        txtchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Cart.this, Check_out_Address.class);
                // Request code editaddress sends the picked address back to the first branch of
                // onActivityResult.
                startActivityForResult(intent, editaddress);
                overridePendingTransition(R.anim.slide_from_lft,
                        R.anim.slide_from_rht);

            }
        });
        btncheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // With no address, a warning toast appears and the user does not leave this
                // screen.
                if (address.equals("")) {
                    Toasty.warning(Cart.this, "Enter Delivery Address", Toast.LENGTH_LONG).show();
                } else
                {  Intent intent = new Intent(Cart.this, Checkout.class);
                intent.putExtra("coupan_id",coupan_id);
                // Passes the bottom bar's displayed text, which is the rupee string, a space and
                // the amount. Checkout therefore gets formatted text, not a bare number.
                intent.putExtra("total",txtrs1.getText().toString());

                startActivity(intent);

                overridePendingTransition(R.anim.left_to_right,
                        R.anim.right_to_left);
                 }

                }
        });
        btnshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Cart.this, Navigationdrawer.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right,
                        R.anim.right_to_left);


            }
        });
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cd = new ConnectionDetector(Cart.this);
                isInternetPresent = cd.isConnectingToInternet();


                    Intent intent = new Intent(Cart.this, Coupans.class);
                    // The coupon picked here comes back through onActivityResult. Android calls
                    // onActivityResult before onResume, so the Get_Cart call in onResume already
                    // sends the new coupon_id.
                    startActivityForResult(intent, edtcoupan);
                    overridePendingTransition(R.anim.slide_from_lft,
                            R.anim.slide_from_rht);



                }


        });


        imgheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A user who is not logged in goes to Login; a logged-in user goes straight to the
                // wishlist.
                if (SharedPreferenceManager.getlogin(Cart.this)==false)
                {
                    Intent intent=new Intent(Cart.this,Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft,
                            R.anim.slide_from_rht);

                }else {
                    Intent intent = new Intent(Cart.this, Wishlist.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_lft,
                            R.anim.slide_from_rht);
                }

            }
        });
        imgremove1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                cd = new ConnectionDetector(Cart.this);
                isInternetPresent = cd.isConnectingToInternet();
                        // Puts the promo row back to its no-coupon state, which is the reverse of
                        // the coupon branch in onActivityResult. coupan_id is cleared before
                        // Get_Cart so that the request carries an empty coupon_id and the server
                        // returns totals with no discount.
                        txtpromocode.setText("");
                        imgremove1.setVisibility(View.GONE);
                        txtpromocode.setVisibility(View.GONE);
                        tabledis.setVisibility(View.GONE);
                        txtapply.setVisibility(View.VISIBLE);
                        imgremove.setVisibility(View.VISIBLE);
                        coupan_id="";

                        Get_Cart();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK; a cancelled picker leaves the current address and
        // coupon unchanged.
        if ((requestCode == editaddress) && resultCode == RESULT_OK) {
            if (data.getSerializableExtra("address") != null) {
                selectmodel = (com.CYROMEX.Client.GCShopee.Model.getaddress.Datum) data.getSerializableExtra("address");
                // Builds the address as flat, street, locality and pincode joined by ", " and
                // ending with ". ". The same text is saved, shown, and used by the checkout
                // emptiness test.
                address=selectmodel.getFlat()+", "+selectmodel.getStreet()+", "+selectmodel.getLocality()+", "+selectmodel.getPincode()+". ";
                SharedPreferenceManager.setAddress(Cart.this,address);
                // Also stores the chosen address's id in shared preferences, next to the address
                // text.
                SharedPreferenceManager.setDeliveryAddressID(Cart.this,selectmodel.getId().toString());
                txtaddadress.setText(address);
            }


        }else if ((requestCode == edtcoupan) && resultCode == RESULT_OK) {

            if (data.getSerializableExtra("coupan") != null)
            {
                coupan = (Datum) data.getSerializableExtra("coupan");
                // Shows the coupon code and switches the row to the applied state. The totals
                // change only when Get_Cart next runs, which onResume does on return.
                txtpromocode.setText(coupan.getCode());
                coupan_id=coupan.getId().toString();
                txtpromocode.setVisibility(View.VISIBLE);
                imgremove.setVisibility(View.GONE);
                imgremove1.setVisibility(View.VISIBLE);
                txtapply.setVisibility(View.GONE);
            }

        }
    }

    /**
     * This method updates every total view directly, without a server call. grandtotal goes to the
     * bottom bar, and total goes to the footer's total row.
     */
    public void removedata(String grandtotal,String total,String subtotal,String discountamt,String shippingcharge)
    {

        // Each amount is shown after the rupee string resource. The values arrive as text and are
        // neither parsed nor checked here.
        txtsubtotal.setText(getResources().getString(R.string.rupee)+" "+subtotal);
        txtdiscount.setText(getResources().getString(R.string.rupee)+" "+discountamt);
        txtdeliverycharge.setText(getResources().getString(R.string.rupee)+" "+shippingcharge);
        txttotal.setText(getResources().getString(R.string.rupee)+" "+total);
        txtrs1.setText(getResources().getString(R.string.rupee) + "  " + grandtotal);
        // Plays a one-second bounce on the bottom-bar total after it is rewritten, as Get_Cart
        // does.
        YoYo.with(Techniques.BounceInUp)
                .duration(1000)
                .playOn(txtrs1);




    }

    @Override
    public void onResume() {
        super.onResume();

        cd = new ConnectionDetector(Cart.this);
        isInternetPresent = cd.isConnectingToInternet();

        // Runs on every return to this screen, including from the pickers, so the cart and totals
        // are fetched again each time.
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Get_Cart();
        }
    }
    public void Get_Cart() {
        // The progress dialog is dismissed first thing in the callback's try block.
        MyProgressDialog.Showdialogue(Cart.this);
        ArrayList<param> parameters = new ArrayList<>();
        parameters.add(new param("user_id", SharedPreferenceManager.getcustomer_id(this)));
        // Sends an empty coupon_id when no coupon is selected.
        parameters.add(new param("coupon_id", "" + coupan_id));


        new geturl().getdata(Cart.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String output) {
                // Whatever the reply, the network overlay is hidden and the scroll view shown.
                // When success is false no cart view changes.
                relnetworkerror.setVisibility(View.GONE);
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    lnscroll.setVisibility(View.VISIBLE);

                    JSONObject jsonObject = new JSONObject(output);

                    boolean success = jsonObject.getBoolean("success");
                    if (success)
                    {
                        GetCart getcart1 = new Gson().fromJson(output, GetCart.class);
                        getcart = getcart1.getData();
                        appliedCoupon = getcart1.getAppliedCoupon();

                        // Each field is written only when its text is not empty, so an empty field
                        // leaves the earlier text in place. A missing field makes toString throw,
                        // which ends in the catch and its error toast.
                        if (!getcart1.getTotal().toString().equals(""))
                        {
                            txtsubtotal.setText(getResources().getString(R.string.rupee)+" "+getcart1.getTotal().toString());
                        }
                        // Only the exact texts "0.0" and "" hide the discount row. Any other text,
                        // such as "50.0", shows the row with that amount.
                        if (getcart1.getDiscountAmt().toString().equals("0.0"))
                        {
                            tabledis.setVisibility(View.GONE);
                        }else if (getcart1.getDiscountAmt().toString().equals(""))
                        {
                            tabledis.setVisibility(View.GONE);
                        }else
                        {
                            tabledis.setVisibility(View.VISIBLE);
                            txtdiscount.setText(getResources().getString(R.string.rupee)+" "+getcart1.getDiscountAmt().toString());
                        }
                        if (!getcart1.getShippingCharge().toString().equals(""))
                        {
                            txtdeliverycharge.setText(getResources().getString(R.string.rupee)+" "+getcart1.getShippingCharge().toString());
                        }
                        // The final total fills both the footer's total row and the bottom bar,
                        // and only the bottom bar bounces.
                        if (!getcart1.getFinalTotal().toString().equals(""))
                        {
                            txttotal.setText(getResources().getString(R.string.rupee)+" "+getcart1.getFinalTotal().toString());
                        }
                        if (!getcart1.getFinalTotal().toString().equals(""))
                        {
                            txtrs1.setText(getResources().getString(R.string.rupee)+" "+getcart1.getFinalTotal().toString());
                            YoYo.with(Techniques.BounceInUp)
                                    .duration(1000)
                                    .playOn(txtrs1);

                        }




                        // A fresh adapter is built on each successful fetch and replaces the old
                        // one, so the list shows only the latest reply.
                        cartadapter = new Cartadapter(Cart.this, getcart, Cart.this);
                        lstcartlist.setAdapter(cartadapter);
                    }

                }catch (Exception e){
                    Toasty.error(Cart.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }

                // lnnocart is set as the list's empty view after every reply, on success, failure
                // or exception alike.
                lstcartlist.setEmptyView(lnnocart);

            }

        }, parameters, "get_cart");
    }

    /**
     * Returns the coupon id used for the totals now shown, or an empty string when no coupon is
     * applied.
     */
    public String getAppliedCoupanId(){
        return coupan_id;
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
