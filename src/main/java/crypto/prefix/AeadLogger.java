/*
 * One java.util.logging Logger named after PrefixMatchingAead's class.
 */
package crypto.prefix;

import java.util.logging.Logger;

/**
 * The logger of the Aead wrapper.
 */
public final class AeadLogger {

    public static final Logger logger = Logger.getLogger(PrefixMatchingAead.class.getName());
}
