package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

/**
 * Report sharing, tab value import, null-tolerant conversions and combo box selection for the data
 * collection screens.
 */
public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public processcommon _processcommon = null;
    public dataaccesscp _dataaccess = null;
    public String _holdidtext = "";
    public fileprovider _provider = null;

    // Writes the page report to the shared folder, offers it to other apps and opens it in the browser.
    public String _sharepagereport(B4XViewWrapper view, int headerId, int pageId, int tabId, String filter)
            throws Exception {
        String html = _getpagereporthtml(headerId, pageId, tabId, filter);
        // Every share method writes to this same file name, so each report replaces the one shared
        // before it.
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        // The share chooser opens before the browser, and both read the same file written above.
        Common.StartActivity(ba, intent.getObject());
        new Phone.PhoneIntents();
        String path = File.Combine(_provider._sharedfolder, "dynamicReport.html");
        String url = BA.ObjectToString(_provider._getfileuri(path));
        Common.LogImpl("112910638", "report url = [" + url + "]", 0);
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(url));
        return "";
    }

    // Writes the report to the shared folder, offers it to other apps and opens it in the browser.
    public String _sharereport(B4XViewWrapper view, int headerId, String section, String caption, String filter)
            throws Exception {
        String html = _getreporthtml(headerId, section, caption, filter);
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        Common.StartActivity(ba, intent.getObject());
        new Phone.PhoneIntents();
        String path = File.Combine(_provider._sharedfolder, "dynamicReport.html");
        String url = BA.ObjectToString(_provider._getfileuri(path));
        Common.LogImpl("112845096", "report url = [" + url + "]", 0);
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(url));
        return "";
    }

    // Writes the item report to the shared folder, offers it to other apps and opens it in the browser.
    public String _shareitemreport(B4XViewWrapper view, int headerId, int pageId, int tabId, String filter)
            throws Exception {
        String html = _getitemreporthtml(headerId, pageId, tabId, filter);
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        Common.StartActivity(ba, intent.getObject());
        new Phone.PhoneIntents();
        String path = File.Combine(_provider._sharedfolder, "dynamicReport.html");
        String url = BA.ObjectToString(_provider._getfileuri(path));
        Common.LogImpl("112714031", "report url = [" + url + "]", 0);
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser(url));
        return "";
    }

    // Writes the tab report to the shared folder and offers it to other apps.
    public String _sharetabreport(B4XViewWrapper view, int headerId, int pageId, int tabId, String filter)
            throws Exception {
        // This method only offers the file through share intents and never opens it in the
        // browser.
        String html = _gettabreporthtml(headerId, pageId, tabId, filter);
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.SEND", "");
        intent.SetType("text/html");
        intent.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(1);
        Common.StartActivity(ba, intent.getObject());
        File.WriteString(_provider._sharedfolder, "dynamicReport.html", html);
        IntentWrapper intent2 = new IntentWrapper();
        intent2.Initialize("android.intent.action.SEND", "");
        intent2.SetType("text/html");
        intent2.PutExtra("android.intent.extra.STREAM", _provider._getfileuri("dynamicReport.html"));
        intent2.setFlags(1);
        Common.StartActivity(ba, intent2.getObject());
        return "";
    }

    // Stores the imported values, starting at startIndex, according to the page type and each field's type.
    public String _importtabvalues(String pageType, int templateId, int tabTemplateId, int headerId, int tabId,
            int detailId, int startIndex, List fields, String[] values) throws Exception {
        // The fields list must hold an entry at every index that values has, from startIndex on;
        // an empty values array or a startIndex past the end returns at once.
        int last = values.length - 1;
        while (true) {
            // The caption is reset on every pass, so an empty imported value clears the tab
            // caption rather than keeping the previous field's caption.
            String caption = "";
            if (startIndex > last) {
                return "";
            }
            String field = BA.ObjectToString(fields.Get(startIndex));
            String value = values[startIndex];
            if (pageType.equals("TABTEMPLATE")) {
                String converted = _processcommon._convertimportvalue(value);
                if (converted.length() != 0) {
                    caption = converted;
                }
                _updatetabcaption(headerId, detailId, field, caption);
            } else if (pageType.equals("COMBO")) {
                String converted = _processcommon._convertimportvalue(value);
                _updateddl_value(headerId, -999, detailId, tabTemplateId, templateId, field,
                        converted.length() == 0 ? "" : converted);
            } else if (!field.startsWith("TEXT") && !field.startsWith("NOTE")) {
                if (field.startsWith("DECIMAL")) {
                    // An empty decimal value is stored as 0; a non-numeric one makes
                    // Double.parseDouble throw and stops the import at that field.
                    if (value.length() == 0) {
                        value = BA.NumberToString(0);
                    }
                    _importtabvalue_double(templateId, headerId, tabId, detailId, field, Double.parseDouble(value));
                } else if (field.startsWith("DATE")) {
                    if (value.length() == 0) {
                        value = BA.NumberToString(0);
                    }
                    // Date values are parsed as doubles and then truncated, so "1699999999999.7"
                    // is stored as 1699999999999.
                    _importtabvalue_date(templateId, headerId, tabId, detailId, field,
                            (long) Double.parseDouble(value));
                }
            } else {
                String converted = _processcommon._convertimportvalue(value);
                _importtabvalue_string(templateId, headerId, tabId, detailId, field,
                        converted.length() == 0 ? "" : converted);
            }
            startIndex++;
        }
    }

    public String _storedataaccessvalue(String key, String value) throws Exception {
        _dataaccess._storevalue(key, value);
        return "";
    }

    /**
     * The conversion helpers below turn null into 0 or an empty string instead of failing, so
     * callers can pass nullable values straight through.
     */
    public double _objecttodouble(Object obj) throws Exception {
        if (obj == null) {
            return 0.0;
        }
        return BA.ObjectToNumber(obj);
    }

    public int _objecttoint(Object obj) throws Exception {
        if (obj == null) {
            return 0;
        }
        // Casting to int drops the fraction, so 3.9 becomes 3.
        return (int) BA.ObjectToNumber(obj);
    }

    public long _objecttolong(Object obj) throws Exception {
        if (obj == null) {
            return 0L;
        }
        return BA.ObjectToLongNumber(obj);
    }

    public String _objecttostring(Object obj) throws Exception {
        if (obj == null) {
            return "";
        }
        return BA.ObjectToString(obj);
    }

    public int _selectcomboboxindex(int headerId, int tabId, b4xcombobox combo, int fieldId, String value)
            throws Exception {
        // Returns the item's index, or -1 if the value is still missing after the reload or if
        // adding it failed.
        int index = combo._indexof(value);
        if (index == -1) {
            // Value not listed yet: add it, reload the items and look it up again
            try {
                _adddropdownvalue(headerId, tabId, fieldId, value);
                combo._setitems(_gettabdropdownvalues(headerId, tabId, fieldId));
                index = combo._indexof(value);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("16160411",
                        "Error  in SelectComboBoxIndex = [" + Common.LastException(ba).getMessage() + "]", 0);
            }
        }
        return index;
    }

    public String _set_holdidtextvalue(String value) throws Exception {
        _holdidtext = value;
        return "";
    }
}
