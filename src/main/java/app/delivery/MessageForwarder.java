/*
 * Passes a message or an error on to a MessageChannel delegate unless this object is already
 * disposed. Before forwarding, it swaps out its held Disposable and calls dispose() on itself.
 * After the delegate returns or throws, it disposes whatever was swapped out. The mode field
 * selects a switch branch, but both branches of each callback run the same steps.
 */
package app.delivery;

import kotlin.jvm.internal.Intrinsics;
import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

import disposables.Disposable;

import reactive.ErrorListener;
import reactive.MessageListener;


public final class MessageForwarder extends disposables.CompositeDisposable implements MessageListener, ErrorListener {
    public final int mode;
    public final MessageChannel delegate;

    /**
     * mode is read only by the switches in onMessage and onError.
     */
    public MessageForwarder(MessageChannel messageChannel, int mode) {
        this.mode = mode;
        this.delegate = messageChannel;
    }

    @Override
    public void onMessage(MessageRecord messageRecord) {
        switch (this.mode) {
            case 0: {
                MessageChannel messageChannel = this.delegate;
                if (this.disposed) {
                    return;
                }
                // Taking the held Disposable out first lets the finally block release it even when
                // the delegate throws.
                Disposable previous = swap(null);
                try {
                    // This forwarder is disposed before the delegate sees the event, not after.
                    dispose();
                    messageChannel.onMessage(messageRecord);
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
                return;
            }
            default: {
                MessageChannel messageChannel = this.delegate;
                if (this.disposed) {
                    return;
                }
                Disposable previous = swap(null);
                try {
                    dispose();
                    messageChannel.onMessage(messageRecord);
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.mode) {
            case 0: {
                // The null check on the error comes before the disposed check, so a null error
                // throws even on a disposed forwarder.
                Intrinsics.checkNotNullParameter(th, "error");
                ErrorListener errorListener = this.delegate;
                if (this.disposed) {
                    return;
                }
                Disposable previous = swap(null);
                try {
                    dispose();
                    errorListener.onError(th);
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(th, "error");
                ErrorListener errorListener = this.delegate;
                if (this.disposed) {
                    return;
                }
                Disposable previous = swap(null);
                try {
                    dispose();
                    errorListener.onError(th);
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
                return;
            }
        }
    }
}
