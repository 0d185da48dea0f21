/*
 * Declares only the target class, the hidden IClipboard interface, with no field or method
 * accessors. ClipboardProxy implements it so callers can obtain that Class object.
 */
package com.seltatra.gaia.proxy.content;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ClipboardInterfaces {

    @ClassNameAnnotation("android.content.IClipboard")
    @NativeProxyAnnotation
    public interface ClipboardInterface extends ClassSource {
    }
}
