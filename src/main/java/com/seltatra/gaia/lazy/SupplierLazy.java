/*
 * Adapts a ThrowingSupplier to LazyValue: the supplier runs on the first get(), and any Throwable
 * becomes a cached null.
 */
package com.seltatra.gaia.lazy;

public class SupplierLazy<T> extends LazyValue<T> {

  private ThrowingSupplier<T> supplier;

  public interface ThrowingSupplier<T> {

    T get() throws Exception;
  }

  public SupplierLazy(ThrowingSupplier<T> supplier) {
    this.supplier = supplier;
  }

  @Override
  T compute() {
    try {
      return supplier.get();
    } catch (Throwable e) {
      return null;
    }
  }
}
