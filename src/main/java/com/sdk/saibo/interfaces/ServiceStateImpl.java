/*
 * Callback pair that reports when the background proxy service binding is established or lost.
 */
package com.sdk.saibo.interfaces;

public interface ServiceStateImpl {
    void onServiceConnected();

    void onServiceDisconnected();
}
