/*
 * Exercises the item Pictures page under Robolectric with native graphics, so bitmaps written and
 * decoded have real sizes and can be checked for orientation. start() makes one collection and one
 * item through the processor, sets the main page's selected row and key by hand, and opens the
 * page through the tab menu handler with index 3. Tests add pictures through the gallery or camera
 * result flow. They check three things: PICTURES rows, queried by SQL through pictureValue; the
 * image files under Pictures/<item id> in the app's files folder; and the page's counter and
 * views.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

/** The Pictures page, opened on the Pics tab of an item made as the app makes one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemPicsTest {
    private main activity;
    private b4xmainpage mainPage;
    private processcp processor;
    private itempicsscrollpage page;
    /**
     * IDs of the collection and item made in start(), used in the SQL and the file path.
     */
    private int coll, item;

    @Before
    public void start() throws Exception {
        activity = startApp();
        mainPage = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        processor = mainPage._processor;
        processor._addcollection("Coins", "");
        coll = processor._getcollectionid("Coins");
        List details = new List();
        details.Initialize();
        details.Add(coll);
        item = processor.dataAccess._db_insert_new_item_sql(details);
        // The main page is made to appear and idled before its selected row and key are set, so
        // the Pics tab opens for this item.
        mainPage._b4xpage_appear();
        idle();
        mainPage._selecteditemrow = item;
        mainPage._selecteditemkey = "Penny";
        mainPage._handleastabmenu1_click_event(3);
        idle();
        page = (itempicsscrollpage) b4xpages._getpage(null, "Item Pictures");
    }

    private static void idle() {
        // Unlike a bare idle, this advances the main looper clock by one second, so delayed tasks
        // run as well as posted ones.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private void click(String id) {
        // Resolves the view by its resource id name in the app package and clicks it.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        idle();
    }

    private int pictureRows() {
        // COUNT(*) over this item's PICTURES rows, parsed from the returned text.
        return Integer.parseInt(pictureValue("COUNT(*)"));
    }

    /** Picks an image of the given size in the gallery, as the user does through Add and Gallery. */
    private void addFromGallery(int width, int height) throws Exception {
        // Writes a blank PNG of the given size to the cache, presses Add and then Gallery, and
        // answers the chooser the page started with RESULT_OK and the file's URI. The two idles
        // let the result handling and the work it posts finish.
        File image = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click("button_pic_add");
        click("button_gallery");
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        idle();
    }

    private File[] storedFiles() {
        // Returns an empty array when the item's folder does not exist, so length checks read 0
        // instead of failing on null.
        File[] files = new File(new File(activity.getFilesDir(), "Pictures"), String.valueOf(item)).listFiles();
        return files == null ? new File[0] : files;
    }

    private Bitmap shown() {
        return page._b4ximageview1.getBitmap().getObject();
    }

    @Test
    public void aPictureFromTheGalleryIsStoredAndListed() throws Exception {
        addFromGallery(40, 20);
        assertEquals(1, pictureRows());
        assertEquals(1, storedFiles().length);
        assertEquals("1 of 1", page._b4xfloattext_pic_x_of_y._gettext());
    }

    @Test
    public void picturesAreBrowsedSwitchedToTheirFieldsAndScaled() throws Exception {
        // One landscape and one portrait image, so the shown bitmap's shape tells which picture is
        // on screen.
        addFromGallery(40, 20);
        addFromGallery(20, 40);
        // The latest addition is shown, so the counter reads 2 of 2.
        assertEquals("2 of 2", page._b4xfloattext_pic_x_of_y._gettext());
        click("button_pic_prev");
        assertEquals("1 of 2", page._b4xfloattext_pic_x_of_y._gettext());
        assertTrue(shown().getWidth() > shown().getHeight());
        click("button_pic_next");
        assertEquals("2 of 2", page._b4xfloattext_pic_x_of_y._gettext());
        assertTrue(shown().getWidth() < shown().getHeight());
        // Switch hides the image and shows the fields list, flipping its own caption; a second
        // press brings the image back.
        click("button_switch");
        assertEquals("Switch to Pictures", page._button_switch.getText());
        assertTrue(page._customlistview_fields._asview().getVisible());
        assertFalse(page._b4ximageview1._mbase.getVisible());
        click("button_switch");
        assertEquals("Switch to Meta Data", page._button_switch.getText());
        // "+" on the scale control: FIT becomes FILL.
        ViewGroup scale = (ViewGroup) ((ViewGroup) page._b4xplusminus1._mbase.getObject()).getChildAt(0);
        scale.getChildAt(2).performClick();
        assertEquals(ImageView.ScaleType.FIT_XY, page._b4ximageview1.imageView.getScaleType());
    }

    @Test
    public void aPictureIsRotatedInItsFileAndRemovedAfterConfirmation() throws Exception {
        addFromGallery(40, 20);
        // Rotation is written to the file, so the 40x20 picture now decodes taller than wide.
        click("button_pic_rotate");
        Bitmap stored = BitmapFactory.decodeFile(storedFiles()[0].getPath());
        assertTrue(stored.getWidth() < stored.getHeight());
        // The first Remove is answered No and the row stays; the second is answered Yes and the
        // row is deleted.
        click("button_pic_remove");
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        box.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, pictureRows());
        click("button_pic_remove");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, pictureRows());
    }

    @Test
    public void aPictureFromTheCameraIsStoredAndListed() throws Exception {
        click("button_pic_add");
        Gallery gallery = new Gallery();
        // Registered under the media authority, so the page's insert into the device gallery
        // reaches this provider.
        ShadowContentResolver.registerProviderInternal("media", gallery);
        click("button_camera");
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        // The camera writes its picture to the file the output URI names.
        try (FileOutputStream out = new FileOutputStream(new File(page.fileProvider._sharedfolder, page.pictureUri))) {
            Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
        idle();
        assertEquals(1, pictureRows());
        assertEquals(1, storedFiles().length);
        assertEquals("1 of 1", page._b4xfloattext_pic_x_of_y._gettext());
        // A copy goes to the device's gallery too.
        assertEquals(storedFiles()[0].getName(), gallery.added);
    }

    private String pictureValue(String column) {
        // Selects the column from PICTURES for this collection and item, through AppDriver's
        // value.
        return value("SELECT " + column + " FROM PICTURES WHERE COLLECTIONID = " + coll + " AND ITEMID = " + item);
    }

    @Test
    public void aPicturesFieldsAreSavedToItsRow() throws Exception {
        // Two entries for tab 3, field 2; the TEXT2 Spinner in the first fields row lists them.
        processor.addToDropDownList(coll, 3, 2, "front");
        processor.addToDropDownList(coll, 3, 2, "back");
        addFromGallery(40, 20);
        click("button_switch");
        // Each typed value lands in its own PICTURES column; the date is stored as DateParse of
        // the same text.
        type(page._textfield_decimal, "7.5");
        assertEquals(7.5, Double.parseDouble(pictureValue("DECIMAL1")), 0);
        type(page._textareanote, "Front side");
        assertEquals("Front side", pictureValue("NOTE1"));
        type(page._textfield_date, "03/15/2024");
        assertEquals(String.valueOf(anywheresoftware.b4a.keywords.DateTime.DateParse("03/15/2024")), pictureValue("DATE1"));
        // The first row of the fields is the text field TEXT2, a drop-down.
        Spinner choice = find((View) page._customlistview_fields._getpanel(0).getObject(), Spinner.class);
        // Finds back by position and calls the listener directly, as a user's selection would.
        for (int i = 0; i < choice.getCount(); i++) if ("back".equals(choice.getItemAtPosition(i))) choice.getOnItemSelectedListener().onItemSelected(choice, null, i, i);
        idle();
        assertEquals("back", pictureValue("TEXT2"));
        // shown again, the decimal keeps its fraction; Edit List names the row's own caption
        mainPage._handleastabmenu1_click_event(1);
        idle();
        mainPage._handleastabmenu1_click_event(3);
        idle();
        assertEquals("7.5", page._textfield_decimal._gettext());
        click("button_editddl");
        // Edit List titles the editor with the caption of the row it edits.
        assertEquals("Include in Reports?", ((editddlpage) b4xpages._getpage(null, "Edit DDL Page"))._labelddl.getText());
    }

    @Test
    public void thePageIsSharedAsAReport() throws Exception {
        addFromGallery(40, 20);
        click("button_print_page");
        String html = new String(java.nio.file.Files.readAllBytes(new File(activity.getFilesDir(), "shared/dynamicReport.html").toPath()), "UTF-8");
        // The report must hold the page heading, an img tag using the stored file's relative path,
        // and the caption followed by its value.
        assertTrue(html, html.contains("Pics: Penny") && html.contains("<img src='Pictures/" + item + "/" + storedFiles()[0].getName())
                && html.contains("Include in Reports?yes"));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
    }

    /** The device's gallery (MediaStore): it records the name of the picture added. */
    public static class Gallery extends ContentProvider {
        String added;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { added = v.getAsString("_display_name"); return Uri.withAppendedPath(u, "1"); }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
