package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name of the framework field that an accessor reads and writes. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldNameAnnotation {
    String value();
}
