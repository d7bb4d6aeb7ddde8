/*
 * Collects a mobile number with a country code and asks the server to attach it to a user through
 * the "update_mobile_number" call. The country picker sets a maximum length on the number field.
 * The send button checks for input and connectivity, then Sendotp posts user_id, mobile_code and
 * mobile_no. On a success flag it reads the first Datum of the reply and passes its OTP session,
 * number and code, plus user_id, to the OTP screen, closing this one.
 */
package com.CYROMEX.Client.GCShopee.Userpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.Model.sendotp.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendOTP extends AppCompatActivity {

    CountryCodePicker ccp;
    Button sendotp;
    EditText mobilenumber;
    ConnectionDetector cd;
    KProgressHUD hud;
    boolean isInternetPresent = false;
    String user_Id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sendotp);
        ccp=findViewById(R.id.ccp);
        // Set by Signup, or by Login after a social sign-in without a number. If the extra is
        // absent, getStringExtra returns null and user_Id is null from here on.
        user_Id=getIntent().getStringExtra("user_id");

        sendotp=findViewById(R.id.sendotp);
        mobilenumber=findViewById(R.id.mobilenumber);

        cd = new ConnectionDetector(SendOTP.this);
        // This first reading only reflects the state at launch, because each send click overwrites
        // it.
        isInternetPresent = cd.isConnectingToInternet();


        // Both India and the name "united state" cap the field at 10 characters, and any other
        // country name caps it at 12. Names compare case-insensitively, so "INDIA" also matches.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country country) {
                if (country.getName().equalsIgnoreCase("india"))
                {
                    mobilenumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                }
                else if (country.getName().equalsIgnoreCase("united state"))
                {
                    mobilenumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                }
                else
                {
                    mobilenumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});

                }

            }
        });
        sendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is rejected. A field of spaces alone passes here,
                // and Sendotp then trims it to an empty string.
                if (mobilenumber.getText().toString().equals(""))
                {
                    mobilenumber.setError("Enter Mobile No.");
                    mobilenumber.requestFocus();
                }
                else
                {
                    // Connectivity is checked again at click time because it may have changed
                    // since onCreate. When offline, no request is sent.
                    cd = new ConnectionDetector(SendOTP.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(SendOTP.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Sendotp();
                    }
                }
            }
        });

    }

    public void Sendotp() {
        // The dialog shown here is closed at the start of the callback, before the reply is
        // parsed.
        MyProgressDialog.Showdialogue(SendOTP.this);

        final ArrayList<param> list = new ArrayList<>();
        list.add(new param("user_id", user_Id));
        // The picker's code gets a plus prefix, so a selected code of 91 is sent as "+91".
        list.add(new param("mobile_code", "+"+ccp.getSelectedCountryCode()));
        list.add(new param("mobile_no", mobilenumber.getText().toString().trim()));


        // The parameter list and the name "update_mobile_number" go to geturl, and the callback
        // receives the server's reply as a string.
        new geturl().getdata(SendOTP.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {

                try {
                    // Dismissing first means the dialog closes on every path, including a reply
                    // that is not JSON and throws on the next line.
                    MyProgressDialog.Dismiss_Dialogue();

                    JSONObject object = new JSONObject(result);
                    // getBoolean throws if "success" is absent or not a boolean, and that case
                    // lands in the catch block.
                    boolean status = object.getBoolean("success");

                    if (status)
                    {
                        Gson gson = new Gson();
                        com.CYROMEX.Client.GCShopee.Model.sendotp.SendOTP fav = gson.fromJson(result, com.CYROMEX.Client.GCShopee.Model.sendotp.SendOTP.class);
                        // If the data list is empty, get(0) below throws, and the user sees the
                        // generic error toast.
                        List<Datum> data = fav.getData();

                        Intent intent = new Intent(SendOTP.this, OTP.class);
                        intent.putExtra("user_id",user_Id);
                        intent.putExtra("otpsession", data.get(0).getOtpSession());
                        intent.putExtra("mobile_no", data.get(0).getMobileNo());
                        intent.putExtra("mobile_code", data.get(0).getMobileCode());
                        startActivity(intent);
                        // Finishing removes this screen, so pressing back on OTP does not return
                        // here. The transition call after it applies the slide animation.
                        finish();
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                    }
                    else
                    {
                        // The toast text is the status itself, which on this branch is always
                        // "false".
                        Toasty.error(SendOTP.this, "" + status, Toast.LENGTH_LONG, true).show();
                    }

                } catch (Exception e) {

                    Toasty.error(SendOTP.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();

                }


            }
        }, list, "update_mobile_number");

    }
}
