package net.caltavel.caltaVelCP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Collections, their templates and the tab labels, from the app's start through the main page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTemplatesTest {
    private main activity;

    private void start() {
        activity = Robolectric.buildActivity(main.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(new File(activity.getFilesDir(), "nmcswDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private ArrayList<String> query(String sql) {
        ArrayList<String> rows = new ArrayList<>();
        try (SQLiteDatabase d = db(); Cursor c = d.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) s.append(i == 0 ? "" : "|").append(c.getString(i));
                rows.add(s.toString());
            }
        }
        return rows;
    }

    private void click(String buttonId) {
        activity.findViewById(activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName())).performClick();
        idle();
    }

    private static EditText field(b4xfloattextfield f) {
        return (EditText) f._gettextfield().getObject();
    }

    /** Child i of row r of a list (the row layout's top-level views in order). */
    private static View cell(b4a.example3.customlistview list, int r, int i) {
        return ((ViewGroup) list._getpanel(r).getObject()).getChildAt(i);
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        return (EditText) ((ViewGroup) v).getChildAt(0);
    }

    /** Types into a field and leaves it, as a user does: focus, text, focus elsewhere. */
    private static void type(EditText e, String text) {
        e.requestFocus();
        e.setText(text);
        e.clearFocus();
        idle();
    }

    private static void answer(int button) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void collectionsAreListedAddedRenamedAndDeleted() throws Exception {
        start();
        click("button_edit_collections");
        editcollectionspage p = (editcollectionspage) b4xpages._getpage(null, "Edit Collections");
        assertEquals("Edit Collections", activity.getTitle().toString());
        assertEquals(0, p._customlistview_cols._getsize());
        // The first collection of an empty database gets id 1, and its default captions go with it.
        click("button_add_collection");
        assertEquals(Arrays.asList("1|aa Enter New Name|Enter New Description"),
                query("SELECT COLLECTIONID, COLLECTIONNAME, COLLECTIONDESCRIPTION FROM COLLECTIONTEMPLATES"));
        assertEquals(1, p._customlistview_cols._getsize());
        assertEquals("aa Enter New Name", editText(cell(p._customlistview_cols, 0, 0)).getText().toString());
        assertEquals(Arrays.asList("1||Custom Tag|null", "3|Original Picture Path|Include in Reports?|null", "4|null|null|Notes", "5|null|null|Notes"),
                query("SELECT TABID, TEXT1CAPTION, TEXT2CAPTION, NOTE1CAPTION FROM TABTEMPLATE WHERE COLLECTIONID = 1 ORDER BY TABID"));
        // The name is saved by Enter, the description when it loses focus: one save each.
        EditText name = editText(cell(p._customlistview_cols, 0, 0));
        name.requestFocus();
        name.setText("Coins");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(editText(cell(p._customlistview_cols, 0, 1)), "Old money");
        assertEquals(Arrays.asList("Coins|Old money"), query("SELECT COLLECTIONNAME, COLLECTIONDESCRIPTION FROM COLLECTIONTEMPLATES"));
        cell(p._customlistview_cols, 0, 2).performClick();
        idle();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, query("SELECT * FROM COLLECTIONTEMPLATES").size());
        cell(p._customlistview_cols, 0, 2).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, query("SELECT * FROM COLLECTIONTEMPLATES").size());
        assertEquals(0, p._customlistview_cols._getsize());
    }
}
