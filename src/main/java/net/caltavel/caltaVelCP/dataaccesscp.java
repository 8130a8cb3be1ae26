/*
 * Wraps one SQLite database file in the app's internal directory and gives the rest of the app
 * numbered read, update and delete operations on its collection, tab template, tab value, picture,
 * drop-down and SYSTEM tables. Callers pass a List whose element 0 is one of the integer codes set
 * in _class_globals and whose later elements are ids, column names or values. _db_get_sql turns a
 * read code into SQL text, which _db_get_data, _db_get_data_list and _db_get_data_html then run,
 * while _db_delete_sql and _db_update_sql dispatch their own codes. _db_update_sql first asks
 * _db_has_row whether a matching row exists, then updates that row or inserts a new one. Every
 * method shares the one _sql connection, and _initialize creates it through _class_globals before
 * opening it, so _initialize must run before any other call. Most failures are logged and
 * swallowed, leaving "", an empty list, an unassigned cursor, 0 or -999 as the result.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instance state is the _sql connection plus the codes and SQL texts that _class_globals assigns;
 * htSubs is the only static field.
 */
public class dataaccesscp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is loaded by the first instance that finds it null and reused by every later
     * instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Runs at the start of each _initialize call. It ends by running _class_globals, so the query
     * codes, the base SQL strings and a fresh _sql object exist before _initialize opens the
     * database file.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.dataaccesscp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end in _class_globals: shell mode calls it by reflection with a null
        // argument, and otherwise it runs through the raised class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", dataaccesscp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
public Common __c = null;
/**
 * The single connection used by every query, update and delete here; _class_globals creates it and
 * _initialize opens it on nmcswDB.sqlite in the internal directory.
 */
public SQL _sql = null;
/**
 * Operation codes that callers put in element 0 of the List passed to _db_get_sql, _db_delete_sql
 * or _db_update_sql; their real values are assigned in _class_globals.
 */
public int _get_collections = 0;
public int _get_collection = 0;
public int _del_collection = 0;
public int _update_collection_value = 0;
public int _get_tab_captions = 0;
public int _update_tab_caption = 0;
public int _del_tab_template_records = 0;
public int _get_tab_text_captions = 0;
public int _del_tab_text_captions = 0;
public int _get_tab_decimal_captions = 0;
public int _del_tab_decimal_captions = 0;
public int _get_tab_date_captions = 0;
public int _del_tab_date_captions = 0;
public int _get_tab_note_captions = 0;
public int _del_tab_note_captions = 0;
public int _get_tab_text_values = 0;
public int _del_tab_text_values = 0;
public int _update_tab_text_value = 0;
public int _get_tab_decimal_values = 0;
public int _del_tab_decimal_values = 0;
public int _get_tab_date_values = 0;
public int _del_tab_date_values = 0;
public int _get_tab_note_values = 0;
public int _del_tab_note_values = 0;
public int _get_pics = 0;
public int _get_pic = 0;
public int _del_pic = 0;
public int _del_pics = 0;
public int _update_pic = 0;
public int _get_collection_names_list = 0;
public int _get_items_list = 0;
public int _get_items_list_filtered = 0;
public int _get_drop_down_values = 0;
public int _get_drop_down_value = 0;
public int _update_drop_down_value = 0;
public int _delete_drop_down_value = 0;
public int _get_tab_field_value = 0;
public int _insert_new_item = 0;
public int _get_page_caption = 0;
public int _get_pics_text_captions = 0;
public int _get_pics_decimal_captions = 0;
public int _get_pics_date_captions = 0;
public int _get_pics_note_captions = 0;
public int _get_pics_text_values = 0;
public int _get_pics_decimal_values = 0;
public int _get_pics_date_values = 0;
public int _get_pics_note_values = 0;
public int _update_db_version = 0;
public int _set_db_version = 0;
public int _get_tab_labels = 0;
public int _update_tab_label = 0;
public int _update_item_collection_id = 0;
public int _get_related_items_list = 0;
public int _insert_tab_related_text_value = 0;
public int _update_tab_related_text_value = 0;
public int _del_tab_related_text_values = 0;
public int _import_tab_text_value = 0;
public int _get_import_tab_field_value = 0;
public int _get_tab_multi_values = 0;
public int _get_tab_multi_text_values = 0;
public int _get_tab_multi_decimal_values = 0;
public int _get_tab_multi_date_values = 0;
public int _get_tab_multi_note_values = 0;
public int _update_tab_text_mult_value = 0;
public int _get_tab_field_mult_value = 0;
public int _del_tab_multi_value = 0;
public int _get_links_list = 0;
public int _update_activation = 0;
public int _get_all_pics = 0;
/**
 * Base SELECT and DELETE texts, assigned in _class_globals, which the dispatch methods extend with
 * WHERE and ORDER BY clauses built from the caller's List.
 */
public String _get_collections_base_sql = "";
public String _get_page_caption_base_sql = "";
public String _del_collection_base_sql = "";
public String _del_tab_multi_value_base_sql = "";
public String _get_captions_base_sql = "";
public String _get_values_base_sql = "";
public String _get_tab_text_captions_base_sql = "";
public String _get_tab_decimal_captions_base_sql = "";
public String _get_tab_date_captions_base_sql = "";
public String _get_tab_note_captions_base_sql = "";
public String _get_pics_text_captions_base_sql = "";
public String _get_pics_decimal_captions_base_sql = "";
public String _get_pics_date_captions_base_sql = "";
public String _get_pics_note_captions_base_sql = "";
public String _get_tab_text_values_base_sql = "";
public String _get_tab_decimal_values_base_sql = "";
public String _get_tab_date_values_base_sql = "";
public String _get_tab_note_values_base_sql = "";
public String _get_tab_multi_values_base_sql = "";
public String _del_tab_values_base_sql = "";
public String _get_pics_base_sql = "";
public String _get_all_pics_base_sql = "";
public String _del_pic_base_sql = "";
public String _get_collection_names_sql = "";
public String _get_tab_labels_sql = "";
public String _get_items_list_sql = "";
public String _get_related_items_list_sql = "";
public String _get_links_list_sql = "";
public String _get_drop_down_values_base_sql = "";
public String _delete_drop_down_value_base_sql = "";
public dateutils _dateutils = null;
public net.caltavel.caltaVelCP.main _main = null;
public net.caltavel.caltaVelCP.cpexecutehtml _cpexecutehtml = null;
public net.caltavel.caltaVelCP.cpreporthtml _cpreporthtml = null;
public net.caltavel.caltaVelCP.starter _starter = null;
public net.caltavel.caltaVelCP.b4xpages _b4xpages = null;
public net.caltavel.caltaVelCP.b4xcollections _b4xcollections = null;
public net.caltavel.caltaVelCP.dbutils _dbutils = null;
public net.caltavel.caltaVelCP.httputils2service _httputils2service = null;
public net.caltavel.caltaVelCP.xuiviewsutils _xuiviewsutils = null;

// Backs up the existing database with a timestamp, or installs the default database from the assets.
public String  _copydatabase() throws Exception{
String _newdb = "";
// The existing file is only copied to a new name and is never overwritten here; the asset copy
// runs only when no database file exists yet. _initialize opens the file without creating it, so
// on a device with no database this must run before _initialize.
if (File.Exists(File.getDirInternal(),"nmcswDB.sqlite")) { 
 try {
// The backup name carries DateTime.Now in milliseconds, e.g. a clock reading of 5000 gives
// nmcswDB_5000.sqlite, so backups taken at different instants get different names.
_newdb = "nmcswDB_"+BA.NumberToString(DateTime.getNow())+".sqlite";
File.Copy(File.getDirInternal(),"nmcswDB.sqlite",File.getDirInternal(),_newdb);
 } 
       catch (Exception e) {
			// Copy errors are logged and not rethrown, and the return value is "" either way, so a
			// caller cannot tell from it whether a backup or an install took place.
			ba.setLastException(e);
Common.LogImpl("114680119","Error creating backup of database = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
 }else {
try {
File.Copy(File.getDirAssets(),"nmcswDB.sqlite",File.getDirInternal(),"nmcswDB.sqlite");
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("114680130","Error copying default database to Data Directory = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
 };
return "";
}
/**
 * Must run before any dispatch method, because the switch statements read these code fields and
 * the SQL builders read these strings. The code values all differ from one another; a shared value
 * would always route to whichever case is listed first in a dispatch.
 */
public String  _class_globals() throws Exception{
// A new, unopened SQL object; _initialize opens it afterwards on the database file.
_sql = new SQL();
_get_collections = 1;
_get_collection = 2;
_del_collection = 3;
_update_collection_value = 4;
_get_tab_captions = 5;
_update_tab_caption = 6;
_del_tab_template_records = 7;
_get_tab_text_captions = 8;
_del_tab_text_captions = 9;
_get_tab_decimal_captions = 10;
_del_tab_decimal_captions = 12;
_get_tab_date_captions = 13;
_del_tab_date_captions = 15;
_get_tab_note_captions = 16;
_del_tab_note_captions = 18;
_get_tab_text_values = 19;
_del_tab_text_values = 21;
_update_tab_text_value = 22;
_get_tab_decimal_values = 23;
_del_tab_decimal_values = 25;
_get_tab_date_values = 27;
_del_tab_date_values = 29;
_get_tab_note_values = 31;
_del_tab_note_values = 33;
_get_pics = 35;
_get_pic = 36;
_del_pic = 37;
_del_pics = 38;
_update_pic = 39;
_get_collection_names_list = 40;
_get_items_list = 41;
_get_items_list_filtered = 42;
_get_drop_down_values = 43;
_get_drop_down_value = 44;
_update_drop_down_value = 45;
_delete_drop_down_value = 46;
_get_tab_field_value = 47;
_insert_new_item = 48;
_get_page_caption = 49;
_get_pics_text_captions = 50;
_get_pics_decimal_captions = 51;
_get_pics_date_captions = 52;
_get_pics_note_captions = 53;
_get_pics_text_values = 54;
_get_pics_decimal_values = 55;
_get_pics_date_values = 56;
_get_pics_note_values = 57;
_update_db_version = 58;
_set_db_version = 158;
_get_tab_labels = 59;
_update_tab_label = 60;
_update_item_collection_id = 61;
_get_related_items_list = 62;
_insert_tab_related_text_value = 63;
_update_tab_related_text_value = 64;
_del_tab_related_text_values = 65;
_import_tab_text_value = 66;
_get_import_tab_field_value = 67;
_get_tab_multi_values = 68;
_get_tab_multi_text_values = 69;
_get_tab_multi_decimal_values = 70;
_get_tab_multi_date_values = 71;
_get_tab_multi_note_values = 72;
_update_tab_text_mult_value = 73;
_get_tab_field_mult_value = 74;
_del_tab_multi_value = 75;
_get_links_list = 76;
_update_activation = 77;
_get_all_pics = 78;
// Reads every collection; _db_get_sql appends either an ORDER BY on the name or a WHERE on
// COLLECTIONID.
_get_collections_base_sql = "SELECT\n\tCOLLECTIONID, COLLECTIONNAME, COLLECTIONDESCRIPTION \n\tFROM COLLECTIONTEMPLATES";
// Builds an item caption by joining TEXT2 to TEXT8 with single spaces: with TEXT2 = 'Red', TEXT3 =
// 'Car' and the other five '', CAPTION is 'Red Car' followed by five spaces.
_get_page_caption_base_sql = "SELECT TEXT2 || ' ' || TEXT3 || ' ' || TEXT4 || ' ' || TEXT5 || ' ' || TEXT6 || ' ' || TEXT7 || ' ' || TEXT8 AS CAPTION\n\tFROM TABFIELDVALUES";
_del_collection_base_sql = "DELETE FROM COLLECTIONTEMPLATES";
_del_tab_multi_value_base_sql = "DELETE FROM TABFIELDVALUES";
// Eighty caption columns in the order text 1–32, decimal 1–16, date 1–16, note 1–16; _db_get_sql
// uses it for the _get_tab_captions code.
_get_captions_base_sql = "SELECT\n\tTEXT1CAPTION, TEXT2CAPTION, TEXT3CAPTION, TEXT4CAPTION, TEXT5CAPTION, TEXT6CAPTION, TEXT7CAPTION, TEXT8CAPTION, TEXT9CAPTION, TEXT10CAPTION, TEXT11CAPTION, TEXT12CAPTION, TEXT13CAPTION, TEXT14CAPTION, TEXT15CAPTION, TEXT16CAPTION, TEXT17CAPTION, TEXT18CAPTION, TEXT19CAPTION, TEXT20CAPTION, TEXT21CAPTION, TEXT22CAPTION, TEXT23CAPTION, TEXT24CAPTION, TEXT25CAPTION, TEXT26CAPTION, TEXT27CAPTION, TEXT28CAPTION, TEXT29CAPTION, TEXT30CAPTION, TEXT31CAPTION, TEXT32CAPTION, DECIMAL1CAPTION, DECIMAL2CAPTION, DECIMAL3CAPTION, DECIMAL4CAPTION, DECIMAL5CAPTION, DECIMAL6CAPTION, DECIMAL7CAPTION, DECIMAL8CAPTION, DECIMAL9CAPTION, DECIMAL10CAPTION, DECIMAL11CAPTION, DECIMAL12CAPTION, DECIMAL13CAPTION, DECIMAL14CAPTION, DECIMAL15CAPTION, DECIMAL16CAPTION,\tDATE1CAPTION, DATE2CAPTION, DATE3CAPTION, DATE4CAPTION, DATE5CAPTION, DATE6CAPTION, DATE7CAPTION, DATE8CAPTION, DATE9CAPTION, DATE10CAPTION, DATE11CAPTION, DATE12CAPTION, DATE13CAPTION, DATE14CAPTION, DATE15CAPTION, DATE16CAPTION, NOTE1CAPTION, NOTE2CAPTION, NOTE3CAPTION, NOTE4CAPTION, NOTE5CAPTION, NOTE6CAPTION, NOTE7CAPTION, NOTE8CAPTION, NOTE9CAPTION, NOTE10CAPTION, NOTE11CAPTION, NOTE12CAPTION, NOTE13CAPTION, NOTE14CAPTION, NOTE15CAPTION, NOTE16CAPTION \tFROM TABTEMPLATE";
_get_values_base_sql = "SELECT\n\tTEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, TEXT9, TEXT10, TEXT11, TEXT12, TEXT13, TEXT14, TEXT15, TEXT16, TEXT17, TEXT18, TEXT19, TEXT20, TEXT21, TEXT22, TEXT23, TEXT24, TEXT25, TEXT26, TEXT27, TEXT28, TEXT29, TEXT30, TEXT31, TEXT32, DECIMAL1, DECIMAL2, DECIMAL3, DECIMAL4, DECIMAL5, DECIMAL6, DECIMAL7, DECIMAL8, DECIMAL9, DECIMAL10, DECIMAL11, DECIMAL12, DECIMAL13, DECIMAL14, DECIMAL15, DECIMAL16,DATE1, DATE2, DATE3, DATE4, DATE5, DATE6, DATE7, DATE8, DATE9, DATE10, DATE11, DATE12, DATE13, DATE14, DATE15, DATE16, NOTE1, NOTE2, NOTE3, NOTE4, NOTE5, NOTE6, NOTE7, NOTE8, NOTE9, NOTE10, NOTE11, NOTE12, NOTE13, NOTE14, NOTE15, NOTE16 FROM TABFIEDLVALUES";
// The per-type caption readers below select only one column group each, so column 0 of the result
// is TEXT1CAPTION, DECIMAL1CAPTION, DATE1CAPTION or NOTE1CAPTION.
_get_tab_text_captions_base_sql = "SELECT\n\tTEXT1CAPTION, TEXT2CAPTION, TEXT3CAPTION, TEXT4CAPTION, TEXT5CAPTION, TEXT6CAPTION, TEXT7CAPTION, TEXT8CAPTION, \n\tTEXT9CAPTION, TEXT10CAPTION, TEXT11CAPTION, TEXT12CAPTION, TEXT13CAPTION, TEXT14CAPTION, TEXT15CAPTION, TEXT16CAPTION, \n\tTEXT17CAPTION, TEXT18CAPTION, TEXT19CAPTION, TEXT20CAPTION, TEXT21CAPTION, TEXT22CAPTION, TEXT23CAPTION, TEXT24CAPTION, \n\tTEXT25CAPTION, TEXT26CAPTION, TEXT27CAPTION, TEXT28CAPTION, TEXT29CAPTION, TEXT30CAPTION, TEXT31CAPTION, TEXT32CAPTION \n\tFROM TABTEMPLATE";
_get_tab_decimal_captions_base_sql = "SELECT\n\tDECIMAL1CAPTION, DECIMAL2CAPTION, DECIMAL3CAPTION, DECIMAL4CAPTION, DECIMAL5CAPTION, DECIMAL6CAPTION, DECIMAL7CAPTION, DECIMAL8CAPTION, \n\tDECIMAL9CAPTION, DECIMAL10CAPTION, DECIMAL11CAPTION, DECIMAL12CAPTION, DECIMAL13CAPTION, DECIMAL14CAPTION, DECIMAL15CAPTION, DECIMAL16CAPTION\n\tFROM TABTEMPLATE";
_get_tab_date_captions_base_sql = "SELECT\n\tDATE1CAPTION, DATE2CAPTION, DATE3CAPTION, DATE4CAPTION, DATE5CAPTION, DATE6CAPTION, DATE7CAPTION, DATE8CAPTION, \n\tDATE9CAPTION, DATE10CAPTION, DATE11CAPTION, DATE12CAPTION, DATE13CAPTION, DATE14CAPTION, DATE15CAPTION, DATE16CAPTION\n\tFROM TABTEMPLATE";
_get_tab_note_captions_base_sql = "SELECT\n\tNOTE1CAPTION, NOTE2CAPTION, NOTE3CAPTION, NOTE4CAPTION, NOTE5CAPTION, NOTE6CAPTION, NOTE7CAPTION, NOTE8CAPTION, \n\tNOTE9CAPTION, NOTE10CAPTION, NOTE11CAPTION, NOTE12CAPTION, NOTE13CAPTION, NOTE14CAPTION, NOTE15CAPTION, NOTE16CAPTION\n\tFROM TABTEMPLATE";
// These four picture caption readers stop at TEXT8CAPTION and the fourth decimal, date and note
// caption, matching the column groups of PICTURES.
_get_pics_text_captions_base_sql = "SELECT\n\tTEXT1CAPTION, TEXT2CAPTION, TEXT3CAPTION, TEXT4CAPTION, TEXT5CAPTION, TEXT6CAPTION, TEXT7CAPTION, TEXT8CAPTION\n\tFROM TABTEMPLATE";
_get_pics_decimal_captions_base_sql = "SELECT\n\tDECIMAL1CAPTION, DECIMAL2CAPTION, DECIMAL3CAPTION, DECIMAL4CAPTION\n\tFROM TABTEMPLATE";
_get_pics_date_captions_base_sql = "SELECT\n\tDATE1CAPTION, DATE2CAPTION, DATE3CAPTION, DATE4CAPTION\n\tFROM TABTEMPLATE";
_get_pics_note_captions_base_sql = "SELECT\n\tNOTE1CAPTION, NOTE2CAPTION, NOTE3CAPTION, NOTE4CAPTION\n\tFROM TABTEMPLATE";
// TABID and ITEMID come first, so TEXT1 is the third column of each row; the decimal, date and
// note value readers below use the same leading pair.
_get_tab_text_values_base_sql = "SELECT\n\tTABID, ITEMID, TEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, TEXT9, TEXT10, TEXT11, TEXT12, TEXT13, TEXT14, TEXT15, TEXT16, \n\tTEXT17, TEXT18, TEXT19, TEXT20, TEXT21, TEXT22, TEXT23, TEXT24, TEXT25, TEXT26, TEXT27, TEXT28, TEXT29, TEXT30, TEXT31, TEXT32 \n\tFROM TABFIELDVALUES";
_get_tab_decimal_values_base_sql = "SELECT\n\tTABID, ITEMID, DECIMAL1, DECIMAL2, DECIMAL3, DECIMAL4, DECIMAL5, DECIMAL6, DECIMAL7, DECIMAL8, DECIMAL9, DECIMAL10, DECIMAL11, \n\tDECIMAL12, DECIMAL13, DECIMAL14, DECIMAL15, DECIMAL16\n\tFROM TABFIELDVALUES";
_get_tab_date_values_base_sql = "SELECT\n\tTABID, ITEMID, DATE1, DATE2, DATE3, DATE4, DATE5, DATE6, DATE7, DATE8, DATE9, DATE10, DATE11, DATE12, DATE13, DATE14, DATE15, DATE16\n\tFROM TABFIELDVALUES";
_get_tab_note_values_base_sql = "SELECT\n\tTABID, ITEMID, NOTE1, NOTE2, NOTE3, NOTE4, NOTE5, NOTE6, NOTE7, NOTE8, NOTE9, NOTE10, NOTE11, NOTE12, NOTE13, NOTE14, NOTE15, NOTE16\n\tFROM TABFIELDVALUES";
// Starts with TABFIELDVALUESID so callers can address a single row when a tab holds several rows
// for the same item.
_get_tab_multi_values_base_sql = "SELECT\n\tTABFIELDVALUESID, TABID, ITEMID, TEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, TEXT9, TEXT10, TEXT11, TEXT12, TEXT13, TEXT14, TEXT15, TEXT16, \n\tTEXT17, TEXT18, TEXT19, TEXT20, TEXT21, TEXT22, TEXT23, TEXT24, TEXT25, TEXT26, TEXT27, TEXT28, TEXT29, TEXT30, TEXT31, TEXT32, DECIMAL1, \n\tDECIMAL2, DECIMAL3, DECIMAL4, DECIMAL5, DECIMAL6, DECIMAL7, DECIMAL8, DECIMAL9, DECIMAL10, DECIMAL11, DECIMAL12, DECIMAL13, DECIMAL14, DECIMAL15, DECIMAL16,\n\tDATE1, DATE2, DATE3, DATE4, DATE5, DATE6, DATE7, DATE8, DATE9, DATE10, DATE11, DATE12, DATE13, DATE14, DATE15, DATE16,\n\tNOTE1, NOTE2, NOTE3, NOTE4, NOTE5, NOTE6, NOTE7, NOTE8, NOTE9, NOTE10, NOTE11, NOTE12, NOTE13, NOTE14, NOTE15, NOTE16\n\tFROM TABFIELDVALUES";
_del_tab_values_base_sql = "DELETE FROM TABFIELDVALUES";
// Picture rows carry 8 text, 4 decimal, 4 date and 4 note columns, plus the PATH and BLOBID of the
// image.
_get_pics_base_sql = "SELECT\n\tPICTURESID, PATH, BLOBID, \n\tTEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, \n\tDECIMAL1, DECIMAL2, DECIMAL3, DECIMAL4, \n\tDATE1, DATE2, DATE3, DATE4, \n\tNOTE1, NOTE2, NOTE3, NOTE4\n\tFROM PICTURES";
// The same columns as _get_pics_base_sql plus COLLECTIONID and ITEMID, because _get_all_pics
// returns pictures of every item with no WHERE clause.
_get_all_pics_base_sql = "SELECT\n\tPICTURESID, COLLECTIONID, ITEMID, PATH, BLOBID, \n\tTEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, \n\tDECIMAL1, DECIMAL2, DECIMAL3, DECIMAL4, \n\tDATE1, DATE2, DATE3, DATE4, \n\tNOTE1, NOTE2, NOTE3, NOTE4\n\tFROM PICTURES";
_del_pic_base_sql = "DELETE FROM PICTURES";
// COLLATE NOCASE sorts the names case-insensitively, so 'apple' comes before 'Banana'.
_get_collection_names_sql = "SELECT\n\tCOLLECTIONNAME \n\tFROM COLLECTIONTEMPLATES \n\tORDER BY COLLECTIONNAME COLLATE NOCASE ASC";
// Eleven label columns, TEXT10 to TEXT20 of SYSTEM; the _update_tab_label branch of _db_update_sql
// writes them back one column at a time.
_get_tab_labels_sql = "SELECT\n\tTEXT10, TEXT11, TEXT12, TEXT13, TEXT14, TEXT15, TEXT16, TEXT17, TEXT18, TEXT19, TEXT20 \n\tFROM SYSTEM";
// The joined TEXT2–TEXT8 are aliased as item, and the filter and ORDER BY clauses that _db_get_sql
// appends refer to that alias.
_get_items_list_sql = "SELECT\n\tITEMID, (TEXT2 || ' ' || TEXT3 || ' ' || TEXT4 || ' ' || TEXT5 || ' ' || TEXT6 || ' ' || TEXT7 || ' ' || TEXT8) As item\n\tFROM TABFIELDVALUES";
_get_related_items_list_sql = "SELECT \n\tTABFIELDVALUESID, ITEMID, TEXT1, TEXT2, TEXT3, TEXT4\n\tFROM TABFIELDVALUES";
_get_links_list_sql = "SELECT\n\tTABFIELDVALUESID, ITEMID, TEXT1, TEXT2, TEXT3, TEXT4\n\tFROM TABFIELDVALUES";
// COMBO holds drop-down entries: DDTEXTID identifies an entry and DDTEXTVALUE holds its text.
_get_drop_down_values_base_sql = "SELECT\n\tDDTEXTID, DDTEXTVALUE \n\tFROM COMBO";
_delete_drop_down_value_base_sql = "DELETE FROM COMBO";
return "";
}
/**
 * Runs one DELETE chosen by element 0 of the List, with element 1 onward spliced into the WHERE
 * text as strings. Each case runs in its own transaction and logs rather than throws on failure.
 * An unmatched code falls to default and deletes nothing, and the return is "" in every case.
 */
public String  _db_delete_sql(List _d_delete_querycode) throws Exception{
String _delquery = "";
// Case numbers are positions in this argument list, not code values: _del_collection (3) is the
// third option and lands in case 2, and _delete_drop_down_value (46) lands in case 7.
switch (BA.switchObjectToInt((int) BA.ObjectToNumber(_d_delete_querycode.Get(0)),_del_tab_template_records,_del_tab_multi_value,_del_collection,_del_tab_text_values,_del_tab_related_text_values,_del_pic,_del_pics,_delete_drop_down_value)) {
case 0: {
// Removes every TABTEMPLATE row of the collection given at element 1, whatever its TABID.
_delquery = "DELETE FROM TABTEMPLATE WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
// TransactionSuccessful before EndTransaction commits the delete; when ExecNonQuery throws, the
// catch ends the transaction without that mark, so the change is rolled back. The same pattern
// repeats in every case below.
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056340","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
case 1: {
// Removes one TABFIELDVALUES row by the TABFIELDVALUESID at element 1, with no check on
// collection, item or tab.
_delquery = _del_tab_multi_value_base_sql+" WHERE TABFIELDVALUESID = "+BA.ObjectToString(_d_delete_querycode.Get(1));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056360","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
case 2: {
_delquery = _del_collection_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056380","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
case 3: {
// Element 1 is COLLECTIONID and element 2 is ITEMID; TABID is not restricted, so the item's rows
// on every tab are removed.
_delquery = _del_tab_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(2));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056403","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
case 4: {
// Element 4 goes in unquoted after TEXT4 =, so it must already be a SQL literal: [65, 3, 17, 4,
// 12] gives WHERE COLLECTIONID = 3 AND ITEMID = 17 AND TABID = 4 AND TEXT4 = 12.
_delquery = _del_tab_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_delete_querycode.Get(3))+" AND TEXT4 = "+BA.ObjectToString(_d_delete_querycode.Get(4));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056425","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
case 5: {
// Element 3 is the PICTURESID of a single picture; case 6 below drops that condition and removes
// every picture of the item.
_delquery = _del_pic_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(2))+" AND PICTURESID = "+BA.ObjectToString(_d_delete_querycode.Get(3));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056448","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
case 6: {
_delquery = _del_pic_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(2));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056471","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
case 7: {
// Deletes one drop-down entry by the DDTEXTID at element 1; the WHERE has no COMBOID, collection
// or tab condition.
_delquery = _delete_drop_down_value_base_sql+" WHERE DDTEXTID = "+BA.ObjectToString(_d_delete_querycode.Get(1));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_delquery);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116056494","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 break; }
default:
 break;
}
return "";
}
/**
 * Returns the COLLECTIONID whose name equals _collectionname, or -999 when the query fails or no
 * row matches. With duplicate names, only element 0 of the list is read, so the first id the query
 * returns wins.
 */
public int  _db_get_collection_id_from_name(String _collectionname) throws Exception{
String _querycode = "";
List _ret_data = null;
// single quotes are doubled so the name stays inside the SQL string literal
_querycode = "SELECT\n\tCOLLECTIONID\n\tFROM COLLECTIONTEMPLATES \n\tWHERE COLLECTIONNAME = '"+Common.SmartStringFormatter("",(Object)(_collectionname)).replace("'","''")+"' ";
_ret_data = new List();
_ret_data.Initialize();
try {
// dbutils._executelist fills _ret_data with the first column of up to 100 result rows; here that
// is the COLLECTIONID of each matching row.
dbutils._executelist(getActivityBA(),_sql,_querycode,(String[])(Common.Null),100,_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116646159","Error in db_get_Collection_ID_From_Name = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
return -999;
 };
// E.g. a name stored with id 7 yields the list [7] and the method returns 7.
if (_ret_data.getSize()>0) { 
return (int)(BA.ObjectToNumber(_ret_data.Get(0)));
 }
return -999;
}
/**
 * Returns the COLLECTIONNAME for an id, or "" when the query fails. An id with no row leaves the
 * list empty, so Get(0) throws inside the try and the method returns "" in that case too.
 */
public String  _db_get_collection_name_from_id(int _collectionid) throws Exception{
String _querycode = "";
List _ret_data = null;
// The id is written inside single quotes, so an id of 7 gives WHERE COLLECTIONID = '7'.
_querycode = "SELECT\n\tCOLLECTIONNAME\n\tFROM COLLECTIONTEMPLATES \n\tWHERE COLLECTIONID = '"+Common.SmartStringFormatter("",(Object)(_collectionid))+"' ";
_ret_data = new List();
_ret_data.Initialize();
try {
dbutils._executelist(getActivityBA(),_sql,_querycode,(String[])(Common.Null),100,_ret_data);
return BA.ObjectToString(_ret_data.Get(0));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116711697","Error in db_get_Collection_ID_From_Name = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
return "";
 }
}
/**
 * Builds the SQL through _db_get_sql and returns the open cursor, which the caller must close, as
 * _db_has_row does. When the query fails, the returned wrapper was never assigned a result, which
 * is why _db_has_row checks IsInitialized before closing.
 */
public SQL.ResultSetWrapper  _db_get_data(List _d_get_data_querycode) throws Exception{
String _querycode = "";
SQL.ResultSetWrapper _ret_cursor = null;
_querycode = _db_get_sql(_d_get_data_querycode);
_ret_cursor = new SQL.ResultSetWrapper();
try {
_ret_cursor = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql.ExecQuery(_querycode));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("114745611","Error in db_get_Data = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
return _ret_cursor;
}
/**
 * Takes the same path as _db_get_data but returns the rows rendered as HTML by
 * dbutils._executehtml, or "" when that call throws.
 */
public String  _db_get_data_html(List _d_data_querycode) throws Exception{
String _querycode = "";
String _ret_html = "";
_querycode = _db_get_sql(_d_data_querycode);
try {
_ret_html = dbutils._executehtml(getActivityBA(),_sql,_querycode,(String[])(Common.Null),-1,false);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116449547","Error in db_get_Data_HTML = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_ret_html = "";
 };
return _ret_html;
}
/**
 * Runs the query built by _db_get_sql and returns the first column of each row, capped at 100 rows
 * by the limit argument. On failure the error is logged and the list is returned as it stands.
 */
public List  _db_get_data_list(List _d_data_list_querycode) throws Exception{
String _querycode = "";
List _ret_list = null;
_querycode = _db_get_sql(_d_data_list_querycode);
_ret_list = new List();
_ret_list.Initialize();
try {
// No argument array is passed because _db_get_sql has already spliced every value into the SQL
// text.
dbutils._executelist(getActivityBA(),_sql,_querycode,(String[])(Common.Null),100,_ret_list);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116580619","Error in db_get_Data_List = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
return _ret_list;
}
/**
 * Builds a one-column report headed 'Data Sheet' from NOTE5 of the item's TABID 2 row, which is
 * the column _db_get_page_report_html drops for tab 2. The query is fixed to TABID 2, and the
 * _tabid argument does not enter it.
 */
public String  _db_get_data_page_report_html(int _collectionid,int _itemid,int _tabid,String _report_caption_text) throws Exception{
String _caption_query = "";
String _ret_html = "";
_caption_query = "SELECT NOTE5 as 'Data Sheet' FROM TABFIELDVALUES WHERE COLLECTIONID = "+BA.NumberToString(_collectionid)+" AND ITEMID = "+BA.NumberToString(_itemid)+"  AND TABID = 2";
try {
_ret_html = cpreporthtml._buildlinkedtable(getActivityBA(),_sql,_caption_query,_report_caption_text,(String[])(Common.Null),-1,false);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116252939","Error in db_get_Data_HTML = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_ret_html = "";
 };
return _ret_html;
}
/**
 * Composes two queries from caller fragments, each joined with one space: the caption query from
 * _selectquery and _wherequery, and the values query from _fromquery and _orderquery. When
 * _selectquery contains the exact text "SELECT DISTINC FROM", no query runs and "" is returned.
 * The builder call has no try here, so its exceptions reach the caller, unlike the other report
 * methods.
 */
public String  _db_get_dynamic_report_html(String _selectquery,String _fromquery,String _wherequery,String _orderquery,String _report_caption_text,int _header_style) throws Exception{
String _caption_query = "";
String _ret_html = "";
String _values_query = "";
_caption_query = _selectquery+" "+_wherequery;
if (_selectquery.contains("SELECT DISTINC FROM")) { 
_ret_html = "";
 }else {
_values_query = _fromquery+" "+_orderquery;
_ret_html = cpreporthtml._buildformattedtable(getActivityBA(),_sql,_caption_query,_values_query,_report_caption_text,(String[])(Common.Null),true,true);
 };
return _ret_html;
}
/**
 * Runs the caller's SQL text unchanged and hands back the cursor for the caller to read and close;
 * on failure it logs and returns an unassigned wrapper.
 */
public SQL.ResultSetWrapper  _db_get_export_data(String _querycode) throws Exception{
SQL.ResultSetWrapper _ret_cursor = null;
_ret_cursor = new SQL.ResultSetWrapper();
try {
_ret_cursor = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql.ExecQuery(_querycode));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116515081","Error in db_get_Data = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
return _ret_cursor;
}
/**
 * Lists the items of one collection as a single column named item, built from TABID 1 rows.
 * _filter_clause follows "TABID = 1 " directly, so it must start with a keyword such as AND, e.g.
 * " AND item LIKE 'A%'", or be empty. _order_clause follows COLLATE NOCASE and must be ASC, DESC
 * or empty.
 */
public String  _db_get_items_report_html(int _collectionid,String _report_caption_text,String _filter_clause,String _order_clause) throws Exception{
String _caption_query = "";
String _ret_html = "";
String _values_query = "";
// The caption query is a constant single row whose value and column name are both 'Items'.
_caption_query = "Select 'Items' as Items";
_values_query = "SELECT (TEXT2 || ' ' || TEXT3 || ' ' || TEXT4 || ' ' || TEXT5 || ' ' || TEXT6 || ' ' || TEXT7 || ' ' || TEXT8) As item FROM  TABFIELDVALUES WHERE COLLECTIONID = "+BA.NumberToString(_collectionid)+" AND TABID = 1 "+_filter_clause+" ORDER BY item COLLATE NOCASE "+_order_clause;
try {
_ret_html = cpreporthtml._buildformattedtable(getActivityBA(),_sql,_caption_query,_values_query,_report_caption_text,(String[])(Common.Null),false,false);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116318475","Error in db_get_Items_Report_HTML = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_ret_html = "";
 };
return _ret_html;
}
/**
 * Reports every field of one item's tab from three queries: a fixed Name/Value header, the tab
 * template captions, and the value rows in descending DATE1 order.
 */
public String  _db_get_page_report_html(int _collectionid,int _itemid,int _tabid,String _report_caption_text) throws Exception{
String _caption_query = "";
String _values_query = "";
String _ret_html = "";
// NOTE5 is left out for tab 2
_caption_query = "SELECT DISTINCT TEXT1CAPTION, TEXT2CAPTION, TEXT3CAPTION, TEXT4CAPTION, TEXT5CAPTION, TEXT6CAPTION, TEXT7CAPTION, TEXT8CAPTION, TEXT9CAPTION, TEXT10CAPTION, TEXT11CAPTION, TEXT12CAPTION, TEXT13CAPTION, TEXT14CAPTION, TEXT15CAPTION, TEXT16CAPTION, TEXT17CAPTION, TEXT18CAPTION, TEXT19CAPTION, TEXT20CAPTION, TEXT21CAPTION, TEXT22CAPTION, TEXT23CAPTION, TEXT24CAPTION, TEXT25CAPTION, TEXT26CAPTION, TEXT27CAPTION, TEXT28CAPTION, TEXT29CAPTION, TEXT30CAPTION, TEXT31CAPTION, TEXT32CAPTION, DECIMAL1CAPTION, DECIMAL2CAPTION, DECIMAL3CAPTION, DECIMAL4CAPTION, DECIMAL5CAPTION, DECIMAL6CAPTION, DECIMAL7CAPTION, DECIMAL8CAPTION, DECIMAL9CAPTION, DECIMAL10CAPTION, DECIMAL11CAPTION, DECIMAL12CAPTION, DECIMAL13CAPTION, DECIMAL14CAPTION, DECIMAL15CAPTION, DECIMAL16CAPTION, DATE1CAPTION, DATE2CAPTION, DATE3CAPTION, DATE4CAPTION, DATE5CAPTION, DATE6CAPTION, DATE7CAPTION, DATE8CAPTION, DATE9CAPTION, DATE10CAPTION, DATE11CAPTION, DATE12CAPTION, DATE13CAPTION, DATE14CAPTION, DATE15CAPTION, DATE16CAPTION, NOTE1CAPTION, NOTE2CAPTION, NOTE3CAPTION, NOTE4CAPTION, "+(Common.Not(_tabid==2)?" NOTE5CAPTION, ":" ")+"NOTE6CAPTION, NOTE7CAPTION, NOTE8CAPTION, NOTE9CAPTION, NOTE10CAPTION, NOTE11CAPTION, NOTE12CAPTION, NOTE13CAPTION, NOTE14CAPTION, NOTE15CAPTION, NOTE16CAPTION FROM TABTEMPLATE WHERE COLLECTIONID = "+BA.NumberToString(_collectionid)+" And TABID = "+BA.NumberToString(_tabid);
// The CASE expressions show a stored 0 date as NULL, as _db_replacedate0withnull_sql does
// permanently. The same _tabid==2 test as in the caption query keeps the two column lists in step,
// so after the leading TABFIELDVALUESID each value column sits at the same position as its
// caption.
_values_query = "SELECT TABFIELDVALUESID, TEXT1, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, TEXT9, TEXT10, TEXT11, TEXT12, TEXT13, TEXT14, TEXT15, TEXT16, TEXT17, TEXT18, TEXT19, TEXT20, TEXT21, TEXT22, TEXT23, TEXT24, TEXT25, TEXT26, TEXT27, TEXT28, TEXT29, TEXT30, TEXT31, TEXT32, DECIMAL1, DECIMAL2, DECIMAL3, DECIMAL4, DECIMAL5, DECIMAL6, DECIMAL7, DECIMAL8, DECIMAL9, DECIMAL10, DECIMAL11, DECIMAL12, DECIMAL13, DECIMAL14, DECIMAL15, DECIMAL16, case when DATE1 = 0 then null else DATE1 end as DATE1, case when DATE2 = 0 then null else DATE2 end as DATE2, case when DATE3 = 0 then null else DATE3 end as DATE3, case when DATE4 = 0 then null else DATE4 end as DATE4, case when DATE5 = 0 then null else DATE5 end as DATE5, case when DATE6 = 0 then null else DATE6 end as DATE6, case when DATE7 = 0 then null else DATE7 end as DATE7, case when DATE8 = 0 then null else DATE8 end as DATE8, case when DATE9 = 0 then null else DATE9 end as DATE9, case when DATE10 = 0 then null else DATE10 end as DATE10, case when DATE11 = 0 then null else DATE11 end as DATE11, case when DATE12 = 0 then null else DATE12 end as DATE12, case when DATE13 = 0 then null else DATE13 end as DATE13, case when DATE14 = 0 then null else DATE14 end as DATE14, case when DATE15 = 0 then null else DATE15 end as DATE15, case when DATE16 = 0 then null else DATE16 end as DATE16, NOTE1, NOTE2, NOTE3, NOTE4, "+(Common.Not(_tabid==2)?" NOTE5, ":" ")+" NOTE6, NOTE7, NOTE8, NOTE9, NOTE10, NOTE11, NOTE12, NOTE13, NOTE14, NOTE15, NOTE16 FROM TABFIELDVALUES WHERE COLLECTIONID = "+BA.NumberToString(_collectionid)+" And ITEMID = "+BA.NumberToString(_itemid)+"  And TABID = "+BA.NumberToString(_tabid)+" ORDER BY DATE1 DESC";
try {
// The first query is a constant one-row header; the caption and value queries follow it in the
// builder's argument order.
_ret_html = cpreporthtml._buildtablehtml(getActivityBA(),_sql,"Select 'Name' as Name, 'Value' as Value",_caption_query,_values_query,_report_caption_text,(String[])(Common.Null));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116121893","Error in db_get_Page_Report_HTML = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_ret_html = "";
 };
return _ret_html;
}
/**
 * Reports one item's pictures ordered by DECIMAL1. The caption query is limited by _tabid, but the
 * picture query is limited only by collection and item.
 */
public String  _db_get_pic_page_report_html(int _collectionid,int _itemid,int _tabid,String _report_caption_text) throws Exception{
String _caption_query = "";
String _pics_query = "";
String _ret_html = "";
_caption_query = "SELECT DISTINCT 'Picture', TEXT1CAPTION, TEXT2CAPTION, DECIMAL1CAPTION, DECIMAL2CAPTION, DATE1CAPTION, NOTE1CAPTION FROM TABTEMPLATE WHERE COLLECTIONID = "+BA.NumberToString(_collectionid)+" AND TABID = "+BA.NumberToString(_tabid);
// After PICTURESID, the seven picture columns line up with the seven caption columns, with Path
// under the literal 'Picture' heading and DATE1 shown as NULL when it is 0.
_pics_query = "SELECT PICTURESID, Path, TEXT1, TEXT2, DECIMAL1, DECIMAL2, case when DATE1 = 0 then null else DATE1 end as DATE1, NOTE1  FROM PICTURES WHERE COLLECTIONID = "+BA.NumberToString(_collectionid)+" AND ITEMID = "+BA.NumberToString(_itemid)+" ORDER BY DECIMAL1 ASC";
try {
_ret_html = cpreporthtml._buildtablewithpictures(getActivityBA(),_sql,"Select 'Name' as Name, 'Value' as Value",_caption_query,_pics_query,_report_caption_text,(String[])(Common.Null));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("116187409","Error in db_get_Pic_Page_Report_HTML = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_ret_html = "";
 };
return _ret_html;
}
/**
 * Maps a read code to SQL text. In most cases element 1 is COLLECTIONID, element 2 ITEMID and
 * element 3 TABID, while elements 4 and 5 vary by case: sort direction, TABFIELDVALUESID, column
 * name, COMBOID, DDTEXTID or filter text. Any code not in this list, including the *_pics_*_values
 * codes and every delete or update code, gives "".
 */
public String  _db_get_sql(List _d_get_sql_querycode) throws Exception{
String _querycode = "";
String _filter = "";
// Case numbers are positions in this list: _get_collections (1) is the second option and lands in
// case 1, and _get_tab_field_value (47) is the 33rd and lands in case 32.
switch (BA.switchObjectToInt((int) BA.ObjectToNumber(_d_get_sql_querycode.Get(0)),_get_tab_labels,_get_collections,_get_collection,_get_collection_names_list,_get_page_caption,_get_items_list,_get_links_list,_get_related_items_list,_get_items_list_filtered,_get_tab_text_captions,_get_tab_captions,_get_tab_text_values,_get_tab_multi_text_values,_get_tab_decimal_captions,_get_tab_decimal_values,_get_tab_multi_decimal_values,_get_tab_date_captions,_get_tab_date_values,_get_tab_multi_date_values,_get_tab_note_captions,_get_tab_note_values,_get_tab_multi_note_values,_get_tab_multi_values,_get_pics,_get_all_pics,_get_pic,_get_pics_text_captions,_get_pics_decimal_captions,_get_pics_date_captions,_get_pics_note_captions,_get_drop_down_values,_get_drop_down_value,_get_tab_field_value,_get_tab_field_mult_value,_get_import_tab_field_value)) {
case 0: {
// The tab labels come from the SYSTEM table, so no ids are read from the List.
_querycode = _get_tab_labels_sql;
 break; }
case 1: {
_querycode = _get_collections_base_sql+" ORDER BY COLLECTIONNAME COLLATE NOCASE Asc ";
 break; }
case 2: {
_querycode = _get_collections_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1));
 break; }
case 3: {
_querycode = _get_collection_names_sql;
 break; }
case 4: {
_querycode = _get_page_caption_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = 1";
 break; }
case 5: {
// Element 4 is appended after COLLATE NOCASE as the sort direction, and element 2 is not read:
// [41, 3, 0, 1, "ASC"] gives WHERE COLLECTIONID = 3 AND TABID = 1 ORDER BY item COLLATE NOCASE
// ASC.
_querycode = _get_items_list_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" ORDER BY item COLLATE NOCASE "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 6: {
// Cases 6 and 7 share the related-items SELECT and filter on TABID and ITEMID only; case 6 always
// sorts ascending, while case 7 takes the direction from element 4.
_querycode = _get_related_items_list_sql+" WHERE TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" ORDER BY TEXT1 COLLATE NOCASE ASC";
 break; }
case 7: {
_querycode = _get_related_items_list_sql+" WHERE TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" ORDER BY TEXT1 COLLATE NOCASE "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 8: {
// single quotes are doubled so the filter text stays inside the LIKE literal
_filter = " AND item Like '%"+BA.ObjectToString(_d_get_sql_querycode.Get(5)).replace("'","''")+"%' ";
// item here is the result alias of the joined columns, which SQLite accepts in WHERE, so the
// filter matches the whole joined caption; the filter text Car matches 'Red Car     '.
_querycode = _get_items_list_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+_filter+" ORDER BY item COLLATE NOCASE "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 9: {
_querycode = _get_tab_text_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 10: {
// _db_update_sql case 6 uses this query as its existence test; it reads only elements 1 and 3, so
// any template row of that collection and tab counts as a match.
_querycode = _get_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 11: {
_querycode = _get_tab_text_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 12: {
// Adding the TABFIELDVALUESID from element 4 picks one row among several for the same item and
// tab; cases 15, 18 and 21 do the same for decimal, date and note values.
_querycode = _get_tab_text_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND TABFIELDVALUESID = "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 13: {
_querycode = _get_tab_decimal_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 14: {
_querycode = _get_tab_decimal_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 15: {
_querycode = _get_tab_decimal_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND TABFIELDVALUESID = "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 16: {
_querycode = _get_tab_date_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 17: {
_querycode = _get_tab_date_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 18: {
_querycode = _get_tab_date_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND TABFIELDVALUESID = "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 19: {
_querycode = _get_tab_note_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 20: {
_querycode = _get_tab_note_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 21: {
_querycode = _get_tab_note_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND TABFIELDVALUESID = "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 22: {
// Sorted by descending DATE1; COLLATE NOCASE applies only when text values are compared, so
// numeric DATE1 values are ordered by number.
_querycode = _get_tab_multi_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" ORDER BY DATE1 COLLATE NOCASE Desc ";
 break; }
case 23: {
// Pictures sort by DECIMAL1, the same order the picture report uses.
_querycode = _get_pics_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" ORDER BY DECIMAL1 COLLATE NOCASE Asc ";
 break; }
case 24: {
// No WHERE clause, so every picture of every collection is returned, with COLLECTIONID and ITEMID
// to tell them apart.
_querycode = _get_all_pics_base_sql;
 break; }
case 25: {
_querycode = _get_pics_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND PICTURESID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 26: {
_querycode = _get_pics_text_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 27: {
_querycode = _get_pics_decimal_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 28: {
_querycode = _get_pics_date_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 29: {
_querycode = _get_pics_note_captions_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 30: {
// Element 4 is the COMBOID that selects one drop-down list within the collection and tab; element
// 2 is not read.
_querycode = _get_drop_down_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND COMBOID = "+BA.ObjectToString(_d_get_sql_querycode.Get(4))+" ORDER BY DDTEXTVALUE COLLATE NOCASE Asc";
 break; }
case 31: {
// Element 5 adds the DDTEXTID of a single entry; _db_update_sql case 13 uses this query to test
// for that entry before updating it.
_querycode = _get_drop_down_values_base_sql+" WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND COMBOID = "+BA.ObjectToString(_d_get_sql_querycode.Get(4))+" AND DDTEXTID = "+BA.ObjectToString(_d_get_sql_querycode.Get(5))+" ORDER BY DDTEXTVALUE COLLATE NOCASE Asc";
 break; }
case 32: {
// Element 4 is a column name placed in the SELECT list: [47, 3, 17, 2, "TEXT5"] gives SELECT TEXT5
// FROM TABFIELDVALUES WHERE COLLECTIONID = 3 AND ITEMID = 17 AND TABID = 2. A row counts as found
// even when TEXT5 is NULL, and that is all _db_has_row checks.
_querycode = "SELECT "+BA.ObjectToString(_d_get_sql_querycode.Get(4))+" FROM TABFIELDVALUES WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3));
 break; }
case 33: {
// Here the column name moves to element 5 because element 4 holds the TABFIELDVALUESID.
_querycode = "SELECT "+BA.ObjectToString(_d_get_sql_querycode.Get(5))+" FROM TABFIELDVALUES WHERE COLLECTIONID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_get_sql_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_get_sql_querycode.Get(3))+" AND TABFIELDVALUESID = "+BA.ObjectToString(_d_get_sql_querycode.Get(4));
 break; }
case 34: {
// Element 1 is a TABFIELDVALUESID here, not a COLLECTIONID, matching the import layout in
// _db_update_sql case 9.
_querycode = "SELECT "+BA.ObjectToString(_d_get_sql_querycode.Get(5))+" FROM TABFIELDVALUES WHERE TABFIELDVALUESID = "+BA.ObjectToString(_d_get_sql_querycode.Get(1));
 break; }
default: {
_querycode = "";
 break; }
}
return _querycode;
}
/**
 * Inserts a COLLECTIONTEMPLATES row from the name (element 0) and description (element 1). It
 * returns the id that _getnextcollectionid read before the insert, which the map does not write.
 * That id is returned even when the insert fails and is only logged.
 */
public int  _db_insert_collection_sql(List _collection_details) throws Exception{
int _new_collection_id = 0;
Map _templatesdata = null;
List _ret_data = null;
_new_collection_id = _getnextcollectionid();
_templatesdata = Common.createMap(new Object[] {"COLLECTIONNAME",_collection_details.Get(0),"COLLECTIONDESCRIPTION",_collection_details.Get(1)});
_ret_data = new List();
_ret_data.Initialize();
// dbutils._insertmaps writes one row per map in the list, taking the map keys as column names;
// this list holds a single map.
_ret_data.Add(_templatesdata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"COLLECTIONTEMPLATES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115073297","Error in db_insert_Collection_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
return _new_collection_id;
}
/**
 * Adds one drop-down entry from elements 0–3, which are COLLECTIONID, TABID, COMBOID and the entry
 * text; no DDTEXTID is written and the return is always "".
 */
public String  _db_insert_dd_value_sql(List _templatevalues) throws Exception{
Map _templatesdata = null;
List _ret_data = null;
_templatesdata = Common.createMap(new Object[] {"COLLECTIONID",_templatevalues.Get(0),"TABID",_templatevalues.Get(1),"COMBOID",_templatevalues.Get(2),"DDTEXTVALUE",_templatevalues.Get(3)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_templatesdata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"COMBO",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115597579","Error in db_insert_DD_Value_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
return "";
}
/**
 * Creates the TABID 1 row of a new item in the collection at element 0, the only element read. The
 * ITEMID comes from _getnextitemid, one past the largest ITEMID in any collection, so item ids
 * rise across all collections rather than per collection.
 */
public int  _db_insert_new_item_sql(List _collection_details) throws Exception{
int _item_id = 0;
Map _itemdata = null;
List _ret_data = null;
_item_id = _getnextitemid();
// TEXT1–TEXT8 are stored as '' rather than left NULL, because SQLite turns a whole ||
// concatenation NULL when any part is NULL, which would blank the item list and page caption for
// this item.
_itemdata = Common.createMap(new Object[] {"COLLECTIONID",_collection_details.Get(0),"ITEMID",_item_id,"TABID",1,"TEXT1","","TEXT2","","TEXT3","","TEXT4","","TEXT5","","TEXT6","","TEXT7","","TEXT8",""});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_itemdata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"TABFIELDVALUES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115138833","Error in db_insert_new_item_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
return _item_id;
}
/**
 * Adds another row to an existing item's tab from elements 0–3, which are COLLECTIONID, ITEMID,
 * TABID and DATE1. The returned id is MAX(TABFIELDVALUESID)+1 read before the insert; the map
 * written carries no TABFIELDVALUESID.
 */
public int  _db_insert_new_mult_sql(List _item_details) throws Exception{
int _item_id = 0;
Map _itemdata = null;
List _ret_data = null;
_item_id = _getnexttabfieldvaluesid();
_itemdata = Common.createMap(new Object[] {"COLLECTIONID",_item_details.Get(0),"ITEMID",_item_details.Get(1),"TABID",_item_details.Get(2),"DATE1",_item_details.Get(3)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_itemdata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"TABFIELDVALUES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115204370","Error in db_insert_new_item_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
return _item_id;
}
/**
 * Expects 24 elements: 0 COLLECTIONID, 1 ITEMID, 2 PATH, 3 BLOBID, 4–11 TEXT1–8, 12–15 NOTE1–4,
 * 16–19 DATE1–4 and 20–23 DECIMAL1–4. That order differs from the text, decimal, date, note order
 * of the picture SELECTs. PICTURESID is written explicitly from _getnextpictureid and returned.
 */
public int  _db_insert_new_picture_sql(List _picture_details) throws Exception{
int _picture_id = 0;
Map _picturedata = null;
List _ret_data = null;
_picture_id = _getnextpictureid();
_picturedata = Common.createMap(new Object[] {"PICTURESID",_picture_id,"COLLECTIONID",_picture_details.Get(0),"ITEMID",_picture_details.Get(1),"PATH",_picture_details.Get(2),"BLOBID",_picture_details.Get(3),"TEXT1",_picture_details.Get(4),"TEXT2",_picture_details.Get(5),"TEXT3",_picture_details.Get(6),"TEXT4",_picture_details.Get(7),"TEXT5",_picture_details.Get(8),"TEXT6",_picture_details.Get(9),"TEXT7",_picture_details.Get(10),"TEXT8",_picture_details.Get(11),"NOTE1",_picture_details.Get(12),"NOTE2",_picture_details.Get(13),"NOTE3",_picture_details.Get(14),"NOTE4",_picture_details.Get(15),"DATE1",_picture_details.Get(16),"DATE2",_picture_details.Get(17),"DATE3",_picture_details.Get(18),"DATE4",_picture_details.Get(19),"DECIMAL1",_picture_details.Get(20),"DECIMAL2",_picture_details.Get(21),"DECIMAL3",_picture_details.Get(22),"DECIMAL4",_picture_details.Get(23)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_picturedata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"PICTURES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115269906","Error in db_insert_new_picture_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
return _picture_id;
}
/**
 * Runs one UPDATE for each of the 16 date columns, each in its own transaction. A failure on one
 * column is logged and the loop moves on, while columns already done stay committed.
 */
public String  _db_replacedate0withnull_sql() throws Exception{
String _query = "";
for (int _i = 1; _i <= 16; _i++) {
// For _i = 3 the statement is UPDATE TABFIELDVALUES SET DATE3 = NULL WHERE DATE3 = 0.
_query = "UPDATE TABFIELDVALUES SET DATE"+BA.NumberToString(_i)+" = NULL WHERE DATE"+BA.NumberToString(_i)+" = 0";
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_query);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115728656","Error in db_delete_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
 }
return "";
}
/**
 * True when the query built for the code returns at least one row. The finally closes the cursor
 * even when NextRow throws, and closes it only if it was initialized, since a failed query returns
 * an unassigned wrapper.
 */
private boolean _db_has_row(List _has_row_querycode) throws Exception{
SQL.ResultSetWrapper _cur = _db_get_data(_has_row_querycode);
try {
return _cur.NextRow();
 } finally {
if (_cur.IsInitialized()) { _cur.Close(); }
 }
}
// Updates the matching record, or inserts a new one where the lookup finds no row.
public String  _db_update_sql(List _d_update_details) throws Exception{
List _get_value_sql = null;
List _ret_data = null;
Map _tabledata = null;
// Case numbers again follow the argument order: _update_item_collection_id is case 0,
// _set_db_version (158) is case 4 and _update_drop_down_value is case 13. The meaning of elements
// 1 onward changes from case to case.
switch (BA.switchObjectToInt((int) BA.ObjectToNumber(_d_update_details.Get(0)),_update_item_collection_id,_update_collection_value,_update_tab_label,_update_db_version,_set_db_version,_update_activation,_update_tab_caption,_update_tab_text_value,_update_tab_text_mult_value,_import_tab_text_value,_insert_tab_related_text_value,_update_tab_related_text_value,_update_pic,_update_drop_down_value)) {
case 0: {
// Element 1 is ITEMID and element 2 the new COLLECTIONID, set in PICTURES and then TABFIELDVALUES
// on every row with that ITEMID. The two updates sit in separate try blocks, so when the first
// fails it is logged and the second still runs.
_tabledata = Common.createMap(new Object[] {"ITEMID",_d_update_details.Get(1)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"PICTURES","COLLECTIONID",_d_update_details.Get(2),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663123","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
try {
dbutils._updaterecord(getActivityBA(),_sql,"TABFIELDVALUES","COLLECTIONID",_d_update_details.Get(2),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663130","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 break; }
case 1: {
// Checks for a COLLECTIONTEMPLATES row with COLLECTIONID equal to element 1 through the
// _get_collection query; element 2 is a column name and element 3 its new value.
_get_value_sql = new List();
_get_value_sql.Initialize();
_get_value_sql.Add(_get_collection);
_get_value_sql.Add(_d_update_details.Get(1));
if (_db_has_row(_get_value_sql)) { 
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"COLLECTIONTEMPLATES",BA.ObjectToString(_d_update_details.Get(2)),_d_update_details.Get(3),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663160","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 }else {
// The insert writes element 1 as the COLLECTIONID, so the new row takes the caller's id rather
// than one from _getnextcollectionid.
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),_d_update_details.Get(2),_d_update_details.Get(3)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"COLLECTIONTEMPLATES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663175","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 };
 break; }
case 2: {
// Sets the SYSTEM column named by element 1 to element 2 in the row where SYSID = "1"; this case
// passes the id as text, while cases 4 and 5 pass the number 1.
_tabledata = Common.createMap(new Object[] {"SYSID","1"});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"SYSTEM",BA.ObjectToString(_d_update_details.Get(1)),_d_update_details.Get(2),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663193","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 break; }
case 3: {
// Changes the version only where TEXT5 still equals element 1: [58, "2", "3"] rewrites TEXT5 from
// 2 to 3, and a row holding any other value is left alone.
_tabledata = Common.createMap(new Object[] {"TEXT5",_d_update_details.Get(1)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"SYSTEM","TEXT5",_d_update_details.Get(2),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663210","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 break; }
case 4: {
// Unlike case 3, writes element 1 into TEXT5 of the SYSID 1 row whatever it currently holds.
_tabledata = Common.createMap(new Object[] {"SYSID",1});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"SYSTEM","TEXT5",_d_update_details.Get(1),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663227","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 break; }
case 5: {
// Writes element 1 into TEXT4 of the SYSID 1 row, the value _getsystemtext4 reads back.
_tabledata = Common.createMap(new Object[] {"SYSID",1});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"SYSTEM","TEXT4",_d_update_details.Get(1),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663244","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 break; }
case 6: {
// The existence test goes through _get_tab_captions, whose query reads only elements 1
// (COLLECTIONID) and 3 (TABID). Element 4 is the caption column and element 5 its text.
_get_value_sql = new List();
_get_value_sql.Initialize();
_get_value_sql.Add(_get_tab_captions);
_get_value_sql.Add(_d_update_details.Get(1));
_get_value_sql.Add(_d_update_details.Get(2));
_get_value_sql.Add(_d_update_details.Get(3));
_get_value_sql.Add(_d_update_details.Get(4));
if (_db_has_row(_get_value_sql)) { 
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"TABID",_d_update_details.Get(3)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"TABTEMPLATE",BA.ObjectToString(_d_update_details.Get(4)),_d_update_details.Get(5),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663276","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 }else {
// With no template row yet for this collection and tab, a new TABTEMPLATE row starts with just
// this caption, and later captions for the same pair then take the update branch.
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"TABID",_d_update_details.Get(3),_d_update_details.Get(4),_d_update_details.Get(5)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"TABTEMPLATE",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663291","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 };
 break; }
case 7: {
// Layout is 1 COLLECTIONID, 2 ITEMID, 3 TABID, 4 column name, 5 value, tested with the
// _get_tab_field_value query. An existing row for the three ids gets the named column updated;
// otherwise a row with the three ids and that one column is inserted. [22, 3, 17, 2, "TEXT5",
// "Blue"] sets TEXT5 to 'Blue' on item 17's tab 2 row in collection 3.
_get_value_sql = new List();
_get_value_sql.Initialize();
_get_value_sql.Add(_get_tab_field_value);
_get_value_sql.Add(_d_update_details.Get(1));
_get_value_sql.Add(_d_update_details.Get(2));
_get_value_sql.Add(_d_update_details.Get(3));
_get_value_sql.Add(_d_update_details.Get(4));
if (_db_has_row(_get_value_sql)) { 
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"ITEMID",_d_update_details.Get(2),"TABID",_d_update_details.Get(3)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"TABFIELDVALUES",BA.ObjectToString(_d_update_details.Get(4)),_d_update_details.Get(5),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663325","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 }else {
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"ITEMID",_d_update_details.Get(2),"TABID",_d_update_details.Get(3),_d_update_details.Get(4),_d_update_details.Get(5)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"TABFIELDVALUES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663340","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 };
 break; }
case 8: {
// Same as case 7 with one more key: element 4 is the TABFIELDVALUESID, element 5 the column and
// element 6 the value, and the insert branch writes the given TABFIELDVALUESID as well.
_get_value_sql = new List();
_get_value_sql.Initialize();
_get_value_sql.Add(_get_tab_field_mult_value);
_get_value_sql.Add(_d_update_details.Get(1));
_get_value_sql.Add(_d_update_details.Get(2));
_get_value_sql.Add(_d_update_details.Get(3));
_get_value_sql.Add(_d_update_details.Get(4));
_get_value_sql.Add(_d_update_details.Get(5));
if (_db_has_row(_get_value_sql)) { 
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"ITEMID",_d_update_details.Get(2),"TABID",_d_update_details.Get(3),"TABFIELDVALUESID",_d_update_details.Get(4)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"TABFIELDVALUES",BA.ObjectToString(_d_update_details.Get(5)),_d_update_details.Get(6),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663375","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 }else {
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"ITEMID",_d_update_details.Get(2),"TABID",_d_update_details.Get(3),"TABFIELDVALUESID",_d_update_details.Get(4),_d_update_details.Get(5),_d_update_details.Get(6)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"TABFIELDVALUES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663390","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 };
 break; }
case 9: {
// The import layout differs: 1 TABFIELDVALUESID, 2 COLLECTIONID, 3 ITEMID, 4 TABID, 5 column, 6
// value. The lookup and the update key on TABFIELDVALUESID alone, and elements 2–4 are used only
// when inserting.
_get_value_sql = new List();
_get_value_sql.Initialize();
_get_value_sql.Add(_get_import_tab_field_value);
_get_value_sql.Add(_d_update_details.Get(1));
_get_value_sql.Add(_d_update_details.Get(2));
_get_value_sql.Add(_d_update_details.Get(3));
_get_value_sql.Add(_d_update_details.Get(4));
_get_value_sql.Add(_d_update_details.Get(5));
_get_value_sql.Add(_d_update_details.Get(6));
if (_db_has_row(_get_value_sql)) { 
_tabledata = Common.createMap(new Object[] {"TABFIELDVALUESID",_d_update_details.Get(1)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"TABFIELDVALUES",BA.ObjectToString(_d_update_details.Get(5)),_d_update_details.Get(6),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663427","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 }else {
_tabledata = Common.createMap(new Object[] {"TABFIELDVALUESID",_d_update_details.Get(1),"COLLECTIONID",_d_update_details.Get(2),"ITEMID",_d_update_details.Get(3),"TABID",_d_update_details.Get(4),_d_update_details.Get(5),_d_update_details.Get(6)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"TABFIELDVALUES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663443","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 };
 break; }
case 10: {
// Inserts without any lookup, using the case 7 layout: 1 COLLECTIONID, 2 ITEMID, 3 TABID, 4
// column, 5 value.
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"ITEMID",_d_update_details.Get(2),"TABID",_d_update_details.Get(3),_d_update_details.Get(4),_d_update_details.Get(5)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"TABFIELDVALUES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663465","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 break; }
case 11: {
new List().Initialize();
// Updates one row by the TABFIELDVALUESID at element 1, setting the column at element 2 to element
// 3; there is no insert branch.
_tabledata = Common.createMap(new Object[] {"TABFIELDVALUESID",_d_update_details.Get(1)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"TABFIELDVALUES",BA.ObjectToString(_d_update_details.Get(2)),_d_update_details.Get(3),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663489","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 break; }
case 12: {
// Layout is 1 COLLECTIONID, 2 ITEMID, 3 PICTURESID, 4 column, 5 value, tested with the _get_pic
// query; the insert writes the given PICTURESID rather than calling _getnextpictureid.
_get_value_sql = new List();
_get_value_sql.Initialize();
_get_value_sql.Add(_get_pic);
_get_value_sql.Add(_d_update_details.Get(1));
_get_value_sql.Add(_d_update_details.Get(2));
_get_value_sql.Add(_d_update_details.Get(3));
if (_db_has_row(_get_value_sql)) { 
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"ITEMID",_d_update_details.Get(2),"PICTURESID",_d_update_details.Get(3)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"PICTURES",BA.ObjectToString(_d_update_details.Get(4)),_d_update_details.Get(5),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663521","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 }else {
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"ITEMID",_d_update_details.Get(2),"PICTURESID",_d_update_details.Get(3),_d_update_details.Get(4),_d_update_details.Get(5)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"PICTURES",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663536","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 };
 break; }
case 13: {
// Layout is 1 COLLECTIONID, 2 ITEMID, 3 TABID, 4 COMBOID, 5 DDTEXTID, 6 column, 7 value, and the
// lookup reads elements 1, 3, 4 and 5 but not the ITEMID. The update matches on DDTEXTID alone,
// and the insert writes COLLECTIONID, TABID and COMBOID but no DDTEXTID.
_get_value_sql = new List();
_get_value_sql.Initialize();
_get_value_sql.Add(_get_drop_down_value);
_get_value_sql.Add(_d_update_details.Get(1));
_get_value_sql.Add(_d_update_details.Get(2));
_get_value_sql.Add(_d_update_details.Get(3));
_get_value_sql.Add(_d_update_details.Get(4));
_get_value_sql.Add(_d_update_details.Get(5));
if (_db_has_row(_get_value_sql)) { 
_tabledata = Common.createMap(new Object[] {"DDTEXTID",_d_update_details.Get(5)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._updaterecord(getActivityBA(),_sql,"COMBO",BA.ObjectToString(_d_update_details.Get(6)),_d_update_details.Get(7),_tabledata);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663573","Error in db_update_SQL - update - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 }else {
_tabledata = Common.createMap(new Object[] {"COLLECTIONID",_d_update_details.Get(1),"TABID",_d_update_details.Get(3),"COMBOID",_d_update_details.Get(4),_d_update_details.Get(6),_d_update_details.Get(7)});
_ret_data = new List();
_ret_data.Initialize();
_ret_data.Add(_tabledata.getObject());
try {
dbutils._insertmaps(getActivityBA(),_sql,"COMBO",_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115663589","Error in db_update_SQL - insert - = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Clear();
 };
 break; }
default:
 break;
}
return "";
}
/**
 * Sets the TABFIELDVALUES column named by element 4 to NULL on the rows matching elements 1–3
 * (COLLECTIONID, ITEMID, TABID), in its own transaction; element 0 is not read. The name is
 * spliced into the SQL, so it must be an existing column such as DATE2.
 */
public String  _db_writenull_sql(List _d_delete_querycode) throws Exception{
String _del_querycode = "";
_del_querycode = "UPDATE TABFIELDVALUES SET "+BA.ObjectToString(_d_delete_querycode.Get(4))+" = NULL WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_delete_querycode.Get(3));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_del_querycode);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115794197","Error in db_writeNull_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
return "";
}
/**
 * Uses the import layout of _db_update_sql: element 1 TABFIELDVALUESID, 2 COLLECTIONID, 3 ITEMID
 * and 5 the column; element 4 (TABID) is not part of the WHERE.
 */
public String  _db_writenullimport_sql(List _d_delete_querycode) throws Exception{
String _del_querycode = "";
_del_querycode = "UPDATE TABFIELDVALUES SET "+BA.ObjectToString(_d_delete_querycode.Get(5))+" = NULL WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(2))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(3))+" AND TABFIELDVALUESID = "+BA.ObjectToString(_d_delete_querycode.Get(1));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_del_querycode);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115990806","Error in db_writeNullPic_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
return "";
}
/**
 * Clears the column at element 5 on a single row of a multi-row tab, picked by COLLECTIONID,
 * ITEMID, TABID and TABFIELDVALUESID at elements 1–4.
 */
public String  _db_writenullmulti_sql(List _d_delete_querycode) throws Exception{
String _del_querycode = "";
_del_querycode = "UPDATE TABFIELDVALUES SET "+BA.ObjectToString(_d_delete_querycode.Get(5))+" = NULL WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(2))+" AND TABID = "+BA.ObjectToString(_d_delete_querycode.Get(3))+" AND TABFIELDVALUESID = "+BA.ObjectToString(_d_delete_querycode.Get(4));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_del_querycode);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115859734","Error in db_writeNullMulti_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
return "";
}
/**
 * The picture counterpart: clears the PICTURES column at element 4 on the row picked by
 * COLLECTIONID, ITEMID and PICTURESID at elements 1–3.
 */
public String  _db_writenullpic_sql(List _d_delete_querycode) throws Exception{
String _del_querycode = "";
_del_querycode = "UPDATE PICTURES SET "+BA.ObjectToString(_d_delete_querycode.Get(4))+" = NULL WHERE COLLECTIONID = "+BA.ObjectToString(_d_delete_querycode.Get(1))+" AND ITEMID = "+BA.ObjectToString(_d_delete_querycode.Get(2))+" AND PICTURESID = "+BA.ObjectToString(_d_delete_querycode.Get(3));
_sql.BeginTransaction();
try {
_sql.ExecNonQuery(_del_querycode);
_sql.TransactionSuccessful();
_sql.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115925269","Error in db_writeNullPic_SQL = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
_sql.EndTransaction();
 };
return "";
}
/**
 * Returns MAX(COLLECTIONID)+1, e.g. 42 when the highest id is 41. The value passes through a
 * double, so a stored "41.0" also gives 42. If the query throws, the method logs and returns 0.
 */
public int  _getnextcollectionid() throws Exception{
SQL.ResultSetWrapper _ret_data = null;
int _next_collection_id = 0;
_ret_data = new SQL.ResultSetWrapper();
try {
_ret_data = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql.ExecQuery("SELECT max(COLLECTIONID) AS COLLECTIONID from COLLECTIONTEMPLATES"));
_next_collection_id = 0;
// An aggregate without GROUP BY returns exactly one row, so the loop body runs once.
while (_ret_data.NextRow()) {
// an empty table yields NULL, so the first collection gets 1, the id SQLite gives its row
_next_collection_id = Common.Not(_ret_data.GetString("COLLECTIONID") == null) ? (int) (Double.parseDouble(_ret_data.GetString("COLLECTIONID"))+1.0) : 1;
 }
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115335438","Error in getNextCollectionId = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Close();
return _next_collection_id;
}
/**
 * The same scheme over ITEMID: one past the largest ITEMID in any collection, 1 for an empty table
 * and 0 if the query fails.
 */
public int  _getnextitemid() throws Exception{
SQL.ResultSetWrapper _ret_data = null;
int _next_item_id = 0;
_ret_data = new SQL.ResultSetWrapper();
try {
_ret_data = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql.ExecQuery("SELECT max(ITEMID) AS ITEMID from TABFIELDVALUES"));
_next_item_id = 0;
while (_ret_data.NextRow()) {
_next_item_id = Common.Not(_ret_data.GetString("ITEMID") == null) ? (int) (Double.parseDouble(_ret_data.GetString("ITEMID"))+1.0) : 1;
 }
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115400974","Error in getNextItemId = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Close();
return _next_item_id;
}
/**
 * The same scheme over PICTURES; _db_insert_new_picture_sql writes the result as the new
 * PICTURESID.
 */
public int  _getnextpictureid() throws Exception{
SQL.ResultSetWrapper _ret_data = null;
int _next_picture_id = 0;
_ret_data = new SQL.ResultSetWrapper();
try {
_ret_data = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql.ExecQuery("SELECT max(PICTURESID) AS PICTURESID from PICTURES"));
_next_picture_id = 0;
while (_ret_data.NextRow()) {
// an empty table yields NULL, so the first picture gets 1
_next_picture_id = Common.Not(_ret_data.GetString("PICTURESID") == null) ? (int) (Double.parseDouble(_ret_data.GetString("PICTURESID"))+1.0) : 1;
 }
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115532050","Error in getNextpictureId = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Close();
return _next_picture_id;
}
/**
 * The same scheme over TABFIELDVALUESID; _db_insert_new_mult_sql returns this value after its
 * insert.
 */
public int  _getnexttabfieldvaluesid() throws Exception{
SQL.ResultSetWrapper _ret_data = null;
int _next_tabfieldvaluesid = 0;
_ret_data = new SQL.ResultSetWrapper();
try {
_ret_data = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sql.ExecQuery("SELECT max(TABFIELDVALUESID) AS TABFIELDVALUESID from TABFIELDVALUES"));
_next_tabfieldvaluesid = 0;
while (_ret_data.NextRow()) {
_next_tabfieldvaluesid = Common.Not(_ret_data.GetString("TABFIELDVALUESID") == null) ? (int) (Double.parseDouble(_ret_data.GetString("TABFIELDVALUESID"))+1.0) : 1;
 }
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115466510","Error in getNextTabFieldValuesId = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
_ret_data.Close();
return _next_tabfieldvaluesid;
}
/**
 * Reads TEXT4 of SYSTEM, the column written by the activation code of _db_update_sql. Get(0) is
 * outside the try, so SYSTEM must hold at least one row or this method throws; with several rows
 * the first one returned wins.
 */
public String  _getsystemtext4() throws Exception{
List _ret_data = null;
_ret_data = new List();
_ret_data.Initialize();
try {
dbutils._executelist(getActivityBA(),_sql,"SELECT TEXT4 FROM SYSTEM ",(String[])(Common.Null),100,_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("114876684","Error in db_get_Collection_ID_From_Name = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
return BA.ObjectToString(_ret_data.Get(0));
}
/**
 * Reads TEXT5 of SYSTEM, the column the two db-version codes of _db_update_sql write, with the
 * same one-row precondition as _getsystemtext4.
 */
public String  _getsystemtext5() throws Exception{
List _ret_data = null;
_ret_data = new List();
_ret_data.Initialize();
try {
dbutils._executelist(getActivityBA(),_sql,"SELECT TEXT5 FROM SYSTEM ",(String[])(Common.Null),100,_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("114942220","Error in db_get_Collection_ID_From_Name = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
return BA.ObjectToString(_ret_data.Get(0));
}
/**
 * Returns the current highest TABFIELDVALUESID as text, not the next one: "41" where
 * _getnexttabfieldvaluesid would return 42.
 */
public String  _getmaxtabfieldvaluesid() throws Exception{
List _ret_data = null;
_ret_data = new List();
_ret_data.Initialize();
try {
dbutils._executelist(getActivityBA(),_sql,"SELECT MAX(TABFIELDVALUESID) FROM TABFIELDVALUES",(String[])(Common.Null),100,_ret_data);
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("115007758","Error in db_get_Collection_ID_From_Name = ["+Common.LastException(getActivityBA()).getMessage()+"]",0);
 };
return BA.ObjectToString(_ret_data.Get(0));
}
/**
 * Must be the first call: innerInitialize runs _class_globals, which creates _sql and sets every
 * code, and only then is the file opened.
 */
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
Common.LogImpl("114549005","Info: File.DirInternal = ["+File.getDirInternal()+"]",0);
_sql.Initialize(File.getDirInternal(),"nmcswDB.sqlite",false);
return "";
}
/**
 * Closes the connection, then copies _sourcedbname from the _sourcedb directory over
 * nmcswDB.sqlite in the internal directory; an empty name falls back to nmcswDB.sqlite. Close
 * errors are logged and ignored, but a failed copy throws to the caller. _sql is left closed on
 * return.
 */
public String  _restoredatabase(String _sourcedb,String _sourcedbname) throws Exception{
if (_sourcedbname.equals("")) { 
_sourcedbname = "nmcswDB.sqlite";
 };
try {
_sql.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("114614536","ignore sql.close",0);
 };
File.Copy(_sourcedb,_sourcedbname,File.getDirInternal(),"nmcswDB.sqlite");
return "";
}
/**
 * Stores the sender, then reports SubNotFound for every sub name, so no sub is dispatched through
 * this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
