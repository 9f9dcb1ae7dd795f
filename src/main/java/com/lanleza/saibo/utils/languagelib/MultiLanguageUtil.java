/*
 * Stores the chosen interface language as an int in a private preferences file and applies the
 * matching Locale. attachBaseContext builds a new context whose configuration carries that locale.
 * setConfiguration changes the existing Resources of a context, and of its application, in place.
 * Both also set the JVM default locale. updateLanguage writes the choice and then calls
 * setConfiguration.
 */
package com.lanleza.saibo.utils.languagelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 多语言：保存用户选择的语言（0 中文 / 1 英文，见 LanguageType）并应用到 Context。
 * 没有选择过时为中文。
 */
public class MultiLanguageUtil {

    private static final String SP_NAME = "language_setting";
    private static final String KEY_LANGUAGE = "language_type";
    private static final MultiLanguageUtil INSTANCE = new MultiLanguageUtil();

    public static MultiLanguageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Activity.attachBaseContext 中使用：返回带所选语言配置的 Context
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = INSTANCE.getLanguageLocale(context);
        // The default locale also affects formatting that uses it, such as String.format without a
        // locale.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * 把所选语言设置到 context（及 Application）的 Resources 上
     */
    public void setConfiguration(Context context) {
        Locale locale = getLanguageLocale(context);
        Locale.setDefault(locale);
        applyLocale(context, locale);
        Context appContext = context.getApplicationContext();
        // Skipped when the context is the application itself, so the same Resources aren't updated
        // twice.
        if (appContext != null && appContext != context) {
            applyLocale(appContext, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 当前语言：LanguageType.LANGUAGE_CN(0) 或 LanguageType.LANGUAGE_EN(1)
     */
    public int getLanguageType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(KEY_LANGUAGE, LanguageType.LANGUAGE_CN);
    }

    /**
     * 切换语言并保存，已创建的界面需要 recreate 才会刷新
     */
    public void updateLanguage(Context context, int languageType) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_LANGUAGE, languageType).commit();
        setConfiguration(context);
    }

    private Locale getLanguageLocale(Context context) {
        // Any stored value other than LANGUAGE_EN, including unknown ones, maps to Simplified
        // Chinese.
        return getLanguageType(context) == LanguageType.LANGUAGE_EN ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }
}
