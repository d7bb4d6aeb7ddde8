// Stand-in for the Pinterest SDK (com.pinterest.android.pdk): a client with no signed-in user.
package com.pinterest.android.pdk;

/**
 * Nobody signs in to Pinterest here (the app starts no Pinterest login), so every request fails.
 */
public class PDKClient {

    private static final PDKClient INSTANCE = new PDKClient();

    public static PDKClient getInstance() {
        return INSTANCE;
    }

    public void getPath(String path, PDKCallback callback) {
        callback.onFailure(new PDKException("Not signed in to Pinterest"));
    }
}
