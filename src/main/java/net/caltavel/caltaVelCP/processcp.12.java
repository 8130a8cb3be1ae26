package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * This must be assigned before _sharereportashtml is called. While it is null, that method
	 * throws NullPointerException on _provider._sharedfolder.
	 */
	public fileprovider _provider = null;

	// Collects the tidied TEXT11..TEXT20 values of every row, with TEXT10 first when requested.
	public List _gettextvalueslist(SQL.ResultSetWrapper rs,boolean includeText10) throws Exception{
List l = null;
l = new List();
l.Initialize();
// Rows are flattened into one list, 11 entries per row with TEXT10 and 10 without, so row k starts
// at index k*11 or k*10. Two rows with TEXT10 give 22 entries, and the second row starts at index
// 11.
while (rs.NextRow()) {
if (includeText10) { 
l.Add(_tidytextcaption(rs.GetString("TEXT10")));};
l.Add(_tidytextcaption(rs.GetString("TEXT11")));
l.Add(_tidytextcaption(rs.GetString("TEXT12")));
l.Add(_tidytextcaption(rs.GetString("TEXT13")));
l.Add(_tidytextcaption(rs.GetString("TEXT14")));
l.Add(_tidytextcaption(rs.GetString("TEXT15")));
l.Add(_tidytextcaption(rs.GetString("TEXT16")));
l.Add(_tidytextcaption(rs.GetString("TEXT17")));
l.Add(_tidytextcaption(rs.GetString("TEXT18")));
l.Add(_tidytextcaption(rs.GetString("TEXT19")));
l.Add(_tidytextcaption(rs.GetString("TEXT20")));
 }
;
// The result set is consumed and closed here, as in the other list builders, so callers must not
// read from it afterwards.
rs.Close();
return l;
}
// Blank captions are stored as "skipthiscaption" so that list positions stay aligned with the columns.
public List _setnotecaptionslist(SQL.ResultSetWrapper rs) throws Exception{
List l = null;
l = new List();
l.Initialize();
while (rs.NextRow()) {
String n = _tidytextcaption(rs.GetString("NOTE1CAPTION"));
// Whitespace-only captions also count as blank. Only the test trims, so a non-blank caption is
// stored exactly as _tidytextcaption returned it.
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE2CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE3CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE4CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE5CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE6CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE7CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE8CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE9CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE10CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE11CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE12CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE13CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE14CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE15CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("NOTE16CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
 }
;
rs.Close();
return l;
}
/**
 * This follows the same placeholder rule as the note list, with 32 entries per row for
 * TEXT1CAPTION to TEXT32CAPTION, so positions match the text columns.
 */
public List _settextcaptionslist(SQL.ResultSetWrapper rs) throws Exception{
List l = null;
l = new List();
l.Initialize();
while (rs.NextRow()) {
String n = _tidytextcaption(rs.GetString("TEXT1CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT2CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT3CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT4CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT5CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT6CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT7CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT8CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT9CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT10CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT11CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT12CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT13CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT14CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT15CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT16CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT17CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT18CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT19CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT20CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT21CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT22CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT23CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT24CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT25CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT26CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT27CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT28CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT29CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT30CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT31CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = _tidytextcaption(rs.GetString("TEXT32CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
 }
;
rs.Close();
return l;
}
// dataType: 0 = text (32 captions), 1 = decimal, 2 = date, 3 = note (16 captions each).
public List _setcaptionlist(int templateIndex,int dataType,SQL.ResultSetWrapper rs) throws Exception{
List l = null;
l = new List();
l.Initialize();
while (rs.NextRow()) {
// Any dataType other than 0 to 3 adds nothing, so every row is read but the returned list stays
// empty.
switch (dataType) {
case 0: {
 // There is one entry per column in column order, so index i holds caption i+1. With one row and
 // dataType 2, index 15 comes from DATE16CAPTION.
 for (int captionIndex = 1 ; captionIndex <= 32 ; captionIndex++) {
l.Add((Object)(_setcaption(templateIndex,"TEXT"+BA.NumberToString(captionIndex)+"CAPTION",rs)));
 }
break; }
case 1: {
 for (int captionIndex = 1 ; captionIndex <= 16 ; captionIndex++) {
l.Add((Object)(_setcaption(templateIndex,"DECIMAL"+BA.NumberToString(captionIndex)+"CAPTION",rs)));
 }
break; }
case 2: {
 for (int captionIndex = 1 ; captionIndex <= 16 ; captionIndex++) {
l.Add((Object)(_setcaption(templateIndex,"DATE"+BA.NumberToString(captionIndex)+"CAPTION",rs)));
 }
break; }
case 3: {
 for (int captionIndex = 1 ; captionIndex <= 16 ; captionIndex++) {
l.Add((Object)(_setcaption(templateIndex,"NOTE"+BA.NumberToString(captionIndex)+"CAPTION",rs)));
 }
break; }
}
;
 }
;
rs.Close();
return l;
}
// Copies the Exports and Pictures folders from the default external directory to the internal one.
public boolean _migratetointernal() throws Exception{
// One exception stops the remaining copies, so Exports may already be copied when false is
// returned. Nothing here deletes the external originals.
try {
// A missing folder is skipped rather than treated as a failure, so with neither folder present the
// result is still true.
if (File.Exists(File.getDirDefaultExternal(),"Exports")) {
_copydirectory(File.Combine(File.getDirDefaultExternal(),"Exports"),File.Combine(File.getDirInternal(),"Exports"));
 };
if (File.Exists(File.getDirDefaultExternal(),"Pictures")) {
_copydirectory(File.Combine(File.getDirDefaultExternal(),"Pictures"),File.Combine(File.getDirInternal(),"Pictures"));
 };
return true;
 } 
       catch (Exception e) {
			// This stores the error so Common.LastException returns it for the log line below.
			ba.setLastException(e);
Common.LogImpl("12883599","Failure to migrate B4A data from external to internal.  Error was ["+BA.ObjectToString(Common.LastException(ba))+"]",0);
return false;
 }
}
// Writes the dynamic report as HTML to the shared folder and offers it to other apps.
public String _sharereportashtml(B4XViewWrapper view,String filter1,String filter2,String filter3,String filter4,String filter5,int reportType) throws Exception{
String htmlOut = _getdynamicreporthtml(filter1,filter2,filter3,filter4,filter5,reportType);
// The fixed file name means each share overwrites the previous report. The file must be written
// before its URI is put into the intent.
File.WriteString(_provider._sharedfolder,"dynamicReport.html",htmlOut);
IntentWrapper senderFilter = new IntentWrapper();
senderFilter.Initialize("android.intent.action.SEND","");
senderFilter.SetType("text/html");
// The stream extra carries a URI from _provider rather than a file path, and the read grant flag
// below lets the receiving app open it.
senderFilter.PutExtra("android.intent.extra.STREAM",_provider._getfileuri("dynamicReport.html"));
// 1 = FLAG_GRANT_READ_URI_PERMISSION
senderFilter.setFlags(1);
Common.StartActivity(ba,senderFilter.getObject());
// This always returns an empty string, so the result says nothing about whether another app
// accepted the share.
return "";
}
}
