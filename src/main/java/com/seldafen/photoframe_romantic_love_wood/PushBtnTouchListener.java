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
     * From the target's centre to the handle's centre at the down event, in the parent's pixels.
     */
    private float mStartX, mStartY;
    private float mStartRotation, mStartScale;

    public PushBtnTouchListener(View target) {
        mTarget = target;
    }

    @Override
    public boolean onTouch(View handle, MotionEvent event) {
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mHandleX = handle.getTranslationX();
                mHandleY = handle.getTranslationY();
                // getX and getY include the translation, and the pivot is the view's centre.
                mStartX = handle.getX() + handle.getWidth() / 2f - (mTarget.getX() + mTarget.getWidth() / 2f);
                mStartY = handle.getY() + handle.getHeight() / 2f - (mTarget.getY() + mTarget.getHeight() / 2f);
                mStartRotation = mTarget.getRotation();
                mStartScale = mTarget.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = mStartX + dx;
                float y = mStartY + dy;
                double turn = Math.atan2(y, x) - Math.atan2(mStartY, mStartX);
                float scale = (float) (mStartScale * Math.hypot(x, y) / Math.hypot(mStartX, mStartY));
                mTarget.setRotation(mStartRotation + (float) Math.toDegrees(turn));
                mTarget.setScaleX(scale);
                mTarget.setScaleY(scale);
                handle.setTranslationX(mHandleX + dx);
                handle.setTranslationY(mHandleY + dy);
                break;
        }
        return true;
    }
}
