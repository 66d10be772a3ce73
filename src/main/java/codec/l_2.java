package codec;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Tink EngineFactory: {@code e} is the CIPHER factory.
 */
public final class l_2 {

    public static final l_2 e = new l_2();

    /** getInstance(transformation). */
    public Object a(String transformation) throws GeneralSecurityException {
        return Cipher.getInstance(transformation);
    }
}
