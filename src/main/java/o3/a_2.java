package o3;

import java.security.GeneralSecurityException;

/**
 * Tink Prf: a pseudorandom function with an output length.
 */
public interface a_2 {

    byte[] a(int outputLength, byte[] input) throws GeneralSecurityException;
}
