/*
 * Checks how waits resume. A Sleep resumes only when the main Looper runs. A WaitFor on a message
 * box resumes only from that dialog's own answer. A page whose close request finished before
 * anyone waited still closes on Back. The tests run the main Looper by hand with
 * shadowOf(...).idle(), so each assertion made between idles sees the state before the queued work
 * runs. Both tests start the main Activity first, which registers MainPage.
 */
package net.caltavel.caltaVelCP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The runtime rules the pages rest on: waits resume later, from the right sender, with the event's values. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeRulesTest {
    /** A page whose close request answers true at once, before anyone waits for it (as the pages do). */
    public static class closingpage extends B4AClass.ImplB4AClass {
        /**
         * The BA gets no sub table, so findSub looks up events for this page by reflection on its
         * public methods whose names start with an underscore.
         */
        public Object _initialize(BA parent) {
            ba = new BA(parent, this, null, "closingpage");
            return this;
        }

        /**
         * ReturnFromResumableSub runs inside resume before the wrapper exists, so completed and
         * returnValue are already set when the caller's wait for complete arrives. registerWait
         * then queues the caller's resume at once instead of storing a waiter.
         */
        public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
            BA.ResumableSub rs = new BA.ResumableSub() {
                public void resume(BA ba, Object[] result) { Common.ReturnFromResumableSub(this, true); }
            };
            rs.resume(ba, null);
            return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
        }
    }

    @Test
    public void msgboxAnswerResumesTheWaitLaterAndOnlyFromItsOwnDialog() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        b4xmainpage page = (b4xmainpage) b4xpages._getpage(null, "MainPage");
        // Records, in order, how far the sub got and what it received.
        ArrayList<Object> steps = new ArrayList<>();
        BA.ResumableSub rs = new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
                // state is the sub's place. At 0 it sleeps, at 1 it shows the dialog and waits,
                // and any later resume records the answer.
                if (state == 0) {
                    state = 1;
                    // A sleep of 0 ms still posts the resume to the main Looper, so nothing more
                    // runs until the Looper is idled.
                    Common.Sleep(ba, this, 0);
                    return;
                }
                if (state == 1) {
                    state = 2;
                    steps.add("slept");
                    // The returned dialog object becomes the wait's sender filter, so only
                    // msgbox_result events raised from it resume the sub.
                    Object sf = B4XViewWrapper.XUI.Msgbox2Async(ba, "Delete?", "Confirm", "Yes", "", "No", null);
                    Common.WaitFor("msgbox_result", ba, this, sf);
                    return;
                }
                // result holds the event's arguments, and result[0] is the dialog response.
                steps.add(result[0]);
            }
        };
        rs.resume(page.ba, null);
        // Nothing has run yet, because the sleep's resume is only queued.
        assertEquals(0, steps.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{"slept"}, steps.toArray());
        // This event has the right name but a fresh sender object, which fails sameSender against
        // the dialog, so it does not resume the wait.
        BA.raise(page, new Object(), "msgbox_result", new Object[]{B4XViewWrapper.XUI.DialogResponse_Negative});
        shadowOf(Looper.getMainLooper()).idle();
        // Still one step after idling, so the event from the foreign sender resumed nothing.
        assertEquals(1, steps.size());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clicking Yes raises msgbox_result from the dialog itself. Its resume is queued and runs
        // on this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // The answer arrives as the positive response and follows the earlier step.
        assertArrayEquals(new Object[]{"slept", B4XViewWrapper.XUI.DialogResponse_Positive}, steps.toArray());
    }

    @Test
    public void backClosesThePageWhenItsCloseRequestReturnedTrueBeforeTheWait() throws Exception {
        main m = Robolectric.buildActivity(main.class).setup().get();
        // Registers a closingpage under the name Second, with the activity's BA as its parent.
        b4xpages._addpage(m.activityBA, "Second", new closingpage()._initialize(m.activityBA));
        b4xpages._showpage(m.activityBA, "Second");
        // The Activity's title follows the page being shown.
        assertEquals("Second", m.getTitle().toString());
        // Back asks the page's close request. That request completed with true before any wait was
        // registered, yet the page must still close.
        m.onBackPressed();
        // The close goes through queued resumes, so the Looper is idled before the title is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MainPage", m.getTitle().toString());
    }
}
