/*
 * Checks the engine's reflection holders against the framework classes Robolectric supplies.
 * BaseBundleHolder must find android.os.BaseBundle and its parcelled-data field, the alarm manager
 * handle must turn a Binder into an instance of its target interface, and a member this platform
 * lacks must resolve to null instead of throwing.
 */
package com.seltatra.gaia.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import com.seltatra.gaia.app.AlarmManagerProxies;
import com.seltatra.gaia.hook.view.ThreadedRendererHooks;
import com.seltatra.gaia.os.proxy.BaseBundleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's holders resolve the framework's hidden classes, fields and methods of this platform. */
@RunWith(RobolectricTestRunner.class)
public class HolderTest {

    @Test
    public void holdersResolveFrameworkClassFieldAndMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        Parcel parcel = Parcel.obtain();
        // A Parcel round trip makes the Bundle read back keep its contents parcelled until first
        // accessed.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);

        BaseBundleHolder.BaseBundleImpl holder = BaseBundleHolder.instance;
        assertEquals("android.os.BaseBundle", holder.getTargetClass().getName());
        // The raw parcelled data is held only until the first read; getString unparcels it and the
        // field becomes null.
        assertNotNull("kept parcelled until read", holder.getParcelledData().get(read));
        assertEquals("value", read.getString("key"));
        assertNull(holder.getParcelledData().get(read));

        // stubHandle.asInterface resolves the framework Stub's static asInterface; a plain local
        // Binder passed to it yields an object of the handle's target class.
        IInterface alarm = MethodInvoker.invokeStatic(
                AlarmManagerProxies.alarmManagerHandle.stubHandle.asInterface(), new Binder());
        assertTrue(AlarmManagerProxies.alarmManagerHandle.getTargetClass().isInstance(alarm));
    }

    @Test
    public void aMemberThePlatformLacksResolvesToNull() {
        // setupDiskCache has no counterpart on this platform level, so its handle is null.
        assertNull(ThreadedRendererHooks.instance.setupDiskCache());
    }
}
