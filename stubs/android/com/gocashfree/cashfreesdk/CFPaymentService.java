// Stand-in for the Cashfree payments SDK (com.gocashfree.cashfreesdk): no payment is ever made.
package com.gocashfree.cashfreesdk;

import android.content.Context;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment service that answers every payment unpaid, through onFailure.
 */
public class CFPaymentService {

    private static final CFPaymentService INSTANCE = new CFPaymentService();

    public static CFPaymentService getCFPaymentServiceInstance() {
        return INSTANCE;
    }

    public void setOrientation(int orientation) {
    }

    public void doPayment(Context context, Map<String, String> params, String token,
            CFClientInterface callback, String stage) throws JSONException {
        Map<String, String> response = new HashMap<>();
        response.put("orderId", params.get("orderId"));
        response.put("txStatus", "FAILED");
        response.put("txMsg", "Payment not completed");
        callback.onFailure(response);
    }
}
