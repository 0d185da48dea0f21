/*
 * Implements the JobSchedulerInterface binding by hand. It resolves android.app.job.IJobScheduler
 * and its Stub by name through LazyClassRef. The nested stub proxy supplies an invoker for the
 * static Stub.asInterface(IBinder), which turns a raw binder into the scheduler interface. Callers
 * go from the static proxy, to its stubProxy field, to asInterfaceMethod().
 */
package com.seltatra.gaia.proxy.job;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class JobSchedulerProxy {

    public static JobSchedulerImpl proxy = new JobSchedulerImpl();

    @NativeProxyAnnotation
    public static final class JobSchedulerImpl implements JobSchedulerSpec.JobSchedulerInterface {

        private LazyClassRef classRef = new LazyClassRef("android.app.job.IJobScheduler");

        @NativeProxyAnnotation
        public static final class JobSchedulerStubProxy implements JobSchedulerSpec.JobSchedulerInterface.JobSchedulerStubInterface {

            private LazyClassRef classRef = new LazyClassRef("android.app.job.IJobScheduler$Stub");

            /**
             * The parameter array must match the single IBinder declared in JobSchedulerSpec. The
             * lambda defers both the class lookup and the method lookup until SupplierLazy runs
             * it.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceHolder =
                    new SupplierLazy<>(() ->  new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class}));


            @Override
            public MethodInvoker<IInterface> asInterfaceMethod() {
                return asInterfaceHolder.get();
            }

            @Override
            public Class getTargetClass() {
                return classRef.get();
            }
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        public JobSchedulerStubProxy stubProxy = new JobSchedulerStubProxy();
    }
}
