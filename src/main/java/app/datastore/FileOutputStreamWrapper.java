/*
 * OutputStream that forwards each write and flush to a FileOutputStream but ignores close, so code
 * that closes this wrapper leaves the file stream open for whoever holds it.
 */
package app.datastore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputStreamWrapper extends OutputStream {
   public final FileOutputStream file;

   public FileOutputStreamWrapper(FileOutputStream file) {
      this.file = file;
   }

   // Does not close the wrapped stream.
   @Override
   public final void close() {
   }

   @Override
   public final void flush() throws IOException {
      this.file.flush();
   }

   @Override
   public final void write(int b) throws IOException {
      this.file.write(b);
   }

   @Override
   public final void write(byte[] b) throws IOException {
      this.file.write(b);
   }

   @Override
   public final void write(byte[] bytes, int offset, int length) throws IOException {
      // Overriding the ranged write skips OutputStream's default byte-by-byte loop.
      this.file.write(bytes, offset, length);
   }
}
