/*
 * Replacement for Android-PickerView's CustomLayoutListener (the library isn't served): told the
 * view inflated from a picker's own layout, so the app can wire its buttons.
 */
package unnamed;

import android.view.View;

public interface CustomLayoutListener {

    void customLayout(View v);
}
