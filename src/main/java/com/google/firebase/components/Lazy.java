package com.google.firebase.components;

import com.google.firebase.inject.Provider;

class Lazy<T> implements Provider<T> {
  // marker for a value that has not been created yet
  private static final Object UNINITIALIZED = new Object();
  // cached value
  private volatile Object instance = UNINITIALIZED;
  // source of the value; dropped once the value is cached
  private volatile Provider<T> provider;

  Lazy(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  public T get() {
    Object result = this.instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = this.instance;
        if (result == UNINITIALIZED) {
          result = this.provider.get();
          this.instance = result;
          this.provider = null;
        }
      }
    }
    return (T) result;
  }
}
