package com.sdk.saibo.interfaces;

import com.sdk.saibo.database.Profile;

/**
 * 该接口用于设置profile
 */

public interface SetProfile {
    /**
     *设置profile
     * @param profile Profile对象
     */
   void set(Profile profile);
}
