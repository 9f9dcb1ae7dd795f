/*
 * Stand-in for Alipay's OpenAuthTask (com.alipay.sdk:alipaysdk-android), used for auto-renew
 * (Deduct) signing. Billing: there is no Alipay app or server here, so every task answers
 * NOT_INSTALLED (not signed), on the main thread. Only a test's own call to setNextResult may set
 * another answer, and it applies to the next task only.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int OK = 9000;
    public static final int Duplex = 5000;
    public static final int NOT_INSTALLED = 4001;
    public static final int SYS_ERR = 4000;

    private static Integer nextResultCode;

    public enum BizType { Invoice, AccountAuth, Deduct }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bizResult);
    }

    public OpenAuthTask(Activity activity) {
    }

    /** Test hook: the next task answers with this code instead of NOT_INSTALLED. */
    public static synchronized void setNextResult(int resultCode) {
        nextResultCode = resultCode;
    }

    private static synchronized int takeResult() {
        int code = nextResultCode != null ? nextResultCode : NOT_INSTALLED;
        nextResultCode = null;
        return code;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback,
                        boolean isShowLoading) {
        final int code = takeResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(code, code == OK ? "" : "Alipay not available", new Bundle());
                }
            }
        });
    }
}
