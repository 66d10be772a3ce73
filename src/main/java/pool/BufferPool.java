/*
 * Pool whose behaviour depends on kind. A non-zero kind borrows and recycles IoBuffer instances
 * through the shared BufferPools.pool and disposes that pool on close. Zero hands out only the
 * shared IoBuffer.EMPTY and accepts only that same buffer back. borrow and recycle go through
 * borrowBuffer and recycleBuffer for both kinds.
 */
package pool;

import kotlin.jvm.internal.Intrinsics;
import buffer.BufferPools;
import buffer.Failure;
import buffer.IoBuffer;


import objectpool.Pool;

public final class BufferPool implements Pool {
    public final int kind;

    public BufferPool(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void recycle(final Object instance) {
        final int res = this.kind;
        Buffer buffer;
        if (res != 0) {
            buffer = (Buffer)instance;
            this.recycleBuffer(buffer);
        }
        else {
            buffer = (Buffer)instance;
            this.recycleBuffer(buffer);
        }
    }

    public final Buffer borrowBuffer() {
        final int res = this.kind;
        Buffer buffer;
        if (res != 0) {
            buffer = (Buffer)BufferPools.pool.borrow();
        }
        else {
            Buffer.Companion.getClass();
            buffer = IoBuffer.EMPTY;
        }
        return buffer;
    }

    public final void disposePool() {
        final int res = this.kind;
        // Kind zero holds no pooled storage, so disposing does nothing for it.
        if (res != 0) {
            BufferPools.pool.dispose();
        }
    }

    @Override
    public final void close() {
        final int res = this.kind;
        if (res != 0) {
            this.disposePool();
        }
        else {
            this.disposePool();
        }
    }

    public final void recycleBuffer(final Buffer instance) {
        final int res = this.kind;
        if (res != 0) {
            // A null instance is rejected with a NullPointerException that names "instance".
            Intrinsics.checkNotNullParameter(instance, "instance");
            boolean b = true;
            // Any Buffer that is not an IoBuffer is refused with IllegalArgumentException before
            // it reaches the shared pool.
            if (!(instance instanceof IoBuffer)) {
                b = false;
            }
            if (!b) {
                throw new IllegalArgumentException("Only IoBuffer instances can be recycled.");
            }
            BufferPools.pool.recycle(instance);
        }
        else {
            Intrinsics.checkNotNullParameter(instance, "instance");
            Buffer.Companion.getClass();
            // only the shared empty buffer may come back to this pool
            if (instance != IoBuffer.EMPTY) {
                new Failure(3).fail();
                throw null;
            }
        }
    }

    @Override
    public final Object borrow() {
        final int res = this.kind;
        Buffer buffer;
        if (res != 0) {
            // Both branches call borrowBuffer, which makes the choice by kind itself.
            buffer = this.borrowBuffer();
        }
        else {
            buffer = this.borrowBuffer();
        }
        return buffer;
    }
}
