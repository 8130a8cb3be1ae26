package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public dataaccesscp _dataaccess = null;
	// Parameter list handed to the data access layer: query id first, then its arguments.
	public List _sqlparams = null;

	public List _gettabnotecaptions(String _entity,String _tab,boolean _detailed) throws Exception{
		// The parameter list is a shared field, so each call clears and refills it; two queries
		// built at the same time would overwrite each other's arguments.
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_note_captions);
		_sqlparams.Add(_entity);
		// The arguments are positional. Caption queries put the literal 1 between entity and tab,
		// while value queries pass entity, tab and row.
		_sqlparams.Add(1);
		_sqlparams.Add(_tab);
		SQL.ResultSetWrapper _rs = null;
		try {
			_rs = new SQL.ResultSetWrapper();
			// If this call throws, the error is only logged and _rs keeps the wrapper constructed
			// just above, which is still handed to the builder.
			_rs = _dataaccess._db_get_data(_sqlparams);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("15439501","Error  in getTabNoteCaptions = ["+Common.LastException(ba).getMessage()+"]",0);
		}
		new List().Initialize();
		// The detailed flag only picks which builder reads the rows; the query is the same either
		// way.
		return _detailed ? _buildnotecaptionsdetailed(_rs) : _buildnotecaptions(_rs);
	}

	public List _gettabnotevalues(int _entity,int _tab,int _row) throws Exception{
		// The list is created before the query so callers always get a list: empty on failure, or
		// holding the rows read before an error.
		List _values = new List();
		_values.Initialize();
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_note_values);
		_sqlparams.Add(_entity);
		_sqlparams.Add(_tab);
		_sqlparams.Add(_row);
		try {
			new SQL.ResultSetWrapper();
			SQL.ResultSetWrapper _rs = _dataaccess._db_get_data(_sqlparams);
			// Each row adds 16 entries in NOTE1..NOTE16 order, with no separator between rows. For
			// example, two rows give 32 entries, and row 2's NOTE1 sits at index 16.
			while (_rs.NextRow()) {
				_values.Add(_cleanvalue(_rs.GetString("NOTE1")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE2")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE3")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE4")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE5")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE6")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE7")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE8")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE9")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE10")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE11")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE12")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE13")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE14")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE15")));
				_values.Add(_cleanvalue(_rs.GetString("NOTE16")));
			}
			// Close is inside the try, so it is skipped when a read throws.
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
		}
		new List().Initialize();
		return _detailed ? _buildtextcaptionsdetailed(_rs) : _buildtextcaptions(_rs);
	}

	public String _gettabtextcaptionshtml(int _entity,int _tab,int _row) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_text_captions);
		_sqlparams.Add(_entity);
		_sqlparams.Add(_tab);
		_sqlparams.Add(_row);
		// A null result from the data layer becomes an empty string.
		String _html = _dataaccess._db_get_data_html(_sqlparams);
		return _html == null ? "" : _html;
	}

	public String _gettabtextfieldvalue(int _entity,int _tab,int _row,String _fieldname) throws Exception{
		_sqlparams.Clear();
		_sqlparams.Add(_dataaccess._get_tab_field_value);
		_sqlparams.Add(_entity);
		_sqlparams.Add(_tab);
		_sqlparams.Add(_row);
		// The field name is both a query argument and the column read back below.
		_sqlparams.Add(_fieldname);
		SQL.ResultSetWrapper _rs = null;
		try {
			_rs = new SQL.ResultSetWrapper();
			_rs = _dataaccess._db_get_data(_sqlparams);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("16225937","Error  in getTabTextFieldValue = ["+Common.LastException(ba).getMessage()+"]",0);
		}
		new List().Initialize();
		String _empty = "";
		String _value = "";
		// The last row wins.
		while (_rs.NextRow()) {
			_value = _rs.GetString(_fieldname);
		}
		_rs.Close();
		// No rows or a null column both give an empty string.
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
			// Each row adds 32 entries, TEXT1..TEXT32, so row n starts at index 32 × n.
			while (_rs.NextRow()) {
				_values.Add(_cleanvalue(_rs.GetString("TEXT1")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT2")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT3")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT4")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT5")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT6")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT7")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT8")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT9")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT10")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT11")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT12")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT13")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT14")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT15")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT16")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT17")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT18")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT19")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT20")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT21")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT22")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT23")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT24")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT25")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT26")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT27")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT28")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT29")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT30")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT31")));
				_values.Add(_cleanvalue(_rs.GetString("TEXT32")));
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
		}
		new List().Initialize();
		// The builder receives the caption type, not the chosen query id.
		return _buildcaptionsbytype(_entity,_captiontype,_rs);
	}

	public String _getvaluesbasesql() throws Exception{
		return _dataaccess._get_values_base_sql;
	}

	// Turns a path containing "/tmp" into the matching Documents/Exports folder.
	public String _getexportsfolder(String _path) throws Exception{
		int _tmpindex = _path.lastIndexOf("/tmp");
		// An index of 0 or no match returns the path unchanged. Otherwise the first 9 characters
		// are dropped: "/private/var/app/tmp" gives "var/app/Documents/Exports".
		return _tmpindex > 0 ? _path.substring(9,_tmpindex)+"/Documents/Exports" : _path;
	}

	public void _importdatafromcsv(String _fname,exportimportpage _eip,String _path) throws Exception{
		// The resumable sub returns when it first pauses, so the import may still be running after
		// this method returns.
		new ResumableSub_importDataFromCSV(this,_fname,_eip,_path).resume(ba,null);
	}

	public void _importdatafromtransfer() throws Exception{
		new ResumableSub_importDataFromTransfer(this).resume(ba,null);
	}
}
