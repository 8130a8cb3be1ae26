package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The sub table is static. Only the first instance loads it; later instances reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.processcp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals. Shell mode calls it by reflection, and otherwise it is
        // raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", processcp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    //Sub Class_Globals
        public Common common ;
        public B4XViewWrapper rootView;
        public B4XViewWrapper.XUI xui;
        public processcommon processCommon;
        public dataaccesscp dataAccess;
        
        public Map valueMap;
        public List queryArgs;
        public List colValues;
        public List dropDownValues;
        public List deleteParams;
        public String holdIdText;
      
        public int itemIndex0;
        public int collectionId;
        public int itemIndex2;
        public int itemIndex3;
        public int itemIndex4;
        public int itemIndex5;
        public int itemIndex6;
        public int eventTabA;
        public int eventTabB;
        public int itemIndex9;
        public int itemIndex10;
        
        public int defaultLimit;
        
        public int dateTabA;
        public int dateTabB;
    
    
        public int itemIndex1;
        public List fileList;
        
        public String csvPath;
        public externalstorage externalStorage;
        public fileprovider fileProvider;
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

        // Inserts a collection row built from the two trimmed values
        public int addToColList(String firstValue, String secondValue) throws Exception {
            // colValues is a shared field, cleared and refilled on every call, so it only holds
            // the latest row. addToDropDownList reuses the same list.
            colValues.Clear();
            colValues.Add(firstValue.trim());
            colValues.Add(secondValue.trim());
            try {
                return dataAccess._db_insert_collection_sql(colValues);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("19633803", "Error  in addToColList = [" + Common.LastException(ba).getMessage() + "]", 0);
                // A failed insert is logged and not rethrown. The caller gets the numeric
                // conversion of Null instead of a value from the insert.
                return (int) BA.ObjectToNumber(Common.Null);
            }
        }

        // Inserts a drop-down value row
        public String addToDropDownList(int firstId, int secondId, int thirdId, String value) throws Exception {
            colValues.Clear();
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
            // Always returns "", whether or not the insert succeeded.
            return "";
        }

        public String _class_globals() throws Exception {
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
            itemIndex0 =0;
            collectionId =1;
            itemIndex2 =2;
            itemIndex3 =3;
            itemIndex4 =4;
            itemIndex5 =5;
            itemIndex6 =6;
            eventTabA =7;
            eventTabB =8;
            itemIndex9 =9;
            itemIndex10 =10;
            defaultLimit = 0;
            
            dateTabA = 1;
            dateTabB = 2;
            // itemIndex1 is set to 3, the same value as itemIndex3.
            itemIndex1 = 3;
            fileList = new List();
            
            csvPath = "";
            externalStorage = new externalstorage();
            fileProvider = new fileprovider();
            currentFolder = new externalstorage._externalfile();
            return "";
        }
        // Converts tick values to yyyy-MM-dd strings (empty for 0), then restores the MM/dd/yyyy format
        public List formatDates(List dates) throws Exception {
            
            List formatted = new List();
            long dt;
            String dtStr;
            String inputFormat;
            inputFormat = "yyyy-MM-dd";
            // The date format is global to DateTime. It is switched here so DateTime.Date gives
            // yyyy-MM-dd. For example, ticks 0 become "" and any other tick value becomes a
            // yyyy-MM-dd string.
            DateTime.setDateFormat(inputFormat);
            
            formatted.Initialize();
            // An empty input gives an empty list. The output always has one entry per input, in
            // the same order.
            for (int i =0;  i<=dates.getSize()-1;i++){
                dt = BA.ObjectToLongNumber(dates.Get(i));
                if (dt == 0) {
                    dtStr = "";
                } else {
                    dtStr = DateTime.Date(dt);
                }
                
                formatted.Add(dtStr);
            }
            
            // Reset to MM/dd/yyyy whatever the format was before the call. If the loop throws,
            // this line is skipped and yyyy-MM-dd stays in effect.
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
                
                // Trimming the running result also removes the space left by the previous
                // separator. For ["a","b"] this gives "a, " and then "a,b, ", so the final result
                // is "a,b".
                resultString = resultString.trim()+currentItem+", ";
                
            }
            
            // Drops the trailing two characters. The list must hold at least one item: with none,
            // the end index is -2 and substring throws.
            resultString = resultString.substring(0,resultString.length()-2);
            
            return resultString;
        }
        public List splitCsv(String stringValue) throws Exception {
            List result = new List();
            String[] splitted;
            
            result.Initialize();
            
            // Splits on every comma with no quote handling or trimming, so "a, b" gives "a" and "
            // b".
            splitted = Regex.Split(",", stringValue);
            
            
            return Common.ArrayToList(splitted);
        }
        
        public String copyDirectory(String sourceDir, String destDir) throws Exception {
            String subDir;
            
                // One try covers the whole loop. The first failing file or subfolder is logged and
                // stops the rest of this level from being copied.
                try {
                    // The destination is created before copying, so File.Copy and the recursive
                    // calls always have an existing target.
                    if (File.Exists(destDir, "")==false) {
                        File.MakeDir(destDir, "");
                    }
                      List files = File.ListFiles(sourceDir);
                     for (int i = 0; i <files.getSize(); i++) {
                    String fileName = BA.ObjectToString(files.Get(i));
                    
                    if (File.IsDirectory(sourceDir, fileName)) {
                        subDir = File.Combine(sourceDir, fileName);
                        copyDirectory(subDir, File.Combine(destDir, fileName));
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
                BA.IterableList files = externalStorage.listFiles(folderExt);
                
                for (int i = 0; i < files.getSize(); i++) {
                    externalstorage._externalfile fileName = (externalstorage._externalfile)(files.Get(i));
                    // Each entry has its own try, so one failure is logged and the remaining
                    // entries are still processed.
                    try{
                        String sourcePath;
                        
                        
                        if (fileName.IsFolder) {
                            // Subfolders of CP_Data_Transfer map straight under DirInternal.
                            // Subfolders of any other folder are nested under that folder's name.
                            if (folderExt.Name.equals("CP_Data_Transfer")) {
                                sourcePath = File.Combine(File.getDirInternal(), fileName.Name);
                            } else {
                                sourcePath = File.Combine(File.getDirInternal(), File.Combine(folderExt.Name, fileName.Name));
                                if (File.Exists(File.getDirInternal(), File.Combine(folderExt.Name, fileName.Name)) == false) {
                                    File.MakeDir(processCommon.picturesDir, File.Combine(folderExt.Name, fileName.Name));
                                }
                            }
                            // sourcePath is the local destination for this subfolder and is passed
                            // on as toPath.
                            copyFolderContents(fileName, sourcePath);
                           
                        } else {
                            // The copy runs as a resumable sub. Control returns here when it first
                            // pauses, so the loop may move on before that file is written.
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
            // An existing folder with this name is reused rather than duplicated.
            externalstorage._externalfile targetFolder = externalStorage.findOrCreateFolder(parentFolder, folderName);
            List files = File.ListFiles(sourceDir);
            // There is no try here. An error from listing or folder creation propagates, while
            // copyOneFile logs its own failures.
            for (int i = 0; i < files.getSize(); i++) {
                String fileName = BA.ObjectToString(files.Get(i));
                if (File.IsDirectory(sourceDir, fileName)) {
                    copyDirectoryToExternal(File.Combine(sourceDir, fileName), targetFolder, fileName);
                } else {
                    copyOneFile(sourceDir, fileName, targetFolder);
                }
            }
            return "";
        }
        public String copyOneFile(String sourceDir, String fileName, externalstorage._externalfile folderExt) throws Exception {
                // A failure for this file is logged and swallowed, so a folder copy continues with
                // the next file.
                try {
                    File.InputStreamWrapper input = File.OpenInput(sourceDir, fileName);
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
            // Starts the resumable sub and returns when it first pauses, not when it completes.
            new ResumableSub_B4AFileFromExtStorage(this, fileExt, pathTo).resume(ba, null);
        }

        public String  refreshDatabase() throws Exception{
        dataAccess.refreshDatabase();
        return "";
        }
        
        public void copyTemplateFilesToExternal(String pathTo) throws Exception{
            new ResumableSub_copyTemplateFilestoExternal(this, pathTo).resume(ba, null);
        }

        public void  copyFromTransferFolder(String pathTo) throws Exception{
            new ResumableSub_CopyFromTransferFolder(this, pathTo).resume(ba, null);
        }

        public void  copyFiles(externalstorage._externalfile pathTo) throws Exception{
            new ResumableSub_B4ACopyFiles(this, pathTo).resume(ba, null);
        }

        // Builds a template list item from the named column of the current row
        public templatelistitem createTemplateListItem(int index, String columnName, SQL.ResultSetWrapper cursor) throws Exception {
            String value = objectToText(cursor.GetString(columnName));
            templatelistitem item = new templatelistitem();
            item._initialize(ba);
            item._setIndex(index);
            item._setFieldName(columnName);
            // Blank or whitespace-only values are stored as "". Non-blank values are stored
            // untrimmed.
            if (value.trim().length() > 0) {
                item._setFieldValue(value);
            } else {
                item._setFieldValue("");
            }
            return item;
        }
       
}
