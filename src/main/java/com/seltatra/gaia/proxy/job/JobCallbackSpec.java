/*
 * Declares reflection bindings for the hidden android.app.job.IJobCallback binder interface. It
 * has instance invokers for the start and stop acknowledgements, work dequeue and completion, and
 * the job-finished report, plus the nested Stub's asInterface(IBinder). The interfaces have no
 * access modifier, so only code in this package can refer to them. Nothing here runs; the
 * annotations carry the class, method names and parameter types.
 */
package com.seltatra.gaia.proxy.job;

import android.app.job.JobWorkItem;
import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class JobCallbackSpec {
    @ClassNameAnnotation("android.app.job.IJobCallback")
    @NativeProxyAnnotation
    interface JobCallbackInterface extends ClassSource {
        @MethodNameAnnotation("acknowledgeStartMessage")
        @ParamTypesAnnotation({int.class, boolean.class})
        InstanceMethodInvoker<Void> acknowledgeStartMessage();

        @MethodNameAnnotation("acknowledgeStopMessage")
        @ParamTypesAnnotation({int.class, boolean.class})
        InstanceMethodInvoker<Void> acknowledgeStopMessage();

        @MethodNameAnnotation("dequeueWork")
        @ParamTypesAnnotation(int.class)
        InstanceMethodInvoker<JobWorkItem> dequeueWork();

        /**
         * jobFinished shares the (int, boolean) signature of the two acknowledge calls.
         * completeWork instead takes two ints and returns a Boolean.
         */
        @MethodNameAnnotation("jobFinished")
        @ParamTypesAnnotation({int.class, boolean.class})
        InstanceMethodInvoker<Void> jobFinished();

        @MethodNameAnnotation("completeWork")
        @ParamTypesAnnotation({int.class, int.class})
        InstanceMethodInvoker<Boolean> completeWork();

        @ClassNameAnnotation("android.app.job.IJobCallback$Stub")
        @NativeProxyAnnotation
        interface JobCallbackStubInterface extends ClassSource{
            /**
             * asInterface is static on the generated Stub, so this is a plain MethodInvoker rather
             * than an InstanceMethodInvoker like the outer members.
             */
            @MethodNameAnnotation("asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> asInterfaceMethod();
        }
    }
}
