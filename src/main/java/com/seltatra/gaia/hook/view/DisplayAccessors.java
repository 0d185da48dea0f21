/*
 * Describes android.view.Display for reflective access, naming the class by a Class literal rather
 * than a string, and exposes its static sWindowManager field typed as IInterface. DisplayHooks
 * implements this with the same field name.
 */
package com.seltatra.gaia.hook.view;

import android.os.IInterface;
import android.view.Display;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
@ObfuscatedGroupAnnotation
public final class DisplayAccessors {

    @NativeProxyAnnotation
    @ClassArgsAnnotation(Display.class)
    public interface DisplayAccessor extends ClassSource {

        @StaticFieldAnnotation("sWindowManager")
        StaticFieldAccessor<IInterface> getWindowManager();
    }
}
