// Stand-in for Firebase instance id (com.google.firebase.iid): its result.
package com.google.firebase.iid;

/**
 * The device's token.
 */
public interface InstanceIdResult {
    String getToken();
}
