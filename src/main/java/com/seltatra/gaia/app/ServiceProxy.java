/*
 * Binds the android.app.ServiceStartArgs class, which is named only by string, so instances are
 * handled as Object. It declares four field accessors for the taskRemoved, startId, flags and args
 * values, plus a constructor accessor for creating an instance.
 */
package com.seltatra.gaia.app;

import android.content.Intent;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ServiceProxy {


    @ClassNameAnnotation("android.app.ServiceStartArgs")
    @NativeProxyAnnotation
    public interface ServiceStartArgsProxy extends ClassSource {


        @FieldNameAnnotation("taskRemoved")
        BooleanFieldAccessor getTaskRemoved();

        @FieldNameAnnotation("startId")
        IntFieldAccessor getStartId();

        @FieldNameAnnotation("flags")
        IntFieldAccessor getFlags();

        @FieldNameAnnotation("args")
        FieldAccessor<Intent> getArgs();

        /**
         * The parameter types follow the order of the four fields declared above: boolean
         * taskRemoved, int startId, int flags, Intent args.
         */
        @ParamTypesAnnotation({boolean.class, int.class, int.class, Intent.class})
        @StartMethodAnnotation
        ConstructorAccessor<Object> onStartCommand();
    }

}
