/*
 * Declares reflective accessors for seven private final fields of SyncRequest: the extras Bundle,
 * the authority, the target Account, the periodic and authority flags, and the run and flex times
 * in seconds. Each field's type decides its accessor: objects use FieldAccessor, booleans
 * BooleanFieldAccessor and longs LongFieldAccessor.
 */
package com.seltatra.gaia.proxy.content;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.SyncRequest;
import android.os.Build;
import android.os.Bundle;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.LongFieldAccessor;

/**
 * TargetApi KITKAT tells lint that the SyncRequest references here are meant for API 19 and above.
 * It adds no runtime check, so callers must guard on the SDK level themselves.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class SyncRequestInterfaces {

    /**
     * SyncRequest is public, so it is given as a class literal. The fields themselves are private
     * and are reached only through these accessors.
     */
    @ClassArgsAnnotation(SyncRequest.class)
    @NativeProxyAnnotation
    public interface SyncRequestFields extends ClassSource {

        // final private Bundle mExtras;
        @FieldNameAnnotation("mExtras")
        FieldAccessor<Bundle> getExtras();

        // final private String mAuthority;
        @FieldNameAnnotation("mAuthority")
        FieldAccessor<String> getAuthority();

        // final private Account mAccountToSync;
        @FieldNameAnnotation("mAccountToSync")
        FieldAccessor<Account> getAccountToSync();

        // final private boolean mIsPeriodic;
        @FieldNameAnnotation("mIsPeriodic")
        BooleanFieldAccessor isPeriodic();

        // final private boolean mIsAuthority;
        @FieldNameAnnotation("mIsAuthority")
        BooleanFieldAccessor isAuthority();

        // final private long mSyncRunTimeSecs;
        @FieldNameAnnotation("mSyncRunTimeSecs")
        LongFieldAccessor getSyncRunTimeSecs();

        // final private long mSyncFlexTimeSecs;
        @FieldNameAnnotation("mSyncFlexTimeSecs")
        LongFieldAccessor getSyncFlexTimeSecs();

    }

}
