/*
 * Runs the Splash activity under Robolectric in two login states and checks which screen it leads
 * to. Both tests open Splash with an empty Intent through the base class and inspect the activity
 * that next() hands back. The logged-in test calls loginSeededUser first, so a stored login exists
 * before Splash reads it, then checks the home screen's deals list and drawer header.
 */
package com.CYROMEX.Client.GCShopee;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Userpage.Getstarted;
import com.CYROMEX.Client.GCShopee.Userpage.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start job: Splash routes by the stored login, to Getstarted or to the home screen with its data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTestBase {

    @Test
    public void loggedOutGoesToGetstarted() throws Exception {
        // No loginSeededUser call comes before this, so the test depends on no stored login being
        // present and Splash taking the Getstarted route.
        open(Splash.class, new Intent());
        assertTrue(next() instanceof Getstarted);
    }

    @Test
    public void loggedInGoesHomeWithTheShopData() throws Exception {
        // Must come before Splash opens, because Splash picks its route from the stored login.
        loginSeededUser();
        open(Splash.class, new Intent());
        Activity home = next();
        assertTrue(home instanceof Navigationdrawer);
        RecyclerView deals = home.findViewById(R.id.recdeal);
        // A non-empty adapter shows that deal data reached the list, not just that the home screen
        // opened.
        assertTrue(deals.getAdapter().getItemCount() > 0);
        // trim() drops any whitespace around the header text, so only the user name itself has to
        // match.
        assertEquals("Test User", ((TextView) home.findViewById(R.id.headertxtuanme)).getText().toString().trim());
    }
}
