package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Converts query result sets into B4A Lists. Each method reads its cursor to the end and then
 * closes it, so a cursor passed in cannot be read again afterwards. An empty result set gives an
 * initialized, empty list, never null.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Builds one itemlistitem per row from the ITEMID and item columns.
     */
    public List getItemlist(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            int itemid = rs.GetInt("ITEMID");
            // A null column becomes "", so records never hold a null name.
            String name = rs.GetString("item"); if (name == null) name="";

            itemlistitem record = new itemlistitem();

            // The record is initialized with this class's ba before any setter runs.
            record._initialize(ba);
            record.setItemId(itemid);
            record.setItemName(name);

            ls.Add(record);
        }

        rs.Close();

        return ls;
    }

    /**
     * Builds one itemlink per row. TABFIELDVALUESID becomes the link id.
     */
    public List getItemlinklist(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            int itemid = rs.GetInt("ITEMID");
            int linkid = rs.GetInt("TABFIELDVALUESID");
            // Null text columns become "", so link records always carry non-null strings.
            String linkurl = rs.GetString("TEXT1"); if (linkurl == null) linkurl="";
            String linktxt = rs.GetString("TEXT2"); if (linktxt == null) linktxt="";
            linktxt = linktxt.replace("", "");

            itemlink record = new itemlink();

            record._initialize(ba);
            record.setLinkId(linkid);
            record.setItemId(itemid);
            record.setLinkUrl(linkurl);
            record.setLinkText(linktxt);

            ls.Add(record);
        }

        rs.Close();

        return ls;
    }

    /**
     * Always adds exactly 8 entries per row, so entry i belongs to TEXT(i+1)CAPTION. A blank
     * caption becomes the "skipthiscaption" placeholder instead of being dropped, which keeps the
     * later entries in their positions. With two rows the list has 16 entries, and the second row
     * starts at index 8.
     */
    public List getTextCaptions(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            cap = objectToString(rs.GetString("TEXT1CAPTION"));
            // A caption of only spaces counts as blank, so it also gets the placeholder.
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT5CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT6CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT7CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("TEXT8CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    /**
     * Adds 4 entries per row in NOTE1..NOTE4 order, with a placeholder for each blank caption, so
     * positions stay fixed just as in getTextCaptions.
     */
    public List getNoteCaptions(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            cap = objectToString(rs.GetString("NOTE1CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("NOTE2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("NOTE3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("NOTE4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    /**
     * Adds 4 entries per row in DECIMAL1..DECIMAL4 order, with the same placeholder rule.
     */
    public List getDecimalCaptions(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            cap = objectToString(rs.GetString("DECIMAL1CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DECIMAL2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DECIMAL3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DECIMAL4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    /**
     * Adds 4 entries per row in DATE1..DATE4 order, with the same placeholder rule. Use
     * getDateFieldMaps for fields beyond DATE4 or when blank fields should be left out.
     */
    public List getDateCaptions(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            cap = objectToString(rs.GetString("DATE1CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DATE2CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DATE3CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");

            cap = objectToString(rs.GetString("DATE4CAPTION"));
            if(cap.trim().length() > 0)
                ls.Add(cap);
            else
                ls.Add("skipthiscaption");
        }

        rs.Close();

        return ls;
    }

    /**
     * Unlike getDateCaptions, this drops blank captions instead of adding a placeholder, and it
     * covers 16 date fields rather than 4. List positions therefore do not match field numbers, so
     * each map carries its own fieldName. For example, if only DATE2CAPTION and DATE5CAPTION are
     * set, the result holds two maps, with fieldName "DATE2CAPTION" at index 0 and "DATE5CAPTION"
     * at index 1.
     */
    public List getDateFieldMaps(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            String cap;

            cap = objectToString(rs.GetString("DATE1CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                // The raw map is added, not the wrapper, so readers get a plain map with the keys
                // "fieldName" and "caption".
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE1CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE2CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE2CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE3CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE3CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE4CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE4CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE5CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE5CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE6CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE6CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE7CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE7CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE8CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE8CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE9CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE9CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE10CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE10CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE11CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE11CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE12CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE12CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE13CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE13CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE14CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE14CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE15CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE15CAPTION", "caption", cap}).getObject());
            }

            cap = objectToString(rs.GetString("DATE16CAPTION"));
            if(cap.trim().length() > 0) {
                new Map();
                ls.Add(Common.createMap(new Object[] {"fieldName", "DATE16CAPTION", "caption", cap}).getObject());
            }
        }

        rs.Close();

        return ls;
    }

    /**
     * TEXT3 and TEXT4 are read as integers for the related item id and the copy count, so these
     * text columns must hold integer values in rows given to this method. TEXT1 is stored as the
     * item name, not as a URL.
     */
    public List getRelatedItemlist(SQL.ResultSetWrapper rs) throws Exception {
        List ls = new List();

        ls.Initialize();

        while (rs.NextRow()) {
            int itemid = rs.GetInt("ITEMID");
            int relitemid = rs.GetInt("TEXT3");
            int copycount = rs.GetInt("TEXT4");
            int linkid = rs.GetInt("TABFIELDVALUESID");
            String linkurl = rs.GetString("TEXT1"); if (linkurl == null) linkurl="";
            String linktxt = rs.GetString("TEXT2"); if (linktxt == null) linktxt="";
            linktxt = linktxt.replace("", "");

            itemlistrelateditem record = new itemlistrelateditem();

            record._initialize(ba);
            record.setLinkId(linkid);
            record.setItemId(itemid);
            record.setRelatedItemId(relitemid);
            record.setCopyCount(copycount);
            record.setItemName(linkurl);
            record.setLinkText(linktxt);

            ls.Add(record);
        }

        rs.Close();

        return ls;
    }
}
