/*
 * Declares which RemoteViews fields each accessor in RemoteViewsAccessors exposes, with the field
 * names carried in annotations. Splitting the fields over two interfaces lets one implementation
 * cover mActions and mApplication while another covers mPackage alone.
 */
package com.seltatra.gaia.widget;

import android.content.pm.ApplicationInfo;
import android.widget.RemoteViews;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;

import java.util.ArrayList;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class RemoteViewsTypes {
    @ClassArgsAnnotation(RemoteViews.class)
    @NativeProxyAnnotation
    public interface RemoteViewsFieldsApi extends ClassSource {
        /**
         * Every annotated name in this file must match the string that the implementing accessor
         * passes to FieldAccessor.
         */
        @FieldNameAnnotation("mActions")
        FieldAccessor<ArrayList<Object>> getActions();

        @FieldNameAnnotation("mApplication")
        FieldAccessor<ApplicationInfo> getApplicationInfo();
    }

    @ClassArgsAnnotation(RemoteViews.class)
    @NativeProxyAnnotation
    public interface RemoteViewsPackageApi extends ClassSource {
        @FieldNameAnnotation("mPackage")
        FieldAccessor<String> getPackage();
    }
}
