/*
 * Broadcast receiver whose onReceive does nothing, so any intent delivered to it is ignored.
 */
package com.lanleza.saibo.umengpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MfrMzMessageReceiver extends BroadcastReceiver {
    public MfrMzMessageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
