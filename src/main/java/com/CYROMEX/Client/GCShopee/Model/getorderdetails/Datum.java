/*
 * Holds one order as Gson decodes it from the order detail reply. Each @SerializedName key is
 * copied into its field, and there are no setters. The amounts are Doubles, the date and time form
 * one unparsed string, and the address arrives in separate pieces (prefix, name, flat, street,
 * locality, pincode). A missing key leaves null, so unboxing an amount into a double must be
 * guarded.
 */
package com.CYROMEX.Client.GCShopee.Model.getorderdetails;

import com.google.gson.annotations.SerializedName;

/**
 * An order with its amounts and delivery address.
 */
public class Datum {
    /**
     * A flag held as an Integer, not a Boolean. Callers compare its value, and a missing key gives
     * null.
     */
    @SerializedName("has_all_review")
    private Integer hasAllReview;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("subtotal_amount")
    private Double subtotalAmount;
    @SerializedName("coupon_discount")
    private Double couponDiscount;
    @SerializedName("shipping_charge")
    private Double shippingCharge;
    /**
     * The address pieces are kept apart, and nothing here joins them. Any display string, such as
     * flat, street, locality and pincode in order, is assembled by the caller.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("user_prefix")
    private String userPrefix;
    @SerializedName("flat")
    private String flat;
    @SerializedName("street")
    private String street;
    @SerializedName("locality")
    private String locality;
    @SerializedName("pincode")
    private String pincode;
    /**
     * finalAmount is not computed from the other amounts. For example, subtotal 500.0, coupon 50.0
     * and shipping 40.0 do not set it; getFinalAmount returns whatever "final_amount" held.
     */
    @SerializedName("final_amount")
    private Double finalAmount;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("order_number")
    private String orderNumber;

    public Integer getHasAllReview() {
        return hasAllReview;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Double getSubtotalAmount() {
        return subtotalAmount;
    }

    public Double getCouponDiscount() {
        return couponDiscount;
    }

    public Double getShippingCharge() {
        return shippingCharge;
    }

    public String getName() {
        return name;
    }

    public String getUserPrefix() {
        return userPrefix;
    }

    public String getFlat() {
        return flat;
    }

    public String getStreet() {
        return street;
    }

    public String getLocality() {
        return locality;
    }

    public String getPincode() {
        return pincode;
    }

    public Double getFinalAmount() {
        return finalAmount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
