// Stand-in for the Facebook SDK (com.facebook): its error type.
package com.facebook;

/**
 * A failed Facebook sign-in.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
