/*
 * Draws each frame's text twice with the same TextPaint: first a stroke pass in the outline colour
 * and width, then TextView's ordinary fill pass over it. The setters only store a value and ask
 * for a redraw, so the next onDraw picks it up. The shader comes off for the stroke and goes back
 * before the fill, so textured text keeps its texture inside the outline.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that draws an outline round its letters, under the normal fill. The fill keeps the
 * text colour, or a shader set on getPaint() for textured text.
 */
public class OutlineTextView extends TextView {
    /**
     * Transparent until a colour is set, so a view that sets none looks like a plain TextView.
     */
    private int mOutlineColor = Color.TRANSPARENT;
    /**
     * Stroke width in pixels. A thin line shows until the line slider sets another width.
     */
    private int mOutlineWidth = 2;

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutlineColor(int color) {
        mOutlineColor = color;
        // onDraw reads the field on every frame, so the redraw is all the new colour needs.
        invalidate();
    }

    /**
     * The outline is a stroke along the letters' edges, outerWidth + innerWidth pixels wide. Half
     * of it lies under the fill, so with the two equal, as the line slider gives them, it shows
     * outerWidth pixels beyond the letters.
     */
    public void setOutlineWidth(int outerWidth, int innerWidth) {
        mOutlineWidth = outerWidth + innerWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // A width of 0 would still draw a hairline, so no outline is drawn then.
        if (mOutlineWidth > 0 && layout != null) {
            // The layout draws with this same paint: it strokes in the outline colour without the
            // fill's shader, then the paint is put back for the fill that TextView draws on top.
            TextPaint paint = getPaint();
            Shader shader = paint.getShader();
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(mOutlineWidth);
            paint.setColor(mOutlineColor);
            canvas.save();
            // TextView draws its layout shifted by these same paddings, so the outline pass shifts
            // to lie exactly under the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // super.onDraw fills with this paint; left as a wide stroke it would draw the letters
            // hollow and thickened.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setShader(shader);
        }
        super.onDraw(canvas);
    }
}
