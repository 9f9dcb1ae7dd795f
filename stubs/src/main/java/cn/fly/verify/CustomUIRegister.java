/*
 * Stand-in for FlyVerify's CustomUIRegister (MobTech, cn.fly.verify): keeps the extra views for
 * the one-tap page, which the stand-in never shows.
 */
package cn.fly.verify;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomUIRegister {
    private static final List<View> customizedUi = new ArrayList<>();

    public static void addCustomizedUi(List<View> views, Object listener) {
        customizedUi.clear();
        if (views != null) {
            customizedUi.addAll(views);
        }
    }
}
