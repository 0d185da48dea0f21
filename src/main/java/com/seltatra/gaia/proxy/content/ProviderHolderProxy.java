/*
 * Declares reflective accessors for the four public fields of the hidden ContentProviderHolder:
 * the provider's ProviderInfo, its provider interface, the connection binder and the
 * noReleaseNeeded flag. The provider's interface type is hidden, so it is typed as IInterface. The
 * boolean field uses BooleanFieldAccessor.
 */
package com.seltatra.gaia.proxy.content;

import android.content.pm.ProviderInfo;
import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ProviderHolderProxy {

    /**
     * The holder class is named by string because it is not part of the public SDK.
     */
    @ClassNameAnnotation(value = "android.app.ContentProviderHolder")
    @NativeProxyAnnotation
    public interface ProviderHolderFields extends ClassSource {

        // final public ProviderInfo info;
        @FieldNameAnnotation(value = "info")
        FieldAccessor<ProviderInfo> getInfo();

        // public IContentProvider provider;
        @FieldNameAnnotation(value = "provider")
        FieldAccessor<IInterface> getProvider();

        // public IBinder connection;
        @FieldNameAnnotation(value = "connection")
        FieldAccessor<IBinder> getConnection();

        // public boolean noReleaseNeeded;
        @FieldNameAnnotation(value = "noReleaseNeeded")
        BooleanFieldAccessor isNoReleaseNeeded();


    }

}
