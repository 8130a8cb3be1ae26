package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Every query method here clears and refills the single shared queryArgs list, so one call
 * overwrites the arguments left by the previous call.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
   
    public processcommon processCommon = null;
    public dataaccesscp dataAccess = null;
    public Map valueMap = null;
    public List queryArgs = null;
    public int defaultLimit = 0;

    /**
     * Returns an empty list, never null, when the query or row mapping throws, because the error
     * is logged and swallowed.
     */
    public List getItemList(
            final int intCollId, final int pageId, final String filter) throws Exception {
        
        List itemsList = new List();
        itemsList.Initialize();
        queryArgs.Clear();
        // The first element names the query and the rest are positional parameters, so their order
        // must match that query's placeholders.
        queryArgs.Add(dataAccess._get_items_list);
        queryArgs.Add(intCollId);
        queryArgs.Add("1");
        queryArgs.Add(pageId);
        queryArgs.Add(filter);

        try {
            SQL.ResultSetWrapper itemsData = new SQL.ResultSetWrapper();
            itemsData = dataAccess._db_get_data(queryArgs);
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
        // As in getItemList, a failed query yields the empty list created here, not null.
        List itemsList = new List();
        itemsList.Initialize();
        queryArgs.Clear();
        // Same argument layout as getItemList with modeFilter appended as the last parameter.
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
            itemsReport = dataAccess._db_get_items_report_html(
                intCollId, values, labels , filter);
            // Null is mapped to "" so callers always receive a non-null string, also after an
            // exception.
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
        queryArgs.Add(dataAccess._get_links_list);
        // Here "1" comes before intCollId, the reverse of the item queries, so do not copy the
        // order across.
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
    
    /**
     * The parent path is cut before decoding, so an encoded slash is not treated as a separator.
     */
    public String getDecodedParentPath(String urlPath ) throws Exception {
        return decodePath(getParentPath(urlPath));
    }
    
    public String getParentPath(String urlPath) throws Exception {

        // Example: "a/b/c.jpg" gives "a/b". With no "/", lastIndexOf returns -1 and substring(0,
        // -1) throws StringIndexOutOfBoundsException.
        return urlPath.substring(0, urlPath.lastIndexOf("/"));
    }

    public String getFileName(String urlPath) throws Exception {

        // Example: "a/b/c.jpg" gives "c.jpg". With no "/", -1 + 1 is 0 and the whole string is
        // returned. A trailing "/" gives "".
        return urlPath.substring(urlPath.lastIndexOf("/") + 1);
    }

    // Returns the cached value for the key, or stores and returns key + defaultLimit.
    public int getCachedOffset(int offset, int defaultLimit) throws Exception {
        // The defaultLimit parameter hides the field of the same name. Example: offset 20 with
        // limit 10 stores and returns 30. Later calls with offset 20 return 30 even with a
        // different limit.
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

            // Only the last row's CAPTION is kept. No rows, or a failed query, gives "".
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
    
    /**
     * Never returns null. Any failure is logged and turned into "".
     */
    public String getPageReportAsHTML(final int intCollId, final int itemId, 
        final int pageId,final String sectionsList) throws Exception{
         String pageReport = "";
         try {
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

    /**
     * The two trailing integers go in the same positions in all four caption queries. Keep them in
     * step when changing one.
     */
    public List getPicsDateCaptions(String picPath) throws Exception {
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_pics_date_captions);
        queryArgs.Add(picPath);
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
        }
        
        List picsDateCaptionsList = new List();
        picsDateCaptionsList.Initialize();
        // The list returned is whatever getDateCaptionsFromResult produces. The list initialized
        // just above is replaced.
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
        }
        
        List picsDecimalCaptionsList = new List();
        picsDecimalCaptionsList.Initialize();
        picsDecimalCaptionsList = getDecimalCaptionsFromResult(picsDecimalCaptionsData);

        return picsDecimalCaptionsList;
    }
    
    /**
     * Returns null if the query itself throws. If a later row throws, the rows added so far are
     * returned.
     */
    public List getPicsList(int intCollId, int itemId) throws Exception {
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_pics);
        queryArgs.Add(intCollId);
        queryArgs.Add(itemId);
        // This uses the defaultLimit field, not a value passed in by the caller.
        queryArgs.Add(defaultLimit);
        
        List picsList = null;
        
        try {
            SQL.ResultSetWrapper picsData = new SQL.ResultSetWrapper();
            picsData = dataAccess._db_get_data(queryArgs);
 
            picsList = new List();
            picsList.Initialize();
 
            while (picsData.NextRow()){

                final int picId = picsData.GetInt("PICTURESID");
                final String picPath = processCommon.getFileName(picsData.GetString("PATH"));
                
                // Rows whose file name is "skip" are dropped before any other column is read.
                if (picPath.equals("skip")) {
                    continue;
                }

                final int picRowId = picsData.GetInt("BLOBID");
                
                // TEXT1 is stored under "pictureOriginalPath", so the row map has no "TEXT1" key.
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

                // collectionId and itemId come from the arguments, so they are the same in every
                // row map.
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
                // The wrapped map object is added, not the Map wrapper itself.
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
        }        

        List picsTextCaptionsList = new List();
        picsTextCaptionsList.Initialize();      
        picsTextCaptionsList = getTextCaptionsFromResult(picsTextCaptionsData);

        return picsTextCaptionsList;
    }

}
