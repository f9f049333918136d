/*
 * Holds one photo and its handle, found by child position once inflation ends, and gives each a
 * listener that knows the other. setRotation is redirected from the holder to the photo and moves
 * the handle by the same turn; the image setters pass straight to the photo.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A photo on the canvas with its handle. The layout declares the photo's ImageView first and the
 * handle second; dragging the photo moves both, dragging the handle turns and scales the photo.
 */
public class SingleFingerView_i extends FrameLayout {
    ImageView mImageView;
    View mPushView;

    public SingleFingerView_i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are read by index, so an ImageView must come first and the handle second, or
        // the cast fails.
        mImageView = (ImageView) getChildAt(0);
        mPushView = getChildAt(1);
        mPushView.setOnTouchListener(new PushBtnTouchListener(mImageView));
        mImageView.setOnTouchListener(new ViewOnTouchListener(mPushView));
    }

    /**
     * Turns the photo about its own centre to these degrees and carries the handle round with its
     * corner. The holder fills the canvas and stays unturned, so the touch listeners' finger
     * movements keep matching the screen's.
     */
    @Override
    public void setRotation(float rotation) {
        // Only the change from the current rotation swings the handle, so this must be read before
        // the photo's rotation is set.
        double turn = Math.toRadians(rotation - mImageView.getRotation());
        float[] corner = PushBtnTouchListener.fromCentre(mImageView, mPushView);
        float x = corner[0], y = corner[1];
        mImageView.setRotation(rotation);
        // The handle's offset (x, y) is turned and the change added to its translation: (10, 0)
        // turned 90 degrees becomes (0, 10), so X falls 10 and Y rises 10.
        mPushView.setTranslationX(mPushView.getTranslationX() + (float) (x * Math.cos(turn) - y * Math.sin(turn)) - x);
        mPushView.setTranslationY(mPushView.getTranslationY() + (float) (x * Math.sin(turn) + y * Math.cos(turn)) - y);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setImageURI(Uri uri) {
        mImageView.setImageURI(uri);
    }
}
