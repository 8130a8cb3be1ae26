/*
 * Starts the app before each test and drives the processor that the main page holds, checking a
 * schema upgrade, per-tab field values and per-tab captions against the database that AppDriver
 * opens. The @Before step runs first, so the processor and its data exist before any test calls
 * them. Direct SQL goes through a short connection of its own. Each test reads back values it
 * wrote earlier in the same test, so the order of calls inside a test matters.
 */
package net.caltavel.caltaVelCP;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.objects.collections.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The processor's jobs, through the processor the main page creates when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ProcesscpTest {
    /**
     * Taken from the main page after setup, so each test works on the instance that the running
     * app uses, not on a new one.
     */
    private processcp processor;

    @Before
    public void startApp() throws Exception {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // The page is looked up by its registered name, and the cast assumes that MainPage is a
        // b4xmainpage.
        processor = ((b4xmainpage) b4xpages._getpage(activity.activityBA, "MainPage"))._processor;
    }

    private static void exec(String sql, Object... args) {
        // The connection is closed after its single statement, and args fill the ? placeholders in
        // order.
        try (SQLiteDatabase db = AppDriver.openDatabase()) {
            db.execSQL(sql, args);
        }
    }

    @Test
    public void upgradeLeavesACurrentDatabaseAsItIs() throws Exception {
        // Puts a marker into TEXT16 of the row with SYSID 1, so the test can see whether the
        // upgrade rewrote that row.
        exec("UPDATE SYSTEM SET TEXT16 = ? WHERE SYSID = 1", "Mine");
        processor._upgradedatabaseschema();
        // A database already at the current schema keeps version 2.0.1, and the marker comes back
        // as item 6 of the tab labels.
        assertEquals("2.0.1", processor.dataAccess._getsystemtext5());
        assertEquals("Mine", processor._gettablabels(true).Get(6));
    }

    @Test
    public void fieldValueOfASingleRecordTabIsSavedAndReadBack() throws Exception {
        processor._updatetabtextvalue(1, 5, 2, "TEXT3", "Blue");
        // A second write to the same tab and field replaces the first value rather than adding
        // another.
        processor._updatetabtextvalue(1, 5, 2, "TEXT3", "Red");
        List values = processor._gettabtextvalues(1, 5, 2);
        // The read gives 32 values, and TEXT3 lands at index 2. TEXT1 in the next test is at index
        // 0, so field TEXTn sits at index n-1.
        assertEquals(32, values.getSize());
        assertEquals("Red", values.Get(2));
    }

    @Test
    public void fieldValuesOfAMultiRecordTabStayWithTheirRecord() throws Exception {
        // The fourth argument picks the record within tab 7, so 101 and 102 are two records of the
        // same tab.
        processor.updateTabTextMultValue(1, 5, 7, 101, "TEXT1", "Oil change");
        processor.updateTabTextMultValue(1, 5, 7, 102, "TEXT1", "Tyres");
        // Rewriting record 101 must leave the value of record 102 untouched.
        processor.updateTabTextMultValue(1, 5, 7, 101, "TEXT1", "Oil and filter");
        assertEquals("Oil and filter", processor._gettabtextvalues(1, 5, 7, 101).Get(0));
        assertEquals("Tyres", processor._gettabtextvalues(1, 5, 7, 102).Get(0));
    }

    @Test
    public void captionsOfACollectionTemplateAreReadPerTab() throws Exception {
        // Captions are kept per template and tab: here that is template 3, with tabs 2 and 4.
        processor._updatetabcaption(3, 2, "TEXT1CAPTION", "Maker");
        processor._updatetabcaption(3, 4, "TEXT1CAPTION", "Shop");
        // The read takes the template and tab as strings. The caption set for tab 4 must not
        // appear in the list for tab 2.
        List captions = processor._gettabtextcaptions("3", "2", false);
        assertEquals("Maker", captions.Get(0));
        // A field that was given no caption comes back as the marker skipthiscaption, which holds
        // its place in the list.
        assertEquals("skipthiscaption", captions.Get(1));
    }
}
