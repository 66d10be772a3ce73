package app.db;

/**
 * Runs an already compiled statement. Only execute() is supported, and executeQuery() throws.
 */
public final class BoundStatement implements Statement {
  public final v0.g_2 statement;

  public BoundStatement(v0.g_2 statement) {
    this.statement = statement;
  }

  @Override public x3.b_2 executeQuery() {
    throw new UnsupportedOperationException();
  }

  @Override public void execute() {
    statement.c.execute();
  }

  @Override public void close() {
    statement.close();
  }

  @Override public void a(int index, String value) {
    // A null value binds SQL NULL through statement.a instead of the typed bind call.
    if (value == null) {
      statement.a(index);
    } else {
      statement.b.bindString(index, value);
    }
  }

  @Override public void c(int index, Long value) {
    if (value == null) {
      statement.a(index);
    } else {
      long longValue=value;
      statement.b.bindLong(index, longValue);
    }
  }

  // The blob is always bound at index 6.
  @Override public void d(byte[] value) {
    if (value == null) {
      statement.a(6);
    } else {
      statement.b.bindBlob(6, value);
    }
  }
}
