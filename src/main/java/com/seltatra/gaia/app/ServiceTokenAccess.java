/*
 * Declares the lookup for the private binder token field of android.app.Service.
 * ServiceBinderAccess.ServiceRef implements this interface by hand, building its accessor from the
 * same class and field name. Changing the name here alone therefore does not change that
 * implementation.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;

import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ServiceTokenAccess {

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.Service")
    public interface ServiceTokenRef extends ClassSource {
        @FieldNameAnnotation("mToken")
        FieldAccessor<IBinder> getToken();
    }
}
