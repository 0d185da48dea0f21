package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a mirror implemented by a proxy. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyAnnotation {
}
