/*
 * Describes android.renderscript.RenderScript, named by Class literal, for reflective access to
 * its static setupDiskCache method, which takes one File. The invoker is typed Void, as for a
 * method with no result. RenderScriptHooks implements this with the same method name and parameter
 * list.
 */
package com.seltatra.gaia.hook.view;

import android.renderscript.RenderScript;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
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
public final class RenderScriptAccessors {
    @NativeProxyAnnotation
    @ClassArgsAnnotation(RenderScript.class)
    public interface RenderScriptAccessor extends ClassSource {

        @StaticMethodAnnotation("setupDiskCache")
        @ParamTypesAnnotation({File.class})
        MethodInvoker<Void> setupDiskCache();
    }
}
