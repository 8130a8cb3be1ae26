/*
 * Drives the item Maintenance and Events pages of the running app under Robolectric, acting as a
 * user would. start() builds the collection, item and records through the shared processor. It
 * then steps back to the main page so the item is listed, and opens the item's ID page. Each test
 * reaches a tab through tab(), which finds the shown tab label by its text and clicks it. row,
 * work and field walk a page's customlistview panels down to a field's Spinner or EditText, while
 * value and getTabFieldValuesList read the stored records, so each check covers both the screen
 * and the database.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The maintenance and events pages from the app's start: collection Coins has the item Penny with two maintenance
 * records (Cleaned, older; Polished, newer) and one event (Shown); both tabs have the captions Work (TEXT1, a
 * drop-down list of Cleaned, Polished and Shown), Cost (DECIMAL1), Done (DATE2) and Notes (NOTE1). Made as the app
 * makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemMaintEventsTest {
    private main activity;
    private b4xmainpage mainPage;
    private processcp p;
    /**
     * Row IDs from the processor, set in start() for every test; cleaned is the older maintenance
     * record, kept so it can be told apart after edits.
     */
    private int coins, penny, cleaned;

    @Before
    public void start() throws Exception {
        // startApp, idle, type and answer come from AppDriver through the static import.
        activity = startApp();
        mainPage = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        // The main page's processor is the same object the pages use, so records written through p
        // are the ones the pages show.
        p = mainPage._processor;
        coins = p._addcollection("Coins", "");
        // TEXT2 on the item tab is captioned Name, so the main page lists the item as Penny.
        p._updatetabcaption(coins, p.TYPE_ITEM, "TEXT2CAPTION", "Name");
        // eventTabA is the tab maint() opens as Item Maintenance and eventTabB the one events()
        // opens as Item Events; both get identical captions and drop-down entries.
        for (int tab : new int[] {p.eventTabA, p.eventTabB}) {
            p._updatetabcaption(coins, tab, "TEXT1CAPTION", "Work");
            p._updatetabcaption(coins, tab, "DECIMAL1CAPTION", "Cost");
            p._updatetabcaption(coins, tab, "DATE2CAPTION", "Done");
            p._updatetabcaption(coins, tab, "NOTE1CAPTION", "Notes");
            // The Work drop-down gets these three entries in this order;
            // editedFieldsAreSavedToTheShownRecord selects position 2 and expects Shown to be
            // stored.
            for (String work : new String[] {"Cleaned", "Polished", "Shown"}) p.addToDropDownList(coins, tab, 1, work);
        }
        List details = new List();
        details.Initialize();
        details.Add(coins);
        // _db_insert_new_item_sql takes a list whose only element is the collection ID and returns
        // the new item's row ID.
        penny = mainPage.dataAccess._db_insert_new_item_sql(details);
        p._updatetabtextvalue(coins, penny, p.TYPE_ITEM, "TEXT2", "Penny");
        // The three dates ascend, so Polished is newer than Cleaned; the page lists it first, as
        // record 1 of 2.
        cleaned = record(p.eventTabA, 1000000000000L, "Cleaned", "5");
        record(p.eventTabA, 1100000000000L, "Polished", "7");
        record(p.eventTabB, 1200000000000L, "Shown", "1234.5");
        // back on the main page, which reads the new collection; then Penny opens on its ID page
        click(activity.findViewById(activity.getResources().getIdentifier("button_about", "id", activity.getPackageName())));
        activity.onBackPressed();
        idle();
        // Panel 0 is Penny, the only item in the list.
        click((View) mainPage._customlistview_items._getpanel(0).getObject());
        assertEquals("Item ID", activity.getTitle().toString());
    }

    /**
     * Adds a record dated date on the tab, then writes its Work and Cost through the multi-record
     * update, and returns the new record's ID.
     */
    private int record(int tab, long date, String work, String cost) throws Exception {
        int id = p.addRecord(coins, penny, tab, date);
        p.updateTabTextMultValue(coins, penny, tab, id, "TEXT1", work);
        p.updateTabTextMultValue(coins, penny, tab, id, "DECIMAL1", cost);
        return id;
    }

    /**
     * idle after the click runs the handlers the click posted to the main looper, so the next
     * assertion sees their effect.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals text. Hidden views
     * are skipped, so a matching label on a page that is not on screen is not picked. Returns null
     * when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Clicks the shown tab with that caption, as the user switches tabs on an item page. */
    private void tab(int index, String title) {
        // The label text is looked up in the main page's tabLabels at the tab index, so the test
        // follows whatever caption the app gives that tab.
        View tab = find(activity.getWindow().getDecorView(), String.valueOf(mainPage.tabLabels.Get(index)));
        assertNotNull(tab);
        click(tab);
        assertEquals(title, activity.getTitle().toString());
    }

    private itemmaintpage maint() {
        tab(p.eventTabA, "Item Maintenance");
        // The page object is fetched by the same name as the title just checked.
        return (itemmaintpage) b4xpages._getpage(null, "Item Maintenance");
    }

    private itemeventspage events() {
        tab(p.eventTabB, "Item Events");
        return (itemeventspage) b4xpages._getpage(null, "Item Events");
    }

    /** Row r of a page's field list: 0 Work, 1 Cost, 2 Done, 3 Notes. */
    private static ViewGroup row(b4a.example3.customlistview rows, int r) throws Exception {
        return (ViewGroup) rows._getpanel(r).getObject();
    }

    private static Spinner work(b4a.example3.customlistview rows) throws Exception {
        // In row 0, the second child is a container whose first child is the Work Spinner.
        return (Spinner) ((ViewGroup) row(rows, 0).getChildAt(1)).getChildAt(0);
    }

    private static Map map(Object o) {
        Map m = new Map();
        // The processor's lists hold raw java.util.Map records; wrapping one in a B4A Map allows
        // Get by column name.
        m.setObject((java.util.Map) o);
        return m;
    }

    private static EditText field(ViewGroup row, int child) {
        // The view at index child carries a b4xfloattextfield as its tag, and its inner text field
        // is the EditText. The Done row uses child 3; Cost and Notes use child 1.
        return (EditText) ((b4xfloattextfield) row.getChildAt(child).getTag())._gettextfield().getObject();
    }

    private String value(int tab, String column) throws Exception {
        // Reads the first record returned for the tab. The tests rely on that being the newest:
        // Polished on maintenance, and the record just added on events.
        List rows = p.getTabFieldValuesList(coins, penny, tab);
        return String.valueOf(map(rows.Get(0)).Get(column));
    }

    @Test
    public void maintenanceRecordsAreBrowsedNewestFirst() throws Exception {
        itemmaintpage page = maint();
        b4a.example3.customlistview rows = page._customlistview_fields;
        assertEquals("1 of 2", page._b4xfloattext_page_x_of_y._gettext());
        assertEquals("Polished", work(rows).getSelectedItem());
        // Next moves to the older Cleaned record.
        click((View) page._button_next.getObject());
        assertEquals("2 of 2", page._b4xfloattext_page_x_of_y._gettext());
        assertEquals("Cleaned", work(rows).getSelectedItem());
        assertEquals("Penny", page._b4xfloattextfielditemlistvalue._gettext().trim());
        // Next on the last record stays at 2 of 2; Prev then goes back to the first.
        click((View) page._button_next.getObject());
        assertEquals("2 of 2", page._b4xfloattext_page_x_of_y._gettext());
        click((View) page._button_prev.getObject());
        assertEquals("1 of 2", page._b4xfloattext_page_x_of_y._gettext());
    }

    @Test
    public void anEventIsAddedWithTodaysDateAndRemovedAfterConfirmation() throws Exception {
        itemeventspage page = events();
        assertEquals("1 of 1", page._b4xfloattext_page_x_of_y._gettext());
        // The one event shows its Cost as the stored text 1234.5.
        assertEquals("1234.5", field(row(page._customlistview_fields, 1), 1).getText().toString());
        // Taken just before Add, so the added record's DATE1 can be checked as not earlier than
        // this.
        long before = DateTime.getNow();
        click((View) page._button_add.getObject());
        assertEquals("1 of 2", page._b4xfloattext_page_x_of_y._gettext());
        assertTrue(Long.parseLong(value(p.eventTabB, "DATE1")) >= before);
        // The first Remove is answered No and both records stay. The second is answered Yes and
        // removes the added record, leaving Shown as the only one.
        click((View) page._button_remove.getObject());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, p.getTabFieldValuesList(coins, penny, p.eventTabB).getSize());
        click((View) page._button_remove.getObject());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, p.getTabFieldValuesList(coins, penny, p.eventTabB).getSize());
        assertEquals("Shown", value(p.eventTabB, "TEXT1"));
        assertEquals("1 of 1", page._b4xfloattext_page_x_of_y._gettext());
    }

    @Test
    public void editedFieldsAreSavedToTheShownRecord() throws Exception {
        itemmaintpage page = maint();
        b4a.example3.customlistview rows = page._customlistview_fields;
        // Next makes the older Cleaned record the shown one, so all edits below go to it.
        click((View) page._button_next.getObject());
        Spinner work = work(rows);
        // The listener is called directly with position 2, as a user's selection would be, which
        // stores Shown in TEXT1 of the shown record.
        work.getOnItemSelectedListener().onItemSelected(work, null, 2, 2);
        idle();
        EditText cost = field(row(rows, 1), 1);
        cost.setText("12.5");
        // Cost and Done save on the Done editor action. Notes saves when it loses focus, so it is
        // focused, set and then unfocused.
        cost.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        EditText done = field(row(rows, 2), 3);
        done.setText("03/15/2020");
        done.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        EditText notes = field(row(rows, 3), 1);
        notes.requestFocus();
        notes.setText("Soap and water");
        notes.clearFocus();
        idle();
        List records = p.getTabFieldValuesList(coins, penny, p.eventTabA);
        // Records come back newest first, so index 1 is the edited Cleaned record; the ID check
        // confirms that.
        Map older = map(records.Get(1));
        assertEquals(cleaned, ((Number) older.Get("tabFieldValuesId")).intValue());
        assertEquals("Shown", older.Get("TEXT1"));
        assertEquals(12.5, ((Number) older.Get("DECIMAL1")).doubleValue(), 0);
        // The typed date is stored as the value DateParse gives for the same text.
        assertEquals(DateTime.DateParse("03/15/2020"), ((Number) older.Get("DATE2")).longValue());
        assertEquals("Soap and water", older.Get("NOTE1"));
        // The newer record's Work is still Polished, so only the shown record changed.
        assertEquals("Polished", value(p.eventTabA, "TEXT1"));
        // a cleared drop-down text stays cleared when the record is shown again
        click(row(rows, 0).getChildAt(3));
        click((View) page._button_prev.getObject());
        click((View) page._button_next.getObject());
        assertEquals("", work(rows).getSelectedItem());
        assertEquals("12.5", field(row(rows, 1), 1).getText().toString());
    }

    @Test
    public void rejectedEntriesLeaveTheRecordAsItWas() throws Exception {
        itemmaintpage page = maint();
        b4a.example3.customlistview rows = page._customlistview_fields;
        EditText cost = field(row(rows, 1), 1);
        cost.setText("seven");
        cost.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // A non-numeric cost raises a dialog, answered with the positive button. Moving away and
        // back reloads Polished, whose stored 7 is unchanged.
        answer(DialogInterface.BUTTON_POSITIVE);
        click((View) page._button_next.getObject());
        click((View) page._button_prev.getObject());
        assertEquals("7", field(row(rows, 1), 1).getText().toString());

        b4a.example3.customlistview eventRows = events()._customlistview_fields;
        EditText done = field(row(eventRows, 2), 3);
        // An unparseable date also raises a dialog. Once it is closed, the typed text stays in the
        // field, and typing a valid date then saves it to DATE2.
        type(done, "someday");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("someday", done.getText().toString());
        type(done, "03/15/2020");
        assertEquals(String.valueOf(DateTime.DateParse("03/15/2020")), value(p.eventTabB, "DATE2"));
    }

    @Test
    public void theShownMaintenanceRecordIsDuplicatedNTimes() throws Exception {
        itemmaintpage page = maint();
        click((View) page._buttonduplicate.getObject());
        assertEquals("Duplicate", activity.getTitle().toString());
        duplicatespage dup = (duplicatespage) b4xpages._getpage(null, "Duplicate");
        ((EditText) dup._textfield_number._gettextfield().getObject()).setText("3");
        click((View) dup._button_duplicate.getObject());
        assertEquals("Item Maintenance", activity.getTitle().toString());
        List records = p.getTabFieldValuesList(coins, penny, p.eventTabA);
        // 2 records plus 3 copies gives 5; Polished with cost 7 appears 4 times, as the original
        // plus the three copies.
        assertEquals(5, records.getSize());
        int polished = 0;
        for (int i = 0; i < records.getSize(); i++) {
            Map m = map(records.Get(i));
            if ("Polished".equals(m.Get("TEXT1")) && ((Number) m.Get("DECIMAL1")).doubleValue() == 7) polished++;
        }
        assertEquals(4, polished);
        // After duplicating, the page is back on the first record.
        assertEquals("1 of 5", page._b4xfloattext_page_x_of_y._gettext());
    }

    @Test
    public void theShownItemIsDuplicatedAsNewItemsWithItsIdDescriptionAndReceiptValues() throws Exception {
        // Values on the valuation and received tabs are set first, so the copies can be checked
        // for them.
        p._updatetabtextvalue(coins, penny, p.TYPE_VALUATION, "TEXT1", "Bronze");
        p._updatetabtextvalue(coins, penny, p.TYPE_RECEIVED, "DECIMAL1", "3");
        itemidscrollpage id = (itemidscrollpage) b4xpages._getpage(null, "Item ID");
        click((View) id._buttonduplicate.getObject());
        duplicatespage dup = (duplicatespage) b4xpages._getpage(null, "Duplicate");
        ((EditText) dup._textfield_number._gettextfield().getObject()).setText("2");
        click((View) dup._button_duplicate.getObject());
        assertEquals("Item ID", activity.getTitle().toString());
        // The copies are expected to take the two IDs after Penny, which holds here because Penny
        // is the only item made.
        for (int copy = penny + 1; copy <= penny + 2; copy++) {
            // Index 1 of the item tab's text values is TEXT2, where Penny was written; index 0 of
            // the valuation values is TEXT1.
            assertEquals("Penny", p._gettabtextvalues(coins, copy, p.TYPE_ITEM).Get(1));
            assertEquals("Bronze", p._gettabtextvalues(coins, copy, p.TYPE_VALUATION).Get(0));
            assertEquals(3.0, ((Number) p.getTabDecimalValues(coins, copy, p.TYPE_RECEIVED).Get(0)).doubleValue(), 0);
        }
        activity.onBackPressed();
        idle();
        // Back on the main page, the list holds Penny and its two copies.
        assertEquals(3, mainPage._customlistview_items._getsize());
    }

    @Test
    public void aCountThatIsNotANumberDuplicatesNothing() throws Exception {
        itemmaintpage page = maint();
        click((View) page._buttonduplicate.getObject());
        duplicatespage dup = (duplicatespage) b4xpages._getpage(null, "Duplicate");
        ((EditText) dup._textfield_number._gettextfield().getObject()).setText("three");
        click((View) dup._button_duplicate.getObject());
        // A non-numeric count shows this message. After it is acknowledged, the page returns to
        // Item Maintenance with still only 2 records.
        assertEquals("Invalid number format", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Item Maintenance", activity.getTitle().toString());
        assertEquals(2, p.getTabFieldValuesList(coins, penny, p.eventTabA).getSize());
    }

    @Test
    public void eachPageIsPrintedAndShared() throws Exception {
        click((View) maint()._button_print_page.getObject());
        assertShared("Polished");
        // The events page overwrites the same report file, so the second check looks for Shown.
        click((View) events()._button_print_page.getObject());
        assertShared("Shown");
    }

    /**
     * Checks that the HTML report in the provider's shared folder contains text. It then takes
     * started activities until one is ACTION_SEND, skipping other intents such as page navigation.
     * The loop ends at null, so assertNotNull fails when no share was started.
     */
    private void assertShared(String text) throws Exception {
        File report = new File(p._provider._sharedfolder, "dynamicReport.html");
        assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains(text));
        Intent share;
        do share = shadowOf(activity).getNextStartedActivity(); while (share != null && !Intent.ACTION_SEND.equals(share.getAction()));
        assertNotNull(share);
        assertEquals("text/html", share.getType());
    }
}
