/*
 * Contract for the "name" field of java.lang.Class. The target is given as a class literal through
 * ClassArgsAnnotation rather than as a name string.
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class ClassNameMirror {

    @ClassArgsAnnotation(Class.class)
    @NativeProxyAnnotation
    public interface ClassNameAccessor extends ClassSource {

        /**
         * The method is named name(), not getName(), and ClassNameHolder overrides it under
         * exactly that name.
         */
        @FieldNameAnnotation("name")
        FieldAccessor<String> name();
    }
}
