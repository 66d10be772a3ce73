package app.db;

import android.database.Cursor;

import java.util.LinkedHashMap;

import codec.o_2;

/**
 * Collects bindings for a query run later. Only executeQuery() is supported, and execute() throws.
 */
public final class PendingStatement implements Statement {
  public final u0.a_2 database;
  public final String sql;
  public final LinkedHashMap bindings;

  public PendingStatement(String sql, u0.a_2 database) {
    o_2.l(sql, "sql");
    o_2.l(database, "database");
    this.sql = sql;
    this.database = database;
    // Keyed by parameter index, so binding the same index twice keeps only the last value, at the
    // first binding's position.
    this.bindings = new LinkedHashMap();
  }

  @Override public x3.b_2 executeQuery() {
    v0.b_2 database = (v0.b_2) this.database;
    // Bindings are not passed as selectionArgs. The cursor factory is given this statement
    // instead.
    v0.a_2 cursorFactory = new v0.a_2(this);
    String[] selectionArgs = v0.b_2.c;
    String sql = this.sql;
    Cursor cursor = database.b.rawQueryWithFactory(cursorFactory, sql, selectionArgs, (String) null);
    o_2.k(cursor, "database.query(this)");

    return new CursorResult(cursor);
  }

  @Override public void execute() {
    throw new UnsupportedOperationException();
  }

  /**
   * Holds nothing to release, so a cached instance can be closed or reused freely.
   */
  @Override public void close() {
    // no-op.
  }

  @Override public void a(int index, String value) {
    bindings.put(index, new ParamBinder(value, index, 2));
  }

  @Override public void c(int index, Long value) {
    bindings.put(index, new ParamBinder(value, index, 1));
  }

  @Override public void d(byte[] value) {
    bindings.put(6, new ParamBinder(value, 6, 0));
  }

  @Override public String toString() {
    return sql;
  }
}
