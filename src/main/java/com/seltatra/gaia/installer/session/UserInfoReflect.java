/*
 * Describes two members of the hidden android.content.pm.UserInfo class, which is named by string:
 * a constructor taking int, String and int, and the static int field FLAG_PRIMARY.
 * UserInfoAccessor implements it with the same names and types.
 */
package com.seltatra.gaia.installer.session;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.annotation.StaticFieldNameAnnotation;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class UserInfoReflect {
    /**
     * The class is named by string because it cannot be written as a class literal at compile
     * time, so the constructor handle below is typed ConstructorAccessor<Object>.
     */
    @ClassNameAnnotation("android.content.pm.UserInfo")
    @NativeProxyAnnotation
    public interface UserInfoRef extends ClassSource {
        /**
         * Constructor taking (int, String, int).
         */
        @StartMethodAnnotation
        @ParamTypesAnnotation({int.class, String.class, int.class})
        ConstructorAccessor<Object> getConstructor();

        /**
         * A static field, so it belongs to the class rather than an instance. UserInfoAccessor
         * reads it with StaticIntFieldAccessor.
         */
        @StaticFieldNameAnnotation("FLAG_PRIMARY")
        StaticIntFieldAccessor getFlagPrimary();
    }
}
