package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an accessor of a framework class's constructor. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConstructorAnnotation {
}
