// Stand-in for the swipe button library (not served here): only the members this app calls.
package com.ebanx.swipebtn;

public interface OnStateChangeListener {
    void onStateChange(boolean active);
}
