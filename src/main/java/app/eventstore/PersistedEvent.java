package app.eventstore;

import app.inject2.EventPayload;
import app.inject2.TransportContext;

/**
 * Immutable stored event. Equality and hash cover the id, the transport context and the payload.
 */
public final class PersistedEvent {
    public final long eventId;
    public final TransportContext transportContext;
    public final EventPayload event;

    public PersistedEvent(long eventId, TransportContext transportContext, EventPayload event) {
        this.eventId = eventId;
        // Only transportContext is checked. equals and hashCode also dereference event.
        if (transportContext == null) throw new NullPointerException("Null transportContext");
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof PersistedEvent) {
            PersistedEvent that = (PersistedEvent) o;
            return this.eventId == that.eventId
                    && this.transportContext.equals(that.transportContext)
                    && this.event.equals(that.event);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long $eventId = this.eventId;
        // The long id is folded to an int by xoring its halves, then each field is mixed with the
        // multiplier 1000003. For example, 0x1_0000_0005 folds to 5 ^ 1 = 4.
        return (((((int) ($eventId ^ ($eventId >>> 32))) ^ 1000003) * 1000003)
                ^ this.transportContext.hashCode()) * 1000003
                ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{"
                + "id=" + eventId + ", "
                + "transportContext=" + transportContext + ", "
                + "event=" + event
                + "}";
    }
}
