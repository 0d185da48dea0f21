/*
 * Holds one shared implementation of UserInfoRef for the hidden android.content.pm.UserInfo class,
 * which is resolved by name. One lazy wraps a static int field handle for FLAG_PRIMARY, and the
 * other a constructor handle taking int, String and int.
 */
package com.seltatra.gaia.installer.session;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class UserInfoAccessor {
    public static UserInfoImpl instance = new UserInfoImpl();

    @NativeProxyAnnotation
    public final static class UserInfoImpl implements UserInfoReflect.UserInfoRef {
        private LazyClassRef targetClassRef = new LazyClassRef("android.content.pm.UserInfo");
        /**
         * A static field, so StaticIntFieldAccessor reads it without any UserInfo instance.
         */
        private SupplierLazy<StaticIntFieldAccessor> flagPrimary = new SupplierLazy<>(
                () -> new StaticIntFieldAccessor(this.getTargetClass(), "FLAG_PRIMARY")
        );
        private SupplierLazy<ConstructorAccessor<Object>> constructor = new SupplierLazy<>(
                () -> new ConstructorAccessor<>(this.getTargetClass(), int.class, String.class, int.class)
        );

        @Override
        public ConstructorAccessor<Object> getConstructor() {
            return constructor.get();
        }

        @Override
        public StaticIntFieldAccessor getFlagPrimary() {
            return flagPrimary.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }
    }
}
