package com.CYROMEX.Client.GCShopee.Model.cancelorder;

/**
 * A tracking stage of a cancelled order.
 */
public class History {
}
