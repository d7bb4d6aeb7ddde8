/*
 * Drives product detail, reviews and the wishlist through the app's screens, mostly starting at
 * Splash, under Robolectric against the base class's server replacement. The state each test
 * needs, such as cart lines, wishlist entries and reviews of delivered orders, is posted straight
 * to the server first; results are then checked both on screen and in the server's get_cart and
 * get_wishlist replies. click() settles the looper after every tap, so the screen's server calls
 * have finished before the next assertion.
 */
package com.CYROMEX.Client.GCShopee;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.CYROMEX.Client.GCShopee.Activity.Cart;
import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Activity.ReviewsAll;
import com.CYROMEX.Client.GCShopee.Activity.Wishlist;
import com.CYROMEX.Client.GCShopee.Userpage.Login;
import com.CYROMEX.Client.GCShopee.Userpage.Splash;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import me.relex.circleindicator.CircleIndicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of issue 12: product detail, its reviews and the wishlist, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends JobTestBase {

    @Test
    public void productDetailFromHomeTile() throws Exception {
        loginSeededUser();
        // Deal tile 0 here is product 5, the smartphone, as the cart check below confirms.
        Activity d = openFromHome(0);
        String rs = d.getString(R.string.rupee) + " ";
        assertEquals("Android Smartphone 64GB", text(d, R.id.txtnotification));
        assertEquals(rs + "8999.0", text(d, R.id.txtrs1));
        assertEquals(rs + "10999.0", text(d, R.id.txtrs2));
        assertEquals("18 % off", text(d, R.id.txtpercentage));
        // Three product images, and the indicator has one child per image.
        assertEquals(3, ((ViewPager) d.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) d.findViewById(R.id.indicator)).getChildCount());
        assertTrue(text(d, R.id.txtdetails).length() > 0);
        // The out-of-stock block is hidden, so the product can be added.
        assertEquals(View.GONE, d.findViewById(R.id.lnstock).getVisibility());
        assertTrue(((RecyclerView) d.findViewById(R.id.recrelated)).getAdapter().getItemCount() > 0);

        View bar = d.findViewById(R.id.lnbottom);
        // The add button puts one in the cart: the badge and the stepper both show 1.
        click(bar, R.id.relative);
        assertEquals("1", text(d, R.id.txtcart));
        assertEquals("1 ", text(bar, R.id.txt));
        click(bar, R.id.imgadda);
        assertEquals("2 ", text(bar, R.id.txt));
        // The bar total follows the quantity: 2 × 8999.0 = 17998.0.
        assertEquals(rs + "17998.0", text(bar, R.id.txtrs3));
        JSONObject line = postJson("get_cart", "user_id=1").getJSONArray("data").getJSONObject(0);
        assertEquals(5, line.getInt("product_id"));
        assertEquals(2, line.getInt("qty"));
        // The heart toggles: the first tap adds product 5 to the wishlist, the second removes it.
        click(d, R.id.imgheart);
        assertEquals(5, postJson("get_wishlist", "user_id=1").getJSONArray("data").getJSONObject(0).getInt("product_id"));
        click(d, R.id.imgheart);
        assertEquals(0, postJson("get_wishlist", "user_id=1").getJSONArray("data").length());
        // Reloaded with the product in the cart, the bar shows the stepper alone, and the badge
        // bounces on one timer until the screen is left.
        new android.app.Instrumentation().callActivityOnResume(d);
        // Lets the reload's server replies arrive before the bar is checked.
        settle();
        assertEquals(View.GONE, bar.findViewById(R.id.relative).getVisibility());
        assertEquals(1, timersAfterBounce());

        RecyclerView related = d.findViewById(R.id.recrelated);
        // A related product opens a second detail screen, whose recently viewed list holds only
        // the first product.
        related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnclick).performClick();
        Activity other = next();
        RecyclerView last = other.findViewById(R.id.reclastview);
        assertEquals(1, last.getAdapter().getItemCount());
        assertEquals("Android Smartphone 64GB", ((TextView) last.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtitemname)).getText().toString());
        // Destroying both screens must also stop the badge's bounce timer, so none remain
        // scheduled.
        new android.app.Instrumentation().callActivityOnDestroy(d);
        new android.app.Instrumentation().callActivityOnDestroy(other);
        assertEquals(0, timersAfterBounce());
    }

    @Test
    public void reviewsAllListsEveryReview() throws Exception {
        loginSeededUser();
        // Six separate orders, each delivered and reviewed with 3 stars, so product 1 has six
        // reviews.
        for (int r = 1; r <= 6; r++) {
            review(1, 3);
        }
        Activity d = openFromHome(0);
        assertEquals("Cotton Crew T-Shirt", text(d, R.id.txtnotification));
        // The detail screen lists five of the six reviews, and the average shows as 3 stars.
        assertEquals(5, ((ListView) d.findViewById(R.id.lstreview)).getAdapter().getCount());
        assertEquals(3f, ((RatingBar) d.findViewById(R.id.ratingbar)).getRating(), 0f);
        click(d, R.id.txtviewall);
        Activity all = next();
        assertTrue(all instanceof ReviewsAll);
        ListView list = all.findViewById(R.id.lstreviewall);
        // The view-all screen lists all six, each under the seeded user's name.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Test User", text(list.getAdapter().getView(0, null, list), R.id.txtname));
    }

    @Test
    public void wishlistListsRemovesAndAddsToCart() throws Exception {
        loginSeededUser();
        // Products 3 and 8 are on the wishlist before the app starts, in that order.
        postJson("add_to_wishlist", "user_id=1&product_id=3");
        postJson("add_to_wishlist", "user_id=1&product_id=8");
        open(Splash.class, new Intent());
        // The heart on the home screen opens the wishlist.
        click(next(), R.id.imgheart);
        Activity w = next();
        assertTrue(w instanceof Wishlist);
        ListView list = w.findViewById(R.id.lstwishlist);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Slim Fit Blue Jeans", text(list.getChildAt(0), R.id.txtnotification));

        // Adding row 1, product 8, to the cart opens the cart, and the server's cart then holds
        // product 8.
        click(list.getChildAt(1), R.id.txtadd);
        assertTrue(next() instanceof Cart);
        assertEquals(8, postJson("get_cart", "user_id=1").getJSONArray("data").getJSONObject(0).getInt("product_id"));

        // Removing row 0, product 3, leaves only product 8 on screen and on the server.
        click(list.getChildAt(0), R.id.imgclose);
        assertEquals(1, list.getAdapter().getCount());
        JSONArray left = postJson("get_wishlist", "user_id=1").getJSONArray("data");
        assertEquals(8, left.getJSONObject(0).getInt("product_id"));
        click(list.getChildAt(0), R.id.imgclose);
        // Removing the last entry shows the empty state, and the server's list is empty.
        assertEquals(View.VISIBLE, w.findViewById(R.id.lnempty).getVisibility());
        assertEquals(0, postJson("get_wishlist", "user_id=1").getJSONArray("data").length());
    }

    @Test
    public void guestIsSentToLoginForCartAndWishlist() throws Exception {
        open(Splash.class, new Intent());
        // Login is chosen on the first screen and then skipped, so the home screen is reached with
        // no one logged in.
        click(next(), R.id.btnlogin);
        click(next(), R.id.txtskip);
        Activity home = next();
        RecyclerView deals = home.findViewById(R.id.recdeal);
        deals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnclick).performClick();
        Activity d = next();
        // Add to cart, the heart and the cart icon each send a guest to the login screen instead
        // of acting.
        click(d.findViewById(R.id.lnbottom), R.id.relative);
        assertTrue(next() instanceof Login);
        click(d, R.id.imgheart);
        assertTrue(next() instanceof Login);
        click(d, R.id.imgcart);
        assertTrue(next() instanceof Login);
    }

    @Test
    public void quantityStockAndPriceRules() throws Exception {
        loginSeededUser();
        // Product 1 starts with 9 in the cart.
        postJson("add_to_cart", "user_id=1&product_id=1&qty=9");
        View bar = detail(1).findViewById(R.id.lnbottom);
        click(bar, R.id.imgadda);
        assertEquals("10 ", text(bar, R.id.txt));
        click(bar, R.id.imgadda);
        // A second plus at 10 changes nothing, on screen or in the server's cart: the quantity
        // stays at 10.
        assertEquals("10 ", text(bar, R.id.txt));
        assertEquals(10, postJson("get_cart", "user_id=1").getJSONArray("data").getJSONObject(0).getInt("qty"));

        postJson("add_to_cart", "user_id=1&product_id=9&qty=1");
        Activity d = detail(9);
        // Product 9 shows neither an old price nor a percentage off.
        assertEquals(View.GONE, d.findViewById(R.id.txtrs2).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.txtpercentage).getVisibility());
        bar = d.findViewById(R.id.lnbottom);
        // Minus at quantity 1 removes the line: the stepper goes, the add button returns, and only
        // product 1's line is left.
        click(bar, R.id.imgsub);
        assertEquals(View.GONE, bar.findViewById(R.id.lngone).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.relative).getVisibility());
        assertEquals(1, postJson("get_cart", "user_id=1").getJSONArray("data").length());

        d = detail(6);
        // Product 6 shows the out-of-stock block and no add button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.lnstock).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.lnbottom).findViewById(R.id.relative).getVisibility());
    }

    private static Activity detail(int product) {
        // The product id is passed as a string extra.
        return open(Productdetail.class, new Intent().putExtra("product_id", "" + product));
    }

    /** Orders the product, has the shop deliver it and reviews it with the rating. */
    private void review(int product, int rating) throws Exception {
        postJson("add_to_cart", "user_id=1&qty=1&product_id=" + product);
        // Each call adds its own address and order, so repeated calls give separate orders.
        int address = postJson("add_address", "user_id=1&name=Test").getJSONArray("data").getJSONObject(0).getInt("id");
        int order = postJson("confirm_order", "user_id=1&address_id=" + address).getJSONArray("data").getJSONObject(0).getInt("order_id");
        // Three shop stages take the order to delivery, which comes before the review is posted.
        for (int i = 0; i < 3; i++) {
            postJson("shop/advance_order", "order_id=" + order);
        }
        // The review must succeed, or the caller's counts would be wrong.
        assertTrue(postJson("add_product_review", "user_id=1&title=T&description=D&order_id=" + order
                + "&product_id=" + product + "&rating=" + rating).getBoolean("success"));
    }

    private Activity openFromHome(int tile) throws Exception {
        open(Splash.class, new Intent());
        Activity home = next();
        RecyclerView deals = home.findViewById(R.id.recdeal);
        // tile is the position in the home screen's deals list.
        deals.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.lnclick).performClick();
        Activity detail = next();
        assertTrue(detail instanceof Productdetail);
        return detail;
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, so views outside the content layout are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private static void click(View a, int id) {
        // Settling after the tap lets its server calls and any screen it starts finish before the
        // caller checks.
        a.findViewById(id).performClick();
        settle();
    }

    /** The server replacement's reply to a form, as JSON. */
    private JSONObject postJson(String endpoint, String form) throws Exception {
        // Parsed with org.json, as the replies here are read with JSONObject.
        return new JSONObject(post(endpoint, form));
    }
}
