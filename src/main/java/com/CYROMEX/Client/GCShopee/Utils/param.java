package com.CYROMEX.Client.GCShopee.Utils;

/**
 * One name/value pair of a form that geturl posts.
 */
public class param {
    String name;
    String value;

    public param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
