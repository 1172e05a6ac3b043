/*
 * Stand-in for firebase-common's events (its pre-AndroidX 16.x isn't served): an event of one
 * type.
 */
package com.google.firebase.events;

public class Event<T> {

    private final Class<T> type;

    public Event(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }
}
