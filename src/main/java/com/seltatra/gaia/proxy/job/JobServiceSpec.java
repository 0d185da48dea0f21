/*
 * Declares the binding for the hidden android.app.job.IJobService binder interface. It has
 * instance invokers for startJob and stopJob, each taking a JobParameters, and the nested Stub's
 * asInterface(IBinder), which yields an IJobService from a raw binder. The interfaces are
 * package-private, and no code here runs; the annotations carry every name and type.
 */
package com.seltatra.gaia.proxy.job;

import android.app.job.JobParameters;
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
public class JobServiceSpec {
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.job.IJobService")
    interface JobServiceInterface extends ClassSource {

        @ParamTypesAnnotation(JobParameters.class)
        @MethodNameAnnotation("startJob")
        InstanceMethodInvoker<Void> startJob();

        @ParamTypesAnnotation(JobParameters.class)
        @MethodNameAnnotation("stopJob")
        InstanceMethodInvoker<Void> stopJob();


        @ClassNameAnnotation("android.app.job.IJobService$Stub")
        @NativeProxyAnnotation
        interface JobServiceStubInterface extends ClassSource{
            /**
             * This is a plain MethodInvoker because asInterface is static on the Stub and needs no
             * IJobService receiver.
             */
            @MethodNameAnnotation("asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> asInterfaceMethod();
        }
    }
}
