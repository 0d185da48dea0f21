/*
 * Provides the SystemHealthManager proxy as a static instance created during class initialisation.
 * getBatteryStats returns a FieldAccessor that a SupplierLazy builds for mBatteryStats on the
 * class that classRef resolves by name.
 */
package com.seltatra.gaia.os.proxy;

import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

@KeepAnnotation
public final class SystemHealthHolder{
    public static SystemHealthImpl instance;
    static {
        instance = new SystemHealthImpl();
    }

    @NativeProxyAnnotation
    public static final class SystemHealthImpl implements SystemHealthBridge.SystemHealthProxy {

        private LazyClassRef classRef = new LazyClassRef("android.os.health.SystemHealthManager");
        /**
         * The lambda calls getTargetClass, so building the mBatteryStats accessor also goes
         * through classRef when the lambda runs.
         */
        private SupplierLazy<FieldAccessor<IInterface>> batteryStatsRef =
                new SupplierLazy<>(() -> new FieldAccessor<>(this.getTargetClass(), "mBatteryStats"));

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public FieldAccessor<IInterface> getBatteryStats() { return batteryStatsRef.get(); }
    }
}
