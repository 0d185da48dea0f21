/*
 * Supplies the Class of the hidden IClipboard interface through a LazyClassRef built from its
 * name, reached via the static instance.
 */
package com.seltatra.gaia.proxy.content;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;

@KeepAnnotation
public final class ClipboardProxy {

    @NativeProxyAnnotation
    public static final class ClipboardImpl implements ClipboardInterfaces.ClipboardInterface {

        /**
         * Uses a string name rather than a class literal because IClipboard is not in the public
         * SDK.
         */
        private LazyClassRef clipboardClass = new LazyClassRef("android.content.IClipboard");

        @Override
        public Class getTargetClass() {
            return clipboardClass.get();
        }
    }

    public static ClipboardImpl instance = new ClipboardImpl();
}
