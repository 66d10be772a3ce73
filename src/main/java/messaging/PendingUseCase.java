/*
 * Use case tied to the message repository like its siblings; its execute is not a working path.
 */
package messaging;

import kotlin.jvm.internal.Intrinsics;


public final class PendingUseCase extends BaseUseCase {
    public PendingUseCase(MessageRepository messageRepository) {
        super(messageRepository);
        Intrinsics.checkNotNullParameter(messageRepository, "repository");
    }

    @Override
    public final Object execute(Object args) {
        app.common.CodeHelpers.notImplemented();
        throw null;
    }
}
