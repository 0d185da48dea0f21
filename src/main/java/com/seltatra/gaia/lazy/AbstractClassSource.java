/*
 * Empty abstract ClassSource base; subclasses must still implement getTargetClass.
 */
package com.seltatra.gaia.lazy;

public abstract class AbstractClassSource implements ClassSource {
}
