/*
 * Replacement for Android-PickerView's WheelAdapter (the library isn't served): the items one
 * wheel of a picker shows, by index.
 */
package unnamed;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
