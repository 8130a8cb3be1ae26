/*
 * These tests start the whole app on a database prepared by installCoinsAndStamps plus two
 * TABTEMPLATE rows. They work on Penny's Item Links page (tab 10) and Item Related page (tab 6)
 * through the Add pages that those pages open. Each action clicks a real view or calls a real
 * listener and then idles, so that posted work and page changes finish before anything is checked.
 * Results are checked both in the page's list and in TABFIELDVALUES through query. Links keep
 * their URL in TEXT1 and their description in TEXT2; a related item keeps its name, relationship,
 * collection id and item id in TEXT1 to TEXT4.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links (tab 10) and related items (tab 6) of an item, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndRelatedItemsTest {
    private main activity;
    /**
     * MainPage, whose _selecteditemrow and _collectionindex show which item and collection the
     * other pages are working on.
     */
    private b4xmainpage page;

    /** Coins (1) holds Penny (10) and Dime (11); Stamps (2) holds Airmail (12), its TEXT2 captioned Issue. */
    @Before
    public void start() throws Exception {
        // The extra rows are written before the database closes and before startApp, so they are
        // already there when the app starts.
        try (SQLiteDatabase d = installCoinsAndStamps()) {
            // Tab 1's TEXT2 caption is 'Name' for Coins (1) and 'Issue' for Stamps (2).
            d.execSQL("INSERT INTO TABTEMPLATE (COLLECTIONID, TABID, TEXT2CAPTION) VALUES (1, 1, 'Name'), (2, 1, 'Issue')");
        }
        activity = startApp();
        page = (b4xmainpage) b4xpages._getpage(null, "MainPage");
    }

    private static void click(Object view) {
        ((View) view).performClick();
        // Idling after each click lets the handler's posted work and any page change finish.
        idle();
    }

    /**
     * Joins every column of every row with "|" into a single string, so a row (x, Mint) gives
     * "x|Mint", two rows of one column each give "a|b", and no rows give "".
     */
    private String query(String sql) {
        try (SQLiteDatabase d = openDatabase(); Cursor c = d.rawQuery(sql, null)) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 && sb.length() == 0 ? "" : "|").append(c.getString(i));
            return sb.toString();
        }
    }

    /** Opens Penny from the main list, then the tab of that number. */
    private void openPennyTab(int tab) throws Exception {
        // The whole list is scanned for item id 10 rather than using a fixed row, so the test does
        // not depend on where Penny appears.
        for (int i = 0; i < page._customlistview_items._getsize(); i++)
            if (((itemlistitem) page._customlistview_items._getvalue(i))._getitemid() == 10)
                click(page._customlistview_items._getpanel(i).getObject());
        // Confirms that the click reached MainPage before the tab is switched.
        assertEquals(10, page._selecteditemrow);
        // The tab is switched by calling the main page's handler directly with the tab number.
        page._handleastabmenu1_click_event(tab);
        idle();
    }

    @Test
    public void addListOpenEditAndDeleteALink() throws Exception {
        openPennyTab(10);
        itemlinkscrollpage links = (itemlinkscrollpage) b4xpages._getpage(null, "Item Links");
        click(links._buttonadd.getObject());
        addlinkpage add = (addlinkpage) b4xpages._getpage(null, "Add Link");
        edit(add._b4xfloattextfieldlink).setText("https://example.org/penny");
        edit(add._b4xfloattextfielddescription).setText("Mint");
        click(add._button_save.getObject());
        // Save returns to the Item Links page, which now lists the new link.
        assertEquals("Item Links", activity.getTitle().toString());
        assertEquals(1, links._customlistview_relateds._getsize());
        assertEquals("https://example.org/penny", links._textfielditem.getText());
        // Tab 10 rows of item 10: the URL in TEXT1 and the description in TEXT2.
        assertEquals("https://example.org/penny|Mint", query("SELECT TEXT1, TEXT2 FROM TABFIELDVALUES WHERE TABID = 10 AND ITEMID = 10"));

        // the description is saved when the field loses focus; the link still opens its URL
        EditText description = edit(links._textfieldrelationship);
        // Focus is gained first, so the new text is set between a gain and a loss, as it would be
        // in a user's edit.
        description.getOnFocusChangeListener().onFocusChange(description, true);
        description.setText("Mint, 1943");
        description.getOnFocusChangeListener().onFocusChange(description, false);
        idle();
        assertEquals("Mint, 1943", query("SELECT TEXT2 FROM TABFIELDVALUES WHERE TABID = 10 AND ITEMID = 10"));
        // Clicking the row starts an ACTION_VIEW intent for the stored URL.
        click(links._customlistview_relateds._getpanel(0).getObject());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/penny", browser.getDataString());

        click(links._button_delete_value.getObject());
        assertEquals(0, links._customlistview_relateds._getsize());
        // query returns "" when no rows are left, which shows the record itself was deleted.
        assertEquals("", query("SELECT TEXT1 FROM TABFIELDVALUES WHERE TABID = 10"));
    }

    @Test
    public void relateAnItemOfAnotherCollectionOpenEditAndDelete() throws Exception {
        openPennyTab(6);
        itemrelatescrollpage related = (itemrelatescrollpage) b4xpages._getpage(null, "Item Related");
        click(related._buttonadd.getObject());
        addrelationshippage add = (addrelationshippage) b4xpages._getpage(null, "Add Related Item");
        Spinner collections = find((View) add._pagewrapper.getObject(), Spinner.class);
        // Position 1 picks the second collection, Stamps, so its item Airmail becomes the one to
        // relate.
        collections.getOnItemSelectedListener().onItemSelected(collections, null, 1, 1);
        edit(add._b4xfloattextfieldrelationship).setText("Same year");
        click(add._button_save.getObject());
        assertEquals("Item Related", activity.getTitle().toString());
        assertEquals(1, related._customlistview_relateds._getsize());
        // Compared after trimming, just as the SQL below reads TRIM(TEXT1).
        assertEquals("Airmail", related._textfielditem.getText().trim());
        // TEXT3 is Stamps' collection id 2 and TEXT4 is Airmail's item id 12.
        assertEquals("Airmail|Same year|2|12", query("SELECT TRIM(TEXT1), TEXT2, TEXT3, TEXT4 FROM TABFIELDVALUES WHERE TABID = 6 AND ITEMID = 10"));

        EditText how = edit(related._textfieldrelationship);
        how.setText("Same year and mint");
        // The Done action on the keyboard saves the changed relationship.
        how.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Same year and mint", query("SELECT TEXT2 FROM TABFIELDVALUES WHERE TABID = 6 AND ITEMID = 10"));

        // Clicking the related row opens Airmail (12) on its Item ID page.
        click(related._customlistview_relateds._getpanel(0).getObject());
        assertEquals("Item ID", activity.getTitle().toString());
        assertEquals(12, page._selecteditemrow);
        itemidscrollpage id = (itemidscrollpage) b4xpages._getpage(null, "Item ID");
        // the ID page works on Airmail's collection: its caption and its value
        assertEquals(2, page._collectionindex);
        // Entry 1 holds Stamps' caption 'Issue' from TABTEMPLATE and Airmail's value.
        assertEquals("Issue", id._textlabels.Get(1));
        assertEquals("Airmail", id._combovalues.Get(1));

        // back on the main page Stamps is picked; the user picks Coins to reach Penny again
        page._handleastabmenu1_click_event(0);
        // Tab 0 returns to MainPage, where the collection spinner now shows Stamps.
        idle();
        Spinner picked = find((View) page._root.getObject(), Spinner.class);
        assertEquals("Stamps", picked.getSelectedItem());
        // Position 0 is Coins, which lists Penny again so openPennyTab can find it.
        picked.getOnItemSelectedListener().onItemSelected(picked, null, 0, 0);
        idle();
        openPennyTab(6);
        click(related._button_delete_value.getObject());
        assertEquals(0, related._customlistview_relateds._getsize());
        assertEquals("", query("SELECT TEXT1 FROM TABFIELDVALUES WHERE TABID = 6"));
    }

    @Test
    public void aCollectionWithoutItemsOffersNoItemToRelate() throws Exception {
        // Adds an empty collection through the processor, after the app has started.
        page._processor._addcollection("Tokens", "");
        openPennyTab(6);
        click(((itemrelatescrollpage) b4xpages._getpage(null, "Item Related"))._buttonadd.getObject());
        addrelationshippage add = (addrelationshippage) b4xpages._getpage(null, "Add Related Item");
        Spinner collections = find((View) add._pagewrapper.getObject(), Spinner.class);
        int tokens = 0;
        while (!"Tokens".equals(collections.getItemAtPosition(tokens))) tokens++;
        collections.getOnItemSelectedListener().onItemSelected(collections, null, tokens, tokens);
        idle();
        // A collection with no items leaves no item ids and an empty item name.
        assertEquals(0, add._itemids.getSize());
        assertEquals("", add._itemname);
    }

    @Test
    public void theKeyboardsSpacerRowOpensNothingOnEitherPage() throws Exception {
        openPennyTab(10);
        itemlinkscrollpage links = (itemlinkscrollpage) b4xpages._getpage(null, "Item Links");
        // A keyboard height of 300 adds the spacer row; since Penny has no links yet, that row is
        // row 0.
        links._b4xpage_keyboardstatechanged(300);
        click(links._customlistview_relateds._getpanel(0).getObject());
        // Null means the click started no activity, unlike a link row, which opens the browser.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        page._handleastabmenu1_click_event(6);
        idle();
        itemrelatescrollpage related = (itemrelatescrollpage) b4xpages._getpage(null, "Item Related");
        // The same keyboard change is made on the related page, whose spacer row is also row 0.
        related._b4xpage_keyboardstatechanged(300);
        click(related._customlistview_relateds._getpanel(0).getObject());
        // The title is unchanged, so clicking the spacer row opened no item.
        assertEquals("Item Related", activity.getTitle().toString());
    }

    @Test
    public void cancelOnEitherAddPageWritesNothing() throws Exception {
        // The count is kept as a string so it can be compared with the later query's result.
        String before = query("SELECT COUNT(*) FROM TABFIELDVALUES");
        openPennyTab(10);
        click(((itemlinkscrollpage) b4xpages._getpage(null, "Item Links"))._buttonadd.getObject());
        addlinkpage link = (addlinkpage) b4xpages._getpage(null, "Add Link");
        edit(link._b4xfloattextfieldlink).setText("https://example.org");
        // Cancel returns to the Item Links page without saving the text typed in.
        click(link._button_cancel.getObject());
        assertEquals("Item Links", activity.getTitle().toString());
        page._handleastabmenu1_click_event(6);
        idle();
        click(((itemrelatescrollpage) b4xpages._getpage(null, "Item Related"))._buttonadd.getObject());
        addrelationshippage relation = (addrelationshippage) b4xpages._getpage(null, "Add Related Item");
        edit(relation._b4xfloattextfieldrelationship).setText("Same year");
        click(relation._button_cancel.getObject());
        assertEquals("Item Related", activity.getTitle().toString());
        // An equal count shows that neither Cancel added a row.
        assertEquals(before, query("SELECT COUNT(*) FROM TABFIELDVALUES"));
    }
}
