package com.seltatra.gaia.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a holder whose members are field accessors. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldHolderAnnotation {
}
