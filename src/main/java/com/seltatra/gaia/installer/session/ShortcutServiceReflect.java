/*
 * Describes the static asInterface(IBinder) method of the hidden IShortcutService$Stub class. It
 * is wrapped in a holder interface so that an implementing holder can name ShortcutServiceRef
 * without qualification.
 */
package com.seltatra.gaia.installer.session;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ShortcutServiceReflect {
    public interface ShortcutServiceHolder {
        @ClassNameAnnotation("android.content.pm.IShortcutService$Stub")
        @NativeProxyAnnotation
        interface ShortcutServiceRef extends ClassSource {
            /**
             * A static method, so no receiver instance is involved, and the result is typed only
             * as IInterface.
             */
            @StaticMethodAnnotation("asInterface")
            @ParamTypesAnnotation({IBinder.class})
            MethodInvoker<IInterface> getAsInterface();
        }
    }
}
