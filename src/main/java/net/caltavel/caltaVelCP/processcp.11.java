package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Readers that turn caption and value rows from a result set into B4A Lists. Each reader goes
 * through every row of the result set it is given and closes it before returning, so the caller
 * cannot read that result set again afterwards.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Returns one map per non-empty caption, with keys "fieldName" (the column name, e.g.
 * "TEXT7CAPTION") and "caption" (the stored text). Empty captions leave no gap, so list index does
 * not match the column number. Example: if only TEXT2CAPTION and TEXT9CAPTION are filled, the list
 * has two maps at indexes 0 and 1. With several rows, all maps go into one flat list with no
 * marker between rows.
 */
public List  _readtextcaptions(SQL.ResultSetWrapper _textrs) throws Exception{
List _selectedtextfieldslist = null;
String _lowertextcaption = "";
_selectedtextfieldslist = new List();
_selectedtextfieldslist.Initialize();
// only non-empty captions are listed, each as a map of field name and caption
while (_textrs.NextRow()) {
// The columns are read in fixed order 1 to 32, so the list order follows the column number, not
// the caption text.
_lowertextcaption = objectToString(_textrs.GetString("TEXT1CAPTION"));
// Trimming is used only for the emptiness test, so a caption of only spaces is skipped. A kept
// caption is stored untrimmed and in its original case.
if (_lowertextcaption.trim().length()>0) { 
new Map();
// Callers that look up "fieldName" and "caption" depend on these exact key strings.
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT1CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT2CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT2CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT3CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT3CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT4CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT4CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT5CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT5CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT6CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT6CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT7CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT7CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT8CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT8CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT9CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT9CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT10CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT10CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT11CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT11CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT12CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT12CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT13CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT13CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT14CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT14CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT15CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT15CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT16CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT16CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT17CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT17CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT18CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT18CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT19CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT19CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT20CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT20CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT21CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT21CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT22CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT22CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT23CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT23CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT24CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT24CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT25CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT25CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT26CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT26CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT27CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT27CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT28CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT28CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT29CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT29CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT30CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT30CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT31CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT31CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
_lowertextcaption = objectToString(_textrs.GetString("TEXT32CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
_selectedtextfieldslist.Add((Object)(Common.createMap(new Object[] {(Object)("fieldName"),(Object)("TEXT32CAPTION"),(Object)("caption"),(Object)(_lowertextcaption)}).getObject()));
 };
 }
;
// Close is reached only after the loop ends. If a read throws, the method exits before this line
// and the result set is still open.
_textrs.Close();
return _selectedtextfieldslist;
}
/**
 * Decides on the first argument, the field's own name, not on the caption text. The prefix check
 * ignores case. Example: "Note2" keeps its quotes, while "TEXT3" and "DATE1" lose them. Only the
 * single-quote character is removed; the text is not otherwise changed.
 */
public String  _cleancaption(String _myoriginalcaption,String _caption) throws Exception{
// single quotes are stripped from every caption except those of note fields
if (_myoriginalcaption.toLowerCase().startsWith("text") || _myoriginalcaption.toLowerCase().startsWith("note")==anywheresoftware.b4a.keywords.Common.False) { 
// Removes every single quote, not just leading or trailing ones. For example, "O'Brien's" becomes
// "OBriens".
_caption = _caption.replace("'","");
 };
return _caption;
}
/**
 * Returns exactly 16 entries per row, one for each of DATE1CAPTION to DATE16CAPTION. The position
 * in the list gives the column: index i within a row is DATE(i+1)CAPTION. With several rows, row k
 * fills indexes k*16 to k*16+15. For example, DATE3CAPTION of the second row is at index 18.
 */
public List  _readdatecaptions(SQL.ResultSetWrapper _daters) throws Exception{
List _selecteddatefieldslist = null;
String _lowertextcaption = "";
_selecteddatefieldslist = new List();
_selecteddatefieldslist.Initialize();
// empty captions keep their position as "skipthiscaption"
while (_daters.NextRow()) {
// A filled caption is stored untrimmed and in its original case. Only the emptiness test uses the
// trimmed value.
_lowertextcaption = objectToString(_daters.GetString("DATE1CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
// The placeholder keeps each later caption at its fixed index. A stored caption whose text is
// exactly "skipthiscaption" cannot be told apart from an empty one.
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE2CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE3CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE4CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE5CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE6CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE7CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE8CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE9CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE10CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE11CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE12CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE13CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE14CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE15CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DATE16CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
_selecteddatefieldslist.Add((Object)("skipthiscaption"));
 };
 }
;
// Close is reached only after the loop ends. If a read throws, the result set is left open.
_daters.Close();
return _selecteddatefieldslist;
}
/**
 * Same layout as the date reader: 16 entries per row for DECIMAL1CAPTION to DECIMAL16CAPTION.
 * Index i within a row is DECIMAL(i+1)CAPTION, and an empty caption becomes "skipthiscaption".
 * Example: if only DECIMAL4CAPTION is filled in a single row, the list has 16 entries, with the
 * caption at index 3 and the placeholder at the other 15.
 */
public List  _readdecimalcaptions(SQL.ResultSetWrapper _daters) throws Exception{
List _iselecteddecimalfieldslist = null;
String _lowertextcaption = "";
_iselecteddecimalfieldslist = new List();
_iselecteddecimalfieldslist.Initialize();
// empty captions keep their position as "skipthiscaption"
while (_daters.NextRow()) {
// Whitespace-only counts as empty and becomes the placeholder. A filled value is stored untrimmed.
_lowertextcaption = objectToString(_daters.GetString("DECIMAL1CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL2CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL3CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL4CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL5CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL6CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL7CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL8CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL9CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL10CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL11CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL12CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL13CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL14CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL15CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
_lowertextcaption = objectToString(_daters.GetString("DECIMAL16CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_iselecteddecimalfieldslist.Add((Object)(_lowertextcaption));
 }else {
_iselecteddecimalfieldslist.Add((Object)("skipthiscaption"));
 };
 }
;
// Close is reached only after the loop ends. If a read throws, the result set is left open.
_daters.Close();
return _iselecteddecimalfieldslist;
}
/**
 * Returns one string per row, in the order the rows arrive. Unlike the caption readers, nothing is
 * filtered: empty strings and duplicates are kept. An empty result set gives an empty list.
 */
public List  _readddtextvalues(SQL.ResultSetWrapper _ddtextrs) throws Exception{
List _selectedddtextfieldsvalueslist = null;
_selectedddtextfieldsvalueslist = new List();
_selectedddtextfieldsvalueslist.Initialize();
while (_ddtextrs.NextRow()) {
// Only the DDTEXTVALUE column is read, so the result set must contain it. The row's id is not kept
// here; use the map reader below when ids are needed.
_selectedddtextfieldsvalueslist.Add((Object)(objectToString(_ddtextrs.GetString("DDTEXTVALUE"))));
 }
;
_ddtextrs.Close();
return _selectedddtextfieldsvalueslist;
}
/**
 * Returns one map per row, in row order, with keys "DDTEXTID" and "DDTEXTVALUE". Both values are
 * stored as strings, so a numeric id comes back as text. Rows are neither filtered nor
 * de-duplicated.
 */
public List  _readddtextmaps(SQL.ResultSetWrapper _ddtextrs) throws Exception{
List _selectedddtextfieldsvalueslist = null;
Map _ddtextvaluemap = null;
_selectedddtextfieldsvalueslist = new List();
_selectedddtextfieldsvalueslist.Initialize();
while (_ddtextrs.NextRow()) {
_ddtextvaluemap = new Map();
// The map keys spell the column names exactly, so callers look values up with the same upper-case
// names used in the query.
_ddtextvaluemap = Common.createMap(new Object[] {(Object)("DDTEXTID"),(Object)(objectToString(_ddtextrs.GetString("DDTEXTID"))),(Object)("DDTEXTVALUE"),(Object)(objectToString(_ddtextrs.GetString("DDTEXTVALUE")))});
_selectedddtextfieldsvalueslist.Add((Object)(_ddtextvaluemap.getObject()));
 }
;
// Close is reached only after the loop ends. If a read throws, the result set is left open.
_ddtextrs.Close();
return _selectedddtextfieldsvalueslist;
}
}
