/*
 * Robolectric tests of the text layers MainActivity adds to the rel_canvas view group. Each layer
 * is found by its child index and read through the OutlineTextView inside it. The tests open
 * dialogs by taps, then read back the text, size, typeface and shader, and count the red outline
 * pixels. The delete tests must wait in real time, because the button's state follows
 * MainActivity's timer thread.
 */
package com.seldafen.photoframe_romantic_love_wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.BitmapShader;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

/**
 * Adding, texturing, editing, styling and deleting texts.
 */
public class TextTest extends AppTest {

    static ViewGroup canvas(MainActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.rel_canvas);
    }

    /**
     * The index counts every child of rel_canvas. The canvas holds four children before any text
     * is added, so the first text is at index 4 and the next at 5.
     */
    static OutlineTextView layerText(MainActivity activity, int index) {
        return (OutlineTextView) canvas(activity).getChildAt(index).findViewById(R.id.view);
    }

    @Test
    public void addedTextIsNewTopLayerWithRedOutlineAndCounted() {
        MainActivity activity = startFromLauncher();

        addText(activity, "Love");

        assertEquals(5, canvas(activity).getChildCount());
        OutlineTextView text = layerText(activity, 4);
        assertEquals("Love", text.getText().toString());
        // A new text is 30 sp and getTextSize returns pixels, so the expected value is 30 times
        // scaledDensity.
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        // Red pixels appear without any styling, which shows the outline is on by default.
        assertTrue(pixelsOf(text, Color.RED) > 0);
        assertEquals("2", ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void textureTileFillsNewLayerAndCancelAddsNone() {
        MainActivity activity = startFromLauncher();
        tap(activity, R.id.btn_write);
        tap(R.id.btn_texture);
        tap(R.id.name_3);
        ((EditText) latestDialog().findViewById(R.id.et_biasa)).setText("Wood");
        tap(R.id.text_ok);

        assertEquals(5, canvas(activity).getChildCount());
        assertEquals("Wood", layerText(activity, 4).getText().toString());
        // A texture tile fills the letters through a BitmapShader on the text's paint rather than
        // a plain colour.
        assertTrue(layerText(activity, 4).getPaint().getShader() instanceof BitmapShader);

        tap(activity, R.id.btn_write);
        tap(R.id.btn_texture);
        tap(R.id.name_12);
        // Cancel after a tile has been chosen adds no layer, so the count stays at 5.
        tap(R.id.text_cancel);
        assertEquals(5, canvas(activity).getChildCount());
    }

    @Test
    public void editChangesNewestLayerOnly() {
        MainActivity activity = startFromLauncher();
        addText(activity, "One");
        addText(activity, "Two");

        tap(activity, R.id.btn_write);
        tap(R.id.btn_edit);
        ((EditText) latestDialog().findViewById(R.id.et_biasa)).setText("Three");
        tap(R.id.text_ok);

        // Edit acts only on the newest layer, index 5, and leaves index 4 as it was.
        assertEquals("One", layerText(activity, 4).getText().toString());
        assertEquals("Three", layerText(activity, 5).getText().toString());
    }

    @Test
    public void fontChoiceSetsNewestLayersTypeface() {
        MainActivity activity = startFromLauncher();
        addText(activity, "Love");

        tap(activity, R.id.btn_style);
        TextView choice = (TextView) latestDialog().findViewById(R.id.tf_5);
        // assertNotSame first proves that the tap is what changes the typeface. Afterwards the
        // layer must hold the very Typeface object of the choice.
        assertNotSame(choice.getTypeface(), layerText(activity, 4).getTypeface());
        tap(R.id.tf_5);

        assertSame(choice.getTypeface(), layerText(activity, 4).getTypeface());
    }

    @Test
    public void verticalSliderSetsSizeInPixelsFromFingerHeight() {
        MainActivity activity = startFromLauncher();
        addText(activity, "Love");
        tap(activity, R.id.btn_size);
        SeekBar bar = (SeekBar) latestDialog().findViewById(R.id.seekBar1);
        assertTrue(bar.getHeight() > bar.getWidth());

        // A quarter of the track up from its bottom end.
        int track = bar.getHeight() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() - bar.getPaddingLeft() - track / 4f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));

        // A quarter of the way up gives progress 25, and the size is set to that number in pixels,
        // not scaled by density as the 30 sp default is.
        assertEquals(25, bar.getProgress());
        assertEquals(25, layerText(activity, 4).getTextSize(), 0.01);
    }

    @Test
    public void lineSliderWidensOutlineInDrawnPixels() {
        MainActivity activity = startFromLauncher();
        addText(activity, "Love");
        tap(activity, R.id.btn_tools);
        tap(R.id.btn_txline);
        assertEquals("Line text", ((TextView) latestDialog().findViewById(R.id.textView1)).getText().toString());
        SeekBar bar = (SeekBar) latestDialog().findViewById(R.id.seekBar1);
        OutlineTextView text = layerText(activity, 4);

        // setProgress alone fires the seek bar's change listener, with no touch needed. The
        // red-pixel count at width 4 must be more than twice the count at width 1.
        bar.setProgress(1);
        int thin = pixelsOf(text, Color.RED);
        bar.setProgress(4);
        int wide = pixelsOf(text, Color.RED);

        assertTrue(thin > 0);
        assertTrue(wide > 2 * thin);
    }

    @Test
    public void boldAndItalicToggleOnThenOff() {
        MainActivity activity = startFromLauncher();
        addText(activity, "Love");
        tap(activity, R.id.btn_tools);

        tap(R.id.btn_bold);
        assertTrue(layerText(activity, 4).getTypeface().isBold());
        tap(R.id.btn_bold);
        assertFalse(layerText(activity, 4).getTypeface().isBold());

        tap(R.id.btn_italic);
        assertTrue(layerText(activity, 4).getTypeface().isItalic());
        tap(R.id.btn_italic);
        assertFalse(layerText(activity, 4).getTypeface().isItalic());
    }

    /**
     * The delete button follows the layer count through MainActivity's timer, which runs on a
     * thread of its own.
     */
    static void waitForDelete(MainActivity activity, boolean enabled) throws InterruptedException {
        View delete = activity.findViewById(R.id.btn_hapus);
        // Each round advances the main looper 200 ms, gives the timer thread 50 ms of real time,
        // then runs whatever is due. The test fails after 50 rounds, 2.5 s of sleeping.
        for (int i = 0; i < 50; i++) {
            idleFor(200);
            Thread.sleep(50);
            idle();
            if (delete.isEnabled() == enabled) {
                return;
            }
        }
        fail("delete never became " + (enabled ? "enabled" : "disabled"));
    }

    @Test
    public void deleteIsOnlyEnabledWithLayersAndRemovesOldestAdded() throws InterruptedException {
        MainActivity activity = startFromLauncher();
        // With no text added the button is disabled, though the canvas already holds four
        // children.
        waitForDelete(activity, false);

        addText(activity, "One");
        addText(activity, "Two");
        waitForDelete(activity, true);
        // The first delete removes the oldest added text, "One", so "Two" moves down to index 4.
        tap(activity, R.id.btn_hapus);

        assertEquals(5, canvas(activity).getChildCount());
        assertEquals("Two", layerText(activity, 4).getText().toString());
        tap(activity, R.id.btn_hapus);
        waitForDelete(activity, false);
        assertEquals(4, canvas(activity).getChildCount());
    }
}
