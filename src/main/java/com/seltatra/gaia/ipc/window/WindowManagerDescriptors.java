/*
 * Describes, by annotation only, two alternative holder classes under different package paths that
 * both expose a static sWindowManager field typed as IInterface. Each interface names its class
 * and declares one accessor for that field.
 */
package com.seltatra.gaia.ipc.window;

import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ProxyAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class WindowManagerDescriptors {


    @ProxyAnnotation
    @ClassNameAnnotation("com.android.internal.policy.PhoneWindow$WindowManagerHolder")
    public interface WindowManagerHolderService extends ClassSource {
        /**
         * Field sWindowManager, read through StaticFieldAccessor and typed as IInterface.
         */
        @FieldNameAnnotation("sWindowManager")
        StaticFieldAccessor<IInterface> getWindowManager();
    }

    /**
     * Same accessor as WindowManagerHolderService, bound to the holder class under the policy.impl
     * package path instead.
     */
    @ProxyAnnotation
    @ClassNameAnnotation("com.android.internal.policy.impl.PhoneWindow$WindowManagerHolder")
    public interface WindowManagerImplHolderService extends ClassSource {
        /**
         * Uses the same field name as the other interface, so both classes are read the same way.
         */
        @FieldNameAnnotation("sWindowManager")
        StaticFieldAccessor<IInterface> getWindowManager();
    }
}
