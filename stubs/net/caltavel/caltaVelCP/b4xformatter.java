// Stand-in for the B4X library class B4XFormatter (not the library's code): only the members the
// app calls. Format records are kept with the value range they apply to; a number is formatted by
// the last added record whose range holds it (or a default record).
package net.caltavel.caltaVelCP;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xformatter extends B4AClass.ImplB4AClass {
    public static class _b4xformatdata {
        public String Prefix = "";
        public String Postfix = "";
        public int MinimumFractions = 0;
        public int MaximumFractions = 2;
        public int TextColor = 0xFF000000;
        /** The font (a Typeface from XUI.CreateDefaultFont) of the cells in the range. */
        public Object FormatFont = null;
        double min, max;
        boolean includeEdges;
    }

    public double _max_value = Double.MAX_VALUE;
    public double _min_value = -Double.MAX_VALUE;
    private final ArrayList<_b4xformatdata> formats = new ArrayList<>();

    public String _initialize(BA _ba) {
        ba = new BA(_ba, this, null, "net.caltavel.caltaVelCP.b4xformatter");
        return "";
    }

    public _b4xformatdata _newformatdata() {
        return new _b4xformatdata();
    }

    public _b4xformatdata _copyformatdata(_b4xformatdata _data) {
        _b4xformatdata c = new _b4xformatdata();
        c.Prefix = _data.Prefix;
        c.Postfix = _data.Postfix;
        c.MinimumFractions = _data.MinimumFractions;
        c.MaximumFractions = _data.MaximumFractions;
        c.TextColor = _data.TextColor;
        c.FormatFont = _data.FormatFont;
        return c;
    }

    /** Applies the record to values between min and max (the edges too when includeEdges). */
    public String _addformatdata(_b4xformatdata _data, double _min, double _max, boolean _includeedges) {
        _data.min = _min;
        _data.max = _max;
        _data.includeEdges = _includeedges;
        formats.add(_data);
        return "";
    }

    /** The record that formats this value. */
    public _b4xformatdata _getformatdata(double _value) {
        for (int i = formats.size() - 1; i >= 0; i--) {
            _b4xformatdata d = formats.get(i);
            boolean inside = d.includeEdges ? _value >= d.min && _value <= d.max : _value > d.min && _value < d.max;
            if (inside) return d;
        }
        return new _b4xformatdata();
    }

    public String _format(double _value) {
        _b4xformatdata d = _getformatdata(_value);
        DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMinimumFractionDigits(d.MinimumFractions);
        df.setMaximumFractionDigits(d.MaximumFractions);
        return d.Prefix + df.format(_value) + d.Postfix;
    }
}
