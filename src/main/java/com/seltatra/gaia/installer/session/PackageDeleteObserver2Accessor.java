/*
 * Holds one shared implementation of PackageDeleteObserver2Ref for the hidden
 * IPackageDeleteObserver2 interface. Two SupplierLazy fields each wrap an InstanceMethodInvoker
 * for one callback, built from the class that targetClassRef resolves. The getters only return
 * those invokers; calling one needs an object implementing the interface.
 */
package com.seltatra.gaia.installer.session;

import android.content.Intent;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class PackageDeleteObserver2Accessor {

    public static PackageDeleteObserver2Impl instance = new PackageDeleteObserver2Impl();

    @NativeProxyAnnotation
    public final static class PackageDeleteObserver2Impl implements PackageDeleteObserver2Reflect.PackageDeleteObserver2Ref {
        /**
         * The interface is resolved by name because it is hidden from the SDK. The name must match
         * PackageDeleteObserver2Reflect.
         */
        private LazyClassRef targetClassRef = new LazyClassRef("android.content.pm.IPackageDeleteObserver2");
        /**
         * Selects the callback that takes a single Intent.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> onUserActionRequired = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(this.getTargetClass(), "onUserActionRequired", Intent.class)
        );
        /**
         * The parameter order String, int, String is part of the lookup, so swapping any two of
         * them names a different signature.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> onPackageDeleted = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(this.getTargetClass(), "onPackageDeleted", String.class, int.class, String.class)
        );

        @Override
        public InstanceMethodInvoker<Void> onPackageDeleted() {
            return onPackageDeleted.get();
        }

        @Override
        public InstanceMethodInvoker<Void> onUserActionRequired() {
            return onUserActionRequired.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }
    }
}
