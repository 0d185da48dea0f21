/*
 * Binds the String field accessId of android.accounts.Account to a FieldAccessor, declared on a
 * nested interface that extends ClassSource, so the target class and the field are named by
 * annotation values rather than by compile-time references.
 */
package com.seltatra.gaia.account.proxy;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class AccountAccessIdProxy {


    @ClassNameAnnotation("android.accounts.Account")
    @NativeProxyAnnotation
    interface AccountAccessIdApi extends ClassSource {

        @FieldNameAnnotation("accessId")
        FieldAccessor<String> accessId();



    }


}
