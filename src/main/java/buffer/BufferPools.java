/*
 * One static Pool that every caller shares for IoBuffer allocation.
 */
package buffer;

import objectpool.Pool;

/**
 * The shared pool of IoBuffers; it makes a new buffer for each borrow and keeps none.
 */
public final class BufferPools {

    public static final Pool pool = new Pool() {
        @Override
        public Object borrow() {
            return new IoBuffer();
        }

        // Recycle and close keep no state, so returned buffers are just left for garbage
        // collection.
        @Override
        public void recycle(Object instance) {
        }

        @Override
        public void close() {
        }
    };
}
