/*
 * Declares two reflective views of the platform ParceledListSlice class. One covers append,
 * getList, populateList and the last-slice methods, plus a no-argument constructor. The other
 * covers getList and a constructor taking a List. Both expose CREATOR.
 */
package com.seltatra.gaia.installer.session;

import android.os.Parcelable;

import com.seltatra.gaia.annotation.ClassMarkerAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

import java.util.List;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ParceledListSliceRef {

    /**
     * Its getList yields List<?>, while the basic view's yields a raw List.
     */
    @ClassMarkerAnnotation
    @ClassNameAnnotation("android.content.pm.ParceledListSlice")
    public interface ParceledListSliceFullRef extends ClassSource {
        @MethodNameAnnotation("append")
        InstanceMethodInvoker<Boolean> append();

        @MethodNameAnnotation("isLastSlice")
        InstanceMethodInvoker<Boolean> isLastSlice();

        @MethodNameAnnotation("populateList")
        InstanceMethodInvoker<Parcelable> populateList();

        @MethodNameAnnotation("getList")
        InstanceMethodInvoker<List<?>> getList();

        @MethodNameAnnotation("setLastSlice")
        InstanceMethodInvoker<Void> setLastSlice();

        /**
         * Static Parcelable.Creator, read without an instance, for rebuilding slices from a
         * Parcel.
         */
        @StaticFieldAnnotation("CREATOR")
        StaticFieldAccessor<Parcelable.Creator> getCreator();

        /**
         * No ParamTypesAnnotation here, so this accessor maps to the no-argument constructor.
         */
        @StartMethodAnnotation
        ConstructorAccessor<Parcelable> newInstance();
    }

    @ClassMarkerAnnotation
    @ClassNameAnnotation("android.content.pm.ParceledListSlice")
    public interface ParceledListSliceBasicRef extends ClassSource {
        @MethodNameAnnotation("getList")
        InstanceMethodInvoker<List> getList();

        @StaticFieldAnnotation("CREATOR")
        StaticFieldAccessor<Parcelable.Creator> getCreator();

        /**
         * The List parameter selects the constructor that wraps an existing list.
         */
        @ParamTypesAnnotation(List.class)
        @StartMethodAnnotation
        ConstructorAccessor<Parcelable> newInstance();
    }

}
