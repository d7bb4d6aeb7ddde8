package com.CYROMEX.Client.GCShopee.Model.getcart;

/**
 * A coupon applied to the cart, as listed in the get_cart reply.
 */
public class AppliedCoupon {
}
