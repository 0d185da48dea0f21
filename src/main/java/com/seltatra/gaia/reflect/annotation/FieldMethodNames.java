package com.seltatra.gaia.reflect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names of the parameter types used to pick the method named by the annotated field
 * among methods with the same name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldMethodNames {
    // Fully qualified names in parameter order. A java.util.HashSet entry also allows an ArraySet
    // fallback.
    String[] value();
}
