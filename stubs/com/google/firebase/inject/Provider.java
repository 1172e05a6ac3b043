/*
 * Stand-in for firebase-common's Provider (its pre-AndroidX 16.x isn't served): hands out a value.
 */
package com.google.firebase.inject;

public interface Provider<T> {

    T get();
}
