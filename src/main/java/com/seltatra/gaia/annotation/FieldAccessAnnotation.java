package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name of the static field that an accessor reads and writes. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAccessAnnotation {
    String value();
}
