/*
 * A process-wide singleton wraps one SharedPreferences file. init must open that file first; until
 * then each method does nothing or returns null. putMap stores a map with Java serialization,
 * Base64-encoded under a key, and getMap reverses that. removeSP wipes the whole file. The methods
 * are synchronized on the instance, so calls from different threads run one at a time.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.lanleza.saibo.downapp.DownloadInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载记录的持久化：把 url -> DownloadInfo 的 Map 序列化后以 Base64 文本存进 SharedPreferences
 */
public class PrefsUtil {

    private static final PrefsUtil INSTANCE = new PrefsUtil();
    private SharedPreferences sp;

    public static PrefsUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public synchronized void putMap(String key, Map<String, DownloadInfo> map) {
        if (sp == null) return;
        if (map == null) {
            // A null map deletes the key, so a later getMap returns null.
            sp.edit().remove(key).apply();
            return;
        }
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(baos)) {
            // A synchronized map is copied under its own lock, so no other thread changes it meanwhile.
            synchronized (map) {
                oos.writeObject(new HashMap<>(map));
            }
            oos.flush();
            // NO_WRAP keeps the text on one line, and getMap decodes it with the same flag.
            sp.edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    /**
     * 没有保存过或读不出来时返回 null
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, DownloadInfo> getMap(String key) {
        if (sp == null) return null;
        String value = sp.getString(key, null);
        // An empty stored string is treated like a missing one.
        if (TextUtils.isEmpty(value)) return null;
        try (ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return (Map<String, DownloadInfo>) ois.readObject();
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }
    }

    /**
     * 清除全部下载记录
     */
    public synchronized void removeSP() {
        if (sp == null) return;
        sp.edit().clear().apply();
    }
}
