/*
 * Robolectric tests that launch MainActivity from the launcher and read which drawable resource
 * each image view was created from. Taps and looper idling from AppTest drive the editor. After a
 * frame is picked the tests idle 200 ms of looper time before checking, because the frame only
 * shows after a delay. One test counts live threads to check that the editor's timer ends when the
 * activity is destroyed. The back-key test uses two launches, one for each dialog button.
 */
package com.seldafen.photoframe_romantic_love_wood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, frames, the oke toggle, home and the back key.
 */
public class StartTest extends AppTest {

    /**
     * Works only on an ImageView whose drawable Robolectric built from a resource id, and returns
     * that id for comparison with R.drawable values.
     */
    static int shownResource(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensEditorShowingLineOfDesignTwoAndAsksPermissions() {
        MainActivity activity = startFromLauncher();

        assertEquals(R.drawable.fg2_l, shownResource(activity, R.id.img_line));
        assertEquals(R.drawable.transparent, shownResource(activity, R.id.img_frame));
        // assertArrayEquals also checks the order: read storage, then write storage, then camera,
        // all in one request.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void storageIsAskedForWhenOnlyCameraWasGranted() {
        // Camera is granted before launch, and only index 1 of the request is checked, so the test
        // holds whatever else is asked as long as write storage comes second.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = startFromLauncher();

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void permissionAnswerIsToldByToast() {
        MainActivity activity = startFromLauncher();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;

        // Only the first result decides the toast. PERMISSION_GRANTED is 0 and PERMISSION_DENIED
        // is -1, so {0, -1, -1} gives the granted text though two entries are denied, and {-1, 0,
        // 0} gives the denied text though two are granted.
        activity.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_GRANTED, -1, -1});
        assertEquals("Permission granted now you can read the storage", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedFrameShowsAfterDelayedOkeAndOkeAgainShowsItsLineAndHandles() {
        MainActivity activity = startFromLauncher();

        tap(activity, R.id.btn_frame);
        tap(R.id.img_fg5);
        // The pick takes effect after a delay, and 200 ms of looper time lets it run before the
        // asserts.
        idleFor(200);
        assertEquals(R.drawable.fg5, shownResource(activity, R.id.img_frame));
        assertEquals(R.drawable.transparent, shownResource(activity, R.id.img_line));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.push_view2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.push_view).getVisibility());

        // Oke swaps the picked frame for that design's line overlay and shows the handle views.
        tap(activity, R.id.btn_oke);
        assertEquals(R.drawable.fg5_l, shownResource(activity, R.id.img_line));
        assertEquals(R.drawable.transparent, shownResource(activity, R.id.img_frame));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.push_view2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.push_view3).getVisibility());
    }

    @Test
    public void designsTwoAndSixteenHaveTheirOwnOverlays() {
        MainActivity activity = startFromLauncher();

        tap(activity, R.id.btn_frame);
        tap(R.id.img_fg2);
        idleFor(200);
        tap(activity, R.id.btn_oke);
        // After oke, design two's overlay is fg2_ll, not the fg2_l shown at launch.
        assertEquals(R.drawable.fg2_ll, shownResource(activity, R.id.img_line));

        tap(activity, R.id.btn_frame);
        tap(R.id.img_fg16);
        idleFor(200);
        // Design sixteen shows fg_none as its frame and, after oke, as its line.
        assertEquals(R.drawable.fg_none, shownResource(activity, R.id.img_frame));
        tap(activity, R.id.btn_oke);
        assertEquals(R.drawable.fg_none, shownResource(activity, R.id.img_line));
    }

    @Test
    public void homeOpensFirstScreenAndFinishes() {
        MainActivity activity = startFromLauncher();

        tap(activity, R.id.btn_home);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts every live thread in the JVM whose name has the "Timer-" prefix that java.util.Timer
     * gives its threads, so callers compare against a count taken first.
     */
    static int timers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void editorClosedByHomeLeavesNoTimerRunning() throws InterruptedException {
        int before = timers();
        MainActivity activity = startFromLauncher();
        idleFor(200);
        assertEquals(before + 1, timers());

        tap(activity, R.id.btn_home);
        // Takes the activity through pause, stop and destroy after home, so its teardown code
        // runs.
        editor.pause().stop().destroy();
        // A cancelled timer's thread ends on its own schedule, so this polls up to 40 times at 50
        // ms, 2 s in all, before the final check.
        for (int i = 0; i < 40 && timers() > before; i++) {
            Thread.sleep(50);
        }

        assertEquals(before, timers());
    }

    @Test
    public void backAsksToExitYesFinishesHomeOpensFirstScreen() {
        MainActivity activity = startFromLauncher();
        // Only a key-down event is sent, and that alone brings up the exit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit app", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // A second launch tests the negative button, which opens FirstScreen and also finishes.
        MainActivity other = startFromLauncher();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(FirstScreen.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
