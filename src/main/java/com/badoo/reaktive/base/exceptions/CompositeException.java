package com.badoo.reaktive.base.exceptions;

import kotlin.jvm.internal.Intrinsics;


/**
 * Holds a primary and a secondary cause; the secondary cause is appended to the end of the primary
 * cause chain unless it is already part of that chain.
 */
public final class CompositeException extends RuntimeException {

    public final Throwable primaryCause;
    public final Throwable secondaryCause;

    public CompositeException(final Throwable cause1, Throwable cause2) {
        super();
        Intrinsics.checkNotNull(cause1, "cause1");
        primaryCause = cause1;
        secondaryCause = cause2;
        initCause(cause1);

        // Walks cause1's chain by identity. If cause2 is already a link, nothing is appended, so
        // no link appears twice.
        boolean contains = false;
        Throwable targetCause = cause1;
        while (true) {
            if (targetCause == null) {
                break;
            }
            if (targetCause == cause2) {
                contains = true;
                break;
            }
            targetCause = targetCause.getCause();
        }

        if (!contains) {
            targetCause = primaryCause;
            // Stops at the last link, whose cause is null, and sets the secondary cause there.
            do {
                Throwable prev = targetCause;
                targetCause = targetCause.getCause();
                if (targetCause == null) {
                    prev.initCause(secondaryCause);
                    break;
                }
            } while (true);
        }

    }

}
