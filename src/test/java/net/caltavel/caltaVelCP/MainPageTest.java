/*
 * These tests start the whole app on the Coins and Stamps database and check the jobs of its main
 * page. They cover picking a collection, filtering items, deleting every collection, the
 * Export/Import page, About, and moving through the tab menu. They use AppDriver's helpers to
 * click views by name, answer dialogs, read single query values and read the item list's rows.
 * Each action is followed by an idle, so checks see the state after posted work has run.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main page's jobs, from the app's start: collections, the item list, its filter, the tabs, About. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private main activity;
    private b4xmainpage page;

    /** The installed database holds two collections, Coins (Penny, Dime) and Stamps (Airmail), before the app starts. */
    @Before
    public void start() throws Exception {
        // The returned database is closed at once; nothing is added to the installed Coins and
        // Stamps data.
        installCoinsAndStamps().close();
        activity = startApp();
        page = (b4xmainpage) b4xpages._getpage(null, "MainPage");
    }

    /**
     * The visible row texts of the main item list, in list order.
     */
    private ArrayList<String> rows() throws Exception {
        return AppDriver.rows(page._customlistview_items);
    }

    @Test
    public void pickingACollectionShowsItsItems() throws Exception {
        // At start Coins is the current collection, showing Dime then Penny.
        assertEquals(java.util.Arrays.asList("Dime", "Penny"), rows());
        Spinner collections = find((View) page._root.getObject(), Spinner.class);
        // Position 1 is Stamps, whose collection index is 2.
        collections.getOnItemSelectedListener().onItemSelected(collections, null, 1, 1);
        idle();
        assertEquals(java.util.Arrays.asList("Airmail"), rows());
        assertEquals(2, page._collectionindex);
        assertEquals("Stamps", page._lastcollectionname);
    }

    @Test
    public void theFilterShowsMatchingItemsAndEmptyShowsAll() throws Exception {
        EditText filter = (EditText) page._b4xfloattextfield_filter._gettextfield().getObject();
        // "enn" matches only Penny; the idle lets the text change refresh the list.
        filter.setText("enn");
        idle();
        assertEquals(java.util.Arrays.asList("Penny"), rows());
        filter.setText("");
        idle();
        assertEquals(java.util.Arrays.asList("Dime", "Penny"), rows());
    }

    @Test
    public void withNoCollectionLeftTheListIsEmptyAndNewItemAddsNothing() throws Exception {
        click(activity, "button_edit_collections");
        editcollectionspage collections = (editcollectionspage) b4xpages._getpage(null, "Edit Collections");
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) collections._customlistview_cols._getpanel(0).getObject()).getChildAt(2).performClick();
            idle();
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        // Back returns to MainPage, whose list is then empty.
        activity.onBackPressed();
        idle();
        assertEquals(java.util.Arrays.asList(), rows());
        String count = "SELECT COUNT(*) FROM TABFIELDVALUES";
        String before = value(count);
        // With no collection left, New Item stays on MainPage and the row count does not change.
        click(activity, "button_new_item");
        assertEquals("MainPage", activity.getTitle().toString());
        assertEquals(before, value(count));
        // A collection added afterwards is the current one, and New Item adds its item there.
        click(activity, "button_edit_collections");
        // Adds a collection on the Edit Collections page; back then returns to MainPage with that
        // collection current.
        click(activity, "button_add_collection");
        activity.onBackPressed();
        idle();
        click(activity, "button_new_item");
        assertEquals("Item ID", activity.getTitle().toString());
        // value reads the first row, so the new item's COLLECTIONID is compared with the first row
        // of COLLECTIONTEMPLATES.
        assertEquals(value("SELECT COLLECTIONID FROM COLLECTIONTEMPLATES"),
                value("SELECT COLLECTIONID FROM TABFIELDVALUES WHERE ITEMID = " + page._selecteditemrow));
    }

    @Test
    public void exportAndImportOpenTheirPageInTheirMode() throws Exception {
        click(activity, "button_export");
        exportimportpage page2 = (exportimportpage) b4xpages._getpage(null, "Export Import");
        assertEquals("Export Import", activity.getTitle().toString());
        // In export mode the label names the current collection, Coins.
        assertEquals("Export: Coins", page2._label_export_import.getText());
        activity.onBackPressed();
        idle();
        assertEquals("MainPage", activity.getTitle().toString());
        click(activity, "button_import");
        // The same page object is reused, and Import changes its label to import mode.
        assertEquals("Import", page2._label_export_import.getText());
    }

    @Test
    public void aboutShowsTheVersionAndFolders() throws Exception {
        click(activity, "button_about");
        aboutpage about = (aboutpage) b4xpages._getpage(null, "About");
        assertEquals("About", activity.getTitle().toString());
        assertEquals("1.0", about._label_version.getText());
        assertEquals(activity.getFilesDir().getPath(), about._label_data_directory.getText());
        // Pictures and Exports are folders inside the app's files folder, and the labels show
        // their full paths.
        assertEquals(new File(activity.getFilesDir(), "Pictures").getPath(), about._label_pictures_directory.getText());
        assertEquals(new File(activity.getFilesDir(), "Exports").getPath(), about._label_exports_directory.getText());
    }

    @Test
    public void anItemOpensOnItsIdPageAndEachTabShowsItsPage() throws Exception {
        ((View) page._customlistview_items._getpanel(1).getObject()).performClick();
        idle();
        assertEquals("Item ID", activity.getTitle().toString());
        assertEquals(10, page._selecteditemrow);
        // Indexed by tab number; tabs 4 and 5 share one title.
        String[] titles = {"MainPage", "Item ID", "Item Description", "Item Pictures", "Item Receipt Disposition",
                "Item Receipt Disposition", "Item Related", "Item Maintenance", "Item Events", "Item Data Sheet", "Item Links"};
        // Visits tabs 2 to 10, then 1, then 0, each time starting from the page now shown, looked
        // up with its title as the page id.
        for (int tab : new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 1, 0}) {
            Object shown = b4xpages._getpage(null, activity.getTitle().toString());
            // Read by reflection, since each page class declares its own _astabmenu1 field.
            astabmenu menu = (astabmenu) shown.getClass().getField("_astabmenu1").get(shown);
            // The last argument is true here, where the tab menu test passed false and no tab
            // click was recorded.
            menu._settabindex(tab, false, true);
            idle();
            assertEquals(titles[tab], activity.getTitle().toString());
            // MainPage's currentTab follows every switch, whichever page made it.
            assertEquals(tab, page.currentTab);
        }
    }
}
