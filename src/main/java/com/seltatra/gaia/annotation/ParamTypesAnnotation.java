package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The parameter types of the method that an accessor calls. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamTypesAnnotation {
    Class<?>[] value();
}
