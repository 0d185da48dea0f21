package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the accessor a mirror starts from. */
@Retention(RetentionPolicy.RUNTIME)
public @interface StartMethodAnnotation {
}
