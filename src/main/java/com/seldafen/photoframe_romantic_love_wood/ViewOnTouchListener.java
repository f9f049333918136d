/*
 * Moves a view and its paired handle by the same finger travel. ACTION_DOWN stores the raw finger
 * position and both views' translations; each move sets both translations to those starting values
 * plus the travel since the down event.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a photo or a text. Dragging it moves it and its handle together, so the handle stays at
 * the same corner.
 */
public class ViewOnTouchListener implements View.OnTouchListener {
    private final View mHandle;
    private float mDownX, mDownY;
    private float mViewX, mViewY, mHandleX, mHandleY;

    public ViewOnTouchListener(View handle) {
        mHandle = handle;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates stay put while the view itself moves under the finger.
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mViewX = view.getTranslationX();
                mViewY = view.getTranslationY();
                mHandleX = mHandle.getTranslationX();
                mHandleY = mHandle.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Setting from the start values, not adding each step's change, keeps rounding
                // from building up over a long drag.
                view.setTranslationX(mViewX + dx);
                view.setTranslationY(mViewY + dy);
                mHandle.setTranslationX(mHandleX + dx);
                mHandle.setTranslationY(mHandleY + dy);
                break;
        }
        // Claiming the event keeps the gesture coming here even where the view is not clickable.
        return true;
    }
}
