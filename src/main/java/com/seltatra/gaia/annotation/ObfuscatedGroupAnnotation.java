package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a holder of mirrors reached by reflection. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ObfuscatedGroupAnnotation {
}
