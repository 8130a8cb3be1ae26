/*
 * Checks the Statistics page end to end. start() builds two collections whose items get cost,
 * valuation and proceeds through the processor. It returns to the main page so the collections are
 * reread, then opens Statistics. The table is read by collecting every non-EditText TextView under
 * the B4XTable's base view in tree order, so captions and cells come out as one flat list. Summary
 * fields are read as their text, and the collections Spinner and the switch and refresh buttons
 * drive the rest.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics page from the app's start: a collection's table and money summary, refresh, opening an item. */
@RunWith(RobolectricTestRunner.class)
public class ItemStatsTest {
    private main activity;
    private b4xmainpage page;
    private processcp p;
    private itemstatspage stats;
    private int coins, penny;

    /** Coins: Penny and Dime, with cost, valuation and (Penny) proceeds; Stamps: Airmail. Made as the app makes them. */
    @Before
    public void start() throws Exception {
        activity = startApp();
        page = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        p = page._processor;
        coins = p._addcollection("Coins", "");
        int stamps = p._addcollection("Stamps", "");
        p._updatetabcaption(coins, p.TYPE_ITEM, "TEXT2CAPTION", "Name");
        p._updatetabcaption(coins, p.TYPE_RECEIVED, "DECIMAL1CAPTION", "Cost");
        // Argument order is cost, appraised, current, insured, proceeds; only Penny has proceeds.
        penny = item(coins, "Penny", "100", "150", "160", "170", "50");
        item(coins, "Dime", "20", "30", "40", "50", null);
        item(stamps, "Airmail", "7", "0", "0", "0", null);
        // back on the main page, which reads the new collections; then its Statistics button
        click(activity, "button_about");
        activity.onBackPressed();
        idle();
        click(activity, "button_statistics");
        stats = (itemstatspage) b4xpages._getpage(null, "Statistics");
    }

    /**
     * Creates an item in coll and writes its name and money values to the item, received,
     * valuation and disposed tabs. A null proceeds skips the disposed write, so that item has
     * none.
     */
    private int item(int coll, String name, String cost, String appraised, String current, String insured, String proceeds) throws Exception {
        List details = new List();
        details.Initialize();
        details.Add(coll);
        int id = page.dataAccess._db_insert_new_item_sql(details);
        p._updatetabtextvalue(coll, id, p.TYPE_ITEM, "TEXT2", name);
        p._updatetabtextvalue(coll, id, p.TYPE_RECEIVED, "DECIMAL1", cost);
        p._updatetabtextvalue(coll, id, p.TYPE_VALUATION, "DECIMAL2", appraised);
        p._updatetabtextvalue(coll, id, p.TYPE_VALUATION, "DECIMAL3", current);
        p._updatetabtextvalue(coll, id, p.TYPE_VALUATION, "DECIMAL4", insured);
        if (proceeds != null) p._updatetabtextvalue(coll, id, p.TYPE_DISPOSED, "DECIMAL1", proceeds);
        return id;
    }

    /** The table's header and cell texts, in order. */
    private ArrayList<TextView> cells() {
        ArrayList<TextView> found = new ArrayList<>();
        collect((View) stats._b4xtable1._mbase.getObject(), found);
        return found;
    }

    private static void collect(View v, ArrayList<TextView> found) {
        // EditTexts are left out, so only labels are gathered.
        if (v instanceof TextView && !(v instanceof EditText)) found.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    private ArrayList<String> texts() {
        ArrayList<String> t = new ArrayList<>();
        for (TextView c : cells()) t.add(c.getText().toString().trim());
        return t;
    }

    private String summary(b4xfloattextfield field) throws Exception {
        return field._gettext();
    }

    @Test
    public void showsTheChosenCollectionsTableAndMoneySummary() throws Exception {
        assertEquals("Statistics", activity.getTitle().toString());
        // Only Coins is shown at first. The cost column is headed Rec Cost, and decimals are shown
        // as 20.0 and 100.0.
        assertEquals(Arrays.asList("Name", "Rec Cost", "Dime", "20.0", "Penny", "100.0"), texts());
        // Sums over Penny and Dime: cost 100+20=120, current 160+40=200, appraised 150+30=180,
        // insured 170+50=220, proceeds 50. Each net value subtracts the cost: 80, 60, 100, and for
        // proceeds 50-120=-70.
        assertEquals("2", summary(stats._b4xfloattextfieldcount));
        assertEquals("120", summary(stats._b4xfloattextfieldcost));
        assertEquals("200", summary(stats._b4xfloattextfieldcurrentvalue));
        assertEquals("180", summary(stats._b4xfloattextfieldappraisedvalue));
        assertEquals("220", summary(stats._b4xfloattextfieldinsuredvalue));
        assertEquals("50", summary(stats._b4xfloattextfieldproceeds));
        assertEquals("80", summary(stats._b4xfloattextfieldnetcurrentvalue));
        assertEquals("60", summary(stats._b4xfloattextfieldnetappraisedvalue));
        assertEquals("100", summary(stats._b4xfloattextfieldnetinsuredvalue));
        assertEquals("-70", summary(stats._b4xfloattextfieldnetproceeds));

        Spinner collections = find((View) stats.pageView.getObject(), Spinner.class);
        // Position 1 selects Stamps, whose only item, Airmail, has cost 7 and no proceeds.
        collections.getOnItemSelectedListener().onItemSelected(collections, null, 1, 1);
        idle();
        assertEquals("1", summary(stats._b4xfloattextfieldcount));
        assertEquals("7", summary(stats._b4xfloattextfieldcost));
        assertEquals("0", summary(stats._b4xfloattextfieldproceeds));
    }

    @Test
    public void switchesBetweenTableAndSummaryAndRefreshesAfterAChange() throws Exception {
        View table = (View) stats._b4xtable1._mbase.getObject();
        View cost = (View) stats._b4xfloattextfieldcost._mbase.getObject();
        // At first the table is visible and the summary hidden; each switch swaps them and the
        // button caption.
        assertTrue(table.getVisibility() == View.VISIBLE && cost.getVisibility() != View.VISIBLE);
        click(activity, "button_switch");
        assertTrue(table.getVisibility() != View.VISIBLE && cost.getVisibility() == View.VISIBLE);
        assertEquals("Switch to Details", stats._button_switch.getText());
        click(activity, "button_switch");
        assertTrue(table.getVisibility() == View.VISIBLE && cost.getVisibility() != View.VISIBLE);
        assertEquals("Switch to Summary", stats._button_switch.getText());

        // Nickel is added after the page is built, so only Refresh makes it count: 3 items and
        // cost 120+5=125.
        item(coins, "Nickel", "5", "0", "0", "0", null);
        click(activity, "button_refresh");
        assertEquals("3", summary(stats._b4xfloattextfieldcount));
        assertEquals("125", summary(stats._b4xfloattextfieldcost));
        assertTrue(texts().contains("Nickel"));
    }

    @Test
    public void aTableRowOpensItsItemOnTheIdPage() throws Exception {
        // Until the ID page is in the build, an empty page is registered under its id.
        if (b4xpages._getpage(null, "Item ID") == null) b4xpages._addpage(null, "Item ID", new Object());
        ArrayList<TextView> cells = cells();
        // cells() and texts() walk the same tree in the same order, so an index found in one picks
        // the matching view in the other.
        cells.get(texts().indexOf("Penny")).performClick();
        idle();
        assertEquals("Item ID", activity.getTitle().toString());
        // Opening a row sets the main page's selected item to Penny, current tab 1 and
        // itemSelected false.
        assertEquals(penny, page._selecteditemrow);
        assertEquals(1, page.currentTab);
        assertFalse(page.itemSelected);
    }
}
