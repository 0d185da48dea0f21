/*
 * Describes android.view.ThreadedRenderer, named by string, for reflective access to its static
 * setupDiskCache method, which takes one File. The invoker is typed Void, as for a method with no
 * result. ThreadedRendererHooks implements this with the same method name and parameter list.
 */
package com.seltatra.gaia.hook.view;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

import java.io.File;

@KeepAnnotation
@ObfuscatedGroupAnnotation
public final class ThreadedRendererAccessors {
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.view.ThreadedRenderer")
    public interface ThreadedRendererAccessor extends ClassSource {

        @StaticMethodAnnotation("setupDiskCache")
        @ParamTypesAnnotation({File.class})
        MethodInvoker<Void> setupDiskCache();
    }
}
