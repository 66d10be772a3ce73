/*
 * Argument carrying a user id for MarkAllReadUseCase. Equality and hash follow the uid.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;
import util.LogUtils;

public final class UserArgs {

    public final String uid;

    public UserArgs(String uid) {
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserArgs)) {
            return false;
        }
        UserArgs userArgs = (UserArgs) obj;
        // Equal when both uids are equal strings or both are null.
        return Intrinsics.areEqual(this.uid, userArgs.uid);
    }

    @Override
    public final int hashCode() {
        return this.uid.hashCode();
    }

    @Override
    public final String toString() {
        return LogUtils.buildString(new StringBuilder("Args(uid="), this.uid, ")");
    }
}
