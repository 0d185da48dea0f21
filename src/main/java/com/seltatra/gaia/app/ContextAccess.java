/*
 * Groups typed accessors for private fields and one method of the framework context
 * implementation, each keyed by a member name string. All five interfaces name the same class on
 * their own, so a caller can bind just the group it needs. The interfaces hold no logic, and none
 * depends on another being used first.
 */
package com.seltatra.gaia.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;

import java.io.File;

/**
 * android.app.ContextImpl
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ContextAccess {

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.ContextImpl")
    public interface ContextImplInfo extends ClassSource {
        @FieldNameAnnotation("mPackageManager")
        FieldAccessor<PackageManager> getPackageManager();

        @FieldNameAnnotation("mOuterContext")
        FieldAccessor<Context> getOuterContext();

        /**
         * This accessor is typed as Object, so callers get no static type for the field and must
         * cast or reflect further themselves.
         */
        @FieldNameAnnotation("mPackageInfo")
        FieldAccessor<Object> getPackageInfo();

        @FieldNameAnnotation("mBasePackageName")
        FieldAccessor<String> getBasePackageName();

        /**
         * This is an instance method, so the invoker needs a ContextImpl receiver when it is
         * called.
         */
        @MethodNameAnnotation("getReceiverRestrictedContext")
        InstanceMethodInvoker<Context> getRestrictedReceiverContext();
    }

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.ContextImpl")
    public interface ContextImplServiceCache extends ClassSource {
        /**
         * The cache is exposed as a plain Object array, so the element types are not checked at
         * compile time.
         */
        @FieldNameAnnotation("mServiceCache")
        FieldAccessor<Object[]> getServiceCache();
    }

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.ContextImpl")
    public interface ContextImplDirs extends ClassSource {
        @FieldNameAnnotation("mFilesDir")
        FieldAccessor<File> getFilesDir();

        @FieldNameAnnotation("mPreferencesDir")
        FieldAccessor<File> getPreferencesDir();

        @FieldNameAnnotation("mCacheDir")
        FieldAccessor<File> getCacheDir();

        @FieldNameAnnotation("mDatabasesDir")
        FieldAccessor<File> getDatabasesDir();

        /**
         * The rest of this group reads File directories, but this entry reads the op package name
         * as a String.
         */
        @FieldNameAnnotation("mOpPackageName")
        FieldAccessor<String> getOpPackageName();
    }

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.ContextImpl")
    public interface ContextImplExtraDirs extends ClassSource {
        @FieldNameAnnotation("mCodeCacheDir")
        FieldAccessor<File> getCodeCacheDir();

        @FieldNameAnnotation("mNoBackupFilesDir")
        FieldAccessor<File> getNoBackupFilesDir();

        /**
         * Unlike the File entries in this group, this field is read as a UserHandle.
         */
        @FieldNameAnnotation("mUser")
        FieldAccessor<UserHandle> getUser();
    }

    /**
     * This interface declares no members, so it only names the target class; anything it offers
     * comes from ClassSource.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.ContextImpl")
    public interface ContextImplMarker extends ClassSource {
    }

}
