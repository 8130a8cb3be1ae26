// Stand-in for the B4X library class B4XDialog (XUI Views), written for this project from its callers:
// shows a template in an AlertDialog and answers through a "complete" event with the response
// (-1 positive, -2 negative, -3 cancel).
package net.caltavel.caltaVelCP;

import android.app.AlertDialog;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog extends B4AClass.ImplB4AClass {
    public String _title = "";
    private AlertDialog shown;
    private Answer answer;

    /** The sender of the "complete" event that the caller waits for. */
    static class Answer extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) {
        }
    }

    public String _initialize(BA parentBa, B4XViewWrapper parent) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.b4xdialog");
        return "";
    }

    /** Shows the template with the given button texts (an empty text: no button). */
    public Common.ResumableSubWrapper _showtemplate(b4xdatetemplate template, String yes, String no, String cancel) {
        final Answer a = new Answer();
        answer = a;
        AlertDialog.Builder b = new AlertDialog.Builder(BA.activity).setView(template.view(this));
        if (_title.length() > 0) b.setTitle(_title);
        if (yes.length() > 0) b.setPositiveButton(yes, (d, w) -> answer(a, -1));
        if (no.length() > 0) b.setNeutralButton(no, (d, w) -> answer(a, -2));
        if (cancel.length() > 0) b.setNegativeButton(cancel, (d, w) -> answer(a, -3));
        b.setOnCancelListener(d -> answer(a, -3));
        shown = b.show();
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), a);
    }

    /** Closes the shown dialog with the given response (the template closes it when a date is chosen). */
    void close(int result) {
        if (shown != null) shown.dismiss();
        answer(answer, result);
    }

    private void answer(Answer a, int result) {
        if (a == null || a != answer) return;
        answer = null;
        shown = null;
        Common.ReturnFromResumableSub(a, result);
    }
}
