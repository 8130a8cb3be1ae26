// Stand-in for the B4A runtime: an SQLite database over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String file, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, file).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
    }

    public void ExecNonQuery(String sql) { db.execSQL(sql); }

    public Cursor ExecQuery(String sql) { return db.rawQuery(sql, null); }

    public Cursor ExecQuery2(String sql, String[] args) { return db.rawQuery(sql, args); }

    public void BeginTransaction() { db.beginTransaction(); }

    public void TransactionSuccessful() { db.setTransactionSuccessful(); }

    public void EndTransaction() { db.endTransaction(); }

    public void Close() { db.close(); }

    public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
        public boolean NextRow() { return getObject().moveToNext(); }

        public int getColumnCount() { return getObject().getColumnCount(); }

        public String GetColumnName(int index) { return getObject().getColumnName(index); }

        private int column(String name) { return getObject().getColumnIndexOrThrow(name); }

        public String GetString(String name) { return getObject().getString(column(name)); }

        public String GetString2(int index) { return getObject().getString(index); }

        public int GetInt(String name) { return getObject().getInt(column(name)); }

        public long GetLong(String name) { return getObject().getLong(column(name)); }

        public long GetLong2(int index) { return getObject().getLong(index); }

        public double GetDouble(String name) { return getObject().getDouble(column(name)); }

        public double GetDouble2(int index) { return getObject().getDouble(index); }

        public void Close() { getObject().close(); }
    }
}
