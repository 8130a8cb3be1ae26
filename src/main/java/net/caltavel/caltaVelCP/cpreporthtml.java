/*
 * Builds HTML report pages as strings from SQL query results, using static methods that share the
 * CSS text held in _cssstyle. Each builder runs its queries through ExecQuery2 when substitution
 * arguments are given and ExecQuery when they are null. It then writes a style block, the table
 * name and a header row, adds rows for the records and returns the markup. _buildtablehtml and
 * _buildtablewithpictures print each record as label/value lines, getting labels from a columns
 * query and type words from that query's SQL text through _parsecolumnstypes. _buildlinkedtable
 * and _buildformattedtable print one row per record, one cell per column. _process_globals must
 * run first, or the style block stays empty.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

public class cpreporthtml {
    private static cpreporthtml mostCurrent = new cpreporthtml();
    public static String _db_real="";
    public static String _db_integer="";
    public static String _db_blob="";
    public static String _db_text="";
    public static String _cssstyle="";
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public net.caltavel.caltaVelCP.main _main = null;
public net.caltavel.caltaVelCP.cpexecutehtml _cpexecutehtml = null;
public net.caltavel.caltaVelCP.starter _starter = null;
public net.caltavel.caltaVelCP.b4xpages _b4xpages = null;
public net.caltavel.caltaVelCP.b4xcollections _b4xcollections = null;
public net.caltavel.caltaVelCP.dbutils _dbutils = null;
public net.caltavel.caltaVelCP.httputils2service _httputils2service = null;
public net.caltavel.caltaVelCP.xuiviewsutils _xuiviewsutils = null;
/**
 * Always throws, because the module's members are all static and there is no instance to return.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Uses three queries: the header query gives only column names for the thead, the first row of the
 * columns query gives a label for each value column, and each content record gives the value for
 * label z in column z+1. Each non-blank label produces one label/value line per record.
 */
public static String  _buildtablehtml(BA _ba,SQL _con,String _sqlcolumnheadershtml,String _sqlmaincolumns,String _sqlmaincontent,String _tablename,String[] _substitutions) throws Exception{
String[] _types = null;
SQL.ResultSetWrapper _resultheader = null;
SQL.ResultSetWrapper _resultcolumns = null;
SQL.ResultSetWrapper _resultmain = null;
StringBuilderWrapper _html = null;
String _columnlabel = "";
String _value = "";
long _datevalue = 0L;
int _j = 0;
int _i = 0;
int _z = 0;
// column types are taken from the column list of the main columns query
_types = _parsecolumnstypes(_ba,_sqlmaincolumns);
_resultheader = new SQL.ResultSetWrapper();
// A null substitution array selects the plain ExecQuery; any non-null array, even an empty one,
// goes through ExecQuery2.
if (_substitutions!= null) { 
_resultheader = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlcolumnheadershtml,_substitutions));
 }else {
_resultheader = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlcolumnheadershtml));
 };
_html = new StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(Common.CRLF);
_html.Append("<style type='text/css'>").Append(_cssstyle).Append("</style>").Append(Common.CRLF);
_html.Append(""+_tablename+"").Append(Common.CRLF);
_html.Append("<table><thead><tr>").Append(Common.CRLF);
{
final int step8 = 1;
// The limit is count minus one, so a result with zero columns writes no header cells.
final int limit8 = (int) (_resultheader.getColumnCount()-1);
_j = (int) (0) ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_html.Append("").Append(_resultheader.GetColumnName(_j)).Append("");
 }
};
_resultheader.Close();
_html.Append("").Append(Common.CRLF);
_html.Append("</thead>").Append(Common.CRLF);
_resultcolumns = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultcolumns = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlmaincolumns,_substitutions));
 }else {
_resultcolumns = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlmaincolumns));
 };
_resultmain = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultmain = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlmaincontent,_substitutions));
 }else {
_resultmain = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlmaincontent));
 };
// the single row of the columns query holds the label of each value column
_resultcolumns.NextRow();
// _i is set once, before the record loop, so line parity runs on across records. With 3 labelled
// columns, record one yields _i 1,2,3 and record two starts at 4.
_i = 0;
while (_resultmain.NextRow()) {
{
final int step66 = 1;
final int limit66 = (int) (_resultcolumns.getColumnCount()-1);
_z = (int) (0) ;
for (;_z <= limit66 ;_z = _z + step66 ) {
_columnlabel = _resultcolumns.GetString2(_z);
// A null or whitespace-only label drops that column from every record and does not advance _i.
if (Common.Not(_columnlabel== null) && _columnlabel.trim().length()>0) { 
_i = _i+1;
if (_i%2==0) { 
_html.Append("");
 }else {
_html.Append("");
 };
_html.Append("");
_html.Append(_columnlabel);
_html.Append("");
_value = "";
// the content query has one leading column before the value columns
if (_resultmain.GetString2((int) (_z+1))== null || _resultmain.GetString2((int) (_z+1)).equals("null") || _resultmain.GetString2((int) (_z+1)).equals("''")) { 
// A SQL NULL, the literal text null, and two single quotes all print as an empty value.
_value = "";
 }else {
// _types is indexed by the same z as the labels, so the parsed column list must line up with the
// columns query's result. A result with more columns than list entries throws an index exception
// here. Matching is by substring after lowercasing, and decimal is tested before date.
if (_types[_z].toLowerCase().trim().contains("decimal")) { 
_value = BA.NumberToString(_resultmain.GetDouble2((int) (_z+1)));
 }else if(_types[_z].toLowerCase().trim().contains("date")) { 
try {
// Dates are read as a long and formatted with DateTime.Date. A zero value leaves _value at the
// empty string set above. A read error is logged and also prints empty.
_datevalue = _resultmain.GetLong2((int) (_z+1));
if (_datevalue != 0L) {
_value = DateTime.Date(_datevalue);
 }
 } catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("", "Error: " + BA.ObjectToString(Common.LastException(_ba)), 0);
 }
 }else if(_types[_z].toLowerCase().trim().contains("note")) { 
// Note-typed and untyped columns both print the raw string unchanged.
_value = _resultmain.GetString2((int) (_z+1));
 }else {
_value = _resultmain.GetString2((int) (_z+1));
 };
 };
_html.Append("");
_html.Append(_value);
_html.Append("");
_html.Append("").Append(Common.CRLF);
 };
 }
};
_html.Append("");
_html.Append("");
_html.Append("");
 }
;
// The header result set was closed earlier, so only the content result is closed here before the
// closing tags are added.
_resultmain.Close();
_html.Append("</table></body></html>");
return _html.ToString();
}
/**
 * Works like _buildtablehtml, with one extra case tested first: an entry that, after lowercasing
 * and trimming, equals 'picture' including the quotes becomes an image tag. Other entries use the
 * same decimal, date and raw rules.
 */
public static String  _buildtablewithpictures(BA _ba,SQL _con,String _sqlcolumnheadershtml,String _sqlmaincolumns,String _sqlmaincontent,String _tablename,String[] _substitutions) throws Exception{
String[] _types = null;
SQL.ResultSetWrapper _resultheader = null;
SQL.ResultSetWrapper _resultcolumns = null;
SQL.ResultSetWrapper _resultmain = null;
StringBuilderWrapper _html = null;
String _columnlabel = "";
String _value = "";
String _picturepath = "";
long _datevalue = 0L;
int _j = 0;
int _i = 0;
int _z = 0;
_types = _parsecolumnstypes(_ba,_sqlmaincolumns);
_resultheader = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultheader = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlcolumnheadershtml,_substitutions));
 }else {
_resultheader = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlcolumnheadershtml));
 };
_html = new StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(Common.CRLF);
_html.Append("<style type='text/css'>").Append(_cssstyle).Append("</style>").Append(Common.CRLF);
_html.Append(""+_tablename+"").Append(Common.CRLF);
_html.Append("<table><thead><tr>").Append(Common.CRLF);
{
final int step8 = 1;
final int limit8 = (int) (_resultheader.getColumnCount()-1);
_j = (int) (0) ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_html.Append("").Append(_resultheader.GetColumnName(_j)).Append("");
 }
};
_resultheader.Close();
_html.Append("").Append(Common.CRLF);
_html.Append("</thead>").Append(Common.CRLF);
_resultcolumns = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultcolumns = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlmaincolumns,_substitutions));
 }else {
_resultcolumns = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlmaincolumns));
 };
_resultmain = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultmain = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlmaincontent,_substitutions));
 }else {
_resultmain = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlmaincontent));
 };
_resultcolumns.NextRow();
_i = 0;
while (_resultmain.NextRow()) {
{
final int step80 = 1;
final int limit80 = (int) (_resultcolumns.getColumnCount()-1);
_z = (int) (0) ;
for (;_z <= limit80 ;_z = _z + step80 ) {
_columnlabel = _resultcolumns.GetString2(_z);
if (Common.Not(_columnlabel== null) && _columnlabel.trim().length()>0) { 
_i = _i+1;
if (_i%2==0) { 
_html.Append("");
 }else {
_html.Append("");
 };
_html.Append("");
_html.Append(_columnlabel);
_html.Append("");
_value = "";
if (_resultmain.GetString2((int) (_z+1))== null || _resultmain.GetString2((int) (_z+1)).equals("null") || _resultmain.GetString2((int) (_z+1)).equals("''")) { 
_value = "";
 }else {
if (_types[_z].toLowerCase().trim().equals("'picture'")) { 
// the image source is the part of the stored path from "Pictures" on
_picturepath = _resultmain.GetString2((int) (_z+1));
// Keeps the path from its first "Pictures" onward. For example, "/data/app/Pictures/a.jpg" gives
// "Pictures/a.jpg". A path without "Pictures" makes indexOf return -1, and substring then throws.
_value = "<img src='"+_picturepath.substring(_picturepath.indexOf("Pictures"),_picturepath.length())+""+_picturepath;
 }else if(_types[_z].toLowerCase().trim().contains("decimal")) { 
_value = BA.NumberToString(_resultmain.GetDouble2((int) (_z+1)));
 }else if(_types[_z].toLowerCase().trim().contains("date")) { 
try {
_datevalue = _resultmain.GetLong2((int) (_z+1));
if (_datevalue != 0L) {
_value = DateTime.Date(_datevalue);
 }
 } catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("", "Error: " + BA.ObjectToString(Common.LastException(_ba)), 0);
 }
 }else if(_types[_z].toLowerCase().trim().contains("note")) { 
_value = _resultmain.GetString2((int) (_z+1));
 }else {
_value = _resultmain.GetString2((int) (_z+1));
 };
 };
_html.Append("");
_html.Append(_value);
_html.Append("");
_html.Append("").Append(Common.CRLF);
 };
 }
};
_html.Append("");
_html.Append("");
_html.Append("");
 }
;
_resultmain.Close();
_html.Append("</table></body></html>");
return _html.ToString();
}
/**
 * One query supplies both the header names and the rows. With _iftitles set, each cell becomes a
 * link whose target encodes its column and record position, so a click can be traced back to a
 * cell.
 */
public static String  _buildlinkedtable(BA _ba,SQL _con,String _sqlmain,String _tablename,String[] _substitutions,int _isarrayindex,boolean _iftitles) throws Exception{
SQL.ResultSetWrapper _resultcolumns = null;
StringBuilderWrapper _html = null;
int _j = 0;
int _i = 0;
int _z = 0;
_resultcolumns = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultcolumns = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlmain,_substitutions));
 }else {
_resultcolumns = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlmain));
 };
_html = new StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(Common.CRLF);
_html.Append("<style type='text/css'>").Append(_cssstyle).Append("</style>").Append(Common.CRLF);
_html.Append(""+_tablename+"").Append(Common.CRLF);
_html.Append("<table><thead><tr>").Append(Common.CRLF);
{
final int step31 = 1;
final int limit31 = (int) (_resultcolumns.getColumnCount()-1);
_j = (int) (0) ;
for (;_j <= limit31 ;_j = _j + step31 ) {
_html.Append("").Append(_resultcolumns.GetColumnName(_j)).Append("");
 }
};
_html.Append("").Append(Common.CRLF);
_html.Append("</thead>").Append(Common.CRLF);
// _i counts records from 0 and grows only after a row is finished, so the first record is even and
// its links use row 0.
_i = 0;
while (_resultcolumns.NextRow()) {
if (_i%2==0) { 
_html.Append("");
 }else {
_html.Append("");
 };
{
final int step48 = 1;
final int limit48 = (int) (_resultcolumns.getColumnCount()-1);
_z = (int) (0) ;
for (;_z <= limit48 ;_z = _z + step48 ) {
_html.Append("");
if (_iftitles) { 
// link target encodes column and row index as "column.row"
_html.Append("<a href='http://").Append(BA.NumberToString(_z)).Append(".");
_html.Append(BA.NumberToString(_i));
_html.Append(".stub'>").Append(_resultcolumns.GetString2(_z)).Append("");
 }else {
// Without titles, the raw string is written, and a SQL NULL is passed straight to Append.
_html.Append(_resultcolumns.GetString2(_z));
 };
_html.Append("");
 }
};
_html.Append("").Append(Common.CRLF);
_i = _i+1;
 }
;
_resultcolumns.Close();
_html.Append("</table></body></html>");
return _html.ToString();
}
/**
 * The header texts are the values in the first row of the header query, not its column names.
 * Content cells map one to one onto content columns with no label offset. _ifusetypes turns on
 * typed formatting, and _ifaddblankrows adds a spacer after every record.
 */
public static String  _buildformattedtable(BA _ba,SQL _con,String _sqlcolumnheadershtml,String _sqlmaincontent,String _tablename,String[] _substitutions,boolean _ifusetypes,boolean _ifaddblankrows) throws Exception{
String[] _notypes = null;
String[] _types = null;
SQL.ResultSetWrapper _resultheader = null;
SQL.ResultSetWrapper _resultmain = null;
StringBuilderWrapper _html = null;
String _value = "";
long _datevalue = 0L;
int _j = 0;
int _i = 0;
int _z = 0;
_resultheader = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultheader = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlcolumnheadershtml,_substitutions));
 }else {
_resultheader = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlcolumnheadershtml));
 };
_html = new StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(Common.CRLF);
_html.Append("<style type='text/css'>").Append(_cssstyle).Append("</style>").Append(Common.CRLF);
_html.Append(""+_tablename+"").Append(Common.CRLF);
_html.Append("<table><thead><tr>").Append(Common.CRLF);
// A header result with no columns, or an exception while reading its first row, writes a single
// placeholder cell group instead. Cells written before the exception stay in the output.
if (_resultheader.getColumnCount()>0) { 
try {
// the header texts are the values of the header query's first row
_resultheader.NextRow();
{
final int step33 = 1;
final int limit33 = (int) (_resultheader.getColumnCount()-1);
_j = (int) (0) ;
for (;_j <= limit33 ;_j = _j + step33 ) {
_html.Append("").Append(_resultheader.GetString2(_j)).Append("");
 }
};
 } catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_html.Append("").Append("").Append("");
 }
 }else {
_html.Append("").Append("").Append("");
 };
_resultheader.Close();
_html.Append("").Append(Common.CRLF);
_html.Append("</thead>").Append(Common.CRLF);
_resultmain = new SQL.ResultSetWrapper();
if (_substitutions!= null) { 
_resultmain = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery2(_sqlmaincontent,_substitutions));
 }else {
_resultmain = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _con.ExecQuery(_sqlmaincontent));
 };
// The empty array is never indexed, because every _types lookup below sits behind the _ifusetypes
// test.
_notypes = new String[(int) (0)];
Arrays.fill(_notypes,"");
// column types are only parsed from the header query when typed formatting is requested
_types = _ifusetypes ? _parsecolumnstypes(_ba,_sqlcolumnheadershtml) : _notypes;
_i = 0;
while (_resultmain.NextRow()) {
if (_i%2==0) { 
_html.Append("");
 }else {
_html.Append("");
 };
{
final int step71 = 1;
final int limit71 = (int) (_resultmain.getColumnCount()-1);
_z = (int) (0) ;
for (;_z <= limit71 ;_z = _z + step71 ) {
_html.Append("");
_value = _resultmain.GetString2(_z);
// Unlike the two vertical builders, this check trims first, so " null " is also treated as empty.
if (_value != null && !_value.trim().equals("null") && !_value.trim().equals("''")) { 
if (!_ifusetypes) { 
_value = _resultmain.GetString2(_z);
 }else if(_types[_z].toLowerCase().trim().contains("decimal")) { 
_value = BA.NumberToString(_resultmain.GetDouble2(_z));
 }else if(!_types[_z].toLowerCase().trim().contains("date")) { 
if (_types[_z].toLowerCase().trim().contains("note5")) { 
_value = ""+_resultmain.GetString2(_z)+"";
 }else {
_value = _resultmain.GetString2(_z);
 };
 }else {
try {
_datevalue = _resultmain.GetLong2(_z);
if (_datevalue != 0L) {
_value = DateTime.Date(_datevalue);
 }else {
// On a read exception, _value keeps the raw string fetched above, so the unformatted text is
// printed.
_value = "";
 }
 } catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("", "Error: " + BA.ObjectToString(Common.LastException(_ba)), 0);
 }
 };
 }else {
_value = "";
 };
_html.Append(_value);
_html.Append("");
 }
};
_html.Append("").Append(Common.CRLF);
// Blank rows go after every record, including the last.
if (_ifaddblankrows) { 
_html.Append("");
_html.Append("");
_html.Append("");
 };
// Row parity depends on the record index only, not on the number of cells.
_i = _i+1;
 }
;
_resultmain.Close();
_html.Append("</table></body></html>");
return _html.ToString();
}
/**
 * Returns the column list entries with their surrounding spaces, and callers trim and lowercase
 * each one before matching.
 */
public static String[]  _parsecolumnstypes(BA _ba,String _sql) throws Exception{
String _columns = "";
Arrays.fill(new String[(int) (0)],"");
// column list between the fixed-length query prefix and FROM
_columns = _sql.substring(16,_sql.toLowerCase().indexOf("from"));
// The comma is used as a regex, so a type such as decimal(10,2) is split into two entries and
// shifts every later index.
return Regex.Split(",",_columns);
}
/**
 * Clears and then fills the four type strings, and builds _cssstyle from seven main.decodeString
 * pieces joined in order. Returns an empty string.
 */
public static String  _process_globals() throws Exception{
_db_real = "";
_db_integer = "";
_db_blob = "";
_db_text = "";
_db_real = main.decodeString(new byte[]{},703751);
_db_integer = main.decodeString(new byte[]{},785041);
_db_blob = main.decodeString(new byte[]{},155298);
_db_text = main.decodeString(new byte[]{},992891);
_cssstyle = main.decodeString(new byte[]{},33625)+main.decodeString(new byte[]{},396470)+main.decodeString(new byte[]{},704168)+main.decodeString(new byte[]{},766896)+main.decodeString(new byte[]{},888699)+main.decodeString(new byte[]{},741024)+main.decodeString(new byte[]{},716716);
return "";
}
}
