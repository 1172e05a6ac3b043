/*
 * Replacement for Android-PickerView's OnTimeSelectChangeListener (the library isn't served):
 * told the picked date each time the user turns a wheel of a time picker.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
