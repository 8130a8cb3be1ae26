/*
 * Runs the general designer script for one row layout by scaling the views in the anchor map with
 * one fixed rate.
 */
package net.caltavel.caltaVelCP.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_textrow_layout {

public static void LS_general (BA ba, View rootPanel, LayoutValues LV, Map formControlsMap, Map<String,LayoutBuilder.ViewWrapperAndAnchor> anchorViewMap, int startingWidth, int startingHeight, float startRate) throws Exception {
// The order matters, because scaleAll applies whatever rate is current.
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(anchorViewMap);
}
}
