/*
 * Stateless static helpers. locationPayload and parseLocation are inverses, so a location written
 * by one is read back by the other.
 */
package util;

import java.nio.charset.StandardCharsets;

import app.events.StateKey;
import content.MessageContent;
import kotlin.jvm.functions.Function1;
import location.Coordinates;
import operators.ChainedOperator;
import operators.ObservableSource;

/**
 * Static helpers for the reactive pipelines, the location payload of messages, and Tink's AES
 * subkey doubling and RAW key prefix.
 */
public abstract class FeedHelpers {

    /** Calls the function with each value of the source and passes the value on. */
    public static ChainedOperator doOnNext(Object source, Function1 function) {
        // Kind 1 makes ChainedOperator pass every value on after calling the function, unlike the
        // filtering kind 0.
        return new ChainedOperator((ObservableSource) source, function, 1);
    }

    /** Hands an error to its handler, or to the thread's uncaught-exception handler without one. */
    public static void deliverError(Function1 onError, Throwable error) {
        if (onError != null) {
            onError.invoke(error);
        } else {
            Thread thread = Thread.currentThread();
            // A thread with no explicit handler returns its thread group here, as
            // Thread.getUncaughtExceptionHandler specifies.
            thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
        }
    }

    /** True while the subject has neither completed nor failed. */
    public static boolean isActive(StateKey subject) {
        return subject.store.ref.get() == null;
    }

    /** The label shown for a message's delivery state. */
    public static String statusLabel(Object status) {
        // Any value other than COMPLETE, null included, shows "Sent".
        return status == enums.MessageState.COMPLETE ? "Delivered" : "Sent";
    }

    /** A location as a message payload: "latitude,longitude" in UTF-8. */
    public static byte[] locationPayload(Coordinates location) {
        // Double.toString never uses a comma, so the one comma separates the two values: 1.5 and
        // -2.25 give "1.5,-2.25".
        return (location.latitude + "," + location.longitude).getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a payload written by locationPayload. */
    public static MessageContent parseLocation(byte[] payload) {
        String[] parts = new String(payload, StandardCharsets.UTF_8).split(",");
        // A payload without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        return new MessageContent(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }


    /** Tink CryptoFormat.RAW_PREFIX. */
    public static final byte[] RAW_PREFIX = new byte[0];

    /** Tink AesUtil.dbl: multiplies a 16-byte block by x in GF(2^128). */
    public static byte[] doubleBlock(byte[] value) {
        byte[] res = new byte[16];
        for (int i = 0; i < 15; i++) {
            res[i] = (byte) ((value[i] << 1) ^ ((value[i + 1] & 0xff) >>> 7));
        }
        // value[0] is a signed byte, so >> 7 gives all ones when its top bit is set and 0
        // otherwise, and & 0x87 folds the bit shifted out back in. For example, 80 00 .. 00
        // doubles to 00 .. 00 87.
        res[15] = (byte) ((value[15] << 1) ^ ((value[0] >> 7) & 0x87));
        return res;
    }
}
