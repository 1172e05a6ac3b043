/*
 * Replacement for Android-PickerView's CustomListener (the library isn't served): told the
 * view inflated from a picker's own layout, so the app can wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
