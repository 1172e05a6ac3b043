package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

    /** The min value */
    private int start;

    /** The max value */
    private int end;

    /**
     * Constructor
     * @param _start start value
     * @param _end end value
     */
    public NumericWheelAdapter(int _start, int _end) {
        this.start = _start;
        this.end = _end;
    }

    @Override
    public Object getItem(int index) {
        // The count is inclusive, so start 1 and end 12 give 12 items; an out-of-range index
        // returns 0, not null.
        if (index >= 0 && index < getItemsCount()) {
            return start + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return end - start + 1;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // A null or non-Integer argument fails the cast and gives -1; integers outside the
            // range are not checked.
            return (int) o - start;
        } catch (Exception e) {
            return -1;
        }
    }
}
