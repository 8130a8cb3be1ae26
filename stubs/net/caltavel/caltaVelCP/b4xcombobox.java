// Stand-in for the B4X library class B4XComboBox (XUI Views), written for this project from its callers:
// a Spinner of strings; a choice by the user raises SelectedIndexChanged(index) with the combo as Sender.
package net.caltavel.caltaVelCP;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class b4xcombobox extends B4AClass.ImplB4AClass {
    public Object _tag = null;
    private Object callback;
    private String eventName;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> items = new ArrayList<>();
    /** The selected index, -1 when nothing is selected; set by the code without raising the event. */
    private int index = -1;

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.b4xcombobox");
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) base;
        spinner = new Spinner(b.getContext());
        adapter = new ArrayAdapter<>(b.getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == index) return;
                index = position;
                try {
                    Common.CallSubNew2(ba, callback, eventName + "_SelectedIndexChanged", position);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((ViewGroup) b).addView(spinner, new FrameLayout.LayoutParams(-1, -1));
        return "";
    }

    public String _setitems(List list) {
        items.clear();
        for (int i = 0; i < list.getSize(); i++) items.add(String.valueOf(list.Get(i)));
        adapter.notifyDataSetChanged();
        return _setselectedindex(items.isEmpty() ? -1 : 0);
    }

    public String _setselectedindex(int i) {
        index = i;
        if (i >= 0) spinner.setSelection(i);
        return "";
    }

    public String _getselecteditem() {
        return index < 0 ? "" : items.get(index);
    }

    public String _getitem(int i) {
        return items.get(i);
    }

    public int _getsize() {
        return items.size();
    }

    /** The position of the text among the items, -1 if it is not one of them. */
    public int _indexof(String text) {
        return items.indexOf(text);
    }
}
