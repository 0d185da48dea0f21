/*
 * Implements JobParametersSpec.JobParametersInterface by hand for android.app.job.JobParameters.
 * Each getter returns a field or method accessor built lazily against that class. The callback
 * binder can be read two ways: raw through the callback field as an IBinder, or through the
 * getCallback method as an IInterface. Callers reach everything through the shared static proxy
 * instance.
 */
package com.seltatra.gaia.proxy.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.PersistableBundle;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@KeepAnnotation
public final class JobParametersProxy {

    public static JobParametersImpl proxy = new JobParametersImpl();

    @NativeProxyAnnotation
    public static final class JobParametersImpl implements JobParametersSpec.JobParametersInterface {

        private LazyClassRef classRef = new LazyClassRef(JobParameters.class);

        /**
         * The lambdas below call getTargetClass(), which reads classRef at run time. Each accessor
         * is therefore built only when its SupplierLazy runs the lambda.
         */
        private SupplierLazy<FieldAccessor<IBinder>> callbackRef =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "callback"));


        private SupplierLazy<FieldAccessor<PersistableBundle>> extrasRef =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "extras"));
        private SupplierLazy<IntFieldAccessor> jobIdRef =
                new SupplierLazy<>(() -> new IntFieldAccessor(getTargetClass(), "jobId"));
        /**
         * No parameter-type array is passed here, matching the spec, which lists none for
         * getCallback.
         */
        private SupplierLazy<InstanceMethodInvoker<IInterface>> getCallbackRef =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(getTargetClass(), "getCallback"));

        @Override
        public FieldAccessor<IBinder> getCallback() {
            return callbackRef.get();
        }


        @Override
        public IntFieldAccessor getJobId() {
            return jobIdRef.get();
        }

        @Override
        public FieldAccessor<PersistableBundle> getExtras() {
            return extrasRef.get();
        }


        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public InstanceMethodInvoker<IInterface> getCallbackMethod() {
            return getCallbackRef.get();
        }
    }
}
