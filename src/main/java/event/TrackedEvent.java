/*
 * Immutable holder of an event's key, value and payload, read through getters; the constructor
 * does not keep its mustBeTracked and timeStamp arguments.
 */
package event;

import java.util.Date;

public class TrackedEvent {

    private final String key;
    private final String value;

    private final EventPayload payload;

    public TrackedEvent(String key, boolean mustBeTracked, Date timeStamp, Boolean mustBeSent, EventPayload payload, String value) {
        this.key = key;
        this.value = value;
        this.payload = payload;
        // unboxed only so that a null flag is rejected
        mustBeSent.booleanValue();
    }

    public EventPayload getPayload() {
        return payload;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
