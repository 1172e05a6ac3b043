/*
 * Replacement for Android-PickerView's WheelAdapter (the library isn't served): the items one
 * wheel of a picker shows, by index.
 */
package com.contrarywind.adapter;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
