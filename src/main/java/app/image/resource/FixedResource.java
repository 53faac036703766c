/*
 * Wraps a single value checked by i0_2.m as a resource: size is always 1, c releases nothing, d
 * reports the value's runtime class, and get returns the same instance every time.
 */
package app.image.resource;

import J1.i0_2;

import j5.u_2;

public class FixedResource<T> implements u_2<T> {
  public final T value;

  public FixedResource(T value) {
    i0_2.m(value, "Argument must not be null");
    this.value = value;
  }

  @Override
  public final int a() {
    return 1;
  }

  @Override
  public final void c() {
  }

  @Override
  public final Class<T> d() {
    // This is the runtime class, which may be a subclass of T.
    return (Class<T>)value.getClass();
  }

  @Override
  public final T get() {
    return value;
  }
}
