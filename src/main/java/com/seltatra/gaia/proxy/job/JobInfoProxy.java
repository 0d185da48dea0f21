/*
 * Implements the JobInfoFields binding for android.app.job.JobInfo by hand. It exposes accessors
 * for the jobId and service fields, each built by a lambda held in a SupplierLazy. Callers reach
 * them through the shared static proxy instance.
 */
package com.seltatra.gaia.proxy.job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.os.Build;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@KeepAnnotation
public final class JobInfoProxy {

    public static JobInfoImpl proxy = new JobInfoImpl();

    @NativeProxyAnnotation
    public static final class JobInfoImpl implements JobInfoSpec.JobInfoFields {
        /**
         * JobInfo is a public SDK class, so it is passed as a class literal instead of by name.
         * The TargetApi annotation marks this code as meant for API 21 and later, where that class
         * exists.
         */
        private LazyClassRef classRef = new LazyClassRef(JobInfo.class);
        private SupplierLazy<IntFieldAccessor> jobIdRef =
                new SupplierLazy<>(() -> new IntFieldAccessor(getTargetClass(), "jobId"));

        private SupplierLazy<FieldAccessor<ComponentName>> serviceRef =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "service"));

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public IntFieldAccessor getJobId() {
            return jobIdRef.get();
        }

        @Override
        public FieldAccessor<ComponentName> getService() {
            return serviceRef.get();
        }

    }
}
