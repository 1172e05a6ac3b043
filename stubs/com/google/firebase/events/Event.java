/*
 * Stand-in for firebase-common's events (its pre-AndroidX 16.x isn't served): an event of one
 * type with its payload.
 */
package com.google.firebase.events;

public class Event<T> {

    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> getType() {
        return type;
    }

    public T getPayload() {
        return payload;
    }
}
