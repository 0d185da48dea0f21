/*
 * Implements ContentProviderNativeInterfaces. The class is found from its name through a
 * LazyClassRef. The asInterface invoker is built by a supplier whose lambda calls getTargetClass,
 * so the class lookup happens inside that lambda when it runs.
 */
package com.seltatra.gaia.proxy.content;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class ContentProviderNativeProxy {

    @NativeProxyAnnotation
    public static final class ContentProviderNativeImpl
            implements ContentProviderNativeInterfaces.ContentProviderNativeInterface {

        private LazyClassRef providerClass = new LazyClassRef("android.content.ContentProviderNative");

        /**
         * The Class array must line up with the ParamTypesAnnotation on the interface method: one
         * IBinder parameter.
         */
        private SupplierLazy<MethodInvoker<IInterface>> asInterfaceHolder = new SupplierLazy<>(
                () -> new MethodInvoker<>(getTargetClass(), "asInterface", new Class<?>[] {IBinder.class})
        );

        @Override
        public MethodInvoker<IInterface> getAsInterface() {
            return asInterfaceHolder.get();
        }

        @Override
        public Class getTargetClass() {
            return providerClass.get();
        }
    }

    public static ContentProviderNativeImpl instance = new ContentProviderNativeImpl();
}
