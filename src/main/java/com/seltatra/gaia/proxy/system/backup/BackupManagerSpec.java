/*
 * Declares the binding for the hidden android.app.backup.IBackupManager interface and its nested
 * Stub. The Stub's single member is an invoker for the static asInterface method, which takes an
 * IBinder. BackupManagerProxy implements both interfaces by hand, with matching names and
 * parameter types.
 */
package com.seltatra.gaia.proxy.system.backup;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class BackupManagerSpec {

    @ClassNameAnnotation("android.app.backup.IBackupManager")
    @NativeProxyAnnotation
    public interface BackupManagerInterface extends ClassSource {

        /**
         * The $Stub binary name is the form needed for a by-name lookup of a nested class.
         */
        @ClassNameAnnotation("android.app.backup.IBackupManager$Stub")
        @NativeProxyAnnotation
        public interface BackupManagerStubInterface extends ClassSource {

            @ParamTypesAnnotation(IBinder.class)
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> asInterfaceMethod();
        }
    }
}
