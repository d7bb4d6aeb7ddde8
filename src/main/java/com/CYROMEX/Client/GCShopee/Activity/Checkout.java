/*
 * Final checkout step: shows the order total passed in, lets the user pick cash on delivery, and
 * places the order. Intent extras supply coupan_id and the display total. Checking the COD radio
 * sets option and reveals btnsave. Its click checks connectivity and calls Order_Success, which
 * posts the user, the stored delivery address, the coupon, the method and the order number to
 * "confirm_order". On success it opens OrderSuccess with the returned number. btnsave1 handles the
 * online path, and the class receives Cashfree SDK payment callbacks.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.gocashfree.cashfreesdk.CFClientInterface;
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkout extends AppCompatActivity implements CFClientInterface {
    Button btnsave, btnsave1;
    AdView adlayout;
    RadioButton rbcod;
    TextView txtrs1;
    Toolbar toolbar;
    TextView txtpayment;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    RelativeLayout relnetworkerror;
    TextView txttryagain;
    Dialog request_service;
    Button txtyes,txtno;
    Boolean userflag=false;

    /**
     * Stays empty unless the launching intent supplies "coupan_id"; it is sent as coupon_id in
     * confirm_order.
     */
    String coupan_id="";
    /**
     * Both buttons refuse to proceed while this is empty; within this class only the COD radio
     * assigns it.
     */
    String option="";
    String total="";
    /**
     * totalRs is the display string as received, shown in txtrs1 and passed as the gateway amount;
     * total is that string with the currency prefix removed.
     */
    String totalRs="";

    /**
     * Posted with every order request; OrderSuccess gets the placed order's number from the reply.
     */
    String order_number="ORD1254";


    /**
     * Filled from the "requestId" extra on the online path and prefixed with "Order" to form the
     * gateway order id.
     */
    private String requestId = "";
    /**
     * Filled from the remembered email or from the email dialog, then passed to the gateway as
     * customerEmail.
     */
    private String email = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window w=getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        }
        catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        setContentView(R.layout.activity_checkout);

        if(getIntent().getStringExtra("coupan_id")!=null){
            coupan_id=getIntent().getStringExtra("coupan_id");
        }
        if(getIntent().getStringExtra("total")!=null){
            totalRs=getIntent().getStringExtra("total");
            // Strips the rupee string resource followed by exactly two spaces, so rupee + "  499"
            // becomes "499"; any other spacing leaves total equal to totalRs.
            total=totalRs.replace(getResources().getString(R.string.rupee)+"  ", "");
        }


        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        txtpayment=findViewById(R.id.txtpayment);
        adlayout = findViewById(R.id.adlayout);
        relnetworkerror=findViewById(R.id.relnetworkerror);
        txttryagain=findViewById(R.id.txttryagain);
        txtrs1=findViewById(R.id.txtrs1);
        rbcod=findViewById(R.id.rbcod);
        btnsave=findViewById(R.id.btnsave);
        btnsave1=findViewById(R.id.btnsave1);



        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);


        txtrs1.setText(totalRs);

        rbcod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only checking changes state; unchecking does nothing, so option stays "COD" and
                // btnsave stays visible.
                if(b==true){
                    option="COD";

                    btnsave1.setVisibility(View.GONE);
                    btnsave.setVisibility(View.VISIBLE);

                    rbcod.setTextColor(getResources().getColor(R.color.sky));
                }
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(option.equals("")){
                    Toasty.warning(Checkout.this,"Please select payment option!",Toast.LENGTH_LONG, true).show();
                }
                else if(option.equalsIgnoreCase("COD")){
                // Connectivity is checked at click time, so a lost connection blocks the order
                // with a warning instead of sending the request.
                cd = new ConnectionDetector(Checkout.this);
                isInternetPresent = cd.isConnectingToInternet();
                if(!isInternetPresent) {
                    Toasty.warning(Checkout.this,"Please check your internet connection and try again!",Toast.LENGTH_LONG, true).show();
                }
                else {
                    Order_Success();
                }

                Log.d("mn13option:",""+option);
                }
            }
        });

        btnsave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(option.equals("")){
                    Toasty.warning(Checkout.this,"Please select payment option!",Toast.LENGTH_LONG, true).show();
                }
                else if(option.equalsIgnoreCase("Online")){
                    // Without an "amount" extra, the pay dialog is shown instead of payment
                    // details being collected.
                    if(getIntent().getStringExtra("amount")==null) {
                        pay();
                    }
                    else{
                        if (getIntent().getStringExtra("requestId") != null) {
                            requestId = getIntent().getStringExtra("requestId");
                        }
                        // An empty remembered email means none is saved. The dialog then sets
                        // email later, only when the user proceeds with a valid address.
                        if ("".equals(SharedPreferenceManager.getRemember_email(Checkout.this))) {
                            showEnterEmailDialog();
                        } else {
                            email = SharedPreferenceManager.getRemember_email(Checkout.this);
                        }
            }

                }
            }
        });

    }


    public void Order_Success() {
        MyProgressDialog.Showdialogue(Checkout.this);

        ArrayList<param> postvalue=new ArrayList<>();
        postvalue.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Checkout.this)));
        // The delivery address is whatever id shared preferences hold; this screen never picks one
        // itself.
        postvalue.add(new param("address_id", SharedPreferenceManager.getDeliveryAddressID(Checkout.this)));
        postvalue.add(new param("coupon_id","" +coupan_id));
        postvalue.add(new param("payment_method",option));
        postvalue.add(new param("order_number",order_number));
        postvalue.add(new param("payment_response","COD"));

        new geturl().getdata(Checkout.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String response) {
                // The network error panel is hidden on any reply.
                relnetworkerror.setVisibility(View.GONE);
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jobj=new JSONObject(response);

                    boolean rs=jobj.getBoolean("success");{
                     if(rs==true){
                            // Takes the order number from the first element of the "data" array.
                            // An empty array or a missing key throws, shows the generic toast and
                            // keeps the user here; success false does the same but silently.
                            order_number=jobj.getJSONArray("data").getJSONObject(0).getString("order_number");
                            Intent intent=new Intent(Checkout.this,OrderSuccess.class);
                            intent.putExtra("Address_id",SharedPreferenceManager.getDeliveryAddressID(Checkout.this));
                            intent.putExtra("order_number",order_number);
                            intent.putExtra("coupon_id","" +coupan_id);
                            intent.putExtra("order_number",order_number);
                            intent.putExtra("payment_method",option);
                            intent.putExtra("payment_response","COD");
                             startActivity(intent);
                            // Finishing after starting OrderSuccess keeps back navigation from
                            // returning to a checkout that has already been placed.
                            finish();
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                     }
                    }

                } catch (Exception e) {
                    Toasty.error(Checkout.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }

            }


        }, postvalue, "confirm_order");
    }


    private void showEnterEmailDialog() {
        final Dialog popup = new Dialog(this, R.style.DialogCustom);
        popup.setContentView(R.layout.dialog_email);
        popup.setCancelable(true);
        popup.show();
        final EditText emailAddress = popup.findViewById(R.id.email);
        popup.findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires non-empty text that matches Android's email pattern; otherwise the
                // dialog stays open with a toast, and cancel leaves email unchanged.
                if (!("".equals(emailAddress.getText().toString())) && Patterns.EMAIL_ADDRESS.matcher(emailAddress.getText().toString()).matches()) {
                    email = emailAddress.getText().toString();
                    popup.dismiss();
                } else {
                    Toast.makeText(Checkout.this, "Enter valid email", Toast.LENGTH_LONG).show();
                }
            }
        });

        popup.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    public void pay() {
        // A new Dialog is built on each call, so the isShowing check below only ever sees this
        // fresh instance.
        request_service = new Dialog(this);
        request_service.setContentView(R.layout.dailog_pay);
        request_service.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        request_service.getWindow().getAttributes().windowAnimations = R.style.animationName1;


        txtyes=request_service.findViewById(R.id.txtyes);
        txtno=request_service.findViewById(R.id.txtno);

        txtyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "Yes" opens Navigationdrawer but neither dismisses this dialog nor finishes the
                // activity.
                Intent inte=new Intent(Checkout.this,Navigationdrawer.class);
                startActivity(inte);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        txtno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request_service.dismiss();
            }
        });

        if (!request_service.isShowing()) {
            request_service.show();
        }
    }

    /**
     * Builds the parameter map for the Cashfree SDK and starts payment in TEST mode with the given
     * token; results arrive through onSuccess, onFailure or onNavigateBack. The app id comes from
     * a string resource, and the order id is "Order" plus requestId, so requestId "57" gives
     * "Order57".
     */
    private void proceedToPaymentGateway(String token) {
        String appId = getResources().getString(R.string.cashfree_test_app_id);
        String orderId = "Order" + requestId;
        String orderNote = "Test Order";
        String orderAmount = totalRs;
        String customerEmail = email;
        String customerPhone = SharedPreferenceManager.getNumber(Checkout.this);
        String customerName =  SharedPreferenceManager.getfirstname(this);

        Map<String, String> params = new HashMap<>();

        params.put("appId", appId);
        params.put("orderId", orderId);
        params.put("orderAmount", orderAmount);
        params.put("orderNote", orderNote);
        params.put("customerName", customerName);
        params.put("customerPhone", customerPhone);
        params.put("customerEmail", customerEmail);

        CFPaymentService cfPaymentService = CFPaymentService.getCFPaymentServiceInstance();
        cfPaymentService.setOrientation(0);
        try {
            cfPaymentService.doPayment(this, params, token, this, "TEST");
        } catch (JSONException e) {
            // A JSONException from the SDK is reported to the user as a failure to start payment.
            Toasty.error(Checkout.this, "Error in initiating payment", Toast.LENGTH_LONG, true).show();
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes checkout with the slide animation.
        this.finish();
        this.overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onSuccess(Map<String, String> param1) {
        // Success only logs the returned details; no order is confirmed from here.
        Log.d("Cashfree Payment detail", param1.toString());

    }

    @Override
    public void onFailure(Map<String, String> param1) {
        Log.d("Cashfree Error Payment", param1.toString());
        // The failure details go to the log; the user sees only a generic toast.
        Toasty.error(Checkout.this, "Transaction failed!", Toast.LENGTH_LONG, true).show();
    }


    @Override
    public void onNavigateBack() {
        // Cancelling the gateway is only logged, so the user remains on checkout.
        Log.d("Cashfree", "Payment canceled");

    }
}
