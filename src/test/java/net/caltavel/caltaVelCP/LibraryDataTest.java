/*
 * Tests four library classes the pages use, outside the app's start: external storage, the file
 * provider, the number formatter and the table. setUp gives each test a bare Activity in
 * BA.activity and an Owner whose BA is handed to each library as its event target. The events a
 * library raises arrive at Owner's methods named from the event prefix, _storage_… for Storage and
 * _b4xtable1_… for B4XTable1. Owner records them in its events list, which the tests compare.
 */
package net.caltavel.caltaVelCP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The rules of the data and storage stand-ins that the pages and the processor rely on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDataTest {
    /** Stands for the class that owns a library object and handles its events. */
    public static class Owner extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        /**
         * Events received so far, in order.
         */
        final ArrayList<String> events = new ArrayList<>();

        Owner() {
            // The BA is built with this object as its delegator.
            ba = new BA(null, this, null, "owner");
        }

        public Object callSub(String sub, Object sender, Object[] args) {
            // Every delegated call is answered with SubNotFound.
            return BA.SubDelegator.SubNotFound;
        }

        public void _storage_externalfolderavailable() {
            events.add("folder");
        }

        /**
         * Records the column ID and the row ID separated by a space.
         */
        public String _b4xtable1_cellclicked(String columnId, long rowId) {
            events.add(columnId + " " + rowId);
            return "";
        }
    }

    private Activity activity;
    private Owner owner;

    @Before
    public void setUp() {
        // The activity is fully set up and stored in BA, so the libraries can start activities for
        // results; the application context is set alongside it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BA.activity = activity;
        BA.applicationContext = RuntimeEnvironment.getApplication();
        owner = new Owner();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text, shown or not;
     * returns null when none matches.
     */
    private static View cellWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cellWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Collects the names of the folder's entries into a TreeSet, so the comparison ignores listing
     * order.
     */
    private static TreeSet<String> names(externalstorage storage, externalstorage._externalfile folder) {
        BA.IterableList files = storage.listFiles(folder);
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < files.getSize(); i++) names.add(((externalstorage._externalfile) files.Get(i)).Name);
        return names;
    }

    @Test
    public void pickedFolderIsListedExtendedAndWrittenOnTheDevice() throws Exception {
        // A Documents/Export folder with a subfolder and a file, which the picker answer below
        // points at.
        java.io.File export = new java.io.File(Environment.getExternalStorageDirectory(), "Documents/Export");
        new java.io.File(export, "Pictures").mkdirs();
        Files.write(new java.io.File(export, "items.csv").toPath(), "a,b".getBytes(StandardCharsets.UTF_8));
        externalstorage storage = new externalstorage();
        storage._initialize(owner.ba, owner, "Storage");

        // _selectdir(false) starts the tree picker, which is answered with a tree URI for
        // Documents/Export on primary storage.
        storage._selectdir(false);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Documents/Export");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one folder-available event reaches the owner.
        assertEquals(Arrays.asList("folder"), owner.events);
        externalstorage._externalfile folder = storage._selectedfolder;
        assertEquals("Export", folder.Name);
        assertEquals(new TreeSet<>(Arrays.asList("Pictures", "items.csv")), names(storage, folder));
        // Called twice with the same name, the second call finds the folder the first one made.
        // The listing therefore grows from 2 to 3 entries, not 4, and the folder exists on disk.
        storage.findOrCreateFolder(folder, "CP_Data_Transfer");
        externalstorage._externalfile transfer = storage.findOrCreateFolder(folder, "CP_Data_Transfer");
        assertEquals(3, names(storage, folder).size());
        assertTrue(new java.io.File(export, "CP_Data_Transfer").isDirectory());

        // A file is created in the transfer folder, written through openOutputStream and read back
        // with the same three bytes.
        externalstorage._externalfile db = storage.createNewFile(transfer, "nmcswDB.sqlite");
        File.OutputStreamWrapper out = storage.openOutputStream(db);
        out.getObject().write(new byte[] {1, 2, 3});
        out.getObject().close();
        try (InputStream in = storage.openInputStream(db).getObject()) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void sharedFileIsServedThroughItsUri() throws Exception {
        fileprovider provider = new fileprovider();
        provider._initialize(owner.ba);
        // The report is placed in the provider's shared folder. _getfileuri gives the same URI for
        // the bare name and for the full path, and the content resolver serves the written bytes
        // through it.
        java.io.File report = new java.io.File(provider._sharedfolder, "dynamicReport.html");
        Files.write(report.toPath(), "<html/>".getBytes(StandardCharsets.UTF_8));

        Uri uri = (Uri) provider._getfileuri("dynamicReport.html");
        assertEquals(uri, provider._getfileuri(report.getPath()));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("<html/>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void formatterUsesTheDecimalsAndAffixesOfTheValuesRange() {
        b4xformatter formatter = new b4xformatter();
        formatter._initialize(owner.ba);
        // plain covers 0 up to max with two minimum fractions. negative copies it with parentheses
        // as affixes and covers min up to 0.
        b4xformatter._b4xformatdata plain = formatter._newformatdata();
        plain.MinimumFractions = 2;
        formatter._addformatdata(plain, 0, formatter._max_value, true);
        b4xformatter._b4xformatdata negative = formatter._copyformatdata(plain);
        negative.Prefix = "(";
        negative.Postfix = ")";
        formatter._addformatdata(negative, formatter._min_value, 0, false);

        // 1234.5 gets grouping and two fractions. 0 takes the plain format although both ranges
        // end at 0. -3.25 is wrapped by the negative range's affixes.
        assertEquals("1,234.50", formatter._format(1234.5));
        assertEquals("0.00", formatter._format(0));
        assertEquals("(-3.25)", formatter._format(-3.25));
    }

    @Test
    public void clickedCellReachesTheOwnerWithItsColumnAndRowId() throws Exception {
        // The base is the activity's content view, so the table is laid out inside it.
        FrameLayout base = new FrameLayout(activity);
        activity.setContentView(base);
        b4xtable table = new b4xtable();
        table._initialize(owner.ba, owner, "B4XTable1");
        table._designercreateview(base, new LabelWrapper(), new Map());
        table._addcolumn("Name", table._column_type_text);
        table._addcolumn("Cost", table._column_type_numbers);
        List data = new List();
        data.Initialize();
        data.Add(new ArrayList<Object>(Arrays.asList("Lamp", "10")));
        data.Add(new ArrayList<Object>(Arrays.asList("Vase", "25")));
        // Two rows; the Cost column holds 10 and 25.
        table._setdata(data);

        // 25 is in the Cost column of the second row, and the owner receives Cost 2, so row IDs
        // count from 1 in data order.
        cellWithText(base, "25").performClick();

        assertEquals(Arrays.asList("Cost 2"), owner.events);
    }
}
