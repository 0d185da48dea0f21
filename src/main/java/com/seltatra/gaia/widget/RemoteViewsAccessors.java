package com.seltatra.gaia.widget;

import android.content.pm.ApplicationInfo;
import android.widget.RemoteViews;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflection.lazy.ClassRef;
import com.seltatra.gaia.lazy.LazyValue;
import com.seltatra.gaia.reflection.member.FieldRef;

import java.util.ArrayList;

/**
 * Two accessors over RemoteViews, split by interface. One covers mApplication and mActions, the
 * other mPackage. Each keeps its own ClassRef.
 */
@KeepAnnotation
public final class RemoteViewsAccessors {
    public static RemoteViewsApplicationAccessor applicationAccessor = new RemoteViewsApplicationAccessor();

    @NativeProxyAnnotation
    public static final class RemoteViewsApplicationAccessor implements RemoteViewsTypes.RemoteViewsFieldsApi {
        private ClassRef targetClass = new ClassRef(RemoteViews.class);
        /**
         * Each field has its own LazyValue, so building one FieldRef never builds the other.
         */
        private LazyValue<FieldRef<ApplicationInfo>> applicationCache = new LazyValue<>(() -> new FieldRef<>(getTargetClass(), "mApplication"));
        /**
         * mActions is typed ArrayList<Object> because no action classes are referenced here, so
         * callers cast each element.
         */
        private LazyValue<FieldRef<ArrayList<Object>>> actionsCache = new LazyValue<>(() -> new FieldRef<>(getTargetClass(), "mActions"));

        @Override
        public FieldRef<ArrayList<Object>> getActions() {
            return actionsCache.get();
        }

        @Override
        public Class getTargetClass() {
            return (Class) targetClass.get();
        }

        @Override
        public FieldRef<ApplicationInfo> getApplicationInfo() {
            return applicationCache.get();
        }
    }

    /**
     * A separate instance implements RemoteViewsPackageApi; mPackage is reached here, not through
     * applicationAccessor.
     */
    public static RemoteViewsPackageAccessor packageAccessor = new RemoteViewsPackageAccessor();

    @NativeProxyAnnotation
    public static final class RemoteViewsPackageAccessor implements RemoteViewsTypes.RemoteViewsPackageApi {
        private ClassRef targetClass = new ClassRef(RemoteViews.class);
        private LazyValue<FieldRef<String>> packageCache = new LazyValue<>(() -> new FieldRef<>(getTargetClass(), "mPackage"));

        @Override
        public FieldRef<String> getPackage() {
            return packageCache.get();
        }

        @Override
        public Class getTargetClass() {
            return (Class) targetClass.get();
        }
    }
}
