/*
 * Reads and writes values in one private SharedPreferences file named config, always obtained from
 * BaseApp.context. Setters apply their edits asynchronously, while removeKey commits synchronously
 * and returns the outcome. Overloads that take a Context ignore it and use the same store, so both
 * forms see the same data. Serializable objects are stored as Base64 text of their Java
 * serialization and are read back by getObject.
 */
package com.lanleza.saibo.base_library.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.lanleza.saibo.base_library.BaseApp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.text.Charsets

object PrefUtils {
    private const val PREF_NAME = "config"

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        ).getBoolean(key, defaultValue)
    }

    /**
     * The ctx argument is unused; the write goes to the same store as the overload without it.
     */
    fun setBoolean(ctx: Context, key: String, value: Boolean) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }

    fun getString(ctx: Context, key: String, defaultValue: String): String? {
        return BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        ).getString(key, defaultValue)
    }
    fun getString(key: String, defaultValue: String): String? {
        return BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        ).getString(key, defaultValue)
    }

    fun setString(ctx: Context, key: String, value: String) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    fun setInt(ctx: Context, key: String, value: Int) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putInt(key, value).apply()
    }

    fun getInt(ctx: Context, key: String, defaultValue: Int): Int {
        return BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        ).getInt(key, defaultValue)
    }

    fun setLong(ctx: Context, key: String, value: Long) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putLong(key, value).apply()
    }

    fun getLong(ctx: Context, key: String, defaultValue: Long): Long {
        return BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        ).getLong(key, defaultValue)
    }

    fun setBoolean(key: String, value: Boolean) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key gives an empty string. If the stored value is not a String, getString throws
     * ClassCastException and the value is reread as an int; for example, a stored 5 is returned as
     * "5".
     */
    fun getString(key: String): String? {
        val sharePreferences = BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )
        return try {
            sharePreferences.getString(key, "")
        } catch (e: ClassCastException) {
            // the value was stored as an int
            sharePreferences.getInt(key, -1).toString()
        }
    }

    fun setString(key: String, value: String) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    fun setInt(key: String, value: Int) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        ).getInt(key, defaultValue)
    }

    fun setLong(key: String, value: Long) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        ).getLong(key, defaultValue)
    }

    fun setHashSet(key: String, value: HashSet<String>) {
        BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putStringSet(key, value).apply()
    }

    /**
     * Returns null when the key is absent; the returned set belongs to SharedPreferences and must
     * not be modified.
     */
    fun getHashSet(key: String): Set<String>? {
        return BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getStringSet(key, null)
    }

    /**
     * commit writes synchronously and returns whether the write succeeded, unlike the apply used
     * by the setters.
     */
    fun removeKey(key: String): Boolean {
        return BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().remove(key).commit()
    }

    /**
     * 以Base64编码的序列化数据保存对象
     */
    fun setObject(key: String, value: Any?) {
        // Null and non-Serializable values are ignored without notice, so any earlier value under
        // the key stays in place.
        if (value == null) {
            return
        }
        if (value !is Serializable) {
            return
        }
        var oos: ObjectOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            val sharePreferences = BaseApp.context.getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            )
            baos = ByteArrayOutputStream()
            oos = ObjectOutputStream(baos)
            oos.writeObject(value)
            // Base64.DEFAULT breaks long output into lines, and getObject decodes with the same
            // flag so the text round-trips.
            val objectVal = String(Base64.encode(baos.toByteArray(), Base64.DEFAULT), Charsets.UTF_8)

            sharePreferences.edit().putString(key, objectVal).apply()
        } catch (e: Exception) {
            // Serialization failures, such as a field inside the object that cannot be serialized,
            // are only logged, and nothing is stored.
            e.printStackTrace()
        } finally {
            // The streams are closed only when both were created.
            if (oos != null && baos != null) {
                CloseUtils.closeIO(oos, baos)
            }
        }
    }

    fun getObject(key: String): Any? {
        var o: Any? = null
        val sharePreferences = BaseApp.context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )
        // A missing key yields an empty string, which skips decoding and returns null.
        val objectVal = sharePreferences.getString(key, "")
        if (!TextUtils.isEmpty(objectVal)) {
            var bais: ByteArrayInputStream? = null
            var ois: ObjectInputStream? = null
            try {
                // Base64.DEFAULT matches the encoding used in setObject.
                bais = ByteArrayInputStream(Base64.decode(objectVal!!.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
                ois = ObjectInputStream(bais)
                // The result is untyped, so callers cast it back to the class they stored under
                // this key.
                o = ois.readObject()
            } catch (e: Exception) {
                // unreadable data yields null
            } finally {
                if (bais != null && ois != null) {
                    CloseUtils.closeIO(ois, bais)
                }
            }
        }
        return o
    }
}
