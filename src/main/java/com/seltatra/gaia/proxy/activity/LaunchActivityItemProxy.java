/*
 * Declares reflective accessors for the private fields of the framework's LaunchActivityItem: its
 * ActivityInfo, Intent, saved state, configuration override, pending intents and results,
 * persistent state and forward flag. Each method's annotation names one field. Fields whose types
 * are hidden framework classes (CompatibilityInfo, ProfilerInfo, IVoiceInteractor, ReferrerIntent,
 * ResultInfo) are typed as Object or List of Object, so callers must cast the values they read.
 */
package com.seltatra.gaia.proxy.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;

import java.util.List;

/**
 * Outer holder only; it has no members of its own apart from the field interface below.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class LaunchActivityItemProxy {

    /**
     * Method names are not the field names; the string in each FieldNameAnnotation gives the
     * field. getIdent and isForward return the primitive-specific accessor types because mIdent is
     * an int and mIsForward a boolean.
     */
    @ClassNameAnnotation(value = "android.app.servertransaction.LaunchActivityItem")
    @NativeProxyAnnotation
    public interface LaunchActivityItemFields extends ClassSource {

        // private ActivityInfo mInfo;
        @FieldNameAnnotation("mInfo")
        FieldAccessor<ActivityInfo> getInfo();

        // private CompatibilityInfo mCompatInfo;
        @FieldNameAnnotation("mCompatInfo")
        FieldAccessor<Object> getCompatInfo();

        // private Intent mIntent;
        @FieldNameAnnotation("mIntent")
        FieldAccessor<Intent> getIntent();

        // private int mIdent;
        @FieldNameAnnotation("mIdent")
        IntFieldAccessor getIdent();

        // private Bundle mState;
        @FieldNameAnnotation("mState")
        FieldAccessor<Bundle> getState();

        // private String mReferrer;
        @FieldNameAnnotation("mReferrer")
        FieldAccessor<String> getReferrer();

        // private ProfilerInfo mProfilerInfo;
        @FieldNameAnnotation("mProfilerInfo")
        FieldAccessor<Object> getProfilerInfo();

        // private Configuration mOverrideConfig;
        @FieldNameAnnotation("mOverrideConfig")
        FieldAccessor<Configuration> getOverrideConfig();

        // private IVoiceInteractor mVoiceInteractor;
        @FieldNameAnnotation("mVoiceInteractor")
        FieldAccessor<Object> getVoiceInteractor();

        // private List<ReferrerIntent> mPendingNewIntents;
        @FieldNameAnnotation("mPendingNewIntents")
        FieldAccessor<List<Object>> getPendingNewIntents();

        // private List<ResultInfo> mPendingResults;
        @FieldNameAnnotation("mPendingResults")
        FieldAccessor<List<Object>> getPendingResults();

        // private PersistableBundle mPersistentState;
        @FieldNameAnnotation("mPersistentState")
        FieldAccessor<PersistableBundle> getPersistentState();

        // private boolean mIsForward;
        @FieldNameAnnotation("mIsForward")
        BooleanFieldAccessor isForward();

    }

}
