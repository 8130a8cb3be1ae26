/*
 * Robolectric tests that drive an item's description page and data sheet page the way a user
 * would. Each test gets its own activity from the @Before method, which also creates a collection
 * with captions and a single item and then opens that item from the main page list. The tests then
 * switch tabs on the item's pages. Values typed into page views are checked through the
 * processor's per-tab getters, and they are checked again after the user leaves a page and comes
 * back. The printing tests read the report file from the provider's shared folder and the intents
 * that the activity started.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The description (tab 2) and data sheet (tab 9) pages of an item, from the app's start; both edit the item's
 *  description record (TABID 2). */
@RunWith(RobolectricTestRunner.class)
public class ItemDescDataTest {
    private main activity;
    private b4xmainpage mainPage;
    private processcp processor;
    /**
     * Collection id returned by _addcollection; every processor call in the tests is keyed by it
     * together with item.
     */
    private int coll;
    /**
     * Item id returned by _db_insert_new_item_sql; it is the only item, so it is panel 0 of the
     * main page list.
     */
    private int item;

    /** A collection whose description tab has a list, a decimal, a date, a note and the data sheet (NOTE5), and its
     *  item Penny, opened from the main page's item list. */
    @Before
    public void start() throws Exception {
        activity = startApp();
        mainPage = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        processor = mainPage._processor;
        coll = processor._addcollection("Coins", "");
        String[][] captions = {{"TEXT1CAPTION", "Mint"}, {"DECIMAL1CAPTION", "Weight"}, {"DATE1CAPTION", "Struck"},
                {"NOTE1CAPTION", "Story"}, {"NOTE5CAPTION", "Data Sheet"}};
        // Tab 2 has five captions, but only four of them become rows on the description page; the
        // NOTE5 caption is what gives the data sheet its field.
        for (String[] c : captions) processor._updatetabcaption(coll, 2, c[0], c[1]);
        // Both entries go into drop-down list 1 of tab 2, which backs the Mint row's combo box
        // (row 0).
        processor.addToDropDownList(coll, 2, 1, "Denver");
        processor.addToDropDownList(coll, 2, 1, "Philadelphia");
        // The insert takes a B4X List whose only element is the collection id.
        List details = new List();
        details.Initialize();
        details.Add(coll);
        item = processor.dataAccess._db_insert_new_item_sql(details);
        processor._updatetabtextvalue(coll, item, 1, "TEXT2", "Penny");
        mainPage._b4xpage_appear();
        idle();
        ((View) mainPage._customlistview_items._getpanel(0).getObject()).performClick();
        idle();
    }

    /** A click on tab i of a page's tab menu. */
    private static void tab(astabmenu menu, int i) throws Exception {
        // The idle() after the tab switch lets the new page be shown before the caller looks it up
        // by title.
        menu._settabindex(i, false, true);
        idle();
    }

    /** From the item's ID page, the Desc tab. */
    private itemdescscrollpage openDesc() throws Exception {
        // Index 2 of the ID page's tab menu is the description tab, registered under the title
        // "Item Description".
        tab(((itemidscrollpage) b4xpages._getpage(null, "Item ID"))._astabmenu1, 2);
        return (itemdescscrollpage) b4xpages._getpage(null, "Item Description");
    }

    /** From the item's ID page, the Data tab. */
    private itemdatasheetpage openSheet() throws Exception {
        // Index 9 is the data sheet tab.
        tab(((itemidscrollpage) b4xpages._getpage(null, "Item ID"))._astabmenu1, 9);
        return (itemdatasheetpage) b4xpages._getpage(null, "Item Data Sheet");
    }

    /** The view of row r at position v of its layout, as the page reaches it. */
    private static Object rowView(itemdescscrollpage page, int r, int v) throws Exception {
        // The tag of the native view holds the B4X wrapper (a b4xcombobox or b4xfloattextfield),
        // which callers cast to the type they expect.
        return page._customlistview_fields._getpanel(r).GetView(v).getTag();
    }

    private static EditText edit(Object floatTextField) {
        // Unwraps the float text field to its native EditText, so tests can set text and send
        // editor actions.
        return (EditText) ((b4xfloattextfield) floatTextField)._gettextfield().getObject();
    }

    private String sharedType() {
        // Drains every started intent and keeps the MIME type of the last ACTION_SEND, or null if
        // there was none; because the queue is emptied, a second call only sees intents started
        // after the first.
        String type = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            if (Intent.ACTION_SEND.equals(i.getAction())) type = i.getType();
        return type;
    }

    @Test
    public void descriptionFieldsAreSavedAndShownAgain() throws Exception {
        itemdescscrollpage page = openDesc();
        // Rows: Mint (text), Weight (decimal), Struck (date), Story (note); NOTE5 is the data sheet's.
        assertEquals(4, page._customlistview_fields._getsize());
        // The native Spinner is the first child of the combo box's view group, so setSelection
        // fires the same selection path a user tap does.
        Spinner mint = (Spinner) ((ViewGroup) page._customlistview_fields._getpanel(0).GetView(1).getObject()).getChildAt(0);
        // The index is taken from the combo box itself, so the test does not depend on the list's
        // sort order.
        int philadelphia = ((b4xcombobox) rowView(page, 0, 1))._indexof("Philadelphia");
        mint.setSelection(philadelphia);
        idle();
        EditText weight = edit(rowView(page, 1, 1));
        weight.setText("3.11");
        // The Done action is what commits the decimal; setText alone does not.
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // In the date row the text field is view 3, while view 2 is the clear button used in the
        // clear test.
        type(edit(rowView(page, 2, 3)), "02/12/1909");
        type(edit(rowView(page, 3, 1)), "Lincoln's first year");

        // Each getter returns that tab's values of one type in field order, so index 0 is TEXT1,
        // DECIMAL1, DATE1 and NOTE1 respectively; dates come back as DateParse ticks.
        List texts = processor._gettabtextvalues(coll, item, 2);
        assertEquals("Philadelphia", texts.Get(0));
        assertEquals(3.11, (Double) processor.getTabDecimalValues(coll, item, 2).Get(0), 1e-9);
        assertEquals(anywheresoftware.b4a.keywords.DateTime.DateParse("02/12/1909"), processor.getTabDateValues(coll, item, 2).Get(0));
        assertEquals("Lincoln's first year", processor._gettabnotevalues(coll, item, 2).Get(0));

        // Shown again when the user comes back from the data sheet, where the current tab is 9.
        tab(page._astabmenu1, 9);
        activity.onBackPressed();
        idle();
        assertEquals("Item Description", activity.getTitle().toString());
        assertEquals("Philadelphia", ((b4xcombobox) rowView(page, 0, 1))._getselecteditem());
        assertEquals("3.11", edit(rowView(page, 1, 1)).getText().toString());
        assertEquals("02/12/1909", edit(rowView(page, 2, 3)).getText().toString());
        assertEquals("Lincoln's first year", edit(rowView(page, 3, 1)).getText().toString());
    }

    @Test
    public void anInvalidNumberOrDateGetsTheMessageAndIsNotSaved() throws Exception {
        itemdescscrollpage page = openDesc();
        EditText weight = edit(rowView(page, 1, 1));
        weight.setText("heavy");
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Invalid number format", message());
        // Dismissing the number dialog makes the next message() read the date's message rather
        // than the earlier one.
        ShadowDialog.getLatestDialog().dismiss();
        type(edit(rowView(page, 2, 3)), "last spring");
        assertEquals("Check date format (MM/DD/YYYY)", message());
        // Nothing was stored, so the fresh item still reads 0.0 and 0 ticks.
        assertEquals(0.0, processor.getTabDoubleFieldValue(coll, item, 2, "DECIMAL1"), 0);
        assertEquals(0L, processor.getTabDateFieldValue(coll, item, 2, "DATE1"));
    }

    @Test
    public void clearEmptiesAListValueAndADate() throws Exception {
        processor._updatetabtextvalue(coll, item, 2, "TEXT1", "Denver");
        // DATE1 is written through the text updater as a tick string, so the row opens with a date
        // shown for the clear button to remove.
        processor._updatetabtextvalue(coll, item, 2, "DATE1", "86400000");
        itemdescscrollpage page = openDesc();
        ((View) page._customlistview_fields._getpanel(0).GetView(3).getObject()).performClick();
        ((View) page._customlistview_fields._getpanel(2).GetView(2).getObject()).performClick();
        // The two clicks above hit the clear buttons, view 3 of row 0 and view 2 of row 2; each
        // one empties both the view and the stored value.
        assertEquals("", ((b4xcombobox) rowView(page, 0, 1))._getselecteditem());
        assertEquals("", edit(rowView(page, 2, 3)).getText().toString());
        assertEquals("", processor._gettabtextvalues(coll, item, 2).Get(0));
        // A cleared date reads back as an empty text value, not as "0".
        assertEquals("", processor._gettabtextfieldvalue(coll, item, 2, "DATE1"));
    }

    @Test
    public void dataSheetTextIsSavedAndShownAgain() throws Exception {
        itemdatasheetpage sheet = openSheet();
        assertEquals("Item Data Sheet", activity.getTitle().toString());
        // A nonzero height shows that the note area was laid out on the page and not left
        // collapsed.
        assertTrue(edit(sheet._textareanote).getHeight() > 0);
        type(edit(sheet._textareanote), "Bronze, 19 mm");
        // The data sheet edits NOTE5, the fifth note, so it is index 4 of tab 2's note values.
        assertEquals("Bronze, 19 mm", processor._gettabnotevalues(coll, item, 2).Get(4));
        // Leaving through tab 1 and reopening the sheet checks that the note is loaded again from
        // the store.
        tab(sheet._astabmenu1, 1);
        assertEquals("Item ID", activity.getTitle().toString());
        sheet = openSheet();
        assertEquals("Bronze, 19 mm", edit(sheet._textareanote).getText().toString());
    }

    @Test
    public void printingEitherPageWritesTheReportAndSharesIt() throws Exception {
        processor._updatetabtextvalue(coll, item, 2, "TEXT1", "Denver");
        processor._updatetabtextvalue(coll, item, 2, "NOTE5", "Bronze, 19 mm");
        // Both pages write the same report file name, so each print overwrites what the previous
        // one wrote.
        java.io.File report = new java.io.File(processor._provider._sharedfolder, "dynamicReport.html");
        itemdescscrollpage page = openDesc();
        ((View) page._button_print_page.getObject()).performClick();
        assertEquals("text/html", sharedType());
        String html = File.ReadString(report.getParent(), report.getName());
        // The description report holds TEXT1 but leaves out the NOTE5 data sheet text; the data
        // sheet report below holds it.
        assertTrue(html, html.contains("Denver") && !html.contains("Bronze"));

        tab(page._astabmenu1, 9);
        itemdatasheetpage sheet = (itemdatasheetpage) b4xpages._getpage(null, "Item Data Sheet");
        ((View) sheet._button_print_page.getObject()).performClick();
        assertEquals("text/html", sharedType());
        html = File.ReadString(report.getParent(), report.getName());
        assertTrue(html, html.contains("Bronze, 19 mm"));
    }
}
