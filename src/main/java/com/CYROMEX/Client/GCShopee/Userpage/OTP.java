/*
 * A screen for entering a four-digit one-time code, one digit per box, that sends it with the user
 * id, session and push token to the "verify_otp" request. On success it saves the returned profile
 * to SharedPreferenceManager and opens Navigationdrawer. A 30-second countdown keeps the resend
 * link unclickable, and ResendOtp swaps in a new session. Both requests read userId and
 * otp_session, which onCreate fills from the launching intent's extras, so the intent must carry
 * them.
 */
package com.CYROMEX.Client.GCShopee.Userpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Model.login.Login;
import com.CYROMEX.Client.GCShopee.Model.otp.Datum;
import com.CYROMEX.Client.GCShopee.Model.otp.Otp;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.AppSignatureHashHelper;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.Hide;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OTP extends AppCompatActivity {

    EditText edtotp, edtotp1, edtotp2, edtotp3, edtotp4;
    Button btnverify;
    TextView txtresend, txtmobile, txtmessage, txttime;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    /**
     * Starts from the "otpsession" extra and may be replaced by ResendOtp. VerifyOtp sends
     * whatever value it holds when it runs, so a resend changes which session the next verify
     * uses.
     */
    String otp_session = "";
    private String android_id = "";
    /**
     * userId is the only value sent by both requests. getStringExtra returns null for an absent
     * extra, so these fields can end up null despite their "" defaults.
     */
    String userId = "", dailcode = "", mobilenumber1 = "";
    /**
     * Holds the latest countdown. The resend handler assigns a new timer here each time it is
     * clicked.
     */
    CountDownTimer waitTimer;
    LinearLayout lnclick;
    public static final String OTP_REGEX = "[0-9]{1,6}";
    String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if
        // requestWindowFeature is called after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_otp);

        edtotp1 = findViewById(R.id.edtotp1);
        edtotp2 = findViewById(R.id.edtotp2);
        edtotp3 = findViewById(R.id.edtotp3);
        edtotp4 = findViewById(R.id.edtotp4);
        btnverify = findViewById(R.id.btnverify);
        edtotp = findViewById(R.id.edtotp);
        txtresend = findViewById(R.id.txtresend);
        txtmessage = findViewById(R.id.txtmessage);
        txttime = findViewById(R.id.txttime);
        lnclick = findViewById(R.id.lnclick);

        // These extras are read once here; nothing later re-reads the intent.
        otp_session = getIntent().getStringExtra("otpsession");
        userId = getIntent().getStringExtra("user_id");
        dailcode = getIntent().getStringExtra("mobile_code");
        mobilenumber1 = getIntent().getStringExtra("mobile_no");


        AppSignatureHashHelper appSignatureHashHelper = new AppSignatureHashHelper(this);
        Log.d("mn13Apps Hash Key: ", appSignatureHashHelper.getAppSignatures().get(0));

        // Counts down 30000 ms with a tick every 1000 ms, showing the remaining time and keeping
        // resend unclickable until onFinish.
        waitTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so 9400 ms left becomes 9. The else branch pads single
                // digits, so it shows "00:09" rather than "00:9", while 25000 ms shows "00:25".
                long i = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                if (i >= 10) {
                    txttime.setVisibility(View.VISIBLE);
                    txttime.setText("00:" + i);
                    txtresend.setClickable(false);
                } else {
                    txttime.setVisibility(View.VISIBLE);
                    txttime.setText("00:0" + i);
                    txtresend.setClickable(false);
                }
            }

            // Runs once the 30 seconds pass: hides the clock and lets the resend link take clicks
            // again.
            public void onFinish() {
                txttime.setVisibility(View.GONE);
                txtresend.setClickable(true);
                lnclick.setClickable(false);
            }
        }.start();

        // Each of the first three watchers moves focus to the next box as soon as its box holds
        // text, and swaps the background to mark it filled. Clearing a box only restores the
        // unfilled background; focus does not move back.
        edtotp1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (edtotp1.getText().toString().length() != 0) {
                    edtotp2.requestFocus();
                    edtotp1.setBackground(getResources().getDrawable(R.drawable.selected_box));
                } else {
                    edtotp1.setBackground(getResources().getDrawable(R.drawable.unselected_box));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        edtotp2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (edtotp2.getText().toString().length() != 0) {
                    edtotp3.requestFocus();
                    edtotp2.setBackground(getResources().getDrawable(R.drawable.selected_box));
                } else {
                    edtotp2.setBackground(getResources().getDrawable(R.drawable.unselected_box));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        edtotp3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (edtotp3.getText().toString().length() != 0) {
                    edtotp4.requestFocus();
                    edtotp3.setBackground(getResources().getDrawable(R.drawable.selected_box));
                } else {
                    edtotp3.setBackground(getResources().getDrawable(R.drawable.unselected_box));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Filling the last box hides the keyboard and clicks verify, so the code is submitted
        // without a button press. performClick runs the same validation as a manual tap.
        edtotp4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (edtotp4.getText().toString().length() != 0) {
                    Hide.hideKeyboard(OTP.this);
                    edtotp4.setBackground(getResources().getDrawable(R.drawable.selected_box));
                    btnverify.performClick();

                } else {
                    edtotp4.setBackground(getResources().getDrawable(R.drawable.unselected_box));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Boxes are checked in order 1 to 4, and only the first empty one gets the error and
        // focus. With boxes 2 and 4 empty, only box 2 is flagged.
        btnverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtotp1.getText().toString().trim().equals("")) {
                    edtotp1.setError("Please Enter OTP");
                    edtotp1.requestFocus();
                } else if (edtotp2.getText().toString().trim().equals("")) {
                    edtotp2.setError("Please Enter OTP");
                    edtotp2.requestFocus();
                } else if (edtotp3.getText().toString().trim().equals("")) {
                    edtotp3.setError("Please Enter OTP");
                    edtotp3.requestFocus();
                } else if (edtotp4.getText().toString().trim().equals("")) {
                    edtotp4.setError("Please Enter OTP");
                    edtotp4.requestFocus();
                } else {
                    // The network check runs on every tap, so a connection regained after opening
                    // the screen is seen on the next try.
                    cd = new ConnectionDetector(OTP.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent == false) {
                        Toasty.warning(OTP.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        VerifyOtp();
                    }
                }

            }
        });

        txtresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is restarted before the network check. The link is therefore
                // locked for 30 seconds even when the device is offline and no resend is sent.
                waitTimer = new CountDownTimer(30000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        long i = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                        if (i >= 10) {
                            txttime.setVisibility(View.VISIBLE);
                            txttime.setText("00:" + i);
                            txtresend.setClickable(false);
                        } else {
                            txttime.setVisibility(View.VISIBLE);
                            txttime.setText("00:0" + i);
                            txtresend.setClickable(false);
                        }
                    }

                    public void onFinish() {
                        txtresend.setClickable(true);
                        lnclick.setClickable(true);
                        txttime.setVisibility(View.GONE);
                    }
                }.start();
                cd = new ConnectionDetector(OTP.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent == false) {
                    Toasty.warning(OTP.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                } else {
                    ResendOtp();
                }
            }
        });
    }


    /**
     * Sends the four digits joined into one code, plus userId, otp_session and the stored push
     * token. The reply arrives in onAsyncTaskComplete.
     */
    public void VerifyOtp() {
        MyProgressDialog.Showdialogue(OTP.this);
        final List<param> nameValuePairs = new ArrayList<param>();
        nameValuePairs.add(new param("user_id", userId));
        // Each digit is trimmed and then concatenated in box order, so boxes holding "1", "2",
        // "3", "4" send "1234".
        nameValuePairs.add(new param("otp", edtotp1.getText().toString().trim() + edtotp2.getText().toString().trim() + edtotp3.getText().toString().trim() + edtotp4.getText().toString().trim()));
        nameValuePairs.add(new param("otp_session", otp_session));
        nameValuePairs.add(new param("token", SharedPreferenceManager.getfirebasetoken(OTP.this)));
        new geturl().getdata(OTP.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String getData) {
                try {
                    // The dialog is dismissed before any parsing, so a malformed reply that throws
                    // below still clears it.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject optJsonObjectMain = new JSONObject(getData);
                    // getBoolean throws a JSONException if "success" is missing or not a boolean.
                    // The catch turns that into the generic error toast.
                    Boolean success = optJsonObjectMain.getBoolean("success");
                    if (success == true) {
                        Otp otp = new Gson().fromJson(getData, Otp.class);
                        List<Datum> data = otp.getData();

                        // A successful reply with an empty data list does nothing visible: there
                        // is no navigation and no toast.
                        if (!data.isEmpty()) {
                            Intent loginintent = new Intent(OTP.this, Navigationdrawer.class);
                            // Appending "" turns each value into a String. A null field is
                            // therefore stored as the text "null", not as null.
                            SharedPreferenceManager.setnumber(OTP.this, data.get(0).getMobileNo() + "");
                            SharedPreferenceManager.setDailcode(OTP.this, data.get(0).getMobileCode() + "");
                            SharedPreferenceManager.setfirstname(OTP.this, data.get(0).getFirstName() + "");
                            SharedPreferenceManager.setlastname(OTP.this, data.get(0).getLastName() + "");
                            SharedPreferenceManager.setEmail(OTP.this, data.get(0).getEmail() + "");
                            // The login flag is set along with the profile fields, before the next
                            // screen starts.
                            SharedPreferenceManager.setlogin(OTP.this, true);
                            SharedPreferenceManager.setcustomer_id(OTP.this, data.get(0).getId() + "");
                            SharedPreferenceManager.setphoto(OTP.this, data.get(0).getPhoto());
                            startActivity(loginintent);
                            // finish removes this screen from the back stack, so pressing back on
                            // Navigationdrawer does not return to code entry.
                            finish();
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    } else {
                        Toasty.error(OTP.this, "OTP not Verified!", Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(OTP.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, nameValuePairs, "verify_otp");
    }

    /**
     * The resend request sends the same user_id extra that VerifyOtp sends. A new otp_session from
     * the reply replaces the old one, so the next verify is tied to the resent code. If data is
     * empty, the previous session is kept.
     */
    public void ResendOtp() {
        MyProgressDialog.Showdialogue(OTP.this);
        final List<param> nameValuePairs = new ArrayList<param>();
        nameValuePairs.add(new param("user_id", userId));
        new geturl().getdata(OTP.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String getData) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject optJsonObjectMain = new JSONObject(getData);
                    Boolean success = optJsonObjectMain.getBoolean("success");
                    if (success == true) {
                        // The resend reply is parsed with the login model, not Otp, because the
                        // session is read from the login Datum's getOtpSession.
                        Login otp = new Gson().fromJson(getData, Login.class);
                        List<com.CYROMEX.Client.GCShopee.Model.login.Datum> data = otp.getData();
                        if (!data.isEmpty()) {
                            otp_session = data.get(0).getOtpSession() ;
                        }
                        // Clearing the boxes fires each watcher's empty branch, which resets the
                        // backgrounds. The last box is left empty, so this does not trigger an
                        // automatic verify.
                        edtotp1.setText("");
                        edtotp2.setText("");
                        edtotp3.setText("");
                        edtotp4.setText("");
                    } else {
                        // Concatenating the flag shows its value, so a failed resend displays
                        // "false".
                        Toasty.error(OTP.this, "" + success, Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    // The exception's own text is shown to the user, unlike VerifyOtp, which shows
                    // a fixed message.
                    Toasty.error(OTP.this, "" + e.toString(), Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, nameValuePairs, "resend_otp");
    }
}
