/*
 * Declares, as an annotated interface, the AutofillManager member that the accessor in
 * AutofillHolder implements: the instance field mService, read through a FieldAccessor.
 */
package com.seltatra.gaia.autofill;

import android.os.IInterface;
import android.view.autofill.AutofillManager;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class AutofillManagerTypes {

    /**
     * A class literal works here because AutofillManager is a public SDK class that is visible at
     * compile time, whereas the WebView interfaces name their classes by string.
     */
    @ClassArgsAnnotation(AutofillManager.class)
    @NativeProxyAnnotation
    interface AutofillManagerApi extends ClassSource {
        /**
         * This string must equal the one passed to FieldAccessor in AutofillHolder.
         */
        @FieldNameAnnotation("mService")
        FieldAccessor<IInterface> getService();
    }
}
