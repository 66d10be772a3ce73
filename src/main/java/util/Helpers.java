/*
 * Stateless static helpers. subscribe lets callers consume either a Flow or a push-based source
 * through one Disposable.
 */
package util;

import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

import disposables.CompositeDisposable;
import disposables.Disposable;
import enums.MessageState;
import enums.MessageType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import operators.AsyncUtils;
import operators.ConnectableSource;
import permission.AppPermission;
import reactive.Publisher;
import usecase.UseCase;

/**
 * Static helpers shared by many files: subscriptions, use-case calls, permission names, record
 * building, radix check, binary search and byte-array XOR and concat.
 */
public class Helpers {

    /**
     * Calls onNext with every value of the source, an ObservableSource (such as a StateKey) or a
     * Flow, which is then collected on the main thread. Disposing the result ends it.
     */
    public static Disposable subscribe(Object source, final Function1 onNext) {
        if (source instanceof Flow) {
            final Job job = AsyncUtils.collect((Flow) source, onNext);
            return () -> job.cancel(null);
        }
        // The composite collects the upstream's disposable, so disposing the returned object also
        // disposes the upstream.
        final CompositeDisposable subscription = new CompositeDisposable();
        ((Publisher) source).subscribe(new ConnectableSource() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscription.add(disposable);
            }

            @Override
            public void onNext(Object value) {
                // Values that arrive after disposal are dropped.
                if (!subscription.disposed) {
                    onNext.invoke(value);
                }
            }

            @Override
            public void onComplete() {
                subscription.dispose();
            }

            @Override
            public void onError(Throwable throwable) {
                // An error only ends the subscription; onNext is never told of it.
                subscription.dispose();
            }
        });
        return subscription;
    }

    /** closeFinally: closes the resource, keeping the first error when both fail. */
    public static void closeFinally(java.io.Closeable resource, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(resource, cause);
    }

    /** The text's UTF-8 bytes. */
    public static byte[] utf8Bytes(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Runs a use case that takes no arguments and returns its result. */
    public static Object runUseCase(Object useCase) {
        // Unit.INSTANCE is passed as the arguments object, and the object must be a UseCase or the
        // cast throws.
        return ((UseCase) useCase).execute(Unit.INSTANCE);
    }

    public static String permissionName(AppPermission permission) {
        return permission.getManifestName();
    }

    /** A received location as a stored record: unread, delivered, stamped now. */
    public static MessageRecord locationRecord(String uid, String senderUid, String targetUid, byte[] geo) {
        return new MessageRecord(uid, 0L, senderUid, targetUid, MessageType.GEO, geo, MessageState.COMPLETE, false, null, 0x102);
    }


    /** checkRadix: a radix outside 2..36 throws. */
    public static int checkRadix(int radix) {
        // A radix in range comes back unchanged, so the call can wrap an argument: checkRadix(16)
        // gives 16.
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    /** ContainerHelpers.binarySearch over the first size keys. */
    public static int binarySearch(int size, int key, int[] keys) {
        int lo = 0;
        // keys[0..size-1] must be sorted ascending. With duplicates any matching index may come
        // back, and size 0 returns ~0, which is -1.
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves lo + hi correctly even when the sum overflows int.
            int mid = (lo + hi) >>> 1;
            int value = keys[mid];
            if (value < key) {
                lo = mid + 1;
            } else if (value > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // A miss returns the insertion point complemented. Searching keys 2, 5, 9 for 6 ends with
        // lo at 2 and returns -3, and ~(-3) gives back 2.
        return ~lo;
    }

    /** Tink Bytes.xor(x, offsetX, y, offsetY, len). */
    public static byte[] xor(int offsetX, int offsetY, int len, byte[] x, byte[] y) {
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            // Any index past the end of either array throws ArrayIndexOutOfBoundsException.
            out[i] = (byte) (x[i + offsetX] ^ y[i + offsetY]);
        }
        return out;
    }

    /** Tink Bytes.xor of two arrays of the same length. */
    public static byte[] xor(byte[] x, byte[] y) {
        // The length comes from x, so a shorter y throws and the extra bytes of a longer y are
        // ignored.
        return xor(0, 0, x.length, x, y);
    }

    /** Tink Bytes.concat. */
    public static byte[] concat(byte[][] chunks) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] chunk : chunks) {
            // Chunks are joined in order. A null chunk throws NullPointerException here, and an
            // empty chunk list gives an empty array.
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }
}
