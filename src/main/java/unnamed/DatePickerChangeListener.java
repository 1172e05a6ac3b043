package unnamed;

import java.util.Date;

/**
 * 日期选择器滑动监听: told the value of a list item's date picker whenever the user changes it.
 */
public interface DatePickerChangeListener {
    /**
     * @param date the picker's value; the fields the picker does not show are those of today
     */
    void onTimeSelectChanged(Date date);
}
