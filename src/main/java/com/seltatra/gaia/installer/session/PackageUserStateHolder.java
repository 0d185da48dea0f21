package com.seltatra.gaia.installer.session;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.ConstructorAccessor;

@KeepAnnotation
public final class PackageUserStateHolder {

    public static PackageUserStateProvider instance;

    @NativeProxyAnnotation
    public static final class PackageUserStateProvider implements PackageUserStateBinding.PackageUserStateApi {
        private LazyClassRef userStateHandle;
        private SupplierLazy<ConstructorAccessor<Object>> userStateCache;

        /**
         * Only the class handle and the lazy supplier are created here. The class is looked up on
         * first getTargetClass, and the constructor accessor is built on first getUserState and
         * then reused.
         */
        public PackageUserStateProvider() {
            userStateHandle = new LazyClassRef("android.content.pm.PackageUserState");
            userStateCache = new SupplierLazy<>(() -> new ConstructorAccessor<>(getTargetClass()));
        }

        @Override
        public ConstructorAccessor<Object> getUserState() {
            return userStateCache.get();
        }

        @Override
        public Class getTargetClass() {
            return userStateHandle.get();
        }

    }

    static {
        // Created once when the class loads. Every caller shares this provider and its cached
        // accessor.
        instance = new PackageUserStateProvider();
    }

}
