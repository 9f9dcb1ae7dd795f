/*
 * Stand-in for shadowsocks-android's AIDL interface IShadowsocksService
 * (com.github.shadowsocks.aidl), hand-written: the service and the app share one process here, so
 * asInterface hands back the service's own Stub and no cross-process proxy exists.
 */
package com.github.shadowsocks.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IShadowsocksService extends IInterface {
    void registerCallback(IShadowsocksServiceCallback callback) throws RemoteException;

    void unregisterCallback(IShadowsocksServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IShadowsocksService {
        private static final String DESCRIPTOR = "com.github.shadowsocks.aidl.IShadowsocksService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IShadowsocksService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IShadowsocksService ? (IShadowsocksService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
