package net.caltavel.caltaVelCP;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests do as a user does: start the app, let it run, find and click views, type, answer its boxes, read its database. */
final class AppDriver {
    private AppDriver() {
    }

    /** The app's database file. */
    static File database() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "nmcswDB.sqlite");
    }

    /** Installs the app's default database before the app starts, and opens it for the test to fill. */
    static SQLiteDatabase installDatabase() throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("nmcswDB.sqlite")) {
            Files.copy(in, database().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return openDatabase();
    }

    /** Installs the default database with Coins (1) holding Penny (10) and Dime (11), and Stamps (2) holding Airmail (12). */
    static SQLiteDatabase installCoinsAndStamps() throws IOException {
        SQLiteDatabase d = installDatabase();
        d.execSQL("INSERT INTO COLLECTIONTEMPLATES (COLLECTIONID, COLLECTIONNAME, COLLECTIONDESCRIPTION) VALUES (1, 'Coins', ''), (2, 'Stamps', '')");
        String item = "INSERT INTO TABFIELDVALUES (TABID, COLLECTIONID, ITEMID, TEXT2, TEXT3, TEXT4, TEXT5, TEXT6, TEXT7, TEXT8)"
                + " VALUES (1, ?, ?, ?, '', '', '', '', '', '')";
        d.execSQL(item, new Object[] {1, 10, "Penny"});
        d.execSQL(item, new Object[] {1, 11, "Dime"});
        d.execSQL(item, new Object[] {2, 12, "Airmail"});
        return d;
    }

    static SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    static main startApp() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of that resource id. */
    static void click(Activity activity, String id) {
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** Enters the field, types the text and leaves the field. */
    static void type(EditText e, String text) {
        e.getOnFocusChangeListener().onFocusChange(e, true);
        e.setText(text);
        e.getOnFocusChangeListener().onFocusChange(e, false);
        idle();
    }

    static void type(b4xfloattextfield field, String text) {
        type(edit(field), text);
    }

    static EditText edit(b4xfloattextfield field) {
        return (EditText) field._gettextfield().getObject();
    }

    /** Presses that button of the box shown last. */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The message of the box shown last. */
    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The first value the query gives, or null. */
    static String value(String sql) {
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The text of each row of a list, as its first label shows it. */
    static ArrayList<String> rows(b4a.example3.customlistview list) throws Exception {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list._getsize(); i++)
            texts.add(((TextView) ((ViewGroup) list._getpanel(i).getObject()).getChildAt(0)).getText().toString().trim());
        return texts;
    }
}
