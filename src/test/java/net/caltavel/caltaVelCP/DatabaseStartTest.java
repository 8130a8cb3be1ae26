package net.caltavel.caltaVelCP;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseStartTest {
    private static dataaccesscp start() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        return ((b4xmainpage) b4xpages._getpage(m.activityBA, "MainPage")).dataAccess;
    }

    private static List collection(String name) {
        List details = new List();
        details.Initialize();
        details.Add(name);
        details.Add("");
        return details;
    }

    // The first start installs the default database into the internal folder and opens it; a second
    // start backs it up as nmcswDB_<ticks>.sqlite and keeps the data.
    @Test
    public void firstStartInstallsTheDatabaseASecondBacksItUp() throws Exception {
        dataaccesscp first = start();
        File dir = new File(anywheresoftware.b4a.objects.streams.File.getDirInternal());
        assertTrue(new File(dir, "nmcswDB.sqlite").isFile());
        first._db_insert_collection_sql(collection("Coins"));
        first._sql.Close(); // the first run ends
        dataaccesscp second = start();
        String[] backups = dir.list((d, n) -> n.matches("nmcswDB_\\d+\\.sqlite"));
        assertEquals(1, backups.length);
        assertEquals("Coins", second._db_get_collection_name_from_id(1));
    }

    // The first collection of the empty default database gets the id its row is stored under.
    @Test
    public void firstCollectionIdIsTheStoredOne() throws Exception {
        dataaccesscp db = start();
        int id = db._db_insert_collection_sql(collection("Stamps"));
        assertEquals(db._db_get_collection_id_from_name("Stamps"), id);
        assertEquals(1, db._getnextitemid());
        assertEquals(1, db._getnexttabfieldvaluesid());
    }

    // A version 0.4 database goes through each later step on the start: the labels get Related at 6,
    // the older tab 6/7 rows move to 7/8, and the Date and Amount captions go on the Rec and Disp tabs.
    @Test
    public void startUpgradesAnOlderDatabaseStepByStep() throws Exception {
        try (SQLiteDatabase d = AppDriver.installDatabase()) {
            d.execSQL("UPDATE SYSTEM SET TEXT5 = ?, TEXT16 = ?, TEXT17 = ?, TEXT18 = ?, TEXT19 = ?, TEXT20 = ?", new Object[] {"0.4", "", "", "", "", ""});
            d.execSQL("INSERT INTO COLLECTIONTEMPLATES (COLLECTIONID, COLLECTIONNAME, COLLECTIONDESCRIPTION) VALUES (1, 'Cars', '')");
            d.execSQL("INSERT INTO TABFIELDVALUES (TABID, COLLECTIONID, ITEMID, TEXT2) VALUES (6, 1, 1, 'Oil change'), (7, 1, 1, 'Car show')");
        }
        AppDriver.startApp();
        assertEquals("2.0.1", AppDriver.value("SELECT TEXT5 FROM SYSTEM"));
        assertEquals("Home,ID,Desc,Pics,Rec,Disp,Related,Maint,Events,Data,Links", AppDriver.value("SELECT TEXT10||','||TEXT11||','||TEXT12||','||TEXT13||','||TEXT14||','||TEXT15||','||TEXT16||','||TEXT17||','||TEXT18||','||TEXT19||','||TEXT20 FROM SYSTEM"));
        assertEquals("Oil change", AppDriver.value("SELECT TEXT2 FROM TABFIELDVALUES WHERE COLLECTIONID = 1 AND ITEMID = 1 AND TABID = 7"));
        assertEquals("Car show", AppDriver.value("SELECT TEXT2 FROM TABFIELDVALUES WHERE COLLECTIONID = 1 AND ITEMID = 1 AND TABID = 8"));
        assertEquals("4,5", AppDriver.value("SELECT group_concat(TABID) FROM (SELECT TABID FROM TABTEMPLATE"
                + " WHERE COLLECTIONID = 1 AND DATE1CAPTION = 'Date' AND DECIMAL1CAPTION = 'Amount' ORDER BY TABID)"));
    }

    // The older external folders are copied in on the first start only: a later start keeps a picture changed since.
    @Test
    public void olderExternalFilesAreCopiedInOnTheFirstStartOnly() throws Exception {
        File old = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures/coin.jpg");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "old".getBytes());
        start();
        File copy = new File(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "Pictures/coin.jpg");
        assertEquals("old", new String(Files.readAllBytes(copy.toPath())));
        Files.write(copy.toPath(), "rotated".getBytes());
        start();
        assertEquals("rotated", new String(Files.readAllBytes(copy.toPath())));
    }
}
