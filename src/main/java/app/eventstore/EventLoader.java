package app.eventstore;

import android.database.sqlite.SQLiteDatabase;

import app.inject2.EventBuilder;
import app.inject2.EventPayload;
import app.inject2.TransportContext;
import delivery.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

/**
 * Mode 0 checks whether any event is stored for the transport context; any other mode loads
 * the stored events of that context together with their metadata.
 */
public final class EventLoader implements DbFunction {

    public final int mode;
    public final EventStore store;
    public final TransportContext context;

    public EventLoader(EventStore store, TransportContext context, int mode) {
        this.mode = mode;
        this.store = store;
        this.context = context;
    }

    @Override
    public final Object apply(Object o) {
        int mode = this.mode;
        TransportContext context = this.context;
        EventStore store = this.store;
        switch (mode) {
            case 0: {
                SQLiteDatabase db = (SQLiteDatabase) o;
                Long contextId = EventStore.getTransportContextId(db, context);
                // A context with no stored id cannot own events, so false is returned without
                // querying the events table.
                return contextId == null ? Boolean.FALSE
                        : (Boolean) EventStore.withCursor(store.getDb()
                                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}),
                        new androidx.constraintlayout.core.state.b_2(15));
            }
            default: {
                SQLiteDatabase db = (SQLiteDatabase) o;
                EventQueryConfig config = store.config;
                // The requested priority is queried first, up to the configured limit.
                ArrayList<PersistedEvent> events = store.queryEvents(db, context, config.limit);
                // If the requested priority does not fill the limit, add events of the other priorities.
                for (Priority priority : Priority.values()) {
                    // The requested priority was already queried above.
                    if (priority == context.priority) continue;

                    // With a limit of 100 and 70 events loaded, the next priority may add at most
                    // 30. Priorities are tried in Priority.values() order until the limit is
                    // reached.
                    int remainingSize = config.limit - events.size();
                    if (remainingSize <= 0) break;

                    events.addAll(store.queryEvents(db, context.withPriority(priority), remainingSize));
                }

                // Attach the event metadata to each event.
                HashMap<Long, Set<EventMetadata>> metadataByEventId = new HashMap<>();

                // The ids are numbers appended inline, giving a filter such as "event_id IN
                // (3,7,9)". With no events it becomes "event_id IN ()", which SQLite accepts and
                // which matches no row.
                StringBuilder queryFilterBuilder = new StringBuilder("event_id IN (");
                for (int i = 0; i < events.size(); i++) {
                    queryFilterBuilder.append(events.get(i).eventId);
                    if (i < events.size() - 1) {
                        queryFilterBuilder.append(',');
                    }
                }
                queryFilterBuilder.append(')');
                EventStore.withCursor(db.query(
                                "event_metadata",
                                new String[]{"event_id", "name", "value"},
                                queryFilterBuilder.toString(),
                                null,
                                null,
                                null,
                                null),
                        new com.mapbox.maps.b_2(metadataByEventId, 10));
                // ListIterator.set swaps in the rebuilt event at the same position, so the list
                // order from the queries is kept.
                ListIterator<PersistedEvent> it = events.listIterator();
                while (it.hasNext()) {
                    PersistedEvent persistedEvent = it.next();
                    // Events without metadata stay as loaded.
                    if (!metadataByEventId.containsKey(persistedEvent.eventId)) {
                        continue;
                    }
                    EventBuilder payloadBuilder = persistedEvent.event.toBuilder();
                    long eventId = persistedEvent.eventId;
                    // Metadata is added in the set's iteration order.
                    for (EventMetadata eventMetadata : metadataByEventId.get(eventId)) {
                        payloadBuilder.addMetadata(eventMetadata.name, eventMetadata.value);
                    }
                    EventPayload updatedEvent = payloadBuilder.build();
                    it.set(new PersistedEvent(eventId, persistedEvent.transportContext, updatedEvent));
                }

                return events;
            }
        }
    }
}
