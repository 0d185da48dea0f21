/*
 * Holds one shared implementation of PackageDataObserverRef. It resolves the hidden
 * IPackageDataObserver interface by name and wraps an instance-method handle for its
 * onRemoveCompleted callback in a SupplierLazy.
 */
package com.seltatra.gaia.installer.session;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class PackageDataObserverAccessor {

    public static PackageDataObserverImpl instance = new PackageDataObserverImpl();

    @NativeProxyAnnotation
    public final static class PackageDataObserverImpl implements PackageDataObserverReflect.PackageDataObserverRef {
        private LazyClassRef targetClassRef = new LazyClassRef("android.content.pm.IPackageDataObserver");
        private SupplierLazy<InstanceMethodInvoker<Void>> onRemoveCompleted = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(this.getTargetClass(), "onRemoveCompleted", String.class, boolean.class)
        );

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }

        @Override
        public InstanceMethodInvoker<Void> onRemoveCompleted() {
            return onRemoveCompleted.get();
        }
    }
}
