/*
 * Drives the cart, coupon, address and checkout screens through Robolectric along the same paths a
 * user takes, and seeds or reads server state with the inherited post calls. Each test seeds cart
 * or address rows with post and opens a screen from the home screen or the drawer. It then uses
 * follow to build the activity the app started last, so the click that starts a screen has to come
 * before the follow that expects it. Screens that return results are kept as ActivityController
 * instances, so backWithResult can pause them, deliver the child's result and resume them. List
 * rows are read by building fresh views from each ListView's adapter, and settle runs after
 * actions whose effects the next assertion reads.
 */
package com.CYROMEX.Client.GCShopee;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Activity.AddAddress;
import com.CYROMEX.Client.GCShopee.Activity.Cart;
import com.CYROMEX.Client.GCShopee.Activity.Check_out_Address;
import com.CYROMEX.Client.GCShopee.Activity.Checkout;
import com.CYROMEX.Client.GCShopee.Activity.Coupans;
import com.CYROMEX.Client.GCShopee.Activity.DeliveryAddress;
import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.Activity.OrderHistory;
import com.CYROMEX.Client.GCShopee.Activity.OrderSuccess;
import com.CYROMEX.Client.GCShopee.Activity.Pick_Location;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart, coupon, delivery-address and checkout jobs, run from the home screen against the server
 * replacement, plus the rules they rest on: totals with a coupon and the quantity bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends JobTestBase {

    @Test
    public void cartLinesFollowPlusMinusRemoveDownToTheEmptyView() throws Exception {
        // Product 1 costs 299, since the plus on row 0 raises the subtotal by 1246 - 947 = 299.
        // The seeded lines are therefore 2 x 299 = 598 plus 349 for product 12, which gives 947.
        post("add_to_cart", "user_id=1&product_id=1&qty=2");
        post("add_to_cart", "user_id=1&product_id=12&qty=1");
        Cart cart = openCartFromHome().get();
        assertEquals(2, rows(cart));
        assertEquals("2", rowText(cart, 0, R.id.txtnum));
        // Shipping is 50 at a subtotal of 947 and 0 at 1246, so the plus click below also checks
        // that the delivery charge drops away; the discount row stays hidden while no coupon is
        // applied.
        assertTotals(cart, "947.0", "50.0", "997.0");
        assertEquals(View.GONE, cart.findViewById(R.id.tabledis).getVisibility());
        clickRow(cart, 0, R.id.imgplus);
        assertEquals("3", rowText(cart, 0, R.id.txtnum));
        assertTotals(cart, "1246.0", "0.0", "1246.0");
        clickRow(cart, 0, R.id.imgminus);
        assertTotals(cart, "947.0", "50.0", "997.0");
        // Removing row 1 drops product 12's 349, which leaves 598 plus 50 shipping = 648.
        clickRow(cart, 1, R.id.lnremove);
        assertEquals(1, rows(cart));
        assertTotals(cart, "598.0", "50.0", "648.0");
        // The first minus lowers row 0 from 2 to 1, and a minus at quantity 1 removes the line.
        // That empties the list, shows the empty-cart view and clears the cart on the server as
        // well.
        clickRow(cart, 0, R.id.imgminus);
        clickRow(cart, 0, R.id.imgminus);
        assertEquals(0, rows(cart));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.lnnocart).getVisibility());
        assertFalse(post("get_cart", "user_id=1").contains("product_id"));
    }

    @Test
    public void quantityStopsAtTenAndAtTheStock() throws Exception {
        // Product 8 starts at ten and product 6 at two, the limits these plus clicks must not
        // pass; the server total checks that the refused clicks stored nothing.
        loginSeededUser();
        post("add_to_cart", "user_id=1&product_id=8&qty=10");
        post("add_to_cart", "user_id=1&product_id=6&qty=2");
        // The cart is opened directly rather than from the home screen, which is why
        // loginSeededUser runs first.
        Cart cart = open(Cart.class, new Intent());
        clickRow(cart, 0, R.id.imgplus);
        clickRow(cart, 1, R.id.imgplus);
        assertEquals("10", rowText(cart, 0, R.id.txtnum));
        assertEquals("2", rowText(cart, 1, R.id.txtnum));
        assertTrue(post("get_cart", "user_id=1").contains("\"total\":4388.0"));
    }

    @Test
    public void couponFromTheListGivesTheDiscountAndTotalsFollowIt() throws Exception {
        // Product 4 costs 599, the subtotal checked below; SAVE10 is the first coupon in the list
        // and shows as 10% off.
        post("add_to_cart", "user_id=1&product_id=4&qty=1");
        ActivityController<Cart> cart = openCartFromHome();
        cart.get().findViewById(R.id.user).performClick();
        Coupans coupans = follow(Coupans.class).get();
        ListView list = coupans.findViewById(R.id.lstcoupan);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("10% off", ((TextView) row.findViewById(R.id.txtpercentage)).getText().toString());
        row.findViewById(R.id.txtapply).performClick();
        // Clicking apply on the row finishes Coupans, and backWithResult hands its result to the
        // cart, which then shows the code and the discount row.
        backWithResult(coupans, cart);
        assertEquals("SAVE10", footer(cart.get(), R.id.txtpromocode));
        assertEquals(View.VISIBLE, cart.get().findViewById(R.id.tabledis).getVisibility());
        // 10% of the 599 subtotal is 59.9, and shipping is not discounted, so the total is 599 +
        // 50 - 59.9 = 589.1.
        assertEquals(rupee() + " 59.9", footer(cart.get(), R.id.txtdiscount));
        assertTotals(cart.get(), "599.0", "50.0", "589.1");
        // A second unit doubles the subtotal to 1198, which clears shipping and doubles the
        // discount to 119.8, giving 1198 - 119.8 = 1078.2; the discount follows the quantity
        // rather than being fixed when the coupon is applied.
        clickRow(cart.get(), 0, R.id.imgplus);
        assertEquals(rupee() + " 119.8", footer(cart.get(), R.id.txtdiscount));
        assertTotals(cart.get(), "1198.0", "0.0", "1078.2");
        // The footer's remove icon drops the coupon, so the discount row hides and the total
        // returns to the plain subtotal.
        cart.get().footerView.findViewById(R.id.imgremove1).performClick();
        settle();
        assertEquals(View.GONE, cart.get().findViewById(R.id.tabledis).getVisibility());
        assertTotals(cart.get(), "1198.0", "0.0", "1198.0");
    }

    @Test
    public void typedCodeAppliesAndACodeThatDoesNotApplyIsRefused() throws Exception {
        loginSeededUser();
        post("add_to_cart", "user_id=1&product_id=1&qty=1");
        // The cart is built here without the home screen, and settle lets its load finish before
        // the coupon screen opens.
        ActivityController<Cart> cart = Robolectric.buildActivity(Cart.class, new Intent()).setup();
        settle();
        cart.get().findViewById(R.id.user).performClick();
        Coupans coupans = follow(Coupans.class).get();
        // The check at the top of each pass shows the screen was still open after the previous
        // code. At a subtotal of 299, both SAVE10 and NOPE were therefore refused, and only
        // WELCOME50 finished the screen.
        for (String code : new String[]{"SAVE10", "NOPE", "WELCOME50"}) {
            assertFalse(code, coupans.isFinishing());
            ((EditText) coupans.findViewById(R.id.txtpromocode)).setText(code);
            coupans.findViewById(R.id.txtapply).performClick();
            settle();
        }
        assertTrue(coupans.isFinishing());
        backWithResult(coupans, cart);
        // WELCOME50 takes a flat 50 off, so 299 + 50 shipping - 50 leaves 299.
        assertEquals(rupee() + " 50.0", footer(cart.get(), R.id.txtdiscount));
        assertTotals(cart.get(), "299.0", "50.0", "299.0");
    }

    @Test
    public void addEditAndDeleteAnAddressFromTheDrawer() throws Exception {
        ActivityController<DeliveryAddress> list = follow(DeliveryAddress.class, clickDrawer("Delivery Addresses"));
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.lnmyadd).getVisibility());
        list.get().findViewById(R.id.btnmyadd).performClick();
        // The list is stopped while the form is in front and restarted afterwards, which is when
        // it reloads and shows the saved row.
        list.pause().stop();
        ActivityController<AddAddress> add = follow(AddAddress.class);
        AddAddress form = add.get();
        // Validation reports one field at a time: with the name still empty the name field carries
        // the error, and once name and flat are filled the street field carries the next one.
        form.findViewById(R.id.rbmr).performClick();
        form.findViewById(R.id.btndone).performClick();
        assertEquals("Please enter Full Name", ((EditText) form.findViewById(R.id.edtname)).getError().toString());
        fill(form, R.id.edtname, "Asha Rao");
        fill(form, R.id.edtflat, "12");
        form.findViewById(R.id.btndone).performClick();
        assertEquals("Please enter Street", ((EditText) form.findViewById(R.id.edtstreet)).getError().toString());
        fill(form, R.id.edtstreet, "Main Rd");
        // The location field opens Pick_Location. The form is paused while the picker is in front,
        // and after it is resumed it shows the chosen place.
        form.findViewById(R.id.edtlocation).performClick();
        add.pause();
        Pick_Location pick = follow(Pick_Location.class).get();
        // The shadow geocoder starts with no results, so the first lookup only shows a toast and
        // keeps the picker open; giving it one Address lets the next lookup finish the screen.
        fill(pick, R.id.edtlocation, "Nowhere");
        pick.findViewById(R.id.btndone).performClick();
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        Address place = new Address(java.util.Locale.getDefault());
        place.setLatitude(19.07);
        place.setLongitude(72.87);
        shadowOf((android.location.Geocoder) ReflectionHelpers.getField(pick, "geocoder")).setFromLocation(List.of(place));
        fill(pick, R.id.edtlocation, "Bandra");
        pick.findViewById(R.id.btndone).performClick();
        assertTrue(pick.isFinishing());
        add.resume();
        assertEquals("Bandra", text(form, R.id.edtlocation));
        fill(form, R.id.edtpincode, "400050");
        form.findViewById(R.id.btndone).performClick();
        settle();
        assertTrue(form.isFinishing());
        list.restart().resume();
        settle();
        assertEquals("Main Rd,", addressRow(list.get(), R.id.txtstreet));

        // Menu item 0 opens the form filled with the saved address; after the street is edited,
        // the server still holds the latitude from the earlier lookup.
        menuClick(list.get(), 0);
        list.pause().stop();
        AddAddress edit = follow(AddAddress.class).get();
        assertEquals("Asha Rao", text(edit, R.id.edtname));
        fill(edit, R.id.edtstreet, "Hill Rd");
        fill(edit, R.id.edtpincode, "400050");
        edit.findViewById(R.id.btndone).performClick();
        settle();
        assertTrue(edit.isFinishing());
        list.restart().resume();
        settle();
        assertEquals("Hill Rd,", addressRow(list.get(), R.id.txtstreet));
        assertTrue(post("get_address", "user_id=1").contains("\"latitude\":\"19.07\""));

        // The greedy pattern keeps the last "id":digits in the response, which here is the only
        // saved address.
        String id = post("get_address", "user_id=1").replaceAll("(?s).*\"id\":(\\d+).*", "$1");
        // The address is stored as the current delivery address before the delete, so the check
        // afterwards can show that both stored values were cleared.
        SharedPreferenceManager.setDeliveryAddressID(list.get(), id);
        SharedPreferenceManager.setAddress(list.get(), "12, Hill Rd, Bandra, . ");
        menuClick(list.get(), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        settle();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.lnmyadd).getVisibility());
        assertFalse(post("get_address", "user_id=1").contains("Asha"));
        // The concatenation equals the empty string only when both values are empty, because a
        // null would print as null.
        assertEquals("", SharedPreferenceManager.getDeliveryAddressID(list.get()) + SharedPreferenceManager.getAddress(list.get()));

        // An address added and deleted directly on the server, each followed by a full lifecycle
        // cycle, shows that the list reloads from the server whenever it returns to the front.
        post("add_address", "user_id=1&user_prefix=Mr.&name=Ravi&flat=3&street=Lake+Rd&locality=C&pincode=333333");
        list.pause().stop().restart().resume();
        settle();
        assertEquals("Lake Rd,", addressRow(list.get(), R.id.txtstreet));
        post("delete_address", "user_id=1&address_id=" + post("get_address", "user_id=1").replaceAll("(?s).*\"id\":(\\d+).*", "$1"));
        list.pause().stop().restart().resume();
        settle();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.lnmyadd).getVisibility());
    }

    @Test
    public void checkoutSelectsAnAddressRefusesWithoutPaymentAndPlacesACashOrder() throws Exception {
        // Two addresses exist but none is chosen for delivery, so checkout is refused with a toast
        // and no screen starts.
        post("add_to_cart", "user_id=1&product_id=3&qty=1");
        post("add_address", "user_id=1&user_prefix=Mrs.&name=Home+Two&flat=2&street=Second+St&locality=B&pincode=222222");
        post("add_address", "user_id=1&user_prefix=Mr.&name=Home+Three&flat=3&street=Third+St&locality=C&pincode=333333");
        ActivityController<Cart> cart = openCartFromHome();
        cart.get().findViewById(R.id.btncheckout).performClick();
        assertEquals("Enter Delivery Address", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        cart.get().findViewById(R.id.txtchange).performClick();
        Check_out_Address pick = follow(Check_out_Address.class).get();
        ListView list = pick.findViewById(R.id.listmyadd1);
        // The first data row sits after the header views; tapping its radio button selects Home
        // Two, finishes the picker and marks it active on the server.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.radio).performClick();
        settle();
        backWithResult(pick, cart);
        assertEquals("2, Second St, B, 222222. ", text(cart.get(), R.id.txtaddadress));
        assertTrue(post("get_address", "user_id=1").contains("\"pincode\":\"222222\",\"address_type\":\"Home\",\"active_status\":1"));
        cart.get().findViewById(R.id.txtchange).performClick();
        Check_out_Address again = follow(Check_out_Address.class).get();
        ListView rows = again.findViewById(R.id.listmyadd1);
        // The second row's view is passed in as the convert view for the first row, which checks
        // that rebinding a recycled view neither selects an address nor closes the picker.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows), rows);
        settle();
        assertFalse(again.isFinishing());

        cart.get().findViewById(R.id.btncheckout).performClick();
        Checkout checkout = follow(Checkout.class).get();
        // btnsave1 with no payment option only shows a toast; choosing cash on delivery and
        // pressing btnsave places the order and opens OrderSuccess.
        checkout.findViewById(R.id.btnsave1).performClick();
        assertEquals("Please select payment option!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        checkout.findViewById(R.id.rbcod).performClick();
        checkout.findViewById(R.id.btnsave).performClick();
        settle();
        OrderSuccess success = (OrderSuccess) next();
        // The order is confirmed three ways: on the server, by the first order-history row
        // carrying the success screen's order number, and by the emptied cart.
        assertTrue(post("get_user_order", "user_id=1").contains("\"final_amount\":999.0"));
        ListView history = follow(OrderHistory.class, clickDrawer("Order History")).get().findViewById(R.id.lsthistory);
        View row = history.getAdapter().getView(history.getHeaderViewsCount(), null, history);
        assertEquals(((TextView) row.findViewById(R.id.txtorderno)).getText().toString(), text(success, R.id.txtorderno));
        Cart after = open(Cart.class, new Intent());
        assertEquals(0, rows(after));
        assertEquals(View.VISIBLE, after.findViewById(R.id.lnnocart).getVisibility());
    }

    private static ActivityController<Cart> openCartFromHome() throws Exception {
        loginSeededUser();
        // The returned controller is what lets a later backWithResult deliver results to this
        // cart.
        open(Navigationdrawer.class, new Intent()).findViewById(R.id.imgcart).performClick();
        return follow(Cart.class);
    }

    /**
     * Clicks every row whose title equals label and returns the next started intent; when no row
     * matches, that intent is null and the follow that receives it fails.
     */
    private static Intent clickDrawer(String label) {
        loginSeededUser();
        Navigationdrawer home = open(Navigationdrawer.class, new Intent());
        ListView menu = home.findViewById(R.id.lstnavigation);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (((TextView) row.findViewById(R.id.txttitl)).getText().toString().equals(label)) {
                menu.performItemClick(row, i, i);
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app started last, keeping its controller for later results. */
    private static <T extends Activity> ActivityController<T> follow(Class<T> screen) {
        return follow(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static <T extends Activity> ActivityController<T> follow(Class<T> screen, Intent intent) {
        // Checking the target class first makes a wrong navigation fail here rather than in a
        // later assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return c;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void backWithResult(Activity child, ActivityController<?> parent) {
        assertTrue(child.isFinishing());
        // The parent is paused and resumed around the delivery so its resume code runs after the
        // result, and settle lets any work it starts finish.
        parent.pause();
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        parent.resume();
        settle();
    }

    private static int rows(Cart cart) {
        ListView list = cart.findViewById(R.id.lstcartlist);
        // The adapter also counts the totals footer, so the footer count is subtracted; a list
        // with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String rowText(Cart cart, int row, int id) {
        ListView list = cart.findViewById(R.id.lstcartlist);
        // Each call builds a fresh row view from the adapter's current data, so the text reflects
        // the latest quantities.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString().trim();
    }

    private static void clickRow(Cart cart, int row, int id) {
        ListView list = cart.findViewById(R.id.lstcartlist);
        // Clicking a freshly built row is enough for the cart to act, as the assertions after each
        // call show; settle lets the update finish.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
        settle();
    }

    private static String addressRow(DeliveryAddress screen, int id) {
        ListView list = screen.findViewById(R.id.listmyadd1);
        // Reads the first data row, past the list's header views.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and picks the item at index (0 Edit, 1 Delete). */
    private static void menuClick(DeliveryAddress screen, int index) {
        ListView list = screen.findViewById(R.id.listmyadd1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.imgmore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the popup's listener directly picks the item without the menu being shown.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
    }

    private static void assertTotals(Cart cart, String subtotal, String shipping, String total) {
        // Each amount appears as the rupee string, a space and the number; the bottom bar's copy
        // of the total is compared with the rupee sign removed.
        assertEquals(rupee() + " " + subtotal, footer(cart, R.id.txtsubtotal));
        assertEquals(rupee() + " " + shipping, footer(cart, R.id.txtdeliverycharge));
        assertEquals(rupee() + " " + total, footer(cart, R.id.txttotal));
        assertEquals(total, footer(cart, R.id.txtrs1).replace(rupee(), "").trim());
    }

    private static void fill(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A total or coupon view of the cart: the footer's, or the bottom bar's for txtrs1. */
    private static String footer(Cart cart, int id) {
        View bar = id == R.id.txtrs1 ? cart.findViewById(R.id.lnbottom1) : cart.footerView;
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    private static String rupee() {
        return RuntimeEnvironment.getApplication().getString(R.string.rupee);
    }
}
