/*
 * Contract for sending out one event, whatever its payload type.
 */
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
