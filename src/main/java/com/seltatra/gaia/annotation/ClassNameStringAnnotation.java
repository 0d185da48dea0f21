package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name of the class whose constructor an accessor calls. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassNameStringAnnotation {
    String value();
}
