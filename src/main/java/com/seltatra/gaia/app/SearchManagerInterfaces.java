/*
 * Declares bindings for the ISearchManager binder interface and its nested Stub class. Only the
 * Stub declares a member: the static asInterface(IBinder), which turns a raw binder into the
 * service interface typed as IInterface.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class SearchManagerInterfaces {

    /**
     * The outer interface binds only the class, giving the nested Stub interface a home.
     */
    @ClassNameAnnotation("android.app.ISearchManager")
    @NativeProxyAnnotation
    public interface SearchManagerInterface extends ClassSource {

        /**
         * The $ separator is the binary name of a nested class, which is the form Class.forName
         * lookup expects.
         */
        @ClassNameAnnotation("android.app.ISearchManager$Stub")
        @NativeProxyAnnotation
        interface SearchManagerStubInterface extends ClassSource {

            /**
             * ParamTypesAnnotation fixes the single IBinder parameter, so the lookup matches that
             * exact signature.
             */
            @StaticMethodAnnotation("asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getInterface();
        }
    }
}
