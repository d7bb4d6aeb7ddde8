/*
 * Registers a user from a first name, last name and e-mail, then sends them on to the
 * mobile-number step. The register button validates the fields in order, stopping at the first
 * problem. It then rechecks connectivity and calls Registered, which posts the three values under
 * "register". On a success flag the reply is read with Gson, the first record's id becomes the
 * user_id extra for SendOTP, and this screen closes. A separate link leads to Login instead.
 */
package com.CYROMEX.Client.GCShopee.Userpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.Model.register.Datum;
import com.CYROMEX.Client.GCShopee.Model.register.Register;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Signup extends AppCompatActivity {
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    KProgressHUD hud;
    EditText edtreguname, edtreglname, edtregadd;
    String emailPattern = "[A-Z0-9a-z._%+-]+@[A-Z0-9a-z.-]+\\.[A-Za-z]{2,4}";
    TextView txtalreadyacc;
    Button btnregister;
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    /**
     * Replaced with the reply's data after a successful register.
     */
    List<Datum> adddata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_signup);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtreguname, InputMethodManager.SHOW_IMPLICIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        edtreguname = (EditText) findViewById(R.id.edtreguname);
        edtreglname = (EditText) findViewById(R.id.edtreglname);
        edtregadd = (EditText) findViewById(R.id.edtregadd);
        txtalreadyacc = findViewById(R.id.txtalreadyaccount);

        cd = new ConnectionDetector(Signup.this);
        // Checked at launch and again on each register click.
        isInternetPresent = cd.isConnectingToInternet();

        txtalreadyacc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Signup.this, Login.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
                // Finishing here means pressing back on Login does not return to the sign-up form.
                finish();
            }
        });



        btnregister = findViewById(R.id.btnregister);
        btnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order, and only the first failure gets an error and
                // focus. "Empty" means exactly "", so a name made only of spaces passes.
                if (edtreguname.getText().toString().equals("")) {
                    edtreguname.setError("Please enter First Name");
                    edtreguname.requestFocus();
                } else if (edtreglname.getText().toString().equals("")) {
                    edtreglname.setError("Please enter Last Name");
                    edtreglname.requestFocus();
                } else if (edtregadd.getText().toString().equals("")) {
                    edtregadd.setError("Please enter E-mail Address");
                    edtregadd.requestFocus();
                } else if (!edtregadd.getText().toString().trim().matches(emailPattern)) {
                    edtregadd.setError("Invalid format of E-mail Address");
                    edtregadd.requestFocus();
                }else{
                    // Re-read here because the value taken at launch may be stale.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(Signup.this, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Registered();
                    }
                }
            }
        });

    }

    public void Registered() {
        // The callback closes this dialog first, before the reply is parsed.
        MyProgressDialog.Showdialogue(Signup.this);

        final ArrayList<param> list = new ArrayList<>();
        list.add(new param("first_name", edtreguname.getText().toString()));
        list.add(new param("last_name", edtreglname.getText().toString()));
        // All three values are sent exactly as typed, and neither name is trimmed.
        list.add(new param("email", edtregadd.getText().toString()));

        new geturl().getdata(Signup.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {

                try {

                    // Dismissing before parsing means a reply that is not JSON still closes the
                    // dialog before the catch runs.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject object = new JSONObject(result);
                    boolean status = object.getBoolean("success");

                    if (status)
                    {
                        Gson gson = new Gson();
                        Register fav = gson.fromJson(result, Register.class);
                        adddata = fav.getData();

                        // String.valueOf turns the id into text, so an id of 42 travels as "42".
                        // This matters because SendOTP reads the extra with getStringExtra. If
                        // data is empty, get(0) throws and the catch shows the exception text.
                        String user_Id = String.valueOf(adddata.get(0).getId());

                        Intent intent = new Intent(Signup.this, SendOTP.class);
                        intent.putExtra("user_id",user_Id);
                        startActivity(intent);
                        // Finishing here means pressing back on SendOTP skips the form.
                        finish();
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                    }
                    else
                    {
                        Toasty.error(Signup.this, "" + status, Toast.LENGTH_LONG, true).show();
                    }

                } catch (Exception e) {
                    // Failures show the exception's own text, such as a JSON parse message, rather
                    // than a fixed message.
                    Toasty.error(Signup.this, "" + e.toString(), Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }

            }
        }, list, "register");

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
