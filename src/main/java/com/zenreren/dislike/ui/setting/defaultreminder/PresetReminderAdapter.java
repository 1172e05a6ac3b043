/*
 * Turns grouped reminder items into the flat row list of a ListView and draws each row. setmData
 * gives every item a type from its place in its group and appends a blank separator row after each
 * group. getView then picks the layout, checkmark and corner background from that type. The
 * returned list holds the same item objects, so selection changes made on them appear after
 * notifyDataSetChanged.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zenreren.dislike.R;
import com.zenreren.dislike.ui.event.ReminderItem;

import unnamed.ViewBackgroundHelper;

public class PresetReminderAdapter extends BaseAdapter {

    /**
     * Flat rows in display order. The list starts empty and setmData replaces it whole.
     */
    private List<ReminderItem> items;

    public PresetReminderAdapter(Context context) {
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The row type comes from setmData: 1 is a separator, 2 the sole item of a group, 3 the
        // first, 4 a middle and 5 the last item.
        ReminderItem item = items.get(position);
        if (item.getItemType() == 1) {//分隔行
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_space, parent, false);
        } else {//item
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preset_reminder_item, parent, false);
            TextView titleText = view.findViewById(R.id.tv_name);
            titleText.setText(item.getItemTitle());
            ImageView check = view.findViewById(R.id.group_state);
            // The checkmark follows the item's selected flag, which the fragment's click handler
            // changes.
            if (item.isSelected()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            if (item.getItemType() == 2) {//全圆角
                ViewBackgroundHelper.setBackgroundKeepingPadding(view, R.drawable.setting_item_all_corner);
            } else if (item.getItemType() == 3) {//上圆角
                // The first row of each group is drawn bold; in the preset lists that row is the
                // group's title item.
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ViewBackgroundHelper.setBackgroundKeepingPadding(view, R.drawable.setting_item_top_corner);
            } else if (item.getItemType() == 5) {//底部圆角
                ViewBackgroundHelper.setBackgroundKeepingPadding(view, R.drawable.setting_item_bottom_corner);
            } else {//没圆角
                // Type 4 (middle rows) falls through to the background without rounded corners.
                ViewBackgroundHelper.setBackgroundKeepingPadding(view, R.drawable.setting_item_no_corner);
            }
        }
        return view;
    }

    public List<ReminderItem> getmData() {
        return items;
    }

    /**
     * Null data gives an empty list. Each group gets one trailing separator, the last group
     * included, and an empty group yields only its separator. Example: a group of four becomes
     * types 3, 4, 4, 5 and then 1, so two such groups make ten rows. The item objects are changed
     * in place.
     */
    public List<ReminderItem> setmData(List<List<ReminderItem>> data) {
        List<ReminderItem> rows = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                List<ReminderItem> reminderItemList = data.get(i);
                for (int j = 0; j < reminderItemList.size(); j++) {
                    ReminderItem item = reminderItemList.get(j);
                    if (reminderItemList.size() == 1) {
                        item.setItemType(2);
                    } else {
                        if (j == 0) {//首部
                            item.setItemType(3);
                        } else if (j == reminderItemList.size() - 1) {//尾部
                            item.setItemType(5);
                        } else {
                            item.setItemType(4);//中部
                        }
                    }
                    rows.add(item);
                }
                ReminderItem reminderItem = new ReminderItem("");
                reminderItem.setItemType(1);
                // Marked so that the fragment's click handler ignores taps on the separator.
                reminderItem.setShouldNotSelected(true);
                rows.add(reminderItem);
            }
        }
        this.items = rows;
        notifyDataSetChanged();
        // Returned so callers can map click positions to the same rows the list shows.
        return this.items;
    }
}
