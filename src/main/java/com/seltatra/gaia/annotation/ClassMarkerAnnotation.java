package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a mirror interface that stands for a framework class. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassMarkerAnnotation {
}
