package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names of the parameter types of the framework method that an accessor calls. */
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodParamsAnnotation {
    String[] value();
}
