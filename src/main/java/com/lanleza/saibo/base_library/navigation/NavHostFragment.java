/*
 * Subclass of the AndroidX NavHostFragment that adds no behaviour. Its static findNavController
 * forwards to the parent class's method, which walks up from the given fragment to the
 * NavController that owns it.
 */
package com.lanleza.saibo.base_library.navigation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

/**
 * 导航宿主（activity_main 的 host_fragment），导航图 nav
 */
public class NavHostFragment extends androidx.navigation.fragment.NavHostFragment {

    /**
     * 找到 fragment 所在宿主的 NavController
     */
    @NonNull
    public static NavController findNavController(@NonNull Fragment fragment) {
        return androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
    }
}
