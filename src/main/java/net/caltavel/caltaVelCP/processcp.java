/*
 * Sits between the app's pages and the dataaccesscp layer. Most getters fill a shared argument
 * list with a query id followed by positional parameters, run it through dataAccess, and turn the
 * result set into lists, maps or list-item objects. The update, insert and delete methods send
 * values back the same way. On top of these calls sit CSV import and export, per-item picture
 * folders, whole-database transfer through a user-picked external folder, schema upgrades and
 * shared HTML reports. Flows that must wait for a folder picker, a message box or an async copy
 * run as the ResumableSub state machines at the end, sharing the argument lists, the item-id
 * offset cache in valueMap, csvPath, currentFolder and processCommon's _pendingpath. _initialize
 * must run before any other method, because it builds and initializes the shared lists and helper
 * objects the rest depend on.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import b4a.example.dateutils;

/**
 * A B4A class. BA finds its subs through the reflected method table kept in htSubs. callSub, the
 * SubDelegator entry point, answers SubNotFound for every name, so no sub is dispatched through
 * it.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table is loaded only once, by the first instance's innerInitialize,
     * and every later instance of this class reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, but runs the globals sub on every call.
     * Calling _initialize a second time therefore replaces every list and helper built in
     * _class_globals with fresh objects that are not yet initialized, and any cached offsets are
     * lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.processcp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In the B4A debug shell the globals sub is looked up and invoked by reflection. Otherwise
        // raiseEvent2 with "class_globals" reaches _class_globals through the method table.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", processcp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    //Sub Class_Globals
        public Common common ;
        public B4XViewWrapper rootView;
        public B4XViewWrapper.XUI xui;
        /**
         * Helper for the pictures folder, the pending export path and file-name cleanup.
         * _processcommon refers to the same object once _class_globals has run.
         */
        public processcommon processCommon;
        /**
         * Every database read and write in this class goes through this object. _dataaccess is the
         * same object under its other name, and both spellings appear below.
         */
        public dataaccesscp dataAccess;
        
        /**
         * Cache of item-id offsets for getCachedOffset, keyed by the exported item id.
         * loadImportedData clears it before each TABFIELDVALUES import, so every import run maps
         * ids afresh.
         */
        public Map valueMap;
    /**
     * Argument list reused by every query method. Element 0 is the query taken from dataAccess,
     * and later elements are its parameters in positional order. It is cleared at the start of
     * each call, so its contents are valid only until the next call.
     */
    // Arguments for dataAccess: the first entry selects the query, the rest are its parameters.
        public List queryArgs;
        /**
         * Insert values with no query id in front. _addcollection, addToDropDownList and the
         * insert path of importPicture fill it, then hand it to a dataAccess insert method.
         */
        public List colValues;
        /**
         * Argument list for updates, with the query id first and then its parameters. Every update
         * method here refills it, and so does the schema upgrade under the name _dbaccess, so its
         * contents last only until the next update call.
         */
        public List dropDownValues;
        /**
         * Argument list used under the name _sqlparams by the deletes and by several getters. It
         * follows the same clear-then-fill rule as queryArgs.
         */
        public List deleteParams;
        /**
         * Written by _set_holdidtextvalue and read back by _get_holdidtextvalue. Nothing else in
         * this class touches it.
         */
        public String holdIdText;
      
        /**
         * Tab and type ids, set to 0 through 10 in _class_globals. _gettabvalue matches a tab
         * number against them in declaration order, and TYPE_ITEM is the page id the item lists
         * ask for.
         */
        public int itemIndex0;
        public int TYPE_ITEM;
        public int TYPE_VALUATION;
        public int itemIndex3;
        public int TYPE_RECEIVED;
        public int TYPE_DISPOSED;
        public int FIELDS_TEXT;
        public int FIELDS_NUMBER;
        public int FIELDS_CONVERTED;
        public int FIELDS_EXTRA;
        public int itemIndex6;
        public int eventTabA;
        public int eventTabB;
        public int itemIndex9;
        public int itemIndex10;
        
        /**
         * Sent by getPicsList as the last argument of the pictures query. It stays 0 in this
         * class.
         */
        public int defaultLimit;
        
        /**
         * The date tabs. _class_globals sets them to TYPE_RECEIVED and TYPE_DISPOSED, that is 4
         * and 5, and the schema upgrade writes Date and Amount captions to both.
         */
        public int dateTabA;
        public int dateTabB;
    
    
        public int itemIndex1;
        /**
         * Pictures folders already imported in the current CSV import run. importCsvFile adds to
         * it, and importDataFromCSV clears it under the name importList.
         */
        public List fileList;
        
        /**
         * Directory of the CSV being imported, decoded from the picked file's path by
         * importDataFromCSV. processTemplate hands it to importCsvFile, so each item's pictures
         * folder is looked up beside that CSV.
         */
        public String csvPath;
        /**
         * Internal Exports folder, made in _initialize. Every CSV export is written here first and
         * only then copied to an external folder.
         */
        public String exportsDir;
        /**
         * Folder picker and stream access for user-chosen external folders. Its events arrive with
         * the Storage prefix set in _initialize.
         */
        public externalstorage externalStorage;
        /**
         * Shared folder and file URIs for the report share intents. _provider is the same object.
         */
        public fileprovider fileProvider;
        /**
         * External folder most recently entered by _enterfolder. exportDataToCSV creates each
         * item's pictures folder under it and names it in the closing message.
         */
        public externalstorage._externalfile currentFolder;
        
        public dateutils dateUtils;
	public main mainModule;
	public cpexecutehtml executeHtmlPage;
	public cpreporthtml reportHtmlPage;
	public starter starterService;
//B4XPages
	public b4xpages pagesManager;
//B4XCollections
	public b4xcollections collectionsUtil;
//DBUtils
	public dbutils dbUtils;
//httpUtils2Service
	public httputils2service httpService;
//xUIViewsUtils
	public xuiviewsutils viewsUtils;
        //Template types
        private static final String TEMPLATETYPE_COLLECTION = "COLLECTIONTEMPLATES";
        /**
         * These equal the table names the import flows pass along. loadImportedData hands its
         * table name to processTemplate as the template type, so renaming either side breaks the
         * dispatch.
         */
        private static final String TEMPLATETYPE_TABHEADER = "TABTEMPLATE";
        private static final String TEMPLATETYPE_TABVALUES = "TABFIELDVALUES";
        private static final String TEMPLATETYPE_TABCOMBO = "COMBO";

        //Message Constants
        private static final int PIC_INDEX_NP=-999;
        /**
         * -999 marks a missing index or id. PIC_INDEX_NP in a picture row makes importPicture
         * insert a new record, and _getcollectionid also returns -999 when its lookup throws.
         */
        private static final int ROW_SORTORDER_NP=-999;
        private static final int TAB_ID_NP=-999;

        //No cached offset available
        private static final int TABID_NOCACHE_INDEX = 0;
        /**
         * This must be assigned before _sharereportashtml is called. _class_globals sets it to
         * fileProvider.
         */
        public fileprovider _provider = null;
        public processcommon _processcommon = null;
        public dataaccesscp _dataaccess = null;
        /**
         * Set to dropDownValues in _class_globals, so the schema upgrade and the update methods
         * fill one and the same list.
         */
        public List _dbaccess = null;
        public Common __c = null;
        public B4XViewWrapper _rootview = null;
        public B4XViewWrapper.XUI _xui = null;
        public Map _valuemap = null;
        public externalstorage _externalstorage = null;
        /**
         * Set to queryArgs, and so is _query1cp. _getpicslist and the four-argument multi-value
         * getters therefore fill the same list as the getters that use queryArgs directly.
         */
        public List _querycoll = null;
        // Parameter list handed to the data access layer: query id first, then its arguments.
        public List _sqlparams = null;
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
         * The same list as fileList once _class_globals has run.
         */
        public List importList = null;

        // Inserts a collection row built from the two trimmed values
        public int _addcollection(String firstValue, String secondValue) throws Exception {
            // Unlike queryArgs, colValues carries no query id in front. The insert method receives
            // only the two values.
            colValues.Clear();
            // Both values are trimmed. A null argument throws here, before the try, so that
            // exception reaches the caller instead of being logged.
            colValues.Add(firstValue.trim());
            colValues.Add(secondValue.trim());
            try {
                return dataAccess._db_insert_collection_sql(colValues);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("19633803", "Error  in addToColList = [" + Common.LastException(ba).getMessage() + "]", 0);
                // A failed insert is logged and not rethrown. The caller gets 0 instead of a
                // value from the insert.
                return 0;
            }
        }

        // Inserts a drop-down value row
        public String addToDropDownList(int firstId, int secondId, int thirdId, String value) throws Exception {
            colValues.Clear();
            // Values go in the order the insert expects: three ids, then the text.
            // _selectcomboboxindex passes headerId, tabId and fieldId here and afterwards reads
            // the list back with the same three ids.
            colValues.Add(firstId);
            colValues.Add(secondId);
            colValues.Add(thirdId);
            colValues.Add(value);
            try {
                dataAccess._db_insert_dd_value_sql(colValues);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("19568269", "Error  in addToDropDownList = [" + Common.LastException(ba).getMessage() + "]", 0);
            }
            // The result is "" whether or not the insert worked, so a failure shows only in the
            // log.
            return "";
        }

        public String _class_globals() throws Exception {
            // Only constructs objects. The B4A lists and the map are initialized later in
            // _initialize, which must run before any of them is used.
            rootView = new B4XViewWrapper();
            xui = new B4XViewWrapper.XUI();
            processCommon = new processcommon();
            dataAccess = new dataaccesscp();
            
            valueMap = new Map();
            queryArgs = new List();
            colValues = new List();
            dropDownValues = new List();
            deleteParams = new List();
            holdIdText = "";
            // Each id equals its position among the values in _gettabvalue's switch, so a tab
            // number from 0 to 10 selects the label at that same index.
            itemIndex0 =0;
            TYPE_ITEM =1;
            TYPE_VALUATION =2;
            itemIndex3 =3;
            TYPE_RECEIVED =4;
            TYPE_DISPOSED =5;
            // The field kinds, numbered as the caption types of _gettabcaptionsbytype: text, decimal, date, note.
            FIELDS_TEXT =0;
            FIELDS_NUMBER =1;
            FIELDS_CONVERTED =2;
            FIELDS_EXTRA =3;
            itemIndex6 =6;
            eventTabA =7;
            eventTabB =8;
            itemIndex9 =9;
            itemIndex10 =10;
            // Passed as the limit argument of the pictures query in getPicsList.
            defaultLimit = 0;
            
            // This makes dateTabA 4 and dateTabB 5, the same numbers as TYPE_RECEIVED and
            // TYPE_DISPOSED.
            dateTabA = TYPE_RECEIVED;
            dateTabB = TYPE_DISPOSED;
            itemIndex1 = 3;
            fileList = new List();
            
            csvPath = "";
            externalStorage = new externalstorage();
            fileProvider = new fileprovider();
            // A blank folder record until _enterfolder replaces it with the folder the user
            // picked. exportDataToCSV reads it only after that replacement.
            currentFolder = new externalstorage._externalfile();
            // The members use both spellings of these objects; each pair holds one object.
            _dataaccess = dataAccess;
            _processcommon = processCommon;
            _externalstorage = externalStorage;
            _provider = fileProvider;
            _xui = xui;
            _rootview = rootView;
            _valuemap = valueMap;
            // The argument lists the queries, updates and deletes fill before each call.
            _querycoll = queryArgs;
            _query1cp = queryArgs;
            // _sqlparams and deleteParams are one list, and _dbaccess and dropDownValues are
            // another, so changes made under either name show under the other.
            _sqlparams = deleteParams;
            _dbaccess = dropDownValues;
            // importList and fileList are one list. importDataFromCSV clears it under one name,
            // and importCsvFile records folders in it under the other.
            importList = fileList;
            return "";
        }
        // The app creates the processor with new processcp() and then _initialize. The argument
        // lists, the offset cache and the objects built in _class_globals are initialized here,
        // and dataAccess opens the database the main page has installed.
        public String  _initialize(BA _ba) throws Exception{
            // Must come first, because innerInitialize runs _class_globals, which constructs the
            // lists initialized below.
            innerInitialize(_ba);
            queryArgs.Initialize();
            colValues.Initialize();
            dropDownValues.Initialize();
            deleteParams.Initialize();
            fileList.Initialize();
            valueMap.Initialize();
            // The pictures folder is set up here. importCsvFile and exportDataToCSV build each
            // item's picture path from processCommon._picturesdir.
            processCommon._initialize(ba);
            processCommon._initpicturesdir();
            dataAccess._initialize(ba);
            // ExternalFolderAvailable reaches this class as storage_externalfolderavailable.
            externalStorage._initialize(ba, this, "Storage");
            fileProvider._initialize(ba);
            // MakeDir is harmless when the folder already exists, so every start ends with the
            // Exports folder present and exportsDir pointing at it.
            exportsDir = File.Combine(File.getDirInternal(), "Exports");
            File.MakeDir(File.getDirInternal(), "Exports");
            return "";
        }
        // Converts tick values to yyyy-MM-dd strings (empty for 0), then restores the MM/dd/yyyy format
        public List formatDates(List dates) throws Exception {
            
            List formatted = new List();
            long dt;
            String dtStr;
            String inputFormat;
            inputFormat = "yyyy-MM-dd";
            // DateTime's format is global. Anything that formats dates elsewhere sees yyyy-MM-dd
            // until the reset below, and an exception inside the loop leaves it at yyyy-MM-dd.
            DateTime.setDateFormat(inputFormat);
            
            formatted.Initialize();
            for (int i =0;  i<=dates.getSize()-1;i++){
                // Each entry is taken as ticks, and 0 stands for no date. Example: [0, t] gives
                // ["", t written as yyyy-MM-dd].
                dt = BA.ObjectToLongNumber(dates.Get(i));
                if (dt == 0) {
                    dtStr = "";
                } else {
                    dtStr = DateTime.Date(dt);
                }
                
                formatted.Add(dtStr);
            }
            
            // Restored to MM/dd/yyyy, not to whatever format was set before the call.
            DateTime.setDateFormat("MM/dd/yyyy");
            return formatted;
        }
        // Joins the items with ", "
        public String joinList(List listArg) throws Exception {
            int count;
            String currentItem;
            String resultString;
            resultString = "";
            
            count = listArg.getSize();
            for (int i =  0;  i < count; i++){
                currentItem = BA.ObjectToString(listArg.Get(i));
                
                // Each item is followed by ", ". For ["a","b"] this gives "a, " and then "a, b, ",
                // so the final result is "a, b".
                resultString = resultString+currentItem+", ";
                
            }
            
            // The list needs at least one item. With none the result is still "", and cutting two
            // characters from it would end before index 0.
            resultString = resultString.substring(0,resultString.length()-2);
            
            return resultString;
        }
        public List splitCsv(String stringValue) throws Exception {
            List result = new List();
            String[] splitted;
            
            result.Initialize();
            
            // Regex.Split takes the pattern first. This is a plain split on every comma, with no
            // quote handling and no trimming: "a, b,c" gives ["a", " b", "c"].
            splitted = Regex.Split(",", stringValue);
            
            
            return Common.ArrayToList(splitted);
        }
        
        public String _copydirectory(String sourceDir, String destDir) throws Exception {
            String subDir;
            
                // One try covers this folder's whole loop, so the first failing entry ends the
                // copy of this folder and is logged. A parent folder's loop still carries on,
                // because the recursive call catches its own errors and returns normally.
                try {
                    // With "" as the file name, Exists and MakeDir act on destDir itself.
                    if (File.Exists(destDir, "")==false) {
                        File.MakeDir(destDir, "");
                    }
                      List files = File.ListFiles(sourceDir);
                     for (int i = 0; i <files.getSize(); i++) {
                    String fileName = BA.ObjectToString(files.Get(i));
                    
                    if (File.IsDirectory(sourceDir, fileName)) {
                        subDir = File.Combine(sourceDir, fileName);
                        // Example: copying A to B, a subfolder x recurses as A/x into B/x, and the
                        // recursive call creates B/x.
                        _copydirectory(subDir, File.Combine(destDir, fileName));
                    } else {
                        // Copy file from source to destination
                        File.Copy(sourceDir, fileName, destDir, fileName);
                    }
                    }
                    
                   
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("111796499", BA.ObjectToString(Common.LastException(ba)), 0);
                    
                }
                return "";
        }
        public String copyFolderContents(externalstorage._externalfile folderExt, String toPath) throws Exception {
                // Subfolders are mirrored under the internal directory and walked recursively.
                // Files go to copyFileFromExternal, which copies each one asynchronously into
                // toPath.
                BA.IterableList files = externalStorage.listFiles(folderExt);
                
                for (int i = 0; i < files.getSize(); i++) {
                    externalstorage._externalfile fileName = (externalstorage._externalfile)(files.Get(i));
                    // Each entry has its own try, so one failure is logged and the remaining
                    // entries are still visited.
                    try{
                        String sourcePath;
                        
                        
                        if (fileName.IsFolder) {
                            // Folders directly inside CP_Data_Transfer map to the internal root,
                            // e.g. CP_Data_Transfer/Pictures to <internal>/Pictures. They are not
                            // created here; the file copy creates its target folder when it is
                            // missing.
                            if (folderExt.Name.equals("CP_Data_Transfer")) {
                                sourcePath = File.Combine(File.getDirInternal(), fileName.Name);
                            } else {
                                // Deeper folders use only the immediate parent's name. Inside
                                // Pictures, folder 12 becomes <internal>/Pictures/12 and is
                                // created here if missing. One level further down, 12/a becomes
                                // <internal>/12/a.
                                sourcePath = File.Combine(File.getDirInternal(), File.Combine(folderExt.Name, fileName.Name));
                                if (File.Exists(File.getDirInternal(), File.Combine(folderExt.Name, fileName.Name)) == false) {
                                    File.MakeDir(File.getDirInternal(), File.Combine(folderExt.Name, fileName.Name));
                                }
                            }
                            copyFolderContents(fileName, sourcePath);
                           
                        } else {
                            copyFileFromExternal(fileName, toPath);
                        }
                    } catch (Exception e) {
                        ba.setLastException(e);
                        Common.LogImpl("112058661", BA.ObjectToString(Common.LastException(ba)), 0);
                        
                    }
                }
                return "";
        }
        // Copies a local folder tree into a subfolder of the given external folder
        public String copyDirectoryToExternal(String sourceDir, externalstorage._externalfile parentFolder, String folderName) throws Exception {
            // No try here. copyOneFile logs its own errors, but a failure in findOrCreateFolder or
            // File.ListFiles reaches the caller.
            externalstorage._externalfile targetFolder = externalStorage.findOrCreateFolder(parentFolder, folderName);
            List files = File.ListFiles(sourceDir);
            for (int i = 0; i < files.getSize(); i++) {
                String fileName = BA.ObjectToString(files.Get(i));
                if (File.IsDirectory(sourceDir, fileName)) {
                    // The new external folder becomes the parent for the subfolder, so the tree
                    // keeps its shape: A/x/y.jpg ends up in folderName/x/y.jpg.
                    copyDirectoryToExternal(File.Combine(sourceDir, fileName), targetFolder, fileName);
                } else {
                    copyOneFile(sourceDir, fileName, targetFolder);
                }
            }
            return "";
        }
        public String copyOneFile(String sourceDir, String fileName, externalstorage._externalfile folderExt) throws Exception {
                try {
                    File.InputStreamWrapper input = File.OpenInput(sourceDir, fileName);
                    // The new external file gets the same name as the local one.
                    externalstorage._externalfile destExt = externalStorage.createNewFile(folderExt, fileName);
                    
                    File.OutputStreamWrapper output = externalStorage.openOutputStream(destExt);
                    File.Copy2(input.getObject(), output.getObject());
                    input.Close();
                    output.Close();
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("111993102", BA.ObjectToString(Common.LastException(ba)), 0);
                    
                }
                return "";
        }
        public void copyFileFromExternal(externalstorage._externalfile fileExt, String pathTo) throws Exception{
            // Returns as soon as the sub starts waiting for the asynchronous stream copy. The file
            // lands in pathTo later, when the complete event resumes the sub, so code that runs
            // right after this call may run before the copy ends.
            new ResumableSub_B4AFileFromExtStorage(this, fileExt, pathTo).resume(ba, null);
        }

        public String  refreshDatabase() throws Exception{
        // Re-runs dataAccess initialization, the same call _initialize makes, which opens the
        // database again.
        dataAccess._initialize(ba);
        return "";
        }
        
        public void _exportcollectioninfo(String pathTo) throws Exception{
            // The argument reaches copyTemplateFilestoExternal as the collection name shown in its
            // closing message, not as a path.
            new ResumableSub_copyTemplateFilestoExternal(this, pathTo).resume(ba, null);
        }

        public void  copyFromTransferFolder(String pathTo) throws Exception{
            // Only a path ending in CP_Data_Transfer is restored. Any other path shows an
            // invalid-folder message.
            new ResumableSub_CopyFromTransferFolder(this, pathTo).resume(ba, null);
        }

        public void  _copyfiles(externalstorage._externalfile pathTo) throws Exception{
            // pathTo is an external folder that has already been picked. The database and the
            // pictures go into its CP_Data_Transfer subfolder.
            new ResumableSub_B4ACopyFiles(this, pathTo).resume(ba, null);
        }

        // Starts the import of one CSV file into the table; it returns when the import first pauses.
        public void importTable(String tableName, exportimportpage page, String dir, String fileName) throws Exception{
            new ResumableSub_loadImportedData(this, tableName, page, dir, fileName).resume(ba, null);
        }

        // Reads the collection rows (id, name, description) into collectionlistitems and closes the result set.
        public List resultSetToList(SQL.ResultSetWrapper rs) throws Exception{
            // Reads COLLECTIONID, COLLECTIONNAME and COLLECTIONDESCRIPTION for each row. NULL
            // names and descriptions become "".
            List rows = new List();
            rows.Initialize();
            while (rs.NextRow()) {
                collectionlistitem row = new collectionlistitem();
                row._initialize(ba, rs.GetInt("COLLECTIONID"), objectToString(rs.GetString("COLLECTIONNAME")),
                        objectToString(rs.GetString("COLLECTIONDESCRIPTION")));
                rows.Add(row);
            }
            rs.Close();
            return rows;
        }

        // The rows of a table for its CSV export: the column names first, then one String[] per row
        // with every value as text (null as "", line breaks flattened). Closes the result set.
        public List processCommon(String tableName, SQL.ResultSetWrapper rs) throws Exception{
            List rows = new List();
            rows.Initialize();
            // The header row holds the result set's column names in column order, so the CSV
            // columns follow the order of SELECT *.
            int columns = rs.getColumnCount();
            String[] header = new String[columns];
            for (int i = 0; i < columns; i++) {
                header[i] = rs.GetColumnName(i);
            }
            rows.Add(header);
            while (rs.NextRow()) {
                String[] row = new String[columns];
                for (int i = 0; i < columns; i++) {
                    // GetString2 reads by column index, so every value, numbers and dates
                    // included, becomes text. A NULL becomes "" in cleanText.
                    row[i] = cleanText(rs.GetString2(i));
                }
                rows.Add(row);
            }
            rs.Close();
            return rows;
        }

        // A text value for a CSV field: null becomes "" and line breaks become spaces, since listToCsv
        // quotes only delimiters and quotes, so every value stays on its row.
        public String cleanText(String text) throws Exception{
            // "\r\n" is replaced before the single characters, so a Windows line break gives one
            // space, not two: "a\r\nb" becomes "a b".
            return objectToString(text).replace("\r\n", " ").replace("\n", " ").replace("\r", " ");
        }

        // Decodes the %-escapes of a content path, e.g. "primary%3ADocuments" gives "primary:Documents".
        public String decodePath(String path) throws Exception{
            return android.net.Uri.decode(path);
        }

        // Imports the pictures CSV that the CSV export wrote beside the table CSV for the item: folder
        // <collection name><item id>, file <folder>_pics.csv. The rows of one item share the folder, so it
        // is read once per import run (importList). Each picture becomes a new record of the new item id,
        // and its file is copied into that item's pictures folder.
        public String importCsvFile(int collectionId, int sourceItemId, int targetItemId, String dir, String fileType) throws Exception{
            // Example: collection "Tools" and exported item 7 give the folder "Tools7" and the
            // file "Tools7_pics.csv" inside it, the same names exportDataToCSV writes.
            String folder = _getcollectionname(collectionId) + BA.NumberToString(sourceItemId);
            String fileName = folder + "_pics." + fileType.toLowerCase();
            // A folder is recorded only after this check. When the CSV is missing, the next row of
            // the same item therefore looks for it again.
            if (fileList.IndexOf(folder) > -1 || File.Exists(File.Combine(dir, folder), fileName) == false) {
                return "";
            }
            fileList.Add(folder);
            csvparser parser = new csvparser();
            parser._initialize(ba);
            // Numeric columns must hold numbers, because _updatetabvalue_list parses them with
            // Double.parseDouble.
            List rows = parser._parsecsv(File.ReadString(File.Combine(dir, folder), fileName), ",", true);
            for (int i = 0; i < rows.getSize(); i++) {
                String[] v = (String[]) rows.Get(i);
                // Column 0 becomes PIC_INDEX_NP, so importPicture inserts a new record rather than
                // updating the exported picture id.
                v[0] = BA.NumberToString(PIC_INDEX_NP);
                // Columns 1 and 2 reach importPicture as RowId and ColumnId, set here to the
                // collection id and the new item id.
                v[1] = BA.NumberToString(collectionId);
                v[2] = BA.NumberToString(targetItemId);
                _updatetabvalue_list(v);
                // The picture file lies beside the CSV; it goes to the new item's pictures folder.
                String itemDir = File.Combine(processCommon._picturesdir, BA.NumberToString(targetItemId));
                File.MakeDir(itemDir, "");
                // The copy uses the name from column 3 exactly as written in the CSV, while the
                // record stores processCommon._getfilename of it.
                if (File.Exists(File.Combine(dir, folder), v[3])) File.Copy(File.Combine(dir, folder), v[3], itemDir, v[3]);
            }
            return "";
        }

        // Builds a template list item from the named column of the current row
        public templatelistitem _setcaption(int index, String columnName, SQL.ResultSetWrapper cursor) throws Exception {
            // GetString gives null for a NULL column, and objectToString turns that into "". A
            // caption of only spaces is stored as ""; any other caption is stored unchanged,
            // spaces included.
            String value = objectToString(cursor.GetString(columnName));
            templatelistitem item = new templatelistitem();
            item._initialize(ba);
            item._setindex(index);
            item._setkey(columnName);
            if (value.trim().length() > 0) {
                item._settext(value);
            } else {
                item._settext("");
            }
            return item;
        }



    //find index in combobox of the item selected
    public String indexOfComboItem (b4xcombobox b4xcombobox1, String selectItem) throws
            Exception{

        int index;

        // A missing item gives "0", the same answer as a match at index 0.
        int last = (int)(b4xcombobox1._getsize()-1);

        for(index=0;index<=last;index++){

            if(selectItem.equals(b4xcombobox1._getitem(index))){

                return(BA.NumberToString(index));//return index where select item is found
            }
        }
        return(BA.NumberToString(0));//otherwise return zero
    }

    //get list of all the collections in the collection database table
    public List _getcollectionlist() throws Exception{
        List Data = new List();
        Data.Initialize();//return empty list if anything goes wrong

        queryArgs.Clear();
        // This query takes no parameters, so the list holds only its id.
        queryArgs.Add(dataAccess._get_collections);

        try {
            SQL.ResultSetWrapper rs= new SQL.ResultSetWrapper();

            rs = dataAccess._db_get_data(queryArgs);

            // resultSetToList closes the result set. On failure the empty list created above is
            // returned.
            Data = resultSetToList(rs);//get data as a list

        }catch(Exception e){

            ba.setLastException(e);
            Common.LogImpl("13801104","Error in getCollectionList = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return(Data);

    }

    // The collection names in name order, as the collection combo boxes list them. A failed query
    // gives the names read so far.
    public List _getcollectionnames() throws Exception{
        List names = new List();
        names.Initialize();
        queryArgs.Clear();
        // The same query id that getCollectionNamesHtml sends with parameters; here it goes alone.
        queryArgs.Add(dataAccess._get_collection_names_list);
        try {
            SQL.ResultSetWrapper rs = dataAccess._db_get_data(queryArgs);
            while (rs.NextRow()) {
                names.Add(rs.GetString("COLLECTIONNAME"));
            }
            rs.Close();
        }catch(Exception e){
            ba.setLastException(e);
            Common.LogImpl("13801105","Error in getCollectionNames = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return names;
    }

    //convert collection id to collection name
    public String _getcollectionname(int collectionId) throws Exception{

        // A null name becomes "", so folder names built from it shrink to the item id alone: "" +
        // 7 gives "7".
        String collectionName = dataAccess._db_get_collection_name_from_id(collectionId);
        if(collectionName==null){collectionName="";}
        return(collectionName);
    }

    //get list of names of the collections with html metatags
    public String getCollectionNamesHtml(int collectionId,int pageIndex) throws Exception{
        String html = "";

        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_collection_names_list);

        // Parameters in order: collection id, 0, page index.
        queryArgs.Add(collectionId);//set value for collection id to fetch info for
        queryArgs.Add(0);

        queryArgs.Add(pageIndex);//get page index to set from
        try {

            html = dataAccess._db_get_data_html(queryArgs);

        }catch(Exception e){

            ba.setLastException(e);
            Common.LogImpl("110027024","Error  in SelectComboBoxIndex = ["+Common.LastException(ba).getMessage()+"]",0);
            html="";
        }
        if(html==null){html="";}
        return(html);

    }

    //get the database version (SYSTEM.TEXT5), empty string if none
    public String _getreporttitle() throws Exception{

        // _upgradedatabaseschema reads the version through this method before each of its upgrade
        // steps.
        String html = dataAccess._getsystemtext5();
        if(html == null){html = "";}
        return(html);
    }

    //get html page containing report for particular collection
    public String getPageReportHtml(int pageIndex,int pageLength,int collectionId,String searchPhrase) throws Exception{

        String html = "";
        try {


            // _shareitemreport passes its headerId, pageId, tabId and filter into these four
            // positions.
            html = dataAccess._db_get_data_page_report_html(pageIndex,pageLength,collectionId,searchPhrase);

        }catch(Exception e){

            ba.setLastException(e);
            Common.LogImpl("19830409","Error  in getPageReportAsHTML = ["+Common.LastException(ba).getMessage()+"]",0);
            html="";
        }
        if(html==null){html="";}
        return(html);

    }

    //get html of a report filtered by up to two conditions
    public String _getdynamicreporthtml(String filterId,String operator1,String value1,
                                       String operator2,String value2,
                                       int collectionId) throws Exception{

        // No try here: an exception from dataAccess reaches the caller, and only null becomes "".
        // _sharereportashtml passes its five filters and reportType here in order.
        String html = dataAccess._db_get_dynamic_report_html(filterId,operator1,value1,operator2,value2,collectionId);

        if(html==null){html="";}

        return(html);

    }

    //fetch text, note, date and decimal fields from tab field value table rows
    public List getTabFieldValuesList(int collectionId, int itemId, int tabId) throws Exception{
        // Stays null if the data query throws, so this method can return null where
        // _getcollectionlist returns an empty list. Callers must handle both null and an empty
        // list.
        List Data = null;

        queryArgs.Clear();
        // Parameters in order: collection id, item id, tab id.
        queryArgs.Add(dataAccess._get_tab_multi_values);
        queryArgs.Add(collectionId);
        queryArgs.Add(itemId);
        queryArgs.Add(tabId);

        try {
            SQL.ResultSetWrapper rs= new SQL.ResultSetWrapper() ;

            int tabFieldValuesId;

            String text1 ="";
            String text2 ="";
            String text3 ="";
            String text4 ="";
            String text5 ="";
            String text6 ="";
            String text7 ="";
            String text8 ="";
            String text9 ="";
            String text10 ="";
            String text11 ="";
            String text12 ="";
            String text13 ="";
            String text14 ="";
            String text15 ="";
            String text16 ="";
            String text17 ="";
            String text18 ="";
            String text19 ="";
            String text20 ="";
            String text21 ="";
            String text22 ="";
            String text23 ="";
            String text24 ="";
            String text25 ="";
            String text26 ="";
            String text27 ="";
            String text28 ="";
            String text29 ="";
            String text30 ="";
            String text31 ="";
            String text32 ="";

            String note1 ="";
            String note2 ="";
            String note3 ="";
            String note4 ="";
            String note5 ="";
            String note6 ="";
            String note7 ="";
            String note8 ="";
            String note9 ="";
            String note10 ="";
            String note11 ="";
            String note12 ="";
            String note13 ="";
            String note14 ="";
            String note15 ="";
            String note16 ="";

            long date1;
            long date2;
            long date3;
            long date4;
            long date5;
            long date6;
            long date7;
            long date8;
            long date9;
            long date10;
            long date11;
            long date12;
            long date13;
            long date14;
            long date15;
            long date16;

            double decimal1;
            double decimal2;
            double decimal3;
            double decimal4;
            double decimal5;
            double decimal6;
            double decimal7;
            double decimal8;
            double decimal9;
            double decimal10;
            double decimal11;
            double decimal12;
            double decimal13;
            double decimal14;
            double decimal15;
            double decimal16;

            rs = dataAccess._db_get_data(queryArgs);
            Data = new List();
            Data.Initialize();
            Map row = new Map();
            while (rs.NextRow()) {

                // Each row becomes one map of 83 entries: 3 ids, 32 texts, 16 notes, 16 dates and
                // 16 decimals.
                tabFieldValuesId = rs.GetInt("TABFIELDVALUESID");//fetch tab field values id
                //fetch all the text and note values
                text1  = rs.GetString("TEXT1");
                // objectToString turns the null that GetString gives for a NULL column into "".
                text1  = objectToString(text1);//convert obj to string

                text2  = rs.GetString("TEXT2");
                text2  = objectToString(text2);//convert obj to string

                text3  = rs.GetString("TEXT3");
                text3  = objectToString(text3);//convert obj to string

                text4  = rs.GetString("TEXT4");
                text4  = objectToString(text4 );//convert obj to string

                text5  = rs.GetString("TEXT5");
                text5  = objectToString(text5);//convert obj to string

                text6  = rs.GetString("TEXT6");
                text6  = objectToString(text6);//convert obj to string

                text7  = rs.GetString("TEXT7");
                text7  = objectToString(text7);//convert obj to string

                text8  = rs.GetString("TEXT8");
                text8  = objectToString(text8);//convert obj to string

                text9  = rs.GetString("TEXT9");
                text9  = objectToString(text9);//convert obj to string

                text10 = rs.GetString("TEXT10");
                text10 = objectToString(text10 );//convert obj to string

                text11 = rs.GetString("TEXT11");
                text11 = objectToString(text11);//convert obj to string

                text12 = rs.GetString("TEXT12");
                text12 = objectToString(text12);//convert obj to string

                text13 = rs.GetString("TEXT13");
                text13 = objectToString(text13);//convert obj to string

                text14 = rs.GetString("TEXT14");
                text14 = objectToString(text14 );//convert obj to string

                text15 = rs.GetString("TEXT15");
                text15 = objectToString(text15);//convert obj to string

                text16 = rs.GetString("TEXT16");
                text16 = objectToString(text16);//convert obj to string

                text17  = rs.GetString("TEXT17");
                text17  = objectToString(text17);//convert obj to string

                text18  = rs.GetString("TEXT18");
                text18  = objectToString(text18);//convert obj to string

                text19  = rs.GetString("TEXT19");
                text19  = objectToString(text19 );//convert obj to string

                text20 = rs.GetString("TEXT20");
                text20 = objectToString(text20);//convert obj to string

                text21 = rs.GetString("TEXT21");
                text21 = objectToString(text21);//convert obj to string

                text22 = rs.GetString("TEXT22");
                text22 = objectToString(text22);//convert obj to string

                text23 = rs.GetString("TEXT23");
                text23 = objectToString(text23 );//convert obj to string

                text24 = rs.GetString("TEXT24");
                text24 = objectToString(text24);//convert obj to string

                text25  = rs.GetString("TEXT25");
                text25  = objectToString(text25);//convert obj to string

                text26  = rs.GetString("TEXT26");
                text26  = objectToString(text26);//convert obj to string

                text27  = rs.GetString("TEXT27");
                text27  = objectToString(text27 );//convert obj to string

                text28 = rs.GetString("TEXT28");
                text28 = objectToString(text28);//convert obj to string

                text29 = rs.GetString("TEXT29");
                text29 = objectToString(text29);//convert obj to string

                text30 = rs.GetString("TEXT30");
                text30 = objectToString(text30);//convert obj to string

                text31 = rs.GetString("TEXT31");
                text31 = objectToString(text31 );//convert obj to string

                text32 = rs.GetString("TEXT32");
                text32 = objectToString(text32);//convert obj to string

                note1 = rs.GetString("NOTE1");
                note1 = objectToString(note1);//convert obj to string

                note2 = rs.GetString("NOTE2");
                note2 = objectToString(note2);//convert obj to string

                note3 = rs.GetString("NOTE3");
                note3 = objectToString(note3);//convert obj to string

                note4 = rs.GetString("NOTE4");
                note4 = objectToString(note4);//convert obj to string

                note5 = rs.GetString("NOTE5");
                note5 = objectToString(note5);//convert obj to string

                note6  = rs.GetString("NOTE6");
                note6  = objectToString(note6);//convert obj to string

                note7 = rs.GetString("NOTE7");
                note7 = objectToString(note7);//convert obj to string

                note8 = rs.GetString("NOTE8");
                note8 = objectToString(note8);//convert obj to string


                note9 = rs.GetString("NOTE9");
                note9 = objectToString(note9);//convert obj to string

                note10 = rs.GetString("NOTE10");
                note10 = objectToString(note10);//convert obj to string

                note11 = rs.GetString("NOTE11");
                note11 = objectToString(note11);//convert obj to string

                note12 = rs.GetString("NOTE12");
                note12 = objectToString(note12);//convert obj to string

                note13  = rs.GetString("NOTE13");
                note13  = objectToString(note13);//convert obj to string

                note14  = rs.GetString("NOTE14");
                note14  = objectToString(note14);//convert obj to string

                note15 = rs.GetString("NOTE15");
                note15 = objectToString(note15);//convert obj to string

                note16 = rs.GetString("NOTE16");
                note16 = objectToString(note16);//convert obj to string

                //collect dates for item

                date1  = rs.GetLong("DATE1");
                // GetLong returns a primitive, which boxes to a non-null Long, so objectToLong
                // hands the value back unchanged.
                date1 = objectToLong(date1);

                date2  = rs.GetLong("DATE2");
                date2 = objectToLong(date2);

                date3  = rs.GetLong("DATE3");
                date3 = objectToLong(date3);


                date4  = rs.GetLong("DATE4");
                date4  = objectToLong(date4);

                date5  = rs.GetLong("DATE5");
                date5 = objectToLong(date5);

                date6  = rs.GetLong("DATE6");
                date6 = objectToLong(date6);

                date7  = rs.GetLong("DATE7");
                date7 = objectToLong(date7);


                date8  = rs.GetLong("DATE8");
                date8  = objectToLong(date8);

                date9  = rs.GetLong("DATE9");
                date9 = objectToLong(date9);

                date10  = rs.GetLong("DATE10");
                date10 = objectToLong(date10);

                date11  = rs.GetLong("DATE11");
                date11 = objectToLong(date11);


                date12  = rs.GetLong("DATE12");
                date12  = objectToLong(date12);

                date13  = rs.GetLong("DATE13");
                date13 = objectToLong(date13);

                date14 = rs.GetLong("DATE14");
                date14 = objectToLong(date14);

                date15 = rs.GetLong("DATE15");
                date15 = objectToLong(date15);

                date16 = rs.GetLong("DATE16");
                date16 = objectToLong(date16);

                //collect decimals for item
                decimal1  = rs.GetDouble("DECIMAL1");
                // As with the dates, the primitive from GetDouble is never null, so the value
                // passes through unchanged.
                decimal1 = objectToDouble(decimal1);//convert obj to double

                decimal2  = rs.GetDouble("DECIMAL2");
                decimal2 = objectToDouble(decimal2);//convert obj to double

                decimal3  = rs.GetDouble("DECIMAL3");
                decimal3 = objectToDouble(decimal3);//convert obj to double


                decimal4  = rs.GetDouble("DECIMAL4");
                decimal4  = objectToDouble(decimal4);//convert obj to double

                decimal5  = rs.GetDouble("DECIMAL5");
                decimal5 = objectToDouble(decimal5);//convert obj to double

                decimal6  = rs.GetDouble("DECIMAL6");
                decimal6 = objectToDouble(decimal6);//convert obj to double

                decimal7  = rs.GetDouble("DECIMAL7");
                decimal7 = objectToDouble(decimal7);//convert obj to double

                decimal8  = rs.GetDouble("DECIMAL8");
                decimal8  = objectToDouble(decimal8);//convert obj to double

                decimal9  = rs.GetDouble("DECIMAL9");
                decimal9 = objectToDouble(decimal9);//convert obj to double

                decimal10  = rs.GetDouble("DECIMAL10");
                decimal10 = objectToDouble(decimal10);//convert obj to double

                decimal11  = rs.GetDouble("DECIMAL11");
                decimal11 = objectToDouble(decimal11);//convert obj to double


                decimal12  = rs.GetDouble("DECIMAL12");
                decimal12  = objectToDouble(decimal12);//convert obj to double

                decimal13  = rs.GetDouble("DECIMAL13");
                decimal13 = objectToDouble(decimal13);//convert obj to double

                decimal14 = rs.GetDouble("DECIMAL14");
                decimal14 = objectToDouble(decimal14);//convert obj to double

                decimal15 = rs.GetDouble("DECIMAL15");
                decimal15 = objectToDouble(decimal15);//convert obj to double

                decimal16 = rs.GetDouble("DECIMAL16");
                decimal16 = objectToDouble(decimal16);//convert obj to double

                // A fresh map per row. collectionId and itemId are copied from the arguments, not
                // read from the row.
                row = new Map();
                row.Initialize();

                row.Put("collectionId",collectionId);

                row.Put("itemId", itemId);
                row.Put("tabFieldValuesId", tabFieldValuesId);
                //text items stored in tab field value table record
                row.Put("TEXT1",text1);
                row.Put("TEXT2",text2);
                row.Put("TEXT3",text3);
                row.Put("TEXT4",text4);
                row.Put("TEXT5",text5);
                row.Put("TEXT6",text6);
                row.Put("TEXT7",text7);
                row.Put("TEXT8",text8);
                row.Put("TEXT9",text9);
                row.Put("TEXT10",text10);
                row.Put("TEXT11",text11);
                row.Put("TEXT12",text12);
                row.Put("TEXT13",text13);
                row.Put("TEXT14",text14);
                row.Put("TEXT15",text15);
                row.Put("TEXT16",text16);
                row.Put("TEXT17",text17);
                row.Put("TEXT18",text18);
                row.Put("TEXT19",text19);
                row.Put("TEXT20",text20);
                row.Put("TEXT21",text21);
                row.Put("TEXT22",text22);
                row.Put("TEXT23",text23);
                row.Put("TEXT24",text24);
                row.Put("TEXT25",text25);
                row.Put("TEXT26",text26);
                row.Put("TEXT27",text27);
                row.Put("TEXT28",text28);
                row.Put("TEXT29",text29);
                row.Put("TEXT30",text30);
                row.Put("TEXT31",text31);
                row.Put("TEXT32",text32);
                //note fields stored in tab field value table record
                row.Put("NOTE1",note1);
                row.Put("NOTE2",note2);
                row.Put("NOTE3",note3);
                row.Put("NOTE4",note4);
                row.Put("NOTE5",note5);
                row.Put("NOTE6",note6);
                row.Put("NOTE7",note7);
                row.Put("NOTE8",note8);
                row.Put("NOTE9",note9);
                row.Put("NOTE10",note10);
                row.Put("NOTE11",note11);
                row.Put("NOTE12",note12);
                row.Put("NOTE13",note13);
                row.Put("NOTE14",note14);
                row.Put("NOTE15",note15);
                row.Put("NOTE16",note16);

                //date fields stored in tab field value table record
                row.Put("DATE1",date1);
                row.Put("DATE2",date2);
                row.Put("DATE3",date3);
                row.Put("DATE4",date4);
                row.Put("DATE5",date5);
                row.Put("DATE6",date6);
                row.Put("DATE7",date7);
                row.Put("DATE8",date8);
                row.Put("DATE9",date9);
                row.Put("DATE10",date10);
                row.Put("DATE11",date11);
                row.Put("DATE12",date12);
                row.Put("DATE13",date13);
                row.Put("DATE14",date14);
                row.Put("DATE15",date15);
                row.Put("DATE16",date16);
                //decimal fields stored in tab field value table record
                row.Put("DECIMAL1",decimal1);
                row.Put("DECIMAL2",decimal2);
                row.Put("DECIMAL3",decimal3);
                row.Put("DECIMAL4",decimal4);
                row.Put("DECIMAL5",decimal5);
                row.Put("DECIMAL6",decimal6);
                row.Put("DECIMAL7",decimal7);
                row.Put("DECIMAL8",decimal8);
                row.Put("DECIMAL9",decimal9);
                row.Put("DECIMAL10",decimal10);
                row.Put("DECIMAL11",decimal11);
                row.Put("DECIMAL12",decimal12);
                row.Put("DECIMAL13",decimal13);
                row.Put("DECIMAL14",decimal14);
                row.Put("DECIMAL15",decimal15);
                row.Put("DECIMAL16",decimal16);

                // getObject adds the plain java.util.Map behind the wrapper.
                Data.Add(row.getObject());//collect the row of data to this point and add it to the list
            }
            rs.Close();
        } catch(Exception e){

            ba.setLastException(e);
            Common.LogImpl("16946954","Error in getEventsList = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return(Data);
    }

    //convert array into a list
    public List stringArrayToList(String[] array1) throws Exception{
        List list1 = new List();
        list1.Initialize();

        // Used by loadImportedData to turn the CSV header row into the field-name list. Entries
        // keep their order, so list index n is CSV column n.
        int last = (int)(array1.length-1);
        for(int index = 0;index <=last;index++){
            String s = array1[index];
            list1.Add(s);//add the data to the list
        }
        return(list1);
    }


    public List getItemList(
            final int intCollId, final int pageId, final String filter) throws Exception {
        
        List itemsList = new List();
        itemsList.Initialize();
        queryArgs.Clear();
        // Argument order: query id, collection id, "1", page id, filter. Callers in this class
        // pass a sort order such as "ASC" as the filter.
        queryArgs.Add(dataAccess._get_items_list);
        queryArgs.Add(intCollId);
        queryArgs.Add("1");
        queryArgs.Add(pageId);
        queryArgs.Add(filter);

        try {
            SQL.ResultSetWrapper itemsData = new SQL.ResultSetWrapper();
            itemsData = dataAccess._db_get_data(queryArgs);
            // getItemsFromResult closes the result set. On failure the initialized empty list is
            // returned.
            itemsList = getItemsFromResult(itemsData);           
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("14325397", "Error in getItemList = ["+Common.LastException(ba).getMessage()+"]", 0);
        }
        
        return itemsList;
    }

    public List getItemListFiltered(
            final int intCollId, final int pageId, final String filter, 
            final String modeFilter) throws Exception {
        List itemsList = new List();
        itemsList.Initialize();
        queryArgs.Clear();
        // Same order as getItemList, with modeFilter last. ResumableSub_filterItems passes the
        // sort order as filter and the typed filter text as modeFilter.
        queryArgs.Add(dataAccess._get_items_list_filtered);
        queryArgs.Add(intCollId);
        queryArgs.Add("1");
        queryArgs.Add(pageId);
        queryArgs.Add(filter);
        queryArgs.Add(modeFilter);

        try {
            SQL.ResultSetWrapper itemsData = new SQL.ResultSetWrapper();
            itemsData = dataAccess._db_get_data(queryArgs);
            itemsList = getItemsFromResult(itemsData);
            
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("14390933", "Error in getItemListFiltered = ["+Common.LastException(ba).getMessage()+"]", 0);
        }
        
        return itemsList;
    }

    public String getItemsReportAsHTML(final int intCollId, final String values, 
        final String labels, final String filter) throws Exception{
         String itemsReport = "";
         try {
            // _sharereport passes its section and caption as values and labels.
            itemsReport = dataAccess._db_get_items_report_html(
                intCollId, values, labels , filter);
            if (itemsReport == null){
                itemsReport = "";
            }
         } catch (Exception e) {
             ba.setLastException(e);
             Common.LogImpl("19895945", "Error  in getItemsReportAsHTML = ["+Common.LastException(ba).getMessage()+"]", 0);
             itemsReport = "";
         }
        return itemsReport;  
    }
    
    public List getLinksList(final int intCollId, final int pageId) throws Exception {
        List linksList = new List();
        linksList.Initialize();
        queryArgs.Clear();
        // Here "1" comes before the collection id, unlike in getItemList. The order must match
        // what dataAccess expects for _get_links_list.
        queryArgs.Add(dataAccess._get_links_list);
        queryArgs.Add("1");
        queryArgs.Add(intCollId);
        queryArgs.Add(pageId);

        try {
            SQL.ResultSetWrapper linksData = new SQL.ResultSetWrapper();
            linksData = dataAccess._db_get_data(queryArgs);
            linksList = getLinksFromResult(linksData);
            
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("14194323", "Error in getLinksList = ["+Common.LastException(ba).getMessage()+"]", 0);
        }
        
        return linksList;
    }
    
    public String getDecodedParentPath(String urlPath ) throws Exception {
        // Example: ".../primary%3ADocuments/Tools.csv" gives ".../primary:Documents".
        return decodePath(getParentPath(urlPath));
    }
    
    public String getParentPath(String urlPath) throws Exception {

        // The path must contain "/". Everything before the last one is returned: "a/b/c.csv" gives
        // "a/b".
        return urlPath.substring(0, urlPath.lastIndexOf("/"));
    }

    public String getFileName(String urlPath) throws Exception {

        // Everything after the last "/": "a/b/c.csv" gives "c.csv". With no "/" the whole string
        // comes back, since the index -1 plus 1 is 0.
        return urlPath.substring(urlPath.lastIndexOf("/") + 1);
    }

    // Returns the cached value for the key, or stores and returns key + defaultLimit.
    public int getCachedOffset(int offset, int defaultLimit) throws Exception {
        // Example: getCachedOffset(7, 100) stores 7 → 107 and returns 107. A later
        // getCachedOffset(7, 500) still returns 107, because the first limit stays until valueMap
        // is cleared.
        if (valueMap.ContainsKey(offset) ) {
            return ((int)(BA.ObjectToNumber(valueMap.Get(offset))));
        }
        else {
            int newOffset = defaultLimit + offset;
            valueMap.Put(offset, newOffset);
            return newOffset;
        }
    }
    
    public String getPageCaption(final int itemId, final int pageId) throws Exception {
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_page_caption);
        queryArgs.Add(itemId);
        queryArgs.Add(pageId);
        
        String strCaption = "";
        
        try {
            SQL.ResultSetWrapper pageData = new SQL.ResultSetWrapper();
            pageData = dataAccess._db_get_data(queryArgs);

            // With several rows the last caption wins; with none, "" is returned.
            while (pageData.NextRow()) {
                strCaption = pageData.GetString("CAPTION");
            }
            
            pageData.Close();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("14063252", "Error  in getItemList = ["+Common.LastException(ba).getMessage()+"]", 0);
        }       
        
        return strCaption;
    }
    
    public String getPageReportAsHTML(final int intCollId, final int itemId, 
        final int pageId,final String sectionsList) throws Exception{
         String pageReport = "";
         try {
            // _sharepagereport passes its headerId, pageId, tabId and filter into these four
            // positions.
            pageReport = dataAccess._db_get_page_report_html(
                intCollId, itemId, pageId,sectionsList);
            if (pageReport == null){
                 pageReport = "";
            }
         } catch (Exception e) {
             ba.setLastException(e);
             Common.LogImpl("19699337", "Error  in getPageReportAsHTML = ["+Common.LastException(ba).getMessage()+"]",0);
             pageReport = "";
         }
        return pageReport;  
    }
    
    public String getPicPageReportAsHTML(final int intCollId,final int itemId, 
        final int pageId, final String sectionsList) throws Exception{
        
         String picPageReport = "";
         try {
            // _sharetabreport passes its headerId, pageId, tabId and filter into these four
            // positions.
            picPageReport = dataAccess._db_get_pic_page_report_html(
                intCollId, itemId, pageId, sectionsList);
            if (picPageReport == null){
                picPageReport = "";
            }
         } catch (Exception e) {
             ba.setLastException(e);
             Common.LogImpl("19764873", "Error  in getPageReportAsHTML = ["+Common.LastException(ba).getMessage()+"]",0);
             picPageReport = "";
         }
        return picPageReport;  
    }    

    public List getPicsDateCaptions(String picPath) throws Exception {
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_pics_date_captions);
        queryArgs.Add(picPath);
        // Parameters: picture path, 1, 3. The other three picture caption getters send the same
        // list with their own query id.
        queryArgs.Add(1);
        queryArgs.Add(3);
        
        SQL.ResultSetWrapper picsDateCaptionsData = null;
        
        try {
            picsDateCaptionsData = new SQL.ResultSetWrapper();
            picsDateCaptionsData = dataAccess._db_get_data(queryArgs);
        }
        catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("15898253", "Error  in getPicsDateCaptions = ["+Common.LastException(ba).getMessage()+"]", 0);
            // Only a query failure gives the empty list. An exception while the rows are read
            // reaches the caller.
            return emptyList();
        }
        
        List picsDateCaptionsList = new List();
        picsDateCaptionsList.Initialize();
        picsDateCaptionsList = getDateCaptionsFromResult(picsDateCaptionsData);
        return picsDateCaptionsList;
    }

    public List getPicsDecimalCaptions(String picPath) throws Exception {
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_pics_decimal_captions);
        queryArgs.Add(picPath);
        queryArgs.Add(1);
        queryArgs.Add(3);
        SQL.ResultSetWrapper picsDecimalCaptionsData = null;
        
        try {
            picsDecimalCaptionsData = new SQL.ResultSetWrapper();
            picsDecimalCaptionsData = dataAccess._db_get_data(queryArgs);
        }
        
        catch (Exception e) {
            ba.setLastException(e);

            Common.LogImpl("15767181", "Error in getPicsDecimalCaptions = ["+Common.LastException(ba).getMessage()+"]", 0);
            return emptyList();
        }
        
        List picsDecimalCaptionsList = new List();
        picsDecimalCaptionsList.Initialize();
        picsDecimalCaptionsList = getDecimalCaptionsFromResult(picsDecimalCaptionsData);

        return picsDecimalCaptionsList;
    }
    
    public List getPicsList(int intCollId, int itemId) throws Exception {
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_pics);
        queryArgs.Add(intCollId);
        queryArgs.Add(itemId);
        // Parameters: collection id, item id, then defaultLimit.
        queryArgs.Add(defaultLimit);
        
        // Stays null when the query throws, so callers get null on failure and an empty list when
        // there are no pictures.
        List picsList = null;
        
        try {
            SQL.ResultSetWrapper picsData = new SQL.ResultSetWrapper();
            picsData = dataAccess._db_get_data(queryArgs);
 
            picsList = new List();
            picsList.Initialize();
 
            while (picsData.NextRow()){

                final int picId = picsData.GetInt("PICTURESID");
                // processCommon._getfilename decides the stored name. Rows it maps to "skip" are
                // left out of the list.
                final String picPath = processCommon._getfilename(picsData.GetString("PATH"));
                
                if (picPath.equals("skip")) {
                    continue;
                }

                final int picRowId = picsData.GetInt("BLOBID");
                
                final String picOrgPath = objectToString(picsData.GetString("TEXT1"));
                final String picText2 = objectToString(picsData.GetString("TEXT2"));
                final String picText3 = objectToString(picsData.GetString("TEXT3"));
                final String picText4 = objectToString(picsData.GetString("TEXT4"));
                final String picText5 = objectToString(picsData.GetString("TEXT5"));
                final String picText6 = objectToString(picsData.GetString("TEXT6"));
                final String picText7 = objectToString(picsData.GetString("TEXT7"));
                final String picText8 = objectToString(picsData.GetString("TEXT8"));

                final String picNote1 = objectToString(picsData.GetString("NOTE1"));
                final String picNote2 = objectToString(picsData.GetString("NOTE2"));
                final String picNote3 = objectToString(picsData.GetString("NOTE3"));
                final String picNote4 = objectToString(picsData.GetString("NOTE4"));

                final long picDate1 = objectToLong(picsData.GetLong("DATE1"));
                final long picDate2 = objectToLong(picsData.GetLong("DATE2"));
                final long picDate3 = objectToLong(picsData.GetLong("DATE3"));
                final long picDate4 = objectToLong(picsData.GetLong("DATE4"));
                
                final double picDecimal1 = objectToDouble(picsData.GetDouble("DECIMAL1"));
                final double picDecimal2 = objectToDouble(picsData.GetDouble("DECIMAL2"));
                final double picDecimal3 = objectToDouble(picsData.GetDouble("DECIMAL3"));
                final double picDecimal4 = objectToDouble(picsData.GetDouble("DECIMAL4"));

                // exportDataToCSV reads these keys back to build the pictures CSV. TEXT1 travels
                // under "pictureOriginalPath", not under its column name.
                final Map picsMap1 = Common.createMap(new Object[] {
                    "collectionId", intCollId,
                    "itemId" , itemId, 
                    "pictureId", picId, "picPath", picPath,
                    "pictureBlobId", picRowId,
                    "pictureOriginalPath", picOrgPath,
                    
                    "TEXT2", picText2,
                    "TEXT3", picText3,
                    "TEXT4", picText4,
                    "TEXT5", picText5,              
                    "TEXT6", picText6,
                    "TEXT7", picText7,
                    "TEXT8", picText8,

                    "NOTE1", picNote1,
                    "NOTE2", picNote2,
                    "NOTE3", picNote3,
                    "NOTE4", picNote4,
                    
                    "DATE1", picDate1,
                    "DATE2", picDate2,
                    "DATE3", picDate3,
                    "DATE4", picDate4,                    

                    "DECIMAL1", picDecimal1,
                    "DECIMAL2", picDecimal2,
                    "DECIMAL3", picDecimal3,
                    "DECIMAL4", picDecimal4                    
                });                
                picsList.Add(picsMap1.getObject());
            }

            picsData.Close();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("17077975", "Error in getPicsList = ["+Common.LastException(ba).getMessage()+"]", 0);
        }        
        
        return picsList;
    }

    public List getPicsNoteCaptions(String picPath) throws Exception {
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_pics_note_captions);
        queryArgs.Add(picPath);
        queryArgs.Add(1);
        queryArgs.Add(3);

        SQL.ResultSetWrapper picsNoteCaptionsData = null;        
        try {
            picsNoteCaptionsData = new SQL.ResultSetWrapper();
            picsNoteCaptionsData = dataAccess._db_get_data(queryArgs);
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("16029325", "Error  in getPicsNoteCaptions = ["+Common.LastException(ba).getMessage()+"]", 0);
            return emptyList();
        }
        
        List picsNoteCaptionsList = new List();
        picsNoteCaptionsList.Initialize();      
        picsNoteCaptionsList = getNoteCaptionsFromResult(picsNoteCaptionsData);
 
        return picsNoteCaptionsList;
    }

    public List getPicsTextCaptions(String picPath) throws Exception {

        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_pics_text_captions);
        queryArgs.Add(picPath);
        queryArgs.Add(1);
        queryArgs.Add(3);
        
        SQL.ResultSetWrapper picsTextCaptionsData = null;        
        
        try {
            picsTextCaptionsData = new SQL.ResultSetWrapper();
            picsTextCaptionsData = dataAccess._db_get_data(queryArgs);

        } catch (Exception e) {
            ba.setLastException(e);

            Common.LogImpl("15636109", "Error in getPicsTextCaptions = ["+Common.LastException(ba).getMessage()+"]", 0);
            return emptyList();
        }        

        List picsTextCaptionsList = new List();
        picsTextCaptionsList.Initialize();      
        picsTextCaptionsList = getTextCaptionsFromResult(picsTextCaptionsData);

        return picsTextCaptionsList;
    }


    public String  getPicsHtml(int container_id,int form_id,int row_id) throws Exception 
    {
    String return_val = "";

    queryArgs.Clear();
    queryArgs.Add(dataAccess._get_pics);
    queryArgs.Add(container_id);
    queryArgs.Add(form_id);
    queryArgs.Add(row_id);
    // No try: a failing query reaches the caller, and null becomes "".
    return_val = dataAccess._db_get_data_html(queryArgs);

    if (return_val == null){
    return_val = "";
    }

    return return_val;
    }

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
    // Parameters: "1", container id, displayRelatedFields, filter.
    queryArgs.Add(filterString);
    try{
    new SQL.ResultSetWrapper();
    // readRelatedItems closes the result set. On failure the empty list is returned.
    return_val = readRelatedItems(dataAccess._db_get_data(queryArgs));
    } catch (Exception e) {
    ba.setLastException(e);
    Common.LogImpl("14259860", "Error in getRelatedItemList = [" + Common.LastException(ba).getMessage() + "]", 0);
    }
    return return_val;
    }

/**
 * include_id chooses between two readers of the same query. Query errors are logged and give an
 * empty list; otherwise the chosen reader runs.
 */
public List  getTabDateCaptions(String container_type,String tab_type,boolean include_id) throws Exception 
{
List return_val = null;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_date_captions);
// Parameters: container type, 1, tab type.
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
return emptyList();
}

return_val = new List();
return_val.Initialize();
if (include_id){
// loadDateCaptions gives {fieldName, caption} maps for non-blank captions only. readDateCaptions
// gives 16 strings per row, with "skipthiscaption" placeholders for the blank ones.
return_val = loadDateCaptions(queryResult);
}else{
return_val = readDateCaptions(queryResult);
}

return return_val;
}

public long  getTabDateFieldValue(int container_id,int form_id,int row_id,String searchDate) throws Exception 
{
long return_val = 0;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_tab_field_value);
queryArgs.Add(container_id);
queryArgs.Add(form_id);
queryArgs.Add(row_id);
// searchDate is sent as a query parameter and also names the column read back below.
queryArgs.Add(searchDate);

return_val = 0;
try{
new SQL.ResultSetWrapper();
SQL.ResultSetWrapper queryResult = dataAccess._db_get_data(queryArgs);

List tmpList = new List();
tmpList.Initialize();
while(queryResult.NextRow())
{
// The last row wins. The result is 0 when there is no row or the query fails.
return_val = objectToLong(queryResult.GetLong(searchDate));
}
queryResult.Close();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("16357021", "Error  in getTabDateFieldValue = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return return_val;
}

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

while(queryResult.NextRow()){
// Sixteen entries per row, so the list length is a multiple of 16; for one row, index 0 is DATE1.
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
return emptyList();
}

return_val = new List();
return_val.Initialize();
if (include_id){
// loadDecimalCaptions gives maps for non-blank captions. readDecimalCaptions gives 16 strings per
// row, with placeholders for the blank ones.
return_val = loadDecimalCaptions(queryResult);
}else{
return_val = readDecimalCaptions(queryResult);
}

return return_val;
}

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
// Sixteen entries per row, DECIMAL1 first.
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
// Reads the column named by searchField. The last row wins, and 0 is returned when there is none.
return_val = objectToDouble(queryResult.GetDouble(searchField));
}
queryResult.Close();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("16291484", "Error  in getTabDoubleFieldValue = [" + Common.LastException(ba).getMessage() + "]", 0);
}

return return_val;
}

public List  _gettabdropdownvalues(int list_id,int form_id,int item_id) throws Exception 
{
List return_val = null;

queryArgs.Clear();
queryArgs.Add(dataAccess._get_drop_down_values);
// Parameters: list id, 1, form id, item id.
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
return emptyList();
}

return_val = new List();
return_val.Initialize();
// One DDTEXTVALUE string per row, "" for NULL. _selectcomboboxindex loads these into its combo
// box.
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
return emptyList();
}

return_val = new List();
return_val.Initialize();
// One map per row, holding DDTEXTID and DDTEXTVALUE, both as text.
return_val = readDdTextMaps(queryResult);

return return_val;

}

public String  getStatusText() throws Exception 
{
String return_val = "";

// A NULL in the system row arrives as null and becomes "".
return_val = dataAccess._getsystemtext4();

if (return_val == null){
return_val = "";
}

return return_val;
}

public List  _gettablabels(boolean lang_code) throws Exception 
{
List return_val = null;

queryArgs.Clear();
// This query takes no parameters.
queryArgs.Add(dataAccess._get_tab_labels);

SQL.ResultSetWrapper queryResult = null;
try{
queryResult = new SQL.ResultSetWrapper();
queryResult = dataAccess._db_get_data(queryArgs);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("14718602", "Error in getTabTextCaptions = [" + Common.LastException(ba).getMessage() + "]", 0);
return emptyList();
}

return_val = new List();
return_val.Initialize();
// With lang_code true, each row gives 11 labels: TEXT10 at index 0 through TEXT20 at index 10.
// With false it gives 10 labels, starting at TEXT11.
return_val = loadTextRecords(queryResult,lang_code);

return return_val;
}

	/**
	 * Imports a picture record build up from message details.
	 * @param PictureIndex The PictureId.
	 * @param RowId The Specific rowid.
	 * @param ColumnId The Specific Columnid.
	 * @param Path The Specific Path.
	 * @param SortOrder The Specific SortOrder.
	 * @param Text1 The Specific Text1.
	 * @param Text2 The Specific Text2.
	 * @param Text3 The Specific Text3.
	 * @param Text4 The Specific Text4.
	 * @param Text5 The Specific Text5.
	 * @param Text6 The Specific Text6.
	 * @param Text7 The Specific Text7.
	 * @param Text8 The Specific Text8.
	 * @param Note1 The Specific Note1.
	 * @param Note2 The Specific Note2.
	 * @param Note3 The Specific Note3.
	 * @param Note4 The Specific Note4.
	 * @param Date1 The Specific Date1.
	 * @param Date2 The Specific Date2.
	 * @param Date3 The Specific Date3.
	 * @param Date4 The Specific Date4.
	 * @param Decimal1 The Specific Decimal1.
	 * @param Decimal2 The Specific Decimal2.
	 * @param Decimal3 The Specific Decimal3.
	 * @param Decimal4 The Specific Decimal4.
	 * @return ""
	 * @throws Exception
	 */
	public java.lang.String  importPicture(int PictureIndex,int RowId,int ColumnId,java.lang.String Path,int SortOrder,java.lang.String Text1,java.lang.String Text2,java.lang.String Text3,java.lang.String Text4,java.lang.String Text5,java.lang.String Text6,java.lang.String Text7,java.lang.String Text8,java.lang.String Note1,java.lang.String Note2,java.lang.String Note3,java.lang.String Note4,long Date1,long Date2,long Date3,long Date4,double Decimal1,double Decimal2,double Decimal3,double Decimal4) throws Exception{
		// If Picture Index has no value (NP) indicates a new picture record in which case,
		// all columns are required to be added to the newly inserted record: else
		// individual update per column of picture record.
		if (PictureIndex==PIC_INDEX_NP)
		{
			// Insert path: 24 values in the order the new-picture insert expects, starting with
			// RowId and ColumnId.
			colValues.Clear();
			//Params must be added in order of imported fields
			colValues.Add(RowId);
			colValues.Add(ColumnId);
			colValues.Add(Path);
			colValues.Add(SortOrder);
			colValues.Add(Text1);
			colValues.Add(Text2);
			colValues.Add(Text3);
			colValues.Add(Text4);
			colValues.Add(Text5);
			colValues.Add(Text6);
			colValues.Add(Text7);
			colValues.Add(Text8);
			colValues.Add(Note1);
			colValues.Add(Note2);
			colValues.Add(Note3);
			colValues.Add(Note4);
			colValues.Add(Date1);
			colValues.Add(Date2);	
			colValues.Add(Date3);
			colValues.Add(Date4);
			colValues.Add(Decimal1);
			colValues.Add(Decimal2);
			colValues.Add(Decimal3);
			colValues.Add(Decimal4);	
			try
			{
				dataAccess._db_insert_new_picture_sql(colValues);
			}
			catch (Exception e20)
			{
				ba.setLastException(e20);Common.LogImpl("17274535","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);
			}
			
		}
		else
		{
			//For an existing picture record, update each column with the new value.
			//Path
			
			try{ 
			// Update path: each of the 21 columns is written in its own call with its own try, so
			// one failing column is logged and the rest still run. SortOrder is used only by the
			// insert.
			_updatepicvalue_string(RowId,ColumnId,PictureIndex,"PATH",Path); 
			}
			catch (Exception e21)
			{
				ba.setLastException(e21);Common.LogImpl("17274546","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);
			}

			//Text Values
			try{ 
			_updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT1",Text1); 
			}
			catch(Exception e22)
			{
				ba.setLastException(e22);Common.LogImpl("17274552","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT2",Text2); 
			}
			catch(Exception e23)
			{
				ba.setLastException(e23);Common.LogImpl("17274558","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT3",Text3); 
			}
			catch(Exception e24)
			{
				ba.setLastException(e24);Common.LogImpl("17274564","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT4",Text4); 
			}
			catch(Exception e25)
			{
				ba.setLastException(e25);Common.LogImpl("17274570","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT5",Text5); 
			}
			catch(Exception e26)
			{
				ba.setLastException(e26);Common.LogImpl("17274576","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT6",Text6); 
			}
			catch(Exception e27)
			{
				ba.setLastException(e27);Common.LogImpl("17274582","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT7",Text7); 
			}
			catch(Exception e28)
			{
				ba.setLastException(e28);Common.LogImpl("17274588","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"TEXT8",Text8); 
			}
			catch(Exception e29)
			{
				ba.setLastException(e29);Common.LogImpl("17274594","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			
			//Note Fields
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"NOTE1",Note1); 
			}
			catch(Exception e210)
			{
				ba.setLastException(e210);Common.LogImpl("17274600","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"NOTE2",Note2); 
			}
			catch(Exception e211)
			{
				ba.setLastException(e211);Common.LogImpl("17274606","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"NOTE3",Note3); 
			}
			catch(Exception e212)
			{
				ba.setLastException(e212);Common.LogImpl("17274612","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_string(RowId,ColumnId,PictureIndex,"NOTE4",Note4); 
			}
			catch(Exception e213)
			{
				ba.setLastException(e213);Common.LogImpl("17274618","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			
			//Date Values
			try{ _updatepicvalue_date(RowId,ColumnId,PictureIndex,"DATE1",Date1); 
			}
			catch(Exception e214)
			{
				ba.setLastException(e214);Common.LogImpl("17274626","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_date(RowId,ColumnId,PictureIndex,"DATE2",Date2); 
			}
			catch(Exception e215)
			{
				ba.setLastException(e215);Common.LogImpl("17274632","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_date(RowId,ColumnId,PictureIndex,"DATE3",Date3); 
			}
			catch(Exception e216)
			{
				ba.setLastException(e216);Common.LogImpl("17274638","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_date(RowId,ColumnId,PictureIndex,"DATE4",Date4); 
			}
			catch(Exception e217)
			{
				ba.setLastException(e217);Common.LogImpl("17274644","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			
			//Decimal Values
			try{ _updatepicvalue_double(RowId,ColumnId,PictureIndex,"DECIMAL1",Decimal1); 
			}
			catch(Exception e218)
			{
				ba.setLastException(e218);Common.LogImpl("17274650","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_double(RowId,ColumnId,PictureIndex,"DECIMAL2",Decimal2); 
			}
			catch(Exception e219)
			{
				ba.setLastException(e219);Common.LogImpl("17274656","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_double(RowId,ColumnId,PictureIndex,"DECIMAL3",Decimal3); 
			}
			catch(Exception e220)
			{
				ba.setLastException(e220);Common.LogImpl("17274662","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
			try{ _updatepicvalue_double(RowId,ColumnId,PictureIndex,"DECIMAL4",Decimal4); 
			}
			catch(Exception e221)
			{
				ba.setLastException(e221);Common.LogImpl("17274668","Error  in importPicture = [" + Common.LastException(ba).getMessage() + "]",0);;
			}
			
		}
		return "";
	}
	/**
	 * Updates the tabvalues for a specific tab,row, column.
	 * @param TabId The Specific Tabid.
	 * @param RowId The Specific Rowid.
	 * @param ColumnId The Specific ColumnId.
	 * @param SortOrder The Specific SortOrder.
	 * @param Column The column name.
	 * @param ValueField The date value.
	 * @return ""
	 * @throws Exception
	 */
	public java.lang.String  _importtabvalue_date(int TabId,int RowId,int ColumnId,int SortOrder,java.lang.String Column,long ValueField) throws Exception{
			dropDownValues.Clear();
			//Params must be added in order of imported fields
			dropDownValues.Add(dataAccess._import_tab_text_value);
			dropDownValues.Add(TabId);
			dropDownValues.Add(RowId);
			dropDownValues.Add(ColumnId);
			dropDownValues.Add(SortOrder);
			dropDownValues.Add(Column);
			// The date travels as text. In the zero case the null-writing statement gets this same
			// list.
			dropDownValues.Add(cleanCaption(Column,BA.NumberToString(ValueField)));
			try
			{
				// A zero date column is written as null
				if (Column.startsWith("DATE") && ValueField==0)
				{
					dataAccess._db_writenullimport_sql(dropDownValues);
				}
				else
				{
					dataAccess._db_update_sql(dropDownValues);
				}
			}
			catch (Exception e49)
			{
				ba.setLastException(e49);Common.LogImpl("18323099","Error  in updateTabValue = [" + Common.LastException(ba).getMessage() + "]",0);
			}	
			return "";
	}
	/**
	 * Updates the tabvalues for a specific tab,row, column.
	 * @param TabId The Specific Tabid.
	 * @param RowId The Specific Rowid.
	 * @param ColumnId The Specific ColumnId.
	 * @param SortOrder The Specific SortOrder.
	 * @param Column The column name.
	 * @param ValueField The decimal value.
	 * @return ""
	 * @throws Exception
	 */
	public java.lang.String  _importtabvalue_double(int TabId,int RowId,int ColumnId,int SortOrder,java.lang.String Column,double ValueField) throws Exception{
		
		dropDownValues.Clear();
		//Params must be added in order of imported fields
		dropDownValues.Add(dataAccess._import_tab_text_value);
		dropDownValues.Add(TabId);
		dropDownValues.Add(RowId);
		dropDownValues.Add(ColumnId);
		dropDownValues.Add(SortOrder);
		dropDownValues.Add(Column);
		// The decimal travels as text, produced by BA.NumberToString.
		dropDownValues.Add(cleanCaption(Column,BA.NumberToString(ValueField)));
		try
		{
			 dataAccess._db_update_sql(dropDownValues);
		} catch (Exception e55) {
			ba.setLastException(e55);Common.LogImpl("18257552","Error  in updateTabValue = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	/**
	 * Updates the tabvalues for a specific tab,row, column.
	 * @param TabId The Specific Tabid.
	 * @param RowId The Specific Rowid.
	 * @param ColumnId The Specific ColumnId.
	 * @param SortOrder The Specific SortOrder.
	 * @param Column The column name.
	 * @param ValueField The text value.
	 * @return ""
	 * @throws Exception
	 */
	public java.lang.String  _importtabvalue_string(int TabId,int RowId,int ColumnId,int SortOrder,java.lang.String Column,java.lang.String ValueField) throws Exception{
		
		dropDownValues.Clear();
		//Params must be added in order of imported fields
		dropDownValues.Add(dataAccess._import_tab_text_value);
		dropDownValues.Add(TabId);
		dropDownValues.Add(RowId);
		dropDownValues.Add(ColumnId);
		dropDownValues.Add(SortOrder);
		dropDownValues.Add(Column);
		// cleanCaption removes single quotes from TEXT values and keeps them in NOTE values.
		dropDownValues.Add(cleanCaption(Column,ValueField));
		try
		{
			 dataAccess._db_update_sql(dropDownValues);
		} 
		catch (Exception e64) {
			ba.setLastException(e64);Common.LogImpl("18192016","Error  in updateTabValue = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	
	/**
	 * Processes a template message item according to its type.
	 * @param TemplateType The type of message being processed.
	 * @param deviceFilePaths The list passed on to the tab value import.
	 * @param payload The message values.
	 * @param cachedOffset The cached offset; values above zero remap the tab id.
	 * @return ""
	 * @throws Exception
	 */

	public String processTemplate(String TemplateType, anywheresoftware.b4a.objects.collections.List deviceFilePaths, String[] payload, int cachedOffset) throws Exception{
		if (TemplateType.equals(TEMPLATETYPE_COLLECTION))
		{
			//Template following contains following vales
			//Index1 -> Destination Collectionid 
			//Index2 -> CollectionName
			//Index3 -> CollectionDescription
			int sourceCollectionId = (int) (Double.parseDouble(payload[0]));
			String collectionName = payload[1];
			String collectionDescription = payload[2];
			//Update the row	
			_updatecol_value(sourceCollectionId, "COLLECTIONNAME", collectionName);
			_updatecol_value(sourceCollectionId, "COLLECTIONDESCRIPTION", collectionDescription);		
		}
		else if (TemplateType.equals(TEMPLATETYPE_TABHEADER))
		{
			//Template values at index 1 and 2 identify the tab entry.
			int sourceTabId = (int) (Double.parseDouble(payload[1]));
			// Index 2 becomes headerId and index 1 becomes detailId. From index 3 on, each value
			// is written as a caption through _updatetabcaption(headerId, detailId, field,
			// caption).
			importTabValues(TemplateType,TAB_ID_NP,ROW_SORTORDER_NP,(int) (Double.parseDouble(payload[2])),ROW_SORTORDER_NP,sourceTabId,3,deviceFilePaths, payload);	
		}                                                                                                        
		
		else if (TemplateType.equals(TEMPLATETYPE_TABVALUES))
		{
			//Template following contains following vales
			//Index1 -> Tabid ~ Source Tabid
			//Index2 -> ColumnId
			//Index3 -> RowId
			//Index4 -> SortOrder
			int 	sourceTabId = (int)(Double.parseDouble(payload[0]));
			int sourceColumnId = (int)(Double.parseDouble(payload[1]));
			// Index 2 holds the collection id, which loadImportedData has already replaced with
			// the id of the collection found by name in this database. Index 3 holds the exported
			// item id, the column exportDataToCSV reads as the item id.
			int destRowId = (int)(Double.parseDouble(payload[2]));
			int sourcePayloadTabId =  (int) (Double.parseDouble(payload[3]));
			int targetTabId;
			//With a cached offset the target is looked up and a new tab id is taken
			if (cachedOffset > TABID_NOCACHE_INDEX)
			{
				// Example: with cachedOffset 100, the next item id when the import began, exported
				// item 7 becomes item 107 for every row of that item. The row id is then taken
				// from _getnexttabfieldvaluesid.
				targetTabId = getCachedOffset(sourcePayloadTabId, cachedOffset);
				//Generate a new tab id
				sourceTabId = dataAccess._getnexttabfieldvaluesid();
			}
			else
			{
				targetTabId = sourcePayloadTabId;
			}
			// In the value writers this becomes TabId = row id, RowId = collection id, ColumnId =
			// new item id and SortOrder = index 1, with values from index 4 on. importCsvFile then
			// gets the collection id, the old item id and the new item id, so the pictures follow
			// the item.
			importTabValues(TemplateType,sourceTabId,ROW_SORTORDER_NP,destRowId,targetTabId,sourceColumnId,4,deviceFilePaths,payload);	
			
			// Import the CSV file for this entry
			importCsvFile(destRowId,sourcePayloadTabId,targetTabId,csvPath,"CSV");
			
			
		}
		else if (TemplateType.equals(TEMPLATETYPE_TABCOMBO))
		{
			//Contains 4 column params
			//1.TabId
			//2.ItemId (Column Id)
			//3.RowId
			//4.SortOrder - this sortorder represents the value to be inserted
			int destTabId = (int) (Double.parseDouble(payload[0]));
			int sourceColumnId = (int) (Double.parseDouble(payload[1]));
			int destRowId = (int) (Double.parseDouble(payload[2]));
			int cbid = (int) (Double.parseDouble(payload[3]));
			
			// The values reach _updateddl_value as tabIndex = index 3, pageIndex = -999, vcolumn =
			// index 1, vparentId = index 2 and vTextRow = index 0.
			importTabValues(TemplateType,destTabId,destRowId,cbid,PIC_INDEX_NP,sourceColumnId,4,deviceFilePaths,payload);	
		}
		
		return "";
	}


    public List getItemsFromResult(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            int itemid = rs.GetInt("ITEMID");
            // The item name comes from a column named "item"; NULL gives "".
            String name = rs.GetString("item"); if (name == null) name="";

            itemlistitem record = new itemlistitem();

            record._initialize(ba);
            record._setitemid(itemid);
            record._setitemname(name);

            ls.Add(record);
        }

        rs.Close();

        return ls;
    }

    public List getLinksFromResult(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            int itemid = rs.GetInt("ITEMID");
            int linkid = rs.GetInt("TABFIELDVALUESID");
            // TEXT1 is stored as the link value and TEXT2 as its relationship text; NULLs become
            // "".
            String linkurl = rs.GetString("TEXT1"); if (linkurl == null) linkurl="";
            String linktxt = rs.GetString("TEXT2"); if (linktxt == null) linktxt="";
            linktxt = linktxt.replace("", "");

            itemlink record = new itemlink();

            record._initialize(ba);
            record._setitemindex(linkid);
            record.setItemId(itemid);
            record._setvalue(linkurl);
            record._setrelationship(linktxt);

            ls.Add(record);
        }

        rs.Close();

        return ls;
    }

    public List getTextCaptionsFromResult(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            // Only TEXT1 to TEXT8 are read, 8 entries per row in field order. Blanks are kept as
            // "skipthiscaption", so an entry's index is its field number minus one.
            cap = objectToString(rs.GetString("TEXT1CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT5CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT6CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT7CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT8CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    public List getNoteCaptionsFromResult(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            // Four entries per row, NOTE1 to NOTE4, with the same placeholder rule.
            cap = objectToString(rs.GetString("NOTE1CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("NOTE2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("NOTE3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("NOTE4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    public List getDecimalCaptionsFromResult(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            // Four entries per row, DECIMAL1 to DECIMAL4, with the same placeholder rule.
            cap = objectToString(rs.GetString("DECIMAL1CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DECIMAL2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DECIMAL3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DECIMAL4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    /**
     * Adds 4 entries per row in DATE1..DATE4 order, with the same placeholder rule. Use
     * loadDateCaptions for fields beyond DATE4 or when blank fields should be left out.
     */
    public List getDateCaptionsFromResult(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            cap = objectToString(rs.GetString("DATE1CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DATE2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DATE3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DATE4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    public List loadDateCaptions(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            // Blank captions are left out, so list positions do not match DATE numbers; each map
            // names its field instead. Example: a blank DATE1 and DATE2 = "Due" give the single
            // map {fieldName DATE2CAPTION, caption Due}.
            cap = objectToString(rs.GetString("DATE1CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE1CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE2CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE2CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE3CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE3CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE4CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE4CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE5CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE5CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE6CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE6CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE7CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE7CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE8CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE8CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE9CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE9CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE10CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE10CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE11CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE11CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE12CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE12CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE13CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE13CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE14CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE14CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE15CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE15CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE16CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE16CAPTION", "caption", cap}).getObject());
            }
        }

        rs.Close();

        return ls;
    }

    /**
     * TEXT4 and TEXT3 are read as integers for the related item id and its collection id, so these
     * text columns must hold integer values in rows given to this method. TEXT1 is stored as the
     * item name, not as a URL.
     */
    public List readRelatedItems(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            int itemid = rs.GetInt("ITEMID");
            int relitemid = rs.GetInt("TEXT4");
            int collectionid = rs.GetInt("TEXT3");
            int linkid = rs.GetInt("TABFIELDVALUESID");
            String linkurl = rs.GetString("TEXT1"); if (linkurl == null) linkurl="";
            String linktxt = rs.GetString("TEXT2"); if (linktxt == null) linktxt="";
            linktxt = linktxt.replace("", "");

            itemlistrelateditem record = new itemlistrelateditem();

            record._initialize(ba);
            record.setLinkId(linkid);
            record.setItemId(itemid);
            record.setRelatedItemId(relitemid);
            record.setCollectionId(collectionid);
            record.setItemName(linkurl);
            record._setrelationship(linktxt);

            ls.Add(record);
        }

        rs.Close();

        return ls;
    }


// Collects the non-empty DECIMAL1..16 captions of every row as {fieldName, caption} maps.
public List  loadDecimalCaptions(anywheresoftware.b4a.sql.SQL.ResultSetWrapper _resultset) throws Exception{
List _decimallist = new anywheresoftware.b4a.objects.collections.List();
_decimallist.Initialize();
while (_resultset.NextRow()) {
// getTabDecimalCaptions uses this when include_id is true. Up to 16 maps per row, in field order.
String _caption = objectToString(_resultset.GetString("DECIMAL1CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL1CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL2CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL2CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL3CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL3CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL4CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL4CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL5CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL5CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL6CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL6CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL7CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL7CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL8CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL8CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL9CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL9CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL10CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL10CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL11CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL11CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL12CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL12CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL13CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL13CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL14CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL14CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL15CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL15CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("DECIMAL16CAPTION"));
if (_caption.trim().length()>0) { 
_decimallist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("DECIMAL16CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
 }
_resultset.Close();
return _decimallist;
}
// Collects the non-empty NOTE1..16 captions of every row as {fieldName, caption} maps.
public List  _buildnotecaptionsdetailed(anywheresoftware.b4a.sql.SQL.ResultSetWrapper _resultset) throws Exception{
List _notelist = new anywheresoftware.b4a.objects.collections.List();
_notelist.Initialize();
while (_resultset.NextRow()) {
// _gettabnotecaptions uses this when _detailed is true. Up to 16 maps per row, in field order.
String _caption = objectToString(_resultset.GetString("NOTE1CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE1CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE2CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE2CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE3CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE3CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE4CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE4CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE5CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE5CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE6CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE6CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE7CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE7CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE8CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE8CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE9CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE9CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE10CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE10CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE11CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE11CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE12CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE12CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE13CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE13CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE14CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE14CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE15CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE15CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
_caption = objectToString(_resultset.GetString("NOTE16CAPTION"));
if (_caption.trim().length()>0) { 
_notelist.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("fieldName"),(Object)("NOTE16CAPTION"),(Object)("caption"),(Object)(_caption)}).getObject()));};
 }
_resultset.Close();
return _notelist;
}

public List  _buildtextcaptionsdetailed(SQL.ResultSetWrapper _textrs) throws Exception{
List _selectedtextfieldslist = null;
String _lowertextcaption = "";
// _gettabtextcaptions uses this when _detailed is true. Up to 32 maps per row, in field order.
_selectedtextfieldslist = new List();
_selectedtextfieldslist.Initialize();
// only non-empty captions are listed, each as a map of field name and caption
while (_textrs.NextRow()) {
_lowertextcaption = objectToString(_textrs.GetString("TEXT1CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
new Map();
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
_textrs.Close();
return _selectedtextfieldslist;
}
public String  cleanCaption(String _myoriginalcaption,String _caption) throws Exception{
// single quotes are stripped from every caption except those of note fields
if (_myoriginalcaption.toLowerCase().startsWith("text") || _myoriginalcaption.toLowerCase().startsWith("note")==anywheresoftware.b4a.keywords.Common.False) { 
// Examples: ("TEXT1", "Bob's") gives "Bobs", ("NOTE2", "Bob's") is kept, and ("DECIMAL1", "2.5")
// is unchanged since it has no quote. The label is lower-cased first, so "note2" also counts as a
// note.
_caption = _caption.replace("'","");
 };
return _caption;
}
/**
 * getTabDateCaptions uses this when include_id is false: 16 strings per row, DATE1 first.
 */
public List  readDateCaptions(SQL.ResultSetWrapper _daters) throws Exception{
List _selecteddatefieldslist = null;
String _lowertextcaption = "";
_selecteddatefieldslist = new List();
_selecteddatefieldslist.Initialize();
// empty captions keep their position as "skipthiscaption"
while (_daters.NextRow()) {
_lowertextcaption = objectToString(_daters.GetString("DATE1CAPTION"));
if (_lowertextcaption.trim().length()>0) { 
_selecteddatefieldslist.Add((Object)(_lowertextcaption));
 }else {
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
_daters.Close();
return _selecteddatefieldslist;
}
/**
 * getTabDecimalCaptions uses this when include_id is false: 16 strings per row, DECIMAL1 first.
 */
public List  readDecimalCaptions(SQL.ResultSetWrapper _daters) throws Exception{
List _iselecteddecimalfieldslist = null;
String _lowertextcaption = "";
_iselecteddecimalfieldslist = new List();
_iselecteddecimalfieldslist.Initialize();
// empty captions keep their position as "skipthiscaption"
while (_daters.NextRow()) {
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
_daters.Close();
return _iselecteddecimalfieldslist;
}
public List  readDdTextValues(SQL.ResultSetWrapper _ddtextrs) throws Exception{
List _selectedddtextfieldsvalueslist = null;
_selectedddtextfieldsvalueslist = new List();
_selectedddtextfieldsvalueslist.Initialize();
while (_ddtextrs.NextRow()) {
// One text per row, with NULL as "".
_selectedddtextfieldsvalueslist.Add((Object)(objectToString(_ddtextrs.GetString("DDTEXTVALUE"))));
 }
;
_ddtextrs.Close();
return _selectedddtextfieldsvalueslist;
}
public List  readDdTextMaps(SQL.ResultSetWrapper _ddtextrs) throws Exception{
List _selectedddtextfieldsvalueslist = null;
Map _ddtextvaluemap = null;
_selectedddtextfieldsvalueslist = new List();
_selectedddtextfieldsvalueslist.Initialize();
while (_ddtextrs.NextRow()) {
_ddtextvaluemap = new Map();
// DDTEXTID is read as text too, so callers get its digits as a String, not a number.
_ddtextvaluemap = Common.createMap(new Object[] {(Object)("DDTEXTID"),(Object)(objectToString(_ddtextrs.GetString("DDTEXTID"))),(Object)("DDTEXTVALUE"),(Object)(objectToString(_ddtextrs.GetString("DDTEXTVALUE")))});
_selectedddtextfieldsvalueslist.Add((Object)(_ddtextvaluemap.getObject()));
 }
;
_ddtextrs.Close();
return _selectedddtextfieldsvalueslist;
}

	// Collects the tidied TEXT11..TEXT20 values of every row, with TEXT10 first when requested.
	public List loadTextRecords(SQL.ResultSetWrapper rs,boolean includeText10) throws Exception{
List l = null;
l = new List();
l.Initialize();
while (rs.NextRow()) {
if (includeText10) { 
// TEXT10 leads only when asked for, which shifts every later label up by one index.
l.Add(objectToString(rs.GetString("TEXT10")));};
l.Add(objectToString(rs.GetString("TEXT11")));
l.Add(objectToString(rs.GetString("TEXT12")));
l.Add(objectToString(rs.GetString("TEXT13")));
l.Add(objectToString(rs.GetString("TEXT14")));
l.Add(objectToString(rs.GetString("TEXT15")));
l.Add(objectToString(rs.GetString("TEXT16")));
l.Add(objectToString(rs.GetString("TEXT17")));
l.Add(objectToString(rs.GetString("TEXT18")));
l.Add(objectToString(rs.GetString("TEXT19")));
l.Add(objectToString(rs.GetString("TEXT20")));
 }
;
rs.Close();
return l;
}
// Blank captions are stored as "skipthiscaption" so that list positions stay aligned with the columns.
public List _buildnotecaptions(SQL.ResultSetWrapper rs) throws Exception{
List l = null;
l = new List();
l.Initialize();
while (rs.NextRow()) {
// _gettabnotecaptions uses this when _detailed is false: 16 entries per row, NOTE1 at index 0.
String n = objectToString(rs.GetString("NOTE1CAPTION"));
// Whitespace-only captions also count as blank. Only the test trims, so a non-blank caption is
// stored exactly as objectToString returned it.
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE2CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE3CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE4CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE5CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE6CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE7CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE8CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE9CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE10CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE11CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE12CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE13CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE14CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE15CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("NOTE16CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
 }
;
rs.Close();
return l;
}
public List _buildtextcaptions(SQL.ResultSetWrapper rs) throws Exception{
List l = null;
l = new List();
l.Initialize();
while (rs.NextRow()) {
// _gettabtextcaptions uses this when _detailed is false: 32 entries per row, TEXT1 at index 0.
String n = objectToString(rs.GetString("TEXT1CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT2CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT3CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT4CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT5CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT6CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT7CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT8CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT9CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT10CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT11CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT12CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT13CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT14CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT15CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT16CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT17CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT18CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT19CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT20CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT21CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT22CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT23CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT24CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT25CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT26CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT27CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT28CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT29CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT30CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT31CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
n = objectToString(rs.GetString("TEXT32CAPTION"));
if (n.trim().length()>0) { 
l.Add((Object)(n));}else {
l.Add((Object)("skipthiscaption"));};
 }
;
rs.Close();
return l;
}
// dataType: 0 = text (32 captions), 1 = decimal, 2 = date, 3 = note (16 captions each).
public List _buildcaptionsbytype(int templateIndex,int dataType,SQL.ResultSetWrapper rs) throws Exception{
List l = null;
l = new List();
l.Initialize();
while (rs.NextRow()) {
switch (dataType) {
case 0: {
 for (int captionIndex = 1 ; captionIndex <= 32 ; captionIndex++) {
// Example: templateIndex 5, dataType 2 and one row give 16 items keyed DATE1CAPTION to
// DATE16CAPTION, each with index 5 and the caption text or "".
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
// A tab with no TABTEMPLATE row gives this type's captions blank; saving one inserts the row.
if (l.getSize() == 0 && dataType >= 0 && dataType <= 3) {
 for (int captionIndex = 1 ; captionIndex <= (dataType == 0 ? 32 : 16) ; captionIndex++) {
templatelistitem item = new templatelistitem();
item._initialize(ba);
item._setindex(templateIndex);
// The prefix is picked by dataType from the same order as the switch: TEXT, DECIMAL, DATE, NOTE.
item._setkey(new String[] {"TEXT","DECIMAL","DATE","NOTE"}[dataType]+BA.NumberToString(captionIndex)+"CAPTION");
l.Add((Object)(item));
 }
}
// Closed in every case, including when no row was read.
rs.Close();
return l;
}
// Copies the Exports and Pictures folders from the default external directory to the internal one.
public boolean _migratetointernal() throws Exception{
try {
if (File.Exists(File.getDirDefaultExternal(),"Exports")) {
// _copydirectory logs and absorbs its own errors, so a failed file copy still ends in true. false
// comes only from an exception thrown in this method itself.
_copydirectory(File.Combine(File.getDirDefaultExternal(),"Exports"),File.Combine(File.getDirInternal(),"Exports"));
 };
if (File.Exists(File.getDirDefaultExternal(),"Pictures")) {
_copydirectory(File.Combine(File.getDirDefaultExternal(),"Pictures"),File.Combine(File.getDirInternal(),"Pictures"));
 };
return true;
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("12883599","Failure to migrate B4A data from external to internal.  Error was ["+BA.ObjectToString(Common.LastException(ba))+"]",0);
return false;
 }
}
// Writes the dynamic report as HTML to the shared folder and offers it to other apps.
public String _sharereportashtml(B4XViewWrapper view,String filter1,String filter2,String filter3,String filter4,String filter5,int reportType) throws Exception{
// The five filters and reportType reach _getdynamicreporthtml as filterId, operator1, value1,
// operator2, value2 and collectionId.
String htmlOut = _getdynamicreporthtml(filter1,filter2,filter3,filter4,filter5,reportType);
// Every share method writes the same file name, so each share replaces the previous report file.
File.WriteString(_provider._sharedfolder,"dynamicReport.html",htmlOut);
IntentWrapper senderFilter = new IntentWrapper();
senderFilter.Initialize("android.intent.action.SEND","");
senderFilter.SetType("text/html");
senderFilter.PutExtra("android.intent.extra.STREAM",_provider._getfileuri("dynamicReport.html"));
// 1 = FLAG_GRANT_READ_URI_PERMISSION
senderFilter.setFlags(1);
// Opens the system send chooser. The grant flag lets the receiving app read the provider URI.
Common.StartActivity(ba,senderFilter.getObject());
return "";
}


    // Writes the page report to the shared folder, offers it to other apps and opens it in the browser.
    public String _sharepagereport(B4XViewWrapper view, int headerId, int pageId, int tabId, String filter)
            throws Exception {
        // headerId, pageId, tabId and filter become intCollId, itemId, pageId and sectionsList.
        String html = getPageReportAsHTML(headerId, pageId, tabId, filter);
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        // Two activities are started: first the send chooser with the file, then a browser on the
        // same provider URI.
        Common.StartActivity(ba, intent.getObject());
        new Phone.PhoneIntents();
        String url = BA.ObjectToString(_provider._getfileuri("dynamicReport.html"));
        Common.LogImpl("112910638", "report url = [" + url + "]", 0);
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(url));
        return "";
    }

    // Writes the report to the shared folder, offers it to other apps and opens it in the browser.
    public String _sharereport(B4XViewWrapper view, int headerId, String section, String caption, String filter)
            throws Exception {
        // headerId, section, caption and filter become intCollId, values, labels and filter.
        String html = getItemsReportAsHTML(headerId, section, caption, filter);
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        Common.StartActivity(ba, intent.getObject());
        new Phone.PhoneIntents();
        String url = BA.ObjectToString(_provider._getfileuri("dynamicReport.html"));
        Common.LogImpl("112845096", "report url = [" + url + "]", 0);
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(url));
        return "";
    }

    // Writes the item's data sheet (NOTE5 of the description tab) to the shared folder, offers it to other apps and opens it in the browser.
    public String _shareitemreport(B4XViewWrapper view, int headerId, int pageId, int tabId, String filter)
            throws Exception {
        // headerId, pageId, tabId and filter become pageIndex, pageLength, collectionId and
        // searchPhrase.
        String html = getPageReportHtml(headerId, pageId, tabId, filter);
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        Common.StartActivity(ba, intent.getObject());
        new Phone.PhoneIntents();
        String url = BA.ObjectToString(_provider._getfileuri("dynamicReport.html"));
        Common.LogImpl("112714031", "report url = [" + url + "]", 0);
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(url));
        return "";
    }

    // Writes the tab report to the shared folder and offers it to other apps.
    public String _sharetabreport(B4XViewWrapper view, int headerId, int pageId, int tabId, String filter)
            throws Exception {
        // headerId, pageId, tabId and filter become intCollId, itemId, pageId and sectionsList.
        // Unlike the two share methods above, this one does not open the browser.
        String html = getPicPageReportAsHTML(headerId, pageId, tabId, filter);
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        Common.StartActivity(ba, intent.getObject());
        return "";
    }

    // Stores the imported values, starting at startIndex, according to the page type and each field's type.
    public String importTabValues(String pageType, int templateId, int tabTemplateId, int headerId, int tabId,
            int detailId, int startIndex, List fields, String[] values) throws Exception {
        // Walks values from startIndex to the end, pairing each value with the field name at the
        // same index in fields, so fields must be at least as long as values.
        int last = values.length - 1;
        while (true) {
            String caption = "";
            if (startIndex > last) {
                return "";
            }
            String field = BA.ObjectToString(fields.Get(startIndex));
            String value = values[startIndex];
            // pageType is compared against the literal table names, the same strings as the
            // TEMPLATETYPE constants.
            if (pageType.equals("TABTEMPLATE")) {
                String converted = objectToString(value);
                if (converted.length() != 0) {
                    caption = converted;
                }
                _updatetabcaption(headerId, detailId, field, caption);
            } else if (pageType.equals("COMBO")) {
                String converted = objectToString(value);
                // COMBO values go to _updateddl_value as tabIndex = headerId, pageIndex = -999,
                // vcolumn = detailId, vparentId = tabTemplateId and vTextRow = templateId.
                _updateddl_value(headerId, -999, detailId, tabTemplateId, templateId, field,
                        converted.length() == 0 ? "" : converted);
            } else if (!field.startsWith("TEXT") && !field.startsWith("NOTE")) {
                if (field.startsWith("DECIMAL")) {
                    // An empty decimal or date becomes "0". For a date, that zero then writes null
                    // through _importtabvalue_date.
                    if (value.length() == 0) {
                        value = BA.NumberToString(0);
                    }
                    _importtabvalue_double(templateId, headerId, tabId, detailId, field, Double.parseDouble(value));
                } else if (field.startsWith("DATE")) {
                    if (value.length() == 0) {
                        value = BA.NumberToString(0);
                    }
                    // Parsed as a double first, so "1.5E12" is accepted and gives 1500000000000.
                    _importtabvalue_date(templateId, headerId, tabId, detailId, field,
                            (long) Double.parseDouble(value));
                }
            } else {
                String converted = objectToString(value);
                _importtabvalue_string(templateId, headerId, tabId, detailId, field,
                        converted.length() == 0 ? "" : converted);
            }
            // Example: startIndex 4 with 10 values writes indexes 4 to 9 and returns "" once
            // startIndex reaches 10.
            startIndex++;
        }
    }

    public double objectToDouble(Object obj) throws Exception {
        if (obj == null) {
            return 0.0;
        }
        // null gives 0.0, the same as a stored zero, so callers cannot tell the two apart.
        return BA.ObjectToNumber(obj);
    }

    public int _objecttoint(Object obj) throws Exception {
        if (obj == null) {
            return 0;
        }
        return (int) BA.ObjectToNumber(obj);
    }

    public long objectToLong(Object obj) throws Exception {
        if (obj == null) {
            return 0L;
        }
        return BA.ObjectToLongNumber(obj);
    }

    public String objectToString(Object obj) throws Exception {
        if (obj == null) {
            return "";
        }
        return BA.ObjectToString(obj);
    }

    // An initialized, empty list for a getter whose query failed.
    private List emptyList() {
        List l = new List();
        l.Initialize();
        return l;
    }

    public int _selectcomboboxindex(int headerId, int tabId, b4xcombobox combo, int fieldId, String value)
            throws Exception {
        // -1 means the value is not in the combo box yet.
        int index = combo._indexof(value);
        if (index == -1) {
            // Value not listed yet: add it, reload the items and look it up again
            try {
                addToDropDownList(headerId, tabId, fieldId, value);
                // The list is read back with the same three ids that addToDropDownList stored the
                // value under.
                combo._setitems(_gettabdropdownvalues(headerId, tabId, fieldId));
                index = combo._indexof(value);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("16160411",
                        "Error  in SelectComboBoxIndex = [" + Common.LastException(ba).getMessage() + "]", 0);
            }
        }
        // -1 if the value is still missing after the reload or the reload failed.
        return index;
    }

    public String _set_holdidtextvalue(String value) throws Exception {
        holdIdText = value;
        return "";
    }

// Brings the stored database up to the current schema version, one version step at a time.
public String  _upgradedatabaseschema() throws Exception{
String _adbversion = "";
// The version is the text _getreporttitle reads. Each block below runs only for its exact version
// string and ends with a version update.
_adbversion = _getreporttitle();
Common.LogImpl("13080197","Info: Starting Database Version = ["+_adbversion+"]",0);
// For "3.0" and "3.1", the version update receives the pair "3.1", "0.4" and then the pair "3.0",
// "".
if (((_adbversion).equals("3.1")) || ((_adbversion).equals("3.0"))) { 
try { 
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
// Passing "0" for a DATE column takes the null-writing branch of _updatetabtextvalue, so these
// calls clear the stored dates.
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
// Re-read after each block. When a block leaves the next version string in place, the following
// block runs in the same call.
_adbversion = _getreporttitle();
if (((_adbversion).equals("0.4"))) { 
try { 
_dbaccess.Clear();
// Labels TEXT10 to TEXT20 get default tab names, one update per label, each failure logged on its
// own.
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
// The last step of this block sends the version pair "0.4", "0.5".
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e190) {
			ba.setLastException(e190);
Common.LogImpl("13080415","Error in systemDbUpdates TEXT5"+BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
_adbversion = _getreporttitle();
if (((_adbversion).equals("0.5"))) { 
try { 
// vcolumn 7 gets TABID 8 before vcolumn 6 gets TABID 7.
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
new List().Initialize();
// With true, index 6 is TEXT16 and index 9 is TEXT19, so the four reads below take the labels
// TEXT16 to TEXT19.
List _tabs = _gettablabels(true);
String _tab20 = BA.ObjectToString(_tabs.Get((int) (9)));
String _tab19 = BA.ObjectToString(_tabs.Get((int) (8)));
String _tab18 = BA.ObjectToString(_tabs.Get((int) (7)));
String _tab17 = BA.ObjectToString(_tabs.Get((int) (6)));
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._update_tab_label));
_dbaccess.Add((Object)("TEXT20"));
// Each label moves up one slot: the old TEXT19 goes to TEXT20, TEXT18 to TEXT19, TEXT17 to TEXT18
// and TEXT16 to TEXT17. All four were read before the first write, and TEXT16 then becomes
// "Related".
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
_adbversion = _getreporttitle();
if (((_adbversion).equals("0.6"))) { 
{
final int step308 = 1;
final int limit308 = (int) (14);
// Runs for ids 1 to 14 inclusive, 14 iterations. Each call is _updatetabcaption(id, tab, field,
// caption) and catches and logs its own errors.
for (int _i = (int) (1) ; (step308 > 0 && _i <= limit308) || (step308 < 0 && _i >= limit308); _i = ((int)(0 + _i + step308)) ) {
_updatetabcaption(_i,dateTabA,"DATE1CAPTION","Date");
_updatetabcaption(_i,dateTabB,"DATE1CAPTION","Date");
_updatetabcaption(_i,dateTabA,"DECIMAL1CAPTION","Amount");
_updatetabcaption(_i,dateTabB,"DECIMAL1CAPTION","Amount");
 }
};
{
final int step308 = 1;
final int limit308 = (int) (14);
for (int _i = (int) (1) ; (step308 > 0 && _i <= limit308) || (step308 < 0 && _i >= limit308); _i = ((int)(0 + _i + step308)) ) {
// The same 14 ids get the captions of the first event tab, id 7.
_updatetabcaption(_i,eventTabA,"TEXT1CAPTION","Operation");
_updatetabcaption(_i,eventTabA,"TEXT2CAPTION","Completed Units");
_updatetabcaption(_i,eventTabA,"TEXT3CAPTION","Next Due Units");
_updatetabcaption(_i,eventTabA,"TEXT4CAPTION","Completed Increment");
_updatetabcaption(_i,eventTabA,"TEXT5CAPTION","Next Due Increment");
_updatetabcaption(_i,eventTabA,"DATE1CAPTION","Completion Date");
_updatetabcaption(_i,eventTabA,"DATE2CAPTION","Next Due Date");
_updatetabcaption(_i,eventTabA,"DECIMAL1CAPTION","Completion Cost");
_updatetabcaption(_i,eventTabA,"NOTE1CAPTION","Description");
_updatetabcaption(_i,eventTabA,"NOTE2CAPTION","Notes");
_updatetabcaption(_i,eventTabA,"NOTE3CAPTION","Completed By");
_updatetabcaption(_i,eventTabA,"NOTE5CAPTION","Location");
 }
};
{
final int step334 = 1;
final int limit334 = (int) (14);
for (int _i = (int) (1) ; (step334 > 0 && _i <= limit334) || (step334 < 0 && _i >= limit334); _i = ((int)(0 + _i + step334)) ) {
// And of the second event tab, id 8.
_updatetabcaption(_i,eventTabB,"TEXT1CAPTION","Event");
_updatetabcaption(_i,eventTabB,"DATE1CAPTION","Date");
_updatetabcaption(_i,eventTabB,"DECIMAL1CAPTION","Cost");
_updatetabcaption(_i,eventTabB,"NOTE1CAPTION","Description");
_updatetabcaption(_i,eventTabB,"NOTE2CAPTION","Results");
_updatetabcaption(_i,eventTabB,"NOTE3CAPTION","Helpers");
_updatetabcaption(_i,eventTabB,"NOTE5CAPTION","Location");
 }
};
// Sets TEXT1 to "Show" on the second event tab for ids 1, 1, and stores "Show" as a drop-down
// value under the same ids.
_updatetabtextvalue((int) (1),(int) (1),(int) (eventTabB),"TEXT1","Show");
_updateddl_value((int) (1),(int) (1),(int) (eventTabB),(int) (1),(int) (-999),"DDTEXTVALUE","Show");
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
// Compares against the version read before the 0.6 block. Any database not already at "2.0.1" gets
// zero dates replaced with NULL and the version set to "2.0.1". The replace call has no try, so
// its failure reaches the caller.
if (Common.Not((_adbversion).equals("2.0.1"))) { 
_dataaccess._db_replacedate0withnull_sql();
try { 
_dbaccess.Clear();
_dbaccess.Add((Object)(_dataaccess._set_db_version));
_dbaccess.Add((Object)("2.0.1"));
_dataaccess._db_update_sql(_dbaccess);
 } 
       catch (Exception e404) {
			ba.setLastException(e404);
Common.LogImpl("13080613","Error in systemDbUpdates SET_DB_VERSION"+BA.ObjectToString(Common.LastException(ba)),0);
 };
Common.LogImpl("13080619","Info: Current Database Version = ["+_getreporttitle()+"]",0);
 };
return "";
}

  
    public String dateColumnName(int vtab, int col) throws Exception{ 
        // Type 3 has four date columns and every other type sixteen; an out-of-range column gives
        // "". Example: (3, 5) gives "" and (1, 5) gives "DATE5".
        if (vtab != 3) {
            switch (col) {
            	case 1:
            		return "DATE1";
            	case 2:
            		return "DATE2";
            	case 3:
            		return "DATE3";
            	case 4:
            		return "DATE4";
            	case 5:
            		return "DATE5";     
            	case 6:
            		return "DATE6";
            	case 7:
            		return "DATE7";
            	case 8:
            		return "DATE8";
            	case 9:
            		return "DATE9";
            	case 10:
            		return "DATE10";     
            	case 11:
            		return "DATE11";
            	case 12:
            		return "DATE12";
            	case 13:
            		return "DATE13";
            	case 14:
            		return "DATE14";
            	case 15:
            		return "DATE15";
            	case 16:
            		return "DATE16";
            		
            }           
        } else {
            switch (col){
            	case 1:
            		return "DATE1";
            	case 2:
            		return "DATE2";
            	case 3:
            		return "DATE3";
            	case 4:
            		return "DATE4";  
            }
        }
        return "";
    }

    public String _updatecol_value(int collectionIndex, String vLabel, String caption) throws Exception{
        dropDownValues.Clear();
        // Parameters: query id, collection id, column label, value. processTemplate sends
        // COLLECTIONNAME and COLLECTIONDESCRIPTION here.
        dropDownValues.Add((Object)(dataAccess._update_collection_value));
        dropDownValues.Add((Object)(collectionIndex));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
        try {
            dataAccess._db_update_sql(dropDownValues);
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18650763","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return "";
    }

    public String _updatetabcaption(int tabIndex, int pageIndex, String vLabel, String caption) throws Exception{
        dropDownValues.Clear();     
        dropDownValues.Add((Object)(dataAccess._update_tab_caption));
        dropDownValues.Add((Object)(tabIndex));
        // Parameters: query id, tab index, 1, page index, label, caption.
        dropDownValues.Add((Object)(1));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
        
        try {
            dataAccess._db_update_sql(dropDownValues);
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("17864335","Error  in updateTabCaption = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return "";
    }
    
    public String _savelabel(String vLabel, String caption) throws Exception{
        //do system default (label) value update here
        try {
            dropDownValues.Clear();     
            dropDownValues.Add((Object)(dataAccess._update_tab_label));
            dropDownValues.Add((Object)(vLabel));
            // Example: ("TEXT17", "Events") sends the same query id and argument shape the schema
            // upgrade uses for tab labels.
            dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
            dataAccess._db_update_sql(dropDownValues);
        
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("17798794","Error in systemDbUpdates Tab Label"+BA.ObjectToString(Common.LastException(ba)),0);
        }
        return "";
    }  
    
        
    public String _updatetabtextvalue(int tabIndex, int pageIndex, int vcolumn, String vLabel, String caption) throws Exception{
        //do system default (text) value update here
        dropDownValues.Clear();             
        dropDownValues.Add((Object)(dataAccess._update_tab_text_value));
        dropDownValues.Add((Object)(tabIndex));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
        try {
            // Example: ("DATE1", "0") writes null, while ("DATE1", "1700") and ("TEXT1", "0") go
            // through the normal update.
            if ((vLabel.startsWith("DATE")) && (caption.equals(BA.NumberToString(0)))) {//When removing the current date, make the column null
                dataAccess._db_writenull_sql(dropDownValues);
            } else {
                dataAccess._db_update_sql(dropDownValues);
            }
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18060954","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return "";
    }
     
    public String updateTabTextMultValue(int tabIndex, int pageIndex, int vcolumn, int drop_down_num, String vLabel, String caption) throws Exception{
        //do system default (text) value update here
        dropDownValues.Clear();         
        dropDownValues.Add((Object)(dataAccess._update_tab_text_mult_value));
        dropDownValues.Add((Object)(tabIndex));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        // drop_down_num sits between the column and the label. _insertvalue passes a new
        // TABFIELDVALUESID in this slot.
        dropDownValues.Add((Object)(drop_down_num));       
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
        try {
            if ((vLabel.startsWith("DATE")) && (caption.equals(BA.NumberToString(0)))) {//When removing the current date, make the column null
                // The zero-date case uses the multi-record null writer, not the one
                // _updatetabtextvalue calls.
                dataAccess._db_writenullmulti_sql(dropDownValues);
            } else {
                dataAccess._db_update_sql(dropDownValues);
            }
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18126491","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        
        return "";
    } 

    // Adds a record to a multi-record tab (a link, a related item) with one column set and returns
    // its TABFIELDVALUESID: the multi-record update inserts the row when no row has that id yet.
    public int _insertvalue(int collectionId, int itemId, int tabId, String column, String value) throws Exception{
        int newId = dataAccess._getnexttabfieldvaluesid();
        updateTabTextMultValue(collectionId, itemId, tabId, newId, column, value);
        return newId;
    }
    
    
    // The picture page's column of field n of a kind ("TEXT", "DECIMAL", "DATE", "NOTE").
    public String getFieldName(String kind, int n) throws Exception {
        return kind + BA.NumberToString(n);
    }

    public String _updatepicvalue_string(int tabIndex, int pageIndex, int vcolumn, String vLabel, String caption) throws Exception{
        dropDownValues.Clear();

        // Parameters: update query id, then tabIndex, pageIndex, vcolumn, label and value.
        // importPicture passes RowId, ColumnId and the picture index as the three ids.
        dropDownValues.Add((Object)(dataAccess._update_pic));
        dropDownValues.Add((Object)(tabIndex));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));         //text field
        try {
            dataAccess._db_update_sql(dropDownValues);
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18388623","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return "";
    } 
    
    public String _updateddl_value(int tabIndex, int pageIndex, int vcolumn, int vparentId, int vTextRow, String vLabel, String caption) throws Exception{
        dropDownValues.Clear();
        // Parameters in order: tab, page, column, parent id, text row, label, value.
        dropDownValues.Add((Object)(dataAccess._update_drop_down_value));
        dropDownValues.Add((Object)(tabIndex));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        dropDownValues.Add((Object)(vparentId));
        dropDownValues.Add((Object)(vTextRow));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption))); //drop down (and strings)
        try {
            dataAccess._db_update_sql(dropDownValues);
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18585233","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return "";
    }

    public String _updateitemcollection_id(int itemId, int collectionId) throws Exception{
        dropDownValues.Clear();
        // Parameters: item id, then collection id.
        dropDownValues.Add((Object)(dataAccess._update_item_collection_id));
        dropDownValues.Add((Object)(itemId));
        dropDownValues.Add((Object)(collectionId));
        try {
            dataAccess._db_update_sql(dropDownValues);
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18716299","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return "";
    }
    

    /*
    function _updatepicvalue_double
     * Action         - register the change to the non string picture value
    */
    public String _updatepicvalue_double(int vtab, int pageIndex, int vcolumn, String vLabel, double caption) throws Exception{
        dropDownValues.Clear();
                    
        dropDownValues.Add((Object)(dataAccess._update_pic));
        dropDownValues.Add((Object)(vtab));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        dropDownValues.Add((Object)(vLabel));
        // The number travels as text, produced by BA.NumberToString.
        dropDownValues.Add((Object)(cleanCaption(vLabel,BA.NumberToString(caption))));      //text field
        try {
            dataAccess._db_update_sql(dropDownValues);
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18454159","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        
        return "";
    } 
    
    
    public String _updatepicvalue_date(int vtab, int pageIndex, int vcolumn, String vLabel, long caption) throws Exception{
        dropDownValues.Clear();
        dropDownValues.Add((Object)(dataAccess._update_pic));
        dropDownValues.Add((Object)(vtab));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,BA.NumberToString(caption))));//text field
        try {
            // Zero dates take the picture null writer instead of the update.
            if ((vLabel.startsWith("DATE")) && caption == 0) {//When removing the current date, make the column null
                dataAccess._db_writenullpic_sql(dropDownValues);
            } else {
                dataAccess._db_update_sql(dropDownValues);
            }
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("18519706","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0); 
            
        }
        return "";
    } 
    
   
    // Parses the string fields of one picture row and passes them on for import
    public String _updatetabvalue_list(String[] v) throws Exception {
    		// The row needs 25 columns in pictures-CSV order. Columns 0 to 2 are ids, 3 the path,
    		// and 4, exported from pictureBlobId, arrives as SortOrder. Columns 5 to 16 are texts
    		// and notes, 17 to 20 dates and 21 to 24 decimals; numbers are parsed with
    		// Double.parseDouble before the cast.
    		importPicture((int) Double.parseDouble(v[0]), (int) Double.parseDouble(v[1]),
    				  (int) Double.parseDouble(v[2]),
    				  processCommon._getfilename(v[3]),
    				  (int) Double.parseDouble(v[4]),
    				  objectToString(v[5]),
    				  objectToString(v[6]),
    				  objectToString(v[7]),
    				  objectToString(v[8]),
    				  objectToString(v[9]),
    				  objectToString(v[10]),
    				  objectToString(v[11]),
    				  objectToString(v[12]),
    				  objectToString(v[13]),
    				  objectToString(v[14]),
    				  objectToString(v[15]),
    				  objectToString(v[16]),
    				(long) Double.parseDouble(v[17]), (long) Double.parseDouble(v[18]), (long) Double.parseDouble(v[19]),
    				(long) Double.parseDouble(v[20]), Double.parseDouble(v[21]), Double.parseDouble(v[22]),
    				Double.parseDouble(v[23]), Double.parseDouble(v[24])
               );
    	return "";
    			 
    }

	@Override
	public Object callSub(String method, Object sender, Object[] args) throws Exception {
		// Records the sender, then reports every name as not found.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
        
	
	/**
	 * The resumable subs wait for this event with WaitFor; this handler does nothing itself. The
	 * same holds for the two handlers below.
	 */
	public void _complete(boolean Success) throws Exception{
	}

	public void _storage_externalfolderavailable() throws Exception{	
	}
	  

	public void _msgbox_result(int Result) throws Exception {
	}

// Aspect type 3 only has eight text fields; every other type has thirty-two.
public String  getTextLabel(int _aspecttypeid,int _textfield) throws Exception{
		// Example: (3, 9) gives "" and (1, 9) gives "TEXT9".
		if (_aspecttypeid != 3) {
			switch (_textfield) {
			case  1: return "TEXT1";
			case  2: return "TEXT2";
			case  3: return "TEXT3";
			case  4: return "TEXT4";
			case  5: return "TEXT5";
			case  6: return "TEXT6";
			case  7: return "TEXT7";
			case  8: return "TEXT8";
			case  9: return "TEXT9";
			case  10: return "TEXT10";
			case  11: return "TEXT11";
			case  12: return "TEXT12";
			case  13: return "TEXT13";
			case  14: return "TEXT14";
			case  15: return "TEXT15";
			case  16: return "TEXT16";
			case  17: return "TEXT17";
			case  18: return "TEXT18";
			case  19: return "TEXT19";
			case  20: return "TEXT20";
			case  21: return "TEXT21";
			case  22: return "TEXT22";
			case  23: return "TEXT23";
			case  24: return "TEXT24";
			case  25: return "TEXT25";
			case  26: return "TEXT26";
			case  27: return "TEXT27";
			case  28: return "TEXT28";
			case  29: return "TEXT29";
			case  30: return "TEXT30";
			case  31: return "TEXT31";
			case  32: return "TEXT32";
			default: return "";
		}
		}
			switch (_textfield) {
			case  1: return "TEXT1";
			case  2: return "TEXT2";
			case  3: return "TEXT3";
			case  4: return "TEXT4";
			case  5: return "TEXT5";
			case  6: return "TEXT6";
			case  7: return "TEXT7";
			case  8: return "TEXT8";
			default: return "";
		}
	}
// Aspect type 3 only has four decimal fields; every other type has sixteen.
public String  getDecimalLabel(int _aspecttypeid,int _decimalfield) throws Exception{
		if (_aspecttypeid != 3) {
			switch (_decimalfield) {
			case  1: return "DECIMAL1";
			case  2: return "DECIMAL2";
			case  3: return "DECIMAL3";
			case  4: return "DECIMAL4";
			case  5: return "DECIMAL5";
			case  6: return "DECIMAL6";
			case  7: return "DECIMAL7";
			case  8: return "DECIMAL8";
			case  9: return "DECIMAL9";
			case  10: return "DECIMAL10";
			case  11: return "DECIMAL11";
			case  12: return "DECIMAL12";
			case  13: return "DECIMAL13";
			case  14: return "DECIMAL14";
			case  15: return "DECIMAL15";
			case  16: return "DECIMAL16";
			default: return "";
		}
		}
			switch (_decimalfield) {
			case  1: return "DECIMAL1";
			case  2: return "DECIMAL2";
			case  3: return "DECIMAL3";
			case  4: return "DECIMAL4";
			default: return "";
		}
	}
// Aspect type 3 only has four note fields; every other type has sixteen.
public String  getNoteLabel(int _aspecttypeid,int _notefield) throws Exception{
		if (_aspecttypeid != 3) {
			switch (_notefield) {
			case  1: return "NOTE1";
			case  2: return "NOTE2";
			case  3: return "NOTE3";
			case  4: return "NOTE4";
			case  5: return "NOTE5";
			case  6: return "NOTE6";
			case  7: return "NOTE7";
			case  8: return "NOTE8";
			case  9: return "NOTE9";
			case  10: return "NOTE10";
			case  11: return "NOTE11";
			case  12: return "NOTE12";
			case  13: return "NOTE13";
			case  14: return "NOTE14";
			case  15: return "NOTE15";
			case  16: return "NOTE16";
			default: return "";
		}
		}
			switch (_notefield) {
			case  1: return "NOTE1";
			case  2: return "NOTE2";
			case  3: return "NOTE3";
			case  4: return "NOTE4";
			default: return "";
		}
	}
public long  normalizeLong(long _testvalue) throws Exception{
		if (_testvalue==0) {
return 0;}
else {
return _testvalue;}
	}
// Maps a width (at least minWidth) to a layout tier: 10, 20, 30 or 40.
public int  getWidthTier(int _viewwidth,int _minwidth) throws Exception{
		int _tier = 0;
		_tier = _viewwidth;
// Example: width 700 with minimum 300 gives 20. Width 200 with minimum 650 is raised to 650 and
// also gives 20. Width 1200 gives 40.
if (_tier<=_minwidth) { 
_tier = _minwidth;}
if (_tier<610) { 
return 10;
 }else if(_tier>=610 && _tier<760) { 
return 20;
 }else if(_tier>=760 && _tier<1000) { 
return 30;
 }else {
return 40;
 }
	}

	public String  _deletecollection(int _id_collection) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add((Object)(_dataaccess._del_collection));
		_sqlparams.Add((Object)(_id_collection));
		int _i = 0;
		try {
			// A failed delete is logged, and the cascade below still runs.
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e7) {
			ba.setLastException(e7);
			Common.LogImpl("18781836","Error  in deleteCollection = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		// Order: the collection row, then its tab templates, then each item's tab text values.
		_deletetabtemplaterecords(_id_collection);
		// The second argument is the TYPE_ITEM field, not the _id_collection parameter.
		BA.IterableList _tabs = getItemList(_id_collection,TYPE_ITEM,"ASC");
		int limit1 = _tabs.getSize();
		for (;  _i < limit1; _i = _i + 1) {
			// Each item's values are deleted by collection id and item id.
			_deletetabtextvalues(_id_collection,((itemlistitem)_tabs.Get(_i))._getitemid());
		}
		return "";
	}
	public String  _deletedropdownvalue(int _id) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add((Object)(_dataaccess._delete_drop_down_value));
		_sqlparams.Add((Object)(_id));
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e7) {
			ba.setLastException(e7);
			Common.LogImpl("19240588","Error  in deleteItem = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	public String  _deletedirectory(String _folder) throws Exception{
		String _file = "";
		// Recurses into each subfolder before deleting it, because File.Delete removes only an
		// empty folder. The folder passed in is emptied but kept.
		final BA.IterableList group3 = Common.File.ListFiles(_folder);
		final int groupLen3 = group3.getSize()
		;
		int index3 = 0;
		;
		for (; index3 < groupLen3;index3++){
			_file = BA.ObjectToString(group3.Get(index3));
			if (Common.File.IsDirectory(_folder,_file)) {
				_deletedirectory(Common.File.Combine(_folder,_file));
			}
			Common.File.Delete(_folder,_file);
		}
;
		return "";
	}
	public String  _deletetabtextvalues(int _id_collection,int _id_tab) throws Exception{
		_sqlparams.Clear();
		// Parameters: collection id, tab id.
		_sqlparams.Add((Object)(_dataaccess._del_tab_text_values));
		_sqlparams.Add((Object)(_id_collection));
		_sqlparams.Add((Object)(_id_tab));
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e8) {
			ba.setLastException(e8);
			Common.LogImpl("18912909","Error  in deleteItem = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	public String  _deletetabmultivalue(int _id_tab) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add((Object)(_dataaccess._del_tab_multi_value));
		_sqlparams.Add((Object)(_id_tab));
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e7) {
			ba.setLastException(e7);
			Common.LogImpl("18978443","Error  in deleteItem = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	// Adds a record of a multi-record tab (maintenance, events) stamped with _date; returns its id.
	public int  addRecord(int _id_collection,int _id_item,int _id_tab,long _date) throws Exception{
		List _details = new List();
		_details.Initialize();
		_details.Add((Object)(_id_collection));
		_details.Add((Object)(_id_item));
		_details.Add((Object)(_id_tab));
		_details.Add((Object)(_date));
		// Returns whatever id _db_insert_new_mult_sql reports. There is no try, so failures reach
		// the caller.
		return _dataaccess._db_insert_new_mult_sql(_details);
	}
	// Adds a new, empty item to the collection; returns its id.
	public int  _addnewitem(int _id_collection) throws Exception{
		List _details = new List();
		_details.Initialize();
		_details.Add((Object)(_id_collection));
		// There is no try, so failures reach the caller.
		return _dataaccess._db_insert_new_item_sql(_details);
	}
	public String  _deletepicture(int _picid,int _id_collection,int _id_tab) throws Exception{
		_sqlparams.Clear();
		// Parameters: collection id, tab id, picture id, in that order, although this method takes
		// the picture id first.
		_sqlparams.Add((Object)(_dataaccess._del_pic));
		_sqlparams.Add((Object)(_id_collection));
		_sqlparams.Add((Object)(_id_tab));
		_sqlparams.Add((Object)(_picid));
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e8) {
			ba.setLastException(e8);
			Common.LogImpl("19175055","Error  in deletePicture = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	public String  _deletepictures(int _id_collection,int _id_tab) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add((Object)(_dataaccess._del_pics));
		_sqlparams.Add((Object)(_id_collection));
		_sqlparams.Add((Object)(_id_tab));
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e7) {
			ba.setLastException(e7);
			Common.LogImpl("19109518","Error  in deletePicture = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	public String  _deletetabrelatedtextvalues(int _id_collection,int _id_tab,int _id_item,int _frame_id) throws Exception{
		_sqlparams.Clear();
		// Parameters in order: collection, tab, item, frame.
		_sqlparams.Add((Object)(_dataaccess._del_tab_related_text_values));
		_sqlparams.Add((Object)(_id_collection));
		_sqlparams.Add((Object)(_id_tab));
		_sqlparams.Add((Object)(_id_item));
		_sqlparams.Add((Object)(_frame_id));
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e10) {
			ba.setLastException(e10);
			Common.LogImpl("19043983","Error  in deleteItem = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	public String  _deletetabtemplaterecords(int _id_collection) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add((Object)(_dataaccess._del_tab_template_records));
		_sqlparams.Add((Object)(_id_collection));
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e6) {
			ba.setLastException(e6);
			Common.LogImpl("18847372","Error  in deleteItem = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		return "";
	}
	public String  _enterfolder(externalstorage._externalfile _extfolder,String _archdir) throws Exception{
		Common.LogImpl("111468802","EnterFolder folder = " + _extfolder.Name,0);
		// currentFolder is set before the copy, so it already names this folder while
		// copyOneFile runs.
		currentFolder = _extfolder;
		// _pendingpath here is the exports folder the CSV was written to.
		copyOneFile(_processcommon._pendingpath,_archdir,_extfolder);
		return "";
	}
	public void  _entertemplatefolder(externalstorage._externalfile _extfolder,String _archdir) throws Exception{
		// The sub copies the pending folder into "data" under _extfolder before this call returns,
		// leaving only its message box waiting.
		new ResumableSub_EnterTemplateFolder(this,_extfolder,_archdir).resume(ba, null);
	}
	public void  enterTransferInFolder(externalstorage._externalfile _extfolder) throws Exception{
		// Returns when the sub first waits: on a message box, or right after the file copies have
		// started.
		new ResumableSub_EnterTransferInFolder(this,_extfolder).resume(ba, null);
	}
	public String  enterTransferFolder(externalstorage._externalfile _extfolder) throws Exception{
		Common.LogImpl("111337730","EnterFolder folder = " + _extfolder.Name,0);
		_copyfiles(_extfolder);
		// _pendingpath is updated only after _copyfiles returns. A throw from _copyfiles leaves
		// the previous value.
		_processcommon._pendingpath = _extfolder.Name;
		return "";
	}
	public void  _exporttable(String _targetdir,String _filename,String _separator,int _id_collection) throws Exception{
		// The arguments reach the sub in order as the CSV file name, the table name and the WHERE
		// filter, whatever the names here say. The collection id selects the pictures to export.
		new ResumableSub_exportDataToCSV(this,_targetdir,_filename,_separator,_id_collection).resume(ba, null);
	}
	public void  _exportdata() throws Exception{
		// Asks the user for an external folder first, then exports into it.
		new ResumableSub_exportDataToTransfer(this).resume(ba, null);
	}
	// Collects the trimmed values whose caption is not marked "skipthiscaption"; the value index
	// runs on across all four caption lists.
	public List  _filterskippedvalues(List _values,List _captions1,List _captions2,List _captions3,List _captions4) throws Exception{
		List _result = new List();
		_result.Initialize();
		// Example: captions ["A", "skipthiscaption"] and ["B"] with values ["x ", "y", "z"] give
		// ["x", "z"]; value index 1 is passed over along with its caption. values must hold at
		// least as many entries as all four caption lists together.
		int _valueindex = 0;
		int size1 = _captions1.getSize();
		for (int _i = 0; _i < size1; _i++) {
			if (Common.Not(BA.ObjectToString(_captions1.Get(_i)).equals("skipthiscaption"))) {
				_result.Add(BA.ObjectToString(_values.Get(_valueindex)).trim());
			}
			_valueindex++;
		}
		int size2 = _captions2.getSize();
		for (int _i = 0; _i < size2; _i++) {
			if (Common.Not(BA.ObjectToString(_captions2.Get(_i)).equals("skipthiscaption"))) {
				_result.Add(BA.ObjectToString(_values.Get(_valueindex)).trim());
			}
			_valueindex++;
		}
		int size3 = _captions3.getSize();
		for (int _i = 0; _i < size3; _i++) {
			if (Common.Not(BA.ObjectToString(_captions3.Get(_i)).equals("skipthiscaption"))) {
				_result.Add(BA.ObjectToString(_values.Get(_valueindex)).trim());
			}
			_valueindex++;
		}
		int size4 = _captions4.getSize();
		for (int _i = 0; _i < size4; _i++) {
			if (Common.Not(BA.ObjectToString(_captions4.Get(_i)).equals("skipthiscaption"))) {
				_result.Add(BA.ObjectToString(_values.Get(_valueindex)).trim());
			}
			_valueindex++;
		}
		return _result;
	}
	// Cuts each entry off at its last "CAPTION".
	public List  _removecaptionsuffix(List _captions) throws Exception{
		List _result = new List();
		_result.Initialize();
		int size = _captions.getSize();
		for (int _i = 0; _i < size; _i++) {
			String _caption = BA.ObjectToString(_captions.Get(_i));
			// Example: "DATE1CAPTION" gives "DATE1". Every entry must contain "CAPTION", or the
			// cut would end before index 0.
			_result.Add(_caption.substring(0, _caption.lastIndexOf("CAPTION")));
		}
		return _result;
	}
	public void  _filteritems(b4xmainpage _mainpage,boolean _filteractive,int _id_tab) throws Exception{
		// _filteractive reaches the sub as the flag that hides the progress bar at the end, and
		// _id_tab as the adjustment added to each row's height.
		new ResumableSub_filterItems(this,_mainpage,_filteractive,_id_tab).resume(ba, null);
	}
	public String  _get_holdidtextvalue() throws Exception{
		return holdIdText;
	}
	public List  _getpicslist() throws Exception{
		_querycoll.Clear();
		// This query takes no parameters.
		_querycoll.Add((Object)(_dataaccess._get_all_pics));
		List _picslist = null;
		try {
			SQL.ResultSetWrapper _rs = _dataaccess._db_get_data(_querycoll);
			_picslist = new List();
			_picslist.Initialize();
			while (_rs.NextRow()) {
				int _pictureid = _rs.GetInt("PICTURESID");
				int _id_collection = _rs.GetInt("COLLECTIONID");
				int _id_item = _rs.GetInt("ITEMID");
				String _picpath = _processcommon._getfilename(_rs.GetString("PATH"));
				// Rows whose path _getfilename maps to "skip" are left out of the list entirely.
				if (_picpath.equals("skip")) {
					continue;
				}
				int _blobid = _rs.GetInt("BLOBID");
				String _text1 = objectToString(_rs.GetString("TEXT1"));
				String _text2 = objectToString(_rs.GetString("TEXT2"));
				String _text3 = objectToString(_rs.GetString("TEXT3"));
				String _text4 = objectToString(_rs.GetString("TEXT4"));
				String _text5 = objectToString(_rs.GetString("TEXT5"));
				String _text6 = objectToString(_rs.GetString("TEXT6"));
				String _text7 = objectToString(_rs.GetString("TEXT7"));
				String _text8 = objectToString(_rs.GetString("TEXT8"));
				String _note1 = objectToString(_rs.GetString("NOTE1"));
				String _note2 = objectToString(_rs.GetString("NOTE2"));
				String _note3 = objectToString(_rs.GetString("NOTE3"));
				String _note4 = objectToString(_rs.GetString("NOTE4"));
				long _date1 = objectToLong(_rs.GetLong("DATE1"));
				long _date2 = objectToLong(_rs.GetLong("DATE2"));
				long _date3 = objectToLong(_rs.GetLong("DATE3"));
				long _date4 = objectToLong(_rs.GetLong("DATE4"));
				double _decimal1 = objectToDouble(_rs.GetDouble("DECIMAL1"));
				double _decimal2 = objectToDouble(_rs.GetDouble("DECIMAL2"));
				double _decimal3 = objectToDouble(_rs.GetDouble("DECIMAL3"));
				double _decimal4 = objectToDouble(_rs.GetDouble("DECIMAL4"));
				// Same map keys as getPicsList, except that the collection and item ids come from
				// each row.
				_picslist.Add(Common.createMap(new Object[] {"collectionId",_id_collection,"itemId",_id_item,"pictureId",_pictureid,"picPath",
						_picpath,"pictureBlobId",_blobid,"pictureOriginalPath",_text1,"TEXT2",_text2,"TEXT3",_text3,"TEXT4",_text4,
						"TEXT5",_text5,"TEXT6",_text6,"TEXT7",_text7,"TEXT8",_text8,"NOTE1",_note1,"NOTE2",_note2,"NOTE3",_note3,
						"NOTE4",_note4,"DATE1",_date1,"DATE2",_date2,"DATE3",_date3,"DATE4",_date4,"DECIMAL1",_decimal1,"DECIMAL2",
						_decimal2,"DECIMAL3",_decimal3,"DECIMAL4",_decimal4}).getObject());
			}
			_rs.Close();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("17012437","Error in getPicsList = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		// null when the query throws; an empty list when there are no pictures.
		return _picslist;
	}
	// Column list of the captions query: drops its first 8 and last 18 characters.
	public String  _getcaptionscolumns() throws Exception{
		String _columns = _dataaccess._get_captions_base_sql.substring(8);
		return _columns.substring(0, _columns.length() - 18).trim();
	}
	public int  _getcollectionid(String _name) throws Exception{
		String _id;
		try {
			// Round-tripped through text. A lookup that throws gives -999, which loadImportedData
			// treats as a missing collection.
			_id = BA.NumberToString(_dataaccess._db_get_collection_id_from_name(_name));
		} catch (Exception e) {
			ba.setLastException(e);
			_id = BA.NumberToString(-999);
		}
		return (int) Double.parseDouble(_id);
	}


public List  _gettabdatevalues(int _tmpv1,int _tmpv2,int _tmpv3,int _tmpv4) throws Exception{
SQL.ResultSetWrapper _rs = null;
List _sb = null;
_sb = new List();
_sb.Initialize();
_query1cp.Clear();
// Four ints follow the query id, in the order given. The list behind _query1cp is queryArgs.
_query1cp.Add(_dataaccess._get_tab_multi_date_values);
_query1cp.Add((Object)(_tmpv1));
_query1cp.Add((Object)(_tmpv2));
_query1cp.Add((Object)(_tmpv3));
_query1cp.Add((Object)(_tmpv4));
try {
_rs = new SQL.ResultSetWrapper();
_rs = _dataaccess._db_get_data(_query1cp);
while (_rs.NextRow()) {
// Sixteen entries per row, DATE1 first.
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
public String  _gettabvalue(int _tabn) throws Exception{
List _cont = null;
List _l = null;
_l = new List();
_l.Initialize();
_cont = _gettablabels(Common.True);
// The first tab id equal to _tabn wins; the ids are the ones _class_globals sets, 0 to 10.
switch (BA.switchObjectToInt(_tabn,itemIndex0,TYPE_ITEM,TYPE_VALUATION,itemIndex3,TYPE_RECEIVED,TYPE_DISPOSED,itemIndex6,eventTabA,eventTabB,itemIndex9,itemIndex10)) {
case 0: {
// Example: _tabn 7 matches eventTabA at position 7 and returns label 7, which with
// _gettablabels(true) is TEXT17. 11 or -1 gives "Unknown".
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

	public List _gettabnotecaptions(String _entity,String _tab,boolean _detailed) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_note_captions);
		_sqlparams.Add(_entity);
		// Parameters: entity, 1, tab.
		_sqlparams.Add(1);
		_sqlparams.Add(_tab);
		SQL.ResultSetWrapper _rs = null;
		try {
			_rs = new SQL.ResultSetWrapper();
			// If this call throws, the error is logged and an empty list is returned.
			_rs = _dataaccess._db_get_data(_sqlparams);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("15439501","Error  in getTabNoteCaptions = ["+Common.LastException(ba).getMessage()+"]",0);
			return emptyList();
		}
		new List().Initialize();
		// Detailed gives {fieldName, caption} maps of non-blank captions; otherwise 16 strings per
		// row with placeholders.
		return _detailed ? _buildnotecaptionsdetailed(_rs) : _buildnotecaptions(_rs);
	}

	public List _gettabnotevalues(int _entity,int _tab,int _row) throws Exception{
		List _values = new List();
		_values.Initialize();
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_note_values);
		// Parameters: entity, tab, row. Gives 16 entries per row, NOTE1 first.
		_sqlparams.Add(_entity);
		_sqlparams.Add(_tab);
		_sqlparams.Add(_row);
		try {
			new SQL.ResultSetWrapper();
			SQL.ResultSetWrapper _rs = _dataaccess._db_get_data(_sqlparams);
			while (_rs.NextRow()) {
				_values.Add(objectToString(_rs.GetString("NOTE1")));
				_values.Add(objectToString(_rs.GetString("NOTE2")));
				_values.Add(objectToString(_rs.GetString("NOTE3")));
				_values.Add(objectToString(_rs.GetString("NOTE4")));
				_values.Add(objectToString(_rs.GetString("NOTE5")));
				_values.Add(objectToString(_rs.GetString("NOTE6")));
				_values.Add(objectToString(_rs.GetString("NOTE7")));
				_values.Add(objectToString(_rs.GetString("NOTE8")));
				_values.Add(objectToString(_rs.GetString("NOTE9")));
				_values.Add(objectToString(_rs.GetString("NOTE10")));
				_values.Add(objectToString(_rs.GetString("NOTE11")));
				_values.Add(objectToString(_rs.GetString("NOTE12")));
				_values.Add(objectToString(_rs.GetString("NOTE13")));
				_values.Add(objectToString(_rs.GetString("NOTE14")));
				_values.Add(objectToString(_rs.GetString("NOTE15")));
				_values.Add(objectToString(_rs.GetString("NOTE16")));
			}
			_rs.Close();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("16881321","Error  in getTabNoteValues = ["+Common.LastException(ba).getMessage()+"]",0);
		}
		return _values;
	}

	public List _gettabtextcaptions(String _entity,String _tab,boolean _detailed) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_text_captions);
		_sqlparams.Add(_entity);
		_sqlparams.Add(1);
		_sqlparams.Add(_tab);
		SQL.ResultSetWrapper _rs = null;
		try {
			_rs = new SQL.ResultSetWrapper();
			_rs = _dataaccess._db_get_data(_sqlparams);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("14849679","Error in getTabTextCaptions = ["+Common.LastException(ba).getMessage()+"]",0);
			return emptyList();
		}
		new List().Initialize();
		// Detailed gives maps of non-blank captions; otherwise 32 strings per row with
		// placeholders.
		return _detailed ? _buildtextcaptionsdetailed(_rs) : _buildtextcaptions(_rs);
	}

	public String _gettabtextcaptionshtml(int _entity,int _tab,int _row) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_text_captions);
		_sqlparams.Add(_entity);
		_sqlparams.Add(1);
		_sqlparams.Add(_tab);
		// No try: a failing query reaches the caller.
		String _html = _dataaccess._db_get_data_html(_sqlparams);
		return _html == null ? "" : _html;
	}

	public String _gettabtextfieldvalue(int _entity,int _tab,int _row,String _fieldname) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_field_value);
		_sqlparams.Add(_entity);
		_sqlparams.Add(_tab);
		_sqlparams.Add(_row);
		_sqlparams.Add(_fieldname);
		SQL.ResultSetWrapper _rs = null;
		try {
			_rs = new SQL.ResultSetWrapper();
			_rs = _dataaccess._db_get_data(_sqlparams);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("16225937","Error  in getTabTextFieldValue = ["+Common.LastException(ba).getMessage()+"]",0);
			return "";
		}
		new List().Initialize();
		String _empty = "";
		String _value = "";
		// The last row wins.
		while (_rs.NextRow()) {
			_value = _rs.GetString(_fieldname);
		}
		_rs.Close();
		return _value != null ? _value : _empty;
	}

	public List _gettabtextvalues(int _entity,int _tab,int _row) throws Exception{
		List _values = new List();
		_values.Initialize();
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_text_values);
		_sqlparams.Add(_entity);
		_sqlparams.Add(_tab);
		_sqlparams.Add(_row);
		try {
			new SQL.ResultSetWrapper();
			SQL.ResultSetWrapper _rs = _dataaccess._db_get_data(_sqlparams);
			while (_rs.NextRow()) {
				// 32 entries per row, TEXT1 first.
				_values.Add(objectToString(_rs.GetString("TEXT1")));
				_values.Add(objectToString(_rs.GetString("TEXT2")));
				_values.Add(objectToString(_rs.GetString("TEXT3")));
				_values.Add(objectToString(_rs.GetString("TEXT4")));
				_values.Add(objectToString(_rs.GetString("TEXT5")));
				_values.Add(objectToString(_rs.GetString("TEXT6")));
				_values.Add(objectToString(_rs.GetString("TEXT7")));
				_values.Add(objectToString(_rs.GetString("TEXT8")));
				_values.Add(objectToString(_rs.GetString("TEXT9")));
				_values.Add(objectToString(_rs.GetString("TEXT10")));
				_values.Add(objectToString(_rs.GetString("TEXT11")));
				_values.Add(objectToString(_rs.GetString("TEXT12")));
				_values.Add(objectToString(_rs.GetString("TEXT13")));
				_values.Add(objectToString(_rs.GetString("TEXT14")));
				_values.Add(objectToString(_rs.GetString("TEXT15")));
				_values.Add(objectToString(_rs.GetString("TEXT16")));
				_values.Add(objectToString(_rs.GetString("TEXT17")));
				_values.Add(objectToString(_rs.GetString("TEXT18")));
				_values.Add(objectToString(_rs.GetString("TEXT19")));
				_values.Add(objectToString(_rs.GetString("TEXT20")));
				_values.Add(objectToString(_rs.GetString("TEXT21")));
				_values.Add(objectToString(_rs.GetString("TEXT22")));
				_values.Add(objectToString(_rs.GetString("TEXT23")));
				_values.Add(objectToString(_rs.GetString("TEXT24")));
				_values.Add(objectToString(_rs.GetString("TEXT25")));
				_values.Add(objectToString(_rs.GetString("TEXT26")));
				_values.Add(objectToString(_rs.GetString("TEXT27")));
				_values.Add(objectToString(_rs.GetString("TEXT28")));
				_values.Add(objectToString(_rs.GetString("TEXT29")));
				_values.Add(objectToString(_rs.GetString("TEXT30")));
				_values.Add(objectToString(_rs.GetString("TEXT31")));
				_values.Add(objectToString(_rs.GetString("TEXT32")));
			}
			_rs.Close();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("16488121","Error  in getTabTextValues = ["+Common.LastException(ba).getMessage()+"]",0);
		}
		return _values;
	}

	public String _gettabtextvalueshtml(int _entity,int _tab,int _row) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_text_values);
		_sqlparams.Add(_entity);
		_sqlparams.Add(_tab);
		_sqlparams.Add(_row);
		String _html = _dataaccess._db_get_data_html(_sqlparams);
		return _html == null ? "" : _html;
	}

	public List _gettabcaptionsbytype(int _entity,int _tab,int _captiontype) throws Exception{
		new List().Initialize();
		// 1 = decimal, 2 = date, 3 = note; anything else uses the text captions.
		int _queryid = _captiontype != 0
				? _captiontype != 1
				? _captiontype != 2
				? _captiontype != 3 ? _dataaccess._get_tab_text_captions
				: _dataaccess._get_tab_note_captions
				: _dataaccess._get_tab_date_captions
				: _dataaccess._get_tab_decimal_captions
				: _dataaccess._get_tab_text_captions;
		// A type outside 0 to 3 queries the text captions, but _buildcaptionsbytype adds nothing
		// for it, so the list comes back empty.
		_sqlparams.Clear();
		_sqlparams.Add(_queryid);
		_sqlparams.Add(_entity);
		_sqlparams.Add(1);
		_sqlparams.Add(_tab);
		SQL.ResultSetWrapper _rs = null;
		try {
			_rs = new SQL.ResultSetWrapper();
			_rs = _dataaccess._db_get_data(_sqlparams);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("13866665","Error in getTabTextCaptions = ["+Common.LastException(ba).getMessage()+"]",0);
			return emptyList();
		}
		new List().Initialize();
		// _entity becomes the index of every returned item.
		return _buildcaptionsbytype(_entity,_captiontype,_rs);
	}

	public String _getvaluesbasesql() throws Exception{
		return _dataaccess._get_values_base_sql;
	}

	// Turns a path containing "/tmp" into the matching Documents/Exports folder.
	public String _getexportsfolder(String _path) throws Exception{
		int _tmpindex = _path.lastIndexOf("/tmp");
		// The precondition is that "/tmp" sits at index 9 or later. The slice from index 9 up to
		// the last "/tmp" then gets "/Documents/Exports" appended. A path without "/tmp", or with
		// it at index 0, is returned unchanged.
		return _tmpindex > 0 ? _path.substring(9,_tmpindex)+"/Documents/Exports" : _path;
	}

	public void _importdatafromcsv(String _fname,exportimportpage _eip,String _path) throws Exception{
		// The arguments reach the sub as the table name, the page and the picked file's path,
		// whatever the names here say.
		new ResumableSub_importDataFromCSV(this,_fname,_eip,_path).resume(ba,null);
	}

	public void _importdata() throws Exception{
		// Asks for an external folder, then treats it as a transfer folder to import from.
		new ResumableSub_importDataFromTransfer(this).resume(ba,null);
	}
// Reads a CSV export and loads its rows into the given table, showing progress on the page.
public static class ResumableSub_loadImportedData extends BA.ResumableSub {
/**
 * Holds the arguments. Every local of the routine is a field, so it survives between resume calls.
 */
public ResumableSub_loadImportedData(processcp parent,String _tablename,exportimportpage _page,String _selecteddir,String _selectedfilename) {
this.parent = parent;
this._tablename = _tablename;
this._page = _page;
this._selecteddir = _selecteddir;
this._selectedfilename = _selectedfilename;
}
processcp parent;
csvparser _parser = null;
List _table = null;
boolean _blncontinue = false;
/**
 * Handle of the open message box. WaitFor receives it, so only that box's result resumes this sub.
 */
Object _sf = null;
int _result = 0;
int _rownumber = 0;
int _numberofrows = 0;
List _fieldnames = null;
int _maxitemid = 0;
String _collectionname = "";
int _currentcollectionid = 0;
String[] _row = null;
int _numberofitems = 0;
String _tablename;
exportimportpage _page;
String _selecteddir;
String _selectedfilename;
/**
 * Loop state for the rows, kept in fields because the loop suspends inside each pass.
 */
BA.IterableList tableRows;
int rowIndex;
int rowCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each call to resume runs states until one returns. WaitFor and Sleep register this object to
    // be resumed later, with the event's arguments in result. catchState names the state that
    // handles an exception while a try region is active; 0 means none is active.
    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_parser = new csvparser();
_parser._initialize(ba);
_table = new List();
_table.Initialize();
_blncontinue = Common.True;
break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
// The whole file is read into memory and parsed at once. The first parsed row is used for the
// field names below.
_table = _parser._parsecsv(File.ReadString(_selecteddir,_selectedfilename),",",Common.False);
break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
// On a parse failure the user is told. After OK the import carries on at step 6 with the empty
// table created in step 0.
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence("Import file: "+_selectedfilename),BA.ObjectToCharSequence("Import Failed"),"OK","","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 57;
return;
case 57:
this.state = 6;
_result = (Integer) result[0];
Common.LogImpl("111206677","Error importing "+_selectedfilename+" = ["+Common.LastException(ba).getMessage()+"]",0);
break;

case 6:
this.state = 7;
this.catchState = 0;
_rownumber = -1;
_numberofrows = _table.getSize();
_fieldnames = new List();
_fieldnames.Initialize();
// Sleep(0) returns to the message loop once so the page can redraw. The caller of importTable
// regains control here.
Common.Sleep(ba,this,0);
this.state = 58;
return;
case 58:
this.state = 7;
break;

case 7:
//try
this.state = 12;
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
// Shows the page's progress widgets. A failure here is only logged.
_page._anotherprogressbar1._setprogressvisible(Common.True);
_page._label_anotherprogressbar.setVisible(Common.True);
_page._label_anotherprogressbar.BringToFront();
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence(" ... "));
break;

case 11:
//catch
this.state = 12;
this.catchState = 0;
Common.LogImpl("111206698","Error: ignore: "+BA.ObjectToString(Common.LastException(ba)),0);
break;

case 12:
this.state = 13;
this.catchState = 0;
_maxitemid = 0;
break;

case 13:
//if
this.state = 16;
if ((_tablename).equals("TABFIELDVALUES")) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
// The next free item id becomes the offset added to every exported item id. The offset cache is
// cleared so this run maps ids afresh.
_maxitemid = parent._dataaccess._getnextitemid();
parent._valuemap.Clear();
break;

case 16:
this.state = 17;
_collectionname = "";
break;

case 17:
//if
this.state = 22;
// Example: "Tools_Collection.csv" and "Tools.csv" both give "Tools". A name that starts with "_"
// falls to the "." branch.
if (_selectedfilename.indexOf("_")>0) { 
this.state = 19;
}else {
this.state = 21;
}
break;

case 19:
this.state = 22;
_collectionname = _selectedfilename.substring(0,_selectedfilename.indexOf("_"));
break;

case 21:
this.state = 22;
_collectionname = _selectedfilename.substring(0,_selectedfilename.indexOf("."));
break;

case 22:
this.state = 23;
// The collection is found by name, not by the id stored in the file.
_currentcollectionid = parent._getcollectionid(_collectionname);
break;

case 23:
//if
this.state = 30;
// Only TABFIELDVALUES requires the collection to exist. The other tables go on with id -999.
if (_currentcollectionid==-999) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
break;

case 26:
//if
this.state = 29;
if ((_tablename).equals("TABFIELDVALUES")) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence("Please import collection template and try again."),BA.ObjectToCharSequence("Collection Missing"),"OK","","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 59;
return;
case 59:
this.state = 29;
_result = (Integer) result[0];
Common.LogImpl("111206739","Collection "+_collectionname+" missing",0);
// The rows are skipped, but the widgets are still reset at the end.
_blncontinue = Common.False;
break;

case 29:
this.state = 30;
break;

case 30:
//if
this.state = 50;
if (_blncontinue) { 
this.state = 32;
}
break;

case 32:
this.state = 33;
break;

case 33:
//for each row in table
this.state = 46;
// Loop driver: state 60 picks the next row or leaves for step 46, and state 61 advances the index.
this.tableRows = _table;
this.rowIndex = 0;
this.rowCount = tableRows.getSize();
this.state = 60;
break;

case 35:
this.state = 36;
_rownumber = _rownumber+1;
_numberofitems = _numberofrows-1;
// Example: with 11 parsed rows, the header shows as "0 of 10" and the label counts up to "10 of
// 10". Sleep(0) after each row lets the label redraw.
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Loading "+_tablename+" Records ... "+BA.NumberToString(_rownumber)+" of "+BA.NumberToString(_numberofitems)));
Common.Sleep(ba,this,0);
this.state = 62;
return;
case 62:
this.state = 36;
break;

case 36:
//if: the first row holds the field names
this.state = 45;
// The first CSV row holds the field names for every later row.
if (_rownumber==0) { 
this.state = 38;
}else {
this.state = 40;
}
break;

case 38:
this.state = 45;
_fieldnames = parent.stringArrayToList(_row);
break;

case 40:
this.state = 41;
break;

case 41:
//if
this.state = 44;
if ((_tablename).equals("TABFIELDVALUES")) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
// Column 2 is replaced by the id of the collection with the file's name in this database, so rows
// bind to it whatever id they had when exported.
_row[2] = BA.NumberToString(_currentcollectionid);
break;

case 44:
this.state = 45;
// _maxitemid is 0 for every table except TABFIELDVALUES, so only that table gets its item ids
// remapped.
parent.processTemplate(_tablename,_fieldnames,_row,_maxitemid);
break;

case 45:
this.state = 61;
break;

case 46:
//if
this.state = 49;
// Only these two tables end with a success message. The collection-template import and its caption
// import finish silently.
if ((_tablename).equals("COMBO") || (_tablename).equals("TABFIELDVALUES")) { 
this.state = 48;
}
break;

case 48:
this.state = 49;
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence("Import Successful."),BA.ObjectToCharSequence("Complete."),"OK","","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 63;
return;
case 63:
this.state = 49;
_result = (Integer) result[0];
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
Common.Sleep(ba,this,0);
this.state = 64;
return;
case 64:
this.state = 51;
break;

case 51:
//try
this.state = 56;
this.catchState = 55;
this.state = 53;
break;

case 53:
this.state = 56;
this.catchState = 55;
// Hides the progress widgets again; failures are only logged.
_page._label_anotherprogressbar.setVisible(Common.False);
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1._setprogressvisible(Common.False);
break;

case 55:
//catch
this.state = 56;
this.catchState = 0;
Common.LogImpl("111206837","Error: ignore: "+BA.ObjectToString(Common.LastException(ba)),0);
break;

case 56:
this.state = -1;
this.catchState = 0;
break;

case 60:
this.state = 46;
if (this.rowIndex < this.rowCount) {
this.state = 35;
this._row = (String[])(tableRows.Get(rowIndex));}
break;

case 61:
this.state = 60;
this.rowIndex++;
break;
}
      } catch (Exception e) {
        // Outside a try region the exception leaves resume and reaches whoever resumed the sub.
        // Inside one it is recorded, and the loop continues at the catch state.
        if (this.catchState == 0) {
          throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
      }
        }
    }
}
// Asks for the external folder and, once it is available, imports from its transfer folder.
public static class ResumableSub_importDataFromTransfer extends BA.ResumableSub {
public ResumableSub_importDataFromTransfer(processcp parent) {
this.parent = parent;
}
processcp parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
// Opens the folder picker and suspends until storage_externalfolderavailable arrives.
parent._externalstorage._selectdir(Common.False);
Common.WaitFor("storage_externalfolderavailable", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
// The chosen folder's name is checked there for CP_Data_Transfer.
parent.enterTransferInFolder(parent._externalstorage._selectedfolder);
break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
// The error is logged and the sub ends.
Common.LogImpl("111665447",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 6:
this.state = -1;
this.catchState = 0;
break;
}
      } catch (Exception e) {
        if (this.catchState == 0) {
          throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
      }
        }
    }
}

    public static class ResumableSub_importDataFromCSV extends BA.ResumableSub
    {
        /**
         * _selectedfile is the picked file's path. The table name decides which file-name checks
         * run and what is imported.
         */
        public ResumableSub_importDataFromCSV(processcp parent,String _tablename,exportimportpage _page,String _selectedfile)
        {
            this.parent = parent;
            this._tablename = _tablename;
            this._page = _page;
            this._selectedfile = _selectedfile;
        }
        processcp parent;
        String _tablename;
        exportimportpage _page;
        String _selectedfile;
        boolean _blncontinue = false;
        String _selectedfilename = "";
        String _correctedfilename = "";
        Object _sf = null;
        int _result = 0;
        int _underscoreindex = 0;
        int _dotposition = 0;
        String _tabletoimport = "";
        String _collectiontabvaluesfile = "";
        String _collectionddlvaluesfile = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
// importList is fileList, so each run lets importCsvFile read every pictures folder again.
parent.importList.Clear();
_blncontinue = parent.__c.True;
 if (true) break;

case 1:
this.state = 69;
// An empty path skips straight to the final reset at step 69.
if (_selectedfile.equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// csvPath keeps the directory for the pictures CSVs. Example: ".../Exports/Tools.csv" gives
// csvPath ".../Exports" and the name "Tools.csv".
parent.csvPath = parent.getDecodedParentPath(_selectedfile);
_selectedfilename = parent.getFileName(_selectedfile);
 if (true) break;

case 4:
this.state = 19;
// A TABFIELDVALUES file with "_" in its name is questioned. The user is offered the part up to the
// first "_" plus ".csv", so "Tools_Collection.csv" becomes "Tools.csv".
if ((_tablename.equals("TABFIELDVALUES") && parent.__c.Not(_selectedfilename.indexOf("_")==-1))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_correctedfilename = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+".csv";
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Did you mean to select "+_correctedfilename+"?"),BA.ObjectToCharSequence("Invalid File"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)));
parent.__c.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 70;
return;
case 70:
this.state = 7;
_result = (int) result[0];
 if (true) break;

case 7:
// Yes swaps in the corrected name. No stops the import and hides the progress widgets.
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 18;
_blncontinue = parent.__c.True;
_selectedfilename = _correctedfilename;
 if (true) break;

case 11:
this.state = 12;
_blncontinue = parent.__c.False;
parent.__c.Sleep(ba,this,(int) (0));
this.state = 71;
return;
case 71:
this.state = 12;
 if (true) break;

case 12:
this.state = 17;
this.catchState = 16;
this.state = 14;
 if (true) break;

case 14:
this.state = 17;
this.catchState = 16;
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1._setprogressvisible(parent.__c.False);
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
parent.__c.LogImpl("111141192","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 40;
// A collection-template file must contain "_Collection". The suggestion keeps the part before the
// first "_", or before "." when there is none, so "Tools.csv" and "Tools_TabCaptions.csv" both
// give "Tools_Collection.csv".
if ((_tablename.equals("COLLECTIONTEMPLATES") && _selectedfilename.indexOf("_Collection")==-1)) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_correctedfilename = "";
_underscoreindex = _selectedfilename.indexOf("_");
 if (true) break;

case 22:
if (_underscoreindex==-1) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_correctedfilename = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("."))+"_Collection.csv";
 if (true) break;

case 26:
this.state = 27;
_correctedfilename = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+"_Collection.csv";
 if (true) break;

case 27:
this.state = 28;
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Did you mean to select "+_correctedfilename+"?"),BA.ObjectToCharSequence("Invalid File"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)));
parent.__c.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 72;
return;
case 72:
this.state = 28;
_result = (int) result[0];
 if (true) break;

case 28:
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 39;
_blncontinue = parent.__c.True;
_selectedfilename = _correctedfilename;
 if (true) break;

case 32:
this.state = 33;
_blncontinue = parent.__c.False;
parent.__c.Sleep(ba,this,(int) (0));
this.state = 73;
return;
case 73:
this.state = 33;
 if (true) break;

case 33:
this.state = 38;
this.catchState = 37;
this.state = 35;
 if (true) break;

case 35:
this.state = 38;
this.catchState = 37;
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1._setprogressvisible(parent.__c.False);
 if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
parent.__c.LogImpl("111141243","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 38:
this.state = 39;
this.catchState = 0;
 if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = 68;
if (_blncontinue) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
parent.__c.Sleep(ba,this,(int) (0));
this.state = 74;
return;
case 74:
this.state = 43;
 if (true) break;

case 43:
this.state = 48;
this.catchState = 47;
this.state = 45;
 if (true) break;

case 45:
this.state = 48;
this.catchState = 47;
_page._anotherprogressbar1._setprogressvisible(parent.__c.True);
_page._label_anotherprogressbar.setVisible(parent.__c.True);
_page._label_anotherprogressbar.BringToFront();
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
parent.__c.LogImpl("111141266","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 48:
this.state = 49;
this.catchState = 0;
_dotposition = _selectedfilename.lastIndexOf(".");
_tabletoimport = _selectedfilename.substring((int) (0),_dotposition);
// Final confirmation, showing the name without its extension. "No" is the negative button, so only
// Yes gives DialogResponse_Positive.
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Import "+_tabletoimport+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)));
parent.__c.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 75;
return;
case 75:
this.state = 49;
_result = (int) result[0];
 if (true) break;

case 49:
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 60;
_blncontinue = parent.__c.True;
 if (true) break;

case 53:
this.state = 54;
_blncontinue = parent.__c.False;
parent.__c.Sleep(ba,this,(int) (0));
this.state = 76;
return;
case 76:
this.state = 54;
 if (true) break;

case 54:
this.state = 59;
this.catchState = 58;
this.state = 56;
 if (true) break;

case 56:
this.state = 59;
this.catchState = 58;
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1._setprogressvisible(parent.__c.False);
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
parent.__c.LogImpl("111141310","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
 if (true) break;

case 60:
this.state = 67;
if (_blncontinue) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
// importTable returns at the import's first Sleep, so this sub goes on while the rows are still
// being loaded.
parent.importTable(_tablename,_page,parent.csvPath,_selectedfilename);
 if (true) break;

case 63:
this.state = 66;
if ((_tablename.equals("COLLECTIONTEMPLATES"))) { 
this.state = 65;
}if (true) break;

case 65:
this.state = 66;
_collectiontabvaluesfile = "";
// A collection template also brings its caption and drop-down files from csvPath with the same
// prefix: "Tools_Collection.csv" also imports "Tools_TabCaptions.csv" and
// "Tools_DropDownLists.csv". The three imports run interleaved, each resuming from the message
// queue.
_collectiontabvaluesfile = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+"_TabCaptions.csv";
parent.importTable("TABTEMPLATE",_page,parent.csvPath,_collectiontabvaluesfile);
_collectionddlvaluesfile = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+"_DropDownLists.csv";
parent.importTable("COMBO",_page,parent.csvPath,_collectionddlvaluesfile);
 if (true) break;

case 66:
this.state = 67;
 if (true) break;

case 67:
this.state = 68;
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

case 69:
this.state = -1;
// The final reset runs on every path, including right after the imports have started. Each started
// import shows its own progress widgets again at its step 9.
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1._setprogressvisible(parent.__c.False);
 if (true) break;

            }
            } catch (Exception e) {
                // Outside a guarded block the error propagates; inside one, execution resumes at its catch state.
                if (catchState == 0)
                    throw e;
                this.state = catchState;
                ba.setLastException(e);
            }
        }
    }
    }

    public static class ResumableSub_filterItems extends BA.ResumableSub {

        /**
         * The boolean hides the progress bar once the list is built, and the int is added to each
         * row's height.
         */
        public ResumableSub_filterItems(net.caltavel.caltaVelCP.processcp parent,
                net.caltavel.caltaVelCP.b4xmainpage _page,
                boolean _blnhideprogressbar, int _clvrowheightadjustment) {

            this.parent = parent;
            this._page = _page;
            this._blnhideprogressbar = _blnhideprogressbar;
            this._clvrowheightadjustment = _clvrowheightadjustment;
        }

        net.caltavel.caltaVelCP.processcp parent;

        net.caltavel.caltaVelCP.b4xmainpage _page;

        anywheresoftware.b4a.objects.collections.List _list = null;

        int _i = 0;

        net.caltavel.caltaVelCP.itemlistitem _item = null;

        boolean _blnhideprogressbar;

        int _clvrowheightadjustment;

        String _listviewrowtext = "";

        anywheresoftware.b4a.objects.B4XViewWrapper _panel = null;

        int loopLimit;

        int loopStep;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            state = 1;

                            _list = new anywheresoftware.b4a.objects.collections.List();

                            _list.Initialize();

                            break;
                        case 1:
                            // if
                            state = 12;
                            // A typed filter runs the filtered query directly. Without one, the
                            // progress bar is shown first and the full list is fetched.
                            if (_page._b4xfloattextfield_filter._gettext().length() > 0) {
                                state = 3;
                            } else {
                                state = 5;
                            }

                            break;
                        case 3:
                            state = 12;

                            // The sort order goes in as filter and the typed text as modeFilter.
                            _list = parent.getItemListFiltered(_page._collectionindex, parent.TYPE_ITEM,
                                    _page.sortOrder, _page._b4xfloattextfield_filter._gettext());

                            break;
                        case 5:
                            state = 6;

                            anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) 0);
                            this.state = 26;
                            return;
                        case 26:
                            this.state = 6;
                            break;
                        case 6:
                            // try
                            state = 11;
                            this.catchState = 10;
                            this.state = 8;
                            break;
                        case 8:
                            state = 11;
                            this.catchState = 10;

                            _page._anotherprogressbar1._setprogressvisible(true);

                            _page._label_anotherprogressbar.setVisible(true);

                            _page._label_anotherprogressbar.BringToFront();

                            _page._label_anotherprogressbar
                                    .setText(BA.ObjectToCharSequence("Waiting ... "));

                            break;
                        case 10:
                            state = 11;
                            this.catchState = 0;

                            anywheresoftware.b4a.keywords.Common.LogImpl("14128789", "Error: ignore: "
                                    + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)), 0);

                            break;
                        case 11:
                            state = 12;
                            this.catchState = 0;

                            _list = parent.getItemList(_page._collectionindex, parent.TYPE_ITEM, _page.sortOrder);

                            break;
                        case 12:
                            state = 13;

                            // The list view is cleared before rows are added, so it shows exactly
                            // the fetched items.
                            _page._customlistview_items._clear();

                            break;
                        case 13:
                            // for
                            state = 16;
                            loopStep = 1;
                            // Loops from 0 to size - 1; an empty list adds nothing.
                            loopLimit = (int) (_list.getSize() - 1);
                            _i = (int) (0);
                            this.state = 27;
                            if (true)
                                break;

                        case 27:
                            this.state = 16;
                            if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit))
                                this.state = 15;
                            break;
                        case 28:
                            this.state = 27;
                            _i = ((int) (0 + _i + loopStep));
                            if (true)
                                break;

                        case 15:
                            state = 28;

                            _item = (net.caltavel.caltaVelCP.itemlistitem) _list.Get(_i);

                            _listviewrowtext = _item._getdisplaytext();

                            _panel = new anywheresoftware.b4a.objects.B4XViewWrapper();

                            _panel = _page._createitemrow(_listviewrowtext);

                            // Row height is the page's item label height plus the adjustment.
                            _panel.setHeight((int) (_page._label_item.getHeight() + _clvrowheightadjustment));

                            _page._customlistview_items._add(_panel, _item);

                            // Counts from 0, so the first of 10 items shows "0 of 10". Sleep(0)
                            // after each row lets the view redraw.
                            _page._label_anotherprogressbar.setText(
                                    BA.ObjectToCharSequence("Loading Items ... "
                                            + BA.NumberToString(_i) + " of "
                                            + BA.NumberToString(_list.getSize())));

                            anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) 0);
                            this.state = 29;
                            return;
                        case 29:
                            this.state = 28;
                            break;
                        case 16:
                            // if
                            state = 25;
                            // When the flag is false the progress bar is left as it is.
                            if (_blnhideprogressbar) {
                                state = 18;
                            }

                            break;
                        case 18:
                            state = 19;

                            anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) 0);
                            this.state = 30;
                            return;
                        case 30:
                            this.state = 19;
                            break;
                        case 19:
                            // try
                            state = 24;
                            this.catchState = 23;
                            this.state = 21;
                            break;
                        case 21:
                            state = 24;
                            this.catchState = 23;

                            _page._label_anotherprogressbar.setVisible(false);

                            _page._label_anotherprogressbar.SendToBack();

                            _page._anotherprogressbar1._setprogressvisible(false);

                            break;
                        case 23:
                            state = 24;
                            this.catchState = 0;

                            anywheresoftware.b4a.keywords.Common.LogImpl("14128837", "Error: ignore: "
                                    + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)), 0);

                            break;
                        case 24:
                            state = 25;
                            this.catchState = 0;
                            break;
                        case 25:
                            state = -1;
                            break;
                    }
                } catch (Exception e) {
                    // outside a try block the error propagates, inside it jumps to the catch state
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public static class ResumableSub_exportDataToTransfer extends BA.ResumableSub {
        public ResumableSub_exportDataToTransfer(net.caltavel.caltaVelCP.processcp parent) {
            this.parent = parent;
        }

        net.caltavel.caltaVelCP.processcp parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;

                        // This sub has no try anywhere, so an exception reaches whoever resumed
                        // it.
                        parent.externalStorage._selectdir(false);

                        anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;

                        // enterTransferFolder starts the database and pictures export into the
                        // chosen folder's CP_Data_Transfer subfolder.
                        parent.enterTransferFolder(parent.externalStorage._selectedfolder);

                        break;
                }
            }
        }
    }

    public static class ResumableSub_exportDataToCSV extends BA.ResumableSub {

        /**
         * The parameter order is file name, table name, filter. _exporttable passes its arguments
         * in exactly that order.
         */
        public ResumableSub_exportDataToCSV(net.caltavel.caltaVelCP.processcp parent, String _csvfilename,
                String _dbtablename, String _filterstring, int _collectionid) {

            this.parent = parent;
            this._csvfilename = _csvfilename;
            this._dbtablename = _dbtablename;
            this._filterstring = _filterstring;
            this._collectionid = _collectionid;
        }

        processcp parent;
        String _dbtablename;
        String _filterstring;
        String _csvfilename;
        int _collectionid;
        String _sqlstring = "";
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
        anywheresoftware.b4a.objects.collections.List _exportdatalist = null;
        csvparser _parser = null;
        String _s = "";
        boolean _successfulexport = false;
        /**
         * Item ids whose pictures have already been exported in this run.
         */
        anywheresoftware.b4a.objects.collections.List _listofprocesseditemids = null;
        int _rowcount = 0;
        String[] _row = null;
        anywheresoftware.b4a.objects.collections.List _listofpicsmaps = null;
        anywheresoftware.b4a.objects.collections.List _exportpicsdatalist = null;
        int _itemid = 0;
        String _picfoldername = "";
        String _newfiledirectory = "";
        externalstorage._externalfile _newextfiledirectory = null;
        String[] _picsrow = null;
        anywheresoftware.b4a.objects.collections.Map _picturemap = null;
        String _picturename = "";
        String _itempicpath = "";
        String _picturepath = "";
        String _csvpicsfilename = "";
        String _pics = "";
        Object _sf = null;
        int _result = 0;
        String _collectionname = "";
        String _message = "";
        BA.IterableList rowsGroup;
        int rowsIndex;
        int rowsLength;
        BA.IterableList picsGroup;
        int picsIndex;
        int picsLength;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                // Exceptions jump to the currently active catch state
                try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // Table name and filter are spliced into the SQL text as given. Example:
                        // table "COMBO" with filter "TABID > 0" gives "SELECT * FROM COMBO WHERE
                        // TABID > 0", followed by the ORDER BY below.
                        _sqlstring = "SELECT * FROM " + _dbtablename + " WHERE " + _filterstring;
 if (true) break;

                    case 1:
                        //if
                        this.state = 4;
                        if (_dbtablename.equals("COMBO")) { 
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        // Orders drop-down rows by TABID, then COMBOID, then DDTEXTVALUE.
                        _sqlstring = _sqlstring + " ORDER BY TABID, COMBOID, DDTEXTVALUE";
 if (true) break;

                    case 4:
                        this.state = 5;
                        _rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
                        // This step runs before any try region, so a query or CSV failure leaves
                        // resume and reaches the caller.
                        _rs = parent.dataAccess._db_get_export_data(_sqlstring);
                        _exportdatalist = new anywheresoftware.b4a.objects.collections.List();
                        _exportdatalist.Initialize();
                        // processCommon here is the method: a header row of column names, then one
                        // String[] per row.
                        _exportdatalist = parent.processCommon(_dbtablename,_rs);
                        _parser = new csvparser();
                        _parser._initialize(ba);
                        _s = _parser._listtocsv(_exportdatalist,",");
                        _successfulexport = true;
 if (true) break;

                    case 5:
                        this.state = 58;
                        this.catchState = 57;
                        this.state = 7;
                        if (true) break;

                    case 7:
                        this.state = 8;
                        this.catchState = 57;
                        // Written to the internal Exports folder first.
                        anywheresoftware.b4a.keywords.Common.File.WriteString(parent.exportsDir,_csvfilename,_s);
                        // The exports folder is the pending path that _enterfolder and EnterTemplateFolder copy out.
                        parent._processcommon._pendingpath = parent.exportsDir;
 if (true) break;

                    case 8:
                        //if
                        this.state = 55;
                        // Only item exports ask for an external folder and copy pictures. Other
                        // tables' CSVs stay in the Exports folder here.
                        if (_dbtablename.equals("TABFIELDVALUES")) { 
                            this.state = 10;
                        }
                        if (true) break;

                    case 10:
                        this.state = 11;
                        parent.externalStorage._selectdir(anywheresoftware.b4a.keywords.Common.False);
                        anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
                        this.state = 68;
                        return;
                    case 68:
                        this.state = 11;
                        // _enterfolder copies the CSV out and makes the picked folder
                        // currentFolder, under which the picture folders below are created.
                        parent._enterfolder(parent.externalStorage._selectedfolder,_csvfilename);
                        _listofprocesseditemids = new anywheresoftware.b4a.objects.collections.List();
                        _listofprocesseditemids.Initialize();
                        _rowcount = 0;
 if (true) break;

                    case 11:
                        //for
                        this.state = 54;
                        rowsGroup = _exportdatalist;
                        rowsIndex = 0;
                        rowsLength = rowsGroup.getSize();
                        this.state = 69;
                        if (true) break;

                    case 13:
                        this.state = 14;
                        _rowcount++;
 if (true) break;

                    case 14:
                        //if
                        this.state = 53;
                        // The first row is the header and is skipped.
                        if (_rowcount>1) { 
                            this.state = 16;
                        }
                        if (true) break;

                    case 16:
                        this.state = 17;
                        _listofpicsmaps = new anywheresoftware.b4a.objects.collections.List();
                        _listofpicsmaps.Initialize();
                        _exportpicsdatalist = new anywheresoftware.b4a.objects.collections.List();
                        _exportpicsdatalist.Initialize();
                        // Column 3 is read as the item id. Each item's pictures are exported once,
                        // however many rows the item has.
                        _itemid = (int)(Double.parseDouble(_row[3]));
 if (true) break;

                    case 17:
                        //if
                        this.state = 52;
                        if (_listofprocesseditemids.IndexOf((Object)(_itemid))==-1) { 
                            this.state = 19;
                        }
                        if (true) break;

                    case 19:
                        this.state = 20;
                        _listofprocesseditemids.Add((Object)(_itemid));
                        // getPicsList queries this item's pictures.
                        _listofpicsmaps = parent.getPicsList(_collectionid,_itemid);
 if (true) break;

                    case 20:
                        //if
                        this.state = 51;
                        if (_listofpicsmaps.getSize()>0) { 
                            this.state = 22;
                        }
                        if (true) break;

                    case 22:
                        this.state = 23;
                        // Example: collection "Tools" and item 7 give a "Tools7" folder in Exports
                        // and another "Tools7" folder under the external folder.
                        _picfoldername = parent._getcollectionname(_collectionid) + BA.NumberToString(_itemid);
                        _newfiledirectory = anywheresoftware.b4a.keywords.Common.File.Combine(parent.exportsDir,_picfoldername);
 if (true) break;

                    case 23:
                        //if
                        this.state = 26;
                        if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent.exportsDir,_picfoldername))) { 
                            this.state = 25;
                        }
                        if (true) break;

                    case 25:
                        this.state = 26;
                        anywheresoftware.b4a.keywords.Common.File.MakeDir(parent.exportsDir,_picfoldername);
 if (true) break;

                    case 26:
                        this.state = 27;
                        _newextfiledirectory = parent.externalStorage.findOrCreateFolder(parent.currentFolder,_picfoldername);
                        _exportpicsdatalist.Clear();
                        _picsrow = new String[(int) (25)];
                        // Header row of the pictures CSV, 25 columns. _updatetabvalue_list reads
                        // imported rows by these positions.
                        java.util.Arrays.fill(_picsrow,"");
                        _picsrow[0] = "PICTURESID";
                        _picsrow[1] = "COLLECTIONID";
                        _picsrow[2] = "ITEMID";
                        _picsrow[3] = "PATH";
                        _picsrow[4] = "BLOBID";
                        _picsrow[5] = "TEXT1";
                        _picsrow[6] = "TEXT2";
                        _picsrow[7] = "TEXT3";
                        _picsrow[8] = "TEXT4";
                        _picsrow[9] = "TEXT5";
                        _picsrow[10] = "TEXT6";
                        _picsrow[11] = "TEXT7";
                        _picsrow[12] = "TEXT8";
                        _picsrow[13] = "NOTE1";
                        _picsrow[14] = "NOTE2";
                        _picsrow[15] = "NOTE3";
                        _picsrow[16] = "NOTE4";
                        _picsrow[17] = "DATE1";
                        _picsrow[18] = "DATE2";
                        _picsrow[19] = "DATE3";
                        _picsrow[20] = "DATE4";
                        _picsrow[21] = "DECIMAL1";
                        _picsrow[22] = "DECIMAL2";
                        _picsrow[23] = "DECIMAL3";
                        _picsrow[24] = "DECIMAL4";
                        _exportpicsdatalist.Add((Object)(_picsrow));
 if (true) break;

                    case 27:
                        //for
                        this.state = 44;
                        _picturemap = new anywheresoftware.b4a.objects.collections.Map();
                        picsGroup = _listofpicsmaps;
                        picsIndex = 0;
                        picsLength = picsGroup.getSize();
                        this.state = 71;
                        if (true) break;

                    case 29:
                        this.state = 30;
                        _picturename = parent.getFileName(BA.ObjectToString(_picturemap.Get((Object)("picPath"))));
                        _itempicpath = anywheresoftware.b4a.keywords.Common.File.Combine(parent.processCommon._picturesdir,BA.NumberToString(_itemid));
                        _picturepath = anywheresoftware.b4a.keywords.Common.File.Combine(_itempicpath,_picturename);
 if (true) break;

                    case 30:
                        //if
                        this.state = 43;
                        if (anywheresoftware.b4a.keywords.Common.Not(_picturepath==null)) { 
                            this.state = 32;
                        }
                        if (true) break;

                    case 32:
                        this.state = 33;
 if (true) break;

                    case 33:
                        this.state = 42;
                        this.catchState = 41;
                        this.state = 35;
                        if (true) break;

                    case 35:
                        this.state = 36;
                        this.catchState = 41;
 if (true) break;

                    case 36:
                        //if
                        this.state = 39;
                        // Copied into the Exports item folder only when missing there, then always
                        // copied on to the external folder.
                        if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_newfiledirectory,_picturename))) { 
                            this.state = 38;
                        }
                        if (true) break;

                    case 38:
                        this.state = 39;
                        anywheresoftware.b4a.keywords.Common.File.Copy(_itempicpath,_picturename, _newfiledirectory,_picturename);
 if (true) break;

                    case 39:
                        this.state = 42;
                        parent.copyOneFile(_newfiledirectory,_picturename,(externalstorage._externalfile)(_newextfiledirectory));
 if (true) break;

                    case 41:
                        this.state = 42;
                        this.catchState = 57;
                        // A failed picture copy is logged and the next picture continues.
                        // catchState goes back to the outer handler.
                        anywheresoftware.b4a.keywords.Common.LogImpl("110682553","Error copying picture picturePath = [" + _picturepath + "] error ["+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"]",0);
 if (true) break;

                    case 42:
                        this.state = 43;
                        this.catchState = 57;
 if (true) break;

                    case 43:
                        this.state = 72;
                        _picsrow = new String[(int) (25)];
                        java.util.Arrays.fill(_picsrow,"");
                        _picsrow[0] = BA.ObjectToString(_picturemap.Get((Object)("pictureId")));
                        _picsrow[1] = BA.ObjectToString(_picturemap.Get((Object)("collectionId")));
                        _picsrow[2] = BA.ObjectToString(_picturemap.Get((Object)("itemId")));
                        _picsrow[3] = BA.ObjectToString(_picturemap.Get((Object)("picPath")));
                        _picsrow[4] = BA.ObjectToString(_picturemap.Get((Object)("pictureBlobId")));
                        // Texts and notes pass through cleanText so line breaks cannot split the
                        // CSV row. Ids, dates and decimals are written with BA.ObjectToString.
                        _picsrow[5] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("pictureOriginalPath"))));
                        _picsrow[6] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT2"))));
                        _picsrow[7] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT3"))));
                        _picsrow[8] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT4"))));
                        _picsrow[9] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT5"))));
                        _picsrow[10] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT6"))));
                        _picsrow[11] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT7"))));
                        _picsrow[12] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT8"))));
                        _picsrow[13] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE1"))));
                        _picsrow[14] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE2"))));
                        _picsrow[15] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE3"))));
                        _picsrow[16] = parent.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE4"))));
                        _picsrow[17] = BA.ObjectToString(_picturemap.Get((Object)("DATE1")));
                        _picsrow[18] = BA.ObjectToString(_picturemap.Get((Object)("DATE2")));
                        _picsrow[19] = BA.ObjectToString(_picturemap.Get((Object)("DATE3")));
                        _picsrow[20] = BA.ObjectToString(_picturemap.Get((Object)("DATE4")));
                        _picsrow[21] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL1")));
                        _picsrow[22] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL2")));
                        _picsrow[23] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL3")));
                        _picsrow[24] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL4")));
                        _exportpicsdatalist.Add((Object)(_picsrow));
 if (true) break;

                    case 44:
                        this.state = 45;
                        _csvpicsfilename = "";
                        // Example: "Tools7" gives "Tools7_pics.csv", the name importCsvFile looks
                        // for.
                        _csvpicsfilename = parent.getFileName(_newfiledirectory) + "_pics.csv";
                        _parser = new csvparser();
                        _parser._initialize(ba);
                        _pics = _parser._listtocsv(_exportpicsdatalist,",");
 if (true) break;

                    case 45:
                        this.state = 50;
                        this.catchState = 49;
                        this.state = 47;
                        if (true) break;

                    case 47:
                        this.state = 50;
                        this.catchState = 49;
                        anywheresoftware.b4a.keywords.Common.File.WriteString(_newfiledirectory,_csvpicsfilename,_pics);
                        parent.copyOneFile(_newfiledirectory,_csvpicsfilename,(externalstorage._externalfile)(_newextfiledirectory));
 if (true) break;

                    case 49:
                        this.state = 50;
                        this.catchState = 57;
                        // Marks the export as failed so no success message follows. The loop goes
                        // on with the next row.
                        _successfulexport = anywheresoftware.b4a.keywords.Common.False;
                        _sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Export file: " + _csvpicsfilename), BA.ObjectToCharSequence("Export Failed"), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 73;
                        return;
                    case 73:
                        this.state = 50;
                        _result = (Integer) result[0];
                        anywheresoftware.b4a.keywords.Common.LogImpl("110682634","Error exporting " + _csvpicsfilename + " = [" + anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage() + "]",0);
 if (true) break;

                    case 50:
                        this.state = 51;
                        this.catchState = 57;
 if (true) break;

                    case 51:
                        this.state = 52;
 if (true) break;

                    case 52:
                        this.state = 53;
 if (true) break;

                    case 53:
                        this.state = 70;
 if (true) break;

                    case 54:
                        this.state = 55;
 if (true) break;

                    case 55:
                        this.state = 58;
 if (true) break;

                    case 57:
                        this.state = 58;
                        this.catchState = 0;
                        // Outer handler: a failure anywhere from the CSV write on ends the loop
                        // here. Its message names the last pictures CSV, or "" if none was built
                        // yet.
                        _successfulexport = anywheresoftware.b4a.keywords.Common.False;
                        _sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Export file: " + _csvpicsfilename), BA.ObjectToCharSequence("Export Failed"), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 74;
                        return;
                    case 74:
                        this.state = 58;
                        _result = (Integer) result[0];
                        anywheresoftware.b4a.keywords.Common.LogImpl("110682656","Error exporting " + _csvpicsfilename + " = [" + anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage() + "]",0);
 if (true) break;

                    case 58:
                        this.state = 67;
                        this.catchState = 0;
                        // Only an export without any failure gets the closing message.
                        if (_successfulexport) { 
                            this.state = 60;
                        }
 if (true) break;

                    case 60:
                        this.state = 61;
                        _collectionname = "";
                        _message = "";
 if (true) break;

                    case 61:
                        //if
                        this.state = 66;
                        if (_dbtablename.equals("TABFIELDVALUES")) { 
                            this.state = 63;
                        }
                        else if (_dbtablename.equals("COMBO")) { 
                            this.state = 65;
                        }
                        if (true) break;

                    case 63:
                        this.state = 66;
                        // Example: "Tools.csv" gives "Tools items exported to <folder name>".
                        _collectionname = _csvfilename.substring((int) (0),_csvfilename.indexOf(".csv"));
                        _message = _collectionname + " items exported to " + parent.currentFolder.Name;
                        _sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence(_message), BA.ObjectToCharSequence("Items Exported"), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 75;
                        return;
                    case 75:
                        this.state = 66;
                        _result = (Integer) result[0];
 if (true) break;

                    case 65:
                        this.state = 66;
                        // For COMBO only the name is derived; no message is shown.
                        _collectionname = _csvfilename.substring((int) (0),_csvfilename.indexOf("_"));
 if (true) break;

                    case 66:
                        this.state = 67;
 if (true) break;

                    case 67:
                        this.state = -1;
 if (true) break;

                    case 69:
                        this.state = 54;
                        // Loop driver over the export rows.
                        if (rowsIndex < rowsLength) {
                            this.state = 13;
                            _row = (String[])(rowsGroup.Get(rowsIndex));
                        }
 if (true) break;

                    case 70:
                        this.state = 69;
                        rowsIndex++;
 if (true) break;

                    case 71:
                        this.state = 44;
                        // Loop driver over the picture maps. Each entry is wrapped back into a
                        // Map.
                        if (picsIndex < picsLength) {
                            this.state = 29;
                            _picturemap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(picsGroup.Get(picsIndex))));
                        }
 if (true) break;

                    case 72:
                        this.state = 71;
                        picsIndex++;
 if (true) break;
                }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
public static class ResumableSub_EnterTransferInFolder extends BA.ResumableSub {
public ResumableSub_EnterTransferInFolder(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _externalfolder) {
this.parent = parent;
this._externalfolder = _externalfolder;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _externalfolder;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("111403266","EnterFolder folder = "+_externalfolder.Name,0);
if (true) break;

case 1:
//try
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
if (true) break;

case 4:
this.state = 9;
// The chosen folder's name must end with CP_Data_Transfer. Its contents go into the internal
// directory.
if (_externalfolder.Name.endsWith("CP_Data_Transfer")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// copyFolderContents starts each file copy asynchronously, so copies can still be running when the
// message below appears.
parent.copyFolderContents(_externalfolder,File.getDirInternal());
 if (true) break;

case 8:
this.state = 9;
// Wrong folder: after OK the sub ends without copying anything.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Please select CP_Data_Transfer folder."),BA.ObjectToCharSequence("Invalid folder selected."),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 13;
return;
case 13:
this.state = -1;
this.catchState = 0;
_result = (Integer) result[0];
if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
//catch
this.state = -1;
this.catchState = 0;
// A failure is logged and the sub ends with no message.
anywheresoftware.b4a.keywords.Common.LogImpl("111403287",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
// Step 12 follows only the copy branch, so this message appears only after the copy was started.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Load DB Complete.  Please Restart. "),BA.ObjectToCharSequence("Shut down now"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 14;
return;
case 14:
this.state = -1;
_result = (Integer) result[0];
 if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public static class ResumableSub_EnterTemplateFolder extends BA.ResumableSub {
public ResumableSub_EnterTemplateFolder(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _folder,String _lastselectedcollectionname) {
this.parent = parent;
this._folder = _folder;
this._lastselectedcollectionname = _lastselectedcollectionname;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _folder;
String _lastselectedcollectionname;
String _message = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("111599874","EnterFolder folder = "+_folder.Name,0);
// The whole pending folder goes into a "data" subfolder of the chosen folder. exportDataToCSV last
// set the pending folder to the Exports folder.
parent.copyDirectoryToExternal(parent._processcommon._pendingpath,_folder,"data");
_message = _lastselectedcollectionname+" exported to Export Dir";
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("Template Exported"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
if (true) break;

            }
        }
    }
}
public static class ResumableSub_copyTemplateFilestoExternal extends BA.ResumableSub {
public ResumableSub_copyTemplateFilestoExternal(net.caltavel.caltaVelCP.processcp parent,String _lastselectedcollectionname) {
this.parent = parent;
this._lastselectedcollectionname = _lastselectedcollectionname;
}
net.caltavel.caltaVelCP.processcp parent;
String _lastselectedcollectionname;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
// Opens the folder picker and waits for storage_externalfolderavailable. The chosen folder then
// receives the template files.
parent._externalstorage._selectdir(parent.__c.False);
anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
parent._entertemplatefolder(parent._externalstorage._selectedfolder,_lastselectedcollectionname);
 if (true) break;

            }
        }
    }
}
public static class ResumableSub_CopyFromTransferFolder extends BA.ResumableSub {
public ResumableSub_CopyFromTransferFolder(net.caltavel.caltaVelCP.processcp parent,String _folder) {
this.parent = parent;
this._folder = _folder;
}
net.caltavel.caltaVelCP.processcp parent;
String _folder;
String _picsfolder = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// Only the end of the path string is checked; the folder itself is not examined at this point.
if (_folder.endsWith("CP_Data_Transfer")) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// The open connection is closed before the pictures and the database are replaced, and the app
// exits at the end instead of reopening it.
parent._dataaccess._sql.Close();
_picsfolder = File.Combine(_folder,"Pictures");
// Pictures come from the Pictures subfolder of the chosen folder.
parent._copydirectory(_picsfolder,parent._processcommon._picturesdir);
 if (true) break;

case 4:
//try
this.state = 9;
// Only a failure in _restoredatabase is caught, and it leads to step 8.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
// Restores nmcswDB.sqlite from the chosen folder.
parent._dataaccess._restoredatabase(_folder,"nmcswDB.sqlite");
 if (true) break;

case 8:
//catch
this.state = 9;
this.catchState = 0;
_sf = new Object();
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Load DB Failed. nmcswDB.sqlite missing from selected folder. "),BA.ObjectToCharSequence("Load DB Failed"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 13;
return;
case 13:
this.state = 9;
_result = (Integer) result[0];
if (true) break;

case 9:
this.state = 12;
this.catchState = 0;
// Both the restore path and its failure path continue here. Any nmcswDB.sqlite in the pictures
// folder is removed.
File.Delete(parent._processcommon._picturesdir,"nmcswDB.sqlite");
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Load DB Complete.  Please Restart. "),BA.ObjectToCharSequence("Shut down now"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 14;
return;
case 14:
this.state = 12;
_result = (Integer) result[0];
// After OK the application exits, so the restored database is opened on the next start.
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 11:
this.state = 12;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Please select CP_Data_Transfer folder."),BA.ObjectToCharSequence("Invalid folder selected."),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 15;
return;
case 15:
this.state = 12;
_result = (Integer) result[0];
if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public static class ResumableSub_B4AFileFromExtStorage extends BA.ResumableSub {
public ResumableSub_B4AFileFromExtStorage(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _filetocopy,String _todir) {
this.parent = parent;
this._filetocopy = _filetocopy;
this._todir = _todir;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _filetocopy;
String _todir;
String _filetocopyname = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
// Debug logs of the target folder and file.
_filetocopyname = _filetocopy.Name;
anywheresoftware.b4a.keywords.Common.LogImpl("112124167","DEBUG: toDir = ["+_todir+"]",0);
anywheresoftware.b4a.keywords.Common.LogImpl("112124168","DEBUG: FileToCopy.Name = ["+_filetocopyname+"]",0);
anywheresoftware.b4a.keywords.Common.LogImpl("112124169","DEBUG: File.Exists(toDir, FileToCopy.name) = ["+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Exists(_todir,_filetocopyname))+"]",0);
 if (true) break;

case 4:
this.state = 7;
// Creates the target folder when it is missing, which is why copyFolderContents can pass folders
// it never created.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_todir,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_todir,"");
 if (true) break;

case 7:
this.state = 10;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = parent._externalstorage.openInputStream(_filetocopy);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened to overwrite, not to append.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_todir,_filetocopyname,anywheresoftware.b4a.keywords.Common.False);
// The copy runs asynchronously, and the sub suspends until "complete" arrives with the success
// flag in result.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.Copy2Async(ba,_in.getObject(),_out.getObject()));
this.state = 11;
return;
case 11:
this.state = 10;
_success = (Boolean) result[0];
_out.Close();
 if (true) break;

case 9:
//catch
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("112124208",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public static class ResumableSub_B4ACopyFiles extends BA.ResumableSub {
public ResumableSub_B4ACopyFiles(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _folder) {
this.parent = parent;
this._folder = _folder;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _folder;
net.caltavel.caltaVelCP.externalstorage._externalfile _writetofolder = null;
String _message = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// A folder with an empty name skips everything.
if (anywheresoftware.b4a.keywords.Common.Not(_folder.Name.equals(""))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//try
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
// The database file is copied into CP_Data_Transfer under the chosen folder.
_writetofolder = parent._externalstorage.findOrCreateFolder(_folder,"CP_Data_Transfer");
parent.copyOneFile(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"nmcswDB.sqlite",_writetofolder);
 if (true) break;

case 8:
//catch
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("111862027","Error copying database = ["+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"]",0);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// Runs even when the database copy failed. The pictures go into a Pictures subfolder of the same
// CP_Data_Transfer.
parent.copyDirectoryToExternal(parent._processcommon._picturesdir,_writetofolder,"Pictures");
_message = "Database and pictures exported to "+_folder.Name;
_message = _message+" "+"to Export Dir > CP_Data_Transfer.";
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("Data Exported"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Integer) result[0];
if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
