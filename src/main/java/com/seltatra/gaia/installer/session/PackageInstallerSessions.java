/*
 * Declares typed accessor views over fields of the framework classes
 * PackageInstaller.SessionParams and PackageInstaller.SessionInfo. Each nested view interface
 * names its target class by string through ClassNameAnnotation, and each method names one field by
 * string and returns an accessor typed for that field's value (int, long, float, boolean or an
 * object type). Two views bind the same SessionParams class and differ only in whether they
 * declare volumeUuid and grantedRuntimePermissions. The SessionInfo view adds a constructor
 * accessor alongside its field accessors, and none of the interfaces holds state of its own.
 */
package com.seltatra.gaia.installer.session;

import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;
import android.net.Uri;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.FloatFieldAccessor;
import com.seltatra.gaia.reflect.LongFieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

/**
 * Reflective field views over the PackageInstaller session classes.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class PackageInstallerSessions {

    /**
     * SessionParams view without the volumeUuid and grantedRuntimePermissions fields.
     */
    public interface SessionParamsBase {

        /**
         * Binds the same class string as SessionParamsView below, so the two views reach the same
         * SessionParams instances and differ only in the fields they declare.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageInstaller$SessionParams")
        public interface SessionParamsBaseView extends ClassSource {
            /**
             * @see PackageInstaller.SessionParams#mode
             */
            @FieldNameAnnotation("mode")
            public IntFieldAccessor getMode();

            /**
             * The field name comes from the annotation string, not the method name, so renaming a
             * method leaves the bound field unchanged while editing the string changes it.
             */
            @FieldNameAnnotation("sizeBytes")
            public LongFieldAccessor getSizeBytes();

            @FieldNameAnnotation("appPackageName")
            public FieldAccessor<String> getAppPackageName();

            /**
             * Typed as Bitmap, so values read or written through it are Bitmap references.
             */
            @FieldNameAnnotation("appIcon")
            public FieldAccessor<Bitmap> getAppIcon();

            @FieldNameAnnotation("appLabel")
            public FieldAccessor<String> getAppLabel();

            /**
             * originatingUri and referrerUri are both Uri-typed, matching the android.net.Uri
             * import.
             */
            @FieldNameAnnotation("originatingUri")
            public FieldAccessor<Uri> getOriginatingUri();

            @FieldNameAnnotation("referrerUri")
            public FieldAccessor<Uri> getReferrerUri();

            @FieldNameAnnotation("abiOverride")
            public FieldAccessor<String> getAbiOverride();

            @FieldNameAnnotation("installLocation")
            public IntFieldAccessor getInstallLocation();

            @FieldNameAnnotation("installFlags")
            public IntFieldAccessor getInstallFlags();

            /**
             * A long accessor, like sizeBytes, so this field is handled as a 64-bit value rather
             * than through a generic object accessor.
             */
            @FieldNameAnnotation("appIconLastModified")
            public LongFieldAccessor getAppIconLastModified();
        }
    }


    /**
     * Holds the fuller SessionParams view, which declares every field of the base view plus
     * volumeUuid and grantedRuntimePermissions.
     */
    public interface SessionParamsHolder {
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageInstaller$SessionParams")
        public interface SessionParamsView extends ClassSource {
            /**
             * @see PackageInstaller.SessionParams#mode
             */
            @FieldNameAnnotation("mode")
            public IntFieldAccessor getMode();

            @FieldNameAnnotation("sizeBytes")
            public LongFieldAccessor getSizeBytes();

            @FieldNameAnnotation("appPackageName")
            public FieldAccessor<String> getAppPackageName();

            @FieldNameAnnotation("appIcon")
            public FieldAccessor<Bitmap> getAppIcon();

            @FieldNameAnnotation("appLabel")
            public FieldAccessor<String> getAppLabel();

            @FieldNameAnnotation("originatingUri")
            public FieldAccessor<Uri> getOriginatingUri();

            @FieldNameAnnotation("referrerUri")
            public FieldAccessor<Uri> getReferrerUri();

            @FieldNameAnnotation("abiOverride")
            public FieldAccessor<String> getAbiOverride();

            @FieldNameAnnotation("installLocation")
            public IntFieldAccessor getInstallLocation();

            @FieldNameAnnotation("installFlags")
            public IntFieldAccessor getInstallFlags();

            /**
             * Declared only in this view, so code that depends on volumeUuid must use
             * SessionParamsView rather than SessionParamsBaseView.
             */
            @FieldNameAnnotation("volumeUuid")
            public FieldAccessor<String> getVolumeUuid();

            @FieldNameAnnotation("appIconLastModified")
            public LongFieldAccessor getAppIconLastModified();

            /**
             * Typed as String[], so the accessor carries the whole array reference rather than
             * single elements.
             */
            @FieldNameAnnotation("grantedRuntimePermissions")
            public FieldAccessor<String[]> getGrantedRuntimePermissions();
        }
    }

    public interface SessionInfoHolder {

        /**
         * Binds PackageInstaller$SessionInfo, a different class from the two SessionParams views,
         * although several field names repeat (mode, sizeBytes, appPackageName, appIcon,
         * appLabel).
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageInstaller$SessionInfo")
        public interface SessionInfoView extends ClassSource {
            /**
             * @see PackageInstaller.SessionInfo#sessionId
             */
            @FieldNameAnnotation("sessionId")
            public IntFieldAccessor getSessionId();

            @FieldNameAnnotation("installerPackageName")
            public FieldAccessor<String> getInstallerPackageName();

            /**
             * @see PackageInstaller.SessionInfo#progress
             */
            @FieldNameAnnotation("progress")
            public FloatFieldAccessor getProgress();

            /**
             * Boolean fields use BooleanFieldAccessor, while most other object fields use the
             * generic FieldAccessor.
             */
            @FieldNameAnnotation("active")
            public BooleanFieldAccessor getActive();

            @FieldNameAnnotation("mode")
            public IntFieldAccessor getMode();

            @FieldNameAnnotation("resolvedBaseCodePath")
            public FieldAccessor<String> getResolvedBaseCodePath();

            @FieldNameAnnotation("sizeBytes")
            public LongFieldAccessor getSizeBytes();

            @FieldNameAnnotation("appPackageName")
            public FieldAccessor<String> getAppPackageName();

            @FieldNameAnnotation("appIcon")
            public FieldAccessor<Bitmap> getAppIcon();

            /**
             * Typed CharSequence here, whereas both SessionParams views type appLabel as String,
             * so values moved between the two classes may need converting.
             */
            @FieldNameAnnotation("appLabel")
            public FieldAccessor<CharSequence> getAppLabel();

            /**
             * The method name carries an "is" prefix, but the field it binds is the one named in
             * the annotation string, "sealed".
             */
            @FieldNameAnnotation("sealed")
            public BooleanFieldAccessor isSealed();

            /**
             * Unlike every other method here, this one carries StartMethodAnnotation instead of a
             * field name and returns a ConstructorAccessor typed to PackageInstaller.SessionInfo.
             */
            @StartMethodAnnotation
            public ConstructorAccessor<PackageInstaller.SessionInfo> toSessionInfo();
        }
    }
}
