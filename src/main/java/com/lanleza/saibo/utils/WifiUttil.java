/*
 * Reads Wi-Fi state through WifiManager and ConnectivityManager and formats IPv4 addresses. It
 * reports whether the hotspot is on and what its SSID is by looking up WifiManager members by name
 * through reflection, and whether Wi-Fi is both enabled and connected. Each reflective failure is
 * printed, passed to CatchExceptionHandler and turned into a false or fallback result instead of
 * being thrown.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WifiUttil {
    /**
     * 判断平板是否打开了热点
     */
    public static boolean isWifiApOpen(Context context) {
        // Both values are assigned only inside the try, and every catch returns, so both are set
        // when they are compared below.
        int state;
        int state_enabled;
        try {
            //通过反射获取 getWifiApState()方法
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getDeclaredMethod searches only the methods declared on the manager's runtime class,
            // not inherited ones. If the name is not found there, NoSuchMethodException makes the
            // whole check return false.
            Method method = manager.getClass().getDeclaredMethod("getWifiApState");
            //调用getWifiApState() ，获取返回值
            state = (int) method.invoke(manager);
            //通过反射获取 WIFI_AP_STATE_ENABLED 状态的id
            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
            //获取id的值
            state_enabled = (int) field.get(manager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return false;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return false;
        }

        // Only an exact match with the enabled value counts as open; any other state value gives
        // false.
        if (state == state_enabled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取热点的SSID
     */
    public static String getWifiApSSID(Context context) {
        String SSID = null;
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = manager.getClass().getDeclaredMethod("getWifiApConfiguration");
            // setAccessible lets invoke succeed even when the looked-up method is not public.
            method.setAccessible(true);
            WifiConfiguration cfg = (WifiConfiguration) method.invoke(manager);
            // If the configuration comes back null, reading SSID throws NullPointerException, and
            // the catch-all below turns that into the fallback text.
            SSID = cfg.SSID;
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            // On any failure callers get a user-facing message telling them to connect by hand,
            // not null.
            SSID = "获取失败，手动连接即可";
        }
        return SSID;

    }

    /**
     * 判断Wifi是否打开并已连接
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Both the radio being on and the Wi-Fi network being connected are required for true.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The result is the Wi-Fi network's connected flag, so a radio that is on but not
            // connected gives false.
            return wifiNetworkInfo.isConnected();
        } else {
            return false;
        }
    }

    // 本机IP转换
    public static String intToIp(int i) {
        // The int holds the address lowest byte first. Each byte is shifted down and masked with
        // 0xFF, which also drops sign bits that >> copies in from a negative int. For example,
        // 0x0100A8C0 gives 192.168.0.1.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}
