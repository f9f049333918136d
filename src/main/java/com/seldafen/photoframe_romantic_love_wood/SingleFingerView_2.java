/*
 * A second class name for SingleFingerView_i, adding no behaviour of its own.
 */
package com.seldafen.photoframe_romantic_love_wood;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second photo, tiv_photo2 with handle push_view3. It works as the first one does.
 */
public class SingleFingerView_2 extends SingleFingerView_i {

    public SingleFingerView_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
