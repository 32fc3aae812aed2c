// Stand-in for jaygoo RangeSeekBar's SeekBar: one thumb of the range bar, with the text drawn above it.
package com.jaygoo.widget;

public class SeekBar {

    private final RangeSeekBar parent;
    float value;
    String indicatorText;

    SeekBar(RangeSeekBar parent) {
        this.parent = parent;
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        parent.invalidate();
    }
}
