/*
 * Runs the general designer script for one layout by scaling the views in the anchor map with a
 * single fixed rate.
 */
package net.caltavel.caltaVelCP.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_textfield {

public static void LS_general (BA ba, View rootPanel, LayoutValues LV, Map formControlsMap, Map<String,LayoutBuilder.ViewWrapperAndAnchor> anchorViewMap, int startingWidth, int startingHeight, float startRate) throws Exception {
// This is set before scaleAll, which reads the rate set here.
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(anchorViewMap);
}
}
