package com.CYROMEX.Client.GCShopee;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Userpage.Getstarted;
import com.CYROMEX.Client.GCShopee.Userpage.Login;
import com.CYROMEX.Client.GCShopee.Userpage.OTP;
import com.CYROMEX.Client.GCShopee.Userpage.ProfilePage;
import com.CYROMEX.Client.GCShopee.Userpage.SendOTP;
import com.CYROMEX.Client.GCShopee.Userpage.Signup;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the screen Splash leads to: sign up with OTP, log in with OTP, social
 * sign-in, browse as a guest, edit the profile and log out, plus the checks they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTestBase {

    /**
     * Covers the full signup path Getstarted, Signup, SendOTP, OTP, home, including one wrong code
     * and one resend.
     */
    @Test
    public void signUpWithOtpReachesHome() throws Exception {
        Activity signup = click(open(Getstarted.class, new Intent()), R.id.btnregister);
        type(signup, R.id.edtreguname, "Asha");
        type(signup, R.id.edtreglname, "Rao");
        type(signup, R.id.edtregadd, "asha@example.com");
        // Valid names and email lead to the mobile-number step, not straight to OTP.
        Activity send = click(signup, R.id.btnregister);
        assertTrue(send instanceof SendOTP);
        type(send, R.id.mobilenumber, "9123456780");
        Activity otp = click(send, R.id.sendotp);
        assertTrue(otp instanceof OTP);
        String first = ShopServer.lastOtp("9123456780");
        // The code chosen always differs from the issued one, so the wrong-code path runs: a toast
        // and no new screen.
        enterOtp(otp, first.equals("0000") ? "1111" : "0000");
        assertEquals("OTP not Verified!", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        TextView resend = otp.findViewById(R.id.txtresend);
        assertFalse(resend.isClickable());
        // Resend starts disabled; idling the main looper for 31 seconds of virtual time is enough
        // for it to enable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isClickable());
        resend.performClick();
        settle();
        // the boxes are cleared only when the server sent a new code
        assertEquals("", ((EditText) otp.findViewById(R.id.edtotp1)).getText().toString());
        // Resending issues a new code, so lastOtp is read again instead of reusing the first one.
        enterOtp(otp, ShopServer.lastOtp("9123456780"));
        Activity home = next();
        assertTrue(home instanceof Navigationdrawer);
        // The header joins first and last name with one space, which shows the signup names
        // reached the account.
        assertEquals("Asha Rao", ((TextView) home.findViewById(R.id.headertxtuanme)).getText().toString());
    }

    /**
     * Signup validates in order and stops at the first failure: first name, then last name, then
     * email format.
     */
    @Test
    public void signupRefusesEmptyAndBadFields() throws Exception {
        Signup signup = open(Signup.class, new Intent());
        click(signup, R.id.btnregister);
        assertEquals("Please enter First Name", ((EditText) signup.findViewById(R.id.edtreguname)).getError());
        type(signup, R.id.edtreguname, "Asha");
        click(signup, R.id.btnregister);
        assertEquals("Please enter Last Name", ((EditText) signup.findViewById(R.id.edtreglname)).getError());
        type(signup, R.id.edtreglname, "Rao");
        type(signup, R.id.edtregadd, "asha@example");
        // A malformed email keeps the user on Signup, so next() returns null.
        assertNull(click(signup, R.id.btnregister));
        assertEquals("Invalid format of E-mail Address", ((EditText) signup.findViewById(R.id.edtregadd)).getError());
        // an email already verified is refused by the server
        type(signup, R.id.edtregadd, "test.user@example.com");
        assertNull(click(signup, R.id.btnregister));
    }

    /**
     * A registered mobile number goes straight from Login to OTP with no SendOTP step.
     */
    @Test
    public void logInWithOtpReachesHome() throws Exception {
        Activity login = click(open(Getstarted.class, new Intent()), R.id.btnlogin);
        assertTrue(login instanceof Login);
        type(login, R.id.edtloginuname, "9876543210");
        Activity otp = click(login, R.id.btnlogin);
        assertTrue(otp instanceof OTP);
        enterOtp(otp, ShopServer.lastOtp("9876543210"));
        Activity home = next();
        assertTrue(home instanceof Navigationdrawer);
        // The header shows the account name held for this number.
        assertEquals("Test User", ((TextView) home.findViewById(R.id.headertxtuanme)).getText().toString());
    }

    /**
     * The number must be registered under the selected dialling code.
     */
    @Test
    public void loginRefusesUnknownNumberAndOtherDiallingCode() throws Exception {
        Login login = open(Login.class, new Intent());
        type(login, R.id.edtloginuname, "9000000000");
        // An unregistered number stays on Login and shows the generic error toast.
        assertNull(click(login, R.id.btnlogin));
        assertEquals("Oops something went wrong..", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.ccp).performClick();
        // Picking the third country changes the dialling code, so the registered number no longer
        // matches and nothing opens.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        type(login, R.id.edtloginuname, "9876543210");
        assertNull(click(login, R.id.btnlogin));
        login.findViewById(R.id.ccp).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Switching back to the first entry restores the matching code, and OTP opens.
        assertTrue(click(login, R.id.btnlogin) instanceof OTP);
    }

    /**
     * Google and Facebook both start a sign-in screen for result; result() answers it with the
     * account extras given.
     */
    @Test
    public void socialSignInGoesToSendOtpOrHome() throws Exception {
        Login login = open(Login.class, new Intent());
        login.findViewById(R.id.imggoogle).performClick();
        // An account with no match must still verify a mobile number, so it lands on SendOTP.
        assertTrue(result(login, new Intent().putExtra("id", "g-1").putExtra("name", "Ravi Kumar")
                .putExtra("email", "ravi@example.com").putExtra("photo", "")) instanceof SendOTP);

        login = open(Login.class, new Intent());
        login.findViewById(R.id.imgfb).performClick();
        // A Facebook account with the existing user's name and email signs straight in, and
        // customer id 1 is stored.
        Activity home = result(login, new Intent().putExtra("id", "fb-1").putExtra("name", "Test User")
                .putExtra("email", "test.user@example.com"));
        assertTrue(home instanceof Navigationdrawer);
        assertEquals("1", SharedPreferenceManager.getcustomer_id(home));

        // a result without an account signs nobody in
        login = open(Login.class, new Intent());
        login.findViewById(R.id.imggoogle).performClick();
        assertNull(result(login, new Intent()));
    }

    /**
     * Skip enters home without an account; member features then send the guest to Login.
     */
    @Test
    public void guestSkipsToHomeAndIsSentToLogin() throws Exception {
        Activity home = click(open(Login.class, new Intent()), R.id.txtskip);
        assertTrue(home instanceof Navigationdrawer);
        // A guest tapping the cart is sent to Login.
        assertTrue(click(home, R.id.imgcart) instanceof Login);
        ListView menu = home.findViewById(R.id.lstnavigation);
        assertEquals("Login", menu.getAdapter().getItem(0));
        // The drawer entry at position 4 also redirects a guest to Login.
        menu.performItemClick(null, 4, 4);
        assertTrue(next() instanceof Login);
    }

    /**
     * Edits names, email, gender and photo, saves, then reopens the profile to check that every
     * change stayed.
     */
    @Test
    public void profileEditsSaveAndShowAfterReopening() throws Exception {
        loginSeededUser();
        Navigationdrawer home = open(Navigationdrawer.class, new Intent());
        Activity profile = click(home, R.id.lnprofile);
        assertTrue(profile instanceof ProfilePage);
        assertEquals("test.user@example.com", ((EditText) profile.findViewById(R.id.edtemail)).getText().toString());
        assertTrue(((RadioButton) profile.findViewById(R.id.radiomale)).isChecked());
        type(profile, R.id.edtfirstname, "Tara");
        type(profile, R.id.edtlastname, "Singh");
        type(profile, R.id.edtemail, "tara@example.com");
        profile.findViewById(R.id.radiofemale).performClick();

        // Permissions are granted up front so the photo tap launches the cropper rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        profile.findViewById(R.id.proimage).performClick();
        // The photo tap starts CropImageActivity for result; the test builds that activity from
        // the same intent to drive it.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // An 8 by 8 PNG in the cache dir serves as the picked image.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the cropper's own picker request with the file, as a gallery would.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Clicks the second child of the cropper's root layout, then hands the cropper's result
        // code and intent back to ProfilePage.
        ViewGroup layout = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(1)).performClick();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        profile.findViewById(R.id.btnsave).performClick();
        settle();
        // Save uploads the profile and finishes the page once the reply has arrived.
        assertTrue(profile.isFinishing());
        // Resuming home after the profile closes must leave the navigation view visible.
        new android.app.Instrumentation().callActivityOnResume(home);
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.nav_view).getVisibility());
        // The stored photo address lies under the server's uploads path, so the cropped image was
        // uploaded.
        assertTrue(SharedPreferenceManager.getphoto(profile).startsWith(server.baseUrl() + "uploads/"));

        // Clears earlier starts so the next click returns the freshly opened profile.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        profile = click(home, R.id.lnprofile);
        // Reopening shows the edited values and the female choice.
        assertEquals("Tara", ((EditText) profile.findViewById(R.id.edtfirstname)).getText().toString());
        assertEquals("Singh", ((EditText) profile.findViewById(R.id.edtlastname)).getText().toString());
        assertEquals("tara@example.com", ((EditText) profile.findViewById(R.id.edtemail)).getText().toString());
        assertTrue(((RadioButton) profile.findViewById(R.id.radiofemale)).isChecked());
    }

    /**
     * Logout is found as the last drawer entry, so the test holds however many entries the menu
     * has.
     */
    @Test
    public void logoutFromDrawerClearsLoginAndGoesToGetstarted() throws Exception {
        loginSeededUser();
        Navigationdrawer home = open(Navigationdrawer.class, new Intent());
        ListView menu = home.findViewById(R.id.lstnavigation);
        int last = menu.getAdapter().getCount() - 1;
        assertEquals("Logout", menu.getAdapter().getItem(last));
        menu.performItemClick(null, last, last);
        // Logout asks for confirmation in a dialog; its ok button carries it out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        settle();
        // After logout the start page opens, the login flag reads false and the customer id is
        // empty.
        assertTrue(next() instanceof Getstarted);
        assertFalse(SharedPreferenceManager.getlogin(home));
        assertEquals("", SharedPreferenceManager.getcustomer_id(home));
    }

    /** Clicks a view, lets the replies arrive and opens the screen that started, if any. */
    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        settle();
        return next();
    }

    /**
     * setText fires the field's text watchers just as typing would.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the four digits into the OTP boxes; the last box sends them. */
    private static void enterOtp(Activity otp, String code) {
        int[] boxes = {R.id.edtotp1, R.id.edtotp2, R.id.edtotp3, R.id.edtotp4};
        for (int i = 0; i < 4; i++) {
            // Each box gets one character, so "4821" puts 4 in the first box and 1 in the last.
            type(otp, boxes[i], code.substring(i, i + 1));
        }
        // Lets the verification reply arrive before the caller looks for a toast or a next screen.
        settle();
    }

    /** Answers the sign-in screen the login started with an account, and opens where it leads. */
    private static Activity result(Activity login, Intent account) throws Exception {
        // Takes the sign-in launch out of the application's started-activity queue, so the later
        // next() sees only the screen the result leads to.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // RESULT_OK and the account extras are delivered against the same intent, so the request
        // matches.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, account);
        settle();
        return next();
    }
}
