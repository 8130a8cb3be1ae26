// Stand-in for the B4A runtime: dates as ticks (ms), with one global date format.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    public static void setDateFormat(String pattern) { dateFormat = new SimpleDateFormat(pattern, Locale.US); }

    public static String Date(long ticks) { return dateFormat.format(new Date(ticks)); }

    public static long DateParse(String date) throws ParseException { return dateFormat.parse(date).getTime(); }

    public static long getNow() { return System.currentTimeMillis(); }
}
