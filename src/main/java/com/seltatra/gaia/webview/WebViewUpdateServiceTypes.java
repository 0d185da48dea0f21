/*
 * Describes the reflective path to the binder proxy of IWebViewUpdateService, where
 * getCurrentWebViewPackageName is called on an instance and yields a String. The three nested
 * interfaces mirror the nested classes. Each names its class by binary name with $ separators,
 * which is the form Class.forName expects for nested classes.
 */
package com.seltatra.gaia.webview;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class WebViewUpdateServiceTypes {
    @ClassNameAnnotation("android.webkit.IWebViewUpdateService")
    @NativeProxyAnnotation
    public interface WebViewUpdateServiceApi extends ClassSource {
        @ClassNameAnnotation("android.webkit.IWebViewUpdateService$Stub")
        @NativeProxyAnnotation
        interface WebViewUpdateServiceStub extends ClassSource {
            @ClassNameAnnotation("android.webkit.IWebViewUpdateService$Stub$Proxy")
            @NativeProxyAnnotation
            interface WebViewUpdateServiceProxy extends ClassSource {
                /**
                 * The annotation carries the real method name to look up, while the differing Java
                 * name is only what callers invoke.
                 */
                @MethodNameAnnotation("getCurrentWebViewPackageName")
                InstanceMethodInvoker<String> getCurrentWebViewPackage();
            }
        }
    }
}
