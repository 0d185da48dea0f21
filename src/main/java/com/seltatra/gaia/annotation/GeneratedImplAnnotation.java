package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the implementation of a mirror interface. */
@Retention(RetentionPolicy.RUNTIME)
public @interface GeneratedImplAnnotation {
}
