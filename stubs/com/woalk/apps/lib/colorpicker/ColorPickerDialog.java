/*
 * Stand-in for the colour picker library, which no registry here serves: a small working picker,
 * written from MainActivity's calls.
 */
package com.woalk.apps.lib.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the given colours as square swatches in rows of the given number of columns, the selected
 * colour ticked. A tap on a swatch hands its colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_SELECTED_COLOR = "selected_color";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_SIZE = "size";
    private ColorPickerSwatch.OnColorSelectedListener mListener;

    /**
     * size sets the swatches' side in steps of 24 dp.
     */
    public static ColorPickerDialog newInstance(String title, int[] colors, int selectedColor, int columns, int size) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_SELECTED_COLOR, selectedColor);
        args.putInt(KEY_COLUMNS, columns);
        args.putInt(KEY_SIZE, size);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int[] colors = args.getIntArray(KEY_COLORS);
        int selectedColor = args.getInt(KEY_SELECTED_COLOR);
        int columns = args.getInt(KEY_COLUMNS);
        float density = getResources().getDisplayMetrics().density;
        int side = (int) (args.getInt(KEY_SIZE) * 24 * density);
        int margin = (int) (4 * density);

        LinearLayout grid = new LinearLayout(getActivity());
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin, margin, margin, margin);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getActivity());
                grid.addView(row);
            }
            final int color = colors[i];
            TextView swatch = new TextView(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setGravity(Gravity.CENTER);
            if (color == selectedColor) {
                // The tick is black on light colours and white on dark ones.
                int light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114;
                swatch.setTextColor(light > 128000 ? Color.BLACK : Color.WHITE);
                swatch.setText("\u2713");
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onColorSelected(color);
                    }
                    dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(swatch, lp);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(args.getString(KEY_TITLE)).setView(grid).create();
    }
}
