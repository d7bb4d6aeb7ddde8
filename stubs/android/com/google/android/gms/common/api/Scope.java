// Stand-in for Google Play services (com.google.android.gms.common.api): a sign-in scope.
package com.google.android.gms.common.api;

/**
 * A requested scope, by name.
 */
public class Scope {

    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
