package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import b4a.example3.customlistview;

public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public b4xmainpage mainPage = null;
	public Phone.ContentChooser contentChooser = null;
	public customlistview _customlistview_fields = null;
	public int itemCounter = 0;
	public b4xfloattextfield _b4xfloatnotefieldcaption = null;
	public b4xfloattextfield _textareanote = null;
	public List ddlLabels = null;
	public List decimalCaptions = null;
	public List dateCaptions = null;
	public List contentChooser2 = null;
	public b4xfloattextfield _b4xfloattextfieldorigpathcaption = null;
	public b4xfloattextfield _b4xfloattextfieldoriginalpath = null;
	public int rowPadding = 0;

	// Loads the date captions, creating the default one when none are stored yet.
	public String loadDateCaptions() throws Exception {
		// After the default is saved, the list is read back from storage, so it holds exactly the
		// stored rows.
		if ((dateCaptions = mainPage.dataManager.getDateCaptions(BA.NumberToString(mainPage.collectionIndex)))
				.getSize() == 0) {
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "DATE1CAPTION", "Date Picture Taken");
			dateCaptions = mainPage.dataManager.getDateCaptions(BA.NumberToString(mainPage.collectionIndex));
		}
		return "";
	}

	// Loads the decimal captions, creating the default one when none are stored yet.
	public String loadDecimalCaptions() throws Exception {
		if ((decimalCaptions = mainPage.dataManager.getDecimalCaptions(BA.NumberToString(mainPage.collectionIndex)))
				.getSize() == 0) {
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "DECIMAL1CAPTION", "Sequence");
			decimalCaptions = mainPage.dataManager.getDecimalCaptions(BA.NumberToString(mainPage.collectionIndex));
		}
		return "";
	}

	// Loads the note captions, creating the default one when none are stored yet.
	public String loadNoteCaptions() throws Exception {
		if ((contentChooser2 = mainPage.dataManager.getNoteCaptions(BA.NumberToString(mainPage.collectionIndex)))
				.getSize() == 0) {
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "NOTE1CAPTION", "Picture Notes");
			contentChooser2 = mainPage.dataManager.getNoteCaptions(BA.NumberToString(mainPage.collectionIndex));
		}
		return "";
	}

	// Loads the text captions, creating the default set when none are stored yet.
	public String loadTextCaptions() throws Exception {
		// An empty text set also seeds the DECIMAL1, DATE1 and NOTE1 captions, using the wording
		// given here.
		if ((ddlLabels = mainPage.dataManager.getTextCaptions(BA.NumberToString(mainPage.collectionIndex)))
				.getSize() == 0) {
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "TEXT1CAPTION",
					"Original Picture Path");
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "TEXT2CAPTION", "Include in Reports?");
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "DECIMAL1CAPTION", "Sequence");
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "DATE1CAPTION", "Date Taken");
			mainPage.dataManager.saveCaption(mainPage.collectionIndex,
					mainPage.dataManager.database, "NOTE1CAPTION", "Notes");
			ddlLabels = mainPage.dataManager.getTextCaptions(BA.NumberToString(mainPage.collectionIndex));
		}
		return "";
	}

	public String populateCustomListView() throws Exception {
		// The list is cleared first so that a rebuild does not add every row a second time.
		_customlistview_fields._clear();
		// The order matters: only the text builder resets itemCounter, so it must run before the
		// other three.
		populateCustomListViewTextFields();
		populateCustomListViewDecimalFields();
		populateCustomListViewDateFields();
		populateCustomListViewNoteFields();
		return "";
	}

	public String setComboBoxItems(b4xcombobox comboBox, int i) throws Exception {
		comboBox._setitems(mainPage.dataManager.getDropDownItems(mainPage.collectionIndex,
				mainPage.dataManager.database, i));
		return "";
	}

	public String populateCustomListViewDateFields() throws Exception {
		int last = dateCaptions.getSize() - 1;
		// An empty caption list gives last = -1, so no rows are added.
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(dateCaptions.Get(index));
			// Blank captions and those starting with "skipthiscaption" are left out. They still
			// use up a field number, because that comes from index + 1 and not from the counter.
			// For example, if caption 0 is skipped, the next row is field 2.
			if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
				itemCounter++;
				new B4XViewWrapper();
				B4XViewWrapper wrapper = createDateFieldItem(s, index + 1,
						itemCounter);
				wrapper.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowPadding);
				_customlistview_fields._add(wrapper, itemCounter);
			}
		}
		return "";
	}

	public String populateCustomListViewDecimalFields() throws Exception {
		int last = decimalCaptions.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(decimalCaptions.Get(index));
			if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
				itemCounter++;
				new B4XViewWrapper();
				B4XViewWrapper wrapper = createDecimalFieldItem(s, index + 1,
						itemCounter);
				wrapper.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowPadding);
				_customlistview_fields._add(wrapper, itemCounter);
			}
		}
		return "";
	}

	public String populateCustomListViewNoteFields() throws Exception {
		int last = contentChooser2.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(contentChooser2.Get(index));
			if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
				itemCounter++;
				new B4XViewWrapper();
				B4XViewWrapper wrapper = createNoteFieldItem(s, index + 1,
						itemCounter);
				// A note row is as tall as its caption field plus its note area, plus padding.
				wrapper.setHeight(_b4xfloatnotefieldcaption._gettextfield().getHeight()
						+ _textareanote._gettextfield().getHeight() + rowPadding);
				_customlistview_fields._add(wrapper, itemCounter);
			}
		}
		return "";
	}

	// The first text caption belongs to the fixed original-path field; the others become list items.
	public String populateCustomListViewTextFields() throws Exception {
		// Text fields are built first, so the counter restarts here at -1 and the first shown text
		// row gets key 0. The date, decimal and note builders carry on from wherever this one
		// stops.
		itemCounter = -1;
		int last = ddlLabels.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(ddlLabels.Get(index));
			// Each caption is guarded on its own, so a failing row is logged and the rest of the
			// list is still built.
			try {
				// Caption 0 always fills the fixed original-path pair and never becomes a list
				// row. The first text row therefore gets field number 2.
				if (index == 0) {
					_b4xfloattextfieldorigpathcaption._settext(s);
					_b4xfloattextfieldorigpathcaption._gettextfield().setEnabled(false);
					_b4xfloattextfieldoriginalpath._settext(BA.ObjectToString(mainPage.pageMap.Get("pictureOriginalPath")));
				} else if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
					itemCounter++;
					new B4XViewWrapper();
					B4XViewWrapper wrapper = createTextFieldItem(s, index + 1,
							itemCounter);
					wrapper.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowPadding);
					_customlistview_fields._add(wrapper, itemCounter);
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("117432616",
						"Error  in populateCustomListViewTextFields = [" + Common.LastException(ba).getMessage() + "]",
						0);
			}
		}
		return "";
	}

	public void processNewPicture(String s) throws Exception {
		new ResumableSub_processNewPicture(this, s).resume(ba, null);
	}

	public void processPicName(String s) throws Exception {
		new ResumableSub_processPicName(this, s).resume(ba, null);
	}

	public String selectComboBoxItem(b4xcombobox comboBox, String s) throws Exception {
		comboBox._setselectedindex(comboBox._indexof(s));
		return "";
	}

	public String showImageChooser(int position, int count) throws Exception {
		contentChooser.Show(ba, "image/*", "Choose image");
		return "";
	}

	public String setFloatTextFieldText(b4xfloattextfield textField, String s)
			throws Exception {
		textField._settext(s);
		return "";
	}

	// Adds a blank stub item at the end of the list while the keyboard is shown, and removes it once it is hidden.
	public String handleKeyboardStub(customlistview listView, int keyboardHeight, int offset)
			throws Exception {
		// The stub is added only once and is keyboardHeight - offset tall. For example, a 600
		// keyboard with offset 100 gives a 500 stub.
		if (keyboardHeight > 0 && !hasStubItem()) {
			new B4XViewWrapper();
			B4XViewWrapper wrapper = B4XViewWrapper.XUI.CreatePanel(ba, "");
			wrapper.setColor(listView._defaulttextbackgroundcolor);
			wrapper.SetLayoutAnimated(0, 0, 0, listView._asview().getWidth(), keyboardHeight - offset);
			listView._add(wrapper, "~stub");
		} else if (keyboardHeight == 0 && hasStubItem()) {
			// This removes the last item, relying on the stub still being at the end of the list.
			listView._removeat(listView._getsize() - 1);
		}
		return "";
	}

	// Selects the stored value of the combo box whose number is kept in its tag map.
	public String setComboBoxSelection(b4xcombobox comboBox) throws Exception {
		new Map();
		// The combo box tag must be a map holding "comboBoxNumber".
		int i = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
				(java.util.Map) comboBox._tag))
				.Get("comboBoxNumber"));
		// Combo box 1 is passed an empty value. Any other number n reads the stored value under
		// the key "TEXTn", so 3 reads "TEXT3".
		String s = i != 1 ? BA.ObjectToString(mainPage.pageMap.Get("TEXT" + BA.NumberToString(i))) : "";
		comboBox._setselectedindex(mainPage.dataManager.getDropDownSelectedIndex(mainPage.collectionIndex,
				mainPage.dataManager.database, comboBox, i, s));
		return "";
	}
}
