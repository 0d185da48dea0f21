/*
 * Maps four private fields of the framework result record to typed accessors. The two codes are
 * read through int accessors, and the string and the Intent through generic ones. Unlike its
 * sibling holders, this one carries NativeInfoAnnotation instead of NativeProxyAnnotation.
 */
package com.seltatra.gaia.app;

import android.content.Intent;

import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.IntFieldAccessor;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeInfoAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ResultInfoAccess {

    @NativeInfoAnnotation
    @ClassNameAnnotation("android.app.ResultInfo")
    public interface ResultInfoRef extends ClassSource {
        @FieldNameAnnotation("mResultWho")
        FieldAccessor<String> getResultWho();

        @FieldNameAnnotation("mResultCode")
        IntFieldAccessor getResultCode();

        @FieldNameAnnotation("mRequestCode")
        IntFieldAccessor getRequestCode();

        @FieldNameAnnotation("mData")
        FieldAccessor<Intent> getData();
    }

}
