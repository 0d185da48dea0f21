package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a mirror whose members stand for a framework class's members. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NativeProxyAnnotation {
}
