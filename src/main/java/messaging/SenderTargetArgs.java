/*
 * Argument naming both sides of a conversation for MarkConversationReadUseCase. Equality covers
 * both ids, and the hash is built to match.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;


public final class SenderTargetArgs {

    public final String senderId;

    public final String targetId;

    public SenderTargetArgs(String senderId, String targetId) {
        // Only targetId is null-checked; senderId may be null, and equals compares it null-safely.
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        this.senderId = senderId;
        this.targetId = targetId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SenderTargetArgs)) {
            return false;
        }
        SenderTargetArgs senderTargetArgs = (SenderTargetArgs) obj;
        if (!Intrinsics.areEqual(this.senderId, senderTargetArgs.senderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetId, senderTargetArgs.targetId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is senderId's hash * 31 + targetId's hash, matching equals over both fields; a
        // null senderId hashes as 0.
        return this.targetId.hashCode() + ((this.senderId != null ? this.senderId.hashCode() : 0) * 31);
    }

    @Override
    public final String toString() {
        return "Args(senderId=" + this.senderId + ", targetId=" + this.targetId + ")";
    }
}
