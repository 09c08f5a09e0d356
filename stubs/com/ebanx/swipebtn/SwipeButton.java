// Stand-in for the swipe button library (not served here): a labelled view that turns active when a
// touch slides across most of its width, and not on a tap.
package com.ebanx.swipebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SwipeButton extends TextView {
    private OnStateChangeListener listener;
    private float startX;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() - startX > getWidth() * 0.7f && listener != null) {
            listener.onStateChange(true);
        }
        return true;
    }
}
