/*
 * Shows the items of one chosen collection as a wide table and as a summary of money totals, built
 * from the main page's processor. Each load runs through _loadtable, which has two steps. First it
 * fetches the items and sixteen caption lists, one for each pair of record type (item, valuation,
 * received, disposed) and field kind (text, number, converted, extra), and adds a column for each
 * usable caption. Then _buildtabledata fetches the same sixteen value lists for each item, keeps
 * the values whose captions were kept, and sums the cost, valuation and proceeds figures into
 * fields that the summary boxes read. The caption lists and the item list are shared between these
 * steps and the cell-click handler, so their order must not change between a load and the clicks
 * that follow it.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class itemstatspage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every instance; filled on the first initialisation, then reused so later instances
	 * skip the method scan.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper pageView = null;
	public B4XViewWrapper.XUI xuiHelper = null;
	public b4xtable _b4xtable1 = null;
	public b4xmainpage mainPage = null;
	/**
	 * Holds the itemlistitem objects of the current load in table row order; a clicked row id
	 * minus one indexes into it.
	 */
	public List items = null;
	/**
	 * These sixteen caption lists follow a fixed order: item text, number, converted and extra,
	 * then the same four kinds for valuation, received and disposed. The same list adds the
	 * columns and filters each row's values, so both uses must see the same contents.
	 */
	public List columnList1 = null;
	public List columnList2 = null;
	public List columnList3 = null;
	public List columnList4 = null;
	public List columnList5 = null;
	public List columnList6 = null;
	public List columnList7 = null;
	public List columnList8 = null;
	public List columnList9 = null;
	public List columnList10 = null;
	public List columnList11 = null;
	public List columnList12 = null;
	public List columnList13 = null;
	public List columnList14 = null;
	public List columnList15 = null;
	public List columnList16 = null;
	public b4xfloattextfield _b4xfloattextfieldselectcollectioncaption = null;
	public b4xcombobox _b4xcombobox_collections = null;
	/**
	 * Holds the collection id from the processor, not the combo position. It is compared against
	 * mainPage._collectionindex to decide whether the page must reload.
	 */
	public int selectedIndex = 0;
	public b4xfloattextfield _b4xfloattextfieldcount = null;
	public b4xfloattextfield _b4xfloattextfieldcost = null;
	public b4xfloattextfield _b4xfloattextfieldcurrentvalue = null;
	public b4xfloattextfield _b4xfloattextfieldappraisedvalue = null;
	public b4xfloattextfield _b4xfloattextfieldinsuredvalue = null;
	public b4xfloattextfield _b4xfloattextfieldproceeds = null;
	public b4xfloattextfield _b4xfloattextfieldnetcurrentvalue = null;
	public b4xfloattextfield _b4xfloattextfieldnetappraisedvalue = null;
	public b4xfloattextfield _b4xfloattextfieldnetinsuredvalue = null;
	public b4xfloattextfield _b4xfloattextfieldnetproceeds = null;
	public b4xfloattextfield _b4xfloattextfieldcountcaption = null;
	public b4xfloattextfield _b4xfloattextfieldcostcaption = null;
	public b4xfloattextfield _b4xfloattextfieldcurrentvaluecaption = null;
	public b4xfloattextfield _b4xfloattextfieldappraisedvaluecaption = null;
	public b4xfloattextfield _b4xfloattextfieldinsuredvaluecaption = null;
	public b4xfloattextfield _b4xfloattextfieldproceedscaption = null;
	public b4xfloattextfield _b4xfloattextfieldnetcurrentvaluecaption = null;
	public b4xfloattextfield _b4xfloattextfieldnetappraisedvaluecaption = null;
	public b4xfloattextfield _b4xfloattextfieldnetinsuredvaluecaption = null;
	public b4xfloattextfield _b4xfloattextfieldnetproceedscaption = null;
	/**
	 * The five totals are zeroed and summed in _buildtabledata. The four fields after them are
	 * each total minus cost, and are worked out after the rows are built.
	 */
	public double totalCost = 0.0;
	public double totalCurrent = 0.0;
	public double totalAppraised = 0.0;
	public double totalInsured = 0.0;
	public double totalProceeds = 0.0;
	public double netCurrent = 0.0;
	/**
	 * Holds appraised minus cost and is shown in the net appraised box.
	 */
	public double currentValueTotal = 0.0;
	public double netInsured = 0.0;
	public double netProceeds = 0.0;
	public B4XViewWrapper _label_anotherprogressbar = null;
	public anotherprogressbar _anotherprogressbar1 = null;
	public B4XViewWrapper _button_refresh = null;
	public B4XViewWrapper _button_switch = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public cpexecutehtml _cpexecutehtml = null;
	public cpreporthtml _cpreporthtml = null;
	public starter _starter = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public dbutils _dbutils = null;
	public httputils2service _httputilsservice = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates this instance's BA context only once, then runs the class_globals sub so that every
	 * field holds a fresh, unbound wrapper.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.itemstatspage");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// Shell mode calls the globals sub by reflection; otherwise it is raised as an event.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", itemstatspage.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	// Adds a table column for every usable caption, prefixed by the record type where it applies
	public String _prefixcaptions(List headers, int columns, int mode) throws Exception {
		// Walks the caption list in order. Each caption that is kept becomes one table column of
		// the given column type.
		int lastIndex = headers.getSize() - 1;
		for (int i = 0; i <= lastIndex; i++) {
			String thisItem = BA.ObjectToString(headers.Get(i));
			// A caption that starts with "skipthiscaption", or is blank, gets no column.
			// _appendvalues applies the same test, which keeps the number of cells per row equal
			// to the number of columns.
			if (Common.Not(thisItem.startsWith("skipthiscaption"))) {
				if (Common.Not(thisItem.trim().length() == 0)) {
					// For example, "Price" with mode TYPE_RECEIVED becomes "Rec Price", and with
					// TYPE_DISPOSED it becomes "Disp Price". Any other mode keeps the caption
					// unchanged.
					if (mode == mainPage.processor.TYPE_RECEIVED) {
						thisItem = "Rec " + thisItem;
					} else if (mode == mainPage.processor.TYPE_DISPOSED) {
						thisItem = "Disp " + thisItem;
					}
					_b4xtable1._addcolumn(thisItem, columns);
				}
			}
		}
		return "";
	}

	// Adds one value per usable caption; an empty value list yields empty cells
	public String _appendvalues(List appendTo, List appendFrom, List headers) throws Exception {
		// The loop runs over the captions (appendFrom), and the parameter named headers carries
		// the item's values. Index i picks the value at the same position as its caption, so the
		// value list must line up with the caption list, skipped captions included. For example,
		// captions ["Name","skipthiscaption1","Color"] and values ["Vase","x","Blue"] add "Vase"
		// and "Blue".
		int lastIndex = appendFrom.getSize() - 1;
		for (int i = 0; i <= lastIndex; i++) {
			String thisItem = BA.ObjectToString(appendFrom.Get(i));
			if (Common.Not(thisItem.startsWith("skipthiscaption"))) {
				if (Common.Not(thisItem.trim().length() == 0)) {
					// With no values at all, each kept caption still adds an empty cell, which
					// keeps the row as wide as the column set.
					if (headers.getSize() > 0) {
						appendTo.Add(headers.Get(i));
					} else {
						appendTo.Add("");
					}
				}
			}
		}
		return "";
	}

	/**
	 * Stores the combo position on the main page so that a later appear can restore it. It maps
	 * the shown name to a collection id, clears any table search and reloads. The main page's own
	 * collection index is only synced when a cell is clicked.
	 */
	public String _b4xcombobox_collections_selectedindexchanged(int index) throws Exception {
		mainPage.comboIndex = index;
		selectedIndex = mainPage.processor._getcollectionid(_b4xcombobox_collections._getitem(index));
		_b4xtable1._searchfield._settext("");
		_loadtable();
		return "";
	}

	/**
	 * Reloads only when the main page's collection differs from the one this page last loaded.
	 * Before reloading, it refills the combo with the current collection names and selects the
	 * main page's combo position, so the page shows what the main page chose.
	 */
	public String _b4xpage_appear() throws Exception {
		if (Common.Not(selectedIndex == mainPage._collectionindex)) {
			selectedIndex = mainPage._collectionindex;
			_b4xtable1._searchfield._settext("");
			_b4xcombobox_collections._setitems(mainPage.processor._getcollectionnames());
			_b4xcombobox_collections._setselectedindex(mainPage.comboIndex);
			_loadtable();
		}
		return "";
	}

	/**
	 * Starts the close sequence at once. Its one step finishes in the first resume and answers
	 * true, so the page is allowed to close.
	 */
	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Keeps the root view, loads the layout that fills the view fields, and sets the fixed caption
	 * texts. Every caption and total field is disabled so that none can be edited; the total
	 * fields get their text later from the load step.
	 */
	public String _b4xpage_created(B4XViewWrapper _parent2) throws Exception {
		pageView = _parent2;
		_parent2.LoadLayout("ItemPageStats_Layout", ba);
		_b4xfloattextfieldselectcollectioncaption._settext("Select Collection");
		_b4xfloattextfieldselectcollectioncaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldcountcaption._settext("Item Count:");
		_b4xfloattextfieldcountcaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldcount._gettextfield().setEnabled(false);
		_b4xfloattextfieldcostcaption._settext("Cost:");
		_b4xfloattextfieldcostcaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldcost._gettextfield().setEnabled(false);
		_b4xfloattextfieldcurrentvaluecaption._settext("Current:");
		_b4xfloattextfieldcurrentvaluecaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldcurrentvalue._gettextfield().setEnabled(false);
		_b4xfloattextfieldappraisedvaluecaption._settext("Appraised:");
		_b4xfloattextfieldappraisedvaluecaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldappraisedvalue._gettextfield().setEnabled(false);
		_b4xfloattextfieldinsuredvaluecaption._settext("Insured:");
		_b4xfloattextfieldinsuredvaluecaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldinsuredvalue._gettextfield().setEnabled(false);
		_b4xfloattextfieldproceedscaption._settext("Proceeds:");
		_b4xfloattextfieldproceedscaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldproceeds._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetcurrentvaluecaption._settext("Net:");
		_b4xfloattextfieldnetcurrentvaluecaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetcurrentvalue._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetappraisedvaluecaption._settext("Net:");
		_b4xfloattextfieldnetappraisedvaluecaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetappraisedvalue._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetinsuredvaluecaption._settext("Net:");
		_b4xfloattextfieldnetinsuredvaluecaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetinsuredvalue._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetproceedscaption._settext("Net:");
		_b4xfloattextfieldnetproceedscaption._gettextfield().setEnabled(false);
		_b4xfloattextfieldnetproceeds._gettextfield().setEnabled(false);
		return "";
	}

	/**
	 * Makes the main page use this page's collection before it handles the item, so that both
	 * refer to the same collection.
	 */
	public String _b4xtable1_cellclicked(String columnId, long rowId) throws Exception {
		if (Common.Not(mainPage._collectionindex == selectedIndex)) {
			mainPage._collectionindex = selectedIndex;
		}
		mainPage.itemSelected = true;
		List list = items;
		// Table row ids start at 1
		int index = (int) (rowId - 1L);
		// Row ids follow the order rows were added in _buildtabledata, which is the order of
		// items. For example, rowId 3 gives index 2, the third item.
		itemlistitem item = (itemlistitem) list.Get(index);
		mainPage._customlistview_items_itemclick(index, item);
		return "";
	}

	// Builds one table row per item and sums the cost, valuation and proceeds figures
	public List _buildtabledata() throws Exception {
		// Collects one raw list per item. These lists become the table data that the load step
		// hands to the table.
		List data = new List();
		data.Initialize();
		// The totals are reset here so that a reload starts from zero instead of adding onto the
		// previous load.
		totalCost = 0.0;
		totalCurrent = 0.0;
		totalAppraised = 0.0;
		totalInsured = 0.0;
		totalProceeds = 0.0;
		int lastIndex = items.getSize() - 1;
		for (int index = 0; index <= lastIndex; index++) {
			// The count is zero-based, so the first item shows "0 of N".
			_label_anotherprogressbar.setText(BA.ObjectToCharSequence("Loading Items ... " + BA.NumberToString(index)
					+ " of "
					+ BA.NumberToString(items.getSize())));
			List emptyList1 = new List();
			List emptyList2 = new List();
			List emptyList3 = new List();
			List emptyList4 = new List();
			List emptyList5 = new List();
			List emptyList6 = new List();
			List emptyList7 = new List();
			List emptyList8 = new List();
			List emptyList9 = new List();
			List emptyList10 = new List();
			List emptyList11 = new List();
			List emptyList12 = new List();
			List emptyList13 = new List();
			List emptyList14 = new List();
			List emptyList15 = new List();
			List emptyList16 = new List();
			emptyList1.Initialize();
			emptyList2.Initialize();
			emptyList3.Initialize();
			emptyList4.Initialize();
			emptyList5.Initialize();
			emptyList6.Initialize();
			emptyList7.Initialize();
			emptyList8.Initialize();
			emptyList9.Initialize();
			emptyList10.Initialize();
			emptyList11.Initialize();
			emptyList12.Initialize();
			emptyList13.Initialize();
			emptyList14.Initialize();
			emptyList15.Initialize();
			emptyList16.Initialize();
			itemlistitem item = (itemlistitem) items.Get(index);
			List row = new List();
			row.Initialize();
			int itemId = item._getitemid();
			// The sixteen value lists are fetched in the same type and kind order as columnList1
			// to columnList16. Each one is then paired with its caption list below.
			List values1 = _getrowsbyrange(itemId, mainPage.processor.TYPE_ITEM, mainPage.processor.FIELDS_TEXT);
			List values2 = _getrowsbyrange(itemId, mainPage.processor.TYPE_ITEM, mainPage.processor.FIELDS_NUMBER);
			List values3 = _getrowsbyrange(itemId, mainPage.processor.TYPE_ITEM, mainPage.processor.FIELDS_CONVERTED);
			List values4 = _getrowsbyrange(itemId, mainPage.processor.TYPE_ITEM, mainPage.processor.FIELDS_EXTRA);
			List values5 = _getrowsbyrange(itemId, mainPage.processor.TYPE_VALUATION, mainPage.processor.FIELDS_TEXT);
			List values6 = _getrowsbyrange(itemId, mainPage.processor.TYPE_VALUATION, mainPage.processor.FIELDS_NUMBER);
			List values7 = _getrowsbyrange(itemId, mainPage.processor.TYPE_VALUATION, mainPage.processor.FIELDS_CONVERTED);
			List values8 = _getrowsbyrange(itemId, mainPage.processor.TYPE_VALUATION, mainPage.processor.FIELDS_EXTRA);
			List values9 = _getrowsbyrange(itemId, mainPage.processor.TYPE_RECEIVED, mainPage.processor.FIELDS_TEXT);
			List values10 = _getrowsbyrange(itemId, mainPage.processor.TYPE_RECEIVED, mainPage.processor.FIELDS_NUMBER);
			List values11 = _getrowsbyrange(itemId, mainPage.processor.TYPE_RECEIVED, mainPage.processor.FIELDS_CONVERTED);
			List values12 = _getrowsbyrange(itemId, mainPage.processor.TYPE_RECEIVED, mainPage.processor.FIELDS_EXTRA);
			List values13 = _getrowsbyrange(itemId, mainPage.processor.TYPE_DISPOSED, mainPage.processor.FIELDS_TEXT);
			List values14 = _getrowsbyrange(itemId, mainPage.processor.TYPE_DISPOSED, mainPage.processor.FIELDS_NUMBER);
			List values15 = _getrowsbyrange(itemId, mainPage.processor.TYPE_DISPOSED, mainPage.processor.FIELDS_CONVERTED);
			List values16 = _getrowsbyrange(itemId, mainPage.processor.TYPE_DISPOSED, mainPage.processor.FIELDS_EXTRA);
			_appendvalues(row, columnList1, values1);
			_appendvalues(row, columnList2, values2);
			_appendvalues(row, columnList3, values3);
			_appendvalues(row, columnList4, values4);
			_appendvalues(row, columnList5, values5);
			_appendvalues(row, columnList6, values6);
			_appendvalues(row, columnList7, values7);
			_appendvalues(row, columnList8, values8);
			_appendvalues(row, columnList9, values9);
			_appendvalues(row, columnList10, values10);
			_appendvalues(row, columnList11, values11);
			_appendvalues(row, columnList12, values12);
			_appendvalues(row, columnList13, values13);
			_appendvalues(row, columnList14, values14);
			_appendvalues(row, columnList15, values15);
			_appendvalues(row, columnList16, values16);
			// The underlying list object is stored, not the wrapper.
			data.Add(row.getObject());
			// Each figure is summed inside its own try block. A value that cannot be read or
			// converted is logged and leaves only that total unchanged, while the other totals for
			// the item still add up.
			try {
				// Cost is the first number value of the received record.
				if (values10.getSize() > 0) {
					totalCost += BA.ObjectToNumber(values10.Get(0));
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("161341815", "Error setting cost = [" + Common.LastException(ba).getMessage() + "]", 0);
			}
			try {
				// The size check only guards against an empty list. If the valuation number list
				// has fewer than four entries, the read throws and the catch logs it. Current is
				// taken from position 2, appraised from 1 and insured from 3.
				if (values6.getSize() > 0) {
					totalCurrent += BA.ObjectToNumber(values6.Get(2));
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("161341826",
						"Error setting current value = [" + Common.LastException(ba).getMessage() + "]", 0);
			}
			try {
				if (values6.getSize() > 0) {
					totalAppraised += BA.ObjectToNumber(values6.Get(1));
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("161341837",
						"Error setting appraised value = [" + Common.LastException(ba).getMessage() + "]", 0);
			}
			try {
				if (values6.getSize() > 0) {
					totalInsured += BA.ObjectToNumber(values6.Get(3));
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("161341848",
						"Error setting insured value = [" + Common.LastException(ba).getMessage() + "]", 0);
			}
			try {
				// Proceeds is the first number value of the disposed record.
				if (values14.getSize() > 0) {
					totalProceeds += BA.ObjectToNumber(values14.Get(0));
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("161341859", "Error setting proceeds = [" + Common.LastException(ba).getMessage() + "]",
						0);
			}
		}
		return data;
	}

	/**
	 * Reloads the current collection unconditionally, even if nothing has changed.
	 */
	public String _button_refresh_click() throws Exception {
		_loadtable();
		return "";
	}

	public String _button_switch_click() throws Exception {
		// Flips the table first. Each summary caption and value is then set to the opposite of the
		// table's new visibility, so the table and the summary are never shown together.
		_b4xtable1._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldcountcaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldcostcaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldcurrentvaluecaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldappraisedvaluecaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldproceedscaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldinsuredvaluecaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetcurrentvaluecaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetappraisedvaluecaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetproceedscaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetinsuredvaluecaption._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldcount._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldcost._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldcurrentvalue._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldappraisedvalue._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldinsuredvalue._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldproceeds._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetcurrentvalue._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetappraisedvalue._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetinsuredvalue._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		_b4xfloattextfieldnetproceeds._mbase.setVisible(Common.Not(_b4xtable1._mbase.getVisible()));
		// The button names the view that is currently hidden.
		if (_b4xtable1._mbase.getVisible()) {
			_button_switch.setText(BA.ObjectToCharSequence("Switch to Summary"));
		} else {
			_button_switch.setText(BA.ObjectToCharSequence("Switch to Details"));
		}
		return "";
	}

	/**
	 * Creates placeholder wrappers that are not yet bound to views. Loading the layout in
	 * _b4xpage_created replaces the views, and _initialize replaces mainPage afterwards.
	 */
	public String _class_globals() throws Exception {
		pageView = new B4XViewWrapper();
		xuiHelper = new B4XViewWrapper.XUI();
		_b4xtable1 = new b4xtable();
		xuiHelper = new B4XViewWrapper.XUI();
		mainPage = new b4xmainpage();
		items = new List();
		columnList1 = new List();
		columnList2 = new List();
		columnList3 = new List();
		columnList4 = new List();
		columnList5 = new List();
		columnList6 = new List();
		columnList7 = new List();
		columnList8 = new List();
		columnList9 = new List();
		columnList10 = new List();
		columnList11 = new List();
		columnList12 = new List();
		columnList13 = new List();
		columnList14 = new List();
		columnList15 = new List();
		columnList16 = new List();
		_b4xfloattextfieldselectcollectioncaption = new b4xfloattextfield();
		_b4xcombobox_collections = new b4xcombobox();
		selectedIndex = 0;
		_b4xfloattextfieldcount = new b4xfloattextfield();
		_b4xfloattextfieldcost = new b4xfloattextfield();
		_b4xfloattextfieldcurrentvalue = new b4xfloattextfield();
		_b4xfloattextfieldappraisedvalue = new b4xfloattextfield();
		_b4xfloattextfieldinsuredvalue = new b4xfloattextfield();
		_b4xfloattextfieldproceeds = new b4xfloattextfield();
		_b4xfloattextfieldnetcurrentvalue = new b4xfloattextfield();
		_b4xfloattextfieldnetappraisedvalue = new b4xfloattextfield();
		_b4xfloattextfieldnetinsuredvalue = new b4xfloattextfield();
		_b4xfloattextfieldnetproceeds = new b4xfloattextfield();
		_b4xfloattextfieldcountcaption = new b4xfloattextfield();
		_b4xfloattextfieldcostcaption = new b4xfloattextfield();
		_b4xfloattextfieldcurrentvaluecaption = new b4xfloattextfield();
		_b4xfloattextfieldappraisedvaluecaption = new b4xfloattextfield();
		_b4xfloattextfieldinsuredvaluecaption = new b4xfloattextfield();
		_b4xfloattextfieldproceedscaption = new b4xfloattextfield();
		_b4xfloattextfieldnetcurrentvaluecaption = new b4xfloattextfield();
		_b4xfloattextfieldnetappraisedvaluecaption = new b4xfloattextfield();
		_b4xfloattextfieldnetinsuredvaluecaption = new b4xfloattextfield();
		_b4xfloattextfieldnetproceedscaption = new b4xfloattextfield();
		totalCost = 0.0;
		totalCurrent = 0.0;
		totalAppraised = 0.0;
		totalInsured = 0.0;
		totalProceeds = 0.0;
		netCurrent = 0.0;
		currentValueTotal = 0.0;
		netInsured = 0.0;
		netProceeds = 0.0;
		_label_anotherprogressbar = new B4XViewWrapper();
		_anotherprogressbar1 = new anotherprogressbar();
		_button_refresh = new B4XViewWrapper();
		_button_switch = new B4XViewWrapper();
		return "";
	}

	// Shows positive numbers plainly and negative numbers in bold red within parentheses
	public String _formatcolumn(b4xtable._b4xtablecolumn _col) throws Exception {
		b4xformatter formatter = new b4xformatter();
		formatter._initialize(ba);
		_col.Formatter = formatter;
		// The first range, 0 up to the maximum with its edges included, keeps the table's text
		// colour at size 16. Zero therefore falls here rather than in the negative range.
		b4xformatter._b4xformatdata _pn = _col.Formatter._newformatdata();
		_pn.TextColor = _b4xtable1._textcolor;
		_pn.FormatFont = B4XViewWrapper.XUI.CreateDefaultFont(16.0F);
		_col.Formatter._addformatdata(_pn, 0.0, _col.Formatter._max_value, true);
		// Copying the first format lets the negative format inherit its other settings, with
		// colour, font and brackets then overridden.
		b4xformatter._b4xformatdata _fmt2 = _col.Formatter._copyformatdata(_pn);
		// Red
		_fmt2.TextColor = -65536;
		_fmt2.FormatFont = B4XViewWrapper.XUI.CreateDefaultBoldFont(16.0F);
		_fmt2.Prefix = "(";
		_fmt2.Postfix = ")";
		// The range from the minimum to 0 excludes its edges. A value such as -25 gets the bold
		// red style and the brackets.
		_col.Formatter._addformatdata(_fmt2, _col.Formatter._min_value, 0.0, false);
		return "";
	}

	public String _ime_heightchanged(int newHeight, int oldHeight) throws Exception {
		// Stretches the table down to the keyboard's top edge. For example, newHeight 800 with a
		// table top of 120 gives a height of 680. Nothing happens before the table has been
		// initialised.
		if (_b4xtable1.IsInitialized()) {
			_b4xtable1._mbase.setHeight(newHeight - _b4xtable1._mbase.getTop());
			_b4xtable1._resize();
		}
		return "";
	}

	public Object _initialize(BA _ba) throws Exception {
		// The order matters here. innerInitialize runs class_globals, which sets mainPage to a new
		// blank object, so the real main page must be fetched afterwards.
		innerInitialize(_ba);
		mainPage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
		return this;
	}

	// Returns the captions of the given record type and field kind for the selected collection
	public List _getrowsbymode(int rowType, int rowMode) throws Exception {
		List someList = new List();
		someList.Initialize();
		// switchObjectToInt gives the position of rowMode among the four field-kind constants, so
		// FIELDS_NUMBER selects case 1 and the decimal captions. A kind that matches none of them
		// returns the empty list created above. Captions are looked up by collection id and record
		// type, passed as strings.
		switch (BA.switchObjectToInt(rowMode, mainPage.processor.FIELDS_TEXT, mainPage.processor.FIELDS_NUMBER,
				mainPage.processor.FIELDS_CONVERTED, mainPage.processor.FIELDS_EXTRA)) {
			case 0:
				someList = mainPage.processor._gettabtextcaptions(BA.NumberToString(selectedIndex),
						BA.NumberToString(rowType), false);
				break;
			case 1:
				someList = mainPage.processor.getTabDecimalCaptions(BA.NumberToString(selectedIndex),
						BA.NumberToString(rowType), false);
				break;
			case 2:
				someList = mainPage.processor.getTabDateCaptions(BA.NumberToString(selectedIndex),
						BA.NumberToString(rowType), false);
				break;
			case 3:
				someList = mainPage.processor._gettabnotecaptions(BA.NumberToString(selectedIndex),
						BA.NumberToString(rowType), false);
				break;
		}
		return someList;
	}

	// Returns the values of one item for the given record type and field kind
	public List _getrowsbyrange(int ItemId, int rowType, int rowMode) throws Exception {
		List someList = new List();
		someList.Initialize();
		// Uses the same kind-to-case mapping as _getrowsbymode, so each value list lines up with
		// its caption list. An unmatched kind gives an empty list, which _appendvalues turns into
		// blank cells.
		switch (BA.switchObjectToInt(rowMode, mainPage.processor.FIELDS_TEXT, mainPage.processor.FIELDS_NUMBER,
				mainPage.processor.FIELDS_CONVERTED, mainPage.processor.FIELDS_EXTRA)) {
			case 0:
				someList = mainPage.processor._gettabtextvalues(selectedIndex, ItemId, rowType);
				break;
			case 1:
				someList = mainPage.processor.getTabDecimalValues(selectedIndex, ItemId, rowType);
				break;
			case 2:
				new List();
				// Converted fields are date values, and they are passed through the processor's
				// date formatting before going into the row.
				List rowsList = mainPage.processor.getTabDateValues(selectedIndex, ItemId, rowType);
				someList = mainPage.processor.formatDates(rowsList);
				break;
			case 3:
				someList = mainPage.processor._gettabnotevalues(selectedIndex, ItemId, rowType);
				break;
		}
		return someList;
	}

	public void _loadtable() throws Exception {
		// Runs the first step right away, up to the Sleep, and then returns. The rows and totals
		// are filled in once the message loop resumes the sub, which happens after the caller has
		// already returned.
		new ResumableSub_loadTable(this).resume(ba, null);
	}

	@Override
	public Object callSub(String s, Object sender, Object[] args) throws Exception {
		// Only the page-created event is dispatched here. Any other name returns SubNotFound,
		// which leaves the call to the framework's own sub lookup.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	public String _button_export_to_excel_click() throws Exception {
		return "";
	}

	/**
	 * Runs in two states. State 0 clears the table, loads the items, defines the columns and shows
	 * the progress display. State 1 builds the rows, computes the nets, fills the summary and
	 * hands the data to the table.
	 */
	public static class ResumableSub_loadTable extends BA.ResumableSub {
		List _data = null;
		itemstatspage parent;

		public ResumableSub_loadTable(itemstatspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = -1;
						// The old columns and rows are cleared before new columns are added, so a
						// reload does not stack a second set of columns.
						parent._b4xtable1._clear();
						parent.items.Initialize();
						parent.columnList1.Initialize();
						parent.columnList2.Initialize();
						parent.columnList3.Initialize();
						parent.columnList4.Initialize();
						parent.columnList5.Initialize();
						parent.columnList6.Initialize();
						parent.columnList7.Initialize();
						parent.columnList8.Initialize();
						parent.columnList9.Initialize();
						parent.columnList10.Initialize();
						parent.columnList11.Initialize();
						parent.columnList12.Initialize();
						parent.columnList13.Initialize();
						parent.columnList14.Initialize();
						parent.columnList15.Initialize();
						parent.columnList16.Initialize();
						// Items come in the main page's sort order, which is also the row order
						// that the cell click relies on.
						parent.items = parent.mainPage.processor.getItemList(parent.selectedIndex,
								parent.mainPage.processor.TYPE_ITEM, parent.mainPage.sortOrder);
						// Columns are added in the same sixteen-step order that _buildtabledata
						// uses for cells. Number kinds get numeric columns and the other kinds get
						// text columns.
						parent.columnList1 = parent._getrowsbymode(parent.mainPage.processor.TYPE_ITEM,
								parent.mainPage.processor.FIELDS_TEXT);
						parent._prefixcaptions(parent.columnList1, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_ITEM);
						parent.columnList2 = parent._getrowsbymode(parent.mainPage.processor.TYPE_ITEM,
								parent.mainPage.processor.FIELDS_NUMBER);
						parent._prefixcaptions(parent.columnList2, parent._b4xtable1._column_type_numbers,
								parent.mainPage.processor.TYPE_ITEM);
						parent.columnList3 = parent._getrowsbymode(parent.mainPage.processor.TYPE_ITEM,
								parent.mainPage.processor.FIELDS_CONVERTED);
						parent._prefixcaptions(parent.columnList3, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_ITEM);
						parent.columnList4 = parent._getrowsbymode(parent.mainPage.processor.TYPE_ITEM,
								parent.mainPage.processor.FIELDS_EXTRA);
						parent._prefixcaptions(parent.columnList4, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_ITEM);
						parent.columnList5 = parent._getrowsbymode(parent.mainPage.processor.TYPE_VALUATION,
								parent.mainPage.processor.FIELDS_TEXT);
						parent._prefixcaptions(parent.columnList5, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_VALUATION);
						parent.columnList6 = parent._getrowsbymode(parent.mainPage.processor.TYPE_VALUATION,
								parent.mainPage.processor.FIELDS_NUMBER);
						parent._prefixcaptions(parent.columnList6, parent._b4xtable1._column_type_numbers,
								parent.mainPage.processor.TYPE_VALUATION);
						parent.columnList7 = parent._getrowsbymode(parent.mainPage.processor.TYPE_VALUATION,
								parent.mainPage.processor.FIELDS_CONVERTED);
						parent._prefixcaptions(parent.columnList7, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_VALUATION);
						parent.columnList8 = parent._getrowsbymode(parent.mainPage.processor.TYPE_VALUATION,
								parent.mainPage.processor.FIELDS_EXTRA);
						parent._prefixcaptions(parent.columnList8, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_VALUATION);
						parent.columnList9 = parent._getrowsbymode(parent.mainPage.processor.TYPE_RECEIVED,
								parent.mainPage.processor.FIELDS_TEXT);
						parent._prefixcaptions(parent.columnList9, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_RECEIVED);
						parent.columnList10 = parent._getrowsbymode(parent.mainPage.processor.TYPE_RECEIVED,
								parent.mainPage.processor.FIELDS_NUMBER);
						parent._prefixcaptions(parent.columnList10, parent._b4xtable1._column_type_numbers,
								parent.mainPage.processor.TYPE_RECEIVED);
						parent.columnList11 = parent._getrowsbymode(parent.mainPage.processor.TYPE_RECEIVED,
								parent.mainPage.processor.FIELDS_CONVERTED);
						parent._prefixcaptions(parent.columnList11, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_RECEIVED);
						parent.columnList12 = parent._getrowsbymode(parent.mainPage.processor.TYPE_RECEIVED,
								parent.mainPage.processor.FIELDS_EXTRA);
						parent._prefixcaptions(parent.columnList12, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_RECEIVED);
						parent.columnList13 = parent._getrowsbymode(parent.mainPage.processor.TYPE_DISPOSED,
								parent.mainPage.processor.FIELDS_TEXT);
						parent._prefixcaptions(parent.columnList13, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_DISPOSED);
						parent.columnList14 = parent._getrowsbymode(parent.mainPage.processor.TYPE_DISPOSED,
								parent.mainPage.processor.FIELDS_NUMBER);
						parent._prefixcaptions(parent.columnList14, parent._b4xtable1._column_type_numbers,
								parent.mainPage.processor.TYPE_DISPOSED);
						parent.columnList15 = parent._getrowsbymode(parent.mainPage.processor.TYPE_DISPOSED,
								parent.mainPage.processor.FIELDS_CONVERTED);
						parent._prefixcaptions(parent.columnList15, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_DISPOSED);
						parent.columnList16 = parent._getrowsbymode(parent.mainPage.processor.TYPE_DISPOSED,
								parent.mainPage.processor.FIELDS_EXTRA);
						parent._prefixcaptions(parent.columnList16, parent._b4xtable1._column_type_text,
								parent.mainPage.processor.TYPE_DISPOSED);
						parent._anotherprogressbar1._setprogressvisible(true);
						parent._label_anotherprogressbar.setVisible(true);
						parent._label_anotherprogressbar.BringToFront();
						parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Loading data ... "));
						// Let the progress indicator draw before the rows are built
						Common.Sleep(ba, this, 0);
						// Moving to state 1 before returning makes the resume triggered by Sleep
						// continue with the row build.
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						_data = new List();
						_data = parent._buildtabledata();
						parent._label_anotherprogressbar.setVisible(false);
						parent._label_anotherprogressbar.SendToBack();
						parent._anotherprogressbar1._setprogressvisible(false);
						// Each net is a total minus cost. For example, cost 1000 with current 1200
						// gives a net current of 200, and appraised 900 gives a net appraised of
						// -100.
						parent.netCurrent = parent.totalCurrent - parent.totalCost;
						parent.currentValueTotal = parent.totalAppraised - parent.totalCost;
						parent.netInsured = parent.totalInsured - parent.totalCost;
						parent.netProceeds = parent.totalProceeds - parent.totalCost;
						parent._b4xfloattextfieldcount._settext(BA.NumberToString(parent.items.getSize()));
						parent._b4xfloattextfieldcost._settext(parent.mainPage.valueFormatter._format(parent.totalCost));
						parent._b4xfloattextfieldcurrentvalue._settext(parent.mainPage.valueFormatter._format(parent.totalCurrent));
						parent._b4xfloattextfieldappraisedvalue._settext(parent.mainPage.valueFormatter._format(parent.totalAppraised));
						parent._b4xfloattextfieldinsuredvalue._settext(parent.mainPage.valueFormatter._format(parent.totalInsured));
						parent._b4xfloattextfieldproceeds._settext(parent.mainPage.valueFormatter._format(parent.totalProceeds));
						parent._b4xfloattextfieldnetcurrentvalue._settext(parent.mainPage.valueFormatter._format(parent.netCurrent));
						parent._b4xfloattextfieldnetappraisedvalue._settext(parent.mainPage.valueFormatter._format(parent.currentValueTotal));
						parent._b4xfloattextfieldnetinsuredvalue._settext(parent.mainPage.valueFormatter._format(parent.netInsured));
						parent._b4xfloattextfieldnetproceeds._settext(parent.mainPage.valueFormatter._format(parent.netProceeds));
						// The data is set only after all the columns exist, because each row list
						// has one cell per column in column order.
						parent._b4xtable1._setdata(_data);
						parent._b4xtable1._refresh();
						break;
				}
			}
		}
	}

	/**
	 * A one-step sub that the close request returns, so the framework can wait on its boolean
	 * answer.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		IME _ime = null;
		itemstatspage parent;

		public ResumableSub_B4XPage_CloseRequest(itemstatspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				int state = this.state;
				if (state == -1) {
					break;
				}
				if (state != 0) {
					continue;
				}
				// Hides the soft keyboard and calls the main page's tab handler with 0, then
				// answers true so that the close goes ahead.
				this.state = -1;
				_ime = new IME();
				_ime.Initialize("IME");
				_ime.HideKeyboard(ba);
				parent.mainPage._handleastabmenu1_click_event(0);
				Common.ReturnFromResumableSub(this, true);
				return;
			}
			// Reached only if the sub is resumed after it has already finished; the result is then
			// null.
			Common.ReturnFromResumableSub(this, null);
		}
	}
}
