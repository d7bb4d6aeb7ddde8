// Stand-in for the Pinterest SDK (com.pinterest.android.pdk), which can't be reached here: its error.
package com.pinterest.android.pdk;

/**
 * A failed Pinterest request.
 */
public class PDKException extends Exception {

    public PDKException(String message) {
        super(message);
    }
}
