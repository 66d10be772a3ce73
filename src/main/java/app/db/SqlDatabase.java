/*
 * Runs SQL over a SupportSQLite database that comes either from an open helper or from a database
 * passed in directly and resolved lazily. useStatement takes a cached Statement by identifier or
 * creates a new one, applies the binders, runs a block on it, and then either returns it to an LRU
 * cache or closes it. executeSql and prepareStatement both go through useStatement, with an
 * execute block or a query block. close evicts the cached statements before it closes the helper
 * or the database.
 */
package app.db;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;


import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.datastore.ValueProvider;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.Lazy;

import java.io.Closeable;
import java.io.IOException;


import schema.Database;

import kotlin.jvm.functions.Function1;

public final class SqlDatabase implements Closeable {
  public final SupportSQLiteOpenHelper openHelper;
  public final ThreadLocal transactions;
  public final StatementCache statementCache;
  /**
   * Resolves the SupportSQLiteDatabase on first use through a ValueProvider that holds this and
   * the constructor's database argument.
   */
  public final Lazy lazyDatabase;


  public SqlDatabase(SupportSQLiteOpenHelper openHelper, SupportSQLiteDatabase database, int cacheSize) {
    this.openHelper = openHelper;
    // Exactly one of openHelper and database must be given. The XOR rejects both and neither.
    if (!(openHelper != null ^ database != null)) {
      throw new IllegalArgumentException("Failed requirement.");
    } else {
      this.transactions = new ThreadLocal();
      this.lazyDatabase = LazyKt.lazy(new ValueProvider(4, this, database));
      this.statementCache = new StatementCache(cacheSize);
    }
  }

  public final void executeSql(Integer identifier, String sql, Function1 binders) {
    this.useStatement(identifier, new ValueProvider(5, this, sql), binders, ExecuteRef.Companion.getInstance());
  }

  @Override
  public final void close() throws IOException {
    // evictAll reports each entry as evicted, so StatementCache.entryRemoved closes every cached
    // statement before the database goes away.
    this.statementCache.evictAll();
    if (this.openHelper == null) {
      // With no open helper, close the database given instead, which creates the lazy database
      // if it was never used.
      ((SupportSQLiteDatabase) this.lazyDatabase.getValue()).close();
    } else {
      this.openHelper.close();
    }

  }

  public final Object useStatement(Integer identifier, Function0 create, Function1 binders, Function1 block) {
    // remove takes the statement out of the cache while it is in use, so size eviction cannot
    // close it partway through.
    Statement statement = identifier != null ? (Statement) statementCache.remove(identifier) : null;

    if (statement == null) {
      statement=(Statement) create.invoke();
    }

    Object result;
    try {
      if (binders != null) {
        binders.invoke(statement);
      }

      result = block.invoke(statement);
    } finally {
      // This finally block runs even when the binders or the block throw, so the statement is
      // either put back under its identifier or closed.
      if (identifier != null) {
        // If another statement was stored under this identifier in the meantime, put replaces it
        // and returns it, and it is closed here.
        Statement oldStatement = (Statement) statementCache.put(identifier, statement);
        if (oldStatement != null) {
          oldStatement.close();
        }
      } else {
        statement.close();
      }

    }

    return result;
  }

  public final SqlCursor prepareStatement(Integer identifier, String sql, int parameters, Function1 binders) {
    Intrinsics.checkNotNullParameter(sql, "sql");
    // CursorFactory gets the SQL, this database and the parameter count, and builds the statement
    // only when the cache has none for the identifier.
    return (SqlCursor) useStatement(identifier, new CursorFactory(sql, this, parameters), binders, ExecuteQueryRef.Companion.getInstance());
  }

  /**
   * Open-helper callback that creates the schema in a new database file (SQLDelight's
   * AndroidSqliteDriver.Callback).
   */
  public static final class Callback extends SupportSQLiteOpenHelper.Callback {
    public Callback() {
      // The helper compares this schema version with the file's version to decide whether to call
      // onCreate or onUpgrade.
      super(Database.Schema.version);
    }

    @Override public void onCreate(SupportSQLiteDatabase db) {
      // Wraps the new database with no open helper and a cache size of 1, so the schema's create
      // can run its SQL on it.
      Database.Schema.create(new SqlDatabase(null, db, 1));
    }

    @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }
}
