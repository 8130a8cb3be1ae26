package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Sits between the caller and dataaccesscp. Each query method refills the shared queryArgs list,
 * and most turn null results into empty strings. Because queryArgs is a single shared instance,
 * calls must not interleave.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public dataaccesscp dataAccess = null;
    /**
     * Argument list reused by every query method. Element 0 is the query taken from dataAccess,
     * and later elements are its parameters in positional order. It is cleared at the start of
     * each call, so its contents are valid only until the next call.
     */
    public List queryArgs = null;


    //find index in combobox of the item selected
    public String indexOfComboItem (b4xcombobox b4xcombobox1, String selectItem) throws
            Exception{

        // Returns the index as a String, not a number. A missing item and an item at position 0
        // both give "0", so callers cannot tell them apart. selectItem must not be null, since
        // equals is called on it.
        int index;

        // An empty combobox gives last = -1, so the loop is skipped and "0" is returned.
        int last = (int)(b4xcombobox1._getsize()-1);

        for(index=0;index<=last;index++){

            if(selectItem.equals(b4xcombobox1._getitem(index))){

                return(BA.NumberToString(index));//return index where select item is found
            }
        }
        return(BA.NumberToString(0));//otherwise return zero
    }

    //get list of all the collections in the collection database table
    public List getCollectionList() throws Exception{
        // Never returns null. Data is initialized before the query, so a failure yields an empty
        // list.
        List Data = new List();
        Data.Initialize();//return empty list if anything goes wrong

        // Clearing first is required because queryArgs still holds the previous call's arguments.
        // Leftover elements would be passed on as extra parameters.
        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_collections);

        try {
            SQL.ResultSetWrapper rs= new SQL.ResultSetWrapper();

            rs = dataAccess._db_get_data(queryArgs);

            Data = resultSetToList(rs);//get data as a list

        }catch(Exception e){

            // The exception must be stored before LastException(ba) is read, otherwise the log
            // would show the message of an earlier exception.
            ba.setLastException(e);
            Common.LogImpl("13801104","Error in getCollectionList = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        return(Data);

    }

    //convert collection id to collection name
    public String getCollectionName(int collectionId) throws Exception{

        String collectionName = dataAccess._db_get_collection_name_from_id(collectionId);
        // A missing collection gives "" rather than null, so callers can concatenate or compare
        // the result without a null check.
        if(collectionName==null){collectionName="";}
        return(collectionName);
    }

    //get list of names of the collections with html metatags
    public String getCollectionNamesHtml(int collectionId,int pageIndex) throws Exception{
        // Errors and null results both become an empty string, so an empty page and a failed query
        // look the same to the caller.
        String html = "";

        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_collection_names_list);

        // Parameters are positional: collection id, a fixed 0, then the page index. Inserting or
        // reordering an Add shifts every later parameter.
        queryArgs.Add(collectionId);//set value for collection id to fetch info for
        queryArgs.Add(0);

        queryArgs.Add(pageIndex);//get page index to set from
        try {

            html = dataAccess._db_get_data_html(queryArgs);

        }catch(Exception e){

            ba.setLastException(e);
            Common.LogImpl("110027024","Error  in SelectComboBoxIndex = ["+Common.LastException(ba).getMessage()+"]",0);
            html="";
        }
        if(html==null){html="";}
        return(html);

    }

    //get html page for current selected collection
    public String getSelectedCollectionHtml() throws Exception{
        // There is no try block here, so exceptions from dataAccess reach the caller. Only a null
        // result is mapped to "".
        String html = dataAccess._getselectedcollectionhtml();
        if(html==null){html="";}
        return(html);
    }

    //get report title, empty string if none
    public String getReportTitle() throws Exception{

        String html = dataAccess._getreporttitle();
        if(html == null){html = "";}
        return(html);
    }

    //get html page containing report for particular collection
    public String getPageReportHtml(int pageIndex,int pageLength,int collectionId,String searchPhrase) throws Exception{

        // Any exception from the report query is logged and turned into "", so the caller always
        // gets a non-null string.
        String html = "";
        try {


            html = dataAccess._db_get_data_page_report_html(pageIndex,pageLength,collectionId,searchPhrase);

        }catch(Exception e){

            ba.setLastException(e);
            Common.LogImpl("19830409","Error  in getPageReportAsHTML = ["+Common.LastException(ba).getMessage()+"]",0);
            html="";
        }
        if(html==null){html="";}
        return(html);

    }

    //get html of a report filtered by up to two conditions
    public String getDynamicReportHtml(String filterId,String operator1,String value1,
                                       String operator2,String value2,
                                       int collectionId) throws Exception{

        // Unlike getPageReportHtml, exceptions are not caught here and reach the caller. Only a
        // null result becomes "".
        String html = dataAccess._db_get_dynamic_report_html(filterId,operator1,value1,operator2,value2,collectionId);

        if(html==null){html="";}

        return(html);

    }

    //fetch text, note, date and decimal fields from tab field value table rows
    public List getTabFieldValuesList(int collectionId, int itemId, int tabId) throws Exception{
        // Stays null if the data query throws, so this method can return null where
        // getCollectionList returns an empty list. Callers must handle both null and an empty
        // list.
        List Data = null;

        queryArgs.Clear();
        queryArgs.Add(dataAccess._get_tab_multi_values);
        queryArgs.Add(collectionId);
        queryArgs.Add(itemId);
        queryArgs.Add(tabId);

        try {
            SQL.ResultSetWrapper rs= new SQL.ResultSetWrapper() ;

            int tabFieldValuesId;

            String text1 ="";
            String text2 ="";
            String text3 ="";
            String text4 ="";
            String text5 ="";
            String text6 ="";
            String text7 ="";
            String text8 ="";
            String text9 ="";
            String text10 ="";
            String text11 ="";
            String text12 ="";
            String text13 ="";
            String text14 ="";
            String text15 ="";
            String text16 ="";
            String text17 ="";
            String text18 ="";
            String text19 ="";
            String text20 ="";
            String text21 ="";
            String text22 ="";
            String text23 ="";
            String text24 ="";
            String text25 ="";
            String text26 ="";
            String text27 ="";
            String text28 ="";
            String text29 ="";
            String text30 ="";
            String text31 ="";
            String text32 ="";

            String note1 ="";
            String note2 ="";
            String note3 ="";
            String note4 ="";
            String note5 ="";
            String note6 ="";
            String note7 ="";
            String note8 ="";
            String note9 ="";
            String note10 ="";
            String note11 ="";
            String note12 ="";
            String note13 ="";
            String note14 ="";
            String note15 ="";
            String note16 ="";

            // Dates are kept as the long values read from the row, with no conversion to a date
            // type here.
            long date1;
            long date2;
            long date3;
            long date4;
            long date5;
            long date6;
            long date7;
            long date8;
            long date9;
            long date10;
            long date11;
            long date12;
            long date13;
            long date14;
            long date15;
            long date16;

            double decimal1;
            double decimal2;
            double decimal3;
            double decimal4;
            double decimal5;
            double decimal6;
            double decimal7;
            double decimal8;
            double decimal9;
            double decimal10;
            double decimal11;
            double decimal12;
            double decimal13;
            double decimal14;
            double decimal15;
            double decimal16;

            // Data is created only after this query returns, which is why a failing query leaves
            // it null.
            rs = dataAccess._db_get_data(queryArgs);
            Data = new List();
            Data.Initialize();
            Map row = new Map();
            while (rs.NextRow()) {

                // The id column is read as an int. It is the only value read from the row that
                // identifies which record the map came from.
                tabFieldValuesId = rs.GetInt("TABFIELDVALUESID");//fetch tab field values id
                //fetch all the text and note values
                text1  = rs.GetString("TEXT1");
                text1  = objectToString(text1);//convert obj to string

                text2  = rs.GetString("TEXT2");
                text2  = objectToString(text2);//convert obj to string

                text3  = rs.GetString("TEXT3");
                text3  = objectToString(text3);//convert obj to string

                text4  = rs.GetString("TEXT4");
                text4  = objectToString(text4 );//convert obj to string

                text5  = rs.GetString("TEXT5");
                text5  = objectToString(text5);//convert obj to string

                text6  = rs.GetString("TEXT6");
                text6  = objectToString(text6);//convert obj to string

                text7  = rs.GetString("TEXT7");
                text7  = objectToString(text7);//convert obj to string

                text8  = rs.GetString("TEXT8");
                text8  = objectToString(text8);//convert obj to string

                text9  = rs.GetString("TEXT9");
                text9  = objectToString(text9);//convert obj to string

                text10 = rs.GetString("TEXT10");
                text10 = objectToString(text10 );//convert obj to string

                text11 = rs.GetString("TEXT11");
                text11 = objectToString(text11);//convert obj to string

                text12 = rs.GetString("TEXT12");
                text12 = objectToString(text12);//convert obj to string

                text13 = rs.GetString("TEXT13");
                text13 = objectToString(text13);//convert obj to string

                text14 = rs.GetString("TEXT14");
                text14 = objectToString(text14 );//convert obj to string

                text15 = rs.GetString("TEXT15");
                text15 = objectToString(text15);//convert obj to string

                text16 = rs.GetString("TEXT16");
                text16 = objectToString(text16);//convert obj to string

                text17  = rs.GetString("TEXT17");
                text17  = objectToString(text17);//convert obj to string

                text18  = rs.GetString("TEXT18");
                text18  = objectToString(text18);//convert obj to string

                text19  = rs.GetString("TEXT19");
                text19  = objectToString(text19 );//convert obj to string

                text20 = rs.GetString("TEXT20");
                text20 = objectToString(text20);//convert obj to string

                text21 = rs.GetString("TEXT21");
                text21 = objectToString(text21);//convert obj to string

                text22 = rs.GetString("TEXT22");
                text22 = objectToString(text22);//convert obj to string

                text23 = rs.GetString("TEXT23");
                text23 = objectToString(text23 );//convert obj to string

                text24 = rs.GetString("TEXT24");
                text24 = objectToString(text24);//convert obj to string

                text25  = rs.GetString("TEXT25");
                text25  = objectToString(text25);//convert obj to string

                text26  = rs.GetString("TEXT26");
                text26  = objectToString(text26);//convert obj to string

                text27  = rs.GetString("TEXT27");
                text27  = objectToString(text27 );//convert obj to string

                text28 = rs.GetString("TEXT28");
                text28 = objectToString(text28);//convert obj to string

                text29 = rs.GetString("TEXT29");
                text29 = objectToString(text29);//convert obj to string

                text30 = rs.GetString("TEXT30");
                text30 = objectToString(text30);//convert obj to string

                text31 = rs.GetString("TEXT31");
                text31 = objectToString(text31 );//convert obj to string

                text32 = rs.GetString("TEXT32");
                text32 = objectToString(text32);//convert obj to string

                note1 = rs.GetString("NOTE1");
                note1 = objectToString(note1);//convert obj to string

                note2 = rs.GetString("NOTE2");
                note2 = objectToString(note2);//convert obj to string

                note3 = rs.GetString("NOTE3");
                note3 = objectToString(note3);//convert obj to string

                note4 = rs.GetString("NOTE4");
                note4 = objectToString(note4);//convert obj to string

                note5 = rs.GetString("NOTE5");
                note5 = objectToString(note5);//convert obj to string

                note6  = rs.GetString("NOTE6");
                note6  = objectToString(note6);//convert obj to string

                note7 = rs.GetString("NOTE7");
                note7 = objectToString(note7);//convert obj to string

                note8 = rs.GetString("NOTE8");
                note8 = objectToString(note8);//convert obj to string


                note9 = rs.GetString("NOTE9");
                note9 = objectToString(note9);//convert obj to string

                note10 = rs.GetString("NOTE10");
                note10 = objectToString(note10);//convert obj to string

                note11 = rs.GetString("NOTE11");
                note11 = objectToString(note11);//convert obj to string

                note12 = rs.GetString("NOTE12");
                note12 = objectToString(note12);//convert obj to string

                note13  = rs.GetString("NOTE13");
                note13  = objectToString(note13);//convert obj to string

                note14  = rs.GetString("NOTE14");
                note14  = objectToString(note14);//convert obj to string

                note15 = rs.GetString("NOTE15");
                note15 = objectToString(note15);//convert obj to string

                note16 = rs.GetString("NOTE16");
                note16 = objectToString(note16);//convert obj to string

                //collect dates for item

                date1  = rs.GetLong("DATE1");
                date1 = objectToLong(date1);

                date2  = rs.GetLong("DATE2");
                date2 = objectToLong(date2);

                date3  = rs.GetLong("DATE3");
                date3 = objectToLong(date3);


                date4  = rs.GetLong("DATE4");
                date4  = objectToLong(date4);

                date5  = rs.GetLong("DATE5");
                date5 = objectToLong(date5);

                date6  = rs.GetLong("DATE6");
                date6 = objectToLong(date6);

                date7  = rs.GetLong("DATE7");
                date7 = objectToLong(date7);


                date8  = rs.GetLong("DATE8");
                date8  = objectToLong(date8);

                date9  = rs.GetLong("DATE9");
                date9 = objectToLong(date9);

                date10  = rs.GetLong("DATE10");
                date10 = objectToLong(date10);

                date11  = rs.GetLong("DATE11");
                date11 = objectToLong(date11);


                date12  = rs.GetLong("DATE12");
                date12  = objectToLong(date12);

                date13  = rs.GetLong("DATE13");
                date13 = objectToLong(date13);

                date14 = rs.GetLong("DATE14");
                date14 = objectToLong(date14);

                date15 = rs.GetLong("DATE15");
                date15 = objectToLong(date15);

                date16 = rs.GetLong("DATE16");
                date16 = objectToLong(date16);

                //collect decimals for item
                decimal1  = rs.GetDouble("DECIMAL1");
                decimal1 = objectToDouble(decimal1);//convert obj to double

                decimal2  = rs.GetDouble("DECIMAL2");
                decimal2 = objectToDouble(decimal2);//convert obj to double

                decimal3  = rs.GetDouble("DECIMAL3");
                decimal3 = objectToDouble(decimal3);//convert obj to double


                decimal4  = rs.GetDouble("DECIMAL4");
                decimal4  = objectToDouble(decimal4);//convert obj to double

                decimal5  = rs.GetDouble("DECIMAL5");
                decimal5 = objectToDouble(decimal5);//convert obj to double

                decimal6  = rs.GetDouble("DECIMAL6");
                decimal6 = objectToDouble(decimal6);//convert obj to double

                decimal7  = rs.GetDouble("DECIMAL7");
                decimal7 = objectToDouble(decimal7);//convert obj to double

                decimal8  = rs.GetDouble("DECIMAL8");
                decimal8  = objectToDouble(decimal8);//convert obj to double

                decimal9  = rs.GetDouble("DECIMAL9");
                decimal9 = objectToDouble(decimal9);//convert obj to double

                decimal10  = rs.GetDouble("DECIMAL10");
                decimal10 = objectToDouble(decimal10);//convert obj to double

                decimal11  = rs.GetDouble("DECIMAL11");
                decimal11 = objectToDouble(decimal11);//convert obj to double


                decimal12  = rs.GetDouble("DECIMAL12");
                decimal12  = objectToDouble(decimal12);//convert obj to double

                decimal13  = rs.GetDouble("DECIMAL13");
                decimal13 = objectToDouble(decimal13);//convert obj to double

                decimal14 = rs.GetDouble("DECIMAL14");
                decimal14 = objectToDouble(decimal14);//convert obj to double

                decimal15 = rs.GetDouble("DECIMAL15");
                decimal15 = objectToDouble(decimal15);//convert obj to double

                decimal16 = rs.GetDouble("DECIMAL16");
                decimal16 = objectToDouble(decimal16);//convert obj to double

                // A fresh Map is needed for each row. Reusing one instance would leave every list
                // entry pointing at the same map, holding only the last row's values.
                row = new Map();
                row.Initialize();

                // collectionId and itemId come from the arguments, not the result set, so every
                // row carries the same two values. Only tabFieldValuesId and the field values
                // differ from row to row.
                row.Put("collectionId",collectionId);

                row.Put("itemId", itemId);
                row.Put("tabFieldValuesId", tabFieldValuesId);
                //text items stored in tab field value table record
                row.Put("TEXT1",text1);
                row.Put("TEXT2",text2);
                row.Put("TEXT3",text3);
                row.Put("TEXT4",text4);
                row.Put("TEXT5",text5);
                row.Put("TEXT6",text6);
                row.Put("TEXT7",text7);
                row.Put("TEXT8",text8);
                row.Put("TEXT9",text9);
                row.Put("TEXT10",text10);
                row.Put("TEXT11",text11);
                row.Put("TEXT12",text12);
                row.Put("TEXT13",text13);
                row.Put("TEXT14",text14);
                row.Put("TEXT15",text15);
                row.Put("TEXT16",text16);
                row.Put("TEXT17",text17);
                row.Put("TEXT18",text18);
                row.Put("TEXT19",text19);
                row.Put("TEXT20",text20);
                row.Put("TEXT21",text21);
                row.Put("TEXT22",text22);
                row.Put("TEXT23",text23);
                row.Put("TEXT24",text24);
                row.Put("TEXT25",text25);
                row.Put("TEXT26",text26);
                row.Put("TEXT27",text27);
                row.Put("TEXT28",text28);
                row.Put("TEXT29",text29);
                row.Put("TEXT30",text30);
                row.Put("TEXT31",text31);
                row.Put("TEXT32",text32);
                //note fields stored in tab field value table record
                row.Put("NOTE1",note1);
                row.Put("NOTE2",note2);
                row.Put("NOTE3",note3);
                row.Put("NOTE4",note4);
                row.Put("NOTE5",note5);
                row.Put("NOTE6",note6);
                row.Put("NOTE7",note7);
                row.Put("NOTE8",note8);
                row.Put("NOTE9",note9);
                row.Put("NOTE10",note10);
                row.Put("NOTE11",note11);
                row.Put("NOTE12",note12);
                row.Put("NOTE13",note13);
                row.Put("NOTE14",note14);
                row.Put("NOTE15",note15);
                row.Put("NOTE16",note16);

                //date fields stored in tab field value table record
                row.Put("DATE1",date1);
                row.Put("DATE2",date2);
                row.Put("DATE3",date3);
                row.Put("DATE4",date4);
                row.Put("DATE5",date5);
                row.Put("DATE6",date6);
                row.Put("DATE7",date7);
                row.Put("DATE8",date8);
                row.Put("DATE9",date9);
                row.Put("DATE10",date10);
                row.Put("DATE11",date11);
                row.Put("DATE12",date12);
                row.Put("DATE13",date13);
                row.Put("DATE14",date14);
                row.Put("DATE15",date15);
                row.Put("DATE16",date16);
                //decimal fields stored in tab field value table record
                row.Put("DECIMAL1",decimal1);
                row.Put("DECIMAL2",decimal2);
                row.Put("DECIMAL3",decimal3);
                row.Put("DECIMAL4",decimal4);
                row.Put("DECIMAL5",decimal5);
                row.Put("DECIMAL6",decimal6);
                row.Put("DECIMAL7",decimal7);
                row.Put("DECIMAL8",decimal8);
                row.Put("DECIMAL9",decimal9);
                row.Put("DECIMAL10",decimal10);
                row.Put("DECIMAL11",decimal11);
                row.Put("DECIMAL12",decimal12);
                row.Put("DECIMAL13",decimal13);
                row.Put("DECIMAL14",decimal14);
                row.Put("DECIMAL15",decimal15);
                row.Put("DECIMAL16",decimal16);

                Data.Add(row);//collect the row of data to this point and add it to the list
            }
            // Closing happens only after every row has been read. An exception inside the loop
            // jumps straight to the catch block.
            rs.Close();
        } catch(Exception e){

            ba.setLastException(e);
            Common.LogImpl("16946954","Error in getEventsList = ["+Common.LastException(ba).getMessage()+"]",0);
        }
        // If an exception is thrown inside the loop, the rows added so far are returned as a
        // partial list.
        return(Data);
    }

    //convert array into a list
    public List stringArrayToList(String[] array1) throws Exception{
        // The returned list is always initialized, so an empty array gives an empty list rather
        // than null.
        List list1 = new List();
        list1.Initialize();

        // A null array throws NullPointerException when length is read. An empty array gives last
        // = -1, so nothing is added. Elements are added in array order, nulls included.
        int last = (int)(array1.length-1);
        for(int index = 0;index <=last;index++){
            String s = array1[index];
            list1.Add(s);//add the data to the list
        }
        return(list1);
    }


}
