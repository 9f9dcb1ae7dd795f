/*
 * Opens profile.db and, on first open, creates one table whose columns mirror Profile's fields.
 * ProfileManager reads and writes that table through this helper.
 */
package com.sdk.saibo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The profile database.
 */
public class DBHelper extends SQLiteOpenHelper {
    static final String TABLE_PROFILE = "profile";

    public DBHelper(Context context) {
        super(context, "profile.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans are stored as INTEGER 0/1 and SQLite assigns id, which is why toValues never
        // writes id.
        db.execSQL("CREATE TABLE " + TABLE_PROFILE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "host TEXT, remotePort INTEGER, password TEXT, dns TEXT, localPort INTEGER, "
                + "udpdns INTEGER, ipv6 INTEGER, bypass INTEGER, proxyApps INTEGER, "
                + "route TEXT, method TEXT, protocol TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
