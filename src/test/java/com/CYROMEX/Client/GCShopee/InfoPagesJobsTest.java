/*
 * Opens the drawer's info pages, the contact screen and the rate and share actions as the app
 * starts them, and checks through Robolectric shadows what each one loads or launches. tapDrawer
 * finds a drawer row by its adapter item, clicks it and hands off to the inherited next, which
 * returns the started activity. fetch requests a loaded URL over HTTP, so a page is shown to
 * return real content. setOnline switches connectivity between steps, so each page's offline error
 * view and retry button can be checked both before and after the network returns.
 */
package com.CYROMEX.Client.GCShopee;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.AboutUS;
import com.CYROMEX.Client.GCShopee.Activity.ContactUS;
import com.CYROMEX.Client.GCShopee.Activity.Help;
import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Activity.Productviewpager;
import com.CYROMEX.Client.GCShopee.Activity.TBI;
import com.CYROMEX.Client.GCShopee.Activity.TermsCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info jobs: about, help and terms pages, TBI's site, contact us (map and call), rate and
 * share, and the product pager screen, each opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesJobsTest extends JobTestBase {

    /** Taps the drawer row with this label and opens the screen it starts. */
    private static Activity tapDrawer(Activity home, String label) throws Exception {
        ListView list = home.findViewById(R.id.lstnavigation);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items here are compared as label strings and clicked with a null view; if no
            // row matches, the test fails with the label in the message.
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return next();
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 reply fails with the URL as the message before any body is read.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void drawerPagesLoadTheServersPagesAndRetryOffline() throws Exception {
        Activity home = open(Navigationdrawer.class, new Intent());
        String base = home.getString(R.string.url);
        // Each drawer label is paired with the path appended to the url string resource, and with
        // the screen class at the same index.
        String[][] pages = {{"About US", "about"}, {"Help", "help"}, {"Terms & Conditions", "term_conditions"}};
        Class<?>[] screens = {AboutUS.class, Help.class, TermsCondition.class};
        for (int p = 0; p < pages.length; p++) {
            setOnline(true);
            Activity page = tapDrawer(home, pages[p][0]);
            assertTrue(screens[p].isInstance(page));
            WebView web = page.findViewById(R.id.web_view);
            assertEquals(base + pages[p][1], shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.relnetworkerror).getVisibility());
            // The loaded URL is also fetched, so a page whose server path returns an empty body
            // fails here.
            assertFalse(fetch(shadowOf(web).getLastLoadedUrl()).isEmpty());

            // Offline, a freshly opened page shows the error view instead of the web view, and
            // retrying while still offline keeps the error.
            setOnline(false);
            page = tapDrawer(home, pages[p][0]);
            web = page.findViewById(R.id.web_view);
            assertEquals(View.VISIBLE, page.findViewById(R.id.relnetworkerror).getVisibility());
            assertEquals(View.GONE, web.getVisibility());
            page.findViewById(R.id.txttryagain).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.relnetworkerror).getVisibility());
            setOnline(true);
            // Loading about:blank resets the last loaded URL, so the check below proves that the
            // retry itself reloaded the page's address.
            web.loadUrl("about:blank");
            page.findViewById(R.id.txttryagain).performClick();
            assertEquals(View.GONE, page.findViewById(R.id.relnetworkerror).getVisibility());
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(base + pages[p][1], shadowOf(web).getLastLoadedUrl());
            if (page instanceof Help) {
                // Help is checked to run its page with JavaScript turned off.
                assertFalse(web.getSettings().getJavaScriptEnabled());
            }
        }
    }

    @Test
    public void screensNoCodeStartsTbiSiteAndProductPager() {
        // Nothing in the app starts TBI or Productviewpager: they are opened as declared.
        TBI tbi = open(TBI.class, new Intent());
        WebView web = tbi.findViewById(R.id.webtbi);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www."));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, tbi.findViewById(R.id.relnetworkerror).getVisibility());

        // TBI follows the same offline and retry pattern, with about:blank again resetting the
        // last URL before the retry.
        setOnline(false);
        tbi = open(TBI.class, new Intent());
        assertEquals(View.VISIBLE, tbi.findViewById(R.id.relnetworkerror).getVisibility());
        assertEquals(View.GONE, tbi.findViewById(R.id.webtbi).getVisibility());
        setOnline(true);
        web = tbi.findViewById(R.id.webtbi);
        web.loadUrl("about:blank");
        tbi.findViewById(R.id.txttryagain).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www."));

        // Productviewpager is only checked to open and stay open with a content view.
        Productviewpager pager = open(Productviewpager.class, new Intent());
        assertFalse(pager.isFinishing());
        assertNotNull(pager.findViewById(android.R.id.content));
    }

    @Test
    public void contactUsShowsTheShopAndCallsOnceCallPhoneIsGranted() throws Exception {
        Activity contact = tapDrawer(open(Navigationdrawer.class, new Intent()), "Contact US");
        assertTrue(contact instanceof ContactUS);
        String map = ((TextView) contact.findViewById(R.id.map1)).getText().toString();
        // The map view's text carries the shop label with its coordinates.
        assertTrue(map, map.contains("GC Shopee (21.195557,72.799589)"));

        // Without CALL_PHONE, tapping call requests that permission, and every activity started so
        // far is drained to show that none is a call.
        contact.findViewById(R.id.txtcall).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent asked; (asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, asked.getAction());
        }

        // Once the permission is granted, the same tap starts ACTION_CALL on the shop's tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.txtcall).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+910000000000"), call.getData());
    }

    @Test
    public void rateFromTheDrawerAndShareFromAProduct() throws Exception {
        Activity home = open(Navigationdrawer.class, new Intent());
        ListView list = home.findViewById(R.id.lstnavigation);
        // The rate row is clicked by its label, and the intent it starts opens the store page for
        // the app's package through the market scheme.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Rate US On Google Play".equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.CYROMEX.Client.GCShopee"), rate.getData());

        RecyclerView deals = home.findViewById(R.id.recdeal);
        // The first deal on the home screen opens Productdetail, whose share icon wraps a
        // plain-text ACTION_SEND in a chooser.
        deals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnclick).performClick();
        Activity product = next();
        assertTrue(product instanceof Productdetail);
        product.findViewById(R.id.imgshare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("This is my text", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
