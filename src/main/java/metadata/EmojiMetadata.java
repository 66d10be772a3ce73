/*
 * Each reset points the same list object at a new buffer position instead of making a new list for
 * each read.
 */
package metadata;

import androidx.emoji2.text.flatbuffer.MetadataList;

import java.nio.ByteBuffer;

/**
 * The emoji metadata list of a font's 'meta' table.
 */
public final class EmojiMetadata {
    public final MetadataList list = new MetadataList();

    public void reset(int position, ByteBuffer buffer) {
        list.__init(position, buffer);
    }
}
