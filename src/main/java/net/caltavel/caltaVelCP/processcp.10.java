package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Each loader reads the sixteen caption columns of one group from every row and closes the result
 * set it receives.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{

// Collects the non-empty DECIMAL1..16 captions of every row as {fieldName, caption} maps.
public List  _loaddecimalcaptions(anywheresoftware.b4a.sql.SQL.ResultSetWrapper _resultset) throws Exception{
List _decimallist = new anywheresoftware.b4a.objects.collections.List();
// The B4A list must be initialized before Add. An empty result set returns this empty list, never
// null.
_decimallist.Initialize();
// Entries are ordered row by row and, within a row, by field number 1 to 16. Skipped fields leave
// no gap, so list position is not the field number: if one row sets only DECIMAL2 and DECIMAL5,
// they land at index 0 and 1. Read fieldName to find the column. With several rows the same
// fieldName can appear more than once, since nothing removes repeats. Each row adds at most 16
// maps.
while (_resultset.NextRow()) {
String _caption = _objecttostring(_resultset.GetString("DECIMAL1CAPTION"));
// Only the trimmed length is tested. A caption of only spaces is skipped, but a kept caption goes
// into the list with its original leading and trailing spaces.
if (_caption.trim().length()>0) { 
// The fieldName value must match the column name read just above. Each block writes the two
// separately, so a rename has to change both.
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL1CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL2CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL2CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL3CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL3CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL4CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL4CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL5CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL5CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL6CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL6CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL7CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL7CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL8CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL8CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL9CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL9CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL10CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL10CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL11CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL11CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL12CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL12CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL13CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL13CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL14CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL14CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL15CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL15CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("DECIMAL16CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL16CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
 }
// The result set is closed here, so it belongs to this method once passed in and callers must not
// read it again. An empty result set skips the loop and still reaches this close.
_resultset.Close();
return _decimallist;
}
// Collects the non-empty NOTE1..16 captions of every row as {fieldName, caption} maps.
public List  _loadnotecaptions(anywheresoftware.b4a.sql.SQL.ResultSetWrapper _resultset) throws Exception{
List _notelist = new anywheresoftware.b4a.objects.collections.List();
_notelist.Initialize();
// The order follows the decimal list: rows in result order, then NOTE1 to NOTE16. Skipped fields
// leave no gaps, and repeats across rows are kept.
while (_resultset.NextRow()) {
String _caption = _objecttostring(_resultset.GetString("NOTE1CAPTION"));
// As in the decimal loader, whitespace-only captions are skipped and kept captions stay untrimmed.
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE1CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE2CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE2CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE3CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE3CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE4CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE4CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE5CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE5CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE6CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE6CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE7CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE7CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE8CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE8CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE9CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE9CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE10CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE10CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE11CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE11CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE12CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE12CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE13CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE13CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE14CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE14CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE15CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE15CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = _objecttostring(_resultset.GetString("NOTE16CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE16CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
 }
// As in the decimal loader, the result set passed in is closed and must not be reused by the
// caller.
_resultset.Close();
return _notelist;
}
}
