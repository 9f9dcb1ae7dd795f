/*
 * Maps Profile objects to rows of the profile table and back. createProfile inserts a row and
 * stores the new row id in the object, and updateProfile and getProfile then find the row by that
 * id. toValues is the column mapping both writes share, and getProfile reads the same columns
 * back.
 */
package com.sdk.saibo.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Reads and writes profiles through DBHelper.
 */
public class ProfileManager {
    private final DBHelper dbHelper;

    public ProfileManager(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Returns null when no profile has this id.
     */
    public Profile getProfile(int id) {
        // A null column list selects every column, and id is bound as a string argument. Because
        // id is the primary key, at most one row matches.
        Cursor cursor = dbHelper.getReadableDatabase().query(DBHelper.TABLE_PROFILE, null,
                "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Profile profile = new Profile();
            profile.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            profile.host = cursor.getString(cursor.getColumnIndexOrThrow("host"));
            profile.remotePort = cursor.getInt(cursor.getColumnIndexOrThrow("remotePort"));
            profile.password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
            profile.dns = cursor.getString(cursor.getColumnIndexOrThrow("dns"));
            profile.localPort = cursor.getInt(cursor.getColumnIndexOrThrow("localPort"));
            // Boolean columns come back as integers, and any non-zero value reads as true.
            profile.udpdns = cursor.getInt(cursor.getColumnIndexOrThrow("udpdns")) != 0;
            profile.ipv6 = cursor.getInt(cursor.getColumnIndexOrThrow("ipv6")) != 0;
            profile.bypass = cursor.getInt(cursor.getColumnIndexOrThrow("bypass")) != 0;
            profile.proxyApps = cursor.getInt(cursor.getColumnIndexOrThrow("proxyApps")) != 0;
            profile.route = cursor.getString(cursor.getColumnIndexOrThrow("route"));
            profile.method = cursor.getString(cursor.getColumnIndexOrThrow("method"));
            profile.protocol = cursor.getString(cursor.getColumnIndexOrThrow("protocol"));
            return profile;
        } finally {
            // The cursor is closed in finally, so it is released on the null return and also if a
            // column lookup throws.
            cursor.close();
        }
    }

    /**
     * Stores a new profile (a default one when null) and returns it with its new id.
     */
    public Profile createProfile(Profile profile) {
        if (profile == null) {
            profile = new Profile();
        }
        // insert returns the new row id, or -1 on failure, so a failed insert leaves id at -1. The
        // long row id is narrowed to int.
        profile.id = (int) dbHelper.getWritableDatabase().insert(DBHelper.TABLE_PROFILE, null, toValues(profile));
        return profile;
    }

    public void updateProfile(Profile profile) {
        // The row is matched by profile.id only, and the id column is not among the values, so it
        // never changes. An id with no row updates nothing.
        dbHelper.getWritableDatabase().update(DBHelper.TABLE_PROFILE, toValues(profile),
                "id = ?", new String[]{String.valueOf(profile.id)});
    }

    private ContentValues toValues(Profile profile) {
        ContentValues values = new ContentValues();
        values.put("host", profile.host);
        values.put("remotePort", profile.remotePort);
        values.put("password", profile.password);
        values.put("dns", profile.dns);
        values.put("localPort", profile.localPort);
        values.put("udpdns", profile.udpdns);
        values.put("ipv6", profile.ipv6);
        values.put("bypass", profile.bypass);
        values.put("proxyApps", profile.proxyApps);
        values.put("route", profile.route);
        values.put("method", profile.method);
        values.put("protocol", profile.protocol);
        return values;
    }
}
