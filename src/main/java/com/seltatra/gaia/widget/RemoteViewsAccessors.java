/*
 * Gives reflective handles on three RemoteViews instance fields, mApplication, mActions and
 * mPackage, through two static accessors. Each accessor resolves RemoteViews from its class
 * literal. It then passes that class with a field name to FieldAccessor inside a supplier lambda,
 * so a FieldAccessor is built through its getter's get call. The two accessors share no state, so
 * using one resolves nothing in the other.
 */
package com.seltatra.gaia.widget;

import android.content.pm.ApplicationInfo;
import android.widget.RemoteViews;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

import java.util.ArrayList;

/**
 * Two accessors over RemoteViews, split by interface. One covers mApplication and mActions, the
 * other mPackage. Each keeps its own LazyClassRef.
 */
@KeepAnnotation
public final class RemoteViewsAccessors {
    public static RemoteViewsApplicationAccessor applicationAccessor = new RemoteViewsApplicationAccessor();

    @NativeProxyAnnotation
    public static final class RemoteViewsApplicationAccessor implements RemoteViewsTypes.RemoteViewsFieldsApi {
        private LazyClassRef targetClass = new LazyClassRef(RemoteViews.class);
        /**
         * Each field has its own LazyValue, so building one FieldAccessor never builds the other.
         */
        private SupplierLazy<FieldAccessor<ApplicationInfo>> applicationCache = new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "mApplication"));
        /**
         * The list is typed with Object elements because no action type is named here, so callers
         * cast each element themselves.
         */
        private SupplierLazy<FieldAccessor<ArrayList<Object>>> actionsCache = new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "mActions"));

        @Override
        public FieldAccessor<ArrayList<Object>> getActions() {
            return actionsCache.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClass.get();
        }

        @Override
        public FieldAccessor<ApplicationInfo> getApplicationInfo() {
            return applicationCache.get();
        }
    }

    /**
     * This second static instance is independent of applicationAccessor; callers that only need
     * the package name use it alone.
     */
    public static RemoteViewsPackageAccessor packageAccessor = new RemoteViewsPackageAccessor();

    @NativeProxyAnnotation
    public static final class RemoteViewsPackageAccessor implements RemoteViewsTypes.RemoteViewsPackageApi {
        /**
         * Both LazyClassRefs use the same RemoteViews class literal, so they name the same class;
         * only the lazy holder objects are separate.
         */
        private LazyClassRef targetClass = new LazyClassRef(RemoteViews.class);
        /**
         * The field name must equal the FieldNameAnnotation on getPackage in RemoteViewsTypes.
         */
        private SupplierLazy<FieldAccessor<String>> packageCache = new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "mPackage"));

        @Override
        public FieldAccessor<String> getPackage() {
            return packageCache.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClass.get();
        }
    }
}
