/*
 * Provides the shared implementation of ShortcutServiceRef inside a holder, reached as
 * ShortcutServiceAccessor.instance.accessor. It resolves the hidden IShortcutService$Stub class by
 * name and builds a MethodInvoker for the static asInterface(IBinder), the stub method that turns
 * a binder into the service interface.
 */
package com.seltatra.gaia.installer.session;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class ShortcutServiceAccessor {

    public static ShortcutServiceImpl instance = new ShortcutServiceImpl();

    public static final class ShortcutServiceImpl implements ShortcutServiceReflect.ShortcutServiceHolder {
        public ShortcutServiceAccessorImpl accessor = new ShortcutServiceAccessorImpl();

        /**
         * ShortcutServiceRef resolves unqualified because the holder implements
         * ShortcutServiceHolder and inherits its member types.
         */
        @NativeProxyAnnotation
        public final static class ShortcutServiceAccessorImpl implements ShortcutServiceRef {
            private LazyClassRef targetClassRef = new LazyClassRef("android.content.pm.IShortcutService$Stub");
            private SupplierLazy<MethodInvoker<IInterface>> asInterface = new SupplierLazy<>(
                    () -> new MethodInvoker<>(this.getTargetClass(), "asInterface", IBinder.class)
            );

            @Override
            public MethodInvoker<IInterface> getAsInterface() {
                return asInterface.get();
            }

            @Override
            public Class getTargetClass() {
                return targetClassRef.get();
            }
        }
    }
}
