/*
 * The flag set by enableTouch is read on every intercept check, both at the start of a gesture and
 * during it.
 */
package com.telrania.menhairstyles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame whose touches go to its children, or, while touch is enabled, to the frame itself (and
 * its own touch listener), so that a gesture moves the whole frame instead of drawing in it.
 */
public class ContainerLayout extends FrameLayout {
    private boolean mTouchEnabled;

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableTouch(boolean enable) {
        mTouchEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to the frame's own onTouchEvent and touch
        // listener, and a child already touched gets ACTION_CANCEL; false, the default, leaves
        // normal dispatch to the children.
        return mTouchEnabled;
    }
}
