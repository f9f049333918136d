/*
 * Inflates test_image_view into itself, then gives its push_view a listener that turns and scales
 * the text view, and the text view one that drags both.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The canvas's starting text layer: the same handle push_view and text view pair that every added
 * layer inflates from test_image_view. MainActivity joins only the added layers, so this one joins
 * its own pair.
 */
public class SingleFingerView extends FrameLayout {

    public SingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root the pair become children, so findViewById below finds them.
        View.inflate(context, R.layout.test_image_view, this);
        View pushView = findViewById(R.id.push_view);
        View view = findViewById(R.id.view);
        pushView.setOnTouchListener(new PushBtnTouchListener(view));
        view.setOnTouchListener(new ViewOnTouchListener(pushView));
    }
}
