// Stand-in for the Cashfree payments SDK (com.gocashfree.cashfreesdk), which can't be reached here.
package com.gocashfree.cashfreesdk;

import java.util.Map;

/**
 * Told how a payment ended.
 */
public interface CFClientInterface {

    void onSuccess(Map<String, String> response);

    void onFailure(Map<String, String> response);

    void onNavigateBack();
}
