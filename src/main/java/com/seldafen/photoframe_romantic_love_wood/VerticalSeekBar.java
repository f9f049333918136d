/*
 * SeekBar measures and sizes itself on swapped dimensions, so its track runs the upright height,
 * and the canvas is turned before SeekBar draws. Touches never reach SeekBar's own handling: the
 * finger's y sets the progress directly, and the kept listener is told of start and stop here
 * instead.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: 0 at the bottom, max at the top. It is measured and laid out as a
 * horizontal bar with its sides swapped, and drawn turned a quarter anticlockwise.
 */
public class VerticalSeekBar extends SeekBar {
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar lays out track and thumb from these sizes, so its track length becomes this
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // A drawn point (x, y) lands on screen at (y, height - x): x = 0 at the bottom, x = height
        // at the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * SeekBar keeps its listener to itself; this bar's own touch handling tells it of start and
     * stop as well.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener);
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar claims no touch.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    // The listener hears of the start before the first progress change, and of the
                    // stop after the last.
                    mListener.onStartTrackingTouch(this);
                }
                setProgressFromHeight(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromHeight(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromHeight(event.getY());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Claiming every action keeps the gesture coming to this bar.
        return true;
    }

    /**
     * The turned bar's left padding lies at the bottom. setProgress keeps the value within 0 to
     * max; the thumb is placed again on the swapped sides, as onSizeChanged places it.
     */
    private void setProgressFromHeight(float y) {
        // Example: height 200, paddings 10 and 10, max 100; the track is 180, and a finger at y =
        // 110 is 80 above its bottom, so progress is round(100 × 80 / 180) = 44.
        int track = getHeight() - getPaddingLeft() - getPaddingRight();
        setProgress(Math.round(getMax() * (getHeight() - getPaddingLeft() - y) / track));
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
