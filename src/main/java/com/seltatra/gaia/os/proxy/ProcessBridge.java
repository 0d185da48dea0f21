/*
 * Declares a proxy for the static method android.os.Process.setArgV0, which takes one String and
 * returns nothing; ProcessHolder implements it with the same name and parameter list.
 */
package com.seltatra.gaia.os.proxy;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ProcessBridge {

    @ClassArgsAnnotation(android.os.Process.class)
    @NativeProxyAnnotation
    public interface ProcessProxy extends ClassSource {

        /**
         * The single String entry in ParamTypesAnnotation fixes the parameter list used to
         * identify setArgV0.
         */
        @StaticMethodAnnotation("setArgV0")
        @ParamTypesAnnotation(String.class)
        MethodInvoker<Void> setArgV0();

    }
}
