package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Reads the multi-value tab data for four integer keys and maps tab ids to their labels. Every
 * query goes through the shared _query1cp list, so calls on one instance must not overlap.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public dataaccesscp _dataaccess = null;
    // Reusable query holder: query id followed by its parameters
    public List _query1cp = null;
    // Tab ids, matched in this order against the labels from _gettablabels
    public int _tab_multi_texta = 0;
    public int _tab_multi_textb = 0;
    public int _tab_multi_textc = 0;
    public int _tab_multi_textd = 0;
    public int _tab_multi_datea = 0;
    public int _tab_multi_dateb = 0;
    public int _tab_multi_decimala = 0;
    public int _tab_multi_eventa = 0;
    public int _tab_multi_eventb = 0;
    public int _tab_multi_notea = 0;
    public int _tab_multi_noteb = 0;

/**
 * Returns the DATE1..DATE16 columns of every row flattened into one list, 16 entries per row. With
 * 2 rows, row 1 DATE3 sits at index 1*16+2 = 18. No rows gives an empty list.
 */
public List  _gettabdatevalues(int _tmpv1,int _tmpv2,int _tmpv3,int _tmpv4) throws Exception{
SQL.ResultSetWrapper _rs = null;
List _sb = null;
_sb = new List();
_sb.Initialize();
// Cleared first so no id or parameters from an earlier call stay ahead of this call's values.
_query1cp.Clear();
_query1cp.Add(_dataaccess._get_tab_multi_date_values);
_query1cp.Add((Object)(_tmpv1));
_query1cp.Add((Object)(_tmpv2));
_query1cp.Add((Object)(_tmpv3));
_query1cp.Add((Object)(_tmpv4));
// Failures are logged and swallowed. The caller gets the values read before the error, possibly an
// empty list, and cannot tell this from a shorter result.
try {
_rs = new SQL.ResultSetWrapper();
_rs = _dataaccess._db_get_data(_query1cp);
while (_rs.NextRow()) {
// Callers find values by position, so the column order here must stay fixed.
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE1"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE2"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE3"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE4"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE5"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE6"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE7"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE8"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE9"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE10"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE11"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE12"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE13"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE14"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE15"))));
_sb.Add((Object)(objectToLong(_rs.GetLong("DATE16"))));
 }
_rs.Close();
 } 
       catch (Exception e53) {
			ba.setLastException(e53);
Common.LogImpl("16684746","Error  in getTabDateValues = ["+Common.LastException(ba).getMessage()+"]",0);
 }
return _sb;
}
/**
 * Same flat layout as _gettabdatevalues, with DECIMAL1..DECIMAL16 read as doubles, 16 per row.
 */
public List  _gettabdecimalvalues(int _tmpv1,int _tmpv2,int _tmpv3,int _tmpv4) throws Exception{
SQL.ResultSetWrapper _rs = null;
List _sb = null;
_sb = new List();
_sb.Initialize();
_query1cp.Clear();
_query1cp.Add(_dataaccess._get_tab_multi_decimal_values);
_query1cp.Add((Object)(_tmpv1));
_query1cp.Add((Object)(_tmpv2));
_query1cp.Add((Object)(_tmpv3));
_query1cp.Add((Object)(_tmpv4));
try {
_rs = new SQL.ResultSetWrapper();
_rs = _dataaccess._db_get_data(_query1cp);
while (_rs.NextRow()) {
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL1"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL2"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL3"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL4"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL5"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL6"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL7"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL8"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL9"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL10"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL11"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL12"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL13"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL14"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL15"))));
_sb.Add((Object)(objectToDouble(_rs.GetDouble("DECIMAL16"))));
 }
_rs.Close();
 } 
       catch (Exception e53) {
			ba.setLastException(e53);
Common.LogImpl("16553640","Error  in getTabTextValues = ["+Common.LastException(ba).getMessage()+"]",0);
 }
return _sb;
}
/**
 * Same flat layout, with NOTE1..NOTE16 read as strings, 16 per row.
 */
public List  _gettabnotevalues(int _tmpv1,int _tmpv2,int _tmpv3,int _tmpv4) throws Exception{
SQL.ResultSetWrapper _rs = null;
List _sb = null;
_sb = new List();
_sb.Initialize();
_query1cp.Clear();
_query1cp.Add(_dataaccess._get_tab_multi_note_values);
_query1cp.Add((Object)(_tmpv1));
_query1cp.Add((Object)(_tmpv2));
_query1cp.Add((Object)(_tmpv3));
_query1cp.Add((Object)(_tmpv4));
try {
_rs = new SQL.ResultSetWrapper();
_rs = _dataaccess._db_get_data(_query1cp);
while (_rs.NextRow()) {
_sb.Add((Object)(objectToString(_rs.GetString("NOTE1"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE2"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE3"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE4"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE5"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE6"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE7"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE8"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE9"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE10"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE11"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE12"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE13"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE14"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE15"))));
_sb.Add((Object)(objectToString(_rs.GetString("NOTE16"))));
 }
_rs.Close();
 } 
       catch (Exception e57) {
			ba.setLastException(e57);
Common.LogImpl("16815784","Error  in getTabNoteValues = ["+Common.LastException(ba).getMessage()+"]",0);
 }
return _sb;
}
/**
 * Text tabs carry 32 columns, so each row adds 32 entries. Row r, column TEXTc is at index r*32 +
 * c - 1; row 1 TEXT5 is at 36.
 */
public List  _gettabtextvalues(int _tmpv1,int _tmpv2,int _tmpv3,int _tmpv4) throws Exception{
SQL.ResultSetWrapper _rs = null;
List _sb = null;
_sb = new List();
_sb.Initialize();
_query1cp.Clear();
_query1cp.Add(_dataaccess._get_tab_multi_text_values);
_query1cp.Add((Object)(_tmpv1));
_query1cp.Add((Object)(_tmpv2));
_query1cp.Add((Object)(_tmpv3));
_query1cp.Add((Object)(_tmpv4));
try {
_rs = new SQL.ResultSetWrapper();
_rs = _dataaccess._db_get_data(_query1cp);
while (_rs.NextRow()) {
_sb.Add((Object)(objectToString(_rs.GetString("TEXT1"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT2"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT3"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT4"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT5"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT6"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT7"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT8"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT9"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT10"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT11"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT12"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT13"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT14"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT15"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT16"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT17"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT18"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT19"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT20"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT21"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT22"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT23"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT24"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT25"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT26"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT27"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT28"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT29"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT30"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT31"))));
_sb.Add((Object)(objectToString(_rs.GetString("TEXT32"))));
 }
_rs.Close();
 } 
       catch (Exception e75) {
			ba.setLastException(e75);
Common.LogImpl("16422584","Error  in getTabTextValues = ["+Common.LastException(ba).getMessage()+"]",0);
 }
return _sb;
}
/**
 * Returns the label for a tab id, or "Unknown" when no tab id matches.
 */
public String  _gettabvalue(int _tabn) throws Exception{
List _cont = null;
List _l = null;
_l = new List();
_l.Initialize();
// The label list must hold at least 11 entries, one per tab id in field order, or the Get below
// fails.
_cont = _gettablabels(Common.True);
// The first tab field equal to _tabn wins. If two tab ids share a value (all start at 0), the
// later ones can never be reached.
switch (BA.switchObjectToInt(_tabn,_tab_multi_texta,_tab_multi_textb,_tab_multi_textc,_tab_multi_textd,_tab_multi_datea,_tab_multi_dateb,_tab_multi_decimala,_tab_multi_eventa,_tab_multi_eventb,_tab_multi_notea,_tab_multi_noteb)) {
case 0: {
return BA.ObjectToString(_cont.Get((int)(0)));
 }
case 1: {
return BA.ObjectToString(_cont.Get((int)(1)));
 }
case 2: {
return BA.ObjectToString(_cont.Get((int)(2)));
 }
case 3: {
return BA.ObjectToString(_cont.Get((int)(3)));
 }
case 4: {
return BA.ObjectToString(_cont.Get((int)(4)));
 }
case 5: {
return BA.ObjectToString(_cont.Get((int)(5)));
 }
case 6: {
return BA.ObjectToString(_cont.Get((int)(6)));
 }
case 7: {
return BA.ObjectToString(_cont.Get((int)(7)));
 }
case 8: {
return BA.ObjectToString(_cont.Get((int)(8)));
 }
case 9: {
return BA.ObjectToString(_cont.Get((int)(9)));
 }
case 10: {
return BA.ObjectToString(_cont.Get((int)(10)));
 }
default: {
return "Unknown";
 }
}
}
}
