/*
 * Drives the order features end to end under Robolectric against the base class's server
 * replacement: orders are set up and moved on by posting forms straight to it (placeOrder,
 * advance), then the screens are reached as a user reaches them, Splash to the drawer home and on
 * through drawer entries and next(), and read back with row() and text(). Data must be posted
 * before home() or openOrder() is called, because the screens are checked as they look right after
 * loading; after advancing an order the tests open its screen again.
 */
package com.CYROMEX.Client.GCShopee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.Cart;
import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Activity.Notification;
import com.CYROMEX.Client.GCShopee.Activity.OrderHistory;
import com.CYROMEX.Client.GCShopee.Activity.OrderOnGoing;
import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Userpage.Splash;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 14 jobs: order history and the order screen, cancel, reorder, product reviews after
 * delivery, and notifications with the drawer's count, each run from the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends JobTestBase {

    @Test
    public void historyListsOrdersAndOpensOneWithStagesAmountsAddressAndItems() throws Exception {
        // The first order uses coupon "3" and two of product 1; its id is kept so it alone can be
        // advanced.
        int first = placeOrder("3", 2, "1");
        // A second order with no coupon and one of product 9, so the list has a packed and an
        // unpacked order to compare.
        placeOrder("", 1, "9");
        // One shop stage takes the first order to packed, which the PACKED label and the visible
        // packed step below depend on.
        advance(first, 1);
        Navigationdrawer home = home().get();
        RecyclerView orders = home.findViewById(R.id.recorder);
        // A holder is built once and bound to both positions, so a packed step left visible from
        // binding position 1 must be hidden again for position 0.
        RecyclerView.ViewHolder card = orders.getAdapter().createViewHolder(orders, 0);
        // Position 1 is the older, packed order: the lists show the newest order first.
        orders.getAdapter().bindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.lnpacked).getVisibility());
        orders.getAdapter().bindViewHolder(card, 0);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.lnpacked).getVisibility());
        OrderHistory history = (OrderHistory) drawerItem(home, "Order History");
        ListView list = history.findViewById(R.id.lsthistory);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 of the history is again the first, packed order.
        View row = row(list, 1);
        assertEquals("ONGOING", text(row, R.id.txtongoing));
        row.findViewById(R.id.txtvieworder).performClick();
        OrderOnGoing order = (OrderOnGoing) next();
        // The server's own detail reply supplies the order number and amounts that the screen must
        // match.
        JsonObject d = post("get_order_detail", "user_id", "1", "order_id", "" + first)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The screen joins the oid string and the order number with two spaces.
        assertEquals(history.getString(R.string.oid) + "  " + d.get("order_number").getAsString(), text(order, R.id.txtorderno));
        assertEquals("PLACED", text(order, R.id.txtplaced));
        assertEquals("PACKED", text(order, R.id.txtpacked));
        // No shipped date yet, because the order has only reached packed.
        assertEquals("", text(order, R.id.txtshippeddate));
        // The 50.0 discount comes from coupon "3"; the second order had none.
        assertEquals("₹ 50.0", text(order, R.id.txtdiscount));
        // Amounts appear as a Java double, so a whole value such as 598 shows as "₹ 598.0".
        assertEquals("₹ " + d.get("subtotal_amount").getAsDouble(), text(order, R.id.txtsubtotal));
        assertEquals("₹ " + d.get("final_amount").getAsDouble(), text(order, R.id.txttotal));
        assertEquals("COD", text(order, R.id.txtpayment));
        // Built from placeOrder's flat, street, locality and pincode fields, with a trailing ". ".
        assertEquals("12, Main Rd, Central, 400001. ", text(order, R.id.txtadd));
        // Cancelling is still offered while the order is packed.
        assertEquals(View.VISIBLE, order.findViewById(R.id.lncancel).getVisibility());
        ListView items = order.findViewById(R.id.lstorderdetail);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("Cotton Crew T-Shirt", text(row(items, 0), R.id.txtproduct));
        // The single line carries the quantity 2 ordered by placeOrder.
        assertEquals("2", text(row(items, 0), R.id.txtqty1));
    }

    @Test
    public void cancelBeforeShippingShowsCancelledAndReorder() throws Exception {
        // One unadvanced order is the only order, so it is row 0 in the history.
        placeOrder("", 1, "8");
        OrderOnGoing order = openOrder();
        order.findViewById(R.id.btncancel).performClick();
        // Cancelling asks for confirmation first; the dialog's ok button sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
        assertEquals(View.VISIBLE, order.findViewById(R.id.lncancel1).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.lnreorder).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.lncancel).getVisibility());
        // A fresh load shows the cancelled state too, so the cancel reached the server and was not
        // only a view change.
        assertEquals(View.VISIBLE, openOrder().findViewById(R.id.lncancel1).getVisibility());
        Activity history = drawerItem(home().get(), "Order History");
        assertEquals("Cancelled", text(row((ListView) history.findViewById(R.id.lsthistory), 0), R.id.txtongoing));
    }

    @Test
    public void shippedOrderOffersNoActionsAndPackedStillCancels() throws Exception {
        int id = placeOrder("", 1, "8");
        advance(id, 1);
        assertEquals(View.VISIBLE, openOrder().findViewById(R.id.lncancel).getVisibility());
        advance(id, 1);
        OrderOnGoing order = openOrder();
        assertEquals("SHIPPED", text(order, R.id.txtshipped));
        assertFalse(text(order, R.id.txtshippeddate).isEmpty());
        // Once shipped, the whole action area is hidden.
        assertEquals(View.GONE, order.findViewById(R.id.relorder).getVisibility());
    }

    @Test
    public void reorderPutsTheItemsBackInTheCart() throws Exception {
        // Two lines: two of product 1 and one of product 8.
        int id = placeOrder("", 2, "1", 1, "8");
        // Three stages take the order through to delivery, after which cancel is hidden and
        // reorder is offered.
        advance(id, 3);
        OrderOnGoing order = openOrder();
        assertEquals(View.GONE, order.findViewById(R.id.lncancel).getVisibility());
        order.findViewById(R.id.btnreorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
        Activity cart = next();
        assertTrue(cart instanceof Cart);
        ListView lines = cart.findViewById(R.id.lstcartlist);
        // Footer rows are subtracted so only cart lines are counted: one per ordered product.
        assertEquals(2, lines.getAdapter().getCount() - lines.getFooterViewsCount());
    }

    @Test
    public void reviewsAfterDeliveryShowOnTheProductAndTheOptionGoes() throws Exception {
        // Two products in one order, so the review option must stay until both are reviewed.
        int id = placeOrder("", 1, "1", 1, "8");
        OrderOnGoing order = openOrder();
        assertEquals(View.GONE, order.findViewById(R.id.lnreview).getVisibility());
        advance(id, 3);
        order = openOrder();
        assertEquals(View.VISIBLE, order.findViewById(R.id.lnreview).getVisibility());
        order.findViewById(R.id.txtreview).performClick();
        ListView products = ShadowDialog.getLatestDialog().findViewById(R.id.lstreview);
        RatingBar stars = row(products, 0).findViewById(R.id.ratingbar);
        // Rates row 0, then has the adapter reuse that row view for position 1; the rating falling
        // back to 0 shows a reused row keeps no stars from another product.
        stars.setRating(3);
        products.getAdapter().getView(1, row(products, 0), products);
        assertEquals(0f, stars.getRating(), 0f);
        // Product 0 is reviewed but product 1 is not, so the option stays visible.
        review(order, 0, 5, "Great shirt");
        assertEquals(View.VISIBLE, order.findViewById(R.id.lnreview).getVisibility());
        review(order, 1, 4, "Good sound");
        // With every product in the order reviewed, the option goes.
        assertEquals(View.GONE, order.findViewById(R.id.lnreview).getVisibility());
        // Tapping the shirt's line opens its product screen, where the new review must appear.
        row((ListView) order.findViewById(R.id.lstorderdetail), 0).findViewById(R.id.cardView1).performClick();
        Productdetail product = (Productdetail) next();
        assertEquals(View.VISIBLE, product.findViewById(R.id.lnreview).getVisibility());
        ListView reviews = product.findViewById(R.id.lstreview);
        assertEquals(1, reviews.getAdapter().getCount());
        assertEquals("Great shirt", text(row(reviews, 0), R.id.txtname1));
    }

    @Test
    public void tappingAnUnreadNotificationReadsItOpensHistoryAndTheDrawerCountFollows() throws Exception {
        // Placing and packing one order leaves two unread notifications, the newest, "Order
        // packed", at the top.
        advance(placeOrder("", 1, "8"), 1);
        ActivityController<Navigationdrawer> home = home();
        assertEquals("2", badge(home.get(), "Notification"));
        Notification notes = (Notification) drawerItem(home.get(), "Notification");
        ListView list = notes.findViewById(R.id.lstnotification);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Order packed", text(row(list, 0), R.id.txtorder));
        // A real down/up touch pair is sent rather than an item click, so the row is tapped as a
        // finger would tap it.
        tap(list, 0);
        assertTrue(next() instanceof OrderHistory);
        // Pausing and resuming the same home screen makes it load the count again, now one lower
        // after the read.
        home.pause().resume();
        settle();
        assertEquals("1", badge(home.get(), "Notification"));
    }

    /** Gives a rating and title to one product in the review dialog, submits, and closes it. */
    private static void review(OrderOnGoing order, int index, int stars, String title) {
        // The dialog is opened again on each call, and the latest dialog is taken, so every review
        // starts from a fresh list.
        order.findViewById(R.id.txtreview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // index is the product's position in the dialog's list, in order-line order.
        View row = row((ListView) dialog.findViewById(R.id.lstreview), index);
        ((RatingBar) row.findViewById(R.id.ratingbar)).setRating(stars);
        ((EditText) row.findViewById(R.id.edtreviewtitle)).setText(title);
        row.findViewById(R.id.btnsubmit).performClick();
        settle();
        // The dialog is closed after submitting so the next call, or the order screen's checks,
        // see the updated review option.
        dialog.findViewById(R.id.imgclose).performClick();
        settle();
    }

    /** The logged-in user's home screen, reached from Splash. */
    private static ActivityController<Navigationdrawer> home() {
        // The login is stored before Splash runs, so Splash moves on to the drawer home rather
        // than the login screen.
        loginSeededUser();
        open(Splash.class, new Intent());
        // The started intent is taken by hand instead of through next(), keeping the controller so
        // a test can pause and resume this screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<Navigationdrawer> home = Robolectric.buildActivity(Navigationdrawer.class, intent).setup();
        settle();
        return home;
    }

    /** Taps a drawer entry and follows the screen it starts. */
    private static Activity drawerItem(Navigationdrawer home, String label) throws Exception {
        ListView nav = home.findViewById(R.id.lstnavigation);
        int i = position(nav, label);
        // The adapter's own row view is passed with position and id both i, as the list passes
        // them on a tap.
        nav.performItemClick(nav.getAdapter().getView(i, null, nav), i, i);
        return next();
    }

    private static String badge(Navigationdrawer home, String label) {
        ListView nav = home.findViewById(R.id.lstnavigation);
        View row = nav.getAdapter().getView(position(nav, label), null, nav);
        // A hidden badge counts as no badge and gives "".
        return row.findViewById(R.id.txtnotification).getVisibility() == View.VISIBLE ? text(row, R.id.txtnotification) : "";
    }

    private static int position(ListView nav, String label) {
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            // Drawer items are their label strings, so the label is compared directly with each
            // item.
            if (label.equals(nav.getAdapter().getItem(i))) {
                return i;
            }
        }
        // A missing label fails the test with the label as its message.
        throw new AssertionError(label);
    }

    /** The newest order's screen, opened from the drawer's order history as the user does. */
    private static OrderOnGoing openOrder() throws Exception {
        Activity history = drawerItem(home().get(), "Order History");
        // Row 0 is the newest order.
        row((ListView) history.findViewById(R.id.lsthistory), 0).findViewById(R.id.txtvieworder).performClick();
        return (OrderOnGoing) next();
    }

    /** The on-screen row of a list, laid out as the list shows it. */
    private static View row(ListView list, int i) {
        // Measuring 1080 wide and at most 1920 tall, then laying out, makes the list create its
        // row views; rows past the visible ones stay absent and give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Child views are indexed from the first visible position, not from the adapter's position
        // 0.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Taps a list row as a finger does: down and up at its centre, dispatched to the list. */
    private static void tap(ListView list, int i) {
        View row = row(list, i);
        // The centre in the list's coordinates, so the list hit-tests the wanted row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 50 ms at the same point, short of a long press, so the list treats it
        // as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's server call and any screen it starts finish before the caller checks.
        settle();
    }

    private static String text(Object in, int id) {
        // Takes an Activity or a View; anything else fails with a ClassCastException.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Places an order for user 1 as the app would: an address, cart lines (qty, product id), COD. */
    private int placeOrder(String coupon, Object... lines) throws Exception {
        // A new address is added for every order, and its id is read back from the reply.
        JsonObject address = post("add_address", "user_id", "1", "user_prefix", "Mr.", "name", "Test User", "flat", "12",
                "street", "Main Rd", "locality", "Central", "pincode", "400001", "address_type", "Home");
        // lines alternates quantity and product id, e.g. (2, "1", 1, "8") gives two of product 1
        // and one of product 8.
        for (int i = 0; i < lines.length; i += 2) {
            post("add_to_cart", "user_id", "1", "product_id", "" + lines[i + 1], "qty", "" + lines[i]);
        }
        // An empty coupon string means no coupon; the payment is always COD.
        JsonObject r = post("confirm_order", "user_id", "1", "address_id", address.getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString(), "coupon_id", coupon, "payment_method", "COD", "payment_response", "COD");
        return r.getAsJsonArray("data").get(0).getAsJsonObject().get("order_id").getAsInt();
    }

    /** The shop side moves the order on, as many stages as asked. */
    private void advance(int order, int stages) throws Exception {
        for (int i = 0; i < stages; i++) {
            // Each post moves the order one stage on.
            post("shop/advance_order", "order_id", "" + order);
        }
    }

    private JsonObject post(String endpoint, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Keys go in as given and values are URL-encoded, so ("name", "Test User", "flat", "12")
        // gives "name=Test+User&flat=12".
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Called with two strings, so it picks the base class's raw-form post and does not recurse
        // into this varargs one.
        return JsonParser.parseString(post(endpoint, body.toString())).getAsJsonObject();
    }
}
