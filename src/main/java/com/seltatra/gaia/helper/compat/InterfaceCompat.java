/*
 * Converts a binder into an application-thread interface by reflection, using the Oreo-and-later
 * stub's asInterface there and the older native class's asInterface otherwise.
 */
package com.seltatra.gaia.helper.compat;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.app.ApplicationThreadNativeRefs;
import com.seltatra.gaia.app.ApplicationThreadProxies;

import common.base.device.os.OsVersion;

public class InterfaceCompat {
    public static IInterface asInterface(IBinder binder) {
        if (OsVersion.isOreoOrLater()) {
            return (IInterface) ApplicationThreadProxies.serviceArgsLauncher.Stub.asInterface().call(binder);
        } else {
            return (IInterface) ApplicationThreadNativeRefs.instance.asInterface().call(binder);
        }
    }
}
