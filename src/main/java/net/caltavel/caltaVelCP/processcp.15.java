package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class processcp extends B4AClass.ImplB4AClass  implements BA.SubDelegator{
    
    public processcommon processCommon = null;
    public dataaccesscp dataAccess = null;
    public List dropDownValues = null;

  
    /**
     * Tab 3 has only four date columns (DATE1 to DATE4); every other tab has sixteen. A column
     * outside the range for its tab gives an empty string, so callers must check for "" before
     * using the result as a column name.
     */
    public String dateColumnName(int vtab, int col) throws Exception{ 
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
        // dropDownValues is one list shared by every update method here. Each call clears it and
        // refills it, so its contents hold only for the duration of a single call. The statement
        // from dataAccess always goes first, and the values follow in the order that statement
        // expects them.
        dropDownValues.Clear();
        dropDownValues.Add((Object)(dataAccess._update_collection_value));
        dropDownValues.Add((Object)(collectionIndex));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
        try {
            dataAccess._db_update_sql(dropDownValues);
        } catch (Exception e) {
        	 // Database errors are logged and not rethrown, so the caller gets "" whether or not
        	 // the update worked.
        	 ba.setLastException(e);
            Common.LogImpl("18650763","Error  in updateTabValue = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return "";
    }

    public String updateTabCaption(int tabIndex, int pageIndex, String vLabel, String caption) throws Exception{
        dropDownValues.Clear();     
        dropDownValues.Add((Object)(dataAccess._update_tab_caption));
        dropDownValues.Add((Object)(tabIndex));
        // The fixed 1 sits between the tab and the page index. Moving it changes which value each
        // position in the statement receives.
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
    
    public String updateTabLabel(String vLabel, String caption) throws Exception{
        //do system default (label) value update here
        try {
            dropDownValues.Clear();     
            dropDownValues.Add((Object)(dataAccess._update_tab_label));
            dropDownValues.Add((Object)(vLabel));
            dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
            dataAccess._db_update_sql(dropDownValues);
        
        } catch (Exception e) {
        	 ba.setLastException(e);
            Common.LogImpl("17798794","Error in systemDbUpdates Tab Label"+BA.ObjectToString(Common.LastException(ba)),0);
        }
        return "";
    }  
    
        
    public String updateTabTextValue(int tabIndex, int pageIndex, int vcolumn, String vLabel, String caption) throws Exception{
        //do system default (text) value update here
        dropDownValues.Clear();             
        dropDownValues.Add((Object)(dataAccess._update_tab_text_value));
        dropDownValues.Add((Object)(tabIndex));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
        try {
            // The raw caption is tested, before cleanCaption runs. A DATE column whose caption is
            // exactly "0" is written as null instead of the text "0".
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
        dropDownValues.Add((Object)(drop_down_num));       
        dropDownValues.Add((Object)(vLabel));
        dropDownValues.Add((Object)(cleanCaption(vLabel,caption)));
        try {
            // This is the same null rule as for single values, but through the multi-value null
            // statement. The drop-down number is part of the list it receives.
            if ((vLabel.startsWith("DATE")) && (caption.equals(BA.NumberToString(0)))) {//When removing the current date, make the column null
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
    
    
    public String _updatepicvalue_string(int tabIndex, int pageIndex, int vcolumn, String vLabel, String caption) throws Exception{
        dropDownValues.Clear();

        dropDownValues.Add((Object)(dataAccess._update_pic));
        dropDownValues.Add((Object)(tabIndex));
        dropDownValues.Add((Object)(pageIndex));
        dropDownValues.Add((Object)(vcolumn));
        dropDownValues.Add((Object)(vLabel));
        // A picture string value goes through the same _update_pic statement as the double and
        // date variants. Only the caption conversion differs.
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
        // A double has no null path here. A caption of 0 is converted to text and stored like any
        // other number.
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
            // For a date, 0 in a DATE column means no date, so the picture column is written as
            // null. Any other value, including negatives, is stored as its number text.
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
    		// v must hold at least 25 fields. Each numeric field is parsed as a double first and
    		// then truncated, so "3.0" gives 3 and "3.7" also gives 3. A short array or a
    		// non-numeric field throws, and that exception is not caught here.
    		importPicture((int) Double.parseDouble(v[0]), (int) Double.parseDouble(v[1]),
    				  (int) Double.parseDouble(v[2]),
    				  processCommon.fileNameFromField(v[3]),
    				  (int) Double.parseDouble(v[4]),
    				  processCommon.textFromField(v[5]),
    				  processCommon.textFromField(v[6]),
    				  processCommon.textFromField(v[7]),
    				  processCommon.textFromField(v[8]),
    				  processCommon.textFromField(v[9]),
    				  processCommon.textFromField(v[10]),
    				  processCommon.textFromField(v[11]),
    				  processCommon.textFromField(v[12]),
    				  processCommon.textFromField(v[13]),
    				  processCommon.textFromField(v[14]),
    				  processCommon.textFromField(v[15]),
    				  processCommon.textFromField(v[16]),
    				(long) Double.parseDouble(v[17]), (long) Double.parseDouble(v[18]), (long) Double.parseDouble(v[19]),
    				(long) Double.parseDouble(v[20]), Double.parseDouble(v[21]), Double.parseDouble(v[22]),
    				Double.parseDouble(v[23]), Double.parseDouble(v[24])
               );
    	// The return value is always "".
    	return "";
    			 
    }

	@Override
	public Object callSub(String method, Object sender, Object[] args) throws Exception {
		// The sender is recorded, but no name is ever dispatched. Every call reports that the sub
		// was not found.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
        
	
	public void _complete(boolean Success) throws Exception{
	}

	public void _storage_externalfolderavailable() throws Exception{	
	}
	  

	public void _msgbox_result(int Result) throws Exception {
	}

}
