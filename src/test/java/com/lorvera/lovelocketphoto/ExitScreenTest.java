/*
 * Checks the exit screen under Robolectric: the sizes of its three app lists, the rate button's
 * store link, and its two ways out. Yes must broadcast ACTION_CLOSE and finish, and no must start
 * the home screen with only CLEAR_TOP and finish. The back dialog's positive and negative buttons
 * must do the same as yes and no. The two assert helpers hold those outcomes, so each path is
 * checked the same way.
 */
package com.lorvera.lovelocketphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Exit_Activity exit() {
        return Robolectric.buildActivity(Exit_Activity.class).setup().get();
    }

    private void assertClosedWithBroadcast(Exit_Activity exit) {
        // Only the first broadcast of the run is read, so it must be the close broadcast.
        assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(exit.isFinishing());
    }

    private void assertBackHome(Exit_Activity exit) {
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Start_Activity_Second.class.getName(), home.getComponent().getClassName());
        // The flags are compared as a whole, so any flag beyond CLEAR_TOP fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void listsAndRateOpenStorePages() {
        Exit_Activity exit = exit();
        assertEquals(21, ((RecyclerView) exit.findViewById(R.id.EditPhotorecycler_view)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) exit.findViewById(R.id.Videorecycler_view)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) exit.findViewById(R.id.Enterainmentrecycler_view)).getAdapter().getItemCount());
        exit.findViewById(R.id.rate).performClick();
        assertEquals(AppConfig.appStoreUrl, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void yesBroadcastsCloseAndFinishes() {
        Exit_Activity exit = exit();
        exit.findViewById(R.id.yes).performClick();
        assertClosedWithBroadcast(exit);
    }

    @Test
    public void noReturnsHome() {
        Exit_Activity exit = exit();
        exit.findViewById(R.id.no).performClick();
        assertBackHome(exit);
    }

    @Test
    public void backDialogButtonsDoTheSame() {
        Exit_Activity exit = exit();
        exit.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's queued click listener before the outcome is checked.
        ShadowLooper.idleMainLooper();
        assertBackHome(exit);

        // A fresh screen is needed because the first one has already finished.
        exit = exit();
        exit.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertClosedWithBroadcast(exit);
    }
}
