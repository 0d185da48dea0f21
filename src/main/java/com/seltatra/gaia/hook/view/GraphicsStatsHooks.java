/*
 * Provides a shared GraphicsStatsHook that resolves IGraphicsStats by name and owns a nested hook
 * for IGraphicsStats$Stub. A caller reaches the static asInterface through
 * instance.stubHook.getAsInterface(); the returned MethodInvoker is built over the Stub class with
 * the parameter list {IBinder}.
 */
package com.seltatra.gaia.hook.view;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class GraphicsStatsHooks {
    public static GraphicsStatsHook instance = new GraphicsStatsHook();

    @NativeProxyAnnotation
    public final static class GraphicsStatsHook implements GraphicsStatsAccessors.GraphicsStatsAccessor {
        private LazyClassRef classRef = new LazyClassRef("android.view.IGraphicsStats");

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        /**
         * One Stub hook per outer hook, made when the outer hook is constructed. It resolves its
         * own class and does not use the outer classRef.
         */
        public GraphicsStatsStubHook stubHook = new GraphicsStatsStubHook();

        @NativeProxyAnnotation
        public final static class GraphicsStatsStubHook implements GraphicsStatsAccessors.GraphicsStatsAccessor.GraphicsStatsStubAccessor {
            private LazyClassRef classRef = new LazyClassRef("android.view.IGraphicsStats$Stub");

            @Override
            public Class getTargetClass() {
                return classRef.get();
            }

            /**
             * The lambda calls getTargetClass on the Stub hook, so the invoker targets
             * IGraphicsStats$Stub, not the outer interface.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceCache = new SupplierLazy<>(() ->
                    new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class})
            );
            @Override
            public MethodInvoker<IInterface> getAsInterface() {
                return asInterfaceCache.get();
            }
        }
    }
}
