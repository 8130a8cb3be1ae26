/*
 * Checks the Duplicate page reached from an item's ID page. A numeric count makes that many copies
 * of the item, and text that is not a number is refused with a message and copies nothing. Before
 * each test, the app is started and Coins with its item Penny is built through the processor. The
 * main page is then refreshed so that Penny is row 0 of its list, which duplicate opens.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Duplicating an item's ID record from its Item ID page. The data is made through the processor: collection Coins
 * with the item Penny (ID tab TEXT2 "Penny", Desc tab TEXT1 "Copper").
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicatesTest {
    private main activity;
    private b4xmainpage mainPage;

    @Before
    public void start() throws Exception {
        activity = startApp();
        mainPage = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        // The ids returned by _addcollection and _addnewitem feed the tab updates. TYPE_ITEM
        // writes the ID tab and TYPE_VALUATION the Desc tab.
        processcp p = mainPage._processor;
        int coins = p._addcollection("Coins", "");
        int penny = p._addnewitem(coins);
        p._updatetabtextvalue(coins, penny, p.TYPE_ITEM, "TEXT2", "Penny");
        p._updatetabtextvalue(coins, penny, p.TYPE_VALUATION, "TEXT1", "Copper");
        // Appear is called directly so the main list reads the item just written.
        mainPage._b4xpage_appear();
        idle();
    }

    private ArrayList<String> rows() throws Exception {
        return AppDriver.rows(mainPage._customlistview_items);
    }

    /** Opens Penny on its ID page, presses Duplicate, enters the count and presses the page's Duplicate button. */
    private void duplicate(String count) throws Exception {
        ((View) mainPage._customlistview_items._getpanel(0).getObject()).performClick();
        idle();
        itemidscrollpage idPage = (itemidscrollpage) b4xpages._getpage(null, "Item ID");
        ((View) idPage._buttonduplicate.getObject()).performClick();
        idle();
        assertEquals("Duplicate", activity.getTitle().toString());
        // The count is set straight into the text field's EditText before the page's own Duplicate
        // button is pressed.
        duplicatespage page = (duplicatespage) b4xpages._getpage(null, "Duplicate");
        ((EditText) page._textfield_number._gettextfield().getObject()).setText(count);
        ((View) page._button_duplicate.getObject()).performClick();
        idle();
    }

    @Test
    public void theIdRecordIsCopiedNTimes() throws Exception {
        duplicate("3");
        assertEquals("Item ID", activity.getTitle().toString());
        // The main page's tab menu handler is called with tab 0 so the item list is back on screen
        // before its rows are read.
        mainPage._handleastabmenu1_click_event(0);
        idle();
        assertEquals(Arrays.asList("Penny", "Penny", "Penny", "Penny"), rows());
        // Three copies plus the original give four rows, and each copy also copies the Desc tab
        // row, so four TABID 2 rows hold Copper.
        assertEquals("4", value("SELECT COUNT(*) FROM TABFIELDVALUES WHERE TABID = 2 AND TEXT1 = 'Copper'"));
    }

    @Test
    public void aCountThatIsNotANumberCopiesNothing() throws Exception {
        duplicate("three");
        assertEquals("Invalid number format", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Item ID", activity.getTitle().toString());
        // Only Penny's own ID row exists, so no copy was made.
        assertEquals("1", value("SELECT COUNT(*) FROM TABFIELDVALUES WHERE TABID = 1"));
    }
}
