/*
 * Single-method handler: given the CorruptionException, it returns the replacement data as an
 * untyped Object.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;

/**
 * Gives the data that replaces a store file found corrupt.
 */
public interface CorruptionRecovery {
    Object handleCorruption(CorruptionException corruptionException);
}
