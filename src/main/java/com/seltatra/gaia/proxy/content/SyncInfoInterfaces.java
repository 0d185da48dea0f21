/*
 * Declares a reflective view of SyncInfo with three members. The first is its constructor taking
 * int, Account, String and long. The second is the static REDACTED_ACCOUNT field, which holds an
 * Account, and the third is the per-instance authorityId int field. SyncInfoProxy implements it,
 * repeating the same names and parameter types.
 */
package com.seltatra.gaia.proxy.content;

import android.accounts.Account;
import android.content.SyncInfo;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.annotation.StaticFieldNameAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class SyncInfoInterfaces {

    @ClassArgsAnnotation(value = SyncInfo.class)
    @NativeProxyAnnotation
    public interface SyncInfoInterface extends ClassSource {

        /**
         * StartMethodAnnotation with ParamTypesAnnotation selects a constructor by exact signature
         * rather than a named method.
         */
        @StartMethodAnnotation
        @ParamTypesAnnotation({int.class, Account.class, String.class, long.class})
        ConstructorAccessor<SyncInfo> getSyncInfoCtor();

        @StaticFieldNameAnnotation(value = "REDACTED_ACCOUNT")
        StaticFieldAccessor<Account> getAccount();

        /**
         * authorityId is a primitive int, hence IntFieldAccessor rather than the generic
         * FieldAccessor.
         */
        @FieldNameAnnotation(value = "authorityId")
        IntFieldAccessor getAuthorityId();

    }
}
