package app.text;

/**
 * Charsets under the name BufferUtil uses: Encodings.UTF_8 is Charsets.UTF_8.
 */
public abstract class Encodings extends Charsets {
}
