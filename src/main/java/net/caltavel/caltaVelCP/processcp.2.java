package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public processcommon _processcommon = null;
	public dataaccesscp _dataaccess = null;
	public List _querycoll = null;
	public List _sqlparams = null;
	public String _holdidtext = "";
	public int _collectionid = 0;
	public externalstorage._externalfile _currentfolder = null;

	/**
	 * Deletes the collection row, then its tab template records, then the text values of each tab
	 * of this collection. A failure in the first delete is only logged, so the later deletes still
	 * run. Each helper clears the shared _sqlparams, so the loop's calls do not interfere.
	 */
	public String  _deletecollection(int _id_collection) throws Exception{
		// In every delete helper, the first entry of _sqlparams is the statement and the rest are
		// its bind values, in order. Errors are logged and never rethrown, so these methods always
		// return "".
		_sqlparams.Clear();
		_sqlparams.Add((Object)(_dataaccess._del_collection));
		_sqlparams.Add((Object)(_id_collection));
		int _i = 0;
		try {
			_dataaccess._db_delete_sql(_sqlparams);
		} catch (Exception e7) {
			ba.setLastException(e7);
			Common.LogImpl("18781836","Error  in deleteCollection = [" + Common.LastException(ba).getMessage() + "]",0);
		}
		_deletetabtemplaterecords(_id_collection);
		// The second argument is the _collectionid field, not the _id_collection parameter.
		BA.IterableList _tabs = _getitemlist(_id_collection,_collectionid,"ASC");
		int limit1 = _tabs.getSize();
		for (;  _i < limit1; _i = _i + 1) {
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
	/**
	 * Empties _folder depth-first: each subdirectory's contents are removed before the
	 * subdirectory itself. _folder itself stays in place, and an empty folder is left as it is.
	 */
	public String  _deletedirectory(String _folder) throws Exception{
		String _file = "";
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
	public String  _deletepicture(int _picid,int _id_collection,int _id_tab) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add((Object)(_dataaccess._del_pic));
		_sqlparams.Add((Object)(_picid));
		_sqlparams.Add((Object)(_id_collection));
		_sqlparams.Add((Object)(_id_tab));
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
		// _currentfolder is set before the copy, so it already names this folder while
		// _copyonefile runs.
		_currentfolder = _extfolder;
		// _pendingfiles here is the folder name that _enterfolder_t stores.
		_copyonefile(_processcommon._pendingfiles,_archdir,_extfolder);
		return "";
	}
	public void  _entertemplatefolder(externalstorage._externalfile _extfolder,String _archdir) throws Exception{
		// The resumable sub runs until its first wait and then this method returns, so the caller
		// does not wait for it to finish. The same holds for the other methods that start a
		// ResumableSub.
		new ResumableSub_EnterTemplateFolder(this,_extfolder,_archdir).resume(ba, null);
	}
	public void  _entertransferinfolder(externalstorage._externalfile _extfolder) throws Exception{
		new ResumableSub_EnterTransferInFolder(this,_extfolder).resume(ba, null);
	}
	public String  _enterfolder_t(externalstorage._externalfile _extfolder) throws Exception{
		Common.LogImpl("111337730","EnterFolder folder = " + _extfolder.Name,0);
		_copyfiles(_extfolder);
		// _pendingfiles is updated only after _copyfiles returns. A throw from _copyfiles leaves
		// the previous value.
		_processcommon._pendingfiles = _extfolder.Name;
		return "";
	}
	public void  _exportdatatocsv(String _targetdir,String _filename,String _separator,int _id_collection) throws Exception{
		new ResumableSub_exportDataToCSV(this,_targetdir,_filename,_separator,_id_collection).resume(ba, null);
	}
	public void  _exportdatatotransfer() throws Exception{
		new ResumableSub_exportDataToTransfer(this).resume(ba, null);
	}
	// Collects the trimmed values whose caption is not marked "skipthiscaption"; the value index
	// runs on across all four caption lists.
	public List  _filterskippedvalues(List _values,List _captions1,List _captions2,List _captions3,List _captions4) throws Exception{
		List _result = new List();
		_result.Initialize();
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
			_result.Add(_caption.substring(0, _caption.lastIndexOf("CAPTION")));
		}
		return _result;
	}
	public void  _filteritems(b4xmainpage _mainpage,boolean _filteractive,int _id_tab) throws Exception{
		new ResumableSub_filterItems(this,_mainpage,_filteractive,_id_tab).resume(ba, null);
	}
	public String  _get_holdidtextvalue() throws Exception{
		return _holdidtext;
	}
	/**
	 * Returns null if the query fails before the list is created. If a later row fails, the rows
	 * read so far are returned.
	 */
	public List  _getpicslist() throws Exception{
		_querycoll.Clear();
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
				String _picpath = _processcommon._checkpicpath(_rs.GetString("PATH"));
				// Rows whose path _checkpicpath maps to "skip" are left out of the list entirely.
				if (_picpath.equals("skip")) {
					continue;
				}
				int _blobid = _rs.GetInt("BLOBID");
				String _text1 = _objecttostring(_rs.GetString("TEXT1"));
				String _text2 = _objecttostring(_rs.GetString("TEXT2"));
				String _text3 = _objecttostring(_rs.GetString("TEXT3"));
				String _text4 = _objecttostring(_rs.GetString("TEXT4"));
				String _text5 = _objecttostring(_rs.GetString("TEXT5"));
				String _text6 = _objecttostring(_rs.GetString("TEXT6"));
				String _text7 = _objecttostring(_rs.GetString("TEXT7"));
				String _text8 = _objecttostring(_rs.GetString("TEXT8"));
				String _note1 = _objecttostring(_rs.GetString("NOTE1"));
				String _note2 = _objecttostring(_rs.GetString("NOTE2"));
				String _note3 = _objecttostring(_rs.GetString("NOTE3"));
				String _note4 = _objecttostring(_rs.GetString("NOTE4"));
				long _date1 = _objecttolong(_rs.GetLong("DATE1"));
				long _date2 = _objecttolong(_rs.GetLong("DATE2"));
				long _date3 = _objecttolong(_rs.GetLong("DATE3"));
				long _date4 = _objecttolong(_rs.GetLong("DATE4"));
				double _decimal1 = _objecttodouble(_rs.GetDouble("DECIMAL1"));
				double _decimal2 = _objecttodouble(_rs.GetDouble("DECIMAL2"));
				double _decimal3 = _objecttodouble(_rs.GetDouble("DECIMAL3"));
				double _decimal4 = _objecttodouble(_rs.GetDouble("DECIMAL4"));
				// TEXT1 is exposed under the key "pictureOriginalPath". The other TEXT, NOTE, DATE
				// and DECIMAL columns keep their column names as keys.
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
		return _picslist;
	}
	// Column list of the captions query: drops its first 8 and last 18 characters.
	public String  _getcaptionscolumns() throws Exception{
		String _columns = _dataaccess._get_captions_base_sql.substring(8);
		return _columns.substring(0, _columns.length() - 18).trim();
	}
	/**
	 * Returns -999 when the lookup throws. Callers must treat that as "not found". A non-integral
	 * result is truncated toward zero by the int cast.
	 */
	public int  _getcollectionidfromname(String _name) throws Exception{
		String _id;
		try {
			_id = BA.NumberToString(_dataaccess._db_get_collection_id_from_name(_name));
		} catch (Exception e) {
			ba.setLastException(e);
			_id = BA.NumberToString(-999);
		}
		return (int) Double.parseDouble(_id);
	}
}
