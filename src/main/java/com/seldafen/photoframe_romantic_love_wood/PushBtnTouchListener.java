/*
 * Turns and scales a target from a drag on a separate handle. ACTION_DOWN records the finger, the
 * handle's translation, the target's rotation and scale, and the handle's offset from the target's
 * centre; each move adds the finger's travel to that offset and compares the new vector's angle
 * and length with the old. SingleFingerView_i uses fromCentre to swing the handle when a slider
 * turns the photo.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a handle. Dragging it turns the target about its centre by the angle the finger sweeps
 * round that centre, and scales it by the change of the finger's distance from it. The handle
 * follows the finger, which keeps it at the same corner of the turned and scaled target.
 */
public class PushBtnTouchListener implements View.OnTouchListener {
    private final View mTarget;
    private float mDownX, mDownY;
    private float mHandleX, mHandleY;
    /**
     * From the target's centre to the handle's centre at the down event.
     */
    private float[] mStart;
    private float mStartRotation, mStartScale;

    public PushBtnTouchListener(View target) {
        mTarget = target;
    }

    /**
     * From the target's centre to the handle's centre, in their parent's pixels. getX and getY
     * include the translation, and the pivot is the view's centre.
     */
    static float[] fromCentre(View target, View handle) {
        return new float[] {handle.getX() + handle.getWidth() / 2f - (target.getX() + target.getWidth() / 2f),
                handle.getY() + handle.getHeight() / 2f - (target.getY() + target.getHeight() / 2f)};
    }

    @Override
    public boolean onTouch(View handle, MotionEvent event) {
        // On ACTION_DOWN these use the previous gesture's origin, but that branch never reads
        // them.
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mHandleX = handle.getTranslationX();
                mHandleY = handle.getTranslationY();
                mStart = fromCentre(mTarget, handle);
                mStartRotation = mTarget.getRotation();
                mStartScale = mTarget.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = mStart[0] + dx;
                float y = mStart[1] + dy;
                // Example: start (40, 0) and travel (-40, 60) give (0, 60), a turn of +90 degrees;
                // y grows downward, so that is clockwise on screen.
                double turn = Math.atan2(y, x) - Math.atan2(mStart[1], mStart[0]);
                // For that example the length goes from 40 to 60, multiplying the starting scale
                // by 1.5; the handle's centre must not sit on the target's centre, or the start
                // length is 0.
                float scale = (float) (mStartScale * Math.hypot(x, y) / Math.hypot(mStart[0], mStart[1]));
                mTarget.setRotation(mStartRotation + (float) Math.toDegrees(turn));
                mTarget.setScaleX(scale);
                mTarget.setScaleY(scale);
                handle.setTranslationX(mHandleX + dx);
                handle.setTranslationY(mHandleY + dy);
                break;
        }
        // Claiming every event keeps the rest of the gesture coming to the handle.
        return true;
    }
}
