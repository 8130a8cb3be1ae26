package net.caltavel.caltaVelCP;

import static org.junit.Assert.*;

import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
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
}
