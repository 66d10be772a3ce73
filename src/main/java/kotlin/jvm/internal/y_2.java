package kotlin.jvm.internal;

import java.nio.charset.StandardCharsets;

import app.events.StateKey;
import content.MessageContent;
import kotlin.jvm.functions.Function1;
import location.Coordinates;
import operators.ChainedOperator;
import operators.ObservableSource;

/**
 * Static helpers for the reactive pipelines and the location payload of messages.
 */
public abstract class y_2 {

    /** Calls the function with each value of the source and passes the value on. */
    public static ChainedOperator u(Object source, Function1 function) {
        return new ChainedOperator((ObservableSource) source, function, 1);
    }

    /** Hands an error to its handler, or to the thread's uncaught-exception handler without one. */
    public static void B(Function1 onError, Throwable error) {
        if (onError != null) {
            onError.invoke(error);
        } else {
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
        }
    }

    /** True while the subject has neither completed nor failed. */
    public static boolean D(StateKey subject) {
        return subject.store.ref.get() == null;
    }

    /** A location as a message payload: "latitude,longitude" in UTF-8. */
    public static byte[] t(Coordinates location) {
        return (location.latitude + "," + location.longitude).getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a payload written by t. */
    public static MessageContent e(byte[] payload) {
        String[] parts = new String(payload, StandardCharsets.UTF_8).split(",");
        return new MessageContent(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }
}
