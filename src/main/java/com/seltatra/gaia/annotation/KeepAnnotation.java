package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that is reached by reflection and must keep its name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface KeepAnnotation {
}
