/*
 * Declares the binding for the hidden android.app.job.IJobScheduler interface and its nested Stub.
 * The Stub's only member is an invoker for the static asInterface(IBinder). JobSchedulerProxy
 * implements these interfaces by hand.
 */
package com.seltatra.gaia.proxy.job;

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
public final class JobSchedulerSpec {
    @ClassNameAnnotation("android.app.job.IJobScheduler")
    @NativeProxyAnnotation
    public interface JobSchedulerInterface extends ClassSource {

        @ClassNameAnnotation("android.app.job.IJobScheduler$Stub")
        @NativeProxyAnnotation
        public interface JobSchedulerStubInterface extends ClassSource {

            /**
             * Marked static, unlike the instance invokers in the job callback and job service
             * bindings.
             */
            @ParamTypesAnnotation(IBinder.class)
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> asInterfaceMethod();
        }

    }
}
