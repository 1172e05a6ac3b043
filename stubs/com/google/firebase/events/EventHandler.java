/*
 * Stand-in for firebase-common's events (see Event): what receives the events of one type.
 */
package com.google.firebase.events;

public interface EventHandler<T> {

    void handle(Event<T> event);
}
