/*
 * Two hand-written lazy bindings of PendingIntent: one reads the mTarget field as an IInterface,
 * and the other invokes the getIntent instance method. Each implementation keeps its own
 * LazyClassRef to the same class. Each builds its accessor from getTargetClass() inside a
 * SupplierLazy, so the class and member are looked up when the accessor is requested.
 */
package com.seltatra.gaia.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@KeepAnnotation
public final class PendingIntentRefs {
    public static PendingIntentTargetImpl targetImpl = new PendingIntentTargetImpl();
    public static PendingIntentGetterImpl intentGetterImpl = new PendingIntentGetterImpl();

    // Resolves the mirrored class and its members lazily on first use.
    @NativeProxyAnnotation
    public static final
    class PendingIntentTargetImpl implements PendingIntentAccess.PendingIntentTargetRef {
        /**
         * Built from the PendingIntent class literal rather than a name string like the other lazy
         * holders.
         */
        private LazyClassRef cache = new LazyClassRef(PendingIntent.class);
        /**
         * Reads PendingIntent's mTarget field. The first getTarget() call also resolves the class
         * through getTargetClass().
         */
        private SupplierLazy<FieldAccessor<IInterface>> targetCache = new SupplierLazy(() -> {
            return new FieldAccessor<IInterface>(getTargetClass(), "mTarget");
        });

        @Override
        public FieldAccessor<IInterface> getTarget() {
            return targetCache.get();
        }

        @Override
        public Class getTargetClass() {
            return cache.get();
        }
    }

    @NativeProxyAnnotation
    public static final
    class PendingIntentGetterImpl implements PendingIntentAccess.PendingIntentIntentRef {
        /**
         * A separate reference to the same class as in PendingIntentTargetImpl; the two
         * implementations share no fields.
         */
        private LazyClassRef cache = new LazyClassRef(PendingIntent.class);
        private SupplierLazy<InstanceMethodInvoker<Intent>> intentCache = new SupplierLazy<>(() -> {
            return new InstanceMethodInvoker<>(getTargetClass(), "getIntent");
        });

        @Override
        public InstanceMethodInvoker<Intent> getIntent() {
            return intentCache.get();
        }

        @Override
        public Class getTargetClass() {
            return cache.get();
        }
    }
}
