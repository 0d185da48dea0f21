package com.seltatra.gaia.os.proxy;

import android.os.Parcelable;

import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

/**
 * The proxy interface is package-private, so only code in os.proxy can use it.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public class ParcelBridge {

    @ClassNameAnnotation("android.os.Parcel")
    @NativeProxyAnnotation
    interface ParcelCreatorProxy extends ClassSource {

        /**
         * ClassLoader is the only declared parameter. It is what picks out the
         * readParcelableCreator signature, an instance method called on the parcel being read.
         */
        @ParamTypesAnnotation(ClassLoader.class)
        @MethodNameAnnotation("readParcelableCreator")
        InstanceMethodInvoker<Parcelable.Creator<?>> readParcelableCreator();

    }
}
