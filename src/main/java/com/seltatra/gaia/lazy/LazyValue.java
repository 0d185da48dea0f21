/*
 * get() runs compute() once and caches its result, null included; if compute() throws, nothing is
 * cached and the next get() retries.
 */
package com.seltatra.gaia.lazy;

/**
 * Lazy loading value
 *
 */
public abstract class LazyValue<T> {

  private T value;
  private boolean loaded;

  {
    this.value = null;
    this.loaded = false;
  }

  public LazyValue() {
  }

  public T get() {
    if (!loaded) {
      value = compute();
      loaded = true;
    }
    return value;
  }

  abstract T compute();
}
