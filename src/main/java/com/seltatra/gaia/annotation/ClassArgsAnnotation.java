package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The framework class that a mirror's members are looked up on. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassArgsAnnotation {
    Class<?> value();
}
