/*
 * Supplies reflection handles for hidden ApplicationInfo members, split into groups that each
 * implement one interface from ApplicationInfoReflect. Every group holds a LazyClassRef to
 * ApplicationInfo and one SupplierLazy per member. A getter returns that lazy's value, whose
 * supplier builds a FieldAccessor, IntFieldAccessor, LongFieldAccessor or InstanceMethodInvoker
 * from getTargetClass() and a member name. The names and parameter types written here have to
 * agree with the annotations on the matching interface methods, since both describe the same
 * member. Callers go through the static fields, for example
 * ApplicationInfoAccessor.cpuAbi.getPrimaryCpuAbi().
 */
package com.seltatra.gaia.installer.session;

import android.content.pm.ApplicationInfo;
import android.content.pm.SharedLibraryInfo;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.LongFieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

import java.util.List;

/**
 * Lazily resolved reflection handles for hidden {@link ApplicationInfo} members.
 */
@KeepAnnotation
public final class ApplicationInfoAccessor {

    /**
     * Each static field holds the one instance of its group that callers share, so every caller
     * reaches the same lazies. The fields are not final, so assigning a new instance sends all
     * later calls to the new instance's lazies instead of the old ones.
     */
    public static CpuAbiImpl cpuAbi = new CpuAbiImpl();

    public static DataDirProtectedImpl dataDirProtected = new DataDirProtectedImpl();

    public static DataDirEncryptedImpl dataDirEncrypted = new DataDirEncryptedImpl();

    public static SandboxVersionImpl sandboxVersion = new SandboxVersionImpl();

    public static VersionCodeImpl versionCode = new VersionCodeImpl();

    public static VersionImpl version = new VersionImpl();

    public static SharedLibrariesImpl sharedLibraries = new SharedLibrariesImpl();

    /**
     * Exposes sharedLibraryInfos as a FieldAccessor typed List<SharedLibraryInfo>. The type
     * argument only shapes what callers see at compile time, because generic types are erased at
     * run time.
     */
    @NativeProxyAnnotation
    public static final class SharedLibrariesImpl implements ApplicationInfoReflect.SharedLibrariesRef {
        /**
         * Instance field initialisers run top to bottom, so targetClassRef is already set when any
         * supplier below calls getTargetClass(). If it were declared under them, it would still be
         * null for a supplier that ran during construction. Every group in this file keeps this
         * order.
         */
        private LazyClassRef targetClassRef = new LazyClassRef(ApplicationInfo.class);
        /**
         * The supplier reads the class through this.getTargetClass() rather than naming
         * ApplicationInfo.class again, so every handle in the group goes through the one
         * LazyClassRef held by this instance.
         */
        private SupplierLazy<FieldAccessor<List<SharedLibraryInfo>>> sharedLibraryInfos = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "sharedLibraryInfos")
        );

        /**
         * Returns the value of this instance's single SupplierLazy for the field, so repeated
         * calls on the same instance read the same lazy.
         */
        @Override
        public FieldAccessor<List<SharedLibraryInfo>> getSharedLibraryInfos() {
            return sharedLibraryInfos.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }
    }

    /**
     * Pairs the method setVersionCode(long) with the long field longVersionCode. Both are used on
     * ApplicationInfo instances.
     */
    @NativeProxyAnnotation
    public final static class VersionImpl implements ApplicationInfoReflect.VersionRef {
        private LazyClassRef targetClassRef = new LazyClassRef(ApplicationInfo.class);
        private SupplierLazy<InstanceMethodInvoker<Void>> setVersionCode = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(this.getTargetClass(), "setVersionCode", long.class)
        );
        private SupplierLazy<LongFieldAccessor> longVersionCode = new SupplierLazy<>(
                () -> new LongFieldAccessor(this.getTargetClass(), "longVersionCode")
        );

        /**
         * Despite its name this returns the invoker and calls nothing; the caller invokes it on an
         * ApplicationInfo to set the value.
         */
        @Override
        public InstanceMethodInvoker<Void> setVersionCode() {
            return setVersionCode.get();
        }

        @Override
        public LongFieldAccessor getLongVersionCode() {
            return longVersionCode.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }
    }

    /**
     * Covers the int field versionCode, so it uses IntFieldAccessor, whereas VersionImpl reaches
     * the long field through LongFieldAccessor.
     */
    @NativeProxyAnnotation
    public final static class VersionCodeImpl implements ApplicationInfoReflect.VersionCodeRef {
        private LazyClassRef targetClassRef = new LazyClassRef(ApplicationInfo.class);
        private SupplierLazy<IntFieldAccessor> versionCode = new SupplierLazy<>(
                () -> new IntFieldAccessor(this.getTargetClass(), "versionCode")
        );

        @Override
        public IntFieldAccessor getVersionCode() {
            return versionCode.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }
    }

    /**
     * Single int handle for targetSandboxVersion, reached through IntFieldAccessor.
     */
    @NativeProxyAnnotation
    public final static class SandboxVersionImpl implements ApplicationInfoReflect.SandboxVersionRef {
        private LazyClassRef targetClassRef = new LazyClassRef(ApplicationInfo.class);
        private SupplierLazy<IntFieldAccessor> targetSandboxVersion = new SupplierLazy<>(
                () -> new IntFieldAccessor(this.getTargetClass(), "targetSandboxVersion")
        );

        @Override
        public IntFieldAccessor getTargetSandboxVersion() {
            return targetSandboxVersion.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }
    }

    /**
     * Two String path fields. The getters are in a different order from the interface's
     * declarations, which has no effect on overriding.
     */
    @NativeProxyAnnotation
    public final static class DataDirEncryptedImpl implements ApplicationInfoReflect.DataDirEncryptedRef {
        private LazyClassRef targetClassRef = new LazyClassRef(ApplicationInfo.class);
        private SupplierLazy<FieldAccessor<String>> deviceEncryptedDataDir = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "deviceEncryptedDataDir")
        );
        private SupplierLazy<FieldAccessor<String>> credentialEncryptedDataDir = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "credentialEncryptedDataDir")
        );

        @Override
        public FieldAccessor<String> getCredentialEncryptedDataDir() {
            return credentialEncryptedDataDir.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }

        @Override
        public FieldAccessor<String> getDeviceEncryptedDataDir() {
            return deviceEncryptedDataDir.get();
        }
    }

    /**
     * Mixes two String path handles with one int handle, because DataDirProtectedRef declares all
     * three together.
     */
    @NativeProxyAnnotation
    public final static class DataDirProtectedImpl implements ApplicationInfoReflect.DataDirProtectedRef {
        private LazyClassRef targetClassRef = new LazyClassRef(ApplicationInfo.class);
        /**
         * Protected data-dir paths are grouped with networkSecurityConfigRes. That field is
         * reached through IntFieldAccessor, unlike the two String fields.
         */
        private SupplierLazy<FieldAccessor<String>> deviceProtectedDataDir = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "deviceProtectedDataDir")
        );
        private SupplierLazy<FieldAccessor<String>> credentialProtectedDataDir = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "credentialProtectedDataDir")
        );
        private SupplierLazy<IntFieldAccessor> networkSecurityConfigRes = new SupplierLazy<>(
                () -> new IntFieldAccessor(this.getTargetClass(), "networkSecurityConfigRes")
        );

        @Override
        public FieldAccessor<String> getCredentialProtectedDataDir() {
            return credentialProtectedDataDir.get();
        }

        @Override
        public IntFieldAccessor getNetworkSecurityConfigRes() {
            return networkSecurityConfigRes.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }

        @Override
        public FieldAccessor<String> getDeviceProtectedDataDir() {
            return deviceProtectedDataDir.get();
        }
    }

    /**
     * Holds seven handles: five String fields and two String[] fields for split source
     * directories. Each getter touches only its own lazy.
     */
    @NativeProxyAnnotation
    public final static class CpuAbiImpl implements ApplicationInfoReflect.CpuAbiRef {
        private LazyClassRef targetClassRef = new LazyClassRef(ApplicationInfo.class);
        private SupplierLazy<FieldAccessor<String>> secondaryNativeLibraryDir = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "secondaryNativeLibraryDir")
        );

        private SupplierLazy<FieldAccessor<String>> scanSourceDir = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "scanSourceDir")
        );

        private SupplierLazy<FieldAccessor<String>> primaryCpuAbi = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "primaryCpuAbi")
        );

        /**
         * The type argument String[] mirrors the FieldAccessor<String[]> return type declared for
         * getSplitSourceDirs in CpuAbiRef.
         */
        private SupplierLazy<FieldAccessor<String[]>> splitSourceDirs = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "splitSourceDirs")
        );

        private SupplierLazy<FieldAccessor<String[]>> splitPublicSourceDirs = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "splitPublicSourceDirs")
        );

        private SupplierLazy<FieldAccessor<String>> scanPublicSourceDir = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "scanPublicSourceDir")
        );

        private SupplierLazy<FieldAccessor<String>> secondaryCpuAbi = new SupplierLazy<>(
                () -> new FieldAccessor<>(this.getTargetClass(), "secondaryCpuAbi")
        );

        @Override
        public FieldAccessor<String> getSecondaryNativeLibraryDir() {
            return secondaryNativeLibraryDir.get();
        }

        @Override
        public FieldAccessor<String> getScanSourceDir() {
            return scanSourceDir.get();
        }

        @Override
        public FieldAccessor<String> getPrimaryCpuAbi() {
            return primaryCpuAbi.get();
        }

        @Override
        public FieldAccessor<String[]> getSplitSourceDirs() {
            return splitSourceDirs.get();
        }

        @Override
        public FieldAccessor<String[]> getSplitPublicSourceDirs() {
            return splitPublicSourceDirs.get();
        }

        @Override
        public FieldAccessor<String> getScanPublicSourceDir() {
            return scanPublicSourceDir.get();
        }

        @Override
        public FieldAccessor<String> getSecondaryCpuAbi() {
            return secondaryCpuAbi.get();
        }

        /**
         * All seven suppliers above read the class from here.
         */
        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }

    }


}
