/*
 * Describes, by annotation only, how to reach the DropBox manager service interface and its nested
 * Stub class by name, and which static Stub method to bind. DropBoxServiceHolder implements these
 * interfaces by hand, so its class-name strings and parameter list must match the annotations
 * here.
 */
package com.seltatra.gaia.ipc.services;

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
public final class DropBoxManagerDescriptors {

    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.os.IDropBoxManagerService")
    public interface DropBoxManagerService extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.os.IDropBoxManagerService$Stub")
        interface DropBoxManagerStubService extends ClassSource {

            /**
             * Binds the static Stub.asInterface(IBinder), which turns a raw binder into the
             * service's IInterface.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getBinderInterface();
        }
    }
}
