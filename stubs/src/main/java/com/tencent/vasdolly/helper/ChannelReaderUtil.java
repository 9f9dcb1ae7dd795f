/*
 * Stand-in for VasDolly's channel reader (com.tencent.vasdolly): the channel is read from the APK
 * signing block, and a package without one (as here) has no channel, so null is returned.
 */
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
