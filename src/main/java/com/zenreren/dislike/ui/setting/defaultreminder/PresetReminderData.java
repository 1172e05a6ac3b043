/*
 * Carries reminder items grouped into lists, with index 0 for morning and 1 for evening as
 * PresetReminderViewModel builds them, plus selected-row numbers for each group.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

import java.util.List;

import com.zenreren.dislike.ui.event.ReminderItem;

public class PresetReminderData {
    private int eveningSelectRow;
    private int morningSelectRow;
    /**
     * The item objects are shared with the adapter's rows and are changed in place by the
     * fragment's click handler.
     */
    private List<List<ReminderItem>> data;

    public List<List<ReminderItem>> getData() {
        return data;
    }

    public int getEveningSelectRow() {
        return eveningSelectRow;
    }

    public int getMorningSelectRow() {
        return morningSelectRow;
    }

    public void setData(List<List<ReminderItem>> data) {
        this.data = data;
    }

    public void setEveningSelectRow(int eveningSelectRow) {
        this.eveningSelectRow = eveningSelectRow;
    }

    public void setMorningSelectRow(int morningSelectRow) {
        this.morningSelectRow = morningSelectRow;
    }

}
