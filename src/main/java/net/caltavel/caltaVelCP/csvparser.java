/*
 * Converts between CSV text and a List of String arrays, one array per row. ListToCsv quotes and
 * joins the fields of each row. ParseCsv calls ParseCsvRow once per row, and the shared _position
 * field holds the read offset into the text between those calls. The first row fixes how many
 * fields every parsed record gets.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class csvparser extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	/**
	 * The BA is built once per instance, and the sub table is built once per class because htSubs
	 * is static and reused by later instances. class_globals then resets the fields, so each
	 * initialize call also sets _position back to 0.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.csvparser");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", csvparser.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _position = 0;
public b4a.example.dateutils _dateutils = null;
public net.caltavel.caltaVelCP.main _main = null;
public net.caltavel.caltaVelCP.cpexecutehtml _cpexecutehtml = null;
public net.caltavel.caltaVelCP.cpreporthtml _cpreporthtml = null;
public net.caltavel.caltaVelCP.starter _starter = null;
public net.caltavel.caltaVelCP.b4xpages _b4xpages = null;
public net.caltavel.caltaVelCP.b4xcollections _b4xcollections = null;
public net.caltavel.caltaVelCP.dbutils _dbutils = null;
public net.caltavel.caltaVelCP.httputils2service _httputils2service = null;
public net.caltavel.caltaVelCP.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_position = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _listtocsv(anywheresoftware.b4a.objects.collections.List _srces,String _delim) throws Exception{
int _i = 0;
int _j = 0;
String _value = "";
boolean _quotepass = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _newline = BA.ObjectToString(__c.Chr((int) (10)));
// An empty list returns "" at once. Without this, the final Remove would be asked to start at -1
// on an empty builder.
if (_srces.getSize()==0) { 
if (true) return "";};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_srces.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
String[] _strings = null;
// Each list item must be a String[], or this cast fails.
_strings = (String[])(_srces.Get(_i));
{
final int step9 = 1;
final int limit9 = (int) (_strings.length-1);
_j = (int) (0) ;
for (;_j <= limit9 ;_j = _j + step9 ) {
_value = "";
_value = _strings[_j];
// Example with delimiter ",": the value a,b is written as "a,b", and the value say "x" is written
// as "say ""x""".
_quotepass = false;
// values containing the delimiter, a line break or a quote are written quoted, inner quotes doubled
if (_value.contains(_delim) || _value.contains("\n") || _value.contains("\r")) { 
_quotepass = __c.True;};
if (_value.contains(__c.QUOTE)) { 
_value = _value.replace(__c.QUOTE,__c.QUOTE+__c.QUOTE);
_quotepass = __c.True;
 };
if (_quotepass) { 
_sb.Append(__c.QUOTE).Append(_value).Append(__c.QUOTE);
 }else {
_sb.Append(_value);
 };
_sb.Append(_delim);
 }
};
// drop the trailing delimiter of the row
_sb.Remove((int) (_sb.getLength()-1),_sb.getLength());
_sb.Append(_newline);
 }
};
// drop the trailing line break
_sb.Remove((int) (_sb.getLength()-_newline.length()),_sb.getLength());
return _sb.ToString();
}
public anywheresoftware.b4a.objects.collections.List  _parsecsv(String _csv,String _delim,boolean _header) throws Exception{
String _del = "";
anywheresoftware.b4a.objects.collections.List _result = null;
int _att = 0;
String[] _record = null;
// Only the first character of _delim is used, so ";;" parses the same as ";".
_del = BA.ObjectToString(_delim.charAt(0));
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
if ((_csv).equals("")) { 
if (true) return _result;};
// ParseCsvRow reads and advances _position, so it must start at 0 here.
_position = (int) (0);
// first pass only counts the fields of the first row
_att = _parsecsvrow(_csv,(String[])(__c.Null),__c.True,_del);
// Without a header, the text is rewound after the counting pass, so the first row is read again as
// data. With a header, the loop starts after that row.
if (_header==__c.False) { 
_position = (int) (0);};
// Text that ends in a line break adds no empty extra record, because the last row leaves _position
// at the text length.
while (_position<_csv.length()) {
// Each record has exactly as many slots as the first row had fields. Missing fields stay "" from
// the fill, and extra fields are dropped. Example: first row a,b,c then row x gives {"x","",""}.
_record = new String[(int) (_att)];
java.util.Arrays.fill(_record,"");
_parsecsvrow(_csv,_record,__c.False,_del);
_result.Add((Object)(_record));
 }
;
return _result;
}
// Reads one row starting at _position and leaves _position after it.
// With _header set the fields are only counted, not stored.
public int  _parsecsvrow(String _line,String[] _strings,boolean _header,String _delim) throws Exception{
int _att = 0;
boolean _inquote = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _cc = "";
_att = (int) (0);
_inquote = false;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_line.length());
// The loop continues from the caller's _position and runs one step past the last character.
for (;_position <= limit4 ;_position = _position + step4 ) {
_cc = "";
// past the end a line break is assumed, closing the last field
if (_position<_line.length()) { 
_cc = BA.ObjectToString(_line.charAt(_position));}
else {
_cc = BA.ObjectToString(__c.Chr((int) (10)));};
// Inside quotes, delimiters and line breaks are kept as text, and a doubled quote adds one quote
// and skips the second. Example: a,"b""c" followed by a line break gives a and b"c and returns 2.
if (_inquote==__c.True) { 
if ((_cc).equals(__c.QUOTE)) { 
if (_position<_line.length()-1 && _line.charAt(_position+1)==BA.ObjectToChar(__c.QUOTE)) { 
_sb.Append(__c.QUOTE);
_position = (int) (_position+1);
 }else {
_inquote = __c.False;
 };
 }else {
_sb.Append(_cc);
 };
 }else {
// A carriage return outside quotes is skipped, so a CRLF row ends at its LF.
if ((_cc).equals(BA.ObjectToString(__c.Chr((int) (13))))) { 
 }else if((_cc).equals(BA.ObjectToString(__c.Chr((int) (10))))) { 
// The length check ignores fields beyond the array, but _att still counts them, which is how the
// header pass measures a row.
if (_header==__c.False && _att<_strings.length) { 
_strings[_att] = _sb.ToString();};
_att = (int) (_att+1);
_position = (int) (_position+1);
if (true) return _att;
 }else if((_cc).equals(_delim)) { 
if (_header==__c.False && _att<_strings.length) { 
_strings[_att] = _sb.ToString();};
// Clearing the builder starts the next field empty.
_sb.Remove((int) (0),_sb.getLength());
_att = (int) (_att+1);
_inquote = __c.False;
 }else if((_cc).equals(__c.QUOTE)) { 
_inquote = __c.True;
 }else {
_sb.Append(_cc);
 };
 };
 }
};
// Reached only when quoted mode is still open at the end of the text. In that case the last field
// is not written to the array.
return _att;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and reports every sub name as not found, so nothing is dispatched by name
// here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
