/*
 * Replacement for Android-PickerView's OptionsPickerView (the library isn't served): one wheel per
 * list given (setPicker one column, setNPicker up to three independent ones), each item shown by
 * its toString. Turning a wheel tells the change listener; OK of the built-in bar tells the select
 * listener the index of each column (0 for absent ones). A custom layout gets the wheels in its
 * LinearLayout named "optionspicker" (or "timepicker").
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final String[] labels;
    private final Wheel[] wheels = new Wheel[3];
    private final int[] selected = new int[3];
    private final Runnable onWheelTurned = new Runnable() {
        @Override
        public void run() {
            if (changeListener != null) {
                changeListener.onOptionsSelectChanged(current(0), current(1), current(2));
            }
        }
    };

    public OptionsPickerView(OptionsPickerBuilder b) {
        super(b.context, b.decorView, b.layoutRes, b.customListener, DEFAULT_OUTSIDE_COLOR, b.outSideCancelable,
                "optionspicker", "timepicker");
        selectListener = b.selectListener;
        changeListener = b.changeListener;
        labels = b.labels;
        finishLayout();
    }

    public void setPicker(List<T> options) {
        setNPicker(options, null, null);
    }

    /** A null list leaves that column out. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < wheels.length; i++) {
            if (lists[i] == null) {
                if (wheels[i] != null) {
                    removeWheel(wheels[i]);
                    wheels[i] = null;
                }
                continue;
            }
            if (wheels[i] == null) {
                wheels[i] = addWheel(onWheelTurned);
            }
            wheels[i].setAdapter(listAdapter(lists[i]), labels != null && i < labels.length ? labels[i] : "", null);
            wheels[i].setCurrentItem(selected[i]);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            selected[i] = options[i];
            if (wheels[i] != null) {
                wheels[i].setCurrentItem(options[i]);
            }
        }
    }

    private int current(int column) {
        return wheels[column] != null ? wheels[column].getCurrentItem() : 0;
    }

    @Override
    void onConfirm() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(current(0), current(1), current(2), getClickView());
        }
    }

    private static WheelAdapter listAdapter(final List<?> items) {
        return new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }

            @Override
            public int indexOf(Object o) {
                return items.indexOf(o);
            }
        };
    }
}
