package unnamed;

import com.google.firebase.events.Event;

public interface ResultPublisher{
    /**
     * Takes one finished event; the wildcard accepts events of any payload type.
     */
    void publish(Event<?> event);
}
