/*
 * Declares the one Toast member that the accessor in ToastHolder implements: the static field
 * sService, typed as a binder interface.
 */
package com.seltatra.gaia.widget;

import android.os.IInterface;
import android.widget.Toast;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ToastTypes {
    /**
     * This class literal names the same Toast class as the LazyClassRef in ToastHolder, so the
     * interface and its implementation resolve the same type.
     */
    @ClassArgsAnnotation(Toast.class)
    @NativeProxyAnnotation
    public interface ToastServiceApi extends ClassSource {
        /**
         * A static field pairs with StaticFieldAccessor; the name must equal the holder's lookup
         * string.
         */
        @StaticFieldAnnotation("sService")
        StaticFieldAccessor<IInterface> getService();
    }
}
