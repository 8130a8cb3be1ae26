/*
 * Shows the links stored for the item selected on MainPage as rows of a custom list view, and lets
 * the user edit each link's relationship text, delete a link or open it in a browser. Each time
 * the page appears it fetches the links from the main page's processor, clears the view, yields
 * once with Sleep(0) and then builds one panel per link; _ready stays true over that rebuild so
 * text set by code is not taken as an edit. Typed text is held in _pendingtext and written through
 * the processor when the field loses focus or Enter is pressed, guarded by _textedited and
 * _rowupdating. Deleting a link removes it through the processor and re-runs the appear sequence,
 * and a "~stub" spacer row at the end of the list follows the keyboard height.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class itemlinkscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every instance: the first instance's BA fills it through loadHtSubs and each later
	 * BA is built with it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public b4xmainpage _mainpage = null;
	
	public customlistview _customlistview_relateds = null;
	public B4XViewWrapper _button_delete_value = null;
	public B4XViewWrapper _textfielditem = null;
	public b4xfloattextfield _textfieldrelationship = null;
	public boolean _ready = false;  // true while the page is loading, text changes are ignored
	/**
	 * Set by a text change made outside page loading; cleared when a field gains focus and by the
	 * last state of the database write.
	 */
	public boolean _textedited = false;
	/**
	 * Latest text from a relationship field's change event; it is both what goes to the database
	 * and what is copied into the row's itemlink.
	 */
	public String _pendingtext = "";
	public boolean _rowupdating = false;   // true while db update is happening
	/**
	 * Enter writes the pending text only while this is false.
	 */
	public boolean _rowupdatelocked = false;
	public int _firstvisibleindex = 0;  // custom listview current position
	public int _rowindex = 0;
	
	public List _relateditems = null;  // itemlink rows shown in the list
	public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
	public b4xfloattextfield _b4xfloattextfield_item_caption = null;
	public b4xfloattextfield _b4xfloattextfield_relationship_caption = null;   // relationships caption
	public int _pendingindex = 0;
	public B4XViewWrapper _buttonadd = null;
	public astabmenu _astabmenu1 = null;
	
	public int _listpadding = 0; // extra padding height for each row
	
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
	 * Builds this instance's BA only once, then runs _class_globals, by reflection in shell mode
	 * and as a raised event otherwise, so every field starts as a fresh object.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.itemlinkscrollpage");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", itemlinkscrollpage.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _class_globals() throws Exception {
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_mainpage = new b4xmainpage();
		_customlistview_relateds = new customlistview();
		_button_delete_value = new B4XViewWrapper();
		_textfielditem = new B4XViewWrapper();
		_textfieldrelationship = new b4xfloattextfield();
		_ready = false;
		_textedited = false;
		_pendingtext = "";
		_rowupdating = false;
		_rowupdatelocked = false;
		_firstvisibleindex = 0;
		_rowindex = 0;
		_relateditems = new List();
		_b4xfloattextfielditemlistvalue = new b4xfloattextfield();
		_b4xfloattextfield_item_caption = new b4xfloattextfield();
		_b4xfloattextfield_relationship_caption = new b4xfloattextfield();
		_pendingindex = 0;
		_buttonadd = new B4XViewWrapper();
		_astabmenu1 = new astabmenu();
		_listpadding = 0;
		return "";
	}

	/**
	 * Needs a page registered as "MainPage" with b4xpages, because later handlers read the
	 * selected item, the current tab and the processor from it.
	 */
	public Object _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		_mainpage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
		return this;
	}
	
	public String _b4xpage_created(B4XViewWrapper root1) throws Exception {
		_root = root1;
		
		// loads the page layout
		root1.LoadLayout("ItemPageRelateCLV_Layout", ba);
		// adds the tabs menu
		_mainpage._addtabs(_astabmenu1);
		_firstvisibleindex = 0;
		_rowindex = 0;
		return "";
	}

	/**
	 * Starts the appear sequence; control comes back here at its Sleep(0), before any row is
	 * built.
	 */
	public void _b4xpage_appear() throws Exception {
		new ResumableSub_B4XPage_Appear(this).resume(ba, null);
	}
	
	/**
	 * Hides the keyboard so a pending relationship edit can reach the focus-loss handler, then
	 * completes with true, which lets the page close.
	 */
	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
		request.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
	}
	
	public void _customlistview_relateds_itemclick(int index, Object value) throws Exception {
		// The keyboard's spacer row carries "~stub", not a link, and opens nothing.
		if (_isstub(value)) return;
		// The cast holds because every row other than the stub is added with its itemlink as value
		// in _refreshrelatedlist.
		new ResumableSub_CustomListView_Relateds_ItemClick(this, index, (itemlink) value).resume(ba, null);
	}

	/**
	 * Builds the panel for entry iRow of _relateditems. Loading the row layout re-binds the page's
	 * view fields to this row's views, so the captions, texts and tags set below belong to this
	 * panel and the fields keep pointing at the last row built.
	 */
	public B4XViewWrapper _createrelatedrow(int iRow) throws Exception {
		
		// create a panel
		B4XViewWrapper pnlrow = new B4XViewWrapper();
		pnlrow = B4XViewWrapper.XUI.CreatePanel(ba, "");
		// Full width and 100dip tall for now; _refreshrelatedlist sets the real height after the
		// row is built.
		pnlrow.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(100));
		pnlrow.LoadLayout("RelatedItemRow_Layout", ba);
		
		itemlink relatedItem = (itemlink) _relateditems.Get(iRow);
		
		// reset the caption boxes
		_b4xfloattextfield_item_caption._settext("Link");
		_b4xfloattextfield_item_caption._gettextfield().setEnabled(false);
		_b4xfloattextfield_relationship_caption._settext("Description");
		_b4xfloattextfield_relationship_caption._gettextfield().setEnabled(false);
		
		// update data to the current row values
		_textfielditem.setText(BA.ObjectToCharSequence(relatedItem._getvalue()));
		_textfieldrelationship._settext(relatedItem._getcaption());
		
		// add properties to the related
		Map mapGetPut = new Map();
		// clvRowNumber indexes _relateditems for the in-memory update and tabFieldValuesId is the
		// database id; e.g. row 2 whose item index is 57 gets {clvRowNumber: 2, tabFieldValuesId:
		// 57}.
		mapGetPut = Common.createMap(new Object[]{"clvRowNumber", iRow, "tabFieldValuesId", relatedItem._getitemindex()});
		_textfieldrelationship._tag = mapGetPut.getObject();
		
		// add properties to the delete button
		_button_delete_value.setTag(relatedItem._getitemindex());

		return pnlrow;
	}
	
	public void _msgbox_result(int result) throws Exception {}
	
	/**
	 * Gaining focus starts a fresh edit. Losing focus after an edit writes _pendingtext unless
	 * another write is running, then copies the text into the row's itemlink, found through the
	 * clvRowNumber in the field's tag.
	 */
	public String _textfieldrelationship_focuschanged(boolean hasFocus) throws Exception {
		// fires when leaving or gaining focus
		if (hasFocus) {
			_textedited = false;
		}
		else if (_textedited) {
			// text box lost focus - update db with new text if edited
			b4xfloattextfield f = (b4xfloattextfield) Common.Sender(ba);
			// The write clears _rowupdating in its final state, so a normal write ends before the
			// next line; while its error dialog is open the flag stays set and focus-loss writes
			// are skipped.
			if (Common.Not(_rowupdating)) {
				_rowupdating = true;
				
				_writenewtexttodatabase(f);
				_firstvisibleindex = _customlistview_relateds._getfirstvisibleindex();
				Map mapGetPut = new Map();
				mapGetPut = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) f._tag);
				int rowNumber = (int) BA.ObjectToNumber(mapGetPut.Get("clvRowNumber"));
				itemlink li = (itemlink) _relateditems.Get(rowNumber);
				// update listbox tag - not sent to db
				li._setrelationship(_pendingtext);
				_relateditems.Set(rowNumber, li);
			}
		}
		return "";
	}
	
	/**
	 * Records the edit only while _ready is false, so text put in by code while rows are being
	 * built is not counted.
	 */
	public String _textfieldrelationship_textchanged(String oldText, String newText) throws Exception {
		// does not fire on pressing enter
		if (Common.Not(_ready)) {
			_textedited = true;
			_pendingtext = newText;
		}
		return "";
	}

	/**
	 * Because the write clears _textedited, a later loss of focus on the same field writes nothing
	 * more unless new text is typed.
	 */
	public String _textfieldrelationship_enterpressed() throws Exception {
		b4xfloattextfield f = (b4xfloattextfield) Common.Sender(ba);
		if (Common.Not(_rowupdatelocked) && _textedited) {
			_rowupdating = true;
			
			Map mapGetPut = new Map();
			mapGetPut = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) f._tag);
			int rowNumber = (int) BA.ObjectToNumber(mapGetPut.Get("clvRowNumber"));
			
			_writenewtexttodatabase(f);
			
			itemlink li = (itemlink) _relateditems.Get(rowNumber);
			li._setrelationship(_pendingtext);   // update listbox tag - not sent to db
			
			_relateditems.Set(rowNumber, li);
			
			_firstvisibleindex = _customlistview_relateds._getfirstvisibleindex();
		}
		return "";
	}

	/**
	 * Control returns here when the write ends or when it stops to wait on its error dialog.
	 */
	public void _writenewtexttodatabase(b4xfloattextfield textfieldrelationshipfield) throws Exception {
		new ResumableSub_writeNewTextToDatabase(this, textfieldrelationshipfield).resume(ba, null);
	}

	/**
	 * The handler sleeps after deleting and then reloads the whole page instead of removing a
	 * single row.
	 */
	public void _button_delete_value_click() throws Exception {
		new ResumableSub_Button_Delete_Value_Click(this).resume(ba, null);
	}

	/**
	 * Adds rows in _relateditems order, each with its itemlink as value; an empty list gives last
	 * = -1, so the loop never runs and the view stays empty.
	 */
	public String _refreshrelatedlist() throws Exception {
		_customlistview_relateds._clear();
		
		int last = _relateditems.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			itemlink relatedItem = (itemlink) _relateditems.Get(index);
		
			// create data row panel from layout
			B4XViewWrapper pnlrow = new B4XViewWrapper();
			pnlrow = _createrelatedrow(index);
			
			// set row height
			pnlrow.setHeight(_b4xfloattextfield_item_caption._gettextfield().getHeight()
					+ _b4xfloattextfield_relationship_caption._gettextfield().getHeight() + _listpadding);
			
			// add the row to the list of panels and set the item as value
			_customlistview_relateds._add(pnlrow, relatedItem);
		}
		
		return "";
	}

	// adds or removes an empty row at the end of the list so the keyboard does not cover the rows
	public String _updatestub(customlistview listView, int newHeight, int padding) throws Exception {
		// _lastisstub checks _customlistview_relateds, the list both callers pass, so at most one
		// stub is added. A positive height adds a panel newHeight minus padding tall, zero removes
		// the stub, and a negative height does nothing.
		if (newHeight > 0 && !_lastisstub()) {
			B4XViewWrapper stub = new B4XViewWrapper();
			stub = B4XViewWrapper.XUI.CreatePanel(ba, "");
			stub.setColor(listView._defaulttextbackgroundcolor);
			stub.SetLayoutAnimated(0, 0, 0, listView._asview().getWidth(), newHeight - padding);
			// "~stub" is the value that _isstub and _lastisstub test for.
			listView._add(stub, "~stub");
		}
		else if (newHeight == 0 && _lastisstub()) {
			listView._removeat(listView._getsize() - 1);
		}
		return "";
	}
	
	/**
	 * False on an empty list; otherwise compares the last row's value, converted to a string, with
	 * "~stub".
	 */
	public boolean _lastisstub() throws Exception {
		if (_customlistview_relateds._getsize() == 0) {
			return false;
		}
		else {
			return "~stub".equals(BA.ObjectToString(_customlistview_relateds._getvalue(_customlistview_relateds._getsize() - 1)));
		}
	}

	public boolean _isstub(Object value) throws Exception {
		return "~stub".equals(BA.ObjectToString(value));
	}

	public String _b4xpage_keyboardstatechanged(float height) throws Exception {
		// The float height is truncated to an int, so 312.7 becomes a 312-pixel stub.
		_updatestub(_customlistview_relateds, (int) height, 0);
		return "";
	}

	public String _ime_heightchanged(int newHeight, int oldHeight) throws Exception {
		// The stub covers the part of the root under the keyboard: root 800 and newHeight 500 give
		// 300, and newHeight 800 gives 0, which removes the stub.
		int newHeightAdjusted = _root.getHeight() - newHeight;
		_updatestub(_customlistview_relateds, newHeightAdjusted, 0);
		return "";
	}

	public String _buttonadd_click() throws Exception {
		b4xpages._showpage(ba, "Add Link");
		return "";
	}

	public String _astabmenu1_tabclick(int newTabIndex) throws Exception {
		_mainpage._handleastabmenu1_click_event(newTabIndex);
		return "";
	}

	public String _customlistview_fields_itemclick(int index, Object value) throws Exception {
		if (_isstub(value)) {}
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored first so that Common.Sender inside the handler returns it; only
		// B4XPAGE_CREATED is dispatched here, and any other name returns SubNotFound.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * State machine for one database write. State 3 calls updateTabTextMultValue with catchState
	 * 5, so an exception there moves to state 5, which opens an error dialog and takes its result
	 * in state 7. State 6 runs on both paths and clears _rowupdating and _textedited.
	 */
	public static class ResumableSub_writeNewTextToDatabase extends BA.ResumableSub {
		Map _tagmap = null;
		int _tabfieldvaluesid = 0;
		Object _sf = null;
		int _result = 0;
		itemlinkscrollpage parent;
		b4xfloattextfield _textfieldrelationshipfield;

		public ResumableSub_writeNewTextToDatabase(itemlinkscrollpage parent, b4xfloattextfield textfieldrelationshipfield) {
			this.parent = parent;
			_textfieldrelationshipfield = textfieldrelationshipfield;
		}

		@Override
		public void resume(BA ba, Object[] args) throws Exception {
			while (true) {
				try {
					while (true) {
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
											_result = (Integer) args[0];
											continue;
										}
										// always runs at the end: clears the update flags
										this.state = -1;
										catchState = 0;
										this.parent._rowupdating = false;
										this.parent._textedited = false;
										continue;
									}
									this.state = 6;
									catchState = 0;
									CharSequence message = BA.ObjectToCharSequence("Check value entered");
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
								_tagmap = new Map();
								_tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
										(java.util.Map) _textfieldrelationshipfield._tag);
								// The id comes from the tag map set in _createrelatedrow, so the
								// field must belong to a row built there.
								_tabfieldvaluesid = (int) BA.ObjectToNumber(_tagmap.Get("tabFieldValuesId"));
								// The target is the main page's collection index, selected row and
								// current tab, plus this link's id, with _pendingtext as the new
								// value.
								this.parent._mainpage._processor.updateTabTextMultValue(this.parent._mainpage._collectionindex,
										this.parent._mainpage._selecteditemrow,
										this.parent._mainpage.currentTab,
										_tabfieldvaluesid, "TEXT2",
										this.parent._pendingtext);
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
					// With catchState 0 no handler is active and the exception leaves resume;
					// otherwise the stored state runs next and the exception is kept for
					// LastException.
					if (catchState == 0) {
						throw e;
					}
					this.state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static class ResumableSub_CustomListView_Relateds_ItemClick extends BA.ResumableSub {
		boolean _lookslikeurl = false;
		Phone.PhoneIntents _p = null;
		String _link = "";
		Object _sf = null;
		int _result = 0;
		itemlinkscrollpage parent;
		int _index;
		itemlink _value;

		public ResumableSub_CustomListView_Relateds_ItemClick(itemlinkscrollpage parent, int index, itemlink value) {
			this.parent = parent;
			_index = index;
			_value = value;
		}

		@Override
		public void resume(BA ba, Object[] args) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;
							case 0:
								state = 1;
								_lookslikeurl = false;
								continue;
							case 1:
								state = 21;
								if (parent._mainpage._processor._processcommon._platformname.equals("mac")) {
									state = 3;
									continue;
								}
								state = 14;
								continue;
							case 3:
								state = 4;
								continue;
							case 4:
								state = 7;
								if (!_value._getvalue().toLowerCase().startsWith("http:")
										&& !_value._getvalue().toLowerCase().startsWith("https:")
										&& !_value._getvalue().toLowerCase().startsWith("www")) {
									continue;
								}
								state = 6;
								continue;
							case 6:
								state = 7;
								_lookslikeurl = true;
								continue;
							case 7:
								state = 12;
								if (_lookslikeurl) {
									state = 9;
									continue;
								}
								state = 11;
								continue;
							case 9:
								state = 12;
								continue;
							case 11:
								state = 12;
								continue;
							case 12:
								state = 21;
								continue;
							case 14:
								state = 15;
								continue;
							case 15:
								state = 20;
								catchState = 19;
								state = 17;
								continue;
							case 17:
								// android: open the link in the browser
								state = 20;
								catchState = 19;
								_p = new Phone.PhoneIntents();
								_link = _value._getvalue();
								// The stored value is passed to the browser intent exactly as
								// saved, with no scheme added.
								Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(_link));
								continue;
							case 19:
								{
									state = 20;
									catchState = 0;
									CharSequence message = BA.ObjectToCharSequence("Check url format.");
									CharSequence title = BA.ObjectToCharSequence("Invalid url");
									CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
									_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
											(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
											(Bitmap) Common.Null));
									Common.WaitFor("msgbox_result", ba, this, _sf);
									state = 22;
									return;
								}
							case 20:
								state = 21;
								catchState = 0;
								continue;
							case 21:
								state = -1;
								continue;
							case 22:
								state = 20;
								_result = (Integer) args[0];
								Common.LogImpl("126148914", BA.ObjectToString(Common.LastException(ba)), 0);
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
	 * State 0 reads the link id from the clicked button's tag, deletes it through the processor
	 * and sleeps; state 1 then re-runs the appear sequence, which fetches and rebuilds the list.
	 */
	public static class ResumableSub_Button_Delete_Value_Click extends BA.ResumableSub {
		int _tabfieldvaluesid = 0;
		itemlinkscrollpage parent;

		public ResumableSub_Button_Delete_Value_Click(itemlinkscrollpage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] args) throws Exception {
			while (true) {
				int state = this.state;
				if (state == -1) {
					return;
				}
				if (state == 0) {
					break;
				}
				if (state != 1) {
					continue;
				}
				// after the sleep the page is reloaded
				this.state = -1;
				this.parent._b4xpage_appear();
			}
			this.state = -1;
			this.parent._button_delete_value = new B4XViewWrapper();
			// The page field is pointed at the clicked button, so the tag read next is the id of
			// that row.
			this.parent._button_delete_value = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
			_tabfieldvaluesid = (int) BA.ObjectToNumber(this.parent._button_delete_value.getTag());
			this.parent._mainpage._processor._deletetabmultivalue(_tabfieldvaluesid);
			Common.Sleep(ba, this, 0);
			this.state = 1;
		}
	}

	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		IME _ime = null;
		itemlinkscrollpage parent;

		public ResumableSub_B4XPage_CloseRequest(itemlinkscrollpage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] args) throws Exception {
			while (true) {
				int state = this.state;
				if (state == -1) {
					break;
				}
				if (state != 0) {
					continue;
				}
				this.state = -1;
				(_ime = new IME()).Initialize("IME");
				_ime.HideKeyboard(ba);  // forces lost focus event
				Common.ReturnFromResumableSub(this, true);
				return;
			}
			Common.ReturnFromResumableSub(this, null);
		}
	}

	/**
	 * Before the sleep it sets the tab index from the main page, sets the padding and _ready,
	 * shows the selected key in a disabled field, fetches the links for the selected row and tab,
	 * and clears the view. When Sleep(0) resumes, state 1 builds the rows.
	 */
	public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
		itemlinkscrollpage parent;

		public ResumableSub_B4XPage_Appear(itemlinkscrollpage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] args) throws Exception {
			while (true) {
				int state = this.state;
				if (state == -1) {
					return;
				}
				if (state == 0) {
					break;
				}
				if (state != 1) {
					continue;
				}
				// after the sleep: rebuild the list rows
				this.state = -1;
				this.parent._refreshrelatedlist();
				// Cleared only after every row's text has been set, so none of those settexts
				// counted as an edit.
				this.parent._ready = false;
			}
			this.state = -1;
			astabmenu tabMenu = this.parent._astabmenu1;
			int tabIndex = this.parent._mainpage.currentTab;
			tabMenu._settabindex(tabIndex, false,
					false);
			this.parent._listpadding = 40; // added to row height
			this.parent._ready = true;
			this.parent._b4xfloattextfielditemlistvalue._settext(this.parent._mainpage._selecteditemkey); // from main page picklist
			B4XViewWrapper itemValueField = this.parent._b4xfloattextfielditemlistvalue._gettextfield();
			itemValueField.setEnabled(false);
			
			// update listview of relationships
			this.parent._relateditems.Initialize();
			this.parent._relateditems = this.parent._mainpage._processor.getLinksList(this.parent._mainpage._selecteditemrow,
					this.parent._mainpage.currentTab);
			this.parent._customlistview_relateds._clear();
			// Returns control to the message queue; rows are built when this resumes in state 1.
			Common.Sleep(ba, this, 0);
			this.state = 1;
		}
	}
}
