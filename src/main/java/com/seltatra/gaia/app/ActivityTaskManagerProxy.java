/*
 * Implements the ActivityTaskManager binding by hand. It resolves android.app.IActivityTaskManager
 * and its Stub by name through LazyClassRef and supplies an invoker for the static
 * Stub.asInterface(IBinder), which turns a raw binder into the interface. Callers start at the
 * shared static proxy, reach the Stub side through its stubProxy field, and call asInterface() to
 * get the invoker.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class ActivityTaskManagerProxy {

    public static ActivityTaskManagerImpl proxy = new ActivityTaskManagerImpl();

    @NativeProxyAnnotation
    public static final class ActivityTaskManagerImpl implements ActivityTaskManagers.ActivityTaskManager {

        private LazyClassRef classRef = new LazyClassRef("android.app.IActivityTaskManager");

        @NativeProxyAnnotation
        public static final class ActivityTaskManagerStubProxy implements ActivityTaskManagers.ActivityTaskManager.ActivityTaskManagerStub {

            private LazyClassRef classRef = new LazyClassRef("android.app.IActivityTaskManager$Stub");


            /**
             * The lambda runs only when SupplierLazy invokes it. So the call to getTargetClass()
             * and the lookup of asInterface with its single IBinder parameter happen then, not
             * while this object is being built.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceHolder =
                    new SupplierLazy<>(() ->  new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class}));


            @Override
            public MethodInvoker<IInterface> asInterface() {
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

        public ActivityTaskManagerStubProxy stubProxy = new ActivityTaskManagerStubProxy();

    }

}
