package com.CYROMEX.Client.GCShopee;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a freshly seeded server replacement where the url setting points
 * (127.0.0.1:3000), the app's signature registered as a device has one, and helpers that run the
 * main looper until the server's replies have arrived and follow the screens the app starts.
 */
public abstract class JobTestBase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(3000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper for a while, so timers fire and the server's replies are handed over. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper past a cart badge's 7 s bounce cycle and counts the count-down timers still scheduled. */
    protected static int timersAfterBounce() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int timers = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.getTarget() != null && m.getTarget().getClass().getName().startsWith(CountDownTimer.class.getName())) {
                timers++;
            }
        }
        return timers;
    }

    /** Makes the device's one network connected or not, as the screens' connection checks see it. */
    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Starts a screen as the app does and lets it load. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the app started last, opened with the intent it was started with. */
    protected static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Posts a form to the server replacement, as the app or the shop side would, and gives its reply. */
    protected String post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Stores the login of the seeded user (id 1) as the OTP screen does. */
    protected static void loginSeededUser() {
        SharedPreferenceManager.setlogin(RuntimeEnvironment.getApplication(), true);
        SharedPreferenceManager.setcustomer_id(RuntimeEnvironment.getApplication(), "1");
        SharedPreferenceManager.setfirstname(RuntimeEnvironment.getApplication(), "Test");
        SharedPreferenceManager.setlastname(RuntimeEnvironment.getApplication(), "User");
    }
}
