/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android). Billing: there is no Alipay
 * app or server here, so payV2 answers unpaid (resultStatus 6001, cancelled). Only a test's own
 * call to setNextResultStatus may set another answer, and it applies to the next payment only.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 answers with this resultStatus (e.g. "9000") instead of "6001". */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /** Returns at once (the real call blocks until the Alipay app answers). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "payment cancelled");
        return result;
    }
}
