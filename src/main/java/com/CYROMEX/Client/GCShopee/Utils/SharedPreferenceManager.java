/*
 * Stores and reads the app's user, session, location and search settings as key-value pairs in
 * Android SharedPreferences, through static getters and setters. Nearly all of them use one
 * private file named by MyPREFERENCES; the login type alone lives in a second file. Each getter
 * opens the file, reads one key and returns a fixed default when the key is missing, so callers
 * never have to check whether it was written. Search results are stored as one JSON string made
 * and read by Gson. Two Filter objects are held only in memory as static fields, and there are
 * helpers to Base64-encode a Bitmap and to download one.
 */
package com.CYROMEX.Client.GCShopee.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.CYROMEX.Client.GCShopee.Model.autosearch.Datum;
import com.CYROMEX.Client.GCShopee.Model.filter.Filter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Almost every member is static and takes a Context per call; an instance is only needed for
 * removeUserid, which uses the context given to the constructor.
 */
public class SharedPreferenceManager {
    /**
     * Name of the main preferences file; every key below except logintype is read and written
     * here, so clearing this file resets all of them at once.
     */
    public static final String MyPREFERENCES = "Ecommerce";
    public SharedPreferenceManager(Context context) {
        this.context = context;
    }
    /**
     * Used only by removeUserid; the static methods ignore it and use the Context they are passed.
     */
    Context context;
    /**
     * Key names shared by the getters, setters and the clear helpers; they are static but not
     * final, so assigning one would point every later read and write at a different key.
     */
    public static String token = "token";
    public static String login = "login";
    public static String customer_id = "c_id";
    public static String searcharraylist = "searcharraylist";
    /**
     * Same string as logintype, but the two never overwrite each other because logintype is kept
     * in the separate logintype_preferences file.
     */
    public static String languagetype = "type";
    public static String photo = "photo";
    /**
     * Name of the second preferences file, which holds only the login type and is untouched by
     * clearall and clearAll.
     */
    public static String logintype_preferences = "type_preferences";
    public static String logintype = "type";
    public static String firstname = "firstname";
    public static String currency = "currency";
    public static String firebasetoken = "firebasetoken";
    public static String userimage = "userimage";
    public static String remember_email = "remember_email";
    public static String email = "Email";
    public static String phonenumber = "number";
    public static String gender = "gender";
    public static String lastname = "lastname";
    public static String dailcode = "dailcode";
    public static String pincode = "pincode";
    public static String address = "address";
    public static String loction = "location";
    public static String imagurl = "imagurl";
    public static String coupon_id = "coupon_id";
    public static  String latitude = "latitude";
    public static  String longitude = "longitude";
    public static String socialtype = "socialtype";
    public static String searchproductarraylist = "searchproductarraylist";
    public static String linkid = "linkid";
    public static String max_price = "max_price";
    public static String deliveryaddressId = "deliveryaddressId";
    /**
     * These two filters are not persisted: they stay null until some caller assigns them, every
     * caller sees the same objects, and they are lost when the process ends.
     */
    public static  Filter dealfilter;
    public static  Filter offerFilter;
    // get language type
    public static String getLanguagetype(Context ctx) {
        // Returns "" when no language has been saved yet.
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(languagetype, "");
        return value;
    }
    // get logintype
    public static String getLogintype(Context ctx) {
        // Reads from logintype_preferences rather than MyPREFERENCES; the default "no" is returned
        // until setLogintype has run once.
        SharedPreferences preferences = ctx.getSharedPreferences(logintype_preferences, Context.MODE_PRIVATE);
        return preferences.getString(logintype, "no");
    }
    // set logintype
    public static void setLogintype(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(logintype_preferences, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(logintype, lan);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right afterwards in the same process already sees the new value.
        mEditor.apply();
    }
    // set language type
    public static void setLanguagetype(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(languagetype, lan);
        mEditor.apply();
    }
    // get linkid
    public static String getLinkid(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(linkid, "");
        return value;
    }
    // set linkid
    public static void setLinkid(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(linkid, lan);
        mEditor.apply();
    }
    // get max_price
    public static Integer getMax_price(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Returns 2000 until setMax_price has run; getInt throws ClassCastException if this key
        // was ever saved as another type.
        Integer value = preferences.getInt(max_price, 2000);
        return value;
    }
    // set max_price
    public static void setMax_price(Context application_context, Integer max) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        // The Integer is unboxed for putInt, so passing null throws NullPointerException.
        mEditor.putInt(max_price, max);
        mEditor.apply();
    }
    // get remember status
    public static String getRemember_email(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(remember_email, "");
        return value;
    }
    // set remember status
    public static void setRemember_email(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(remember_email, lan);
        mEditor.apply();
    }
    /**
     * Saves the whole list as one JSON array under searchproductarraylist, replacing any earlier
     * list. A null list is serialized by Gson as the text "null", which getproduct later reads
     * back as null.
     */
    public static void setproduct(Context context,ArrayList<Datum>datumArrayList){
        SharedPreferences preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        List<Datum>prod=datumArrayList;
        String jsonProd = gson. toJson(prod);
        // commit here writes the removal to disk on its own before the new value is put; the later
        // commit then writes the JSON, and the final apply queues the same state again.
        editor.remove(searchproductarraylist).commit();
        editor.putString(searchproductarraylist, jsonProd);
        editor.commit();
        editor.apply();
    }
    /**
     * Reads back the list saved by setproduct. When the key was never written the default "" makes
     * Gson return null, so callers must check for null; a saved "[]" comes back as an empty list.
     */
    public static ArrayList<Datum> getproduct(Context applicationContext){
        SharedPreferences preferences = applicationContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Gson gson =new Gson();
        String json = preferences.getString(searchproductarraylist,"");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Datum
        // objects rather than maps. For a List type Gson creates an ArrayList, which is why the
        // result can be assigned to ArrayList.
        Type type = new TypeToken<List<Datum>>() {
        }.getType();
        ArrayList<Datum>categoryArrayLis=gson.fromJson(json, type);
        return categoryArrayLis;
    }



    //getCurrency
    public static String getCurrency(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Defaults to "INR" when no currency has been saved.
        String value = preferences.getString(currency, "INR");
        return value;
    }
    // setcurrency
    public static void setcurrency(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(currency, lan);
        mEditor.apply();
    }
    //get imagurl
    public static String getImagurl(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(imagurl, "");
        return value;
    }
    // set imagurl
    public static void setImagurl(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(imagurl, lan);
        mEditor.apply();
    }
    //get location
    public static String getLoction(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(loction, "");
        return value;
    }
    // set location
    public static void setLoction(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(loction, lan);
        mEditor.apply();
    }
    //get addresss
    public static String getAddress(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(address, "");
        return value;
    }
    // set addresss
    public static void setAddress(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(address, lan);
        mEditor.apply();
    }
    //get delivery address id
    public static String getDeliveryAddressID(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(deliveryaddressId, "");
        return value;
    }
    // set delivery address id
    public static void setDeliveryAddressID(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(deliveryaddressId, lan);
        mEditor.apply();
    }
    // clear all
    public static void clearall(Context context) {
        // Removes every key in MyPREFERENCES (token, login flag, customer id, address, search list
        // and the rest) but not the login type held in the other file. commit blocks until the
        // file is written and returns whether it succeeded; that result is ignored here.
        SharedPreferences preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    // clear data
    public static void clear(String my_value,Context context) {
        // Takes a raw key name, so callers pass one of the key constants above; removing a key
        // that is not present changes nothing. Note the argument order (key first), which is the
        // reverse of clearValue.
        SharedPreferences preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(my_value);
        editor.commit();
    }

    //getDailcode
    public static String getDailcode(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(dailcode, "");
        return value;
    }
    // set dailcode
    public static void setDailcode(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(dailcode, lan);
        mEditor.apply();
    }

    //getPincode
    public static String getPincode(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(pincode, "");
        return value;
    }
    // set Pincode
    public static void setPincode(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(pincode, lan);
        mEditor.apply();
    }
    //get token
    public static String getToken(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(token, "");
        return value;
    }
    // set token
    public static void setToken(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(token, lan);
        mEditor.apply();
    }
    //get photo
    public static String getphoto(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(photo, "");
        return value;
    }
    // set photo
    public static void setphoto(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(photo, lan);
        mEditor.apply();
    }
    // get social type
    public static String getSocialtype(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(socialtype, "");
        return value;
    }
    // set social type
    public static void setSocialtype(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(socialtype, lan);
        mEditor.apply();
    }

    // get firstname
    public static  String getfirstname(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(firstname, "");
        return value;
    }

    //get login status
    public static boolean getlogin(Context ctx){
        SharedPreferences preferences=ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Returns false until setlogin has stored a value, so a fresh install counts as logged
        // out.
        return preferences.getBoolean(login, false);
    }
    //set login status
    public static void setlogin(Context context,boolean islogin){
        SharedPreferences preferences=context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean(login,islogin);
        editor.apply();
    }
    //get firebasetoken
    public static String getfirebasetoken(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(firebasetoken, "");
        return value;
    }
    // set firebasetoken
    public static void setfirebasetoken(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(firebasetoken, lan);
        mEditor.apply();
    }
    //get longitude
    public static String getLongitude(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(longitude, "");
        return value;
    }
    // set longitude status
    public static void setLongitude(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(longitude, lan);
        mEditor.apply();
    }
    // get lastname
    public static String getlastname(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(lastname, "");
        return value;
    }
    // set lastname
    public static void setlastname(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(lastname, lan);
        mEditor.apply();
    }

    //get gender
    public static String getgender(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(gender, "");
        return value;
    }

    // set gender
    public static void setgender(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(gender, lan);
        mEditor.apply();
    }

    //get Latitude
    public static String getLatitude(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(latitude, "");
        return value;
    }
    // setLatitude
    public static void setLatitude(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(latitude, lan);
        mEditor.apply();
    }
    // set firstname
    public static void setfirstname(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(firstname, lan);
        mEditor.apply();
    }
    // get customer id
    public static String getcustomer_id(Context ctx){
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value=preferences.getString(customer_id,"");
        return value;
    }
    //set customer id
    public static void setcustomer_id(Context context, String c_id){
        // The customer id is stored as a String; "" from the getter means none has been saved.
        SharedPreferences preferences= context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(customer_id,c_id);
        editor.apply();
    }
    // get coupon id

    public static String getCoupon_id( Context ctx){
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value=preferences.getString(coupon_id,"");
        return value;
    }
    //set cppon id
    public static void setCoupon_id( Context context, String coupon_items){
        SharedPreferences preferences= context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(coupon_id,coupon_items);
        editor.apply();
    }
    // get email
    public static String getEmail(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(email, "");
        return value;
    }
    // set email
    public static void setEmail(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(email, lan);
        mEditor.apply();
    }
    //get number
    public static String getNumber(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(phonenumber, "");
        return value;
    }
    // set number
    public static void setnumber(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(phonenumber, lan);
        mEditor.apply();
    }
    //get userimage
    public static String getimage(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String value = preferences.getString(userimage, "");
        return value;
    }
    // set userimage
    public static void setimage(Context application_context, String lan) {
        final SharedPreferences mPrefs = application_context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString(userimage, lan);
        mEditor.apply();
    }
    // clearAll
    public static void clearAll(Context context) {
        // Same effect as clearall on the MyPREFERENCES file, but apply returns at once and writes
        // to disk in the background.
        SharedPreferences preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    //set searchlist
    public static void getclearAllsearch(Context context, ArrayList<Datum>searchProduct) {
        // Builds the same JSON form that setproduct writes, under the same searchproductarraylist
        // key.
        SharedPreferences preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        List<Datum>prod=searchProduct;
        String jsonProd = gson. toJson(prod);
        // The commit writes the removal of the stored search list to disk right away.
        editor.remove(searchproductarraylist).commit();
        editor.putString(searchproductarraylist, jsonProd);
    }

    // getsearch list
    public static ArrayList<Datum> setclearsearch(Context applicationContext) {
        // Reads the same key and the same way as getproduct, so it returns null when nothing is
        // stored and a list of Datum otherwise.
        SharedPreferences preferences = applicationContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Gson gson =new Gson();
        String json = preferences.getString(searchproductarraylist,"");
        Type type = new TypeToken<List<Datum>>() {
        }.getType();
        ArrayList<Datum>categoryArrayLis=gson.fromJson(json, type);
        return categoryArrayLis;
    }

    /**
     * Removes any single key like clear, but with the Context first and with apply, so the disk
     * write happens in the background.
     */
    public static void clearValue(Context context,String m_key) {
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(m_key);
        editor.apply();
    }

    /**
     * Needs an instance built with a non-null Context; it removes only the customer id and leaves
     * the token and login flag in place. commit writes synchronously.
     */
    public void removeUserid() {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(customer_id);
        editor.commit();
    }

    /**
     * Turns a Bitmap into a PNG and returns it as Base64 text. A null image throws
     * NullPointerException at the compress call.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT breaks the output into lines of 76 characters, so the returned text
        // contains newline characters.
        String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);
        // Logs the full encoded string at debug level, which can be very long for large images.
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Downloads an image over HTTP(S) and decodes it, returning null on any IOException. It blocks
     * on the network, so it has to run off the main thread: Android rejects network calls there
     * with an unchecked exception that this catch does not handle.
     */
    public static Bitmap getBitmapFromURL(String imageUrl) {
        try {
            // MalformedURLException is a subclass of IOException, so a badly formed URL string
            // also ends in the catch below and yields null.
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the response is not an image it can decode, so a null
            // result can mean either a failed request or unreadable data.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (IOException e) {
            // The stack trace is printed and null is returned, so callers see only the null and
            // have to handle it.
            e.printStackTrace();
            return null;
        }
    }


}
