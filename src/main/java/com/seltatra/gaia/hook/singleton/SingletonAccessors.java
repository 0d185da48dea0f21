/*
 * Declares, through annotations, the reflective shape of android.util.Singleton: its get method as
 * an instance invoker and its mInstance field as an accessor. SingletonHooks.SingletonHook
 * implements this interface with the same names written out again, so a name changed here must be
 * changed there too.
 */
package com.seltatra.gaia.hook.singleton;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@KeepAnnotation
@ObfuscatedGroupAnnotation
public final class SingletonAccessors {

    @ClassNameAnnotation("android.util.Singleton")
    @NativeProxyAnnotation
    public interface SingletonAccessor extends ClassSource {

        @MethodNameAnnotation("get")
        InstanceMethodInvoker<Object> get();

        @FieldNameAnnotation("mInstance")
        FieldAccessor<Object> getInstance();
    }
}
