package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Applies imported message values to collections, tabs and pictures through dataAccess; database
 * failures are logged and swallowed, so every public method returns "" whether or not the write
 * succeeded.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	//Template types
	private static final String TEMPLATETYPE_COLLECTION = "COLLECTIONTEMPLATES";
	private static final String TEMPLATETYPE_TABHEADER = "TABTEMPLATE";
	private static final String TEMPLATETYPE_TABVALUES = "TABFIELDVALUES";
	private static final String TEMPLATETYPE_TABCOMBO = "COMBO";
	
	//Message Constants
	private static final int PIC_INDEX_NP=-999;
	/**
	 * All three not-present markers share the value -999, so a real id or sort order of -999
	 * cannot be told apart from "not present".
	 */
	private static final int ROW_SORTORDER_NP=-999;
	private static final int TAB_ID_NP=-999;
	
	//No cached offset available
	private static final int TABID_NOCACHE_INDEX = 0;
	
	/**
	 * dataAccess, colValues and dropDownValues must be assigned before any import method runs; a
	 * null field throws before the try blocks are reached.
	 */
	public dataaccesscp dataAccess=null;
	public List colValues=null;
	public List dropDownValues=null;
	
	/**
	 * Passed unchanged to importCsvFile for every TABVALUES item.
	 */
	public String csvPath = "";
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
	public java.lang.String  _importpicture(int PictureIndex,int RowId,int ColumnId,java.lang.String Path,int SortOrder,java.lang.String Text1,java.lang.String Text2,java.lang.String Text3,java.lang.String Text4,java.lang.String Text5,java.lang.String Text6,java.lang.String Text7,java.lang.String Text8,java.lang.String Note1,java.lang.String Note2,java.lang.String Note3,java.lang.String Note4,long Date1,long Date2,long Date3,long Date4,double Decimal1,double Decimal2,double Decimal3,double Decimal4) throws Exception{
		// If Picture Index has no value (NP) indicates a new picture record in which case,
		// all columns are required to be added to the newly inserted record: else
		// individual update per column of picture record.
		if (PictureIndex==PIC_INDEX_NP)
		{
			// colValues is a shared buffer that is emptied on every call, so it holds only the
			// current record's values.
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
				// A failed insert is only logged, and the method still returns "".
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
			// Each column is written in its own try, so one failing column does not stop the rest,
			// and the record can end up partly updated. SortOrder is not written on this path.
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
			// dropDownValues is shared by all three tab value imports and is emptied on each call.
			// The value is always the last of its seven entries.
			dropDownValues.Clear();
			//Params must be added in order of imported fields
			dropDownValues.Add(dataAccess._import_tab_text_value);
			dropDownValues.Add(TabId);
			dropDownValues.Add(RowId);
			dropDownValues.Add(ColumnId);
			dropDownValues.Add(SortOrder);
			dropDownValues.Add(Column);
			// The caption is built even when the zero-date path then writes null.
			dropDownValues.Add(cleanCaption(Column,BA.NumberToString(ValueField)));
			try
			{
				// A zero date column is written as null
				if (Column.startsWith("DATE") && ValueField==0)
				{
					// Applies only when the name starts with upper-case "DATE" and the value is
					// exactly 0. For example, "Date1" with 0 goes through the normal update and
					// stores the text of 0.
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
		// BA.NumberToString formats the double as text before cleanCaption sees it.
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
		// Type matching is exact and case-sensitive; an unknown type does nothing and a null type
		// throws. Numbers are parsed as double and then cast, so "12.0" gives 12, "3.7" gives 3
		// and "-2.5" gives -2. Non-numeric text or a payload that is too short throws out of this
		// method uncaught.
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
			// payload[0] is not read for tab headers.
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
			int destRowId = (int)(Double.parseDouble(payload[2]));
			int sourcePayloadTabId =  (int) (Double.parseDouble(payload[3]));
			int targetTabId;
			//With a cached offset the target is looked up and a new tab id is taken
			if (cachedOffset > TABID_NOCACHE_INDEX)
			{
				// The lookup must use the payload tab id before sourceTabId is replaced. In this
				// branch the value read from payload[0] is discarded.
				targetTabId = getCachedOffset(sourcePayloadTabId, cachedOffset);
				//Generate a new tab id
				sourceTabId = dataAccess.getNewTabId();
			}
			else
			{
				// A cachedOffset of 0 or below means no cache, and the payload tab id is used as
				// is.
				targetTabId = sourcePayloadTabId;
			}
			// The literal start index (3 above, 4 here and below) equals the first payload
			// position this method does not read itself.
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
			
			// PIC_INDEX_NP takes the position that receives the target tab id in the TABVALUES
			// branch; both constants are -999.
			importTabValues(TemplateType,destTabId,destRowId,cbid,PIC_INDEX_NP,sourceColumnId,4,deviceFilePaths,payload);	
		}
		
		return "";
	}
	
}
