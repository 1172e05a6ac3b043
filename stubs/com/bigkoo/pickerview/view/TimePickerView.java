/*
 * Replacement for Android-PickerView's TimePickerView (the library isn't served): a wheel per
 * field that setType selects (year, month, day, hour, minute, second), each kept within the
 * range given with setRangDate (default 1900 to 2100). Fields without a wheel keep their value
 * from setDate (default now). Turning a wheel tells the change listener; OK of the built-in bar
 * tells the select listener; returnData gives the picked date.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    private static final int[] NATURAL_MIN = {0, 1, 1, 0, 0, 0};
    private static final String[] FORMATS = {"%d", "%d", "%d", "%02d", "%02d", "%02d"};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final String[] labels;
    /** Field values: year, month counted from 1, day, hour, minute, second. */
    private final int[] values;
    private final int[] start;
    private final int[] end;
    /** The wheel of each field, null where setType leaves it out. */
    private final Wheel[] wheels = new Wheel[6];
    /** The first and last value each wheel shows now. */
    private final int[][] shown = new int[6][];

    public TimePickerView(TimePickerBuilder b) {
        super(b.context, b.decorView, b.layoutRes, b.customListener, b.outSideColor, b.outSideCancelable,
                "timepicker");
        selectListener = b.selectListener;
        changeListener = b.changeListener;
        labels = b.labels;
        start = b.startDate != null ? fields(b.startDate) : new int[]{1900, 1, 1, 0, 0, 0};
        end = b.endDate != null ? fields(b.endDate) : new int[]{2100, 12, 31, 23, 59, 59};
        values = fields(b.date != null ? b.date : Calendar.getInstance());

        Runnable onWheelTurned = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < wheels.length; i++) {
                    if (wheels[i] != null) {
                        values[i] = (Integer) wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
                    }
                }
                update();
                if (changeListener != null) {
                    changeListener.onTimeSelectChanged(returnData());
                }
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            if (b.type != null && i < b.type.length && b.type[i]) {
                wheels[i] = addWheel(onWheelTurned);
            }
        }
        update();
        finishLayout();
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private int naturalMax(int field) {
        switch (field) {
            case 1:
                return 12;
            case 2:
                return new GregorianCalendar(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Keeps every field within the range (narrowed while the fields before it sit on a bound). */
    private void update() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < values.length; i++) {
            int lo = i == 0 ? start[0] : NATURAL_MIN[i];
            int hi = i == 0 ? end[0] : naturalMax(i);
            if (atStart) {
                lo = Math.max(lo, start[i]);
            }
            if (atEnd) {
                hi = Math.min(hi, end[i]);
            }
            if (hi < lo) {
                hi = lo;
            }
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            atStart &= values[i] == start[i];
            atEnd &= values[i] == end[i];
            Wheel wheel = wheels[i];
            if (wheel != null) {
                if (shown[i] == null || shown[i][0] != lo || shown[i][1] != hi) {
                    wheel.setAdapter(new NumericWheelAdapter(lo, hi), labels != null && i < labels.length ? labels[i] : "",
                            FORMATS[i]);
                    shown[i] = new int[]{lo, hi};
                }
                wheel.setCurrentItem(values[i] - lo);
            }
        }
    }

    /** The date the wheels show now. */
    public Date returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    @Override
    void onConfirm() {
        if (selectListener != null) {
            selectListener.onTimeSelect(returnData(), getClickView());
        }
    }
}
