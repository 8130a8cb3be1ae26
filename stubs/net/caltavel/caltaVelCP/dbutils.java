// Stand-in for the DBUtils library code module: only the members dataaccesscp calls, working over
// the runtime's SQL. Values always go to SQLite as parameters (a null value as the keyword NULL).
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {
// Adds the first column of each row (at most _limit rows; 0 or less means all) to _list.
public static String  _executelist(BA _ba,SQL _sql,String _query,String[] _stringargs,int _limit,List _list) throws Exception{
SQL.ResultSetWrapper _cur = _query(_sql,_query,_stringargs);
try {
while ((_limit <= 0 || _list.getSize() < _limit) && _cur.NextRow()) {
_list.Add((Object)(_cur.GetString2(0)));
 }
 } finally {
_cur.Close();
 }
return "";
}
// The query result as an HTML table: a header row of column names, then one row per record.
// _clickable is always False at the callers; cells carry no links.
public static String  _executehtml(BA _ba,SQL _sql,String _query,String[] _stringargs,int _limit,boolean _clickable) throws Exception{
SQL.ResultSetWrapper _cur = _query(_sql,_query,_stringargs);
StringBuilder _sb = new StringBuilder("<table><tr>");
try {
for (int _c = 0; _c < _cur.getColumnCount(); _c++) {
_sb.append("<th>").append(_escape(_cur.GetColumnName(_c))).append("</th>");
 }
_sb.append("</tr>");
int _row = 0;
while ((_limit <= 0 || _row < _limit) && _cur.NextRow()) {
_sb.append("<tr>");
for (int _c = 0; _c < _cur.getColumnCount(); _c++) {
_sb.append("<td>").append(_escape(_cur.GetString2(_c))).append("</td>");
 }
_sb.append("</tr>");
_row++;
 }
 } finally {
_cur.Close();
 }
return _sb.append("</table>").toString();
}
// Inserts each Map of _listofmaps as one row (column name -> value), all in one transaction.
public static String  _insertmaps(BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
_sql.BeginTransaction();
try {
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
java.util.Map<?,?> _m = (java.util.Map<?,?>) _listofmaps.Get(_i);
StringBuilder _cols = new StringBuilder();
StringBuilder _marks = new StringBuilder();
java.util.ArrayList<String> _args = new java.util.ArrayList<String>();
for (java.util.Map.Entry<?,?> _e : _m.entrySet()) {
_cols.append(_cols.length() == 0 ? "" : ", ").append("[").append(_e.getKey()).append("]");
_marks.append(_marks.length() == 0 ? "" : ", ").append(_param(_e.getValue(),_args));
 }
_exec(_sql,"INSERT INTO [" + _tablename + "] (" + _cols + ") VALUES (" + _marks + ")",_args);
 }
_sql.TransactionSuccessful();
 } finally {
_sql.EndTransaction();
 }
return "";
}
// Sets _field to _newvalue in the rows whose columns equal every entry of _wherefieldequals.
public static String  _updaterecord(BA _ba,SQL _sql,String _tablename,String _field,Object _newvalue,Map _wherefieldequals) throws Exception{
StringBuilder _where = new StringBuilder();
java.util.ArrayList<String> _args = new java.util.ArrayList<String>();
String _set = _param(_newvalue,_args);
for (java.util.Map.Entry<?,?> _e : ((java.util.Map<?,?>) _wherefieldequals.getObject()).entrySet()) {
_where.append(_where.length() == 0 ? " WHERE " : " AND ").append("[").append(_e.getKey()).append("] = ?");
_args.add(String.valueOf(_e.getValue()));
 }
_exec(_sql,"UPDATE [" + _tablename + "] SET [" + _field + "] = " + _set + _where,_args);
return "";
}
private static SQL.ResultSetWrapper _query(SQL _sql,String _query,String[] _stringargs) throws Exception{
return (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _stringargs == null ? _sql.ExecQuery(_query) : _sql.ExecQuery2(_query,_stringargs));
}
// The placeholder of a value: "?" with the value added to _args, or NULL for a null value.
private static String _param(Object _value,java.util.ArrayList<String> _args) {
if (_value == null) return "NULL";
_args.add(String.valueOf(_value));
return "?";
}
// The runtime's SQL binds parameters only through ExecQuery2; the statement runs when its cursor is stepped.
private static void _exec(SQL _sql,String _statement,java.util.ArrayList<String> _args) throws Exception{
SQL.ResultSetWrapper _cur = _query(_sql,_statement,_args.toArray(new String[0]));
_cur.NextRow();
_cur.Close();
}
private static String _escape(String _s) {
return _s == null ? "" : _s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
}
}
