package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name of the static framework method that an accessor calls. */
@Retention(RetentionPolicy.RUNTIME)
public @interface StaticMethodAnnotation {
    String value();
}
