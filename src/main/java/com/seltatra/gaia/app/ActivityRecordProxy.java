/*
 * Declares field accessors on android.app.Activity for its private state: activity info, token,
 * embedded id, result code and data, finished flag and parent. The class is named by string, and
 * each field is named by its exact framework name. Int and boolean fields get primitive accessor
 * types; every other field gets a generic FieldAccessor typed to its value.
 */
package com.seltatra.gaia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;

/**
 * Field accessors for android.app.Activity.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ActivityRecordProxy {

    @ClassNameAnnotation(value = "android.app.Activity")
    @NativeProxyAnnotation
    public interface ActivityRecordFields extends ClassSource {

        /**
         * The type parameter must agree with the field's declared type, or callers will get a cast
         * failure on read.
         */
        @FieldNameAnnotation("mActivityInfo")
        FieldAccessor<ActivityInfo> getActivityInfo();

        @FieldNameAnnotation("mToken")
        FieldAccessor<IBinder> getToken();

        @FieldNameAnnotation("mEmbeddedID")
        FieldAccessor<String> getEmbeddedId();

        /**
         * An int field, so it uses IntFieldAccessor rather than FieldAccessor<Integer>.
         */
        @FieldNameAnnotation("mResultCode")
        IntFieldAccessor getResultCode();

        @FieldNameAnnotation("mResultData")
        FieldAccessor<Intent> getResultData();

        /**
         * A boolean field bound with BooleanFieldAccessor; the method is named isFinished although
         * it binds mFinished.
         */
        @FieldNameAnnotation("mFinished")
        BooleanFieldAccessor isFinished();

        /**
         * Typed as Activity, since the parent is itself an Activity.
         */
        @FieldNameAnnotation("mParent")
        FieldAccessor<Activity> getParent();
    }
}
