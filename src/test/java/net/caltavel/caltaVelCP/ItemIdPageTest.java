/*
 * Robolectric tests for the Item ID page and the pages reached from it. The @Before method writes
 * a fixed database before the app starts, so ids 1, 2, 10 and 11 are known and can be used in raw
 * SQL checks. Each test opens Penny from the main list, or makes a new item. It then acts on the
 * ID page's field rows, its buttons, the Add to DDL and Edit DDL pages, or the collection picker.
 * Results are checked through SQL on TABFIELDVALUES and COMBO through value(), through the main
 * list's row texts and through the page's views.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Item ID page's jobs from the app's start: collection Coins (id 1) has the item Penny (id 10) and Dime (id 11);
 * its ID tab has the captions Name (TEXT2, a drop-down list of Dime and Penny), Value (DECIMAL1), Bought (DATE1)
 * and Notes (NOTE1). Collection Stamps (id 2) is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemIdPageTest {
    private main activity;
    private b4xmainpage mainPage;

    @Before
    public void start() throws Exception {
        // The database is written and closed before startApp, so the app loads these rows on its
        // first start.
        SQLiteDatabase d = installDatabase();
        d.execSQL("INSERT INTO COLLECTIONTEMPLATES (COLLECTIONID, COLLECTIONNAME, COLLECTIONDESCRIPTION) VALUES (1, 'Coins', ''), (2, 'Stamps', '')");
        d.execSQL("INSERT INTO TABTEMPLATE (COLLECTIONID, TABID, TEXT2CAPTION, DECIMAL1CAPTION, DATE1CAPTION, NOTE1CAPTION)"
                + " VALUES (1, 1, 'Name', 'Value', 'Bought', 'Notes')");
        d.execSQL("INSERT INTO COMBO (COLLECTIONID, TABID, COMBOID, DDTEXTVALUE) VALUES (1, 1, 2, 'Penny'), (1, 1, 2, 'Dime')");
        // The other TEXT columns get empty strings and DECIMAL1 starts at 1; the decimal test
        // relies on that value as the unchanged baseline.
        String item = "INSERT INTO TABFIELDVALUES (TABID, COLLECTIONID, ITEMID, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8, DECIMAL1)"
                + " VALUES (1, 1, ?, ?, '', '', '', '', '', '', 1)";
        d.execSQL(item, new Object[] {10, "Penny"});
        d.execSQL(item, new Object[] {11, "Dime"});
        d.close();
        activity = startApp();
        mainPage = (b4xmainpage) b4xpages._getpage(null, "MainPage");
    }

    private ArrayList<String> rows() throws Exception {
        // The AppDriver qualifier is needed because this class declares its own rows(), which
        // hides the statically imported method of the same name.
        return AppDriver.rows(mainPage._customlistview_items);
    }

    /** Opens Penny (row 1 of Dime, Penny) on its ID page. */
    private itemidscrollpage openPenny() throws Exception {
        ((View) mainPage._customlistview_items._getpanel(1).getObject()).performClick();
        idle();
        assertEquals("Item ID", activity.getTitle().toString());
        return (itemidscrollpage) b4xpages._getpage(null, "Item ID");
    }

    /** Row r of the ID page's field list (0 Name, 1 Value, 2 Bought, 3 Notes). */
    private static ViewGroup row(itemidscrollpage page, int r) throws Exception {
        // Each row panel's children are used by position: child 1 (or child 3 for the date) holds
        // the field, child 2 opens Add to DDL, child 3 clears and child 4 opens Edit DDL.
        return (ViewGroup) page._customlistview_fields._getpanel(r).getObject();
    }

    private static void pick(Spinner spinner, String text) {
        // Calls the spinner's listener directly with the matching index, as a user pick would; it
        // fails if the text is not among the entries.
        for (int i = 0; i < spinner.getCount(); i++)
            if (text.equals(spinner.getItemAtPosition(i))) {
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                idle();
                return;
            }
        throw new AssertionError(text + " is not listed");
    }

    @Test
    public void editedIdentityFieldsAreSavedAndTheListNameFollows() throws Exception {
        itemidscrollpage page = openPenny();
        pick(find(row(page, 0), Spinner.class), "Dime");
        // The field's tag is the b4xfloattextfield wrapper, whose native EditText is what the test
        // edits.
        EditText value = (EditText) ((b4xfloattextfield) row(page, 1).getChildAt(1).getTag())._gettextfield().getObject();
        value.setText("2.5");
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        EditText bought = (EditText) ((b4xfloattextfield) row(page, 2).getChildAt(3).getTag())._gettextfield().getObject();
        bought.setText("03/15/2020");
        bought.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        EditText notes = (EditText) ((b4xfloattextfield) row(page, 3).getChildAt(1).getTag())._gettextfield().getObject();
        // The note is committed on losing focus, so it is given focus, changed and then has its
        // focus cleared, with no Done action.
        notes.requestFocus();
        notes.setText("From a jar");
        notes.clearFocus();
        idle();
        assertEquals("Dime", value("SELECT TEXT2 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
        assertEquals("2.5", value("SELECT DECIMAL1 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
        assertEquals(String.valueOf(anywheresoftware.b4a.keywords.DateTime.DateParse("03/15/2020")),
                value("SELECT DATE1 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
        assertEquals("From a jar", value("SELECT NOTE1 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
        // Tab 0 returns to the main list; both rows now read Dime because Penny's TEXT2 was
        // changed.
        mainPage._handleastabmenu1_click_event(0);
        idle();
        assertEquals(Arrays.asList("Dime", "Dime"), rows());
    }

    @Test
    public void aDateStillBeingTypedStaysWithItsTabWhenTheTabChanges() throws Exception {
        itemidscrollpage page = openPenny();
        EditText bought = (EditText) ((b4xfloattextfield) row(page, 2).getChildAt(3).getTag())._gettextfield().getObject();
        bought.requestFocus();
        bought.setText("03/15/2020");
        // The tab changes while the date is only typed and still focused, with no Done action; the
        // value must still be saved to tab 1's row.
        page._astabmenu1._settabindex(2, false, true);
        idle();
        assertEquals("Item Description", activity.getTitle().toString());
        String date = String.valueOf(anywheresoftware.b4a.keywords.DateTime.DateParse("03/15/2020"));
        assertEquals(date, value("SELECT DATE1 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
        // No row of any other tab of item 10 received the date.
        assertEquals("0", value("SELECT COUNT(*) FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID <> 1 AND DATE1 <> 0"));
        ((itemdescscrollpage) b4xpages._getpage(null, "Item Description"))._astabmenu1._settabindex(1, false, true);
        idle();
        // Back on tab 1, the field shows the date that was typed before the switch.
        assertEquals("03/15/2020", ((EditText) ((b4xfloattextfield) row(page, 2).getChildAt(3).getTag())._gettextfield().getObject()).getText().toString());
    }

    @Test
    public void aNewItemIsAddedAtTheTopOfTheList() throws Exception {
        // A new item's ID page shows Close and hides Delete until it is closed; after closing, the
        // two buttons swap.
        click(activity, "button_new_item");
        itemidscrollpage page = (itemidscrollpage) b4xpages._getpage(null, "Item ID");
        assertEquals("Item ID", activity.getTitle().toString());
        assertTrue(page._buttonclose.getVisible());
        assertFalse(page._buttondelete.getVisible());
        pick(find(row(page, 0), Spinner.class), "Penny");
        ((View) page._buttonclose.getObject()).performClick();
        idle();
        // The new item gets id 12 and is placed first in the list, ahead of Dime and Penny.
        assertEquals(Arrays.asList("Penny", "Dime", "Penny"), rows());
        assertEquals("Penny", value("SELECT TEXT2 FROM TABFIELDVALUES WHERE ITEMID = 12 AND TABID = 1"));
        assertFalse(page._buttonclose.getVisible());
        assertTrue(page._buttondelete.getVisible());
    }

    @Test
    public void deleteAfterConfirmationRemovesTheItem() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) page._buttondelete.getObject()).performClick();
        idle();
        // The confirmation dialog's positive button carries out the delete and returns to the main
        // page.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("MainPage", activity.getTitle().toString());
        assertEquals(Arrays.asList("Dime"), rows());
        assertEquals("0", value("SELECT COUNT(*) FROM TABFIELDVALUES WHERE ITEMID = 10"));
    }

    @Test
    public void aValueAddedToTheDropDownListCanBePicked() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) row(page, 0).getChildAt(2)).performClick();
        idle();
        assertEquals("Add to DDL Page", activity.getTitle().toString());
        addtoddlpage add = (addtoddlpage) b4xpages._getpage(null, "Add to DDL Page");
        ((EditText) add._b4xfloattextfield1._gettextfield().getObject()).setText("Nickel");
        ((View) add._button_add.getObject()).performClick();
        idle();
        assertEquals("Item ID", activity.getTitle().toString());
        pick(find(row(page, 0), Spinner.class), "Nickel");
        assertEquals("Nickel", value("SELECT TEXT2 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
    }

    @Test
    public void anEmptyValueIsAddedToTheListAsAnEmptyEntry() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) row(page, 0).getChildAt(2)).performClick();
        idle();
        addtoddlpage add = (addtoddlpage) b4xpages._getpage(null, "Add to DDL Page");
        ((View) add._button_add.getObject()).performClick();
        idle();
        assertEquals("Item ID", activity.getTitle().toString());
        // The empty value is stored as one COMBO row with '' and leaves Penny selected.
        assertEquals("1", value("SELECT COUNT(*) FROM COMBO WHERE COLLECTIONID = 1 AND TABID = 1 AND COMBOID = 2 AND DDTEXTVALUE = ''"));
        assertEquals("Penny", find(row(page, 0), Spinner.class).getSelectedItem());
    }

    @Test
    public void aDecimalThatIsNotANumberIsNotSaved() throws Exception {
        itemidscrollpage page = openPenny();
        EditText value = (EditText) ((b4xfloattextfield) row(page, 1).getChildAt(1).getTag())._gettextfield().getObject();
        // Enter with nothing typed since the field gained focus saves nothing
        value.getOnFocusChangeListener().onFocusChange(value, true);
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("1", value("SELECT DECIMAL1 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
        // "2,5x" is not a number, so a message dialog is shown and the stored value is kept.
        value.setText("2,5x");
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Invalid number format", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", value("SELECT DECIMAL1 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
    }

    @Test
    public void theEditDdlPageEditsAndDeletesValues() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) row(page, 0).getChildAt(4)).performClick();
        idle();
        assertEquals("Edit DDL Page", activity.getTitle().toString());
        editddlpage edit = (editddlpage) b4xpages._getpage(null, "Edit DDL Page");
        assertEquals(2, edit._customlistview_ddls._getsize());
        assertEquals("Name", edit._labelddl.getText());
        assertEquals("ID", edit._labeltab.getText());
        EditText first = find((View) edit._customlistview_ddls._getpanel(0).getObject(), EditText.class);
        assertEquals("Dime", first.getText().toString());
        first.setText("Half Dime");
        first.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Half Dime", value("SELECT DDTEXTVALUE FROM COMBO WHERE DDTEXTVALUE LIKE 'Half%'"));
        ((View) ((ViewGroup) edit._customlistview_ddls._getpanel(1).getObject()).getChildAt(1)).performClick();
        idle();
        assertEquals("0", value("SELECT COUNT(*) FROM COMBO WHERE DDTEXTVALUE = 'Penny'"));
        assertEquals(1, edit._customlistview_ddls._getsize());
    }

    @Test
    public void eachRenameOnTheEditDdlPageIsSavedOnce() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) row(page, 0).getChildAt(4)).performClick();
        idle();
        editddlpage edit = (editddlpage) b4xpages._getpage(null, "Edit DDL Page");
        ((View) edit._button_add_value.getObject()).performClick();
        idle();
        assertEquals(3, edit._customlistview_ddls._getsize());
        EditText[] fields = new EditText[3];
        for (int i = 0; i < 3; i++) fields[i] = find((View) edit._customlistview_ddls._getpanel(i).getObject(), EditText.class);
        // Field 0 is renamed with Done, field 1 is typed, field 2 gets Done and then loses focus,
        // and field 0 then gets Done again with no change; these repeated commits must still leave
        // exactly one COMBO row for each name.
        fields[0].getOnFocusChangeListener().onFocusChange(fields[0], true);
        fields[0].setText("Cent");
        fields[0].onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        type(fields[1], "Nickel");
        fields[2].getOnFocusChangeListener().onFocusChange(fields[2], true);
        fields[2].setText("Quarter");
        fields[2].onEditorAction(EditorInfo.IME_ACTION_DONE);
        fields[2].getOnFocusChangeListener().onFocusChange(fields[2], false);
        fields[0].getOnFocusChangeListener().onFocusChange(fields[0], true);
        fields[0].onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // GROUP_CONCAT over the sorted subquery gives a fixed order to compare.
        assertEquals("Cent,Nickel,Quarter", value("SELECT GROUP_CONCAT(DDTEXTVALUE) FROM (SELECT DDTEXTVALUE FROM COMBO WHERE COLLECTIONID = 1 AND TABID = 1 AND COMBOID = 2 ORDER BY DDTEXTVALUE)"));
        ((View) edit._button_close.getObject()).performClick();
        idle();
        Spinner name = find(row(page, 0), Spinner.class);
        ArrayList<Object> listed = new ArrayList<>();
        for (int i = 0; i < name.getCount(); i++) listed.add(name.getItemAtPosition(i));
        // After Close, the ID page's spinner is reloaded with the renamed entries.
        assertTrue(listed.containsAll(Arrays.asList("Cent", "Nickel", "Quarter")));
    }

    @Test
    public void clearEmptiesTheFieldsValue() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) row(page, 0).getChildAt(3)).performClick();
        idle();
        assertEquals("", value("SELECT TEXT2 FROM TABFIELDVALUES WHERE ITEMID = 10 AND TABID = 1"));
        Spinner name = find(row(page, 0), Spinner.class);
        assertEquals("", name.getSelectedItem());
    }

    @Test
    public void theItemMovesToTheChosenCollection() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) page._buttonmove.getObject()).performClick();
        idle();
        selectcollectionpage select = (selectcollectionpage) b4xpages._getpage(null, "SelectCollection");
        pick(find((View) select._basepanel.getObject(), Spinner.class), "Stamps");
        ((View) select._button_select_collection.getObject()).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", value("SELECT COLLECTIONID FROM TABFIELDVALUES WHERE ITEMID = 10"));
        assertEquals("MainPage", activity.getTitle().toString());
        // Back on the main page, which lists Coins, only Dime is left.
        assertEquals(Arrays.asList("Dime"), rows());
    }

    @Test
    public void printingWritesTheReportAndSharesIt() throws Exception {
        itemidscrollpage page = openPenny();
        ((View) page._button_print_page.getObject()).performClick();
        idle();
        File report = new File(mainPage._processor._provider._sharedfolder, "dynamicReport.html");
        assertTrue(report.exists());
        assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("Penny"));
        Intent share;
        // Skips any started intents that are not ACTION_SEND, so the share intent is the one that
        // is checked.
        do share = shadowOf(activity).getNextStartedActivity(); while (share != null && !Intent.ACTION_SEND.equals(share.getAction()));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/html", share.getType());
    }
}
