/*
 * Hand-written implementations of the AlarmManagers descriptions for android.app.IAlarmManager,
 * shared through the static alarmManagerHandle. The outer handle resolves the interface class. Its
 * stubHandle resolves IAlarmManager$Stub and supplies an invoker for the static
 * asInterface(IBinder) method.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class AlarmManagerProxies {
    public static AlarmManagerHandle alarmManagerHandle = new AlarmManagerHandle();


    @NativeProxyAnnotation
    public final static class AlarmManagerHandle implements AlarmManagers.AlarmManager {
        /**
         * This must match the ClassNameAnnotation on AlarmManagers.AlarmManager, because the two
         * name the same class.
         */
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IAlarmManager");

        /**
         * This field is public so that callers reach the Stub through
         * alarmManagerHandle.stubHandle.
         */
        public AlarmManagerStubHandle stubHandle = new AlarmManagerStubHandle();

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        @NativeProxyAnnotation
        public final static class AlarmManagerStubHandle implements AlarmManagers.AlarmManager.AlarmManagerStub {
            private LazyClassRef interfaceName = new LazyClassRef("android.app.IAlarmManager$Stub");

            /**
             * The invoker is built against the Stub class returned by getTargetClass, with IBinder
             * as the only parameter type, which matches the StaticMethodAnnotation entry.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceLookup = new SupplierLazy<>(
                    () -> new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class})
            );

            @Override
            public MethodInvoker<IInterface> asInterface() {
                return asInterfaceLookup.get();
            }

            @Override
            public Class getTargetClass() {
                return interfaceName.get();
            }
        }
    }
}
