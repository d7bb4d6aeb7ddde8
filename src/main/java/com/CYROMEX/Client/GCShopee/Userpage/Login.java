/*
 * Drives the sign-in screen, with a phone-number login that leads to an OTP screen and social
 * logins through Google, Facebook and Pinterest that go through one shared backend call. Each
 * social path fills the same activity fields (names, email, photo, social id), checks
 * connectivity, and then calls Social_login with a numeric login source. The backend's JSON reply
 * decides the next screen: an OTP or number-entry activity, or the main drawer after the user's
 * profile is written to SharedPreferenceManager. Google results come back through onActivityResult
 * with RC_SIGN_IN, and every other result is passed to the Facebook callback manager.
 */
package com.CYROMEX.Client.GCShopee.Userpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Model.getsociallogin.SocialLogin;
import com.CYROMEX.Client.GCShopee.Model.login.Datum;
import com.CYROMEX.Client.GCShopee.Old.MainActivity;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.Hide;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyContextWrapper;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pinterest.android.pdk.PDKCallback;
import com.pinterest.android.pdk.PDKClient;
import com.pinterest.android.pdk.PDKException;
import com.pinterest.android.pdk.PDKResponse;
import com.pinterest.android.pdk.PDKUser;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that also serves as the GoogleApiClient connection listener, because enableAutoManage
 * in onCreate is given this instance for both the activity and the failure listener.
 */
public class Login extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks{

    Button btnlogin;
    EditText edtloginuname;
    TextView txtdonthaveacc, txtskip;
    Uri uri;
    private static final String TAG = Login.class.getSimpleName();
    CountryCodePicker ccp;
    KProgressHUD hud;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    GoogleApiClient client;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Profile state shared by every login path. Each provider callback writes these fields before
     * calling Social_login, which reads them back as request parameters, so they must be set
     * first.
     */
    String email="", SocialID = "", SocailType = "", name = "", f_name = "", l_name = "", photo = "";
    CallbackManager callbackManager;
    LoginButton loginButton;
    ImageView imgfb, imggoogle;
    /**
     * Request code that onActivityResult uses to tell the Google sign-in result apart from
     * Facebook results; any other code goes to callbackManager.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String EMAIL = "email";
    private SignInButton googleSignInButton;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Clears all WebView cookies. From API 22 on it uses removeAllCookies plus flush; older
     * devices need the CookieSyncManager start/remove/stop/sync sequence so the removal is written
     * to storage.
     */
    public static void ClearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Launches the Google account picker. It relies on client having been built in onCreate; the
     * result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(client);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The Facebook SDK is initialised before any Facebook view is inflated, and logOut drops
        // any cached session so each visit starts a fresh Facebook login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        // Sets a thread policy that permits every operation on the main thread, so StrictMode does
        // not flag disk or network work done there.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Writes the Base64 SHA digest of the app's signing certificates to the log at startup.
        printHashKey(Login.this);

        googleSignInButton = (SignInButton) findViewById(R.id.sign_in_button);

        btnlogin = (Button) findViewById(R.id.btnlogin);
        imgfb = (ImageView) findViewById(R.id.imgfb);
        imggoogle = (ImageView) findViewById(R.id.imggoogle);
        edtloginuname = (EditText) findViewById(R.id.edtloginuname);
        txtdonthaveacc = (TextView) findViewById(R.id.txtloginsignup);
        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        txtskip = (TextView) findViewById(R.id.txtskip);

        // Signup replaces this screen; finish removes Login from the back stack.
        txtdonthaveacc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Login.this, Signup.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        });

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();

        // Guest entry into the main drawer. Login is not finished here, so Back returns to this
        // screen.
        txtskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Login.this, Navigationdrawer.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });

        // Caps the phone field at 10 digits for the two named countries and 12 for any other. The
        // names are matched ignoring case, so "India" also matches.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {

                if (selectedCountry.getName().equalsIgnoreCase("india")) {
                    edtloginuname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else if (selectedCountry.getName().equalsIgnoreCase("united state")) {
                    edtloginuname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else {
                    edtloginuname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field shows "Required" and stops; whitespace alone passes this check
                // because the text is not trimmed here, although DoLogin trims it.
                if (edtloginuname.getText().toString().equals("")) {

                    edtloginuname.setError("Required");
                    edtloginuname.requestFocus();
                    Hide.hideKeyboard(Login.this);

                } else {

                    // Connectivity is checked again at click time, since the value read in
                    // onCreate may be stale.
                    cd = new ConnectionDetector(Login.this);
                    isInternetPresent = cd.isConnectingToInternet();

                    if (!isInternetPresent) {
                        Toasty.warning(Login.this, "Please check your network_error connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else{
                        DoLogin();
                    }
                }
            }
        });

        // Asks Google for profile and email so handleSignInResult can read the display name,
        // email, id and photo URL.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PROFILE))
                .requestProfile()
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection failures to onConnectionFailed.
        client = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        loginButton = (LoginButton) findViewById(R.id.btnfac);
        loginButton.setReadPermissions(Arrays.asList(EMAIL));
        loginButton.setReadPermissions("public_profile");
        // The last call requests both public_profile and email; email is needed because
        // getUserDetails reads it from the Graph response.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));

        callbackManager = CallbackManager.Factory.create();

        // The visible Facebook image only forwards the tap to the SDK's LoginButton, which runs
        // the login flow.
        imgfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loginButton.performClick();
            }
        });

        imggoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                signIn();
            }
        });

        // Callback registration
        loginButton.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // On success the access token goes to getUserDetails for the profile request. Cancel and
        // error are only logged, so the user stays on this screen.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("Login Success", " \n" + loginResult.getAccessToken().getUserId());

                getUserDetails(loginResult);
            }

            @Override
            public void onCancel() {
                Log.e("login cancel ", "");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("ERRORR", exception.getMessage());
            }

        });


    }

    /**
     * Requests the Facebook profile for the access token asynchronously. The callback fills the
     * shared fields and starts Social_login with source 2 when the device is online.
     */
    protected void getUserDetails(LoginResult loginResult) {

        GraphRequest data_request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject json_object,
                            GraphResponse response) {

                        Log.d("TAG", json_object.toString());


                        String jsonresult = String.valueOf(json_object);

                        try {

                            // A missing "name", "id" or "email" key makes get throw, and the catch
                            // then logs the error without any backend call.
                            JSONObject jsonObject = new JSONObject(jsonresult);

                            name = jsonObject.get("name").toString();
                            SocialID = jsonObject.get("id").toString();
                            // Splits on single spaces and keeps the first two pieces. For "A B C",
                            // f_name is "A" and l_name is "B", and "C" is dropped. A one-word name
                            // gives an empty l_name.
                            String[] parts = name.split(" ");

                            f_name = parts[0];
                            l_name = parts.length > 1 ? parts[1] : "";

                            email = jsonObject.get("email").toString();
                            // The photo is a Graph picture URL built from the user id, not the
                            // picture field returned in this response.
                            photo = "https://graph.facebook.com/" + SocialID + "/picture?type=normal";

                            Log.d("ERRORR", SocialID);

                            cd = new ConnectionDetector(Login.this);
                            isInternetPresent = cd.isConnectingToInternet();

                            if (!isInternetPresent) {
                                Toasty.warning(Login.this, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();

                            } else {
                                SocailType = "facebook";
                                Social_login(String.valueOf(2));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("phoneee", e.getMessage());
                        }

                    }
                });

        Bundle permission_param = new Bundle();
        // Limits the Graph response to id, name, email and a 120x120 picture.
        permission_param.putString("fields", "id,name,email,picture.width(120).height(120)");   // Fields requested from Facebook
        data_request.setParameters(permission_param);
        data_request.executeAsync();

    }

    //for print hashkey
    public static void printHashKey(Context pContext) {
        try {
            // Each signing certificate is hashed with a new SHA MessageDigest and Base64-encoded.
            // Base64.DEFAULT adds a line break, so the logged value ends with a newline before the
            // "=".
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("AppLog", "key:" + hashKey + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are decoded and handled here; all other request codes go to
        // callbackManager so LoginButton's registered callback fires.
        if (requestCode == RC_SIGN_IN) {
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes every activity in this task below Login as well, so Back leaves
        // the app.
        finishAffinity();
    }

    /**
     * To be called when the user has authenticated and the scope has been granted.
     *
     * @param account Google account used to log-in.
     */
    private void onLoggedIn(GoogleSignInAccount account) {
        Intent intent = new Intent(Login.this, MainActivity.class);
        intent.putExtra("GOOGLE_ACCOUNT", account);
        startActivity(intent);
        finish();
    }

    /**
     * Handles the Google picker result. A failed or cancelled sign-in only logs, while success
     * fills the shared fields and calls Social_login with source 1 when online.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess() + "    " + result);
        if (result.isSuccess()) {

            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            name = acct.getDisplayName();
            // Same name split as the Facebook path. "A B" gives f_name "A" and l_name "B".
            String[] parts = name.split(" ");

            f_name = parts[0];
            l_name = parts.length > 1 ? parts[1] : "";
            email = acct.getEmail();
            SocialID = acct.getId();

            Log.d("mn13loginresult", "" + name);
            Log.d("mn13loginresult", email);
            Log.d("mn13loginresult", SocialID);
            Log.d("mn13loginresult", "" + acct.getPhotoUrl());


            // Google may return no photo URL, so photo becomes an empty string rather than the
            // text "null".
            if (acct.getPhotoUrl() != null) {
                photo = "" + acct.getPhotoUrl();
            } else {
                photo = "";
            }


            cd = new ConnectionDetector(this);
            isInternetPresent = cd.isConnectingToInternet();

            if (!isInternetPresent) {
                Toasty.warning(Login.this, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();

            } else {

                SocailType = "Google";
                Social_login(String.valueOf(1));

            }

        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Wraps the base context with the saved language before the activity is created, but only
     * above API 25; older versions get the context as it is.
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        String key = SharedPreferenceManager.getLanguagetype(newBase);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase,key));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Sends the country dial code and the trimmed phone number to the "login" endpoint. A
     * successful reply stores the customer id and opens OTP with the user id, the OTP session and
     * the first Datum.
     */
    public void DoLogin() {
        MyProgressDialog.Showdialogue(Login.this);

        ArrayList<param> params = new ArrayList<param>();
        // The picker returns digits only, so "+" is added in front. For India this sends
        // mobile_code "+91".
        params.add(new param("mobile_code", ("+" + ccp.getSelectedCountryCode())));
        params.add(new param("mobile_no", edtloginuname.getText().toString().trim()));

        new geturl().getdata(Login.this, new MyAsyncTaskCallback() {

            @Override
            public void onAsyncTaskComplete(String result) {

                try {
                    // The dialog is dismissed first, so it closes even when the parsing below
                    // throws and the catch shows the error toast.
                    MyProgressDialog.Dismiss_Dialogue();

                    JSONObject jsonObject = new JSONObject(result);

                    // getBoolean throws if "success" is missing or not a boolean, which leads to
                    // the generic error toast.
                    boolean status = jsonObject.getBoolean("success");

                    if (status) {

                        // The full reply is parsed a second time with Gson into the login model to
                        // read its data list.
                        com.CYROMEX.Client.GCShopee.Model.login.Login model = new Gson().fromJson(result, com.CYROMEX.Client.GCShopee.Model.login.Login.class);
                        List<Datum> data = model.getData();

                        String cus_id = String.valueOf(data.get(0).getId());


                        if (!data.isEmpty()) {

                            SharedPreferenceManager.setcustomer_id(Login.this, data.get(0).getId().toString());

                            Intent intent = new Intent(Login.this, OTP.class);
                            intent.putExtra("user_id", cus_id);
                            intent.putExtra("otpsession", data.get(0).getOtpSession());
                            intent.putExtra("loginmodel", data.get(0));
                            startActivity(intent);
                            // Login is not finished after opening OTP, so Back from OTP comes back
                            // here.
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


                        }

                    } else {
                        Toasty.error(Login.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(Login.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();

                }
            }
        }, params, "login");
    }


    /**
     * Fetches the Pinterest "me/" profile and maps first name, username, image URL and uid into
     * the shared fields, then calls Social_login with source 4 when online. A failure is not
     * handled, so nothing happens.
     */
    public void final_result() {

        PDKClient.getInstance().getPath("me/", new PDKCallback() {

            @Override
            public void onSuccess(PDKResponse response) {
                // Successfully retrieved specified endpoint data
                PDKUser user = response.getUser();

                Log.d("name ", user.getFirstName());
                Log.d("email ", user.getUsername());
                Log.d("photo ", user.getImageUrl());
                Log.d("social_token ", user.getUid());

                name = user.getFirstName();
                // The Pinterest username is stored in email and sent to the backend as the email
                // value.
                email = user.getUsername();
                photo = user.getImageUrl();
                SocialID = user.getUid();

                cd = new ConnectionDetector(Login.this);
                isInternetPresent = cd.isConnectingToInternet();

                if (!isInternetPresent) {
                    Toasty.warning(Login.this, "Please check your network_error connection and try again!", Toast.LENGTH_LONG, true).show();

                } else {

                    SocailType = "Pintrest";
                    Social_login(String.valueOf(4));

                }
            }

            @Override
            public void onFailure(PDKException exception) {
                // Failed to retrieve specified endpoint data
            }

        });
    }

    /**
     * Posts the shared profile fields to "social_login" with login_by as the source code: 1 for
     * Google, 2 for Facebook, 4 for Pinterest. Fields a caller does not assign keep their earlier
     * values, which start as empty strings.
     */
    public void Social_login(String login_by) {
        MyProgressDialog.Showdialogue(Login.this);

        ArrayList<param> params = new ArrayList<param>();

        params.add(new param("first_name", f_name));
        params.add(new param("last_name", l_name));
        params.add(new param("email", email));
        params.add(new param("photo", photo));
        params.add(new param("social_token", SocialID));
        params.add(new param("loggined_by", login_by));

        new geturl().getdata(Login.this, new MyAsyncTaskCallback() {

            @Override
            public void onAsyncTaskComplete(String result) {

                try {
                    MyProgressDialog.Dismiss_Dialogue();

                    JSONObject jsonObject = new JSONObject(result);

                    boolean status = jsonObject.getBoolean("success");

                    // If success is false, the backend's own "message" is shown. If a success
                    // reply has an empty data list, nothing happens after the dialog closes.
                    if (status) {
                        SocialLogin model = new Gson().fromJson(result, SocialLogin.class);
                        List<com.CYROMEX.Client.GCShopee.Model.getsociallogin.Datum> data = model.getData();


                        if (!data.isEmpty()) {
                            String cus_id = String.valueOf(data.get(0).getId());

                            // An account with no stored mobile number goes to SendOTP to add one,
                            // and no session is saved yet. Otherwise the profile is saved and the
                            // user enters the app.
                            if (data.get(0).getMobileNo().isEmpty()) {

                                Intent intent = new Intent(Login.this, SendOTP.class);
                                intent.putExtra("user_id", cus_id);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                            } else {

                                Intent intent = new Intent(Login.this, Navigationdrawer.class);
                                // Each value is written before the drawer starts so the next
                                // screen can read the session. Appending "" turns a null value
                                // into the text "null" instead of passing null.
                                SharedPreferenceManager.setcustomer_id(Login.this, data.get(0).getId().toString());
                                SharedPreferenceManager.setnumber(Login.this, data.get(0).getMobileNo() + "");
                                SharedPreferenceManager.setDailcode(Login.this, data.get(0).getMobileCode() + "");
                                SharedPreferenceManager.setfirstname(Login.this, data.get(0).getFirstName() + "");
                                SharedPreferenceManager.setlastname(Login.this, data.get(0).getLastName() + "");
                                SharedPreferenceManager.setEmail(Login.this, data.get(0).getEmail() + "");
                                // setlogin(true) marks the session as signed in.
                                SharedPreferenceManager.setlogin(Login.this, true);

                                SharedPreferenceManager.setphoto(Login.this, data.get(0).getPhoto());

                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                            }

                        }

                    } else {
                        Toasty.error(Login.this, jsonObject.getString("message"), Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(Login.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();

                }
            }
        }, params, "social_login");
    }

}
