/*
 * Lazily yields a class given directly or resolved by name through ClassLookup; the direct class
 * wins, and a failed name lookup caches null.
 */
package com.seltatra.gaia.lazy;

public class LazyClassRef extends LazyValue<Class<?>> {

  private Class<?> clazz;
  private String className;

  public LazyClassRef(Class<?> clazz) {
    this.clazz = clazz;
  }

  public LazyClassRef(String className) {
    this.className = className;
  }

  private Class<?> resolveName(final String className) {
    return ClassLookup.loadClass(className);
  }

  @Override
  Class<?> compute() {
    if (clazz != null) {
      return clazz;
    }

    if (className != null) {
      return resolveName(className);
    }

    return null;
  }
}
