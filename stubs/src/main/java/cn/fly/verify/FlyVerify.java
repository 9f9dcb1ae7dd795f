/*
 * Stand-in for FlyVerify one-tap login (MobTech, cn.fly.verify). Sign-in service: it needs the
 * carrier network and MobTech's server, so verify and preVerify report a failure (not available)
 * on the main thread. Only a test's own call to setNextVerifyOutcome / setNextPreVerifyOutcome may
 * set another outcome, and it applies to the next call only.
 */
package cn.fly.verify;

import android.os.Handler;
import android.os.Looper;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.datatype.VerifyResult;

public class FlyVerify {
    /** Outcome for setNextVerifyOutcome: the user picked another login way. */
    public static final Object OTHER_LOGIN = new Object();
    /** Outcome for setNextVerifyOutcome: the user closed the page. */
    public static final Object USER_CANCELED = new Object();
    /** Outcome for setNextPreVerifyOutcome: pre-verification succeeded. */
    public static final Object COMPLETE = new Object();

    private static Object nextVerifyOutcome;
    private static Object nextPreVerifyOutcome;
    private static boolean policyGranted;
    private static UiSettings uiSettings;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    /** Test hook: a VerifyResult (complete), a VerifyException (failure), OTHER_LOGIN or USER_CANCELED. */
    public static synchronized void setNextVerifyOutcome(Object outcome) {
        nextVerifyOutcome = outcome;
    }

    /** Test hook: COMPLETE or a VerifyException. */
    public static synchronized void setNextPreVerifyOutcome(Object outcome) {
        nextPreVerifyOutcome = outcome;
    }

    private static synchronized Object takeVerifyOutcome() {
        Object outcome = nextVerifyOutcome;
        nextVerifyOutcome = null;
        return outcome != null ? outcome : unavailable();
    }

    private static synchronized Object takePreVerifyOutcome() {
        Object outcome = nextPreVerifyOutcome;
        nextPreVerifyOutcome = null;
        return outcome != null ? outcome : unavailable();
    }

    private static VerifyException unavailable() {
        return new VerifyException(-1, policyGranted ? "one-tap login not available" : "privacy policy not granted");
    }

    public static void verify(final VerifyCallback callback) {
        final Object outcome = takeVerifyOutcome();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome instanceof VerifyResult) {
                    callback.onComplete((VerifyResult) outcome);
                } else if (outcome == OTHER_LOGIN) {
                    callback.onOtherLogin();
                } else if (outcome == USER_CANCELED) {
                    callback.onUserCanceled();
                } else {
                    callback.onFailure((VerifyException) outcome);
                }
            }
        });
    }

    public static void preVerify(final PreVerifyCallback callback) {
        final Object outcome = takePreVerifyOutcome();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == COMPLETE) {
                    callback.onComplete(null);
                } else {
                    callback.onFailure((VerifyException) outcome);
                }
            }
        });
    }
}
