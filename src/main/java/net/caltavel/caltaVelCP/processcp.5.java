package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Query front end over dataAccess. Every method rebuilds the shared queryArgs list before each
 * call, so calls must not overlap, and dataAccess and queryArgs must both be set before any method
 * is used.
 */
public class processcp
        extends   B4AClass.ImplB4AClass
        implements BA.SubDelegator
{

    public dataaccesscp dataAccess = null;

    // Arguments for dataAccess: the first entry selects the query, the rest are its parameters.
    public List queryArgs = null;

    /**
     * Returns the HTML for the container, form and row. A null result becomes "", so callers never
     * receive null.
     */
    public String  getPicsHtml(int container_id,int form_id,int row_id) throws Exception 
    {
    String return_val = "";

    // queryArgs is shared by every method, so it is cleared before each query and the selector
    // must be the first entry.
    queryArgs.Clear();
    queryArgs.Add(dataAccess._get_pics);
    queryArgs.Add(container_id);
    queryArgs.Add(form_id);
    queryArgs.Add(row_id);
    return_val = dataAccess._db_get_data_html(queryArgs);

    if (return_val == null){
    return_val = "";
    }

    return return_val;
    }

    /**
     * Returns an empty list if the query or the read fails. Errors are logged, not thrown.
     */
    public List  getRelatedItemList(int container_id,int displayRelatedFields,String filterString) throws Exception 
    {
    List return_val = null;

    return_val = new List();
    return_val.Initialize();

    queryArgs.Clear();
    queryArgs.Add(dataAccess._get_related_items_list);
    queryArgs.Add("1");
    queryArgs.Add(container_id);
    queryArgs.Add(displayRelatedFields);
    queryArgs.Add(filterString);
    try{
    new SQL.ResultSetWrapper();
    return_val = readRelatedItems(dataAccess._db_get_data(queryArgs));
    } catch (Exception e) {
    // Storing the exception on ba lets Common.LastException(ba) return it for the log message.
    ba.setLastException(e);
    Common.LogImpl("14259860", "Error in getRelatedItemList = [" + Common.LastException(ba).getMessage() + "]", 0);
    }
    return return_val;
    }

/**
 * include_id chooses between two readers of the same query. Query errors are only logged, and the
 * chosen reader always runs afterwards.
 */
public List  getTabDateCaptions(String container_type,String tab_type,boolean include_id) throws Exception 
{
List return_val = null;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_date_captions);
queryArgs.Add(container_type);
queryArgs.Add(1);
queryArgs.Add(tab_type);

SQL.ResultSetWrapper queryResult = null;
try{
queryResult = new SQL.ResultSetWrapper();
queryResult = dataAccess._db_get_data(queryArgs);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("15242893", "Error  in getTabDateCaptions = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return_val = new List();
return_val.Initialize();
if (include_id){
return_val = loadDateCaptions(queryResult);
}else{
return_val = readDateCaptions(queryResult);
}

return return_val;
}

/**
 * searchDate is used as both a query parameter and the column name to read.
 */
public long  getTabDateFieldValue(int container_id,int form_id,int row_id,String searchDate) throws Exception 
{
long return_val = 0;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_field_value);
queryArgs.Add(container_id);
queryArgs.Add(form_id);
queryArgs.Add(row_id);
queryArgs.Add(searchDate);

return_val = 0;
try{
new SQL.ResultSetWrapper();
SQL.ResultSetWrapper queryResult = dataAccess._db_get_data(queryArgs);

List tmpList = new List();
tmpList.Initialize();
// Each row overwrites the result, so the last row wins. The result stays 0 when there are no rows
// or the query fails.
while(queryResult.NextRow())
{
return_val = objectToLong(queryResult.GetLong(searchDate));
}
queryResult.Close();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("16357021", "Error  in getTabDateFieldValue = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return return_val;
}

/**
 * Each row adds 16 entries, DATE1 to DATE16, so row n fills indices 16n to 16n+15. For example,
 * the second row's DATE3 is at index 18.
 */
public List  getTabDateValues(int container_id,int form_id,int row_id) throws Exception 
{
List return_val = null;

return_val = new List();
return_val.Initialize();

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_date_values);
queryArgs.Add(container_id);
queryArgs.Add(form_id);
queryArgs.Add(row_id);

try{
new SQL.ResultSetWrapper();
SQL.ResultSetWrapper queryResult = dataAccess._db_get_data(queryArgs);

// If a read fails partway, the entries added before the failure stay in the returned list.
while(queryResult.NextRow()){
return_val.Add(objectToLong(queryResult.GetLong("DATE1")));
return_val.Add(objectToLong(queryResult.GetLong("DATE2")));
return_val.Add(objectToLong(queryResult.GetLong("DATE3")));
return_val.Add(objectToLong(queryResult.GetLong("DATE4")));
return_val.Add(objectToLong(queryResult.GetLong("DATE5")));
return_val.Add(objectToLong(queryResult.GetLong("DATE6")));
return_val.Add(objectToLong(queryResult.GetLong("DATE7")));
return_val.Add(objectToLong(queryResult.GetLong("DATE8")));
return_val.Add(objectToLong(queryResult.GetLong("DATE9")));
return_val.Add(objectToLong(queryResult.GetLong("DATE10")));
return_val.Add(objectToLong(queryResult.GetLong("DATE11")));
return_val.Add(objectToLong(queryResult.GetLong("DATE12")));
return_val.Add(objectToLong(queryResult.GetLong("DATE13")));
return_val.Add(objectToLong(queryResult.GetLong("DATE14")));
return_val.Add(objectToLong(queryResult.GetLong("DATE15")));
return_val.Add(objectToLong(queryResult.GetLong("DATE16")));
}

queryResult.Close();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("16750283", "Error  in getTabDateValues = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return return_val;
}

/**
 * Same pattern as getTabDateCaptions, with the decimal caption query and readers.
 */
public List  getTabDecimalCaptions(String container_type,String tab_type,boolean include_id) throws Exception 
{
List return_val = null;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_decimal_captions);
queryArgs.Add(container_type);
queryArgs.Add(1);
queryArgs.Add(tab_type);

SQL.ResultSetWrapper queryResult = null;
try{
queryResult = new SQL.ResultSetWrapper();
queryResult = dataAccess._db_get_data(queryArgs);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("15046285", "Error in getTabDecimalCaptions = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return_val = new List();
return_val.Initialize();
if (include_id){
return_val = loadDecimalCaptions(queryResult);
}else{
return_val = readDecimalCaptions(queryResult);
}

return return_val;
}

/**
 * Each row adds 16 doubles, DECIMAL1 to DECIMAL16, laid out the same way as getTabDateValues.
 */
public List  getTabDecimalValues(int container_id,int form_id,int row_id) throws Exception 
{
List return_val = null;

return_val = new List();
return_val.Initialize();

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_decimal_values);
queryArgs.Add(container_id);
queryArgs.Add(form_id);
queryArgs.Add(row_id);

try{
new SQL.ResultSetWrapper();
SQL.ResultSetWrapper queryResult = dataAccess._db_get_data(queryArgs);

while(queryResult.NextRow()){
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL1")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL2")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL3")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL4")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL5")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL6")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL7")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL8")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL9")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL10")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL11")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL12")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL13")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL14")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL15")));
return_val.Add(objectToDouble(queryResult.GetDouble("DECIMAL16")));
}

queryResult.Close();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("16619177", "Error  in getTabTextValues = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return return_val;
}

/**
 * As in getTabDateFieldValue, the last row wins and the result is 0 when there are no rows or an
 * error occurs.
 */
public double  getTabDoubleFieldValue(int container_id,int form_id,int row_id,String searchField) throws Exception 
{
double return_val = 0;

List tmpList = new List();
tmpList.Initialize();
queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_field_value);
queryArgs.Add(container_id);
queryArgs.Add(form_id);
queryArgs.Add(row_id);
queryArgs.Add(searchField);

return_val = 0;
try{
new SQL.ResultSetWrapper();
SQL.ResultSetWrapper queryResult = dataAccess._db_get_data(queryArgs);

while(queryResult.NextRow())
{
return_val = objectToDouble(queryResult.GetDouble(searchField));
}
queryResult.Close();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("16291484", "Error  in getTabDoubleFieldValue = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return return_val;
}

/**
 * Shares its query with getTabDropDownValuesAlt and differs only in the reader: text values here,
 * maps there.
 */
public List  getTabDropDownValues(int list_id,int form_id,int item_id) throws Exception 
{
List return_val = null;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_drop_down_values);
queryArgs.Add(list_id);
queryArgs.Add(1);
queryArgs.Add(form_id);
queryArgs.Add(item_id);

SQL.ResultSetWrapper queryResult = null;
try{
queryResult = new SQL.ResultSetWrapper();
queryResult = dataAccess._db_get_data(queryArgs);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("19437200", "Error  in getTabDropDownValues = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return_val = new List();
return_val.Initialize();
return_val = readDdTextValues(queryResult);

return return_val;

}

public List  getTabDropDownValuesAlt(int list_id,int form_id,int item_id) throws Exception 
{
List return_val = null;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_drop_down_values);
queryArgs.Add(list_id);
queryArgs.Add(1);
queryArgs.Add(form_id);
queryArgs.Add(item_id);

SQL.ResultSetWrapper queryResult = null;
try{
queryResult = new SQL.ResultSetWrapper();
queryResult = dataAccess._db_get_data(queryArgs);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("19306128", "Error  in getTabDropDownValues = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return_val = new List();
return_val.Initialize();
return_val = readDdTextMaps(queryResult);

return return_val;

}

/**
 * A null status becomes "", so callers never receive null.
 */
public String  getStatusText() throws Exception 
{
String return_val = "";

return_val = dataAccess._getstatustext();

if (return_val == null){
return_val = "";
}

return return_val;
}

/**
 * The query takes no parameters beyond its selector. lang_code only affects how loadTextRecords
 * reads the rows.
 */
public List  getTabLabels(boolean lang_code) throws Exception 
{
List return_val = null;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_labels);

SQL.ResultSetWrapper queryResult = null;
try{
queryResult = new SQL.ResultSetWrapper();
queryResult = dataAccess._db_get_data(queryArgs);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("14718602", "Error in getTabTextCaptions = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return_val = new List();
return_val.Initialize();
return_val = loadTextRecords(queryResult,lang_code);

return return_val;
}
}
