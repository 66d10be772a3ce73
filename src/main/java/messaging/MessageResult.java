/*
 * Result value for FindMessageUseCase, wrapping the lookup that pairs a uid with the found entity
 * or null. Equality and hash follow that lookup.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import app.delivery.MessageObserver;

public final class MessageResult {

    public final MessageObserver msg;

    public MessageResult(MessageLookup messageLookup) {
        this.msg = messageLookup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageResult)) {
            return false;
        }
        MessageResult messageResult = (MessageResult) obj;
        if (!Intrinsics.areEqual(this.msg, messageResult.msg)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to the lookup's hash so that equal results hash alike.
        return this.msg.hashCode();
    }

    @Override
    public final String toString() {
        return "Result(msg=" + this.msg + ")";
    }
}
