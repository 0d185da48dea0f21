package com.seltatra.gaia.webview;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class WebViewFactoryTypes {
    /**
     * Names the same class as the LazyClassRef string in WebViewFactoryHolder.
     */
    @ClassNameAnnotation("android.webkit.WebViewFactory")
    @NativeProxyAnnotation
    public interface WebViewFactoryApi extends ClassSource {
        /**
         * A static method pairs with MethodInvoker; the name must equal the holder's lookup
         * string.
         */
        @StaticMethodAnnotation("getUpdateService")
        MethodInvoker<Object> getUpdateService();
    }
}
