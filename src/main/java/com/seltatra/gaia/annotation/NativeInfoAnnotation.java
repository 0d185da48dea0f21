package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a mirror of a framework data class. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NativeInfoAnnotation {
}
