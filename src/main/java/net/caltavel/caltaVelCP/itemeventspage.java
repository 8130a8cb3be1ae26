/*
 * Runs a page for editing the multi-record entries of one item's event tab. Each record is a map
 * in pageList, and the record shown at pageIndex is exposed as mainPage.cacheMap. Its fields
 * appear as rows of a custom list view, built from four caption lists: dropdown text, decimal,
 * date and note. B4XPage_Appear reloads captions and records from mainPage.processor, and
 * displayCurrentEventAndContent then picks the record at pageIndex and rebuilds the rows. A
 * successful edit is written with processor.updateTabTextMultValue against the record's
 * tabFieldValuesId, copied into cacheMap and stored back into pageList so paging keeps it.
 * Text-changed handlers only note the pending value and field; focus loss, Enter or a tab click
 * saves it, and the Changed, Entered and FocusLost flags decide which of them writes.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class itemeventspage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub lookup table shared by every instance: the first instance fills it from its BA, and
	 * later instances hand the cached table to their own BA.
	 */
	private static HashMap<String, Method> htSubs;
	public Common common = null;
	public B4XViewWrapper rootPanel = null;
	public B4XViewWrapper.XUI xui = null;
	public b4xmainpage mainPage = null;
	/**
	 * Set by the note text-changed handler and used when a note loses focus; noteText holds the
	 * latest text of whichever note field changed last.
	 */
	public boolean noteChanged = false;
	public String noteText = "";
	/**
	 * Fields whose edit is pending, taken from the event sender on each text change and set to
	 * Common.Null once saved. class_globals leaves them as uninitialized objects rather than null,
	 * so the tab-click path tests both null and IsInitialized.
	 */
	public b4xfloattextfield decimalField = null;
	public b4xfloattextfield dateField = null;
	public b4xfloattextfield noteField = null;
	/**
	 * True while B4XPage_Appear rebuilds the rows, so text-changed events raised by filling the
	 * fields are not counted as user edits.
	 */
	public boolean ignoreTextChanges = false;
	/**
	 * List position remembered before edits and dialogs, used by the date buttons to scroll back;
	 * it is reset to 0 when jumping to it fails.
	 */
	public int firstVisibleIndex = 0;
	/**
	 * Its items are the field rows, each valued with its rowCounter, optionally followed by a
	 * spacer item valued "~stub" while a keyboard is up.
	 */
	public customlistview _customlistview_fields = null;
	/**
	 * Running list index of the row being added. addTextRows starts it at -1, so the first row is
	 * 0 and the later kinds continue the count; it therefore equals each row's position, which
	 * lets handlers find a row's panel through the clvRowNumber in its tag.
	 */
	public int rowCounter = 0;
	/**
	 * These view fields are bound by LoadLayout each time a row layout is loaded, so after
	 * refreshRows they point at the views of the last row of each kind. The handlers work from the
	 * event sender and its tag for that reason.
	 */
	public b4xfloattextfield _b4xfloattextfieldcaption = null;
	public b4xcombobox _b4xcombobox_data = null;
	public B4XViewWrapper _button_clear_value = null;
	public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
	public b4xfloattextfield _textfield_decimal = null;
	/**
	 * decimalChanged marks an edit since the field gained focus, decimalEntered marks that Enter
	 * started a save, and decimalFocusLost marks that a focus-loss save started.
	 * writeNewDecimalToDatabase clears the last two when it finishes, which comes after any error
	 * dialog it shows is dismissed.
	 */
	public boolean decimalChanged = false;
	public String decimalText = "";
	public boolean decimalEntered = false;
	public boolean decimalFocusLost = false;
	public b4xfloattextfield _b4xfloatdatefieldcaption = null;
	public swiftbutton _btndate = null;
	/**
	 * Date picker dialog opened by the date button; B4XPage_Created sets it up once, with
	 * rootPanel as its parent and a minimum year of 1000.
	 */
	public b4xdialog dateDialog = null;
	public b4xdatetemplate datePicker = null;
	public b4xfloattextfield _textfield_date = null;
	public B4XViewWrapper _button_date_clear_value = null;
	/**
	 * Date counterparts of the decimal flags and text; writeNewDateToDatabase clears dateEntered
	 * and dateFocusLost when it ends.
	 */
	public boolean dateChanged = false;
	public boolean dateEntered = false;
	public boolean dateFocusLost = false;
	public String dateText = "";
	public b4xfloattextfield _b4xfloatnotefieldcaption = null;
	public b4xfloattextfield _textareanote = null;
	/**
	 * Caption lists for the four row kinds, loaded per tab from the processor; a caption's 1-based
	 * position becomes the field number kept in its row's tag.
	 */
	public List textCaptions = null;
	public List decimalList = null;
	public List dateCaptions = null;
	public List noteCaptions = null;
	public String _addtoddl_text_value = "";
	public b4xcombobox ddlCombo = null;
	public astabmenu _astabmenu1 = null;
	public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
	/**
	 * One map per record of the selected item on the event tab, plus the index of the record
	 * shown; displayCurrentEventAndContent pulls pageIndex back to the last record when it is past
	 * the end.
	 */
	public List pageList = null;
	public int pageIndex = 0;
	public B4XViewWrapper _button_add = null;
	public B4XViewWrapper _button_remove = null;
	public B4XViewWrapper _button_prev = null;
	public B4XViewWrapper _button_next = null;
	public b4xfloattextfield _b4xfloattext_page_x_of_y = null;
	public B4XViewWrapper _button_editddl = null;
	public B4XViewWrapper _button_addtoddl = null;
	public B4XViewWrapper _buttonduplicate = null;
	public B4XViewWrapper _button_print_page = null;
	/**
	 * Extra height added to every row; it is 0 until B4XPage_Appear sets it to 20.
	 */
	public int rowHeightPad = 0;
	public dateutils _dateutils = null;
	public main _main = null;
	public cpexecutehtml _cpexecutehtml = null;
	public cpreporthtml _cpreporthtml = null;
	public starter _starter = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public dbutils _dbutils = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates the BA once per instance and loads the sub table once per class, then runs
	 * class_globals: by reflection in shell mode, otherwise through raiseEvent2.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.itemeventspage");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", itemeventspage.class).invoke(this, new Object[] { null });
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Saves the pending note without a focus event, using noteField's tag (the note's 1-based
	 * number) for the field name and noteText for the value. noteField is cleared only after the
	 * database write, so if the label lookup or the write throws, the note stays pending for the
	 * next tab click; the exception is only logged.
	 */
	public String _alt_textareanote_focuschanged() throws Exception {
		try {
			String fieldName = mainPage.processor.getNoteLabel(mainPage.processor.eventTabB,
					(int) BA.ObjectToNumber(noteField._tag));
			mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
					mainPage.processor.eventTabB,
					(int) BA.ObjectToNumber(mainPage.cacheMap.Get("tabFieldValuesId")), fieldName, noteText);
			noteField = (b4xfloattextfield) Common.Null;
			mainPage.cacheMap.Put(fieldName, noteText);
			pageList.Set(pageIndex, mainPage.cacheMap.getObject());
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("148693271", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Saves the pending date of dateField, then clears it so a later tab click does not save the
	 * same field again.
	 */
	public String _alt_textfield_date_focuschanged() throws Exception {
		writeNewDateToDatabase(dateField);
		dateField = (b4xfloattextfield) Common.Null;
		return "";
	}

	/**
	 * Same as the date version, for the pending decimal field.
	 */
	public String _alt_textfield_decimal_focuschanged() throws Exception {
		writeNewDecimalToDatabase(decimalField);
		decimalField = (b4xfloattextfield) Common.Null;
		return "";
	}

	public String _astabmenu1_tabclick(int index) throws Exception {
		// On Linux the focus-lost events may not fire, so pending edits are saved here
		if (mainPage.processor._processcommon._platformname.equals("linux")) {
			if (Common.Not(decimalField == null) && decimalField.IsInitialized()) {
				_alt_textfield_decimal_focuschanged();
			}
			if (Common.Not(dateField == null) && dateField.IsInitialized()) {
				_alt_textfield_date_focuschanged();
			}
			if (Common.Not(noteField == null) && noteField.IsInitialized()) {
				_alt_textareanote_focuschanged();
			}
		}
		// The tab switch itself is left to the main page, after any pending values have been
		// written.
		mainPage._handleastabmenu1_click_event(index);
		return "";
	}

	/**
	 * Writes the selected text of the combo that raised the event; an index of -1, meaning no
	 * selection, writes nothing. The combo's tag map gives its comboBoxNumber, which the processor
	 * turns into the field name.
	 */
	public String _b4xcombobox_data_selectedindexchanged(int index) throws Exception {
		b4xcombobox comboBox = (b4xcombobox) Common.Sender(ba);
		if (index > -1) {
			Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) comboBox._tag);
			String fieldName = mainPage.processor.getTextLabel(mainPage.processor.eventTabB,
					(int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")));
			mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
					mainPage.processor.eventTabB,
					(int) BA.ObjectToNumber(mainPage.cacheMap.Get("tabFieldValuesId")), fieldName,
					comboBox._getselecteditem());
			// Remembers the scroll position so later dialogs can return to this row.
			firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
			mainPage.cacheMap.Put(fieldName, comboBox._getselecteditem());
			pageList.Set(pageIndex, mainPage.cacheMap.getObject());
		}
		return "";
	}

	public void _b4xpage_appear() throws Exception {
		new ResumableSub_B4XPage_Appear(this).resume(ba, null);
	}

	/**
	 * Starts the close handler and returns it wrapped so the page framework can wait for its
	 * result; the handler answers true at its first step.
	 */
	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
		request.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
	}

	/**
	 * Runs once when the page is created: binds the layout's views, initializes the caption and
	 * page lists that class_globals only created, adds the tabs and prepares the date dialog.
	 */
	public String _b4xpage_created(B4XViewWrapper root) throws Exception {
		rootPanel = root;
		root.LoadLayout("ItemMultiPageCLV_Layout", ba);
		textCaptions.Initialize();
		decimalList.Initialize();
		dateCaptions.Initialize();
		noteCaptions.Initialize();
		mainPage._addtabs(_astabmenu1);
		// dateDialog has to be initialized on rootPanel here before btnDate_Click can show it.
		dateDialog._initialize(ba, rootPanel);
		dateDialog._title = "Select Date";
		datePicker._initialize(ba);
		datePicker._minyear = 1000;
		pageList.Initialize();
		firstVisibleIndex = 0;
		return "";
	}

	/**
	 * Receives the keyboard height directly: 0 removes the spacer row, and a positive value adds
	 * one if none exists.
	 */
	public String _b4xpage_keyboardstatechanged(float height) throws Exception {
		updateStubRow(_customlistview_fields, (int) height, 0);
		return "";
	}

	public void _btndate_click() throws Exception {
		new ResumableSub_btnDate_Click(this).resume(ba, null);
	}

	/**
	 * Adds a record stamped with the current time through the processor, then reloads the page
	 * through B4XPage_Appear, which fetches the records again.
	 */
	public String _button_add_click() throws Exception {
		long now = DateTime.getNow();
		mainPage.processor.addRecord(mainPage._collectionindex, mainPage._selecteditemrow,
				mainPage.processor.eventTabB, now);
		pageIndex = pageList.getSize();
		_b4xpage_appear();
		return "";
	}

	/**
	 * Prepares the add-to-dropdown page: clears its input and passes it the comboBoxNumber from
	 * this button's tag, the same tag map the row's combo carries.
	 */
	public String _button_addtoddl_click() throws Exception {
		B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				Common.Sender(ba));
		mainPage.addToDdlPage._b4xfloattextfield1._settext("");
		Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
		mainPage.addToDdlPage._combonumber = (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber"));
		b4xpages._showpage(ba, "Add to DDL Page");
		firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
		return "";
	}

	/**
	 * Clears one dropdown field: writes an empty string for it, updates cacheMap and the page
	 * list, then finds the row's combo through clvRowNumber and resets its selection.
	 */
	public String _button_clear_value_click() throws Exception {
		B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				Common.Sender(ba));
		Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
		String fieldName = mainPage.processor.getTextLabel(mainPage.processor.eventTabB,
				(int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")));
		mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
				mainPage.processor.eventTabB,
				(int) BA.ObjectToNumber(mainPage.cacheMap.Get("tabFieldValuesId")), fieldName, "");
		mainPage.cacheMap.Put(fieldName, "");
		pageList.Set(pageIndex, mainPage.cacheMap.getObject());
		firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
		// The row panel's second child is expected to be the combo's base view, whose tag holds
		// the combo object; this depends on the view order in TextRow_Layout.
		b4xcombobox comboBox = (b4xcombobox) _customlistview_fields
				._getpanel((int) BA.ObjectToNumber(tagMap.Get("clvRowNumber"))).GetView(1).getTag();
		// The entry equal to "" is selected first, then the processor chooses the index to show
		// for an empty value.
		selectComboValue(comboBox, "");
		comboBox._setselectedindex(mainPage.processor._selectcomboboxindex(mainPage._collectionindex,
				mainPage.processor.eventTabB, comboBox, (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")), ""));
		return "";
	}

	/**
	 * Clears one date field: stores the string "0" in the record and 0 in cacheMap, which
	 * _createdaterow shows as an empty field, then blanks the row's text field and scrolls back.
	 */
	public String _button_date_clear_value_click() throws Exception {
		B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				Common.Sender(ba));
		Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
		String fieldName = mainPage.processor.dateColumnName(mainPage.processor.eventTabB,
				(int) BA.ObjectToNumber(tagMap.Get("dateFieldNumber")));
		mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
				mainPage.processor.eventTabB,
				(int) BA.ObjectToNumber(mainPage.cacheMap.Get("tabFieldValuesId")), fieldName,
				BA.NumberToString(0));
		mainPage.cacheMap.Put(fieldName, 0);
		pageList.Set(pageIndex, mainPage.cacheMap.getObject());
		b4xfloattextfield textField = null;
		try {
			// The row panel's fourth child is expected to be the date field's base view, whose tag
			// holds the field; a failure here is only logged, naming the field.
			textField = (b4xfloattextfield) _customlistview_fields
					._getpanel((int) BA.ObjectToNumber(tagMap.Get("clvRowNumber"))).GetView(3).getTag();
			textField._settext("");
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("149020959",
					"Error clearing " + (textField == null ? fieldName : textField._gettext()) + " = ["
							+ Common.LastException(ba).getMessage() + "]",
					0);
		}
		// firstVisibleIndex can point past the current list; if jumping there fails, the list goes
		// to the top instead.
		try {
			_customlistview_fields._jumptoitem(firstVisibleIndex);
		} catch (Exception e) {
			ba.setLastException(e);
			firstVisibleIndex = 0;
			_customlistview_fields._jumptoitem(0);
		}
		return "";
	}

	/**
	 * Opens the dropdown editor for this row's combo. comboBoxNumber is the caption's 1-based
	 * position, so the label comes from textCaptions at comboBoxNumber - 1; comboBoxNumber 3, for
	 * example, shows textCaptions item 2.
	 */
	public String _button_editddl_click() throws Exception {
		B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				Common.Sender(ba));
		editddlpage editPage = (editddlpage) b4xpages._getpage(ba, "Edit DDL Page");
		Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
		editPage._labelddl.setText(
				BA.ObjectToCharSequence(textCaptions.Get((int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")) - 1)));
		editPage.selectedRow = (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber"));
		b4xpages._showpage(ba, "Edit DDL Page");
		firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
		return "";
	}

	/**
	 * Moves on only if a later record exists: with 3 records and pageIndex 2, the test 2 < 2 fails
	 * and nothing changes.
	 */
	public String _button_next_click() throws Exception {
		if (pageIndex < pageList.getSize() - 1) {
			pageIndex++;
			displayCurrentEventAndContent();
		}
		return "";
	}

	/**
	 * Stops at the first record: a pageIndex of 0 stays 0 and the rows are not rebuilt.
	 */
	public String _button_prev_click() throws Exception {
		int index = pageIndex;
		if (index > 0) {
			index--;
			pageIndex = index;
			displayCurrentEventAndContent();
		}
		return "";
	}

	public void _button_print_page_click() throws Exception {
		new ResumableSub_Button_Print_Page_Click(this).resume(ba, null);
	}

	public void _button_remove_click() throws Exception {
		new ResumableSub_Button_Remove_Click(this).resume(ba, null);
	}

	/**
	 * Only shows the page registered as Duplicate; nothing on this page changes.
	 */
	public String _buttonduplicate_click() throws Exception {
		b4xpages._showpage(ba, "Duplicate");
		return "";
	}

	/**
	 * Gives every global its starting value. Views and lists are created but not initialized here;
	 * LoadLayout and B4XPage_Created initialize them. mainPage is a placeholder that _initialize
	 * replaces with the registered MainPage.
	 */
	public String _class_globals() throws Exception {
		rootPanel = new B4XViewWrapper();
		xui = new B4XViewWrapper.XUI();
		mainPage = new b4xmainpage();
		noteChanged = false;
		noteText = "";
		decimalField = new b4xfloattextfield();
		dateField = new b4xfloattextfield();
		noteField = new b4xfloattextfield();
		ignoreTextChanges = false;
		firstVisibleIndex = 0;
		_customlistview_fields = new customlistview();
		rowCounter = 0;
		_b4xfloattextfieldcaption = new b4xfloattextfield();
		_b4xcombobox_data = new b4xcombobox();
		_button_clear_value = new B4XViewWrapper();
		_b4xfloatdecimalfieldcaption = new b4xfloattextfield();
		_textfield_decimal = new b4xfloattextfield();
		decimalChanged = false;
		decimalText = "";
		decimalEntered = false;
		decimalFocusLost = false;
		_b4xfloatdatefieldcaption = new b4xfloattextfield();
		_btndate = new swiftbutton();
		dateDialog = new b4xdialog();
		datePicker = new b4xdatetemplate();
		_textfield_date = new b4xfloattextfield();
		_button_date_clear_value = new B4XViewWrapper();
		dateChanged = false;
		dateEntered = false;
		dateFocusLost = false;
		dateText = "";
		_b4xfloatnotefieldcaption = new b4xfloattextfield();
		_textareanote = new b4xfloattextfield();
		noteChanged = false;
		noteText = "";
		textCaptions = new List();
		decimalList = new List();
		dateCaptions = new List();
		noteCaptions = new List();
		_addtoddl_text_value = "";
		ddlCombo = new b4xcombobox();
		_astabmenu1 = new astabmenu();
		_b4xfloattextfielditemlistvalue = new b4xfloattextfield();
		pageList = new List();
		pageIndex = 0;
		_button_add = new B4XViewWrapper();
		_button_remove = new B4XViewWrapper();
		_button_prev = new B4XViewWrapper();
		_button_next = new B4XViewWrapper();
		_b4xfloattext_page_x_of_y = new b4xfloattextfield();
		_button_editddl = new B4XViewWrapper();
		_button_addtoddl = new B4XViewWrapper();
		_buttonduplicate = new B4XViewWrapper();
		_button_print_page = new B4XViewWrapper();
		rowHeightPad = 0;
		return "";
	}

	public String _customlistview_fields_itemclick(int index, Object value) throws Exception {
		if (isStubValue(value)) {}
		return "";
	}

	/**
	 * Builds one date row. Loading DateRow_Layout into a new panel rebinds the date view fields to
	 * this row's views, and the date button, clear button and text field then get the same map of
	 * clvRowNumber and dateFieldNumber. The value stored under DATE plus rowNumber is a tick
	 * count: 0 shows an empty field, and any other value is formatted with DateTime.Date.
	 */
	public B4XViewWrapper _createdaterow(String captionText, int rowNumber, int clvRowNumber) throws Exception {
		B4XViewWrapper p1 = B4XViewWrapper.XUI.CreatePanel(ba, "");
		p1.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
		p1.LoadLayout("DateRow_Layout", ba);
		_setfieldtext(_b4xfloatdatefieldcaption, captionText);
		_b4xfloatdatefieldcaption._gettextfield().setEnabled(false);
		Map tagMap = Common.createMap(new Object[] { "clvRowNumber", clvRowNumber, "dateFieldNumber", rowNumber });
		_btndate._tag = tagMap.getObject();
		_button_date_clear_value.setTag(tagMap.getObject());
		_textfield_date._tag = tagMap.getObject();
		long longDate = BA.ObjectToLongNumber(mainPage.cacheMap.Get("DATE" + BA.NumberToString(rowNumber)));
		if (longDate == 0L) {
			_textfield_date._settext("");
		} else {
			_textfield_date._settext(DateTime.Date(longDate));
		}
		return p1;
	}

	/**
	 * Builds one decimal row. Its tag is the bare rowNumber, not a map as on text and date rows;
	 * the decimal handlers read it back with ObjectToNumber to get the field label.
	 */
	public B4XViewWrapper _createdecimalrow(String captionText, int rowNumber) throws Exception {
		B4XViewWrapper p1 = B4XViewWrapper.XUI.CreatePanel(ba, "");
		p1.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
		p1.LoadLayout("DecimalRow_Layout", ba);
		_setfieldtext(_b4xfloatdecimalfieldcaption, captionText);
		_b4xfloatdecimalfieldcaption._gettextfield().setEnabled(false);
		_textfield_decimal._tag = rowNumber;
		// The stored decimal is shown in full, as the number check reads it back.
		_textfield_decimal._settext(BA.NumberToString(
				BA.ObjectToNumber(mainPage.cacheMap.Get("DECIMAL" + BA.NumberToString(rowNumber)))));
		return p1;
	}

	/**
	 * Note rows start 200 dip tall to hold a multi-line area; as on decimal rows, the tag is the
	 * note's 1-based number.
	 */
	public B4XViewWrapper _createnoterow(String captionText, int rowNumber) throws Exception {
		B4XViewWrapper p1 = B4XViewWrapper.XUI.CreatePanel(ba, "");
		p1.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(200));
		p1.LoadLayout("NoteRow_Layout", ba);
		_setfieldtext(_b4xfloatnotefieldcaption, captionText);
		_b4xfloatnotefieldcaption._gettextfield().setEnabled(false);
		_textareanote._tag = rowNumber;
		_textareanote._settext(BA.ObjectToString(mainPage.cacheMap.Get("NOTE" + BA.NumberToString(rowNumber))));
		return p1;
	}

	/**
	 * Builds one dropdown row. The items are loaded before _loadcombovalue picks one, and the tag
	 * map is set on the combo first because _loadcombovalue reads comboBoxNumber from it.
	 */
	public B4XViewWrapper _createtextrow(String captionText, int rowNumber, int clvRowNumber) throws Exception {
		B4XViewWrapper p1 = B4XViewWrapper.XUI.CreatePanel(ba, "");
		p1.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
		p1.LoadLayout("TextRow_Layout", ba);
		_setfieldtext(_b4xfloattextfieldcaption, captionText);
		_b4xfloattextfieldcaption._gettextfield().setEnabled(false);
		_setrowrecord(_b4xcombobox_data, rowNumber);
		Map tagMap = Common.createMap(new Object[] { "clvRowNumber", clvRowNumber, "comboBoxNumber", rowNumber });
		_b4xcombobox_data._tag = tagMap.getObject();
		_button_addtoddl.setTag(tagMap.getObject());
		_button_clear_value.setTag(tagMap.getObject());
		_button_editddl.setTag(tagMap.getObject());
		_loadcombovalue(_b4xcombobox_data);
		return p1;
	}

	public void displayCurrentEventAndContent() throws Exception {
		new ResumableSub_displayCurrentEventAndContent(this).resume(ba, null);
	}

	/**
	 * The keyboard height is the part of the root panel that the new height no longer covers. A
	 * root 800 high with a new height of 500 gives a 300-high spacer; a new height equal to the
	 * root height gives 0 and removes it.
	 */
	public String _ime_heightchanged(int newHeight, int oldHeight) throws Exception {
		int keyboardHeight = rootPanel.getHeight() - newHeight;
		updateStubRow(_customlistview_fields, keyboardHeight, 0);
		return "";
	}

	/**
	 * MainPage has to be registered with B4XPages already, since every handler reaches the
	 * processor and the record cache through it.
	 */
	public Object _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		mainPage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
		return this;
	}

	// The last list item is a "~stub" spacer while the keyboard is shown
	public boolean hasStubRow() throws Exception {
		// An empty list has no last item to test.
		if (_customlistview_fields._getsize() == 0) {
			return false;
		}
		customlistview clv = _customlistview_fields;
		return "~stub".equals(BA.ObjectToString(clv._getvalue(clv._getsize() - 1)));
	}

	public boolean isStubValue(Object value) throws Exception {
		return "~stub".equals(BA.ObjectToString(value));
	}

	/**
	 * Each loader replaces its caption list with the processor's list for the current collection
	 * and event tab, passing both numbers as strings.
	 */
	public String loadDateCaptions() throws Exception {
		dateCaptions = mainPage.processor.getTabDateCaptions(BA.NumberToString(mainPage._collectionindex),
				BA.NumberToString(mainPage.processor.eventTabB), false);
		return "";
	}

	public String loadDecimalCaptions() throws Exception {
		decimalList = mainPage.processor.getTabDecimalCaptions(BA.NumberToString(mainPage._collectionindex),
				BA.NumberToString(mainPage.processor.eventTabB), false);
		return "";
	}

	public String loadNoteCaptions() throws Exception {
		noteCaptions = mainPage.processor._gettabnotecaptions(BA.NumberToString(mainPage._collectionindex),
				BA.NumberToString(mainPage.processor.eventTabB), false);
		return "";
	}

	public String loadTextCaptions() throws Exception {
		textCaptions = mainPage.processor._gettabtextcaptions(BA.NumberToString(mainPage._collectionindex),
				BA.NumberToString(mainPage.processor.eventTabB), false);
		return "";
	}

	/**
	 * Text rows have to come first because addTextRows resets rowCounter to -1. Example: text
	 * captions A, blank, B give rows 0 and 1 with comboBoxNumber 1 and 3, and one decimal caption
	 * then gives row 2 with tag 1.
	 */
	public String refreshRows() throws Exception {
		_customlistview_fields._clear();
		addTextRows();
		addDecimalRows();
		addDateRows();
		addNoteRows();
		return "";
	}

	/**
	 * Fills the combo with the processor's dropdown values for this field number.
	 */
	public String _setrowrecord(b4xcombobox comboBox, int rowNumber) throws Exception {
		comboBox._setitems(mainPage.processor._gettabdropdownvalues(mainPage._collectionindex, mainPage.processor.eventTabB,
				rowNumber));
		return "";
	}

	/**
	 * A caption starting with skipthiscaption, or blank after trimming, gets no row, but the loop
	 * index still advances. A row therefore keeps its caption's 1-based position as its field
	 * number, while rowCounter counts only the rows shown.
	 */
	public String addDateRows() throws Exception {
		int last = dateCaptions.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String caption = BA.ObjectToString(dateCaptions.Get(index));
			if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
				rowCounter++;
				B4XViewWrapper row = _createdaterow(caption, index + 1, rowCounter);
				// Row height follows a label on the main page plus rowHeightPad, replacing the 60
				// dip set while the row was built.
				row.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowHeightPad);
				_customlistview_fields._add(row, rowCounter);
			}
		}
		return "";
	}

	public String addDecimalRows() throws Exception {
		int last = decimalList.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String caption = BA.ObjectToString(decimalList.Get(index));
			if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
				rowCounter++;
				B4XViewWrapper row = _createdecimalrow(caption, index + 1);
				row.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowHeightPad);
				_customlistview_fields._add(row, rowCounter);
			}
		}
		return "";
	}

	public String addNoteRows() throws Exception {
		int last = noteCaptions.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String caption = BA.ObjectToString(noteCaptions.Get(index));
			if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
				rowCounter++;
				B4XViewWrapper row = _createnoterow(caption, index + 1);
				// Height is the caption's plus the note area's, both as laid out by the
				// NoteRow_Layout just loaded, plus the pad.
				row.setHeight(_b4xfloatnotefieldcaption._gettextfield().getHeight()
						+ _textareanote._gettextfield().getHeight() + rowHeightPad);
				_customlistview_fields._add(row, rowCounter);
			}
		}
		return "";
	}

	public String addTextRows() throws Exception {
		rowCounter = -1;
		int last = textCaptions.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String caption = BA.ObjectToString(textCaptions.Get(index));
			if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
				rowCounter++;
				B4XViewWrapper row = _createtextrow(caption, index + 1, rowCounter);
				row.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowHeightPad);
				_customlistview_fields._add(row, rowCounter);
			}
		}
		return "";
	}

	/**
	 * indexOf finds the value among the combo's items, and that position is passed to
	 * setselectedindex as it is.
	 */
	public String selectComboValue(b4xcombobox comboBox, String value) throws Exception {
		comboBox._setselectedindex(comboBox._indexof(value));
		return "";
	}

	public String _setfieldtext(b4xfloattextfield textField, String text) throws Exception {
		textField._settext(text);
		return "";
	}

	/**
	 * Keeps at most one spacer. When the keyboard is up and no spacer exists, it adds a full-width
	 * panel in the list's text background colour, keyboardHeight minus pageHeightDif tall. When
	 * the height is 0 and a spacer exists, it removes the last item. A height change while a
	 * spacer exists, or a negative height, leaves the list as it is.
	 */
	public String updateStubRow(customlistview clv, int keyboardHeight, int pageHeightDif) throws Exception {
		if (keyboardHeight > 0 && !hasStubRow()) {
			B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(ba, "");
			p.setColor(clv._defaulttextbackgroundcolor);
			p.SetLayoutAnimated(0, 0, 0, clv._asview().getWidth(), keyboardHeight - pageHeightDif);
			clv._add(p, "~stub");
		} else if (keyboardHeight == 0 && hasStubRow()) {
			clv._removeat(clv._getsize() - 1);
		}
		return "";
	}

	/**
	 * Reads this combo's stored text from cacheMap under TEXT plus its comboBoxNumber and lets the
	 * processor choose the index to select.
	 */
	public String _loadcombovalue(b4xcombobox comboBox) throws Exception {
		int comboBoxNumber = (int) BA.ObjectToNumber(
				((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) comboBox._tag)).Get("comboBoxNumber"));
		String value = BA.ObjectToString(mainPage.cacheMap.Get("TEXT" + BA.NumberToString(comboBoxNumber)));
		comboBox._setselectedindex(mainPage.processor._selectcomboboxindex(mainPage._collectionindex,
				mainPage.processor.eventTabB, comboBox, comboBoxNumber, value));
		return "";
	}

	/**
	 * Gaining focus resets noteChanged, so only edits made during this focus count. On losing
	 * focus after an edit, the note is written under the label given by the sender's tag;
	 * noteField is cleared first so a tab click does not save it again.
	 */
	public String _textareanote_focuschanged(boolean hasFocus) throws Exception {
		if (hasFocus) {
			noteChanged = false;
		} else if (noteChanged) {
			noteField = (b4xfloattextfield) Common.Null;
			b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
			String fieldName = mainPage.processor.getNoteLabel(mainPage.processor.eventTabB,
					(int) BA.ObjectToNumber(textField._tag));
			mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
					mainPage.processor.eventTabB,
					(int) BA.ObjectToNumber(mainPage.cacheMap.Get("tabFieldValuesId")), fieldName, noteText);
			mainPage.cacheMap.Put(fieldName, noteText);
			firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
			pageList.Set(pageIndex, mainPage.cacheMap.getObject());
		}
		return "";
	}

	/**
	 * Only records the edit and its field; rebuilding rows sets ignoreTextChanges so their fill-in
	 * text is skipped.
	 */
	public String _textareanote_textchanged(String oldText, String newText) throws Exception {
		if (Common.Not(ignoreTextChanges)) {
			noteChanged = true;
			noteText = newText;
			noteField = (b4xfloattextfield) Common.Sender(ba);
		}
		return "";
	}

	public void _textfield_date_enterpressed() throws Exception {
		new ResumableSub_TextField_Date_EnterPressed(this).resume(ba, null);
	}

	public void _textfield_date_focuschanged(boolean hasFocus) throws Exception {
		new ResumableSub_TextField_Date_FocusChanged(this, hasFocus).resume(ba, null);
	}

	/**
	 * Records the pending date text and field for the focus-loss, Enter or tab-click save.
	 */
	public String _textfield_date_textchanged(String oldText, String newText) throws Exception {
		if (Common.Not(ignoreTextChanges)) {
			dateChanged = true;
			dateText = newText;
			dateField = (b4xfloattextfield) Common.Sender(ba);
		}
		return "";
	}

	public String _textfield_decimal_enterpressed() throws Exception {
		b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
		// decimalEntered tells the focus-lost handler that Enter already saved the value.
		// decimalFocusLost stops Enter from saving while a focus-loss save is still waiting on its
		// error dialog. Without an edit since the field gained focus there is nothing to save.
		if (Common.Not(decimalFocusLost) && decimalChanged) {
			decimalEntered = true;
			// writeNewDecimalToDatabase clears decimalEntered and decimalFocusLost when it
			// finishes. With a valid number that happens before it returns; otherwise it happens
			// after its error dialog is dismissed.
			writeNewDecimalToDatabase(textField);
			mainPage.cacheMap.Put(textField, decimalText);
			firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
			String fieldName = mainPage.processor.getDecimalLabel(mainPage.processor.eventTabB,
					(int) BA.ObjectToNumber(textField._tag));
			// Only text that IsNumber accepts reaches the cache and page list, the same test the
			// write uses, so a rejected value such as abc stays out of both.
			if (Common.IsNumber(decimalText)) {
				mainPage.cacheMap.Put(fieldName, decimalText);
				pageList.Set(pageIndex, mainPage.cacheMap.getObject());
			}
		}
		return "";
	}

	/**
	 * A focus loss saves only when the text changed while the field had focus and decimalEntered
	 * is not set. decimalFocusLost then holds off Enter until the write ends, and decimalField is
	 * cleared so a tab click does not save the field again.
	 */
	public String _textfield_decimal_focuschanged(boolean hasFocus) throws Exception {
		if (hasFocus) {
			decimalChanged = false;
		} else if (decimalChanged) {
			decimalField = (b4xfloattextfield) Common.Null;
			b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
			if (Common.Not(decimalEntered)) {
				decimalFocusLost = true;
				writeNewDecimalToDatabase(textField);
				firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
				String fieldName = mainPage.processor.getDecimalLabel(mainPage.processor.eventTabB,
						(int) BA.ObjectToNumber(textField._tag));
				if (Common.IsNumber(decimalText)) {
					mainPage.cacheMap.Put(fieldName, decimalText);
					pageList.Set(pageIndex, mainPage.cacheMap.getObject());
				}
			}
		}
		return "";
	}

	/**
	 * Records the pending decimal text and field for whichever save path runs next.
	 */
	public String _textfield_decimal_textchanged(String oldText, String newText) throws Exception {
		if (Common.Not(ignoreTextChanges)) {
			decimalChanged = true;
			decimalText = newText;
			decimalField = (b4xfloattextfield) Common.Sender(ba);
		}
		return "";
	}

	/**
	 * Starts the date write; it runs until its first dialog wait and continues when that dialog is
	 * dismissed.
	 */
	public void writeNewDateToDatabase(b4xfloattextfield textField) throws Exception {
		new ResumableSub_writeNewDateToDatabase(this, textField).resume(ba, null);
	}

	/**
	 * Starts the decimal write, which may pause on an error dialog and finish after it closes.
	 */
	public void writeNewDecimalToDatabase(b4xfloattextfield textField) throws Exception {
		new ResumableSub_writeNewDecimalToDatabase(this, textField).resume(ba, null);
	}

	/**
	 * Only B4XPAGE_CREATED is dispatched directly here; any other name returns SubNotFound.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * These names match the events passed to WaitFor below; the result itself reaches the waiting
	 * resumable sub through its resume call.
	 */
	public void _complete(int result) throws Exception {}

	public void _msgbox_result(int result) throws Exception {}

	/**
	 * Resumable form of the decimal write. resume is a state machine: state says where to
	 * continue, and catchState names the state to jump to if a guarded step throws, with 0
	 * rethrowing. Each WaitFor sets the state to resume at and returns until the dialog's result
	 * arrives.
	 */
	public static class ResumableSub_writeNewDecimalToDatabase extends BA.ResumableSub {
		String _fieldname = "";
		Object _sf = null;
		int _result = 0;
		itemeventspage parent;
		b4xfloattextfield _decimalfield;

		public ResumableSub_writeNewDecimalToDatabase(itemeventspage parent, b4xfloattextfield decimalField) {
			this.parent = parent;
			_decimalfield = decimalField;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							continue;
						case 1:
							state = 12;
							// Text that IsNumber rejects, including an empty field, is not
							// written; an Invalid number format dialog is shown instead.
							if (Common.IsNumber(this.parent.decimalText)) {
								state = 3;
								continue;
							}
							state = 11;
							continue;
						case 3:
							state = 4;
							// The field's tag is its 1-based decimal number, which the processor
							// maps to a field name.
							_fieldname = this.parent.mainPage.processor.getDecimalLabel(
									this.parent.mainPage.processor.eventTabB,
									(int) BA.ObjectToNumber(_decimalfield._tag));
							continue;
						case 4:
							state = 9;
							// Only the database update is guarded; a failure there shows a Check
							// value entered dialog.
							catchState = 8;
							state = 6;
							continue;
						case 6:
							state = 9;
							catchState = 8;
							// The value written is the page's decimalText, the latest text typed
							// into any decimal field, not text read from the field passed in.
							this.parent.mainPage.processor.updateTabTextMultValue(this.parent.mainPage._collectionindex,
									this.parent.mainPage._selecteditemrow, this.parent.mainPage.processor.eventTabB,
									(int) BA.ObjectToNumber(this.parent.mainPage.cacheMap.Get("tabFieldValuesId")),
									_fieldname, this.parent.decimalText);
							continue;
						case 8: {
							state = 9;
							catchState = 0;
							CharSequence message = BA.ObjectToCharSequence("Check value entered");
							CharSequence title = BA.ObjectToCharSequence("Error");
							CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
									(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
											(Bitmap) Common.Null));
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 13;
							return;
						}
						case 9:
							state = 12;
							catchState = 0;
							continue;
						case 11: {
							state = 12;
							CharSequence message = BA.ObjectToCharSequence("Invalid number format");
							CharSequence title = BA.ObjectToCharSequence("Error");
							CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
									(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
											(Bitmap) Common.Null));
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 14;
							return;
						}
						// Every path ends here, so both flags are cleared once the write and any
						// dialog are finished.
						case 12:
							state = -1;
							this.parent.decimalEntered = false;
							this.parent.decimalFocusLost = false;
							continue;
						// Resume points after the two dialogs, which carry on to the flag reset.
						case 13:
							state = 9;
							_result = (Integer) result[0];
							continue;
						case 14:
							state = 12;
							_result = (Integer) result[0];
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Parses dateText as a date and writes its tick count, as a string, to the column named by the
	 * field's dateFieldNumber.
	 */
	public static class ResumableSub_writeNewDateToDatabase extends BA.ResumableSub {
		Map _tagmap = null;
		String _fieldname = "";
		long _newdatelong = 0L;
		Object _sf = null;
		int _result = 0;
		itemeventspage parent;
		b4xfloattextfield _datefield;

		public ResumableSub_writeNewDateToDatabase(itemeventspage parent, b4xfloattextfield dateField) {
			this.parent = parent;
			_datefield = dateField;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						// The same state machine written as nested tests: 0 looks up the column, 1
						// enters the guarded region, 3 parses and writes, 5 shows the error
						// dialog, 7 resumes after it, and 6 clears dateFocusLost and dateEntered
						// and ends.
						int state = this.state;
						if (state == -1) {
							return;
						}
						if (state != 0) {
							if (state != 1) {
								if (state != 3) {
									if (state != 5) {
										if (state != 6) {
											if (state != 7) {
												continue;
											}
											this.state = 6;
											_result = (Integer) result[0];
											continue;
										}
										this.state = -1;
										catchState = 0;
										this.parent.dateFocusLost = false;
										this.parent.dateEntered = false;
										continue;
									}
									this.state = 6;
									catchState = 0;
									Common.LogImpl("149741845", "Error in TextField_Date_FocusChanged, error = ["
											+ BA.ObjectToString(Common.LastException(ba)) + "]", 0);
									CharSequence message = BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)");
									CharSequence title = BA.ObjectToCharSequence("Error");
									CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
									_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
											(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
													(Bitmap) Common.Null));
									Common.WaitFor("msgbox_result", ba, this, _sf);
									this.state = 7;
									return;
								}
								this.state = 6;
								catchState = 5;
								// DateParse reads the text in DateTime's current date format; text
								// it cannot parse throws and leads to state 5, so nothing is
								// written.
								_newdatelong = DateTime.DateParse(this.parent.dateText);
								this.parent.mainPage.processor.updateTabTextMultValue(this.parent.mainPage._collectionindex,
										this.parent.mainPage._selecteditemrow, this.parent.mainPage.processor.eventTabB,
										(int) BA.ObjectToNumber(this.parent.mainPage.cacheMap.Get("tabFieldValuesId")),
										_fieldname, BA.NumberToString(_newdatelong));
								continue;
							}
							this.state = 6;
							catchState = 5;
							this.state = 3;
							continue;
						}
						// The tag lookup runs before the guarded region, so a field whose tag is
						// not a map makes resume throw to its caller.
						this.state = 1;
						_tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _datefield._tag);
						_fieldname = this.parent.mainPage.processor.dateColumnName(
								this.parent.mainPage.processor.eventTabB,
								(int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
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

	/**
	 * Date counterpart of the decimal focus handler, resumable because a bad date opens a dialog.
	 */
	public static class ResumableSub_TextField_Date_FocusChanged extends BA.ResumableSub {
		b4xfloattextfield _datefield = null;
		Map _tagmap = null;
		long _newdatelong = 0L;
		Object _sf = null;
		int _result = 0;
		String _fieldname = "";
		itemeventspage parent;
		boolean _hasfocus;

		public ResumableSub_TextField_Date_FocusChanged(itemeventspage parent, boolean hasFocus) {
			this.parent = parent;
			_hasfocus = hasFocus;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							continue;
						case 1:
							state = 16;
							if (_hasfocus) {
								state = 3;
								continue;
							}
							// Losing focus without an edit since gaining it does nothing.
							if (this.parent.dateChanged) {
								state = 5;
							}
							continue;
						case 3:
							state = 16;
							this.parent.dateChanged = false;
							continue;
						case 5:
							state = 6;
							this.parent.dateField = (b4xfloattextfield) Common.Null;
							_datefield = (b4xfloattextfield) Common.Sender(ba);
							_tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _datefield._tag);
							continue;
						case 6:
							state = 15;
							// When dateEntered is set at this point, the focus loss does not save.
							if (Common.Not(this.parent.dateEntered)) {
								state = 8;
							}
							continue;
						case 8:
							state = 9;
							this.parent.dateFocusLost = true;
							// The text is parsed here first, so a bad date is reported before
							// anything is written; writeNewDateToDatabase then parses it again.
							_newdatelong = 0L;
							continue;
						case 9:
							state = 14;
							catchState = 13;
							state = 11;
							continue;
						case 11:
							state = 14;
							catchState = 13;
							_newdatelong = DateTime.DateParse(this.parent.dateText);
							continue;
						case 13: {
							state = 14;
							catchState = 0;
							Common.LogImpl("149676322", "Error in TextField_Date_Action, error = ["
									+ BA.ObjectToString(Common.LastException(ba)) + "]", 0);
							CharSequence message = BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)");
							CharSequence title = BA.ObjectToCharSequence("Error");
							CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
									(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
											(Bitmap) Common.Null));
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 17;
							return;
						}
						case 14:
							state = 15;
							catchState = 0;
							// Reached only after a successful parse: the record is written, the
							// cache takes the parsed tick count under the column name, and the
							// page list entry is refreshed.
							this.parent.writeNewDateToDatabase(_datefield);
							_fieldname = this.parent.mainPage.processor.dateColumnName(
									this.parent.mainPage.processor.eventTabB,
									(int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
							this.parent.mainPage.cacheMap.Put(_fieldname, _newdatelong);
							this.parent.firstVisibleIndex = this.parent._customlistview_fields._getfirstvisibleindex();
							this.parent.pageList.Set(this.parent.pageIndex, this.parent.mainPage.cacheMap.getObject());
							continue;
						case 15:
							state = 16;
							continue;
						case 16:
							state = -1;
							continue;
						case 17:
							state = 15;
							// After a parse error, dateFocusLost is cleared once the dialog
							// closes, and nothing is saved.
							this.parent.dateFocusLost = false;
							_result = (Integer) result[0];
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Saves a typed date when Enter is pressed, reporting a bad format in a dialog.
	 */
	public static class ResumableSub_TextField_Date_EnterPressed extends BA.ResumableSub {
		b4xfloattextfield _datefield = null;
		Map _tagmap = null;
		long _newdatelong = 0L;
		String _fieldname = "";
		Object _sf = null;
		int _result = 0;
		itemeventspage parent;

		public ResumableSub_TextField_Date_EnterPressed(itemeventspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							_datefield = (b4xfloattextfield) Common.Sender(ba);
							_tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _datefield._tag);
							continue;
						case 1:
							state = 10;
							// An Enter while a focus-loss save is pending, or with no edit since
							// the field gained focus, does nothing.
							// dateEntered then keeps the following focus loss from saving again.
							if (Common.Not(this.parent.dateFocusLost) && this.parent.dateChanged) {
								state = 3;
							}
							continue;
						case 3:
							state = 4;
							this.parent.dateEntered = true;
							_newdatelong = 0L;
							continue;
						case 4:
							state = 9;
							catchState = 8;
							state = 6;
							continue;
						case 6:
							state = 9;
							catchState = 8;
							// Parsing comes first, so a bad date goes straight to the error dialog
							// and skips the write, the cache and the page list.
							_newdatelong = DateTime.DateParse(this.parent.dateText);
							this.parent.writeNewDateToDatabase(_datefield);
							_fieldname = this.parent.mainPage.processor.dateColumnName(
									this.parent.mainPage.processor.eventTabB,
									(int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
							this.parent.mainPage.cacheMap.Put(_fieldname, _newdatelong);
							this.parent.firstVisibleIndex = this.parent._customlistview_fields._getfirstvisibleindex();
							this.parent.pageList.Set(this.parent.pageIndex, this.parent.mainPage.cacheMap.getObject());
							continue;
						case 8: {
							state = 9;
							catchState = 0;
							Common.LogImpl("149610788", "Error in TextField_Date_Action, error = ["
									+ BA.ObjectToString(Common.LastException(ba)) + "]", 0);
							CharSequence message = BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)");
							CharSequence title = BA.ObjectToCharSequence("Error");
							CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
									(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
											(Bitmap) Common.Null));
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 11;
							return;
						}
						case 9:
							state = 10;
							catchState = 0;
							continue;
						case 10:
							state = -1;
							continue;
						case 11:
							state = 9;
							// On the error path dateEntered is cleared when the dialog closes; on
							// success writeNewDateToDatabase has already cleared it.
							this.parent.dateEntered = false;
							_result = (Integer) result[0];
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Shows the record at pageIndex and rebuilds its rows; an error dialog, if any, is the only
	 * wait.
	 */
	public static class ResumableSub_displayCurrentEventAndContent extends BA.ResumableSub {
		Object _sf = null;
		int _result = 0;
		itemeventspage parent;

		public ResumableSub_displayCurrentEventAndContent(itemeventspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						int state = this.state;
						switch (state) {
						case -1:
							return;
						case 0: {
							this.state = 1;
							// The field keeps 0 of 0 when there are no records, and then neither
							// cacheMap nor the rows change.
							parent._b4xfloattext_page_x_of_y._settext("0 of 0");
							B4XViewWrapper pageField = parent._b4xfloattext_page_x_of_y._gettextfield();
							pageField.setEnabled(false);
							continue;
						}
						case 1:
							this.state = 16;
							if (parent.pageList.getSize() > 0) {
								this.state = 3;
							}
							continue;
						case 3:
							this.state = 4;
							continue;
						case 4:
							this.state = 9;
							// A pageIndex past the end is pulled back to the last record: with 2
							// records, a pageIndex of 5 becomes 1.
							if (parent.pageIndex >= parent.pageList.getSize()) {
								this.state = 6;
							}
							continue;
						case 6:
							this.state = 9;
							parent.pageIndex = parent.pageList.getSize() - 1;
							continue;
						case 9:
							this.state = 10;
							continue;
						case 10:
							this.state = 15;
							catchState = 14;
							this.state = 12;
							continue;
						case 12:
							this.state = 15;
							catchState = 14;
							// cacheMap now stands for the shown record; later edit handlers write
							// into it and store it back at this pageIndex.
							parent.mainPage.cacheMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
									(java.util.Map) parent.pageList.Get(parent.pageIndex));
							// Example: pageIndex 1 with 3 records shows 2 of 3.
							parent._b4xfloattext_page_x_of_y._settext(BA.NumberToString(parent.pageIndex + 1) + " of "
									+ BA.NumberToString(parent.pageList.getSize()));
							parent.refreshRows();
							continue;
						case 14: {
							this.state = 15;
							catchState = 0;
							Common.LogImpl("147317012", "Error in B4XPage_Appear error = ["
									+ BA.ObjectToString(Common.LastException(ba)) + "]", 0);
							// Any failure while switching, including one inside refreshRows, is
							// logged and shown with the exception's text.
							CharSequence message = BA.ObjectToCharSequence(Common.LastException(ba).getObject());
							CharSequence title = BA.ObjectToCharSequence("Error");
							CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
									(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
											(Bitmap) Common.Null));
							Common.WaitFor("msgbox_result", ba, this, _sf);
							this.state = 17;
							return;
						}
						case 15:
							this.state = 16;
							catchState = 0;
							continue;
						case 16:
							this.state = -1;
							continue;
						case 17:
							this.state = 15;
							_result = (Integer) result[0];
							continue;
						default:
							continue;
						}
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

	/**
	 * Asks before deleting the shown record, naming it by the TEXT1 and DATE1 values in cacheMap.
	 */
	public static class ResumableSub_Button_Remove_Click extends BA.ResumableSub {
		long _longdate = 0L;
		String _strevent = "";
		String _strdate = "";
		String _strmessage = "";
		Object _sf = null;
		int _result = 0;
		itemeventspage parent;

		public ResumableSub_Button_Remove_Click(itemeventspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							_longdate = 0L;
							// An empty TEXT1 is shown as blank in the question.
							_strevent = BA.ObjectToString(parent.mainPage.cacheMap.Get("TEXT1"));
							continue;
						case 1:
							state = 6;
							if (_strevent.length() == 0) {
								state = 3;
							}
							continue;
						case 3:
							state = 6;
							_strevent = "blank";
							continue;
						case 6:
							state = 7;
							continue;
						case 7:
							state = 12;
							catchState = 11;
							state = 9;
							continue;
						case 9:
							state = 12;
							catchState = 11;
							// A DATE1 that cannot be read as a number counts as 0; it, like 0
							// itself, is shown as blank.
							_longdate = BA.ObjectToLongNumber(parent.mainPage.cacheMap.Get("DATE1"));
							continue;
						case 11:
							state = 12;
							catchState = 0;
							_longdate = 0L;
							continue;
						case 12:
							state = 13;
							catchState = 0;
							_strdate = "blank";
							continue;
						case 13:
							state = 16;
							if (_longdate > 0L) {
								state = 15;
							}
							continue;
						case 15:
							state = 16;
							_strdate = DateTime.Date(_longdate);
							continue;
						case 16: {
							state = 17;
							_strmessage = "Event: " + _strevent + " on Date: " + _strdate;
							CharSequence message = BA.ObjectToCharSequence("Remove " + _strmessage + "?");
							CharSequence title = BA.ObjectToCharSequence("Delete Event?");
							CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "Yes", "", "No",
									(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
											(Bitmap) Common.Null));
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 21;
							return;
						}
						case 17:
							state = 20;
							// -1 is the positive dialog response
							if (_result == -1) {
								state = 19;
							}
							continue;
						case 19:
							state = 20;
							// Deletes by the record's tabFieldValuesId, then B4XPage_Appear
							// reloads the records and shows the first.
							parent.mainPage.processor._deletetabmultivalue(
									(int) BA.ObjectToNumber(parent.mainPage.cacheMap.Get("tabFieldValuesId")));
							parent._b4xpage_appear();
							continue;
						case 20:
							state = -1;
							continue;
						case 21:
							state = 17;
							_result = (Integer) result[0];
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Shares a report of this page, titled with the current tab's label and the item key; a
	 * failure is shown in a dialog with the exception's text.
	 */
	public static class ResumableSub_Button_Print_Page_Click extends BA.ResumableSub {
		Object _sf = null;
		int _result = 0;
		itemeventspage parent;

		public ResumableSub_Button_Print_Page_Click(itemeventspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						int state = this.state;
						if (state == -1) {
							return;
						}
						// Nested tests stand in for a switch: 0 and 1 enter the guarded region, 3
						// shares the report, 5 shows the error, 7 resumes after it, and 6 ends.
						if (state != 0) {
							if (state != 1) {
								if (state != 3) {
									if (state != 5) {
										if (state != 6) {
											if (state != 7) {
												continue;
											}
											this.state = 6;
											_result = (Integer) result[0];
											continue;
										}
										this.state = -1;
										catchState = 0;
										continue;
									}
									this.state = 6;
									catchState = 0;
									CharSequence message = BA.ObjectToCharSequence(Common.LastException(ba).getObject());
									CharSequence title = BA.ObjectToCharSequence("Error");
									CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
									_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
											(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
													(Bitmap) Common.Null));
									Common.WaitFor("msgbox_result", ba, this, _sf);
									this.state = 7;
									return;
								}
								this.state = 6;
								catchState = 5;
								// The title is the tab label, a colon and the shown item key, so a
								// label Events and key Item A give Events: Item A.
								parent.mainPage.processor._sharepagereport(parent._button_print_page,
										parent.mainPage._collectionindex, parent.mainPage._selecteditemrow,
										parent.mainPage.currentTab,
										BA.ObjectToString(parent.mainPage.tabLabels.Get(parent.mainPage.currentTab))
												+ ": " + parent._b4xfloattextfielditemlistvalue._gettext());
								continue;
							}
							this.state = 6;
							catchState = 5;
							this.state = 3;
							continue;
						}
						this.state = 1;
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

	/**
	 * Lets the user pick a date in a dialog and writes it to the date field named by the clicked
	 * button's tag.
	 */
	public static class ResumableSub_btnDate_Click extends BA.ResumableSub {
		Map _tagmap = null;
		int _result = 0;
		String _fieldname = "";
		long _newdate = 0L;
		b4xfloattextfield _textfield = null;
		itemeventspage parent;

		public ResumableSub_btnDate_Click(itemeventspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							// The sender is stored in _btndate, which LoadLayout otherwise binds
							// to the last date row's button.
							this.parent._btndate = (swiftbutton) Common.Sender(ba);
							_tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
									(java.util.Map) this.parent._btndate._tag);
							this.parent.firstVisibleIndex = this.parent._customlistview_fields._getfirstvisibleindex();
							continue;
						case 1:
							state = 6;
							catchState = 5;
							state = 3;
							continue;
						case 3:
							state = 6;
							catchState = 5;
							// Scrolls back to the remembered row before the dialog opens; if that
							// index is no longer valid, the list goes to the top.
							this.parent._customlistview_fields._jumptoitem(this.parent.firstVisibleIndex);
							continue;
						case 5:
							state = 6;
							catchState = 0;
							this.parent.firstVisibleIndex = 0;
							this.parent._customlistview_fields._jumptoitem(this.parent.firstVisibleIndex);
							continue;
						case 6:
							state = 7;
							catchState = 0;
							// The dialog shows the picker with only a CANCEL button, and the page
							// waits for its complete event.
							Common.WaitFor("complete", ba, this,
									this.parent.dateDialog._showtemplate(this.parent.datePicker, "", "", "CANCEL"));
							state = 17;
							return;
						case 7:
							state = 16;
							// -1 is the positive dialog response
							if (_result == -1) {
								state = 9;
							}
							continue;
						case 9:
							state = 10;
							_fieldname = this.parent.mainPage.processor.dateColumnName(
									this.parent.mainPage.processor.eventTabB,
									(int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
							// The picked date's ticks are written to the record as a string and
							// stored in the cache as a number.
							_newdate = this.parent.datePicker._getdate();
							this.parent.mainPage.processor.updateTabTextMultValue(this.parent.mainPage._collectionindex,
									this.parent.mainPage._selecteditemrow, this.parent.mainPage.processor.eventTabB,
									(int) BA.ObjectToNumber(this.parent.mainPage.cacheMap.Get("tabFieldValuesId")),
									_fieldname, BA.NumberToString(_newdate));
							this.parent.mainPage.cacheMap.Put(_fieldname, _newdate);
							this.parent.pageList.Set(this.parent.pageIndex, this.parent.mainPage.cacheMap.getObject());
							continue;
						case 10:
							state = 15;
							catchState = 14;
							state = 12;
							continue;
						case 12:
							state = 15;
							catchState = 14;
							// The row's text field is updated after the save; a failure here is
							// only logged and does not undo the save.
							_textfield = (b4xfloattextfield) this.parent._customlistview_fields
									._getpanel((int) BA.ObjectToNumber(_tagmap.Get("clvRowNumber"))).GetView(3).getTag();
							_textfield._settext(DateTime.Date(_newdate));
							continue;
						case 14: {
							state = 15;
							catchState = 0;
							String text = _textfield == null ? _fieldname : _textfield._gettext();
							Common.LogImpl("149086515",
									"Error setting " + text + " = [" + Common.LastException(ba).getMessage() + "]", 0);
							continue;
						}
						case 15:
							state = 16;
							catchState = 0;
							continue;
						case 16:
							state = -1;
							continue;
						case 17:
							state = 7;
							_result = (Integer) result[0];
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Hides the keyboard and selects tab 0 on the main page, then lets the page close by answering
	 * true.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		IME _ime = null;
		itemeventspage parent;

		public ResumableSub_B4XPage_CloseRequest(itemeventspage parent) {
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
				this.state = -1;
				_ime = new IME();
				_ime.Initialize("IME");
				_ime.HideKeyboard(ba);
				parent.mainPage._handleastabmenu1_click_event(0);
				Common.ReturnFromResumableSub(this, true);
				return;
			}
			Common.ReturnFromResumableSub(this, null);
		}
	}

	/**
	 * Reloads the captions and records of the selected item each time the page appears.
	 */
	public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
		itemeventspage parent;

		public ResumableSub_B4XPage_Appear(itemeventspage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				int state = this.state;
				if (state == -1) {
					return;
				}
				// Nested tests stand in for a switch: 0 reloads the data, 1 branches on whether
				// records exist, 3 and 5 enable or disable the remove button, 6 shows the first
				// record and yields once, and 7 turns text-change handling back on.
				if (state != 0) {
					if (state != 1) {
						if (state != 3) {
							if (state != 5) {
								if (state != 6) {
									if (state != 7) {
										continue;
									}
									this.state = -1;
									this.parent.ignoreTextChanges = false;
									continue;
								}
								this.state = -1;
								// Each appearance starts at the first record.
								this.parent.pageIndex = 0;
								this.parent.displayCurrentEventAndContent();
								this.parent.noteChanged = false;
								// The flag is cleared only after Sleep(0) gives the message loop a
								// turn, so text-changed events queued while the rows were filled
								// still find it set.
								Common.Sleep(ba, this, 0);
								this.state = 7;
								return;
							}
							this.state = 6;
							this.parent._button_remove.setEnabled(false);
							continue;
						}
						this.state = 6;
						this.parent._button_remove.setEnabled(true);
						continue;
					}
					this.state = 6;
					if (this.parent.pageList.getSize() > 0) {
						this.state = 3;
						continue;
					}
					this.state = 5;
					continue;
				}
				this.state = 1;
				astabmenu tabMenu = this.parent._astabmenu1;
				// Marks the event tab as selected in this page's tab menu.
				int tabIndex = this.parent.mainPage.processor.eventTabB;
				tabMenu._settabindex(tabIndex, false, false);
				this.parent.rowHeightPad = 20;
				// Suppress text-changed handling while the rows are rebuilt
				this.parent.ignoreTextChanges = true;
				// Old rows, records and captions are dropped before the new ones load.
				this.parent._customlistview_fields._clear();
				this.parent.pageList.Clear();
				this.parent.textCaptions.Clear();
				this.parent.decimalList.Clear();
				this.parent.dateCaptions.Clear();
				this.parent.noteCaptions.Clear();
				this.parent._b4xfloattextfielditemlistvalue._settext(this.parent.mainPage._selecteditemkey);
				B4XViewWrapper itemField = this.parent._b4xfloattextfielditemlistvalue._gettextfield();
				itemField.setEnabled(false);
				this.parent.loadTextCaptions();
				this.parent.loadDecimalCaptions();
				this.parent.loadDateCaptions();
				this.parent.loadNoteCaptions();
				// The records come from the processor for the selected item and event tab; state 1
				// then decides from their count whether removal is offered.
				this.parent.pageList = this.parent.mainPage.processor.getTabFieldValuesList(this.parent.mainPage._collectionindex,
						this.parent.mainPage._selecteditemrow, this.parent.mainPage.processor.eventTabB);
			}
		}
	}
}
