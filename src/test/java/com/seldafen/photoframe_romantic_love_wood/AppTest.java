/*
 * Drives the app through its real screens: the launcher entry, FirstScreen's button, then the
 * editor built from the intent FirstScreen started. The main looper is idled after each step, so
 * posted work such as a dialog appearing has run before the next assertion. The dialog helpers act
 * on whichever dialog was shown last, so each step must leave the one it needs on top.
 */
package com.seldafen.photoframe_romantic_love_wood;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a user does and works its dialogs; the editor's tests build on these.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The controller of the editor that startFromLauncher opened last, for the system's part in
     * closing it.
     */
    static ActivityController<MainActivity> editor;

    /**
     * The launcher intent opens FirstScreen, whose button opens the editor.
     */
    static MainActivity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager checks that the manifest's launcher entry is
        // FirstScreen.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(FirstScreen.class.getName(), info.activityInfo.name);
        // setup runs the activity through create, start and resume, so its layout and button are
        // live.
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class, launcher).setup().get();
        first.findViewById(R.id.btn_start).performClick();
        // The started intent is only recorded, so the editor is built from it here.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        editor = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return editor.get();
    }

    static void idle() {
        // Robolectric's paused main looper runs posted work only when told; this runs everything
        // now due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the looper's clock forward as well, so work posted with a delay up to millis also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the view of that id in the dialog shown last.
     */
    static void tap(int id) {
        latestDialog().findViewById(id).performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * btn_write → btn_text → type the text → ok: a new text layer.
     */
    static void addText(MainActivity activity, String text) {
        tap(activity, R.id.btn_write);
        tap(R.id.btn_text);
        ((EditText) latestDialog().findViewById(R.id.et_biasa)).setText(text);
        tap(R.id.text_ok);
    }

    /**
     * Counts the pixels the view draws in about that colour.
     */
    static int pixelsOf(View view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Alpha above 200 and each channel within 59 of the wanted colour, so solid pixels
                // near it count while faint edges do not.
                if (Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(color)) < 60
                        && Math.abs(Color.green(pixel) - Color.green(color)) < 60
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) < 60) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A finger put on the view's centre, moved by dx and dy and lifted, dispatched through the
     * window so that the canvas decides which view takes it.
     */
    static void drag(Activity activity, View view, float dx, float dy) {
        int[] parent = new int[2];
        ((View) view.getParent()).getLocationInWindow(parent);
        // getX includes the translation, and turning and scaling are about the centre, so this
        // stays the drawn centre of a moved or turned view.
        float x = parent[0] + view.getX() + view.getWidth() / 2f;
        float y = parent[1] + view.getY() + view.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // Window coordinates, since the events enter through the decor view and go down to
        // whichever view is hit.
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A midway move gives the listeners more than one move; they measure from the down point,
        // so only the end position decides the result.
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }
}
