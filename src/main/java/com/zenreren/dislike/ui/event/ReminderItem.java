/*
 * Plain mutable model for one row of a reminder list. It holds a title, an offset value, a rule
 * string, a type, a system reminder time flag, and flags for selected and disabled state. The
 * constructor sets only the title; the other fields stay null, false or 0 until their setters run.
 */
package com.zenreren.dislike.ui.event;

public class ReminderItem {
    private String itemRule;
    private boolean selected;
    /**
     * ReminderViewModel sets this to 1 on morning rules and 2 on evening rules. It stays 0 on
     * every other row.
     */
    private int systemReminderTimeFlag;
    private boolean shouldNotSelected;
    private boolean disable;

    public String getItemRule() {
        return itemRule;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    private String itemTitle;

    public int getItemType() {
        return itemType;
    }

    public int getItemValue() {
        return itemValue;
    }

    public int getSystemReminderTimeFlag() {
        return systemReminderTimeFlag;
    }

    /**
     * ReminderFragment treats type 1 as a gap between sections that ignores clicks.
     * ReminderViewModel gives the custom-reminder row type 6, and its other rows keep 0.
     */
    private int itemType;
    /**
     * Offset from the event in minutes, where one day is 1440. Negative values come before the
     * event and positive values after it.
     */
    private int itemValue;


    public boolean isDisable() {
       return disable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShouldNotSelected() {
        return shouldNotSelected;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setItemRule(String itemRule) {
        this.itemRule = itemRule;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemValue(int itemValue) {
        this.itemValue = itemValue;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShouldNotSelected(boolean shouldNotSelected) {
        this.shouldNotSelected = shouldNotSelected;
    }

    public void setSystemReminderTimeFlag(int systemReminderTimeFlag) {
        this.systemReminderTimeFlag = systemReminderTimeFlag;
    }

    public ReminderItem(String title) {
        itemTitle = title;
    }
}
