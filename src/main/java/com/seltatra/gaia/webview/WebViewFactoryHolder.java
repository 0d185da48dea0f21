package com.seltatra.gaia.webview;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflection.lazy.ClassRef;
import com.seltatra.gaia.lazy.LazyValue;
import com.seltatra.gaia.reflection.member.StaticMethodRef;

@KeepAnnotation
public final class WebViewFactoryHolder {
    public static WebViewFactoryAccessor accessor = new WebViewFactoryAccessor();

    @NativeProxyAnnotation
    public static final class WebViewFactoryAccessor implements WebViewFactoryTypes.WebViewFactoryApi {
        /**
         * The class is named by string rather than a class literal, since WebViewFactory is not in
         * the public SDK.
         */
        private ClassRef targetClass = new ClassRef("android.webkit.WebViewFactory");
        /**
         * getUpdateService is static, so StaticMethodRef is used; its result is typed Object and
         * callers cast it themselves.
         */
        private LazyValue<StaticMethodRef<Object>> updateServiceCache = new LazyValue<>(() -> new StaticMethodRef<>(getTargetClass(), "getUpdateService"));

        @Override
        public StaticMethodRef<Object> getUpdateService() {
            return updateServiceCache.get();
        }

        @Override
        public Class getTargetClass() {
            return (Class) targetClass.get();
        }
    }
}
