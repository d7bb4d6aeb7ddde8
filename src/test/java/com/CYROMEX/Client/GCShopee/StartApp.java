package com.CYROMEX.Client.GCShopee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Userpage.Splash;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: launches Splash against the running server
 * (see README), logged in as the user id given in start.login if any, follows the screens it starts
 * to the first one that waits for the user and prints what that screen shows; with native graphics
 * (x86_64) it also saves target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.login", "");
        if (!user.isEmpty()) {
            SharedPreferenceManager.setlogin(RuntimeEnvironment.getApplication(), true);
            SharedPreferenceManager.setcustomer_id(RuntimeEnvironment.getApplication(), user);
        }
        Activity screen = JobTestBase.open(Splash.class, new Intent());
        for (Activity next = JobTestBase.next(); next != null; next = JobTestBase.next()) {
            screen = next;
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        print(root);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-app.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start-app.png");
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
