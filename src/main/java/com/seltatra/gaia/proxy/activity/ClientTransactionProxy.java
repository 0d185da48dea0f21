/*
 * Describes two private fields of the framework's ClientTransaction for reflective access: the
 * list of callback items and the activity token. Only an interface is declared, and its
 * annotations name the target class and each field.
 */
package com.seltatra.gaia.proxy.activity;

import android.os.IBinder;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;

import java.util.List;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ClientTransactionProxy {

    /**
     * The target is named by string because ClientTransaction is not in the public SDK and has no
     * class literal. Callback items are typed as Object for the same reason.
     */
    @ClassNameAnnotation(value = "android.app.servertransaction.ClientTransaction")
    @NativeProxyAnnotation
    public interface ClientTransactionFields extends ClassSource {

        // private List<ClientTransactionItem> mActivityCallbacks;
        @FieldNameAnnotation(value = "mActivityCallbacks")
        FieldAccessor<List<Object>> getActivityCallbacks();

        // private IBinder mActivityToken;
        @FieldNameAnnotation("mActivityToken")
        FieldAccessor<IBinder> getActivityToken();

    }

}
