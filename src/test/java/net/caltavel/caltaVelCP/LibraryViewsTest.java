/*
 * These tests exercise the list, float text field, combo box, dialog with date template, button,
 * tab menu, image view and plus-minus views on their own, outside any page. Each view is given the
 * shared Owner through _initialize and then built with _designercreateview on a FrameLayout of a
 * set size. Owner records every event handler call as a name, the Sender and the arguments, so
 * each test compares owner.events with the exact list it expects. Several tests change a view from
 * code, check that no event was recorded, then drive the Android view itself to show that only
 * user actions raise events.
 */
package net.caltavel.caltaVelCP;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules of the library view stand-ins that the pages rely on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    /** A page-like owner: it records each event with its Sender and arguments. */
    public static class Owner extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        /**
         * Each entry is a three-element list of handler name, Sender and argument list, compared
         * with equals, so the order of events and the boxed types of the arguments both count.
         */
        final ArrayList<Object> events = new ArrayList<>();
        Owner() {
            // This BA is what every view's _initialize receives, so events that the views raise
            // are aimed at this object.
            ba = new BA(null, this, null, "owner");
        }
        /**
         * Returns SubNotFound for every sub name; events are recorded only by the public handler
         * methods below.
         */
        public Object callSub(String sub, Object sender, Object[] args) {
            return BA.SubDelegator.SubNotFound;
        }
        private String got(String name, Object... args) {
            // Sender is read while the handler runs, so it is the object that raised the event,
            // and the tests expect the view's own class (clv, tf, cb and so on) rather than an
            // inner Android view.
            events.add(Arrays.asList(name, Common.Sender(ba), Arrays.asList(args)));
            return "";
        }
        /**
         * Each handler name is the prefix passed to _initialize, an underscore and the lowercase
         * event name, for example "rows" plus itemclick; each returns the empty string from got.
         */
        public String _rows_itemclick(int index, Object value) { return got("itemclick", index, value); }
        public String _tf_textchanged(String o, String n) { return got("textchanged", o, n); }
        public String _cb_selectedindexchanged(int index) { return got("selectedindexchanged", index); }
        public String _btn_click() { return got("click"); }
        public String _tabs_tabclick(int index) { return got("tabclick", index); }
        public String _pm_valuechanged(Object value) { return got("valuechanged", value); }
    }

    /** Waits for "complete" from the dialog, as the date button handlers do. */
    static class Waiter extends BA.ResumableSub {
        /**
         * Stays null until resume runs, so a null here means "complete" never arrived.
         */
        Object[] result;
        @Override
        public void resume(BA ba, Object[] result) {
            this.result = result;
        }
    }

    Activity activity;
    Owner owner;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so views can be built on a
        // live Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both static fields are set before the Owner and its BA are made, and they are set again
        // for each test so that no Activity carries over from an earlier one.
        BA.activity = activity;
        BA.applicationContext = activity.getApplication();
        owner = new Owner();
    }

    /**
     * The LayoutParams give the size the view reads when it is built; nothing is measured or laid
     * out here, which is why the list test does that itself.
     */
    private FrameLayout base(int width, int height) {
        FrameLayout base = new FrameLayout(activity);
        base.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return base;
    }

    /**
     * An initialized but empty Map, passed to every view as its designer properties.
     */
    private Map props() {
        Map m = new Map();
        m.Initialize();
        return m;
    }

    private List list(Object... items) {
        List l = new List();
        l.Initialize();
        for (Object o : items) l.Add(o);
        return l;
    }

    /**
     * A 300-wide panel of the given height at 0,0, made with an empty event name so the panel
     * raises no events of its own.
     */
    private B4XViewWrapper row(int height) {
        B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(owner.ba, "");
        p.SetLayoutAnimated(0, 0, 0, 300, height);
        return p;
    }

    @Test
    public void listInsertAtShiftsTheFollowingRowsAndTheirClicks() {
        customlistview clv = new customlistview();
        clv._initialize(owner.ba, owner, "rows");
        FrameLayout base = base(300, 150);
        clv._designercreateview(base, new LabelWrapper(), props());
        clv._add(row(100), "a");
        B4XViewWrapper b = row(100);
        clv._add(b, "b");
        clv._add(row(100), "c");
        // After a, b and c, inserting x at 1 gives a, x, b, c, so b moves from index 1 to index 2.
        clv._insertat(1, row(100), "x");

        assertEquals(4, clv._getsize());
        assertEquals("x", clv._getvalue(1));
        assertEquals("b", clv._getvalue(2));
        assertSame(b.getObject(), clv._getpanel(2).getObject());
        // Measure and layout must run before getTop is read; with rows 100 tall, b at index 2 has
        // top 2 × 100 = 200.
        base.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        base.layout(0, 0, 300, 150);
        assertEquals(200, ((View) b.getObject()).getTop());
        // The base is only 150 tall, so jumping to index 2 must scroll until that row comes first.
        clv._jumptoitem(2);
        assertEquals(2, clv._getfirstvisibleindex());

        ((View) b.getObject()).performClick();
        // The click reports 2 and "b", the index b holds after the insert and not the 1 it had
        // when it was added.
        assertEquals(Arrays.asList(Arrays.asList("itemclick", clv, Arrays.asList(2, "b"))), owner.events);
    }

    @Test
    public void floatTextFieldTextChangedReachesTheOwnerWithOldAndNewText() {
        b4xfloattextfield tf = new b4xfloattextfield();
        tf._initialize(owner.ba, owner, "tf");
        tf._designercreateview(base(300, 120), new LabelWrapper(), props());
        tf._settext("a");
        // The first _settext may record an event as well, so the list is cleared and only the "a"
        // to "ab" change is checked.
        owner.events.clear();
        tf._settext("ab");
        assertEquals(Arrays.asList(Arrays.asList("textchanged", tf, Arrays.asList("a", "ab"))), owner.events);
        assertEquals("ab", tf._gettext());
    }

    @Test
    public void comboIndexOfAMissingItemIsMinusOneAndOnlyAUserChoiceRaisesTheEvent() {
        b4xcombobox cb = new b4xcombobox();
        cb._initialize(owner.ba, owner, "cb");
        FrameLayout base = base(300, 60);
        cb._designercreateview(base, new LabelWrapper(), props());
        cb._setitems(list("red", "green", "blue"));
        assertEquals(-1, cb._indexof("black"));
        // Passing the -1 for a missing item leaves no selection, and the selected item reads as
        // the empty string.
        cb._setselectedindex(cb._indexof("black"));
        assertEquals("", cb._getselecteditem());
        cb._setselectedindex(1);
        // The selection made from code at index 1 records nothing.
        assertTrue(owner.events.isEmpty());

        Spinner spinner = (Spinner) base.getChildAt(0);
        // The Spinner is the base's first child; calling its listener directly stands for a user
        // choosing position 2.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        assertEquals(Arrays.asList(Arrays.asList("selectedindexchanged", cb, Arrays.asList(2))), owner.events);
        assertEquals("blue", cb._getselecteditem());
    }

    @Test
    public void dateTemplateAnswersThroughCompleteWithTheChosenDate() {
        b4xdialog dialog = new b4xdialog();
        // The FrameLayout is wrapped as a B4XViewWrapper to serve as the dialog's parent.
        dialog._initialize(owner.ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base(300, 300)));
        dialog._title = "Select Date";
        b4xdatetemplate template = new b4xdatetemplate();
        template._initialize(owner.ba);
        // Set to 1000, below the year 1066 that is chosen further down.
        template._minyear = 1000;
        Waiter waiter = new Waiter();
        // The waiter is tied to the "complete" event of the object that _showtemplate returns.
        Common.WaitFor("complete", owner.ba, waiter, dialog._showtemplate(template, "", "", "CANCEL"));

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(shown).getView()).updateDate(1066, Calendar.OCTOBER, 14);
        // Posted work runs only when the main looper idles; that is when "complete" reaches the
        // waiter and the dialog closes.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(-1), Arrays.asList(waiter.result));
        assertFalse(shown.isShowing());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(template._getdate());
        // The hour is 0 as well, so the date is stored at the start of the day.
        assertEquals(Arrays.asList(1066, Calendar.OCTOBER, 14, 0),
                Arrays.asList(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY)));
    }

    @Test
    public void swiftButtonClickHasTheButtonAsSender() {
        swiftbutton btn = new swiftbutton();
        btn._initialize(owner.ba, owner, "btn");
        FrameLayout base = base(100, 50);
        btn._designercreateview(base, new LabelWrapper(), props());
        // The button's view is the base's first child; its click has no arguments and Sender is
        // btn.
        base.getChildAt(0).performClick();
        assertEquals(Arrays.asList(Arrays.asList("click", btn, Arrays.asList())), owner.events);
    }

    @Test
    public void tabMenuRaisesTabClickOnlyForAUserClick() {
        astabmenu tabs = new astabmenu();
        tabs._initialize(owner.ba, owner, "tabs");
        FrameLayout base = base(300, 50);
        tabs._designercreateview(base, new LabelWrapper(), props());
        for (String t : new String[] {"Home", "ID", "Desc"}) tabs._addtab(t);
        // Changing the tab from code with these flags records nothing.
        tabs._settabindex(1, false, false);
        assertTrue(owner.events.isEmpty());
        // The tab row is the first child of the base's first child; its child 2 is "Desc", the
        // third tab.
        LinearLayout row = (LinearLayout) ((ViewGroup) base.getChildAt(0)).getChildAt(0);
        row.getChildAt(2).performClick();
        assertEquals(Arrays.asList(Arrays.asList("tabclick", tabs, Arrays.asList(2))), owner.events);
    }

    @Test
    public void imageViewLoadOfAMissingFileThrowsAndKeepsThePicture() throws Exception {
        b4ximageview iv = new b4ximageview();
        iv._initialize(owner.ba, owner, "iv");
        iv._designercreateview(base(200, 200), new LabelWrapper(), props());
        File dir = activity.getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p.png"))) {
            // An 8 by 8 PNG is written to the files folder so the first load has a real file to
            // read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        iv.load(dir.getPath(), "p.png");
        Bitmap shown = iv.getBitmap().getObject();
        assertNotNull(shown);
        try {
            iv.load(dir.getPath(), "missing.png");
            fail("a missing picture must throw");
        } catch (java.io.IOException expected) {
        }
        // After the failed load, the image view still holds the same Bitmap instance it loaded
        // before.
        assertSame(shown, iv.getBitmap().getObject());
    }

    @Test
    public void plusMinusStepRaisesValueChangedWithTheNextItem() {
        b4xplusminus pm = new b4xplusminus();
        pm._initialize(owner.ba, owner, "pm");
        FrameLayout base = base(300, 50);
        pm._designercreateview(base, new LabelWrapper(), props());
        pm.setItems(list("FIT", "FILL", "NONE"));
        // Setting FILL from code records no event.
        pm.setValue("FILL");
        assertTrue(owner.events.isEmpty());
        ((ViewGroup) base.getChildAt(0)).getChildAt(2).performClick();
        // Child 2 of the view's first child steps from FILL to the next item, NONE, and the event
        // carries that new value.
        assertEquals(Arrays.asList(Arrays.asList("valuechanged", pm, Arrays.asList("NONE"))), owner.events);
        assertEquals("NONE", pm.getValue());
    }
}
