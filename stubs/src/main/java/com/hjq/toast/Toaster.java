/* Stand-in for Toaster (com.hjq.toast): shows its text through android.widget.Toast. */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public class Toaster {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        // Before init nothing shows; the library throws instead.
        if (application != null && text != null && text.length() > 0) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        }
    }
}
