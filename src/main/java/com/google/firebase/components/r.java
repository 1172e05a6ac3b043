package com.google.firebase.components;

import com.google.firebase.inject.Provider;

class r<T> implements Provider<T> {
  // marker for a value that has not been created yet
  private static final Object c = new Object();
  // cached value
  private volatile Object a = c;
  // source of the value; dropped once the value is cached
  private volatile Provider<T> b;

  r(Provider<T> provider) {
    this.b = provider;
  }

  @Override
  public T get() {
    Object result = this.a;
    if (result == c) {
      synchronized (this) {
        result = this.a;
        if (result == c) {
          result = this.b.get();
          this.a = result;
          this.b = null;
        }
      }
    }
    return (T) result;
  }
}
