/*
 * Robolectric tests for the Received/Disposed page, which is tab 4 of an item. The @Before method
 * creates the item through the processor and inserts tab 4's captions straight into TABTEMPLATE.
 * It then calls the main page's tab handler with the item's row and key already set. Each test
 * types into the page's fields and reads the stored values back through the processor: the amount
 * is DECIMAL1 and the other decimal DECIMAL2, the dialog date is DATE1 and the typed date DATE2,
 * and the remarks are NOTE1.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.DatePicker;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Received/Disposed page, opened on the Rec tab of an item made as the app makes one. */
@RunWith(RobolectricTestRunner.class)
public class ItemDispTest {
    private main activity;
    private b4xmainpage mainPage;
    private processcp processor;
    private itemdispscrollpage page;
    private int coll, item;

    @Before
    public void start() throws Exception {
        activity = startApp();
        mainPage = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        processor = mainPage._processor;
        processor._addcollection("Coins", "");
        // The id is looked up by name after the add, rather than taken from the add's return
        // value.
        coll = processor._getcollectionid("Coins");
        List details = new List();
        details.Initialize();
        details.Add(coll);
        item = processor.dataAccess._db_insert_new_item_sql(details);
        processor._updatetabtextvalue(coll, item, 1, "TEXT2", "Penny");
        try (SQLiteDatabase d = openDatabase()) {
            // The collection id is bound as a parameter; the captions make DECIMAL1/2, DATE1/2 and
            // NOTE1 fields of tab 4, and try-with-resources closes the handle before the app reads
            // the data.
            d.execSQL("INSERT INTO TABTEMPLATE (COLLECTIONID, TABID, TEXT1CAPTION, DECIMAL1CAPTION, DECIMAL2CAPTION, DATE1CAPTION,"
                    + " DATE2CAPTION, NOTE1CAPTION) VALUES (?, 4, 'Seller', 'Price', 'Tax', 'Bought', 'Paid', 'Remarks')", new Object[] {coll});
        }
        mainPage._b4xpage_appear();
        idle();
        // As a click on the item row and then on the Rec tab of the item's pages do.
        mainPage._selecteditemrow = item;
        mainPage._selecteditemkey = "Penny";
        mainPage._handleastabmenu1_click_event(4);
        idle();
        // The page is looked up by its registered title after idle() has let the handler show it.
        page = (itemdispscrollpage) b4xpages._getpage(null, "Item Receipt Disposition");
    }

    @Test
    public void theAmountIsSavedAndShownFormatted() throws Exception {
        assertEquals("Penny", page._b4xfloattextfielditemlistvalue._gettext());
        type(page._textfield_amount, "1234.5");
        assertEquals(1234.5, processor.getTabDoubleFieldValue(coll, item, 4, "DECIMAL1"), 0);
        // The stored value is the plain double, while the field shows it with a grouping separator
        // once saved.
        assertEquals("1,234.5", edit(page._textfield_amount).getText().toString());
        type(page._textfield_amount, "12x");
        assertEquals("Invalid number format", message());
        // A rejected entry leaves the earlier stored amount in place.
        assertEquals(1234.5, processor.getTabDoubleFieldValue(coll, item, 4, "DECIMAL1"), 0);
    }

    @Test
    public void theDateIsSetFromTheDialogClearedTypedAndChecked() throws Exception {
        TextView dateButton = (TextView) page._btntopdate._xlbl.getObject();
        dateButton.performClick();
        idle();
        DatePicker picker = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from zero, so (2024, 2, 15) is 15 March 2024, which matches
        // DateParse("03/15/2024").
        picker.updateDate(2024, 2, 15);
        idle();
        long ticks = processor.getTabDateFieldValue(coll, item, 4, "DATE1");
        assertEquals(DateTime.DateParse("03/15/2024"), ticks);
        // The button shows DateTime.Date of the stored ticks.
        assertEquals(DateTime.Date(ticks), dateButton.getText().toString());
        click(activity, "button_topdate_clear_value");
        // Clearing stores 0 ticks and blanks the button label.
        assertEquals(0L, processor.getTabDateFieldValue(coll, item, 4, "DATE1"));
        assertEquals("", dateButton.getText().toString());

        type(page._textfield_date, "04/01/2023");
        assertEquals(DateTime.DateParse("04/01/2023"), processor.getTabDateFieldValue(coll, item, 4, "DATE2"));
        // Month 13 and the dashed layout fail the MM/DD/YYYY check.
        type(page._textfield_date, "2023-13-45");
        assertEquals("Check date format (MM/DD/YYYY)", message());
    }

    @Test
    public void theOtherFieldsAreSavedAndThePageIsShared() throws Exception {
        type(page._textfield_decimal, "7.25");
        assertEquals(7.25, processor.getTabDoubleFieldValue(coll, item, 4, "DECIMAL2"), 0);
        type(page._textareanote, "From a fair");
        assertEquals("From a fair", processor._gettabtextfieldvalue(coll, item, 4, "NOTE1"));

        click(activity, "button_print_page");
        // The report is read from the shared folder under the app's files directory, where
        // printing writes it.
        String html = new String(Files.readAllBytes(new File(activity.getFilesDir(), "shared/dynamicReport.html").toPath()), "UTF-8");
        assertTrue(html, html.contains("Remarks") && html.contains("From a fair"));
        // Printing starts a VIEW intent and then a SEND intent, in that order; each
        // getNextStartedActivity call takes the next one from the queue.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
