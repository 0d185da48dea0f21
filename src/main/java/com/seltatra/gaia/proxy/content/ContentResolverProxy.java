/*
 * Implements ContentResolverInterfaces with two independent entry points. instance is a
 * ContentServiceProxy that exposes a static accessor for ContentResolver.sContentService.
 * contentServiceProxy is a ContentResolverFieldsProxy whose nested chain, nestedFieldsProxy then
 * packageNameFieldProxy, ends in an accessor for the per-instance mPackageName field. Both target
 * the public ContentResolver class, passed to LazyClassRef as a literal.
 */
package com.seltatra.gaia.proxy.content;

import android.content.ContentResolver;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
public final class ContentResolverProxy {

    public static final class ContentResolverFieldsProxy implements ContentResolverInterfaces.ContentResolverFieldsInterface {

        /**
         * Mirrors the nested interface layout; each level creates the next one as a public field
         * when it is constructed.
         */
        public static final class NestedFieldsProxy implements ContentResolverInterfaces.ContentResolverFieldsInterface.NestedFieldsInterface {

            @NativeProxyAnnotation
            public static final class PackageNameFieldImpl implements ContentResolverInterfaces.ContentResolverFieldsInterface.NestedFieldsInterface.PackageNameFieldInterface {

                private LazyClassRef contentResolverClass = new LazyClassRef(ContentResolver.class);

                /**
                 * This is an instance field accessor, so reading or writing needs a
                 * ContentResolver object. The name string must match the FieldNameAnnotation on
                 * the interface.
                 */
                private SupplierLazy<FieldAccessor<String>> packageNameHolder = new SupplierLazy<>(
                        () -> new FieldAccessor<>(getTargetClass(), "mPackageName")
                );

                @Override
                public FieldAccessor<String> getPackageName() {
                    return packageNameHolder.get();
                }

                @Override
                public Class getTargetClass() {
                    return contentResolverClass.get();
                }
            }

            public PackageNameFieldImpl packageNameFieldProxy = new PackageNameFieldImpl();
        }

        public NestedFieldsProxy nestedFieldsProxy = new NestedFieldsProxy();

    }

    @NativeProxyAnnotation
    public static final class ContentServiceProxy implements ContentResolverInterfaces.ContentServiceInterface {

        private LazyClassRef contentResolverClass = new LazyClassRef(ContentResolver.class);

        /**
         * This is a static field accessor, so no ContentResolver instance is needed to read or
         * replace sContentService.
         */
        private SupplierLazy<StaticFieldAccessor<IInterface>> contentServiceHolder = new SupplierLazy<>(
                () -> new StaticFieldAccessor<>(getTargetClass(), "sContentService")
        );

        @Override
        public Class getTargetClass() {
            return contentResolverClass.get();
        }

        @Override
        public StaticFieldAccessor<IInterface> getContentService() {
            return contentServiceHolder.get();
        }
    }

    public static ContentServiceProxy instance = new ContentServiceProxy();

    /**
     * Holds the mPackageName path:
     * contentServiceProxy.nestedFieldsProxy.packageNameFieldProxy.getPackageName().
     */
    public static ContentResolverFieldsProxy contentServiceProxy = new ContentResolverFieldsProxy();
}
