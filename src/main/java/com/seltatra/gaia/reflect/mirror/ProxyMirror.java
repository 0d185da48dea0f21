/*
 * Mirrors Proxy and its nested ProxyClassFactory as nested interfaces. The outer interface names
 * its target by class literal, and the inner one by a binary-name string. ProxyHolder implements
 * both, nesting its providers in the same way.
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldAccessAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

import java.lang.reflect.Proxy;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ProxyMirror {

    /**
     * Proxy.class here must match the class literal that ProxyHolder passes to LazyClassRef.
     */
    @ClassArgsAnnotation(Proxy.class)
    @NativeProxyAnnotation
    public interface ProxyAccessor extends ClassSource {

        /**
         * As a member of an interface, this is implicitly public and static, so ProxyHolder's
         * nested provider can implement it as ProxyMirror.ProxyAccessor.ProxyClassFactoryAccessor.
         */
        @ClassNameAnnotation("java.lang.reflect.Proxy$ProxyClassFactory")
        @NativeProxyAnnotation
        interface ProxyClassFactoryAccessor extends ClassSource {

            /**
             * The return type must stay StaticFieldAccessor, or ProxyHolder's override no longer
             * compiles.
             */
            @FieldAccessAnnotation("proxyClassNamePrefix")
            StaticFieldAccessor<String> getProxyClassNamePrefix();
        }
    }

}
