package com.seltatra.gaia.reflect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameter types used to pick the method named by the annotated field
 * among methods with the same name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldMethodTypes {
    // Class literals in parameter order. Those from this library's own loader are mapped to target
    // classes.
    Class<?>[] value();
}
