/*
 * Collects bindings for a query and runs it later through SupportSQLiteDatabase.query, with this
 * object acting as its own SupportSQLiteQuery. Each bind call stores a ParamBinder under its
 * index, and when the database calls bindTo each binder is applied to the program. Only
 * executeQuery works: execute and bindDouble throw, and close does nothing because no native
 * statement is held.
 */
package app.db;

import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.squareup.sqldelight.db.SqlCursor;

import java.util.LinkedHashMap;


public final class PendingStatement implements Statement, SupportSQLiteQuery {
  public final SupportSQLiteDatabase database;
  public final String sql;
  /**
   * Keyed by parameter index. Binding an index again replaces its binder but keeps the index's
   * first position in iteration order.
   */
  public final LinkedHashMap bindings;

  public PendingStatement(String sql, SupportSQLiteDatabase database) {
    Intrinsics.checkNotNullParameter(sql, "sql");
    Intrinsics.checkNotNullParameter(database, "database");
    this.sql = sql;
    this.database = database;
    this.bindings = new LinkedHashMap();
  }

  @Override public SqlCursor executeQuery() {
    // The database calls getSql, getArgCount and bindTo on this object to compile and bind the
    // query.
    Cursor cursor = database.query(this);
    Intrinsics.checkNotNullExpressionValue(cursor, "database.query(this)");

    return new CursorResult(cursor);
  }

  @Override public void execute() {
    throw new UnsupportedOperationException();
  }

  @Override public void close() {
    // no-op.
  }

  @Override public void bindString(int index, String value) {
    // The last ParamBinder argument differs for each bind method: 2 for strings, 1 for longs, 0
    // for bytes.
    bindings.put(index, new ParamBinder(value, index, 2));
  }

  @Override public void bindLong(int index, Long value) {
    bindings.put(index, new ParamBinder(value, index, 1));
  }

  @Override public void bindBytes(int index, byte[] value) {
    bindings.put(index, new ParamBinder(value, index, 0));
  }

  @Override public void bindDouble(int index, Double value) {
    throw new UnsupportedOperationException();
  }

  @Override public String getSql() {
    return sql;
  }

  /** Applies the collected bindings, in the order their indexes were first bound. */
  @Override public void bindTo(SupportSQLiteProgram program) {
    for (Object binder : bindings.values()) {
      ((ParamBinder) binder).bind(program);
    }
  }

  @Override public int getArgCount() {
    // Counts distinct bound indexes, so binding index 1 twice counts once.
    return bindings.size();
  }

  @Override public String toString() {
    return sql;
  }
}
