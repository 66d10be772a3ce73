/*
 * Result value for GetMessagesUseCase, holding the loaded message list. Equality and hash follow
 * the list contents.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;


public final class MessageListResult {

    public final List msgs;

    public MessageListResult(ArrayList list) {
        // Stores the caller's list itself, so later changes to that list show through msgs.
        this.msgs = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageListResult)) {
            return false;
        }
        MessageListResult messageListResult = (MessageListResult) obj;
        // Intrinsics.areEqual is null-safe; list equality compares elements in order.
        if (!Intrinsics.areEqual(this.msgs, messageListResult.msgs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.msgs.hashCode();
    }

    @Override
    public final String toString() {
        return "Result(msgs=" + this.msgs + ")";
    }
}
