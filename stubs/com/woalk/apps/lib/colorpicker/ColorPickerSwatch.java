/*
 * Stand-in for the colour picker library, which no registry here serves: a small working picker,
 * written from MainActivity's calls.
 */
package com.woalk.apps.lib.colorpicker;

public class ColorPickerSwatch {

    /**
     * Told the colour of the swatch that was tapped.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
