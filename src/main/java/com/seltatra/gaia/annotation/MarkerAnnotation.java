package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a mirror or holder of a framework class. */
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAnnotation {
}
