/*
 * Copies one stream into another in 1 KB chunks and then closes both streams. I/O errors are
 * printed and posted on the default EventBus rather than thrown.
 */
package com.sdk.saibo.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class IOUtils {
    public static void copy(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024];
            int read;
            // The loop ends when read returns -1 at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            EventBus.getDefault().post(e);
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                EventBus.getDefault().post(e);
            }

        }
    }
}
