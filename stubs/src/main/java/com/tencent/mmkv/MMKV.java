/*
 * Stand-in for MMKV (com.tencent:mmkv), whose real store needs an Android-only native library.
 * A working key-value store backed by SharedPreferences: strings and booleans are kept as they are,
 * byte arrays and Parcelables (marshalled through a Parcel) as Base64 text in a second file. As in
 * the real store, a byte array can be read back with decodeString (as UTF-8 text).
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Unlike MMKV, which implements SharedPreferences and its Editor over a memory-mapped file, this
 * class implements neither and writes each change as a synchronous SharedPreferences commit.
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences values;
    private final SharedPreferences bytes;

    private MMKV(Context context) {
        values = context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
        bytes = context.getSharedPreferences("mmkv.default.bytes", Context.MODE_PRIVATE);
    }

    /** Returns the folder the store lives in. */
    public static synchronized String initialize(Context context) {
        defaultInstance = null;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The folder returned is MMKV's usual root, but nothing is kept there: the data sits in
        // the two SharedPreferences files opened by the constructor.
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext);
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        if (key == null) {
            return false;
        }
        bytes.edit().remove(key).commit();
        return values.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, String value) {
        if (key == null) {
            return false;
        }
        bytes.edit().remove(key).commit();
        return values.edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        if (key == null) {
            return false;
        }
        values.edit().remove(key).commit();
        if (value == null) {
            return bytes.edit().remove(key).commit();
        }
        return bytes.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return encode(key, (byte[]) null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = values.getAll().get(key);
        if (value instanceof String) {
            return (String) value;
        }
        byte[] raw = decodeBytes(key);
        return raw != null ? new String(raw, StandardCharsets.UTF_8) : defaultValue;
    }

    private byte[] decodeBytes(String key) {
        String text = bytes.getString(key, null);
        return text != null ? Base64.decode(text, Base64.NO_WRAP) : null;
    }

    /** Rebuilds the object through the class's CREATOR, or returns null when nothing is stored. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] raw = decodeBytes(key);
        if (raw == null || tClass == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(raw, 0, raw.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        if (key == null) {
            return this;
        }
        values.edit().remove(key).commit();
        bytes.edit().remove(key).commit();
        return this;
    }
}
