package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name of the framework resource that an accessor reads. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceName {
    String value();
}
