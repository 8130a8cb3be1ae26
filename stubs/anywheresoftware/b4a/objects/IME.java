// Stand-in for the B4A runtime: the soft keyboard.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import anywheresoftware.b4a.BA;

public class IME {
    private String eventName;

    /**
     * The event name is only stored and this stub raises no events, while B4A's IME raises
     * HeightChanged once AddHeightChangedEvent is called.
     */
    public void Initialize(String eventName) { this.eventName = eventName; }

    public void HideKeyboard(BA ba) {
        View focus = BA.activity.getCurrentFocus();
        View v = focus != null ? focus : BA.activity.getWindow().getDecorView();
        ((InputMethodManager) BA.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
