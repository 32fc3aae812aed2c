// Stand-in for jaygoo RangeSeekBar's OnRangeChangedListener (b = onStartTrackingTouch, c = onStopTrackingTouch).
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void b(RangeSeekBar view, boolean isLeft);

    void c(RangeSeekBar view, boolean isLeft);
}
