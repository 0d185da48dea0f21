/*
 * Describes a SigningInfo constructor whose single parameter type is given as the string for
 * PackageParser$SigningDetails, while SigningInfo itself is given as a class literal.
 */
package com.seltatra.gaia.installer.session;

import android.content.pm.SigningInfo;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.ClassNameStringAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.lazy.ClassSource;

/**
 * Reflection description of the {@link SigningInfo} constructor taking a signing details object.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class SigningDetailsReflect {
    @ClassArgsAnnotation(SigningInfo.class)
    @NativeProxyAnnotation
    public interface SigningDetailsRef extends ClassSource {
        /**
         * Despite the method name, the handle constructs SigningInfo; the string names its
         * parameter type, which SigningInfoAccessor passes in the same way.
         */
        @StartMethodAnnotation
        @ClassNameStringAnnotation("android.content.pm.PackageParser$SigningDetails")
        ConstructorAccessor<SigningInfo> getSigningDetails();
    }
}
