/*
 * Declares the bindings for android.app.job.JobParameters that JobParametersProxy implements by
 * hand. They cover accessors for the callback, extras and jobId fields and an invoker for the
 * getCallback method. The target class is given as a class literal through ClassArgsAnnotation
 * rather than as a string.
 */
package com.seltatra.gaia.proxy.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.PersistableBundle;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class JobParametersSpec {
    @ClassArgsAnnotation(JobParameters.class)
    @NativeProxyAnnotation
    public interface JobParametersInterface extends ClassSource {
        @FieldNameAnnotation("callback")
        FieldAccessor<IBinder> getCallback();

        @FieldNameAnnotation("extras")
        FieldAccessor<PersistableBundle> getExtras();

        /**
         * The field accessor already uses the name getCallback, and Java forbids a second
         * no-argument interface method with that name. The method invoker is therefore exposed as
         * getCallbackMethod.
         */
        @MethodNameAnnotation("getCallback")
        InstanceMethodInvoker<IInterface> getCallbackMethod();


        @FieldNameAnnotation("jobId")
        IntFieldAccessor getJobId();

    }
}
