/*
 * Shows a sectioned list of reminder options for a ReminderData instance. setmData flattens the
 * sections into one list and sets each row's position type: single (2), top (3), middle (4) or
 * bottom (5); rows of type 6 keep their type. It also appends a header row (type 1) after every
 * section. getView then inflates a layout per type, greys disabled titles, shows a check mark on
 * selected rows and picks a background by position type. A type 6 row embeds a time picker whose
 * changes are written straight into the shared ReminderData, which setmData stores at the same
 * moment it fills the rows.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.zenreren.dislike.R;
import com.zenreren.dislike.ui.event.ReminderItem;

import timber.log.Timber;
import unnamed.DateUtils;
import unnamed.ResourceUtils;
import unnamed.ViewBackgroundHelper;

public class ReminderAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 and no view is drawn until setmData replaces the list.
     */
    private List<ReminderItem> items = new ArrayList<>();

    private Context context;
    /**
     * Container of the type 6 row drawn most recently; each getView of such a row overwrites it.
     */
    private FrameLayout     timeContainer;
    /**
     * Shared with the caller: picker changes and the custom-reminder flag are written into this
     * object rather than kept in the adapter.
     */
    private ReminderData    reminderData;

    public ReminderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The picker starts at the stored date-time when reminderData is a custom reminder with a
     * non-empty date string, and at the current moment otherwise. Results flow back only through
     * changeListener, because the select listener and the custom layout hook are empty.
     */
    private TimePickerView initTimePicker(ViewGroup viewGroup, OnTimeSelectChangeListener changeListener) {

        Calendar selectedDate = Calendar.getInstance();

        if (reminderData != null && reminderData.isCustomReminder()
                && !TextUtils.isEmpty(reminderData.getReminderDateAndTime())) {
            selectedDate.setTime(DateUtils.getFullDateFromString(reminderData.getReminderDateAndTime()));
        }

        Timber.d("CustomReminder isCustomer %s, reminderDate is %s selectDate is %s",
                reminderData.isCustomReminder(),
                reminderData.getReminderDateAndTime(),
                selectedDate.getTime());

        // The allowed range runs from 2009-01-01 to 2049-12-31; Calendar.getInstance keeps the
        // current time of day on both bounds.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2009, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2049, Calendar.DECEMBER, 31);

        // setType shows month, day, hour and minute and hides year and seconds, with empty unit
        // labels. The picker is drawn inside viewGroup, and taps outside it do not close it.
        TimePickerView dialog = new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

            }

        })
                .setTimeSelectChangeListener(changeListener)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                    }
                })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView(viewGroup)
                .setOutSideColor(Color.TRANSPARENT)
                .setOutSideCancelable(false)
                .build();

        // The back key cannot dismiss it either, so the picker stays embedded in the row.
        dialog.setKeyBackCancelable(false);

        return dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list has no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so each call inflates a fresh view and, for a type 6 row, a
        // fresh picker.
        ReminderItem item = items.get(position);
        View view;

        // header
        if (item.getItemType() == 1) {
            // Header rows return here without a title, check mark or background.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_item_header, parent, false);
            return view;
        } else if (item.getItemType() == 6) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_item_container, parent, false);
            timeContainer = view.findViewById(R.id.ll_date_time_container);

            // Each wheel change writes the same formatted string to both the description and the
            // date-time.
            TimePickerView pvTime = initTimePicker(timeContainer, new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    reminderData.setReminderDesc(DateUtils.getFullDateString(date));
                    reminderData.setReminderDateAndTime(DateUtils.getFullDateString(date));
                }
            });

            // The custom flag follows the row's selection each time it is drawn. When the row is
            // selected and no date is stored yet, the current moment is stored so the description
            // is never empty.
            if (item.isSelected()) {
                timeContainer.setVisibility(View.VISIBLE);
                pvTime.show(null, false);

                if (TextUtils.isEmpty(reminderData.getReminderDateAndTime())) {
                    Date date = new Date();
                    reminderData.setReminderDesc(DateUtils.getFullDateString(date));
                    reminderData.setReminderDateAndTime(DateUtils.getFullDateString(date));
                }

                reminderData.setCustomReminder(true);
            } else {
                reminderData.setCustomReminder(false);
            }

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_item, parent, false);
        }

        TextView titleTextView = view.findViewById(R.id.item_title);
        titleTextView.setText(item.getItemTitle());
        if (item.isDisable()) {
            titleTextView.setTextColor(ResourceUtils.getColor(R.color.shiGrey8));
        } else {
            titleTextView.setTextColor(ResourceUtils.getColor(R.color.shiGrey10));
        }

        ImageView checkedView = view.findViewById(R.id.item_checked);
        if (item.isSelected()) {
            checkedView.setVisibility(View.VISIBLE);
        } else {
            checkedView.setVisibility(View.GONE);
        }

        // A type 6 row gets this background first, but it is not type 2, 3 or 5, so the final else
        // below replaces it.
        if (item.getItemType() == 6) {
            ViewBackgroundHelper.setBackgroundKeepingPadding(view, R.drawable.shi_bg_normal_no_shadow);
        }
        // single
        if (item.getItemType() == 2) {
            ViewBackgroundHelper.setBackgroundKeepingPadding(view,R.drawable.shi_bg_normal_no_shadow);
        }
        // top
        else  if (item.getItemType() == 3) {
            ViewBackgroundHelper.setBackgroundKeepingPadding(view,R.drawable.shi_bg_up);
        }
        // bottom
        else  if (item.getItemType() == 5) {
            ViewBackgroundHelper.setBackgroundKeepingPadding(view,R.drawable.shi_bg_down);
        }
        // middle
        else {
            // Type 4 (middle) rows and any other type, including 6, end here.
            ViewBackgroundHelper.setBackgroundKeepingPadding(view,2131165309);
        }

        return view;
    }

    /**
     * Returns the live list that the adapter draws from.
     */
    public List<ReminderItem> getmData() {
        return items;
    }

    /**
     * For sections [[A],[B,C,D]] the result is A(2), header, B(3), C(4), D(5), header. Types are
     * changed in place on the caller's items. A type 6 row still takes up a position index, so in
     * [[X6,B,C]] B becomes middle. A null list yields no rows.
     */
    public List<ReminderItem> setmData(ReminderData data) {
        reminderData = data;
        List<List<ReminderItem>> list = data.getReminderDataList();
        List<ReminderItem> mReminderList = new ArrayList<>();;

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                List<ReminderItem> tempList = list.get(i);
                for (int j = 0; j < tempList.size(); j++) {
                    ReminderItem tempReminder = tempList.get(j);

                    if (tempReminder.getItemType() == 6) {
                        mReminderList.add(tempReminder);
                    } else {
                        if (tempList.size() == 1) {
                            tempReminder.setItemType(2);
                        } else if (j == 0) { // top cell
                            tempReminder.setItemType(3);
                        } else if (j == (tempList.size() - 1)) { // bottom cell
                            tempReminder.setItemType(5);
                        } else { // middle cell
                            tempReminder.setItemType(4);
                        }
                        mReminderList.add(tempReminder);
                    }
                }

                // A header row is appended after each section, including the last one.
                ReminderItem reminderItem = new ReminderItem("");
                reminderItem.setItemType(1);
                mReminderList.add(reminderItem);
            }
        }

        items = mReminderList;

        // Makes the list redraw with the new rows and types.
        this.notifyDataSetChanged();
        return mReminderList;
    }
}
