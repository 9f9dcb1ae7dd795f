/*
 * Single no-argument hook for telling a caller that something finished.
 */
package com.sdk.saibo.utils;

public interface Callback {
    void callback();
}
