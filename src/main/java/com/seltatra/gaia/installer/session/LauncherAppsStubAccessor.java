/*
 * Provides the shared implementation of LauncherAppsStubRef, nested inside a holder, so callers
 * write LauncherAppsStubAccessor.instance.accessor.getAsInterface(). The implementation resolves
 * ILauncherApps$Stub by name and wraps a MethodInvoker for its static asInterface in a
 * SupplierLazy.
 */
package com.seltatra.gaia.installer.session;

import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class LauncherAppsStubAccessor {

    public static LauncherAppsStubImpl instance = new LauncherAppsStubImpl();

    public static final class LauncherAppsStubImpl implements LauncherAppsStubReflect.LauncherAppsStubHolder {
        public LauncherAppsStubAccessorImpl accessor = new LauncherAppsStubAccessorImpl();

        /**
         * LauncherAppsStubRef is written unqualified because the enclosing class implements
         * LauncherAppsStubHolder, and a class inherits the member types of the interfaces it
         * implements.
         */
        @NativeProxyAnnotation
        public final static class LauncherAppsStubAccessorImpl implements LauncherAppsStubRef {
            private LazyClassRef targetClassRef = new LazyClassRef("android.content.pm.ILauncherApps$Stub");
            /**
             * Only the method name is passed, with no parameter types, unlike the IBinder-typed
             * lookup in ShortcutServiceAccessor.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterface = new SupplierLazy<>(
                    () -> new MethodInvoker<>(this.getTargetClass(), "asInterface")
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
