/*
 * Replacement for Android-PickerView's OnOptionsSelectChangeListener (the library isn't served):
 * told the index of each column (0 for absent columns) each time the user turns a wheel.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
