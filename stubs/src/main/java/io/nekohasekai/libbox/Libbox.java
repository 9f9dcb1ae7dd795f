/*
 * Stand-in for sing-box's gomobile library Libbox (io.nekohasekai.libbox), whose real classes call
 * into a Go native library. Only the byte formatter the app uses.
 */
package io.nekohasekai.libbox;

import java.util.Locale;

public class Libbox {
    /** "512 B", "1.50 KB", "2.00 MB" ... (units of 1024). */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB", "PB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f %s", value, units[unit]);
    }
}
