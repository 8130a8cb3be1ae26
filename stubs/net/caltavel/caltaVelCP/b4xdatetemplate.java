// Stand-in for the B4X library class B4XDateTemplate (XUI Views), written for this project from its
// callers: a DatePicker shown by b4xdialog; choosing a day closes the dialog with the positive response
// and the date stays readable as ticks (local midnight).
package net.caltavel.caltaVelCP;

import android.view.View;
import android.widget.DatePicker;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.util.Calendar;

public class b4xdatetemplate extends B4AClass.ImplB4AClass {
    /** The lowest year offered. */
    public int _minyear = 1900;
    private final Calendar date = Calendar.getInstance();

    public String _initialize(BA parentBa) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.b4xdatetemplate");
        date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        date.set(Calendar.MILLISECOND, 0);
        return "";
    }

    /** The chosen date in ticks. */
    public long _getdate() {
        return date.getTimeInMillis();
    }

    /** The picker shown by the dialog. Choosing a year alone keeps the dialog open; a day closes it. */
    View view(final b4xdialog dialog) {
        DatePicker picker = new DatePicker(BA.activity);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(_minyear, Calendar.JANUARY, 1);
        picker.setMinDate(min.getTimeInMillis());
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (v, year, month, day) -> {
                    boolean yearOnly = year != date.get(Calendar.YEAR) && month == date.get(Calendar.MONTH)
                            && day == date.get(Calendar.DAY_OF_MONTH);
                    date.set(year, month, day);
                    if (!yearOnly) dialog.close(-1);
                });
        return picker;
    }
}
