/*
 * Provides a shared WindowManagerHook that resolves IWindowManager by name and owns a nested hook
 * for IWindowManager$Stub. A caller reaches the static asInterface through
 * instance.stubHook.getAsInterface(); the MethodInvoker it returns is built over the Stub class
 * with the parameter list {IBinder}.
 */
package com.seltatra.gaia.hook.view;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class WindowManagerHooks {
    public static WindowManagerHook instance = new WindowManagerHook();

    @NativeProxyAnnotation
    public final static class WindowManagerHook implements WindowManagerAccessors.WindowManagerAccessor {
        private LazyClassRef classRef = new LazyClassRef("android.view.IWindowManager");

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        /**
         * One Stub hook per outer hook, made during the outer hook's construction. The Stub hook
         * resolves its own class and ignores the outer classRef.
         */
        public WindowManagerStubHook stubHook = new WindowManagerStubHook();

        @NativeProxyAnnotation
        public final static class WindowManagerStubHook implements WindowManagerAccessors.WindowManagerAccessor.WindowManagerStubAccessor {
            private LazyClassRef classRef = new LazyClassRef("android.view.IWindowManager$Stub");

            @Override
            public Class getTargetClass() {
                return classRef.get();
            }

            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceCache = new SupplierLazy<>(() ->
                    new MethodInvoker<>(this.getTargetClass(), "asInterface", new Class[]{IBinder.class})
            );
            @Override
            public MethodInvoker<IInterface> getAsInterface() {
                return asInterfaceCache.get();
            }
        }
    }
}
