/*
 * Contract for objects that report a target Class through getTargetClass.
 */
package com.seltatra.gaia.lazy;

public interface ClassSource {

    Class<?> getTargetClass();
}
