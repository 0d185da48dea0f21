/*
 * Declares, for each group of hidden ApplicationInfo members, an interface whose methods name the
 * member through annotations and return the accessor type that reaches it. @ClassArgsAnnotation
 * gives the owner as the class literal ApplicationInfo.class, and each interface extends
 * ClassSource for getTargetClass(). ApplicationInfoAccessor implements every interface and repeats
 * the same names and parameter types in code, so a rename has to be made in both files. The
 * interfaces have package access, so their implementations must sit in this package.
 */
package com.seltatra.gaia.installer.session;

import android.content.pm.ApplicationInfo;
import android.content.pm.SharedLibraryInfo;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.LongFieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

import java.util.List;

/**
 * Reflection descriptions of hidden {@link ApplicationInfo} members.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ApplicationInfoReflect {
    /**
     * ApplicationInfo is a public SDK class, so it is given as a class literal here, unlike the
     * hidden classes that other files in this package name by string.
     */
    @ClassArgsAnnotation(ApplicationInfo.class)
    @NativeProxyAnnotation
    interface SharedLibrariesRef extends ClassSource {
        @FieldNameAnnotation("sharedLibraryInfos")
        FieldAccessor<List<SharedLibraryInfo>> getSharedLibraryInfos();
    }

    @ClassArgsAnnotation(ApplicationInfo.class)
    @NativeProxyAnnotation
    interface VersionRef extends ClassSource {
        @MethodNameAnnotation("setVersionCode")
        @ParamTypesAnnotation(long.class)
        InstanceMethodInvoker<Void> setVersionCode();

        @FieldNameAnnotation("longVersionCode")
        LongFieldAccessor getLongVersionCode();
    }

    @ClassArgsAnnotation(ApplicationInfo.class)
    @NativeProxyAnnotation
    interface VersionCodeRef extends ClassSource {
        /**
         * An int field, hence IntFieldAccessor; its long counterpart is longVersionCode in
         * VersionRef.
         */
        @FieldNameAnnotation("versionCode")
        IntFieldAccessor getVersionCode();
    }

    @ClassArgsAnnotation(ApplicationInfo.class)
    @NativeProxyAnnotation
    interface SandboxVersionRef extends ClassSource {
        @FieldNameAnnotation("targetSandboxVersion")
        IntFieldAccessor getTargetSandboxVersion();
    }

    @ClassArgsAnnotation(ApplicationInfo.class)
    @NativeProxyAnnotation
    interface DataDirEncryptedRef extends ClassSource {
        @FieldNameAnnotation("deviceEncryptedDataDir")
        FieldAccessor<String> getDeviceEncryptedDataDir();

        @FieldNameAnnotation("credentialEncryptedDataDir")
        FieldAccessor<String> getCredentialEncryptedDataDir();
    }

    @ClassArgsAnnotation(ApplicationInfo.class)
    @NativeProxyAnnotation
    interface DataDirProtectedRef extends ClassSource {
        @FieldNameAnnotation("deviceProtectedDataDir")
        FieldAccessor<String> getDeviceProtectedDataDir();

        @FieldNameAnnotation("credentialProtectedDataDir")
        FieldAccessor<String> getCredentialProtectedDataDir();

        @FieldNameAnnotation("networkSecurityConfigRes")
        IntFieldAccessor getNetworkSecurityConfigRes();
    }

    /**
     * The declaration order here differs from CpuAbiImpl. Implementations match by method
     * signature, so the order carries no meaning.
     */
    @ClassArgsAnnotation(ApplicationInfo.class)
    @NativeProxyAnnotation
    interface CpuAbiRef extends ClassSource {

        @FieldNameAnnotation("primaryCpuAbi")
        FieldAccessor<String> getPrimaryCpuAbi();

        @FieldNameAnnotation("secondaryCpuAbi")
        FieldAccessor<String> getSecondaryCpuAbi();

        @FieldNameAnnotation("splitSourceDirs")
        FieldAccessor<String[]> getSplitSourceDirs();

        @FieldNameAnnotation("splitPublicSourceDirs")
        FieldAccessor<String[]> getSplitPublicSourceDirs();

        @FieldNameAnnotation("secondaryNativeLibraryDir")
        FieldAccessor<String> getSecondaryNativeLibraryDir();

        @FieldNameAnnotation("scanSourceDir")
        FieldAccessor<String> getScanSourceDir();

        @FieldNameAnnotation("scanPublicSourceDir")
        FieldAccessor<String> getScanPublicSourceDir();
    }
}
