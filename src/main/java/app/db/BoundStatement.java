/*
 * Wraps a compiled SupportSQLiteStatement for statements that change data. execute runs the
 * statement, close releases it, and each bind method sends a Java null as SQL NULL and otherwise
 * calls the matching typed bind.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.squareup.sqldelight.db.SqlCursor;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class BoundStatement implements Statement {
  public final SupportSQLiteStatement statement;

  public BoundStatement(SupportSQLiteStatement statement) {
    this.statement = statement;
  }

  @Override public SqlCursor executeQuery() {
    // This class cannot run queries; PendingStatement.executeQuery is the one that returns a
    // CursorResult.
    throw new UnsupportedOperationException();
  }

  @Override public void execute() {
    statement.execute();
  }

  @Override public void close() {
    try {
      statement.close();
    } catch (IOException e) {
      // The support statement's close declares IOException, but Statement.close declares no
      // checked exception, so the error is rethrown unchecked.
      throw new UncheckedIOException(e);
    }
  }

  @Override public void bindString(int index, String value) {
    // A null value binds SQL NULL instead of the typed bind call.
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override public void bindLong(int index, Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      // The null check above is what keeps this unboxing from throwing a NullPointerException.
      statement.bindLong(index, value);
    }
  }

  @Override public void bindBytes(int index, byte[] value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindBlob(index, value);
    }
  }

  @Override public void bindDouble(int index, Double value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindDouble(index, value);
    }
  }
}
