package app.db;

import kotlin.jvm.functions.Function0;

import android.util.LruCache;

import app.datastore3.DataStoreFactory;

import kotlin.Lazy;
import kotlin.Unit;

import java.io.Closeable;

import codec.o_2;

import kotlin.jvm.functions.Function1;

public final class SqlDatabase implements Closeable {
  public final v0.e_2 connection;
  public final ThreadLocal transactions;
  public final StatementCache statementCache;
  public final Lazy lazyHelper;


  public SqlDatabase(v0.e_2 connection, v0.b_2 helper, int cacheSize) {
    this.connection = connection;
    boolean newInstance;
    // Exactly one of connection and helper must be given. The XOR rejects both and neither.
    newInstance = connection != null ^ helper != null;
    boolean ok=newInstance;
    if (!ok) {
      throw new IllegalArgumentException("Failed requirement.".toString());
    } else {
      this.transactions = new ThreadLocal();
      this.lazyHelper = o_2.C(new DataStoreFactory(4, this, helper));
      this.statementCache = new StatementCache(cacheSize);
    }
  }

  public final void executeSql(Integer numParams, String sql, Function1 binders) {
    this.useStatement(numParams, new DataStoreFactory(5, this, sql), binders, ExecuteBlock.INSTANCE);
  }

  @Override
  public final void close() {
    // Evict first, so cached statements are closed before the connection they run on.
    this.statementCache.evictAll();
    v0.e_2 connection = this.connection;
    Unit closed=null;
    if (connection == null) {
      closed = null;
    } else {
      connection.close();
      closed= Unit.INSTANCE;
    }
    // With no direct connection, close the helper-backed database, which creates the lazy helper
    // if it was never used.
    if (closed == null) {
      ((v0.b_2)( (u0.a_2) this.lazyHelper.getValue())).close();
    }

  }

  /**
   * A keyed statement is taken out of the cache while in use, so a nested call with the same key
   * builds its own. A null key means an uncached statement that is closed after use.
   */
  public final Object useStatement(Integer numParams, Function0 create, Function1 binders, Function1 block) {
    LruCache cache=statementCache;

    Statement statement=(Statement) (
            (numParams != null) ? (Statement) cache.remove(numParams) : null
            );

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
      // Runs even when binding or the block throws, so the statement is always either cached again
      // or closed.
      if (numParams != null) {
        Statement oldStatement = (Statement) cache.put(numParams, statement);
        // A nested call may have cached a statement under this key meanwhile. put() does not evict
        // it, so it is closed here.
        if (oldStatement != null) {
          oldStatement.close();
        }
      } else {
        statement.close();
      }

    }

    return result;
  }

  public final x3.b_2 prepareStatement(Integer identifier, String sql, int parameters, Function1 binders) {
    o_2.l(sql, "sql");
    return (x3.b_2) useStatement(identifier, new QueryStatementFactory(sql, this, parameters), binders, QueryBlock.INSTANCE);
  }
}
