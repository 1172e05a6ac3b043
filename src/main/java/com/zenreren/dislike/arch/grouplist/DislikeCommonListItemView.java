/*
 * Builds a list cell entirely in code: a vertical layout holding the row and, below it, the
 * date/time wheels. Setters toggle child visibility, so empty texts and a null icon take no space.
 * The wheels and the programmatic setters share mPickerCalendar. syncPickers writes the calendar
 * into the wheels, and onPickerChanged reads the wheels back into it. Only a wheel change reaches
 * the listener. Wheels are built lazily by showDatePicker, so a value set earlier is kept in the
 * calendar and shown once they exist.
 */
package com.zenreren.dislike.arch.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DatePickerChangeListener;
import unnamed.DisplayUtils;

/**
 * The group list's cell: icon, title with an optional description line, detail text on the right,
 * red dot and accessory (none or a switch); below the row it can hold an edit text in place of the
 * title and a date/time picker. All views are built in code.
 * <p>
 * Accessory types: 0 none, 2 switch. Orientation (LinearLayout.HORIZONTAL or VERTICAL) places the
 * description line beside or under the title.
 * Date picker types: 1 date, 2 time, 3 date and time.
 */
public class DislikeCommonListItemView extends DislikeBaseListItemView {

    /**
     * setAccessoryType shows the accessory frame only for SWITCH; every other value, NONE
     * included, hides it.
     */
    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_SWITCH = 2;

    /**
     * buildPickers compares these by equality, so any other value builds no wheels and shows an
     * empty picker row.
     */
    public static final int PICKER_TYPE_DATE = 1;
    public static final int PICKER_TYPE_TIME = 2;
    public static final int PICKER_TYPE_DATE_TIME = 3;

    /**
     * syncPickers only clamps the year it displays; for example, a calendar year of 1850 shows as
     * 1900 and stays 1850 until a wheel moves and onPickerChanged writes 1900 back.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    /**
     * Opaque ARGB colours: the title and the edit text use TEXT_COLOR; the description, detail and
     * hint use SUB_TEXT_COLOR.
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SUB_TEXT_COLOR = 0xFF999999;

    /**
     * Holds the title and the description, and setItemEditText hides the two together.
     */
    private LinearLayout mTextLayout;
    private TextView mTextView;
    private TextView mDescTextView;
    private EditText mEditText;
    private ImageView mImageView;
    private TextView mDetailTextView;
    private View mRedDot;
    private FrameLayout mAccessoryLayout;
    /**
     * Created once in init and kept while detached, so getSwitch returns the same CheckBox, with
     * its checked state and listeners, across accessory changes.
     */
    private CheckBox mSwitch;
    /**
     * Second child of the content layout, so the wheels sit below the row.
     */
    private LinearLayout mDatePickerLayout;

    private int mAccessoryType = ACCESSORY_TYPE_NONE;

    /**
     * Picker value; seconds and milliseconds are always 0.
     */
    private final Calendar mPickerCalendar = Calendar.getInstance();
    /**
     * 0 until the first showDatePicker, which matches no picker type.
     */
    private int mPickerType;
    /**
     * Each wheel is null while its type is not shown; year, month and day are set together, and so
     * are hour and minute, so checking one field of each group is enough.
     */
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    /**
     * Called only from onPickerChanged, never from the programmatic setters.
     */
    private DatePickerChangeListener mDatePickerChangeListener;

    public DislikeCommonListItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // StateListDrawable uses the first matching state set, and the empty set matches
        // everything, so the pressed colour must be added first or it would never show.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFEEEEEE));
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        setBackground(background);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Rows are at least 56dp high, with 16dp horizontal and 8dp vertical padding.
        rowLayout.setMinimumHeight(DisplayUtils.dp2px(getContext(), 56));
        rowLayout.setPadding(DisplayUtils.dp2px(getContext(), 16), DisplayUtils.dp2px(getContext(), 8), DisplayUtils.dp2px(getContext(), 16), DisplayUtils.dp2px(getContext(), 8));
        contentLayout.addView(rowLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setVisibility(GONE);
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 24), DisplayUtils.dp2px(getContext(), 24));
        imageLp.rightMargin = DisplayUtils.dp2px(getContext(), 16);
        rowLayout.addView(mImageView, imageLp);

        mTextLayout = new LinearLayout(context);
        mTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 makes the text take the row's leftover width, so the detail, dot
        // and accessory keep their wrapped sizes at the end and a long title ellipsizes.
        rowLayout.addView(mTextLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mTextView = createTextView(context, 16, TEXT_COLOR);
        mTextLayout.addView(mTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mDescTextView = createTextView(context, 14, SUB_TEXT_COLOR);
        // Hidden at first; the watcher below shows it once text is set through getmDescTextView.
        mDescTextView.setVisibility(GONE);
        mTextLayout.addView(mDescTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The description line shows only while it has text.
        mDescTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDescVisibility();
            }
        });

        mEditText = new EditText(context);
        // Without a background the field has no underline and lines up with the title it replaces.
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mEditText.setTextColor(TEXT_COLOR);
        mEditText.setHintTextColor(SUB_TEXT_COLOR);
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setVisibility(GONE);
        // It has the same weight as mTextLayout, so after setItemEditText it fills the title's
        // slot.
        rowLayout.addView(mEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mDetailTextView = createTextView(context, 14, SUB_TEXT_COLOR);
        mDetailTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mDetailTextView.setVisibility(GONE);
        LinearLayout.LayoutParams detailLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailLp.leftMargin = DisplayUtils.dp2px(getContext(), 8);
        rowLayout.addView(mDetailTextView, detailLp);

        mRedDot = new View(context);
        // An 8dp red oval, shown by showRedDot.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        mRedDot.setBackground(dot);
        mRedDot.setVisibility(GONE);
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 8), DisplayUtils.dp2px(getContext(), 8));
        dotLp.leftMargin = DisplayUtils.dp2px(getContext(), 8);
        rowLayout.addView(mRedDot, dotLp);

        // Empty and hidden until setAccessoryType attaches the switch.
        mAccessoryLayout = new FrameLayout(context);
        mAccessoryLayout.setVisibility(GONE);
        LinearLayout.LayoutParams accessoryLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        accessoryLp.leftMargin = DisplayUtils.dp2px(getContext(), 8);
        rowLayout.addView(mAccessoryLayout, accessoryLp);

        // Not attached here; setAccessoryType adds it to the accessory frame on demand.
        mSwitch = new CheckBox(context);

        mDatePickerLayout = new LinearLayout(context);
        mDatePickerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mDatePickerLayout.setGravity(Gravity.CENTER);
        mDatePickerLayout.setPadding(DisplayUtils.dp2px(getContext(), 16), 0, DisplayUtils.dp2px(getContext(), 16), DisplayUtils.dp2px(getContext(), 8));
        mDatePickerLayout.setVisibility(GONE);
        contentLayout.addView(mDatePickerLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Seconds and milliseconds are cleared so times reported to the listener are whole
        // minutes.
        mPickerCalendar.set(Calendar.SECOND, 0);
        mPickerCalendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void setOrientation(int orientation) {
        // Only the title/description layout is reoriented; this cell's own layout is left as it
        // is, since super is not called.
        mTextLayout.setOrientation(orientation);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDescTextView.getLayoutParams();
        // VERTICAL puts the description under the title with a 2dp gap; any other value puts it
        // beside the title with an 8dp gap.
        if (orientation == LinearLayout.VERTICAL) {
            mTextLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            lp.leftMargin = 0;
            lp.topMargin = DisplayUtils.dp2px(getContext(), 2);
        } else {
            mTextLayout.setGravity(Gravity.CENTER_VERTICAL);
            lp.leftMargin = DisplayUtils.dp2px(getContext(), 8);
            lp.topMargin = 0;
        }
        // Setting the params again is what applies the new margins.
        mDescTextView.setLayoutParams(lp);
        updateDescVisibility();
    }

    @Override
    public void setAccessoryType(int type) {
        mAccessoryType = type;
        // Clearing first keeps the switch from being added twice; adding a view that already has a
        // parent would throw.
        mAccessoryLayout.removeAllViews();
        if (type == ACCESSORY_TYPE_SWITCH) {
            mAccessoryLayout.addView(mSwitch, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mAccessoryLayout.setVisibility(VISIBLE);
        } else {
            mAccessoryLayout.setVisibility(GONE);
        }
    }

    @Override
    public int getAccessoryType() {
        return mAccessoryType;
    }

    @Override
    public void setText(CharSequence text) {
        // Sets the title only; the edit text's content is separate and is read through
        // getEditText.
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    /**
     * Sets the detail text on the right; it shows only while non-empty.
     */
    @Override
    public void setDetailText(CharSequence text) {
        mDetailTextView.setText(text);
        // TextUtils.isEmpty counts both null and "" as empty.
        mDetailTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public TextView getDetailTextView() {
        return mDetailTextView;
    }

    @Override
    public TextView getmDescTextView() {
        return mDescTextView;
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public CheckBox getSwitch() {
        return mSwitch;
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        // A null drawable also removes the icon's 16dp right margin from the row.
        mImageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /**
     * Turns the row into a text field: the edit text takes the title's place.
     */
    @Override
    public void setItemEditText() {
        mTextLayout.setVisibility(GONE);
        mEditText.setVisibility(VISIBLE);
    }

    @Override
    public void showRedDot(boolean isShowRedDot) {
        mRedDot.setVisibility(isShowRedDot ? VISIBLE : GONE);
    }

    /**
     * Shows the picker under the row, at its current value (now until a value is set).
     *
     * @param showType 1 date, 2 time, 3 date and time
     */
    @Override
    public void showDatePicker(int showType) {
        // Wheels are rebuilt only when the type changes or nothing is built; for example, showing
        // type 1 and then type 3 builds five wheels, and showing 3 again keeps them and their
        // values. A type that builds no wheels is retried on each show.
        if (showType != mPickerType || mDatePickerLayout.getChildCount() == 0) {
            buildPickers(showType);
        }
        mDatePickerLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideDatePicker() {
        // Hiding keeps the wheels and the calendar, so showing again resumes at the same value.
        mDatePickerLayout.setVisibility(GONE);
    }

    /**
     * Moves the picker to now without telling the listener.
     */
    @Override
    public void pickerSelectNow() {
        // new Date() is the current time.
        setPickerValue(new Date());
    }

    @Override
    public void setDatePickerChangeListener(DatePickerChangeListener dateRefresh) {
        mDatePickerChangeListener = dateRefresh;
    }

    /**
     * Moves the picker to the date without telling the listener.
     */
    @Override
    public void setDatePickerSelectedValue(Date date) {
        // A null date keeps the previous value.
        if (date != null) {
            setPickerValue(date);
        }
    }

    private void setPickerValue(Date date) {
        mPickerCalendar.setTime(date);
        mPickerCalendar.set(Calendar.SECOND, 0);
        mPickerCalendar.set(Calendar.MILLISECOND, 0);
        // With no wheels built this changes nothing on screen, and buildPickers shows the value
        // later.
        syncPickers();
    }

    private void buildPickers(int type) {
        mPickerType = type;
        // The fields are nulled as well, so the null checks in syncPickers and onPickerChanged
        // match what is on screen.
        mDatePickerLayout.removeAllViews();
        mYearPicker = null;
        mMonthPicker = null;
        mDayPicker = null;
        mHourPicker = null;
        mMinutePicker = null;
        if (type == PICKER_TYPE_DATE || type == PICKER_TYPE_DATE_TIME) {
            // The year wheel does not wrap, so scrolling past 2100 stops instead of jumping to
            // 1900.
            mYearPicker = addPicker(MIN_YEAR, MAX_YEAR, null, false);
            // The wheel shows months 1 to 12 while Calendar.MONTH runs 0 to 11; syncPickers adds 1
            // and onPickerChanged subtracts 1.
            mMonthPicker = addPicker(1, 12, null, true);
            // A maximum of 31 is only the start; syncPickers sets the real month length.
            mDayPicker = addPicker(1, 31, null, true);
        }
        if (type == PICKER_TYPE_TIME || type == PICKER_TYPE_DATE_TIME) {
            // The displayed arrays must have max - min + 1 entries (24 for 0 to 23, 60 for 0 to
            // 59); since min is 0, value 7 shows entry 7, "07".
            mHourPicker = addPicker(0, 23, twoDigits(24), true);
            mMinutePicker = addPicker(0, 59, twoDigits(60), true);
        }
        // Shows the calendar's current value on the new wheels.
        syncPickers();
    }

    private NumberPicker addPicker(int min, int max, String[] displayedValues, boolean wrap) {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (displayedValues != null) {
            picker.setDisplayedValues(displayedValues);
        }
        picker.setWrapSelectorWheel(wrap);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Any wheel change recomputes the whole value from every built wheel.
                onPickerChanged();
            }
        });
        // the wheels share the row's width, so all five of date and time fit
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = DisplayUtils.dp2px(getContext(), 2);
        lp.rightMargin = DisplayUtils.dp2px(getContext(), 2);
        mDatePickerLayout.addView(picker, lp);
        return picker;
    }

    /**
     * Copies the pickers into the calendar (clamping the day to the month) and tells the listener.
     */
    private void onPickerChanged() {
        if (mYearPicker != null) {
            int year = mYearPicker.getValue();
            int month = mMonthPicker.getValue() - 1;
            // Day 1 is set before year and month because the lenient Calendar rolls over a day
            // that doesn't fit; for example, Jan 31 moved to February in 2023 would become Mar 3.
            mPickerCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mPickerCalendar.set(Calendar.YEAR, year);
            mPickerCalendar.set(Calendar.MONTH, month);
            int maxDay = mPickerCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The day wheel's value is clamped to the month's length; for example, day 31 with
            // April picked gives 30.
            mPickerCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mDayPicker.getValue(), maxDay));
        }
        if (mHourPicker != null) {
            mPickerCalendar.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
            mPickerCalendar.set(Calendar.MINUTE, mMinutePicker.getValue());
        }
        // Re-syncing shows the clamped day and the new range of the day wheel.
        syncPickers();
        if (mDatePickerChangeListener != null) {
            mDatePickerChangeListener.onTimeSelectChanged(mPickerCalendar.getTime());
        }
    }

    /**
     * Shows the calendar's value in the pickers; setValue does not call the change listeners.
     */
    private void syncPickers() {
        if (mYearPicker != null) {
            // Only the displayed year is clamped; the calendar keeps its own year.
            int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, mPickerCalendar.get(Calendar.YEAR)));
            mYearPicker.setValue(year);
            mMonthPicker.setValue(mPickerCalendar.get(Calendar.MONTH) + 1);
            // The maximum is set before the value because setValue clamps to the current range;
            // for example, with the wheel still at February's 28 days, setting 31 for Jan 31 first
            // would show 28.
            mDayPicker.setMaxValue(mPickerCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker.setValue(mPickerCalendar.get(Calendar.DAY_OF_MONTH));
        }
        if (mHourPicker != null) {
            mHourPicker.setValue(mPickerCalendar.get(Calendar.HOUR_OF_DAY));
            mMinutePicker.setValue(mPickerCalendar.get(Calendar.MINUTE));
        }
    }

    private void updateDescVisibility() {
        // Called by the description's text watcher and by setOrientation.
        mDescTextView.setVisibility(TextUtils.isEmpty(mDescTextView.getText()) ? GONE : VISIBLE);
    }

    private static String[] twoDigits(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Locale.US keeps ASCII digits whatever the device's default locale is.
            values[i] = String.format(Locale.US, "%02d", i);
        }
        return values;
    }

    private TextView createTextView(Context context, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setSingleLine(true);
        // Title, description and detail all stay on one line and are cut with an ellipsis at the
        // end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * The type of the base class's updateImageViewLp parameter.
     */
    public static class ImageLayoutParams {
    }
}
