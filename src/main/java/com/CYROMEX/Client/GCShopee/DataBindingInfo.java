/*
 * An empty class with no fields or methods.
 */
package com.CYROMEX.Client.GCShopee;

public class DataBindingInfo {
}
