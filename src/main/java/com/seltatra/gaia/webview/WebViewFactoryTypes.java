package com.seltatra.gaia.webview;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflection.member.StaticMethodRef;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class WebViewFactoryTypes {
    /**
     * Names the same class as the ClassRef string in WebViewFactoryHolder.
     */
    @ClassNameAnnotation("android.webkit.WebViewFactory")
    @NativeProxyAnnotation
    public interface WebViewFactoryApi extends ClassSource {
        /**
         * A static method pairs with StaticMethodRef; the name must equal the holder's lookup
         * string.
         */
        @StaticMethodAnnotation("getUpdateService")
        StaticMethodRef<Object> getUpdateService();
    }
}
