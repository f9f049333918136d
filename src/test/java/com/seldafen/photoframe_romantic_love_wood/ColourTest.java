/*
 * Opens the colour picker from the tools dialog, finds the swatch of a given colour by its
 * background, clicks it, and checks the result on the newest text layer. The picker is found as a
 * fragment under the tag some_tag; its absence after the click shows it closed.
 */
package com.seldafen.photoframe_romantic_love_wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/**
 * Text colour and outline colour from the colour picker.
 */
public class ColourTest extends AppTest {

    /**
     * Depth-first from the given view: the first view whose background is a ColorDrawable of
     * exactly that colour wins, and null comes back when none matches.
     */
    static View swatchOf(View view, int color) {
        if (view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == color) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = swatchOf(((ViewGroup) view).getChildAt(i), color);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * btn_tools → the given button → a tap on the swatch of that colour; the picker closes.
     */
    static void pick(MainActivity activity, int button, int color) {
        tap(activity, R.id.btn_tools);
        tap(button);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("some_tag");
        // A colour with no swatch yields null here and fails the test with a NullPointerException.
        swatchOf(picker.getDialog().getWindow().getDecorView(), color).performClick();
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("some_tag"));
    }

    @Test
    public void pickedTextColourGoesToNewestLayer() {
        MainActivity activity = startFromLauncher();
        addText(activity, "Love");

        pick(activity, R.id.btn_text_color, 0xff0000ff);

        assertEquals(0xff0000ff, TextTest.layerText(activity, 4).getCurrentTextColor());
    }

    @Test
    public void pickedOutlineColourIsDrawnRoundNewestLayer() {
        MainActivity activity = startFromLauncher();
        addText(activity, "Love");
        OutlineTextView text = TextTest.layerText(activity, 4);
        // No green is drawn before the outline colour is picked, so any green after it comes from
        // the outline.
        assertEquals(0, pixelsOf(text, 0xff00ff00));

        pick(activity, R.id.btn_linc, 0xff00ff00);

        assertTrue(pixelsOf(text, 0xff00ff00) > 0);
    }
}
