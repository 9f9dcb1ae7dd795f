/*
 * Reads installed-package data through PackageManager: an MD5 of a package's first signing
 * certificate, a filtered list of user-installed apps, icons, localized labels and browser
 * packages. queryFilterApp is the stateful part: a full scan rebuilds the static
 * cachePackageBeanData list and publishes name and package maps to MainActivity.Companion, and
 * later calls can answer from that cache instead of rescanning. The icon helpers chain
 * getIconDrawable into pictureDrawable2Bitmap, which renders the drawable and writes it as one PNG
 * in the app cache directory. Several methods report failures through CatchExceptionHandler and
 * return null or an empty string instead of throwing.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.lanleza.saibo.App;
import com.lanleza.saibo.MainActivity;
import com.lanleza.saibo.R;
import com.lanleza.saibo.room.MyPackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PackageInfoUtil {

    //我的app对象
    private static List<MyPackageInfo> cachePackageBeanData = null;

    /**
     * 获取app签名
     */
    public static String getAppSign(Context context, String strPack) {
        // Only the first certificate is hashed: its bytes go through MD5, and each of the 16
        // digest bytes becomes two lowercase hex digits, giving a 32-character string. The method
        // returns null when the package has no signatures or any step throws, including an unknown
        // package name.
        PackageManager pm = context.getPackageManager();
        String result = null;
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(strPack, PackageManager.GET_SIGNATURES);
            if (null == pi) {
                return null;
            }
            Signature[] signatures = pi.signatures;
            if (null == signatures || signatures.length < 1) {
                return null;
            }
            Signature signature = signatures[0];
        /*
          原MD5签名
         */
            byte[] sigOri = signature.toByteArray();
            byte[] sigDigest = MessageDigest.getInstance("MD5").digest(sigOri);
            StringBuilder sb = new StringBuilder(sigDigest.length * 2);
            for (byte aSigDigest : sigDigest) {
                // Masking to 0..255 drops the sign, and values below 16 get a leading 0 because
                // toHexString omits it; e.g. byte 0x0A gives "0a" and byte -1 gives "ff".
                int v = aSigDigest & 0xFF;
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return result;
    }

    /**
     * 判断手机中是否没有系统应用
     */
    public static Boolean getNoSystemApp() {
        // Returns true only when none of the packages returned by getInstalledPackages(0) carries
        // FLAG_SYSTEM.
        PackageManager packageManager = App.Companion.getAppContext().getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        int count = 0;
        for (PackageInfo info : packageInfos) {
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                count++;
            }
        }
        return count == 0;
    }

    public static List<MyPackageInfo> queryFilterApp(Boolean updateCache, String queryName) {
        PackageManager pm;
        List<PackageInfo> packages;
        // updateCache really means "answer from the cache": when it is true and the cache holds
        // entries, no scan happens; a null or empty cache forces it to false so a scan runs.
        if (cachePackageBeanData == null || cachePackageBeanData.size() == 0)
            updateCache = false;
        // With no query, the cached path returns the static list object itself, so callers share
        // it with later calls.
        if (cachePackageBeanData != null && updateCache && TextUtils.isEmpty(queryName)) {
            return cachePackageBeanData;
        }
        List<MyPackageInfo> backList = new ArrayList<>();
        int i = 0;
        // The cached lookup keeps every entry whose label equals queryName exactly,
        // case-sensitive; an empty result means no match and does not trigger a rescan.
        if (cachePackageBeanData != null && updateCache && !TextUtils.isEmpty(queryName)) {
            while (i < cachePackageBeanData.size()) {
                if (cachePackageBeanData.get(i).getAppName().equals(queryName)) {
                    backList.add(cachePackageBeanData.get(i));
                }
                i++;
            }
            return backList;
        }
        // Full scan: only packages without FLAG_SYSTEM are kept.
        pm = App.Companion.getAppContext().getPackageManager();
        packages = pm.getInstalledPackages(0);
        List<MyPackageInfo> beanList = new ArrayList<>();
        HashMap<String, MyPackageInfo> appInfoMap = new HashMap<>();
        HashMap<String, Boolean> appNameMap = new HashMap<>();
        //获取符号配置
        String filterSymbol = CacheUtil.Companion.getMmkv().decodeString("filter_symbol", "");

        for (PackageInfo packageInfo : packages) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    continue;
                }
                String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                // Labels containing any of these fixed substrings are left out of the list and
                // both maps. checkIllegalStr then accepts a label only if every character is a
                // letter, punctuation, separator, digit or one of the filter_symbol characters.
                // Those characters are spliced unescaped into a regex character class, so a label
                // containing an emoji is dropped unless filter_symbol lists it.
                if (appName.contains("斧牛") || appName.contains("VPN") || appName.contains("加速") || appName.contains("Google") || appName.contains("安装") || appName.contains("Facebook") || appName.contains("银行")) {
                    continue;
                }
                //#￥*？^^（）|——~！·【】“”：；‘’·‘｜《》，。？、
                if (!checkIllegalStr(appName, filterSymbol))
                    continue;

                // appNameMap only records that a label was seen, so two apps with the same label
                // collapse into one key while beanList keeps both.
                appNameMap.put(appName, true);

                // The icon field is left empty here, and the version is the int versionCode.
                MyPackageInfo bean = new MyPackageInfo(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(pm).toString(), packageInfo.versionCode, "");
                beanList.add(bean);
                // This map is keyed by package name, which the platform keeps unique per device.
                appInfoMap.put(bean.packName, bean);
                //查询某个已安装app
                if (!TextUtils.isEmpty(queryName) && appName.equals(queryName)) {
                    backList.add(bean);
                }
            }
        }
        //刚更新app列表，仅获取单个，直接返回
        MainActivity.Companion.setAppNameMap(appNameMap);
        // Both maps and the cache are replaced rather than merged, so apps removed since the last
        // scan disappear from all three.
        MainActivity.Companion.setAppInfoMap(appInfoMap);
        cachePackageBeanData = beanList;

        // With a query, the fresh cache is still stored, but only exact label matches are
        // returned.
        if (TextUtils.isEmpty(queryName))
            return cachePackageBeanData;
        else
            return backList;
    }

    //获取软件图标
    public static Drawable getIconDrawable(String packageName) {
        Drawable icon;
        // The icon is first loaded through the target app's own Resources by its icon id. If that
        // throws, PackageManager.getApplicationIcon is tried, and null is returned only when both
        // fail.
        PackageManager pm = App.Companion.getAppContext().getPackageManager();   //获取包管理器
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            int iconId = applicationInfo.icon;
            Resources resources = pm.getResourcesForApplication(applicationInfo);
            icon = resources.getDrawable(iconId);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                icon = pm.getApplicationIcon(packageName);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return icon;
    }

    public static File pictureDrawable2Bitmap(String packageName) {
        //获取app图标
        Drawable icon = getIconDrawable(packageName);
        if (icon == null)
            return null;
        // The bitmap takes the drawable's intrinsic size, using 16-bit float RGBA on API 26+. A
        // drawable that reports -1 for width or height makes createBitmap throw
        // IllegalArgumentException, which the IOException handler below does not catch.
        Bitmap bitmap = Bitmap.createBitmap(
                icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);

        File cacheDir = App.Companion.getAppContext().getCacheDir();
        // Every call writes the same file name, so each call overwrites the previous icon; read or
        // copy the file before calling again.
        File iconFile = new File(cacheDir, "appIcon.png");
        try {
            FileOutputStream fos = new FileOutputStream(iconFile);
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }

        return iconFile;
    }


    /**
     * 使用外置图成为图标
     */
    public static Bitmap getIconBitmap(Drawable drawable, Context context) {
        try {
            // A BitmapDrawable hands back the bitmap it holds, so recycling the result also
            // affects the drawable.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                // Any other drawable type, and any exception, yields this app's own launcher icon,
                // so the result is not always the target app's icon.
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
    }

    public static String getAllAppName(Context context, String packageName) {
        List<Locale> locales = new ArrayList<>();
        locales.add(Locale.ENGLISH);
        //US可省略掉，也可以多添加其他的
        locales.add(Locale.CHINESE);
        //CN
        //簡體
        locales.add(Locale.JAPANESE);
        /*
         * 增加韩文 日文 和繁體的
         */
        locales.add(Locale.KOREAN);
        locales.add(Locale.TAIWAN);

        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            // Labels are joined in locale order: the first one found is prefixed with "||" and
            // later ones with a space. For example, English "Notes", Chinese "笔记" and Japanese
            // "Notes" give "||Notes 笔记".
            String allName = "";//应用的名字
            for (int i = 0; i < locales.size(); i++) {
                //创建一个新的Configuration
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locales.get(i));
                // A fresh package context is made for each locale. updateConfiguration switches
                // its Resources to that locale so getString reads the translated label.
                Context packageContext = context.createPackageContext(
                        packageName, Context.CONTEXT_IGNORE_SECURITY);
                packageContext.getResources().updateConfiguration(configuration, packageContext.getResources().getDisplayMetrics());
                // labelRes is 0 when the manifest label is a literal string rather than a
                // resource; getString then throws, and the whole method returns "".
                String appName = packageContext.getString(info.labelRes);
                // contains is a substring test on the joined text, so a translation that equals or
                // is contained in an earlier one is skipped.
                if (!allName.contains(appName)) {
                    if (i == 0) { //默认隔离多语言以英语为首， | | 分开防止语言层重复
                        allName += "||" + appName;
                    } else {
                        allName += " " + appName;
                    }
                }
            }
            return allName;
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            e.printStackTrace();
        }
        return "";
    }

    //正则验证 防止匹配到特殊符号
    public static boolean checkIllegalStr(String targetStr, String addFilter) {
        //L拿到任何语言的字， P字符 Z分隔符 N数字
        return targetStr.matches("[\\p{L}\\p{P}\\p{Z}\\p{N}" + addFilter + "]+");
    }

    public static String queryAllApp(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<MyPackageInfo> packageInfoList = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                Bitmap iconBitmap = getIconBitmap(packageInfo.applicationInfo.loadIcon(pm), context);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] appIcon = baos.toByteArray();
                String base64 = Base64.encodeToString(appIcon, Base64.NO_WRAP);
                MyPackageInfo bean = new MyPackageInfo(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(pm).toString(), packageInfo.versionCode, base64);
                packageInfoList.add(bean);
            }
        }
        return "";
    }

    /**
     * @return 当前手机系统中所有预装的浏览器，通过|相隔
     */
    public static String getBrowserPackageName(Context context) {
        // Keeps only system-flagged activities that handle an http VIEW intent with
        // CATEGORY_BROWSABLE. Each package name is followed by '|', so the result ends with '|'
        // (e.g. "a|b|"), is "" when nothing matches, and repeats a package once per matching
        // activity.
        PackageManager pm = context.getPackageManager();
        //可用来获取用户手机中所有的浏览器
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("http://"));
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        StringBuilder browserPackageNames = new StringBuilder("");
        for (ResolveInfo resolveInfo : list) {
            //搜索所有预装的浏览器
            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                browserPackageNames.append(resolveInfo.activityInfo.packageName + "|");
            }
        }
        return browserPackageNames.toString();
    }

    /**
     * @return 当前手机的默认浏览器
     */
    public static String getDefaultBrowserPackageName(Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com"));
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits resolution to activities that declare CATEGORY_DEFAULT; the
        // method returns null when nothing resolves.
        ResolveInfo resolveInfo = pm.resolveActivity(
                browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            return resolveInfo.activityInfo.packageName;
        }
        return null;
    }
}
