/*
 * One operation that maps input bytes to outputLength bytes; failures surface as
 * GeneralSecurityException.
 */
package crypto;

import java.security.GeneralSecurityException;

/**
 * Tink Prf: a pseudorandom function with an output length.
 */
public interface Prf {

    byte[] compute(int outputLength, byte[] input) throws GeneralSecurityException;
}
