package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a mirror of a framework class implemented by a proxy. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyClassAnnotation {
}
