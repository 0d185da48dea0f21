/*
 * Declares two reflective views of ContentResolver: the static sContentService field, which holds
 * the content service interface, and the private mPackageName field of a resolver instance.
 * ContentResolver is public, so its target is given as a class literal through ClassArgsAnnotation
 * rather than by name.
 */
package com.seltatra.gaia.proxy.content;

import android.content.ContentResolver;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldNameAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ContentResolverInterfaces {

    @ClassArgsAnnotation(value = ContentResolver.class)
    @NativeProxyAnnotation
    public interface ContentServiceInterface extends ClassSource {

        @StaticFieldNameAnnotation(value = "sContentService")
        StaticFieldAccessor<IInterface> getContentService();

    }

    /**
     * Only a namespace: neither this interface nor NestedFieldsInterface extends ClassSource or
     * declares methods, and the field accessor sits two levels down.
     */
    public interface ContentResolverFieldsInterface  {

        interface NestedFieldsInterface {

            @ClassArgsAnnotation(value = ContentResolver.class)
            @NativeProxyAnnotation
            interface PackageNameFieldInterface extends ClassSource {

                // private final String mPackageName;
                @FieldNameAnnotation(value = "mPackageName")
                FieldAccessor<String> getPackageName();

            }
        }

    }

}
