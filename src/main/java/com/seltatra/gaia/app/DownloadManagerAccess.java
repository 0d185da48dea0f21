/*
 * Describes private fields of the download query class nested in DownloadManager. Callers can
 * reach its id list, visibility flag, sort column, sort direction and status filter. The outer
 * interface only serves as a namespace for the query holder.
 */
package com.seltatra.gaia.app;

import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.IntFieldAccessor;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class DownloadManagerAccess {

    public interface DownloadManagerRef {

        /**
         * The dollar sign is the binary-name form of a nested class, which a string class lookup
         * needs in place of a dot.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.app.DownloadManager$Query")
        interface DownloadQueryRef extends ClassSource {
            @FieldNameAnnotation("mIds")
            FieldAccessor<long[]> getIds();

            @FieldNameAnnotation("mOnlyIncludeVisibleInDownloadsUi")
            BooleanFieldAccessor getOnlyIncludeVisibleInDownloadsUi();

            @FieldNameAnnotation("mOrderByColumn")
            FieldAccessor<String> getOrderByColumn();

            @FieldNameAnnotation("mOrderDirection")
            IntFieldAccessor getOrderDirection();

            /**
             * The status flags go through the generic accessor typed Integer, while the sort
             * direction above uses the int accessor, so values read here come back boxed.
             */
            @FieldNameAnnotation("mStatusFlags")
            FieldAccessor<Integer> getStatusFlags();
        }

    }

}
