// Stand-in for the B4X library class B4XTable (not the library's code): only the members the app
// calls. A custom view built from a layout: inside its base it shows a search field, a header row
// with the column titles and one row of cells per data row (numbers through the column's
// b4xformatter). A click on a cell raises CellClicked(ColumnId, RowId) on the owner; row ids
// start at 1, in the order of the data.
package net.caltavel.caltaVelCP;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Every row that matches the search is shown at once in one scrolling list. The library's B4XTable
 * instead shows the rows a page at a time, with back and next controls.
 */
public class b4xtable extends B4AClass.ImplB4AClass {
    public static class _b4xtablecolumn {
        public String Id = "";
        public int ColumnType;
        public b4xformatter Formatter = null;
    }

    /** The search field above the table: its text filters the rows. */
    public static class _searchtextfield {
        public EditText TextField;

        public String _settext(String _text) {
            TextField.setText(_text);
            return "";
        }
    }

    public int _column_type_text = 1;
    public int _column_type_numbers = 2;
    /** Text colour of the cells. */
    public int _textcolor = 0xFF000000;
    public B4XViewWrapper _mbase = null;
    public _searchtextfield _searchfield = null;
    private final ArrayList<_b4xtablecolumn> columns = new ArrayList<>();
    private final ArrayList<Object> rows = new ArrayList<>();
    private Object callback;
    private String eventName;
    private LinearLayout header, body;

    public String _initialize(BA _ba, Object _callback, String _eventname) {
        ba = new BA(_ba, this, null, "net.caltavel.caltaVelCP.b4xtable");
        callback = _callback;
        eventName = _eventname;
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        ViewGroup base = (ViewGroup) _base;
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        Context ctx = base.getContext();
        LinearLayout outer = new LinearLayout(ctx);
        outer.setOrientation(LinearLayout.VERTICAL);
        _searchfield = new _searchtextfield();
        _searchfield.TextField = new EditText(ctx);
        _searchfield.TextField.setSingleLine(true);
        _searchfield.TextField.setHint("Search");
        _searchfield.TextField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        outer.addView(_searchfield.TextField);
        LinearLayout grid = new LinearLayout(ctx);
        grid.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(ctx);
        grid.addView(header);
        body = new LinearLayout(ctx);
        body.setOrientation(LinearLayout.VERTICAL);
        ScrollView rowsView = new ScrollView(ctx);
        rowsView.addView(body);
        grid.addView(rowsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        HorizontalScrollView sideways = new HorizontalScrollView(ctx);
        sideways.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outer.addView(sideways, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        base.addView(outer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public _b4xtablecolumn _addcolumn(String _title, int _type) {
        _b4xtablecolumn c = new _b4xtablecolumn();
        c.Id = _title;
        c.ColumnType = _type;
        columns.add(c);
        return c;
    }

    /** Removes every column and row, before the columns are built again. */
    public String _clear() {
        columns.clear();
        rows.clear();
        refresh();
        return "";
    }

    /** Each row is a list (or array) of cell values, in column order. */
    public String _setdata(List _data) {
        // The rows are stored and drawn before this call returns, and nothing is handed back to
        // wait on. The library's SetData returns a ResumableSub that the caller waits for until
        // the data is loaded.
        rows.clear();
        for (int i = 0; i < _data.getSize(); i++) rows.add(_data.Get(i));
        refresh();
        return "";
    }

    /** Shows the current data. */
    public String _refresh() {
        refresh();
        return "";
    }

    /** Lays the table out again in its base's new size. */
    public String _resize() {
        ((android.view.View) _mbase.getObject()).requestLayout();
        refresh();
        return "";
    }

    private static Object[] cellsOf(Object row) {
        return row instanceof java.util.List ? ((java.util.List<?>) row).toArray() : (Object[]) row;
    }

    private void refresh() {
        if (header == null) return;
        header.removeAllViews();
        body.removeAllViews();
        for (_b4xtablecolumn c : columns) {
            TextView t = cell(c.Id);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            header.addView(t);
        }
        String query = _searchfield.TextField.getText().toString().toLowerCase(Locale.ROOT);
        for (int r = 0; r < rows.size(); r++) {
            Object[] values = cellsOf(rows.get(r));
            if (!matches(values, query)) continue;
            LinearLayout line = new LinearLayout(body.getContext());
            for (int i = 0; i < columns.size(); i++) {
                line.addView(valueCell(columns.get(i), i < values.length ? values[i] : "", r + 1L));
            }
            body.addView(line);
        }
    }

    private static boolean matches(Object[] values, String query) {
        for (Object v : values) {
            if (String.valueOf(v).toLowerCase(Locale.ROOT).contains(query)) return true;
        }
        return query.isEmpty();
    }

    private TextView cell(String text) {
        TextView t = new TextView(header.getContext());
        t.setText(text);
        t.setTextColor(_textcolor);
        float density = t.getResources().getDisplayMetrics().density;
        // Every cell, header or value, is a fixed 120dp wide in this stub. The library's
        // B4XTableColumn carries a Width of its own for each column.
        t.setLayoutParams(new LinearLayout.LayoutParams((int) (120 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        return t;
    }

    private TextView valueCell(final _b4xtablecolumn column, Object value, final long rowId) {
        TextView t = cell(String.valueOf(value));
        if (column.ColumnType == _column_type_numbers && column.Formatter != null) {
            try {
                double number = Double.parseDouble(String.valueOf(value));
                b4xformatter._b4xformatdata format = column.Formatter._getformatdata(number);
                t.setText(column.Formatter._format(number));
                t.setTextColor(format.TextColor);
                if (format.FormatFont instanceof Typeface) t.setTypeface((Typeface) format.FormatFont);
            } catch (NumberFormatException notANumber) {
                // an empty or text cell of a number column shows as it is
            }
        }
        t.setOnClickListener(v -> {
            try {
                Common.CallSubNew3(ba, callback, eventName + "_CellClicked", column.Id, rowId);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return t;
    }
}
