/*
 * Shows the signed-in user's profile and uploads edits to it. onCreate wires the views and, when
 * online, calls Get_Profile, which posts the stored customer id to get_profile through geturl and
 * fills the fields, gender radios, country picker and photo from the first record returned.
 * Tapping the photo requests storage and camera permissions, then opens the image cropper;
 * onActivityResult saves the crop as a JPEG on external storage and sets selectedimage and
 * userflag. The save button validates the fields, then Edit_Profile posts a multipart form to
 * update_profile with OkHttp, copies the returned record into shared preferences and closes the
 * screen.
 */
package com.CYROMEX.Client.GCShopee.Userpage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.CYROMEX.Client.GCShopee.Model.getprofile.Datum;
import com.CYROMEX.Client.GCShopee.Model.getprofile.GetProfile;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ProfilePage extends AppCompatActivity {
    /**
     * Folder name appended to the external storage root in onActivityResult; every cropped photo
     * is written there before upload.
     */
    private static final String IMAGE_DIRECTORY = "/GCShopee";
    Toolbar toolbar;
    RoundedImageView imgpro;
    Button btnsave;
    EditText edtfirstname, edtlastname, edtemail, edtmobilenumber;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    String emailPattern = "[A-Z0-9a-z._%+-]+@[A-Z0-9a-z.-]+\\.[A-Za-z]{2,4}";
    CountryCodePicker ccp;
    RadioButton radiomale, radiofemale, radioother;
    public static boolean flag;
    String Gender = "";
    KProgressHUD hud;
    /**
     * Receives the data list of the update_profile reply; its first element is copied into shared
     * preferences.
     */
    List<Datum> editarray = new ArrayList<>();
    /**
     * Receives the data list of the get_profile reply; only element 0 is read, to fill the form.
     */
    List<com.CYROMEX.Client.GCShopee.Model.getprofile.Datum> getprofileaaray = new ArrayList<>();
    /**
     * JPEG written by onActivityResult from the latest crop; Edit_Profile reads it only while
     * userflag is true.
     */
    File selectedimage;
    /**
     * Turns true once a cropped photo file has been created, which makes Edit_Profile send
     * selectedimage as a file part instead of an empty photo value. Nothing in this class sets it
     * back to false, so later saves on the same screen send the last crop again.
     */
    Boolean userflag = false;
    /**
     * Request code for the permission prompt raised when the photo is tapped.
     */
    public static final int PERMISSION_ALL = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window paint the status bar area and uses the gradient drawable as its
        // background; a missing drawable only prints a stack trace and setContentView still runs.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_profilepage);

        // Every SDK level above 9 gets a thread policy that permits all operations, so StrictMode
        // does not flag disk or network work done on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        imgpro = (RoundedImageView) findViewById(R.id.proimage);
        btnsave = (Button) findViewById(R.id.btnsave);
        edtfirstname = (EditText) findViewById(R.id.edtfirstname);
        edtlastname = (EditText) findViewById(R.id.edtlastname);
        edtemail = (EditText) findViewById(R.id.edtemail);
        edtmobilenumber = (EditText) findViewById(R.id.edtmobilenumber);
        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        radiofemale = (RadioButton)findViewById(R.id.radiofemale);
        radioother = (RadioButton)findViewById(R.id.radioother);
        radiomale = (RadioButton)findViewById(R.id.radiomale);
        // Caps how many characters the mobile field accepts for the chosen country; setting a new
        // filter array replaces any earlier length filter.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                // Names are compared ignoring case: india or united state gives 10 characters, any
                // other country 12.
                if (selectedCountry.getName().equalsIgnoreCase("india")) {
                    edtmobilenumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else if (selectedCountry.getName().equalsIgnoreCase("united state")) {
                    edtmobilenumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else {
                    edtmobilenumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }
            }
        });
        // Connectivity is checked once here; when offline the form stays empty and the fetch is
        // not retried on this screen.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            Toasty.warning(ProfilePage.this, "Please check your network_error connection and try again!", Toast.LENGTH_LONG,  true).show();
        } else {
            Get_Profile();
        }
        // Checks run in order and stop at the first empty or malformed field, which gets the error
        // text and focus; only when all pass is connectivity checked again and Edit_Profile
        // called.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtfirstname.getText().toString().trim().equals("")) {
                    edtfirstname.setError("Please Enter First Name");
                    edtfirstname.requestFocus();
                } else if (edtlastname.getText().toString().trim().equals("")) {
                    edtlastname.setError("Please Enter Last Name");
                    edtlastname.requestFocus();
                } else if (edtemail.getText().toString().trim().equals("")) {
                    edtemail.setError("Please Enter E-mail Address");
                    edtemail.requestFocus();
                } else if (!edtemail.getText().toString().trim().matches(emailPattern)) {
                    edtemail.setError("Invalid format of E-mail Address");
                    edtemail.requestFocus();
                } else if (edtmobilenumber.getText().toString().equals("")) {
                    edtmobilenumber.setError("Please Enter Mobile Number");
                    edtmobilenumber.requestFocus();
                } else {
                    // Connectivity is re-checked at save time, since the state seen in onCreate
                    // may no longer hold.
                    cd = new ConnectionDetector(ProfilePage.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toasty.warning(ProfilePage.this, "Please check your network_error connection and try again!", Toast.LENGTH_LONG,  true).show();
                    } else {
                        Edit_Profile();
                    }
                }
            }
        });
        flag=false;
        // Each radio click checks its own button, unchecks the other two and paints the chosen
        // label black and the rest in the filter colour, so after any click exactly one button is
        // checked.
        radiomale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gender="Male";
                radiomale.setChecked(true);
                radiofemale.setTextColor(getResources().getColor(R.color.filter));
                radioother.setTextColor(getResources().getColor(R.color.filter));
                radiomale.setTextColor(getResources().getColor(R.color.black));
                radiofemale.setChecked(false);
                radioother.setChecked(false);
            }
        });
        radiofemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gender="Female";
                radiofemale.setChecked(true);
                radiofemale.setTextColor(getResources().getColor(R.color.black));
                radioother.setTextColor(getResources().getColor(R.color.filter));
                radiomale.setTextColor(getResources().getColor(R.color.filter));
                radiomale.setChecked(false);
                radioother.setChecked(false);
            }
        });
        radioother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gender="Other";
                radiofemale.setChecked(false);
                radiofemale.setTextColor(getResources().getColor(R.color.filter));
                radioother.setTextColor(getResources().getColor(R.color.black));
                radiomale.setTextColor(getResources().getColor(R.color.filter));
                radiomale.setChecked(false);
                radioother.setChecked(true);
            }
        });
        // Both paths end in the cropper: with all permissions already held it opens at once,
        // otherwise the prompt is shown and onRequestPermissionsResult opens it.
        imgpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] PERMISSIONS = new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.CAMERA,
                };
                if(!hasPermissions(ProfilePage.this, PERMISSIONS)){
                    ActivityCompat.requestPermissions(ProfilePage.this, PERMISSIONS, PERMISSION_ALL);
                } else {
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(ProfilePage.this);
                }
            }
        });
    }

    /**
     * Called with the outcome of the prompt from the photo tap. Only the first entry of
     * grantResults decides whether the cropper opens; a denial or an empty array leaves the screen
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
        }
    }
    /**
     * Returns false at the first permission not yet granted. Below Android M, or with a null
     * context or array, the loop is skipped and the result is true, since such devices grant
     * permissions at install time.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
            }
        } return true;
    }

    /**
     * Handles the cropper's reply: on success the cropped image is shown at once, then re-encoded
     * and stored as a file for upload; other request codes and cancelled crops change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri;
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    // Loads the bitmap from the cropper's content URI; a failure here skips both
                    // the preview and the file, leaving any earlier selection in place.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    imgpro.setImageBitmap(bitmap);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Quality 90 of 100 re-encodes the crop as JPEG in memory; these bytes are
                    // what the file below receives.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                    // mkdirs creates the folder and any missing parent folders the first time a
                    // crop is saved.
                    File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdirs();
                    }
                    try {
                        // The name is the current time in epoch milliseconds plus .jpg, so each
                        // crop gets its own file and earlier ones stay on storage.
                        File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
                        f.createNewFile();
                        f.getAbsoluteFile();
                        // selectedimage and userflag are set before any bytes are written, so if
                        // the write below fails they still point at the newly created, possibly
                        // empty, file.
                        selectedimage = f;
                        userflag = true;
                        Log.e("selectedfile", "" + f);
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        // The scan registers the file with the media store as image/jpeg so
                        // gallery apps can list it; null means no completion callback is wanted.
                        MediaScannerConnection.scanFile(ProfilePage.this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }


    /**
     * Shows the progress dialog, then asks get_profile for the record of the stored customer id;
     * the callback dismisses the dialog as its first step, so it closes on every path, including a
     * parse error.
     */
    public void Get_Profile() {
        MyProgressDialog.Showdialogue(ProfilePage.this);
        ArrayList<param> parameter = new ArrayList<>();
        parameter.add(new param("user_id", SharedPreferenceManager.getcustomer_id(ProfilePage.this)));
        new geturl().getdata(ProfilePage.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObj = new JSONObject(result);
                    // The success flag is read from the raw JSON before Gson maps the full
                    // GetProfile; a missing flag throws and ends in the catch below.
                    boolean success = jsonObj.getBoolean("success");
                    if (success == true) {
                        Gson gson = new Gson();
                        GetProfile categories_responce = gson.fromJson(result, GetProfile.class);
                        // A null data list leaves the form as it is, but an empty list makes
                        // get(0) throw, which the catch reports with the generic toast.
                        getprofileaaray = categories_responce.getData();
                        if (getprofileaaray != null) {
                            // Skips Picasso when the photo is null, empty or the literal text
                            // "null", so the placeholder set in the layout stays.
                            if (getprofileaaray.get(0).getPhoto() != null && !"null".equals(getprofileaaray.get(0).getPhoto().toString()) && !"".equals(getprofileaaray.get(0).getPhoto().toString())) {
                                Picasso.with(ProfilePage.this).load(getprofileaaray.get(0).getPhoto().toString()).placeholder(R.drawable.gc_shoppee_sq).into(imgpro);
                            } edtfirstname.setText(getprofileaaray.get(0).getFirstName());
                            edtlastname.setText(getprofileaaray.get(0).getLastName());
                            edtemail.setText(getprofileaaray.get(0).getEmail());
                            edtmobilenumber.setText(getprofileaaray.get(0).getMobileNo());
                            // Gender is compared in lower case, so Male or MALE select the male
                            // button; any other non-null text selects Other, and null leaves the
                            // radios as the layout set them. The colour changes mirror the click
                            // handlers.
                            if(getprofileaaray.get(0).getGender()!=null) {
                                if ("male".equals(getprofileaaray.get(0).getGender().toString().toLowerCase())) {
                                    radiomale.setChecked(true);
                                    radiofemale.setTextColor(getResources().getColor(R.color.filter));
                                    radioother.setTextColor(getResources().getColor(R.color.filter));
                                    radiomale.setTextColor(getResources().getColor(R.color.black));
                                    radiofemale.setChecked(false);
                                    radioother.setChecked(false);
                                } else if ("female".equals(getprofileaaray.get(0).getGender().toString().toLowerCase())) {
                                    radiomale.setChecked(false);
                                    radiofemale.setChecked(true);
                                    radiofemale.setTextColor(getResources().getColor(R.color.black));
                                    radioother.setTextColor(getResources().getColor(R.color.filter));
                                    radiomale.setTextColor(getResources().getColor(R.color.filter));
                                    radioother.setChecked(false);
                                } else {
                                    radiomale.setChecked(false);
                                    radiofemale.setChecked(false);
                                    radioother.setChecked(true);
                                    radiofemale.setTextColor(getResources().getColor(R.color.filter));
                                    radioother.setTextColor(getResources().getColor(R.color.black));
                                    radiomale.setTextColor(getResources().getColor(R.color.filter));
                                }
                            }
                            // parseInt needs plain digits: a stored code of 91 selects the country
                            // with dial code 91, while a value with a plus sign or other
                            // characters throws and ends in the catch below after the fields are
                            // already filled. An empty string leaves the picker as it is.
                            if (!getprofileaaray.get(0).getMobileCode().equals("")) {
                                ccp.setCountryForPhoneCode(Integer.parseInt(getprofileaaray.get(0).getMobileCode()));
                            }
                        }
                    }
                    else{
                        // The toast text is the success flag itself, so the user sees false.
                        Toasty.error(ProfilePage.this, ""+success, Toast.LENGTH_LONG, true).show();
                    }
                }
                catch (Exception e){
                    // Any exception from parsing or filling the form lands here, after the dialog
                    // was already dismissed.
                    Toasty.error(ProfilePage.this, "Oops something went wrong..",Toast.LENGTH_LONG , true).show();
                    e.printStackTrace();
                }
            }
        }, parameter, "get_profile");
    }

    /**
     * Every menu item, including the toolbar up arrow, closes the screen with the slide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the multipart form from the current field values and posts it asynchronously; OkHttp
     * runs the callbacks on a background thread, so UI work is moved to the main thread with
     * runOnUiThread.
     */
    public void Edit_Profile() {
        MyProgressDialog.Showdialogue(ProfilePage.this);
        try {
            MultipartBody.Builder requestBody;
            requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (userflag) {
                requestBody.addFormDataPart("photo", selectedimage.getName(), RequestBody.create(MediaType.parse("image/*"), selectedimage));
            } else {
                requestBody.addFormDataPart("photo", "");
            }
            requestBody.addFormDataPart("user_id", SharedPreferenceManager.getcustomer_id(ProfilePage.this));
            requestBody.addFormDataPart("first_name", edtfirstname.getText().toString());
            requestBody.addFormDataPart("last_name", edtlastname.getText().toString());
            // Gender comes from which radio is checked; with none checked, for example when the
            // fetched profile had no gender, other is sent.
            if (radiomale.isChecked()) {
                requestBody.addFormDataPart("gender", "male");
            } else if (radiofemale.isChecked()) {
                requestBody.addFormDataPart("gender", "female");
            } else {
                requestBody.addFormDataPart("gender", "other");
            }
            requestBody.addFormDataPart("email", edtemail.getText().toString());
            // The picker supplies the dial code with a leading plus, for example +91.
            requestBody.addFormDataPart("mobile_code", ccp.getSelectedCountryCodeWithPlus());
            requestBody.addFormDataPart("mobile_no", edtmobilenumber.getText().toString());
            RequestBody req = requestBody.build();
            // The endpoint is the base address from the url string resource followed by
            // update_profile.
            Request request = new Request.Builder().url(getString(R.string.url) + "update_profile").post(req).build();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, write and read each allow five minutes, which leaves room for slow photo
            // uploads; a new client is built on every save.
            builder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            client.newCall(request).enqueue(new Callback() {
                // Network or timeout failures close the dialog and show a short error toast on the
                // main thread.
                @Override
                public void onFailure(Call call, final IOException e) {
                    ProfilePage.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyProgressDialog.Dismiss_Dialogue();
                            Toasty.error(ProfilePage.this, "Ooops something went wrong..!", Toast.LENGTH_SHORT, true).show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    MyProgressDialog.Dismiss_Dialogue();
                    Log.d("mn13response", response.body().toString());
                    ProfilePage.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // message() is the HTTP reason phrase, so only a reply whose phrase
                            // reads OK, ignoring case, is parsed; any other reply leaves the
                            // screen open with no message.
                            if (response.message().equalsIgnoreCase("OK")) {
                                try {
                                    Gson gson = new Gson();
                                    // The body is read into a string here and mapped onto
                                    // GetProfile, the same model used for the get_profile reply.
                                    GetProfile cat_model = gson.fromJson(response.body().string(), GetProfile.class);
                                    Boolean status = cat_model.getSuccess();
                                    // A null success value would throw while unboxing and end in
                                    // the catch below.
                                    if (status == true) {
                                        editarray = cat_model.getData();
                                        // The returned profile is copied into shared preferences
                                        // so other screens show the new values. The activity
                                        // finishes on success even when data is null or empty.
                                        if (editarray!=null && !editarray.isEmpty())
                                        {
                                            SharedPreferenceManager.setfirstname(ProfilePage.this, editarray.get(0).getFirstName().toString());
                                            SharedPreferenceManager.setlastname(ProfilePage.this, editarray.get(0).getLastName().toString());
                                            SharedPreferenceManager.setEmail(ProfilePage.this, editarray.get(0).getEmail().toString());
                                            SharedPreferenceManager.setDailcode(ProfilePage.this, editarray.get(0).getMobileCode().toString());
                                            SharedPreferenceManager.setnumber(ProfilePage.this, editarray.get(0).getMobileNo().toString());
                                            SharedPreferenceManager.setphoto(ProfilePage.this, editarray.get(0).getPhoto());
                                        }
                                        // Closing the screen returns the user to the previous one
                                        // with the left-to-right animation.
                                        finish();
                                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                                    } else {
                                        // A false success flag shows an error toast with empty
                                        // text and keeps the form open for another try.
                                        Toasty.error(ProfilePage.this, "", Toast.LENGTH_SHORT, true).show();
                                    }
                                } catch (Exception e) {
                                    // Parse or preference errors are only logged; the user sees no
                                    // message and the screen stays open.
                                    Log.d("e2qaz", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e)
        {
            // Errors while building the request are only printed, and on this path the progress
            // dialog shown above is not dismissed.
            e.printStackTrace();
        }
    }

}
