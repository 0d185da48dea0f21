package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name of the framework class that a mirror stands for. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassNameAnnotation {
    String value();
}
