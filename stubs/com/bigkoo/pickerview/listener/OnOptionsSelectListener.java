/*
 * Replacement for Android-PickerView's OnOptionsSelectListener (the library isn't served): told
 * the chosen index of each column (0 for absent columns) when an options picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
