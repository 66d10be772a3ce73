/*
 * Argument for SendMessageUseCase carrying the record to store. The record must not be null, and
 * equality and hash follow it.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import com.seldaria.beartoothmkii.data.message.model.MessageRecord;


public final class SendMessageArgs {

    public final MessageRecord msg;

    public SendMessageArgs(MessageRecord messageRecord) {
        Intrinsics.checkNotNullParameter(messageRecord, "msg");
        this.msg = messageRecord;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendMessageArgs)) {
            return false;
        }
        SendMessageArgs sendMessageArgs = (SendMessageArgs) obj;
        // Equal only when the wrapped records are equal by the record's own equals.
        if (!Intrinsics.areEqual(this.msg, sendMessageArgs.msg)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.msg.hashCode();
    }

    @Override
    public final String toString() {
        return "Args(msg=" + this.msg + ")";
    }
}
