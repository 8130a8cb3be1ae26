package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public dataaccesscp _dataaccess = null;
public List _dbaccess = null;
/**
 * The 0.6 step passes these as the second argument to _updatetabcaption. They hold 0 until
 * assigned.
 */
public int _datetaba = 0;
public int _datetabb = 0;
public int _eventtaba = 0;
public int _eventtabb = 0;

// Brings the stored database up to the current schema version, one version step at a time.
public String  _upgradedatabaseschema() throws Exception{
String _adbversion = "";
_adbversion = _getreporttitle();
// Each step has its own try/catch, so a failed step is only logged and the steps after it still
// run, including the version update that closes the block.
Common.LogImpl("13080197","Info: Starting Database Version = ["+_adbversion+"]",0);
if (((_adbversion).equals("3.1")) || ((_adbversion).equals("3.0"))) { 
try { 
// _dbaccess is shared by every step. It is cleared first so arguments from the previous step are
// not sent again; the statement comes first and its values follow in order.
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_db_version));
_dbaccess.Add((Object)("3.1"));
_dbaccess.Add((Object)("0.4"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
Common.LogImpl("13080212","Error in systemDbUpdates set TEXT5 = 0.4"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_db_version));
_dbaccess.Add((Object)("3.0"));
_dbaccess.Add((Object)(""));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
Common.LogImpl("13080224","Error in systemDbUpdates set TEXT8 = blank"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
// The value is passed as the text "0", built by BA.NumberToString.
_updatetabtextvalue((int) (1),(int) (1),(int) (7),"DATE1",BA.NumberToString(0));
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
Common.LogImpl("13080233","Error in systemDbUpdates Date(1, 1, 7, DATE1, 0)"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_updatetabtextvalue((int) (3),(int) (48),(int) (2),"DATE1",BA.NumberToString(0));
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
Common.LogImpl("13080238","Error in systemDbUpdates Date(3, 48, 2, DATE1, 0)"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_updatetabtextvalue((int) (3),(int) (48),(int) (2),"DATE2",BA.NumberToString(0));
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
Common.LogImpl("13080243","Error in systemDbUpdates Date(3, 48, 2, DATE2, 0)"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_updatetabtextvalue((int) (3),(int) (48),(int) (2),"DATE3",BA.NumberToString(0));
 } 
       catch (Exception e34) {
			ba.setLastException(e34);
Common.LogImpl("13080248","Error in systemDbUpdates Date(3, 48, 2, DATE3, 0)"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_updatetabtextvalue((int) (1),(int) (1),(int) (6),"DATE1",BA.NumberToString(0));
 } 
       catch (Exception e39) {
			ba.setLastException(e39);
Common.LogImpl("13080253","Error in systemDbUpdates Date(1, 1, 6, DATE1, 0)"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_updatetabtextvalue((int) (1),(int) (1),(int) (4),"DATE1",BA.NumberToString(0));
 } 
       catch (Exception e44) {
			ba.setLastException(e44);
Common.LogImpl("13080258","Error in systemDbUpdates Date(1, 1, 4,DATE1, 0)"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_updatetabtextvalue((int) (3),(int) (48),(int) (4),"DATE1",BA.NumberToString(0));
 } 
       catch (Exception e49) {
			ba.setLastException(e49);
Common.LogImpl("13080263","Error in systemDbUpdates Date(3, 48, 4,DATE1, 0)"+BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
if (((_adbversion).equals("0.4"))) { 
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT10"));
_dbaccess.Add((Object)("Home"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e58) {
			ba.setLastException(e58);
Common.LogImpl("13080281","Error in systemDbUpdates TEXT10"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT11"));
_dbaccess.Add((Object)("ID"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e70) {
			ba.setLastException(e70);
Common.LogImpl("13080293","Error in systemDbUpdates TEXT11"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT12"));
_dbaccess.Add((Object)("Desc"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e82) {
			ba.setLastException(e82);
Common.LogImpl("13080305","Error in systemDbUpdates TEXT12"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT13"));
_dbaccess.Add((Object)("Pics"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e94) {
			ba.setLastException(e94);
Common.LogImpl("13080317","Error in systemDbUpdates TEXT13"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT14"));
_dbaccess.Add((Object)("Rec"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e106) {
			ba.setLastException(e106);
Common.LogImpl("13080329","Error in systemDbUpdates TEXT14"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT15"));
_dbaccess.Add((Object)("Disp"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e118) {
			ba.setLastException(e118);
Common.LogImpl("13080341","Error in systemDbUpdates TEXT15"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT16"));
_dbaccess.Add((Object)("Maint"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e130) {
			ba.setLastException(e130);
Common.LogImpl("13080353","Error in systemDbUpdates TEXT16"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT17"));
_dbaccess.Add((Object)("Events"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e142) {
			ba.setLastException(e142);
Common.LogImpl("13080365","Error in systemDbUpdates TEXT17"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT18"));
_dbaccess.Add((Object)("Data"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e154) {
			ba.setLastException(e154);
Common.LogImpl("13080377","Error in systemDbUpdates TEXT18"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT19"));
_dbaccess.Add((Object)("Links"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e166) {
			ba.setLastException(e166);
Common.LogImpl("13080389","Error in systemDbUpdates TEXT19"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT20"));
_dbaccess.Add((Object)("Delete"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e178) {
			ba.setLastException(e178);
Common.LogImpl("13080401","Error in systemDbUpdates TEXT20"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_db_version));
_dbaccess.Add((Object)("0.4"));
_dbaccess.Add((Object)("0.5"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e190) {
			ba.setLastException(e190);
Common.LogImpl("13080415","Error in systemDbUpdates TEXT5"+BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
if (((_adbversion).equals("0.5"))) { 
try { 
_updatetabtextvalue((int) (1),(int) (1),(int) (7),"TABID",BA.NumberToString(8));
 } 
       catch (Exception e201) {
			ba.setLastException(e201);
Common.LogImpl("13080432","Error in systemDbUpdates TABID 8"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_updatetabtextvalue((int) (1),(int) (1),(int) (6),"TABID",BA.NumberToString(7));
 } 
       catch (Exception e207) {
			ba.setLastException(e207);
Common.LogImpl("13080443","Error in systemDbUpdates TABID 8"+BA.ObjectToString(Common.LastException(ba)),0);
 };
// Labels 6 to 9 must be read before TEXT17 to TEXT20 are overwritten below, because the new values
// are these stored labels. The list needs at least 10 entries.
new List().Initialize();
// These reads are outside any try, so a short or failing label list ends the method before the
// version is set to 0.6.
List _tabs = _gettablabels(true);
String _tab20 = BA.ObjectToString(_tabs.Get((int) (9)));
String _tab19 = BA.ObjectToString(_tabs.Get((int) (8)));
String _tab18 = BA.ObjectToString(_tabs.Get((int) (7)));
String _tab17 = BA.ObjectToString(_tabs.Get((int) (6)));
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT20"));
_dbaccess.Add((Object)(_tab20));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e237) {
			ba.setLastException(e237);
Common.LogImpl("13080467","Error in systemDbUpdates TEXT20"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT19"));
_dbaccess.Add((Object)(_tab19));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e249) {
			ba.setLastException(e249);
Common.LogImpl("13080479","Error in systemDbUpdates TEXT19"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT18"));
_dbaccess.Add((Object)(_tab18));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e261) {
			ba.setLastException(e261);
Common.LogImpl("13080491","Error in systemDbUpdates TEXT18"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT17"));
_dbaccess.Add((Object)(_tab17));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e273) {
			ba.setLastException(e273);
Common.LogImpl("13080503","Error in systemDbUpdates TEXT17"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT16"));
_dbaccess.Add((Object)("Related"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e285) {
			ba.setLastException(e285);
Common.LogImpl("13080515","Error in systemDbUpdates TEXT16"+BA.ObjectToString(Common.LastException(ba)),0);
 };
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_db_version));
_dbaccess.Add((Object)("0.5"));
_dbaccess.Add((Object)("0.6"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e297) {
			ba.setLastException(e297);
Common.LogImpl("13080529","Error in systemDbUpdates TEXT5"+BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
if (((_adbversion).equals("0.6"))) { 
{
// The step is fixed at 1, so only the ascending test applies and _i runs 1 to 14 inclusive, 14
// passes.
final int step308 = 1;
final int limit308 = (int) (14);
for (int _i = (int) (1) ; (step308 > 0 && _i <= limit308) || (step308 < 0 && _i >= limit308); _i = ((int)(0 + _i + step308)) ) {
// These caption updates are not wrapped in try, so one failure aborts the rest of the upgrade,
// including the final 2.0.1 step.
_updatetabcaption(_i,_datetaba,"DATE1CAPTION","Date");
_updatetabcaption(_i,_datetabb,"DATE1CAPTION","Date");
_updatetabcaption(_i,_datetaba,"DECIMAL1CAPTION","Amount");
_updatetabcaption(_i,_datetabb,"DECIMAL1CAPTION","Amount");
 }
};
{
final int step308 = 1;
final int limit308 = (int) (14);
for (int _i = (int) (1) ; (step308 > 0 && _i <= limit308) || (step308 < 0 && _i >= limit308); _i = ((int)(0 + _i + step308)) ) {
_updatetabcaption(_i,_eventtaba,"TEXT1CAPTION","Operation");
_updatetabcaption(_i,_eventtaba,"TEXT2CAPTION","Completed Units");
_updatetabcaption(_i,_eventtaba,"TEXT3CAPTION","Next Due Units");
_updatetabcaption(_i,_eventtaba,"TEXT4CAPTION","Completed Increment");
_updatetabcaption(_i,_eventtaba,"TEXT5CAPTION","Next Due Increment");
_updatetabcaption(_i,_eventtaba,"DATE1CAPTION","Completion Date");
_updatetabcaption(_i,_eventtaba,"DATE2CAPTION","Next Due Date");
_updatetabcaption(_i,_eventtaba,"DECIMAL1CAPTION","Completion Cost");
_updatetabcaption(_i,_eventtaba,"NOTE1CAPTION","Description");
_updatetabcaption(_i,_eventtaba,"NOTE2CAPTION","Notes");
_updatetabcaption(_i,_eventtaba,"NOTE3CAPTION","Completed By");
_updatetabcaption(_i,_eventtaba,"NOTE5CAPTION","Location");
 }
};
{
final int step334 = 1;
final int limit334 = (int) (14);
for (int _i = (int) (1) ; (step334 > 0 && _i <= limit334) || (step334 < 0 && _i >= limit334); _i = ((int)(0 + _i + step334)) ) {
_updatetabcaption(_i,_eventtabb,"TEXT1CAPTION","Event");
_updatetabcaption(_i,_eventtabb,"DATE1CAPTION","Date");
_updatetabcaption(_i,_eventtabb,"DECIMAL1CAPTION","Cost");
_updatetabcaption(_i,_eventtabb,"NOTE1CAPTION","Description");
_updatetabcaption(_i,_eventtabb,"NOTE2CAPTION","Results");
_updatetabcaption(_i,_eventtabb,"NOTE3CAPTION","Helpers");
_updatetabcaption(_i,_eventtabb,"NOTE5CAPTION","Location");
 }
};
// The TEXT1 value and its drop-down entry are both set to "Show" so they hold the same text.
_updatetabtextvalue((int) (1),(int) (1),(int) (_eventtabb),"TEXT1","Show");
_updateddl_value((int) (1),(int) (1),(int) (_eventtabb),(int) (1),(int) (-999),"DDTEXTVALUE","Show");
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_db_version));
_dbaccess.Add((Object)("0.6"));
_dbaccess.Add((Object)("0.7"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e386) {
			ba.setLastException(e386);
Common.LogImpl("13080590","Error in systemDbUpdates TEXT5"+BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
// This runs for every starting version except "2.0.1", including ones that matched none of the
// blocks above. Running again on a "2.0.1" database does nothing.
if (Common.Not((_adbversion).equals("2.0.1"))) { 
// The date change runs before the version is set. It is outside the try, so if it throws, the
// version is never set to 2.0.1.
_dataaccess._db_replacedate0withnull_sql();
try { 
_dbaccess.Clear();
// This sets the version outright with one value. The earlier steps pass an old and a new value
// instead.
_dbaccess.Add((Object)(_dataaccess._set_db_version));
_dbaccess.Add((Object)("2.0.1"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e404) {
			ba.setLastException(e404);
Common.LogImpl("13080613","Error in systemDbUpdates SET_DB_VERSION"+BA.ObjectToString(Common.LastException(ba)),0);
 };
// The version is read again so the log shows what is stored now, not the starting value.
Common.LogImpl("13080619","Info: Current Database Version = ["+_getreporttitle()+"]",0);
 };
return "";
}
}
