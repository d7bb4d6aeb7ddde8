/*
 * Exercises the shopping screens reached from the signed-in home under Robolectric. A test seeds
 * cart or wishlist state with post, opens home through loginSeededUser, taps through to list
 * screens and checks counts and product names. Helpers force RecyclerView layout so rows exist,
 * drive Filter and hand its result back by hand, and toggle connectivity to reach the try-again
 * path. Several tests count running timers with timersAfterBounce to check that each screen's
 * cart-badge bounce uses one timer that stops when the screen is destroyed.
 */
package com.CYROMEX.Client.GCShopee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.AboutUS;
import com.CYROMEX.Client.GCShopee.Activity.Cart;
import com.CYROMEX.Client.GCShopee.Activity.ChildProduct;
import com.CYROMEX.Client.GCShopee.Activity.ClearanceSale;
import com.CYROMEX.Client.GCShopee.Activity.ContactUS;
import com.CYROMEX.Client.GCShopee.Activity.DeliveryAddress;
import com.CYROMEX.Client.GCShopee.Activity.Filter;
import com.CYROMEX.Client.GCShopee.Activity.Help;
import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Activity.NewArrival;
import com.CYROMEX.Client.GCShopee.Activity.Notification;
import com.CYROMEX.Client.GCShopee.Activity.OrderHistory;
import com.CYROMEX.Client.GCShopee.Activity.ProductViewAll;
import com.CYROMEX.Client.GCShopee.Activity.Products;
import com.CYROMEX.Client.GCShopee.Activity.Search;
import com.CYROMEX.Client.GCShopee.Activity.Subproducts;
import com.CYROMEX.Client.GCShopee.Activity.TermsCondition;
import com.CYROMEX.Client.GCShopee.Activity.ViewAllProduct;
import com.CYROMEX.Client.GCShopee.Activity.Viewall;
import com.CYROMEX.Client.GCShopee.Activity.Viewallclearance;
import com.CYROMEX.Client.GCShopee.Activity.Wishlist;
import com.CYROMEX.Client.GCShopee.Userpage.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 11: home, categories, product lists with filter, new arrivals, clearance sale and search,
 * each run from the home screen against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest extends JobTestBase {

    /**
     * Signs in first so home loads member data such as cart counts, then opens it.
     */
    private Navigationdrawer home() {
        loginSeededUser();
        return open(Navigationdrawer.class, new Intent());
    }

    /**
     * Reads the next started screen and fails with the actual activity named when it is of another
     * class.
     */
    private static <T extends Activity> T next(Class<T> screen) throws Exception {
        Activity a = next();
        assertTrue("expected " + screen.getSimpleName() + " but got " + a, screen.isInstance(a));
        return screen.cast(a);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measures and lays the list out at a fixed 2000 by 4000 pixels so it binds rows before
        // any are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        // Scrolling and laying out a second time binds a position below the first screenful; the
        // holder for a position that was never bound comes back null.
        list.scrollToPosition(position);
        list.layout(0, 0, 2000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static View child(RecyclerView list, int position, int id) {
        return row(list, position).itemView.findViewById(id);
    }

    /** Names shown by a product grid, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every row goes through row(), so longer lists are scrolled one position at a time.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) child(list, i, R.id.txtitemname)).getText().toString());
        }
        return names;
    }

    private static void click(AdapterView<?> list, int position) {
        // Passes a freshly built row view so listeners that read the clicked view get one; settle
        // then lets any reply arrive.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Opens Filter from a list screen, picks the sort and price range, and hands its result back. */
    private static void filter(Activity list, int sort, int min, int max) throws Exception {
        // Filter starts for result: the test picks sort and price range on it, then copies
        // Filter's result code and intent back into the list screen.
        list.findViewById(R.id.imgfilter).performClick();
        Filter filter = next(Filter.class);
        filter.findViewById(sort).performClick();
        com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar bar = filter.findViewById(R.id.agerange);
        bar.setMinStartValue(min);
        // apply() commits both start values to the bar before Apply reads the range.
        bar.setMaxStartValue(max);
        bar.apply();
        filter.findViewById(R.id.btnapply).performClick();
        // Apply must finish Filter, otherwise there would be no result to hand back.
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The list reloads on resume, as when returning from Filter, and settle waits for the
        // filtered reply.
        list.getWindow(); new android.app.Instrumentation().callActivityOnResume(list);
        settle();
    }

    /** Resumes a list screen while offline, then taps try again once back online. */
    private static void retryAfterOfflineResume(Activity list) {
        // The offline resume shows the list's try-again state; the tap after going back online
        // reloads, and callers then check that the row count is unchanged.
        setOnline(false);
        new android.app.Instrumentation().callActivityOnResume(list);
        setOnline(true);
        list.findViewById(R.id.txttryagain).performClick();
        settle();
    }

    /**
     * Besides the counts, opens every drawer entry and checks which screen each one starts.
     */
    @Test
    public void homeShowsTheShopAndTheDrawerCountsAndOpensEveryScreen() throws Exception {
        // Two units of one product still show 1 on the cart badge, so badges count cart lines, not
        // units.
        post("add_to_cart", "user_id=1&product_id=3&qty=2");
        post("add_to_wishlist", "user_id=1&product_id=5");
        // Home resumed again, then left, while the server holds its replies: no spinner stays up,
        // and the late replies do no harm.
        loginSeededUser();
        ActivityController<Navigationdrawer> early = Robolectric.buildActivity(Navigationdrawer.class, new Intent());
        // Holding the server's state lock keeps its replies back while home starts, pauses and
        // resumes, so the requests overlap the lifecycle.
        synchronized (server.state()) {
            early.setup().pause().resume();
        }
        settle();
        // Once replies arrive, no dialog shown so far, the progress spinner included, may still be
        // up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
        synchronized (server.state()) {
            // The whole teardown runs under the lock, so the replies land only after destroy.
            early.pause().resume().pause().stop().destroy();
        }
        settle();
        // A fresh home is used for the checks below.
        Navigationdrawer home = home();
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.recproduct)).getAdapter().getItemCount());
        assertEquals(12, ((RecyclerView) home.findViewById(R.id.recrecentltadded)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recrecommanded)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.recdeal)).getAdapter().getItemCount());
        assertTrue(((com.tmall.ultraviewpager.UltraViewPager) home.findViewById(R.id.ultra_viewpager)).getViewPager().getAdapter().getCount() > 0);
        assertEquals("1", ((TextView) home.findViewById(R.id.txtcart)).getText().toString());

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START);
        settle();
        ListView menu = home.findViewById(R.id.lstnavigation);
        List<String> badges = new ArrayList<>();
        // Builds each menu row and records only those whose badge is visible, as name=count.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View v = menu.getAdapter().getView(i, null, menu);
            TextView badge = v.findViewById(R.id.txtnotification);
            if (badge.getVisibility() == View.VISIBLE) {
                badges.add(menu.getAdapter().getItem(i) + "=" + badge.getText());
            }
        }
        assertEquals(Arrays.asList("Cart=1", "Wishlist=1"), badges);

        // One expected screen per drawer position; null marks position 0, which must start
        // nothing, and the last entry, which must start a view intent.
        Class<?>[] screens = {null, Cart.class, DeliveryAddress.class, OrderHistory.class, Notification.class,
                NewArrival.class, ClearanceSale.class, AboutUS.class, TermsCondition.class, Wishlist.class,
                ContactUS.class, Help.class, null};
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (screens[i] == null) {
                assertTrue(i == 0 ? started == null : Intent.ACTION_VIEW.equals(started.getAction()));
            } else {
                // The menu label is the failure message, naming the entry that opened the wrong
                // screen.
                assertEquals((String) menu.getAdapter().getItem(i), screens[i].getName(), started.getComponent().getClassName());
            }
        }
        // The home badge bounces on one timer, which ends with the screen; the Home entry's
        // new home first loads its cart count.
        settle();
        assertEquals(1, timersAfterBounce());
        new android.app.Instrumentation().callActivityOnDestroy(home);
        assertEquals(0, timersAfterBounce());
    }

    @Test
    public void categoriesLeadToTheirProducts() throws Exception {
        post("add_to_cart", "user_id=1&product_id=3&qty=1");
        Navigationdrawer home = home();
        RecyclerView tiles = home.findViewById(R.id.recproduct);
        // The first category tile leads through the subcategory and child grids to a product list.
        child(tiles, 0, R.id.card).performClick();
        Products products = next(Products.class);
        GridView subs = products.findViewById(R.id.grdviewall);
        assertEquals(2, subs.getAdapter().getCount());
        click(subs, 0);
        ChildProduct kids = next(ChildProduct.class);
        GridView kidGrid = kids.findViewById(R.id.grdviewall);
        assertEquals(2, kidGrid.getAdapter().getCount());
        // The second child category holds just the jeans.
        click(kidGrid, 1);
        Viewall jeans = next(Viewall.class);
        assertEquals(Arrays.asList("Slim Fit Blue Jeans"), names(jeans.findViewById(R.id.grdviewall)));

        // The fourth tile opens the all-categories page with three expandable groups.
        child(tiles, 3, R.id.card).performClick();
        ProductViewAll all = next(ProductViewAll.class);
        ExpandableListView groups = all.findViewById(R.id.lstcategory);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        groups.expandGroup(1);
        // The child view is built straight from the adapter for group 1, child 0, as the expanded
        // list would draw it.
        GridView electronics = groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups)
                .findViewById(R.id.gdridchild);
        // In this group item 0 goes straight to a product list, while item 1 has subcategories and
        // opens Subproducts first.
        electronics.getAdapter().getView(0, null, electronics).findViewById(R.id.lnitem).performClick();
        Viewall mobiles = next(Viewall.class);
        assertEquals(Arrays.asList("Android Smartphone 64GB", "Basic Feature Phone"), names(mobiles.findViewById(R.id.grdviewall)));
        electronics.getAdapter().getView(1, null, electronics).findViewById(R.id.lnitem).performClick();
        Subproducts accessories = next(Subproducts.class);
        GridView acc = accessories.findViewById(R.id.grdviewall);
        acc.getAdapter().getView(1, null, acc).findViewById(R.id.lnpro).performClick();
        Viewall chargers = next(Viewall.class);
        assertEquals(Arrays.asList("Fast USB Charger"), names(chargers.findViewById(R.id.grdviewall)));
        // Home's and each list's badge bounce on one timer each, which ends with the screen.
        new android.app.Instrumentation().callActivityOnResume(chargers);
        settle();
        // Home plus the jeans, mobiles and chargers lists make 4 timers; destroying the three
        // lists leaves home's 1.
        assertEquals(4, timersAfterBounce());
        for (Activity list : new Activity[]{jeans, mobiles, chargers}) {
            new android.app.Instrumentation().callActivityOnDestroy(list);
        }
        assertEquals(1, timersAfterBounce());
    }

    /**
     * Recently added opens with the vase first, before any filter.
     */
    @Test
    public void productListsSortFilterAndUpdateCartAndWishlist() throws Exception {
        Navigationdrawer home = home();
        home.findViewById(R.id.lnrecentltadded).performClick();
        ViewAllProduct latest = next(ViewAllProduct.class);
        RecyclerView grid = latest.findViewById(R.id.grdviewall);
        assertEquals("Ceramic Flower Vase", names(grid).get(0));
        // Low-to-high within 300 to 1000 leaves six products, checked in exact order.
        filter(latest, R.id.txtlow, 300, 1000);
        assertEquals(Arrays.asList("Ceramic Flower Vase", "Striped Polo T-Shirt", "Fast USB Charger", "Printed Cotton Kurti",
                "Non-Stick Frying Pan", "Slim Fit Blue Jeans"), names(grid));
        retryAfterOfflineResume(latest);
        // Reloading after the offline resume keeps the same six rows, so the filter survives the
        // retry.
        assertEquals(6, grid.getAdapter().getItemCount());

        // The first row's add control puts one line in the cart: the badge reads 1, the add
        // control hides and the row's other layout shows.
        child(grid, 0, R.id.relative).performClick();
        settle();
        assertEquals("1", ((TextView) latest.findViewById(R.id.txtcart)).getText().toString());
        assertEquals(View.VISIBLE, child(grid, 0, R.id.lngone).getVisibility());
        assertEquals(View.GONE, child(grid, 0, R.id.relative).getVisibility());
        // The badge bounces on one timer while the cart has items: a reload with an empty cart
        // stops it, and so does leaving the screen.
        new android.app.Instrumentation().callActivityOnResume(latest);
        settle();
        assertEquals(1, timersAfterBounce());
        // The cart line is removed by id directly on the server, so the next resume finds an empty
        // cart.
        String line = new org.json.JSONObject(post("get_cart", "user_id=1")).getJSONArray("data").getJSONObject(0).getString("id");
        post("remove_cart", "user_id=1&cart_id=" + line);
        new android.app.Instrumentation().callActivityOnResume(latest);
        settle();
        assertEquals(0, timersAfterBounce());
        // Adding again and then destroying the screen must leave no timer running.
        child(grid, 0, R.id.relative).performClick();
        settle();
        new android.app.Instrumentation().callActivityOnDestroy(latest);
        assertEquals(0, timersAfterBounce());
        // The heart adds to the wishlist: its drawable turns red and the server's wishlist names
        // the vase.
        child(grid, 0, R.id.imgheart).performClick();
        settle();
        ImageView heart = (ImageView) child(grid, 0, R.id.imgheart);
        assertEquals(R.drawable.wishlist_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(post("get_wishlist", "user_id=1").contains("Ceramic Flower Vase"));
    }

    @Test
    public void newArrivalsAndClearanceSale() throws Exception {
        post("add_to_cart", "user_id=1&product_id=3&qty=1");
        Navigationdrawer home = home();
        ListView menu = home.findViewById(R.id.lstnavigation);
        // Drawer position 5 opens New Arrival and position 6 Clearance Sale.
        menu.performItemClick(null, 5, 5);
        NewArrival arrivals = next(NewArrival.class);
        ListView list = arrivals.findViewById(R.id.lstnewarrival);
        assertEquals(12, list.getAdapter().getCount());
        // High-to-low with prices 0 to 500 cuts the 12 arrivals to 5.
        filter(arrivals, R.id.txthigh, 0, 500);
        assertEquals(5, list.getAdapter().getCount());

        menu.performItemClick(null, 6, 6);
        ClearanceSale sale = next(ClearanceSale.class);
        RecyclerView cats = sale.findViewById(R.id.recclear);
        assertEquals(3, cats.getAdapter().getItemCount());
        // The second clearance category's view-all shows only its two sale items.
        child(cats, 1, R.id.lnviewall).performClick();
        Viewallclearance electronics = next(Viewallclearance.class);
        RecyclerView grid = electronics.findViewById(R.id.grdviewall);
        assertEquals(Arrays.asList("Basic Feature Phone", "Wireless Headphones"), names(grid));
        retryAfterOfflineResume(electronics);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Home's and each screen's badge bounce on one timer each, which ends with the screen.
        assertEquals(4, timersAfterBounce());
        for (Activity screen : new Activity[]{arrivals, sale, electronics}) {
            new android.app.Instrumentation().callActivityOnDestroy(screen);
        }
        // Only home's timer remains once the three screens are destroyed.
        assertEquals(1, timersAfterBounce());
    }

    /**
     * Search both suggests while typing and runs on the keyboard action, and each search word goes
     * into a history that later Search screens list.
     */
    @Test
    public void searchSuggestsFindsAndKeepsHistory() throws Exception {
        Navigationdrawer home = home();
        home.findViewById(R.id.lnsearchall).performClick();
        Search search = next(Search.class);
        AutoCompleteTextView field = search.findViewById(R.id.autoCompleteTextView);
        // Typing fetches suggestions; settle lets them arrive before the count is read.
        field.setText("phone");
        settle();
        assertEquals(4, field.getAdapter().getCount());
        // The keyboard search action runs the search and shows the result grid.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        GridView results = search.findViewById(R.id.gdridproduct);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(4, results.getAdapter().getCount());

        // Reopening Search from home lists the history saved by the previous search.
        home.findViewById(R.id.lnsearchall).performClick();
        Search again = next(Search.class);
        ListView history = again.findViewById(R.id.lstsearch);
        assertEquals(1, history.getAdapter().getCount());
        // Tapping a history row fills the field and reruns the search, giving the same 4 results.
        click(history, 0);
        assertEquals("phone", ((TextView) again.findViewById(R.id.autoCompleteTextView)).getText().toString());
        assertEquals(4, ((GridView) again.findViewById(R.id.gdridproduct)).getAdapter().getCount());
        AutoCompleteTextView box = again.findViewById(R.id.autoCompleteTextView);
        // The history holds phone, then shirt, lamp and phone again are searched, and 3 rows
        // remain, so a repeated word is stored once.
        for (String word : new String[]{"shirt", "lamp", "phone"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle();
        }
        assertEquals(3, history.getAdapter().getCount());
    }
}
