/*
 * Tests export, import, database transfer and HTML reports from the running app. Before each
 * start, a Coins collection is seeded with two items, a picture file, a tab 2 caption and one
 * drop-down value. Folder choices are answered by pick, which sends a storage-access tree URI for
 * a folder under external storage. Each step's dialog is read and closed by answer or answerAll.
 * Results are checked on the files written and on rows read by query. Some tests call the
 * processor with a plain path instead of going through the picker.
 */
package net.caltavel.caltaVelCP;

import static net.caltavel.caltaVelCP.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Export, import, data transfer and reports, from the app's start, on a collection the test makes. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
    private main activity;
    private b4xmainpage mainPage;
    /**
     * The app's internal files folder. It holds the database, the Pictures/<item id> folders and
     * Exports.
     */
    private File files;

    /** Coins (id 1): items 10 (Penny, with a picture) and 11 (Dime), a caption on tab 2 and a drop-down value. */
    @Before
    public void start() throws Exception {
        files = RuntimeEnvironment.getApplication().getFilesDir();
        // Penny's picture is three bytes, so any copy of it is checked by a length of 3.
        File picture = new File(files, "Pictures/10/penny.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        try (SQLiteDatabase d = installDatabase()) {
            d.execSQL("INSERT INTO COLLECTIONTEMPLATES VALUES (1, 'Coins', 'Old coins')");
            d.execSQL("INSERT INTO TABTEMPLATE (TABID, COLLECTIONID, TEXT1CAPTION) VALUES (2, 1, 'Maker')");
            d.execSQL("INSERT INTO COMBO (TABID, COMBOID, COLLECTIONID, DDTEXTVALUE) VALUES (2, 1, 1, 'Silver')");
            d.execSQL("INSERT INTO TABFIELDVALUES (TABID, COLLECTIONID, ITEMID, TEXT1, TEXT2) VALUES (1, 1, 10, 'P1', 'Penny'), (1, 1, 11, 'D1', 'Dime')");
            // The picture row stores the file's full path. After a CSV import its PATH holds only
            // the file name.
            d.execSQL("INSERT INTO PICTURES (COLLECTIONID, ITEMID, PATH, BLOBID, TEXT1) VALUES (1, 10, ?, 0, 'camera')", new Object[] {picture.getPath()});
        }
        startApp();
    }

    /**
     * Shadows AppDriver.startApp so that every start also fetches the new main page. Tests that
     * restart call this one; otherwise mainPage would point at the old page.
     */
    private void startApp() throws Exception {
        activity = AppDriver.startApp();
        mainPage = (b4xmainpage) b4xpages._getpage(null, "MainPage");
    }

    /** Opens the export/import page from the main page's Export or Import button. */
    private exportimportpage showExportImport(boolean exportMode) throws Exception {
        // The main page is shown first because the Export and Import buttons are clicked there.
        b4xpages._showpage(activity.activityBA, "MainPage");
        click(activity, exportMode ? "button_export" : "button_import");
        assertEquals("Export Import", activity.getTitle().toString());
        return (exportimportpage) b4xpages._getpage(null, "Export Import");
    }

    /** Answers the folder picker with a folder of the device's storage. */
    private File pick(String folder) {
        // The next activity started for a result must be the document tree picker. It is answered
        // with RESULT_OK and a tree URI on the externalstorage provider, with document id
        // "primary:" + folder. The folder is created first, so the files the app writes through
        // that URI can be read from dir.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + folder);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        idle();
        return dir;
    }

    /** The message of the dialog on screen, which is then answered with its first button. */
    private static String answer() {
        // Returns the dialog as "title: message" and then presses its positive button. If no
        // dialog has been shown, the null dialog throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "";
        String message = shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Joins all result rows into one string, with columns split by '|' and each row ending in ';'.
     * An empty result gives "".
     */
    private String query(String sql) {
        try (SQLiteDatabase d = openDatabase();
             Cursor c = d.rawQuery(sql, null)) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? "" : "|").append(c.getString(i));
                sb.append(";");
            }
            return sb.toString();
        }
    }

    @Test
    public void exportItemsToCsvWithTheirPictures() throws Exception {
        showExportImport(true);
        click(activity, "button_data_csv");
        File out = pick("Documents/Export");
        // The message names the collection and the last folder of the picked path.
        assertEquals("Items Exported: Coins items exported to Export", answer());
        String csv = read(new File(out, "Coins.csv"));
        // The header starts with the generated TABFIELDVALUESID, so each item row starts with that
        // id before the seeded values.
        assertTrue(csv, csv.startsWith("TABFIELDVALUESID,TABID,COLLECTIONID,ITEMID,TEXT1,TEXT2"));
        assertTrue(csv, csv.contains(",1,1,10,P1,Penny,") && csv.contains(",1,1,11,D1,Dime,"));
        // Only an item with a picture gets a Coins<item id> folder, holding the file and a
        // pictures CSV. Dime, item 11, gets none.
        assertEquals(3, new File(out, "Coins10/penny.jpg").length());
        String pics = read(new File(out, "Coins10/Coins10_pics.csv"));
        // In the pictures CSV the stored full path is reduced to the file name.
        assertTrue(pics, pics.contains("\n1,1,10,penny.jpg,0,camera,"));
        assertTrue(!new File(out, "Coins11").exists());
    }
    @Test
    public void exportTheTemplateAsItsThreeCsvFiles() throws Exception {
        showExportImport(true);
        click(activity, "button_template");
        File out = pick("Documents/Templates");
        // The template goes into three CSV files under data/ in the picked folder: the collection,
        // its tab captions and its drop-down lists.
        assertEquals("Template Exported: Coins exported to Export Dir", answer());
        assertTrue(read(new File(out, "data/Coins_Collection.csv")).endsWith("\n1,Coins,Old coins"));
        String captions = read(new File(out, "data/Coins_TabCaptions.csv"));
        assertTrue(captions, captions.startsWith("TABTEMPLATEID,TABID,COLLECTIONID,TEXT1CAPTION") && captions.contains(",2,1,Maker,"));
        assertTrue(read(new File(out, "data/Coins_DropDownLists.csv")).endsWith(",2,1,1,Silver"));
    }
    /** Answers each dialog that shows, one after the other, and gives their messages. */
    private static java.util.List<String> answerAll() {
        java.util.List<String> messages = new java.util.ArrayList<>();
        // Keeps answering while the latest dialog is showing, because answering one can open the
        // next. A confirmation followed by a completion message therefore yields two entries.
        for (AlertDialog d = ShadowAlertDialog.getLatestAlertDialog(); d != null && d.isShowing(); d = ShadowAlertDialog.getLatestAlertDialog())
            messages.add(answer());
        return messages;
    }

    @Test
    public void importACollectionFromItsCsvFilesIntoAFreshDatabase() throws Exception {
        showExportImport(true);
        click(activity, "button_data_csv");
        pick("Documents/Export");
        answer();
        click(activity, "button_template");
        pick("Documents/Export");
        answer();
        // The imports below read from files/Exports, so the exports must also have written their
        // CSV files there.
        String exports = new File(files, "Exports").getPath();
        // Removing the database file and Penny's picture makes the restart install the empty
        // default database, as the next check confirms.
        new File(files, "nmcswDB.sqlite").delete();
        new File(files, "Pictures/10/penny.jpg").delete();
        startApp();
        assertEquals("", query("SELECT * FROM COLLECTIONTEMPLATES"));

        exportimportpage page = showExportImport(false);
        // The import goes through the processor with a file path, skipping the picker. The page
        // from showExportImport is passed along.
        mainPage._processor._importdatafromcsv("COLLECTIONTEMPLATES", page, exports + "/Coins_Collection.csv");
        idle();
        assertEquals(java.util.Arrays.asList("Confirm: Import Coins_Collection?", "Complete.: Import Successful."), answerAll());
        mainPage._processor._importdatafromcsv("TABFIELDVALUES", page, exports + "/Coins.csv");
        idle();
        assertEquals(java.util.Arrays.asList("Confirm: Import Coins?", "Complete.: Import Successful."), answerAll());

        // Importing the collection file also restored its tab captions and drop-down values; only
        // two imports ran.
        assertEquals("1|Coins|Old coins;", query("SELECT * FROM COLLECTIONTEMPLATES"));
        assertEquals("2|1|Maker;", query("SELECT TABID, COLLECTIONID, TEXT1CAPTION FROM TABTEMPLATE"));
        assertEquals("2|1|1|Silver;", query("SELECT TABID, COMBOID, COLLECTIONID, DDTEXTVALUE FROM COMBO"));
        assertEquals("1|P1|Penny;1|D1|Dime;", query("SELECT COLLECTIONID, TEXT1, TEXT2 FROM TABFIELDVALUES ORDER BY TABFIELDVALUESID"));
        // Penny's new item id is read back rather than assumed to be 10, and its picture is then
        // looked for under that id's folder.
        String penny = query("SELECT ITEMID FROM TABFIELDVALUES WHERE TEXT2 = 'Penny'").replace(";", "");
        assertEquals("penny.jpg|camera;", query("SELECT PATH, TEXT1 FROM PICTURES WHERE ITEMID = " + penny));
        assertEquals(3, new File(files, "Pictures/" + penny + "/penny.jpg").length());
    }
    @Test
    public void aFileThatIsNotACollectionTemplateIsQuestioned() throws Exception {
        File stamps = new File(files, "Exports/Stamps.csv");
        // The file has the collection columns, but its name does not end in _Collection, so the
        // import asks about it first.
        Files.write(stamps.toPath(), "COLLECTIONID,COLLECTIONNAME,COLLECTIONDESCRIPTION\n2,Stamps,".getBytes(StandardCharsets.UTF_8));
        mainPage._processor._importdatafromcsv("COLLECTIONTEMPLATES", showExportImport(false), stamps.getPath());
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Did you mean to select Stamps_Collection.csv?", shadowOf(dialog).getMessage().toString());
        // The neutral answer closes the question without importing: no dialog shows afterwards and
        // the table still holds only Coins.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1|Coins;", query("SELECT COLLECTIONID, COLLECTIONNAME FROM COLLECTIONTEMPLATES"));
    }
    @Test
    public void exportTheDatabaseAndPicturesToATransferFolderAndImportThem() throws Exception {
        showExportImport(true);
        click(activity, "button_data_transfer");
        // The transfer is written into a CP_Data_Transfer folder inside the picked one.
        File out = new File(pick("Documents/Backup"), "CP_Data_Transfer");
        assertEquals("Data Exported: Database and pictures exported to Backup to Export Dir > CP_Data_Transfer.", answer());
        // The copied database has the same length as the live file.
        assertEquals(new File(files, "nmcswDB.sqlite").length(), new File(out, "nmcswDB.sqlite").length());
        assertEquals(3, new File(out, "Pictures/10/penny.jpg").length());

        // The collections and Penny's picture are removed so the import has to bring both back.
        try (SQLiteDatabase d = openDatabase()) {
            d.execSQL("DELETE FROM COLLECTIONTEMPLATES");
        }
        new File(files, "Pictures/10/penny.jpg").delete();
        showExportImport(false);
        click(activity, "button_data_transfer");
        pick("Documents/Backup/CP_Data_Transfer");
        assertEquals("Shut down now: Load DB Complete.  Please Restart. ", answer());
        assertEquals("1|Coins;", query("SELECT COLLECTIONID, COLLECTIONNAME FROM COLLECTIONTEMPLATES"));
        assertEquals(3, new File(files, "Pictures/10/penny.jpg").length());
    }

    @Test
    public void importFromAFolderThatIsNotATransferFolderAsksForOne() throws Exception {
        showExportImport(false);
        click(activity, "button_data_transfer");
        pick("Documents/Backup");
        // Picking the parent of CP_Data_Transfer is refused, and exactly one dialog shows.
        assertEquals(java.util.Arrays.asList("Invalid folder selected.: Please select CP_Data_Transfer folder."), answerAll());
    }
    @Test
    public void aTransferFolderGivenAsAPathRestoresTheDatabaseAndPictures() throws Exception {
        File transfer = new File(Environment.getExternalStorageDirectory(), "Documents/Old/CP_Data_Transfer");
        new File(transfer, "Pictures/12").mkdirs();
        Files.write(new File(transfer, "Pictures/12/medal.jpg").toPath(), new byte[] {4, 5});
        Files.copy(new File(files, "nmcswDB.sqlite").toPath(), new File(transfer, "nmcswDB.sqlite").toPath());
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(transfer, "nmcswDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            d.execSQL("UPDATE COLLECTIONTEMPLATES SET COLLECTIONNAME = 'Medals'");
        }
        // Takes a plain file path instead of a tree URI. Answering its shut-down dialog finishes
        // the activity.
        mainPage._processor.copyFromTransferFolder(transfer.getPath());
        idle();
        assertEquals("Shut down now: Load DB Complete.  Please Restart. ", answer());
        assertTrue(activity.isFinishing());
        // The restart reads the copied database, in which the collection was renamed Medals.
        startApp();
        assertEquals("Medals", mainPage._processor._getcollectionname(1));
        assertEquals(2, new File(files, "Pictures/12/medal.jpg").length());
    }
    @Test
    public void shareAReportAsHtml() throws Exception {
        processcp processor = mainPage._processor;
        // A caption query, a value query and its WHERE and ORDER BY parts build
        // files/shared/dynamicReport.html, which is sent with ACTION_SEND. Ordering by TEXT2 puts
        // Dime before Penny.
        processor._sharereportashtml(null, "SELECT DISTINCT TEXT1CAPTION FROM TABTEMPLATE", "SELECT TEXT2 FROM TABFIELDVALUES",
                "WHERE COLLECTIONID = 1", "ORDER BY TEXT2", "Coins", 1);
        String html = read(new File(files, "shared/dynamicReport.html"));
        assertTrue(html, html.contains("Maker") && html.contains("Dime") && html.indexOf("Dime") < html.indexOf("Penny"));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(Uri.parse("content://net.caltavel.caltaVelCP.provider/shared/dynamicReport.html"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        try (SQLiteDatabase d = openDatabase()) {
            d.execSQL("INSERT INTO TABFIELDVALUES (TABID, COLLECTIONID, ITEMID, TEXT1) VALUES (2, 1, 10, 'Royal Mint')");
        }
        // The page report for collection 1, item 10, tab 2 shows the Maker caption with the value
        // just inserted. It starts a VIEW intent on the file first and then a SEND.
        processor._sharepagereport(null, 1, 10, 2, "Penny");
        html = read(new File(files, "shared/dynamicReport.html"));
        assertTrue(html, html.contains("Penny") && html.contains("Maker") && html.contains("Royal Mint"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("content://net.caltavel.caltaVelCP.provider/shared/dynamicReport.html"), browser.getData());
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }
    @Test
    public void theReportsPageOpensAndOpenSaysTheFeatureIsNotAvailable() throws Exception {
        click(activity, "button_reports");
        reportspage page = (reportspage) b4xpages._getpage(null, "Reports");
        assertEquals("Reports", activity.getTitle().toString());
        // The report page's note says that collection and item drop-down values do not apply.
        assertEquals("Collection and Item drop down values do not apply to this report.", page._labelnote.getText());
        click(activity, "button_open_report");
        assertEquals("Not Available: Feature not available in mobil apps.", answer());
    }
}
