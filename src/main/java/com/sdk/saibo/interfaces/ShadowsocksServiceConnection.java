/*
 * Binds a client to the background Shadowsocks service over AIDL. On connection it keeps the raw
 * binder, links itself for death notice, wraps the binder as an IShadowsocksService, registers the
 * supplied callback stub and then notifies the ServiceStateImpl listener. On disconnection it
 * unregisters the callback, notifies the listener and clears both references. The
 * callbackRegistered flag is shared by registerCallback and unregisterCallback, so each acts at
 * most once per connection. Both need bgService to be set, so calling them before
 * onServiceConnected does nothing.
 */
package com.sdk.saibo.interfaces;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback;

import org.greenrobot.eventbus.EventBus;

public class ShadowsocksServiceConnection implements ServiceConnection, IBinder.DeathRecipient {
    private Context context;
    private ServiceStateImpl impl;
    private IShadowsocksServiceCallback.Stub callback;
    /**
     * True between a register and the matching unregister, which prevents the same stub from being
     * registered twice.
     */
    private boolean callbackRegistered;
    public IBinder binder;
    public IShadowsocksService bgService;

    /**
     * @param context  传入当前上下文
     * @param impl     获取连接状态
     * @param callback 获取服务状态改变事件
     */
    public ShadowsocksServiceConnection(Context context, ServiceStateImpl impl, IShadowsocksServiceCallback.Stub callback) {
        this.context = context;
        this.impl = impl;
        this.callback = callback;
        this.callbackRegistered = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.binder = service;
        try {
            service.linkToDeath(this, 0);
            this.bgService = IShadowsocksService.Stub.asInterface(service);
            registerCallback();
            impl.onServiceConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void binderDied() {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // This must run while bgService is still non-null; clearing the references first would
        // make unregisterCallback skip the remote call.
        unregisterCallback();
        impl.onServiceDisconnected();
        bgService = null;
        binder = null;
    }

    public void registerCallback() {
        if (bgService != null && callback != null && !callbackRegistered) {
            try {
                bgService.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
                EventBus.getDefault().post(e);
            }

            // The flag is set even when the remote call throws, so a later unregister will still
            // be attempted.
            callbackRegistered = true;
        }
    }

    public void unregisterCallback() {
        if (bgService != null && callback != null && callbackRegistered) {
            try {
                bgService.unregisterCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
                EventBus.getDefault().post(e);
            }

            callbackRegistered = false;
        }
    }
}
