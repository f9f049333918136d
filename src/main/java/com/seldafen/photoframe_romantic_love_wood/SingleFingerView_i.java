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

    public SingleFingerView_i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (ImageView) getChildAt(0);
        View pushView = getChildAt(1);
        pushView.setOnTouchListener(new PushBtnTouchListener(mImageView));
        mImageView.setOnTouchListener(new ViewOnTouchListener(pushView));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setImageURI(Uri uri) {
        mImageView.setImageURI(uri);
    }
}
