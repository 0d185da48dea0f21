/*
 * Provides a shared AutoFillManagerHook that resolves IAutoFillManager by name and owns a nested
 * hook for IAutoFillManager$Stub. Callers reach the Stub's static asInterface through
 * instance.stubHook.getAsInterface(), which returns a MethodInvoker built over the Stub class with
 * one IBinder parameter. The outer class carries RequiresApi(O), like its accessor interfaces.
 */
package com.seltatra.gaia.hook.view;

import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RequiresApi;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
@RequiresApi(Build.VERSION_CODES.O)
public final class AutoFillManagerHooks {
    public static AutoFillManagerHook instance = new AutoFillManagerHook();

    @NativeProxyAnnotation
    public final static class AutoFillManagerHook implements AutoFillManagerAccessors.AutoFillManagerAccessor {
        private LazyClassRef classRef = new LazyClassRef("android.view.autofill.IAutoFillManager");

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        /**
         * Created once per outer hook, during its construction. The Stub hook does not use the
         * outer classRef; it resolves its own class by the nested binary name with the dollar
         * sign.
         */
        public AutoFillManagerStubHook stubHook = new AutoFillManagerStubHook();

        @NativeProxyAnnotation
        public final static class AutoFillManagerStubHook implements AutoFillManagerAccessors.AutoFillManagerAccessor.AutoFillManagerStubAccessor {
            private LazyClassRef classRef = new LazyClassRef("android.view.autofill.IAutoFillManager$Stub");

            @Override
            public Class getTargetClass() {
                return classRef.get();
            }

            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceCache = new SupplierLazy<>(() ->
                    new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class})
            );
            @Override
            public MethodInvoker<IInterface> getAsInterface() {
                return asInterfaceCache.get();
            }
        }
    }
}
