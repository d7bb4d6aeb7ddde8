// Stand-in for Google Play services (com.google.android.gms.common): a connection outcome.
package com.google.android.gms.common;

/**
 * Outcome of a failed connection; carries nothing here.
 */
public class ConnectionResult {
}
