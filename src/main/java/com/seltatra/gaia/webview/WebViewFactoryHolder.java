/*
 * Lets callers invoke the static getUpdateService method of android.webkit.WebViewFactory by
 * reflection, through one shared accessor. The target class is looked up by name instead of by
 * class literal. The MethodInvoker is built from that class and the method name only inside a
 * supplier lambda, which getUpdateService drives.
 */
package com.seltatra.gaia.webview;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class WebViewFactoryHolder {
    public static WebViewFactoryAccessor accessor = new WebViewFactoryAccessor();

    @NativeProxyAnnotation
    public static final class WebViewFactoryAccessor implements WebViewFactoryTypes.WebViewFactoryApi {
        /**
         * Naming the class by string lets this compile without the class being in the SDK stubs;
         * the string must match the ClassNameAnnotation on WebViewFactoryApi.
         */
        private LazyClassRef targetClass = new LazyClassRef("android.webkit.WebViewFactory");
        /**
         * getUpdateService is static, so MethodInvoker is used; its result is typed Object and
         * callers cast it themselves.
         */
        private SupplierLazy<MethodInvoker<Object>> updateServiceCache = new SupplierLazy<>(() -> new MethodInvoker<>(getTargetClass(), "getUpdateService"));

        @Override
        public MethodInvoker<Object> getUpdateService() {
            return updateServiceCache.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClass.get();
        }
    }
}
