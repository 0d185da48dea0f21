package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names of the parameter types of the method that an accessor calls, for hidden types. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamTypeNamesAnnotation {
    String[] value();
}
