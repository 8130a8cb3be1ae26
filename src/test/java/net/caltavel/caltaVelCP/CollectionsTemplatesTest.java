/*
 * Drives the app under Robolectric from its start to check collections, their tab templates and
 * the tab labels against the SQLite rows they write. Most tests seed the database before the
 * start, click main-page buttons, fetch page objects from b4xpages by title, and read or type into
 * row cells of their custom list views through cell and editText. Results are compared with rows
 * read back by query. The activity field is set by each test's start, and openTemplate and choose
 * use it, so they can run only after a start.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collections, their templates and the tab labels, from the app's start through the main page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTemplatesTest {
    /**
     * The running main activity, set by startApp in each test or by startWithCollections.
     * openTemplate and choose read it for clicks, titles and resource ids.
     */
    private main activity;

    /**
     * Returns one string per result row, with the columns in select order. A SQL NULL comes back
     * from getString as null, which StringBuilder.append writes as the text "null". A row with
     * TABID 4, two unset captions and the note caption Notes therefore reads "4|null|null|Notes",
     * while an empty string leaves nothing between the bars.
     */
    private ArrayList<String> query(String sql) {
        ArrayList<String> rows = new ArrayList<>();
        // Both the database and the cursor are closed when the rows have been read, so no
        // connection stays open between app steps.
        try (SQLiteDatabase d = openDatabase(); Cursor c = d.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder s = new StringBuilder();
                // Nothing goes before the first column and '|' goes before each later one.
                for (int i = 0; i < c.getColumnCount(); i++) s.append(i == 0 ? "" : "|").append(c.getString(i));
                rows.add(s.toString());
            }
        }
        return rows;
    }

    /** Child i of row r of a list (the row layout's top-level views in order). */
    private static View cell(b4a.example3.customlistview list, int r, int i) {
        // The row's panel object is cast to a ViewGroup before its child is taken. Index i counts
        // the row layout's top-level views.
        return ((ViewGroup) list._getpanel(r).getObject()).getChildAt(i);
    }

    /**
     * A cell is either the EditText itself or a container whose first child is the field. A cell
     * of any other shape throws ClassCastException.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        return (EditText) ((ViewGroup) v).getChildAt(0);
    }

    /** Types into a field and leaves it, as a user does: focus, text, focus elsewhere. */
    private static void type(EditText e, String text) {
        // Focus is taken before the text is set and cleared after it, so a save that runs on
        // losing focus sees the new text.
        e.requestFocus();
        e.setText(text);
        e.clearFocus();
        idle();
    }

    /** Installs the database with two collections before the app starts: Coins (1) and Stamps (2), whose ID tab
     *  has the TEXT1 caption "Country", its Desc tab the DATE1 caption "Issued" and whose drop-down 1 on the ID tab
     *  holds "France" and "Italy". */
    private void startWithCollections() throws Exception {
        // The handle from installDatabase is closed before startApp, so the app opens a file that
        // already holds the seeded rows.
        try (SQLiteDatabase d = installDatabase()) {
            // Columns go in order: id, name, description. This gives Coins id 1 and Stamps id 2.
            d.execSQL("INSERT INTO COLLECTIONTEMPLATES VALUES (1, 'Coins', ''), (2, 'Stamps', '')");
            // TABID 1 is the ID tab and TABID 2 the Desc tab, and both rows belong to COLLECTIONID
            // 2. Captions not named in the insert stay NULL.
            d.execSQL("INSERT INTO TABTEMPLATE (TABID, COLLECTIONID, TEXT1CAPTION) VALUES (1, 2, 'Country')");
            d.execSQL("INSERT INTO TABTEMPLATE (TABID, COLLECTIONID, DATE1CAPTION) VALUES (2, 2, 'Issued')");
            // Both rows share TABID 1, COMBOID 1 and COLLECTIONID 2, so together they are the two
            // values of one drop-down.
            d.execSQL("INSERT INTO COMBO (TABID, COMBOID, COLLECTIONID, DDTEXTVALUE) VALUES (1, 1, 2, 'France'), (1, 1, 2, 'Italy')");
        }
        activity = startApp();
    }

    /** Opens the template of row r of the collection list. */
    private edittemplatepage openTemplate(int r) {
        // Row r is the position in the collections list. With Coins and Stamps seeded, row 1 opens
        // the Stamps template, whose page reports collection index 2.
        click(activity, "button_edit_collections");
        editcollectionspage p = (editcollectionspage) b4xpages._getpage(null, "Edit Collections");
        // Cell 3 of a collection row opens its template. Cell 0 is the name, cell 1 the
        // description and cell 2 the delete control, as the first test uses them.
        cell(p._customlistview_cols, r, 3).performClick();
        idle();
        // The title check proves the page changed before its object is fetched by name.
        assertEquals("Edit Template", activity.getTitle().toString());
        return (edittemplatepage) b4xpages._getpage(null, "Edit Template");
    }

    /**
     * Picks drop-down item `position` without a touch. The view with id comboId is found under
     * root, its first child is taken as the Spinner, and the spinner's listener is called with
     * position as both position and row id. Only the listener runs; the Spinner's own selection is
     * not set.
     */
    private void choose(anywheresoftware.b4a.objects.B4XViewWrapper root, String comboId, int position) {
        View base = ((View) root.getObject()).findViewById(activity.getResources().getIdentifier(comboId, "id", activity.getPackageName()));
        Spinner s = (Spinner) ((ViewGroup) base).getChildAt(0);
        s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
        idle();
    }

    @Test
    public void collectionsAreListedAddedRenamedAndDeleted() throws Exception {
        // Starts on the default database with nothing seeded, so the collections list is empty.
        activity = startApp();
        click(activity, "button_edit_collections");
        editcollectionspage p = (editcollectionspage) b4xpages._getpage(null, "Edit Collections");
        assertEquals("Edit Collections", activity.getTitle().toString());
        assertEquals(0, p._customlistview_cols._getsize());
        // The first collection of an empty database gets id 1, and its default captions go with it.
        click(activity, "button_add_collection");
        assertEquals(Arrays.asList("1|aa Enter New Name|Enter New Description"),
                query("SELECT COLLECTIONID, COLLECTIONNAME, COLLECTIONDESCRIPTION FROM COLLECTIONTEMPLATES"));
        assertEquals(1, p._customlistview_cols._getsize());
        assertEquals("aa Enter New Name", editText(cell(p._customlistview_cols, 0, 0)).getText().toString());
        // Adding a collection also writes its default tab template rows: tabs 1, 3, 4 and 5 for
        // the new id. Tab 1's TEXT1CAPTION is an empty string rather than NULL, which is why it
        // reads "1||Custom Tag|null".
        assertEquals(Arrays.asList("1||Custom Tag|null", "3|Original Picture Path|Include in Reports?|null", "4|null|null|Notes", "5|null|null|Notes"),
                query("SELECT TABID, TEXT1CAPTION, TEXT2CAPTION, NOTE1CAPTION FROM TABTEMPLATE WHERE COLLECTIONID = 1 ORDER BY TABID"));
        // The name is saved by Enter, the description when it loses focus: one save each.
        EditText name = editText(cell(p._customlistview_cols, 0, 0));
        name.requestFocus();
        name.setText("Coins");
        // No clearFocus follows here, unlike type, so only the Done action can have stored
        // "Coins".
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(editText(cell(p._customlistview_cols, 0, 1)), "Old money");
        // A single row holding both values shows that both fields were written to the same
        // collection row.
        assertEquals(Arrays.asList("Coins|Old money"), query("SELECT COLLECTIONNAME, COLLECTIONDESCRIPTION FROM COLLECTIONTEMPLATES"));
        // Cell 2 asks for confirmation. A negative answer must keep the row, and a positive one
        // removes it both from the table and from the list.
        cell(p._customlistview_cols, 0, 2).performClick();
        idle();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, query("SELECT * FROM COLLECTIONTEMPLATES").size());
        cell(p._customlistview_cols, 0, 2).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, query("SELECT * FROM COLLECTIONTEMPLATES").size());
        assertEquals(0, p._customlistview_cols._getsize());
    }

    @Test
    public void aTemplateOpensFromItsRowAndItsCaptionsAreEditedPerTabAndType() throws Exception {
        startWithCollections();
        edittemplatepage t = openTemplate(1);
        assertEquals(2, t._collectionindex);
        // The template opens on the ID tab with 32 caption rows. Row 0 shows Stamps' TEXT1
        // caption.
        assertEquals(32, t._customlistview_cols._getsize());
        EditText country = editText(cell(t._customlistview_cols, 0, 1));
        assertEquals("Country", country.getText().toString());
        country.requestFocus();
        country.setText("Land");
        country.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // Tab position p selects TABID p + 1, so position 1 is the Desc tab. Type position 2 then
        // lists the captions whose first row holds Stamps' DATE1 caption, "Issued".
        choose(t._root, "b4xcombobox_tab", 1);
        choose(t._root, "b4xcombobox_type", 2);
        // Once a type is chosen, the list shows 16 rows instead of 32.
        assertEquals(16, t._customlistview_cols._getsize());
        EditText issued = editText(cell(t._customlistview_cols, 0, 1));
        assertEquals("Issued", issued.getText().toString());
        type(issued, "First day");
        // Each edit landed on its own tab row: Land in tab 1's TEXT1 and First day in tab 2's
        // DATE1. The other column of each row stays NULL.
        assertEquals(Arrays.asList("1|Land|null", "2|null|First day"),
                query("SELECT TABID, TEXT1CAPTION, DATE1CAPTION FROM TABTEMPLATE WHERE COLLECTIONID = 2 ORDER BY TABID"));
        // A Stamps item, opened on its ID page from the main list, shows the new caption on its TEXT1 row.
        b4xmainpage main = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        // A details list holding only the collection id 2 is passed to the data layer, which adds
        // a Stamps item straight to the database.
        anywheresoftware.b4a.objects.collections.List details = new anywheresoftware.b4a.objects.collections.List();
        details.Initialize();
        details.Add(2);
        main.dataAccess._db_insert_new_item_sql(details);
        // Two back presses leave the template page and then the collections page.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        // Position 1 of the main page's collection chooser is the choice that lists the Stamps
        // item at row 0.
        choose(main._root, "b4xcombobox_collections", 1);
        ((View) main._customlistview_items._getpanel(0).getObject()).performClick();
        idle();
        itemidscrollpage id = (itemidscrollpage) b4xpages._getpage(null, "Item ID");
        assertEquals("Item ID", activity.getTitle().toString());
        // The field cell's tag holds its b4xfloattextfield, from which edit gets the text view.
        // Row 0 of the ID page shows the renamed TEXT1 caption.
        assertEquals("Land", edit((b4xfloattextfield) cell(id._customlistview_fields, 0, 0).getTag()).getText().toString());
    }

    @Test
    public void captionsTypedOnTabsANewCollectionHasNoRowForAreSavedAndShownOnItsItem() throws Exception {
        activity = startApp();
        click(activity, "button_edit_collections");
        // On the empty default database the new collection gets id 1 and is row 0 of the list.
        click(activity, "button_add_collection");
        editcollectionspage p = (editcollectionspage) b4xpages._getpage(null, "Edit Collections");
        cell(p._customlistview_cols, 0, 3).performClick();
        idle();
        edittemplatepage t = (edittemplatepage) b4xpages._getpage(null, "Edit Template");
        // Desc (tab 2) and Maint (tab 7) have no template row yet: their captions are listed blank.
        choose(t._root, "b4xcombobox_tab", 1);
        // The list still shows 32 rows although the tab has no template row yet, so typing into
        // row 0 must create that row.
        assertEquals(32, t._customlistview_cols._getsize());
        type(editText(cell(t._customlistview_cols, 0, 1)), "Grade");
        choose(t._root, "b4xcombobox_tab", 6);
        assertEquals(32, t._customlistview_cols._getsize());
        type(editText(cell(t._customlistview_cols, 0, 1)), "Work");
        // Collection 1 now has rows for tabs 2 and 7, each holding its typed TEXT1 caption.
        assertEquals(Arrays.asList("2|Grade", "7|Work"),
                query("SELECT TABID, TEXT1CAPTION FROM TABTEMPLATE WHERE COLLECTIONID = 1 AND TABID IN (2, 7) ORDER BY TABID"));
        // A new item of the collection shows them as fields on its Desc and Maint pages.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        // Opens the ID page of a new item of the only collection.
        click(activity, "button_new_item");
        itemidscrollpage id = (itemidscrollpage) b4xpages._getpage(null, "Item ID");
        // The tab menu indexes used here, 2 for Desc and 7 for Maint, are the TABIDs the captions
        // were saved under.
        id._astabmenu1._settabindex(2, false, true);
        idle();
        itemdescscrollpage desc = (itemdescscrollpage) b4xpages._getpage(null, "Item Description");
        assertEquals("Grade", edit((b4xfloattextfield) cell(desc._customlistview_fields, 0, 0).getTag()).getText().toString());
        desc._astabmenu1._settabindex(7, false, true);
        idle();
        itemmaintpage maint = (itemmaintpage) b4xpages._getpage(null, "Item Maintenance");
        ((View) maint._button_add.getObject()).performClick();
        idle();
        assertEquals("Work", edit((b4xfloattextfield) cell(maint._customlistview_fields, 0, 0).getTag()).getText().toString());
    }

    @Test
    public void duplicatingATemplateCopiesItsCaptionsAndDropDownValuesIntoANewCollection() throws Exception {
        startWithCollections();
        openTemplate(1);
        // Duplicating the Stamps template adds collection 3 and returns to the collections page.
        click(activity, "button_duplicate");
        assertEquals("Edit Collections", activity.getTitle().toString());
        assertEquals(Arrays.asList("3|aa Template Copy New Name"),
                query("SELECT COLLECTIONID, COLLECTIONNAME FROM COLLECTIONTEMPLATES WHERE COLLECTIONID > 2"));
        // The copied captions keep their tabs. Where the seeded rows had NULL, the copies hold
        // empty strings, so the row reads "Country|" and not "Country|null".
        assertEquals(Arrays.asList("Country|", "|Issued"),
                query("SELECT TEXT1CAPTION, DATE1CAPTION FROM TABTEMPLATE WHERE COLLECTIONID = 3 AND TABID IN (1, 2) ORDER BY TABID"));
        // Both drop-down values are copied to COLLECTIONID 3 with the same TABID and COMBOID.
        assertEquals(Arrays.asList("1|1|France", "1|1|Italy"),
                query("SELECT TABID, COMBOID, DDTEXTVALUE FROM COMBO WHERE COLLECTIONID = 3 ORDER BY DDTEXTVALUE"));
        editcollectionspage p = (editcollectionspage) b4xpages._getpage(null, "Edit Collections");
        // The list now has three rows: Coins, Stamps and the copy.
        assertEquals(3, p._customlistview_cols._getsize());
    }

    @Test
    public void editedTabLabelsAreSavedAndShownAfterARestart() throws Exception {
        activity = startApp();
        click(activity, "button_edit_tab_labels");
        edittablabelspage p = (edittablabelspage) b4xpages._getpage(null, "Edit Tab Labels");
        // Text field 2 holds the Desc label. It is stored in SYSTEM.TEXT12 and comes back as index
        // 2 of tabLabels.
        assertEquals("Desc", edit(p._textfield2).getText().toString());
        type(edit(p._textfield2), "Notes");
        // Typing and leaving the field saves it, before the page is closed.
        assertEquals(Arrays.asList("Notes"), query("SELECT TEXT12 FROM SYSTEM"));
        activity.onBackPressed();
        idle();
        assertEquals("MainPage", activity.getTitle().toString());
        // The activity is finished and the app started again, so the label must come from the
        // database and not from the old page.
        activity.finish();
        activity = startApp();
        b4xmainpage main = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        assertEquals("Notes", main.tabLabels.Get(2));
        click(activity, "button_edit_tab_labels");
        assertEquals("Notes", edit(((edittablabelspage) b4xpages._getpage(null, "Edit Tab Labels"))._textfield2).getText().toString());
    }
}
