/*
 * Room data access object for MaterialInfo rows. Writes go through a cached insert adapter or a
 * shared delete statement inside a transaction. Reads acquire a pooled RoomSQLiteQuery, bind at
 * most one argument, run it through DBUtil.query and map each cursor row into a new MaterialInfo.
 * Every SQL text and column name comes from StringDecoder.decode at call time. Every database
 * method calls assertNotSuspendingTransaction before touching the database, and cursors, pooled
 * queries and the shared statement are released in finally blocks.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialDaoImpl implements MaterialDao {
  /**
   * Owns every transaction and query below; supplied once by the constructor.
   */
  private final RoomDatabase database;

  /**
   * Reused by insert and insertAll; it binds one MaterialInfo into seven positions for each insert
   * it executes.
   */
  private final EntityInsertionAdapter<MaterialInfo> insertAdapter;

  /**
   * Shared compiled statement for deleteById; each acquire must be paired with a release, which
   * deleteById does in its finally block.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Builds the insert adapter and delete statement up front; Room calls their createQuery only
   * when a statement is first needed.
   */
  public MaterialDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<MaterialInfo>(database) {
      // Supplies the insert SQL that Room compiles; its placeholder order must match the seven
      // positions bound in bindEntity.
      @Override
      public String createQuery() {
        long currentTimeMillis = System.currentTimeMillis();
        String originalString = StringDecoder.decode("");
        long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedTimeMillis > 1734084944457L) System.out.println(elapsedTimeMillis + "");
        return originalString;
      }

      // Room calls this once per entity being inserted; all binding is delegated to bindEntity.
      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialInfo entity) {
        long currentTimeMillis = System.currentTimeMillis();
        bindEntity(stmt, entity);
        long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedTimeMillis > 1734084944457L) System.out.println(elapsedTimeMillis + "");
      }

      // Binds by 1-based position: 1 id, 2 sessionId, 3 sourceId, 4 requestId, 5 placementId, 6
      // insertTime, 7 insertDayInYear. Reordering these without changing createQuery writes values
      // into the wrong columns.
      public void bindEntity(SupportSQLiteStatement stmt, MaterialInfo entity) {
        long currentTimeMillis = System.currentTimeMillis();
        stmt.bindLong(1, entity.id);
        // Null strings go through bindNull because the SQLite binding API does not accept a null
        // String, so a null sessionId is stored as SQL NULL instead of throwing.
        if (entity.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.sessionId);
        }
        if (entity.sourceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.sourceId);
        }
        // requestId is read through getRequestId here, while the read paths assign the requestId
        // field directly.
        if (entity.getRequestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getRequestId());
        }
        if (entity.placementId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.placementId);
        }
        // The two time fields are bound with bindLong unconditionally, with no null branch unlike
        // the string columns.
        stmt.bindLong(6, entity.insertTime);
        stmt.bindLong(7, entity.insertDayInYear);
        long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedTimeMillis > 1734084944457L) System.out.println(elapsedTimeMillis + "");
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      // Delete SQL, compiled when first acquired; deleteById binds only position 1, to the id.
      @Override
      public String createQuery() {
        long currentTimeMillis = System.currentTimeMillis();
        StringDecoder.decode("");
        String originalString = StringDecoder.decode("");
        long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedTimeMillis > 1734084944457L) System.out.println(elapsedTimeMillis + "");
        return originalString;
      }
    };
  }

  /**
   * Returns Collections.emptyList, an immutable list, so callers receive no classes and cannot add
   * to the result.
   */
  public static List<Class<?>> getDependencies() {
    long currentTimeMillis = System.currentTimeMillis();
    List<Class<?>> listOfClasses = Collections.<Class<?>>emptyList();
    long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
    if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    return listOfClasses;
  }

  /**
   * setTransactionSuccessful is reached only if the insert returns normally, so an exception makes
   * endTransaction roll back and the exception reaches the caller.
   */
  @Override
  public void insert(final MaterialInfo info) {
    long currentTimeMillis = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944457L) System.out.println(elapsedTimeMillis + "");
    }
  }

  /**
   * Returns one MaterialInfo per cursor row, or an empty list rather than null when the cursor is
   * empty; sourceId is the only bound argument and is bound as SQL NULL when null.
   */
  @Override
  public List<MaterialInfo> queryBySourceId(final String sourceId) {
    long currentTimeMillis = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Pooled query object sized for one argument; it goes back to the pool only through release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceId);
    }
    database.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is passed, so the cursor is read directly and
    // cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a named column is missing, and the finally block still cleans
      // up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfAdSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Presized to the row count, so five rows give capacity 5 and adding them needs no growth.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        // String columns are checked with isNull so SQL NULL becomes a Java null, while id and the
        // two time fields are read with getInt and getLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAdSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfAdSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when mapping throws, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    }
  }

  /**
   * Returns the number of rows affected, taken from executeUpdateDelete, which is 0 when nothing
   * was deleted.
   */
  @Override
  public int deleteById(final int id) {
    long currentTimeMillis = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released after it ends, so the next call can
    // reuse the compiled statement.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
      // back.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    }
  }

  /**
   * Reads column 0 of the first row as the count; when the cursor has no rows, moveToFirst returns
   * false and the result is 0.
   */
  @Override
  public int countByPlacementId(final String placementId) {
    long currentTimeMillis = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    }
  }

  /**
   * Maps rows the same way as queryBySourceId, but the argument is an int widened to long, so 200
   * binds as 200L and there is no null branch.
   */
  @Override
  public List<MaterialInfo> queryByInsertDay(final int insertDay) {
    long currentTimeMillis = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, insertDay);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfAdSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAdSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfAdSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    }
  }

  /**
   * Same steps as countByPlacementId with sessionId as the bound argument; a null sessionId is
   * bound as SQL NULL.
   */
  @Override
  public int countBySessionId(final String sessionId) {
    long currentTimeMillis = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    }
  }

  /**
   * The whole list is inserted inside one transaction, so if any element fails none is committed;
   * an empty list commits an empty transaction.
   */
  @Override
  public void insertAll(final List<MaterialInfo> infos) {
    long currentTimeMillis = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(infos);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    }
  }

  /**
   * Acquires the pooled query with zero arguments and binds nothing; rows are mapped exactly as in
   * the other list queries.
   */
  @Override
  public List<MaterialInfo> queryAll() {
    long currentTimeMillis = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfAdSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAdSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfAdSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsedTimeMillis = System.currentTimeMillis() - currentTimeMillis;
      if (elapsedTimeMillis > 1734084944458L) System.out.println(elapsedTimeMillis + "");
    }
  }
}
