/*
 * Hand-written implementations of the seven IApplicationThread descriptions in
 * ApplicationThreadInterfaces, each exposed as one static instance. Each implementation resolves
 * android.app.IApplicationThread through its own LazyClassRef. It holds one SupplierLazy per
 * method, whose supplier builds an InstanceMethodInvoker from getTargetClass, the method name and
 * a parameter list mirroring the matching annotation. A handle yields matching invokers only when
 * its parameter lists exist on the class present at runtime. ServiceArgsThread also carries a
 * stubHandle for IApplicationThread$Stub.asInterface.
 */
package com.seltatra.gaia.app;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class ApplicationThreadProxies {
    /**
     * There is one shared instance per signature set, and the field names differ from the type
     * names; for example, serviceCreatorBinder holds the four-parameter create and bind lookups.
     */
    public static ServiceStopThread serviceStopper = new ServiceStopThread();
    public static ServiceCreateArgsThread serviceCreatorArgs = new ServiceCreateArgsThread();
    public static ServiceBindThread serviceBinder = new ServiceBindThread();
    public static ServiceCreateThread serviceCreator = new ServiceCreateThread();
    public static ServiceArgsOnlyThread serviceArgsOnly = new ServiceArgsOnlyThread();
    public static ServiceCreateBinder serviceCreatorBinder = new ServiceCreateBinder();
    public static ServiceArgsThread serviceArgsLauncher = new ServiceArgsThread();


    /**
     * Pairs the list-based scheduleServiceArgs lookup with stubHandle, the only Stub handle in
     * this file.
     */
    @NativeProxyAnnotation
    public final static class ServiceArgsThread implements ApplicationThreadInterfaces.ServiceArgsInterface {
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread");

        /**
         * The types are passed as name strings because ParceledListSlice has no class literal in
         * the SDK, and a single list must use one form throughout.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> serviceArgsLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleServiceArgs",
                        new String[]{"android.os.IBinder",
                        "android.content.pm.ParceledListSlice"})
        );

        /**
         * Reached as serviceArgsLauncher.stubHandle to convert an IBinder into an
         * IApplicationThread object that instance invokers can act on.
         */
        public ServiceArgsThreadStub stubHandle = new ServiceArgsThreadStub();

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        @Override
        public InstanceMethodInvoker<Void> scheduleServiceArgs() {
            return serviceArgsLookup.get();
        }

        /**
         * Resolves the nested Stub class rather than IApplicationThread, so its asInterface lookup
         * targets the static factory method.
         */
        @NativeProxyAnnotation
        public final static class ServiceArgsThreadStub implements ApplicationThreadInterfaces.ServiceArgsInterface.ServiceArgsStub {
            private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread$Stub");

            /**
             * getTargetClass inside the supplier refers to this Stub handle and not to the
             * enclosing ServiceArgsThread, because the nested class is static.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceLookup = new SupplierLazy<>(
                    () -> new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class})
            );

            @Override
            public MethodInvoker<IInterface> asInterface() {
                return asInterfaceLookup.get();
            }

            @Override
            public Class getTargetClass() {
                return interfaceName.get();
            }
        }
    }

    /**
     * Holds the four-parameter variants of both scheduleCreateService and scheduleBindService, and
     * is exposed as serviceCreatorBinder.
     */
    @NativeProxyAnnotation
    public final static class ServiceCreateBinder implements ApplicationThreadInterfaces.ServiceCreateBinderInterface {
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread");

        /**
         * The list mixes a hidden type (CompatibilityInfo) with a primitive, so the whole list is
         * written as names, with the primitive spelled "int".
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> createServiceLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleCreateService",
                        new String[]{"android.os.IBinder",
                        "android.content.pm.ServiceInfo",
                        "android.content.res.CompatibilityInfo",
                        "int"})
        );

        /**
         * Class literals work here because every type is public; the trailing int.class is the
         * primitive, not Integer, and reflective matching tells the two apart.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> bindServiceLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleBindService",
                        new Class[]{android.os.IBinder.class,
                        Intent.class,
                        boolean.class,
                        int.class})
        );

        @Override
        public InstanceMethodInvoker<Void> scheduleBindService() {
            return bindServiceLookup.get();
        }

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        @Override
        public InstanceMethodInvoker<Void> scheduleCreateService() {
            return createServiceLookup.get();
        }
    }

    /**
     * The five-parameter scheduleServiceArgs alone, exposed as serviceArgsOnly.
     */
    @NativeProxyAnnotation
    public final static class ServiceArgsOnlyThread implements ApplicationThreadInterfaces.ServiceArgsOnlyInterface {
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread");

        /**
         * Order matters for the match: IBinder, boolean, int, int, Intent.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> serviceArgsLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleServiceArgs",
                        new Class[]{android.os.IBinder.class,
                        boolean.class,
                        int.class,
                        int.class,
                        Intent.class})
        );

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        @Override
        public InstanceMethodInvoker<Void> scheduleServiceArgs() {
            return serviceArgsLookup.get();
        }
    }

    /**
     * The three-parameter scheduleCreateService alone, exposed as serviceCreator.
     */
    @NativeProxyAnnotation
    public final static class ServiceCreateThread implements ApplicationThreadInterfaces.ServiceCreateInterface {
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread");

        /**
         * This is the four-name list of ServiceCreateBinder without the trailing "int"; both lists
         * have to keep CompatibilityInfo as a name.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> createServiceLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleCreateService",
                        new String[]{"android.os.IBinder",
                        "android.content.pm.ServiceInfo",
                        "android.content.res.CompatibilityInfo"})
        );

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        @Override
        public InstanceMethodInvoker<Void> scheduleCreateService() {
            return createServiceLookup.get();
        }
    }

    /**
     * The three-parameter scheduleBindService alone, exposed as serviceBinder.
     */
    @NativeProxyAnnotation
    public final static class ServiceBindThread implements ApplicationThreadInterfaces.ServiceBindInterface {
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread");

        /**
         * Dropping the int from ServiceCreateBinder's bind list gives this (IBinder, Intent,
         * boolean) signature.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> bindServiceLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleBindService",
                        new Class[]{android.os.IBinder.class,
                        Intent.class,
                        boolean.class})
        );

        @Override
        public InstanceMethodInvoker<Void> scheduleBindService() {
            return bindServiceLookup.get();
        }

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }
    }

    /**
     * A two-parameter create paired with a four-parameter args, exposed as serviceCreatorArgs.
     */
    @NativeProxyAnnotation
    public final static class ServiceCreateArgsThread implements ApplicationThreadInterfaces.ServiceCreateArgsInterface {
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread");

        /**
         * The list is (IBinder, ServiceInfo) only, and both types are public, so class literals
         * are used.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> createServiceLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleCreateService",
                        new Class[]{android.os.IBinder.class,
                        ServiceInfo.class})
        );

        /**
         * The list is (IBinder, int, int, Intent), which is the five-parameter list of
         * ServiceArgsOnlyThread without its boolean.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> serviceArgsLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleServiceArgs",
                        new Class[]{android.os.IBinder.class,
                        int.class,
                        int.class,
                        Intent.class})
        );

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        @Override
        public InstanceMethodInvoker<Void> scheduleCreateService() {
            return createServiceLookup.get();
        }

        @Override
        public InstanceMethodInvoker<Void> scheduleServiceArgs() {
            return serviceArgsLookup.get();
        }
    }

    /**
     * The unbind and stop lookups, exposed as serviceStopper.
     */
    @NativeProxyAnnotation
    public final static class ServiceStopThread implements ApplicationThreadInterfaces.ServiceStopInterface {
        private LazyClassRef interfaceName = new LazyClassRef("android.app.IApplicationThread");

        /**
         * Unbind matches on (IBinder, Intent), and scheduleUnbindService returns the invoker this
         * supplier produces.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> unbindServiceLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleUnbindService",
                        new Class[]{android.os.IBinder.class,
                        Intent.class})
        );

        /**
         * Stop takes only the IBinder; android.os.IBinder.class and IBinder.class name the same
         * class.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> stopServiceLookup = new SupplierLazy<>(
                () -> new InstanceMethodInvoker<>(getTargetClass(),
                        "scheduleStopService",
                        new Class[]{IBinder.class})
        );

        @Override
        public InstanceMethodInvoker<Void> scheduleUnbindService() {
            return unbindServiceLookup.get();
        }

        @Override
        public InstanceMethodInvoker<Void> scheduleStopService() {
            return stopServiceLookup.get();
        }

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }
    }
}
