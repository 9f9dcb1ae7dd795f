/*
 * Finds which SIM slot carries mobile data, using public SubscriptionManager calls where the API
 * level has them and reflection on hidden platform methods otherwise. getSlotId first checks
 * isMobileDataOpen, then picks a subscription id and a slot by API level; getDataSubId and
 * getDefaultDataSlotId serve as its fallbacks on older levels. Each reflective path catches its
 * own exceptions and turns them into false, -1 or a fallback value.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.lang.reflect.Method;

public class ReadPhoneUtil {

    /**
     * 判断移动数据是否打开
     *
     * @return true 打开, false 关闭
     */
    public static boolean isMobileDataOpen(Context context) {
        // Calls the hidden ConnectivityManager.getMobileDataEnabled by reflection. If the method
        // is missing or fails, the result stays false, which getSlotId treats the same as data
        // being off.
        boolean mobileDataEnabled = false; // Assume disabled
        Method method;
        Class cmClass = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            cmClass = cm.getClass();
            method = cmClass.getMethod("getMobileDataEnabled");
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (final Exception e) {
            // 反射失败时视为关闭
        }
        return mobileDataEnabled;
    }

    /**
     * 判断移动数据默认使能卡槽
     */
    public static int getSlotId(Context context) {
        // -1 when mobile data is off. If the subscription lookup throws, subId stays 0.
        if(!isMobileDataOpen(context))
            return -1;
        int slotId = 0;
        int subId = 0;
        try {

            // From API 24 the default data subscription id comes from the public static call;
            // older levels use the reflective getDataSubId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                subId = SubscriptionManager.getDefaultDataSubscriptionId();
            } else {
                subId = getDataSubId(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        // SubscriptionManager.getSlotIndex is available only from API 29; earlier versions read
        // the default data slot itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //判断是否有sdk android api 版本29以上
            // Only this branch uses subId; below API 29 the slot is read by getDefaultDataSlotId
            // instead.
            slotId = SubscriptionManager.getSlotIndex(subId);
        } else {
            slotId = getDefaultDataSlotId(context);
        }
        return slotId;
    }

    /**
     * 代码获取默认数据流量卡的subId
     */
    private static int getDataSubId(Context context) {
        // Asks the hidden static getSubId(int) for the subscription ids of the default data slot
        // and returns the first one. When the lookup fails or yields null, the slot index itself
        // is returned instead.
        int defaultSlotId = getDefaultDataSlotId(context);
        try {
            Class<?> instance = Class.forName("android.telephony.SubscriptionManager");
            Method method_getSubIds = instance.getDeclaredMethod("getSubId", int.class);
            if (method_getSubIds != null) {
                Object ob_sub_id = method_getSubIds.invoke(null, defaultSlotId);
                if (ob_sub_id != null) {
                    // API 21 returns long[] and later levels return int[]; an empty array throws
                    // and falls back to the slot index.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        long[] subIds = (long[]) ob_sub_id;
                        return (int) subIds[0];
                    } else {
                        int[] subIds = (int[]) ob_sub_id;
                        return subIds[0];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return defaultSlotId;
    }

    /**
     * 代码获取数据流量卡槽
     */
    private static int getDefaultDataSlotId(Context context) {
        // Below API 22 the hidden static methods are reached by reflection: first the default-data
        // subscription id under either method name, then its slot. Any failure gives -1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Class<?> class_SubscriptionManager = Class.forName("android.telephony.SubscriptionManager");
                Method m_getDefaultDataSubId = null;

                try {
                    m_getDefaultDataSubId = class_SubscriptionManager.getDeclaredMethod("getDefaultDataSubId");
                } catch (NoSuchMethodException e) {
                    m_getDefaultDataSubId = class_SubscriptionManager.getDeclaredMethod("getDefaultDataSubscriptionId");
                }
                // API 21 returns the id as a long.
                int subId = ((Number) m_getDefaultDataSubId.invoke(null)).intValue();

                // On API 21 getSlotId takes a long; on other levels it takes an int.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    Method m_getSlotId = class_SubscriptionManager.getDeclaredMethod("getSlotId", long.class);
                    return (Integer) m_getSlotId.invoke(null, (long) subId);
                } else {
                    Method m_getSlotId = class_SubscriptionManager.getDeclaredMethod("getSlotId", int.class);

                    return (Integer) m_getSlotId.invoke(null, subId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
                return -1;
            }
        }

        // SDK 22 及以上，通过反射获取默认数据卡信息
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
        // From API 22 the hidden instance method getDefaultDataSubscriptionInfo is looked up on
        // the manager's runtime class; a null info or a failed call gives -1.
        if (subscriptionManager != null) {
            try {
                Class class_SubscriptionInfo = Class.forName(subscriptionManager.getClass().getName());
                Method m_getDefaultDataSubscriptionInfo = class_SubscriptionInfo.getMethod("getDefaultDataSubscriptionInfo");
                SubscriptionInfo si = (SubscriptionInfo) m_getDefaultDataSubscriptionInfo.invoke(subscriptionManager);
                if (si != null) {
                    return si.getSimSlotIndex();
                }
            } catch (Exception e) {
                e.printStackTrace();

                CatchExceptionHandler.getInstance().handleCatchException(e);
            }
        }

        return -1;
    }
}
