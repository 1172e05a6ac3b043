/*
 * Holds the reminder option lists for three kinds of event: dated with a time, dated without a
 * time, and undated. It tracks the chosen option as one flat row index and turns that choice into
 * a description, a date-time string, a rule and a pipe-separated string. reminderType picks the
 * list that getReminderDataList returns, and that call also overwrites selectedReminderList, so
 * every helper reads the active list through it. calculateReminder relies on userEvent and
 * reminderType, both set by getReminderTypeByEventType, and on reminderSelectRow, set by
 * setReminderSelectRow or initFromSerializeString. The private converters map between the flat row
 * and section/row pairs.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.event.ReminderItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;
import unnamed.DateUtils;

public class ReminderData {

    /**
     * Text used as the description whenever there is no reminder.
     */
    public String noReminderString;
    private List<ReminderItem> customSection;
    private List<List<ReminderItem>> reminderList;

    /**
     * Used when reminderType is 1; reminderWithoutTimeList serves type 2 and reminderList serves
     * type 0.
     */
    private List<List<ReminderItem>> reminderWithoutDateList;
    private List<List<ReminderItem>> reminderWithoutTimeList;
    /**
     * Recomputed on every getReminderDataList call to point at the list for the current type, or
     * null for an unknown type.
     */
    private List<List<ReminderItem>> selectedReminderList;
    private UserEvent userEvent;

    private String  reminderDesc;
    private String  reminderRule;
    private String  reminderDateAndTime;
    private boolean shouldReminder;

    private int reminderType;
    /**
     * Flat index counted across all sections of the active list; header rows are not counted.
     */
    private int reminderSelectRow;
    private boolean customReminder;

    /**
     * Makes initFromSerializeString apply only once, until setToDefault clears it.
     */
    private boolean serializeLoaded;

    /**
     * Walks the sections while counting items and returns the index inside its section of flat row
     * row. With section sizes [1,3,2], row 2 gives 1. A row past the end gives 0.
     */
    private int converToIosRow(int row) {
        int adjustRow = 0;

        List<List<ReminderItem>> list = getReminderDataList();

        if (list != null) {
            int count = 0;
            ReminderItem tempItem;
            List<ReminderItem> tempList;
            for (int i = 0; i < list.size(); i++) {
                tempList = list.get(i);
                for (int j = 0; j < tempList.size(); j++) {
                    tempItem = tempList.get(j);

                    Timber.d("current count: %s, row name:%s, result row:%s", count, tempItem.getItemTitle(), j);

                    if (row == count) {
                        adjustRow = j;
                        return adjustRow;
                    }

                    count += 1;
                }
            }
        }
        return adjustRow;
    }

    /**
     * Same walk as converToIosRow but returns the section index: with sizes [1,3,2], row 2 gives 1
     * and row 5 gives 2. A row past the end gives 0.
     */
    private int converToIosSection(int row) {

        int adjustSection = 0;

        List<List<ReminderItem>> list = getReminderDataList();

        if (list != null) {
            int count = 0;
            List<ReminderItem> tempList;
            for (int i = 0; i < list.size(); i++) {
                tempList = list.get(i);
                for (int j = 0; j < tempList.size(); j++) {

                    if (row == count) {

                        adjustSection = i;

                        return adjustSection;
                    }

                    count += 1;

                }
            }
        }

        return adjustSection;
    }

    /**
     * Inverse of the two converters. With sizes [1,3,2], section 1 and row 1 count 1 item in
     * section 0 plus 1 before it, so the result is 2. A pair that is not found returns the total
     * item count, here 6.
     */
    private int converToRowFrom(int section, int row) {

        Timber.d("converToRowFrom section is %s, row is %s", section, row);

        int count = 0;

        List<List<ReminderItem>> list = getReminderDataList();

        if (list != null) {
            ReminderItem tempItem;
            List<ReminderItem> tempList;
            for (int i = 0; i < list.size(); i++) {
                tempList = list.get(i);
                for (int j = 0; j < tempList.size(); j++) {
                    tempItem = tempList.get(j);

                    Timber.d("====================== i = %s, j = %s, title = %s", i, j, tempItem);

                    if (i == section && j == row) {
                        return count;
                    }

                    count += 1;
                }
            }
        }

        return count;
    }

    /**
     * Leaves exactly one item of the active list selected and clears all others. A row past the
     * end maps to section 0, row 0, so the first item gets selected.
     */
    private void selectItem(int row) {
        int selectSection = converToIosSection(row);
        int selectRow     = converToIosRow(row);

        Timber.d("selectItem reminder data, select row %s， convert to " +
                "section:%s, row:%s", row, selectSection, selectRow);

        List<List<ReminderItem>> list = getReminderDataList();

        if (list != null) {
            ReminderItem tempItem;
            List<ReminderItem> tempList;
            for (int i = 0; i < list.size(); i++) {
                tempList = list.get(i);

                for (int j = 0; j < tempList.size(); j++) {
                    tempItem = tempList.get(j);
                    if (i == selectSection && j == selectRow) {
                        tempItem.setSelected(true);
                        Timber.d("reminder select item title %s", tempItem.getItemTitle());
                    } else {
                        tempItem.setSelected(false);
                    }
                }
            }
        }
    }



    /**
     * The base date depends on the type. Type 0 joins the event date and time; type 2 joins the
     * event date with the morning reminder time stored in MMKV; type 1 joins today with that
     * morning time. If none applies, the current moment is used.
     */
    public void calculateReminder(boolean inCheckingStatus) {

        Timber.d("calculateReminder, displayOnly %s", inCheckingStatus);

        MMKV mmkv = MMKV.defaultMMKV();
        Date eventDate = null;

        // 0: date and time, 2: date without time, 1: without date
        if (reminderType == 0) {
            if (userEvent != null && userEvent.getEventDate() != null) {
                eventDate = DateUtils.joinEventDateAndTime(userEvent.getEventDate(), userEvent.getEventTime());
            }
        } else if (reminderType == 2) {

            if (userEvent != null && userEvent.getEventDate() != null) {

                eventDate = DateUtils.joinEventDateAndTime(userEvent.getEventDate(),
                        mmkv.decodeString("mmkv_user_morning_reminder"));
            }

        } else if (reminderType == 1) {

            eventDate = DateUtils.joinEventDateAndTime(new Date(),
                    mmkv.decodeString("mmkv_user_morning_reminder"));
        }
        // 如果没有取到有效的日期值，使用当前时间
        if (eventDate == null) {
            eventDate = new Date();
        }

        Timber.d("reminderSelectRow %s", reminderSelectRow);

        // Selection is applied before the flags below are read. selectItem also calls
        // getReminderDataList, so selectedReminderList matches the current type.
        selectItem(reminderSelectRow);

        // The first item of section 0 is the no-reminder option: when it is selected,
        // shouldReminder is false and its title becomes the description.
        if (selectedReminderList != null) {

            // check the first item, if it is select, set shouldReminder to false.
            List<ReminderItem> firstSection = selectedReminderList.get(0);
            ReminderItem firstItem = firstSection.get(0);

            if (firstItem.isSelected()) {
                shouldReminder = false;
                reminderDesc = firstItem.getItemTitle();
            } else {
                shouldReminder = true;
            }

            if (selectedReminderList != null) {
                // Only section 1 is processed here. Each item's time comes from the base date
                // offset by its value through DateUtils.dateByAddingMinute. A flag of 1 or 2 then
                // replaces the time of day with the stored morning or evening time.
                List<ReminderItem> sectionItems = selectedReminderList.get(1);

                ReminderItem tempItem;

                for (int j = 0; j < sectionItems.size(); j++) {
                    tempItem = sectionItems.get(j);

                    Date newdate = DateUtils.dateByAddingMinute(eventDate, tempItem.getItemValue());

                    Timber.d("Calculate eventDate is %s \n, itemValue is %s reminder Time is %s", eventDate,
                            tempItem.getItemValue(), newdate);

                    Timber.d("check reminder item title:%s, reminderTimeFlag:%s\n preset " +
                                    "reminder morning value:%s, evening valut %s", tempItem.getItemTitle(),
                            tempItem.getSystemReminderTimeFlag(),
                            mmkv.decodeString("mmkv_user_morning_reminder"),
                            mmkv.decodeString("mmkv_user_evening_reminder"));

                   // 1: morning reminder time, 2: evening reminder time
                   if (tempItem.getSystemReminderTimeFlag() == 1) {
                       newdate = DateUtils.dateSetTimeString(newdate, mmkv.decodeString("mmkv_user_morning_reminder"));
                   }
                   if (tempItem.getSystemReminderTimeFlag() == 2) {
                       newdate = DateUtils.dateSetTimeString(newdate, mmkv.decodeString("mmkv_user_evening_reminder"));
                   }

                    Timber.d("check reminder cell disable %s, is past %s", newdate, DateUtils.isPast(newdate));

                    // Only events with repeat type 1 have options disabled, and only those whose
                    // computed time is in the past; for every other event all options stay
                    // enabled.
                    if (userEvent != null && userEvent.getRepeatType() == 1) {
                        tempItem.setDisable(DateUtils.isAbsolutePast(newdate));
                    } else {
                        tempItem.setDisable(false);
                    }

                    // With inCheckingStatus true, only the selection, shouldReminder and the
                    // disabled flags change. Otherwise the selected item also supplies the
                    // description and date-time, and, for repeat type 0, the rule.
                    if (tempItem.isSelected()) {
                        if (!inCheckingStatus) {
                            reminderDesc = tempItem.getItemTitle();
                            reminderDateAndTime = DateUtils.getFullDateString(newdate);
                            Timber.d("reminder desc is %s, reminder time is %s", reminderDesc, reminderDateAndTime);

                            if (userEvent != null && userEvent.getRepeatType() == 0) {
                                reminderRule = tempItem.getItemRule();
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Format is type|section|row|shouldReminder|desc. With type 2, sizes [1,3,2] and
     * reminderSelectRow 2, it starts "2|1|1|1|" when shouldReminder is set.
     */
    public String generateSerailizeString() {
        List<String> components = new ArrayList<>();
        components.add("" + reminderType);
        components.add("" + converToIosSection(reminderSelectRow));
        components.add("" + converToIosRow(reminderSelectRow));
        components.add(shouldReminder ? "1" : "0");
        components.add(reminderDesc);

        String serialize = TextUtils.join("|", components);

        Timber.d("generateSerailizeString %s, reminderSelectRow %s", serialize, reminderSelectRow);

        return serialize;
    }

    public List<ReminderItem> getCustomSection() {
        return customSection;
    }

    public String getNoReminderString() {
        return noReminderString;
    }

    /**
     * Types 0, 2 and 1 map to reminderList, reminderWithoutTimeList and reminderWithoutDateList.
     */
    public List<List<ReminderItem>> getReminderDataList() {
        selectedReminderList = null;

        Timber.d("getReminderDataList  reminderType: %s", reminderType);

        if (reminderType == 0) {
            selectedReminderList = reminderList;
        }
        if (reminderType == 2) {
            selectedReminderList = reminderWithoutTimeList;
        }
        if (reminderType == 1) {
            selectedReminderList = reminderWithoutDateList;
        }

        return selectedReminderList;
    }

    public String getReminderDateAndTime() {
        return reminderDateAndTime;
    }

    public String getReminderDesc() {
        return reminderDesc;
    }

    public List<List<ReminderItem>> getReminderList() {
        return reminderList;
    }

    public String getReminderRule() {
        return reminderRule;
    }

    /**
     * With repeat type 0, the type is 2 when there is no event time and 0 otherwise. With other
     * repeat types it is 0 for a date with a time, 2 for a date without a time and 1 for no date.
     * A null event leaves reminderType unchanged, and the event is stored either way.
     */
    public int getReminderTypeByEventType(UserEvent userEvent) {
        this.userEvent = userEvent;

        if (userEvent != null) {
            if (userEvent.getRepeatType() == 0) {
                if (TextUtils.isEmpty(userEvent.getEventTime())) {
                    reminderType = 2;
                } else {
                    reminderType = 0;
                }
            } else {
                // date and time
                if (userEvent.getEventDate() != null && !TextUtils.isEmpty(userEvent.getEventTime())) {
                    reminderType = 0;
                }

                // date without time
                if (userEvent.getEventDate() != null && TextUtils.isEmpty(userEvent.getEventTime())) {
                    reminderType = 2;
                }

                // without date
                if (userEvent.getEventDate() == null) {
                    reminderType = 1;
                }
            }
        }

        return reminderType;
    }

    public List<List<ReminderItem>> getReminderWithoutDateList() {
        return reminderWithoutDateList;
    }

    public List<List<ReminderItem>> getReminderWithoutTimeList() {
        return reminderWithoutTimeList;
    }

    public List<List<ReminderItem>> getSelectedReminderList() {
        return selectedReminderList;
    }

    /**
     * Returns false without changes once a string has been loaded. An empty string resets to the
     * no-reminder state. Otherwise the string is split on a literal pipe; a non-numeric first,
     * second or third part throws NumberFormatException, and fewer than five parts throws an index
     * error.
     */
    public boolean initFromSerializeString(String serailizeReminder) {

        if (serializeLoaded) {
            Timber.d("reminder serialize is not blank return: %s", serailizeReminder);
            return false;
        }

        Timber.d("reminder serialize string: %s", serailizeReminder);

        if (TextUtils.isEmpty(serailizeReminder)) {
            reminderDesc        = noReminderString;
            reminderSelectRow   = 0;
            shouldReminder      = false;
            customReminder      = false;
        } else {
            // "2|0|1|1|明天"
            String[] components = TextUtils.split(serailizeReminder, "\\|");

            // reminderType must be set before converToRowFrom, because that call reads the list
            // for the parsed type. For example "2|1|1|1|x" with type 2 sizes [1,3,2] gives row 2.
            reminderType        = Integer.valueOf(components[0]);
            int section         = Integer.valueOf(components[1]);
            reminderSelectRow   = converToRowFrom(section, Integer.valueOf(components[2]));

            // Accepts both "1" and "true" as on.
            shouldReminder      = "1".equals(components[3]) || Boolean.valueOf(components[3]);
            reminderDesc        = components[4];

            // A stored section of 2 marks a custom reminder.
            if (section == 2) {
                customReminder = true;
            } else {
                customReminder = false;
            }
        }

        // Set in both branches, so even an empty string counts as loaded.
        serializeLoaded = true;

        Timber.d("serialize string result reminderSelectRow %s, reminderDesc %s, shouldReminder %s",
                reminderSelectRow, reminderDesc, shouldReminder);

        return true;
    }

    public boolean isCustomReminder() {
        return customReminder;
    }

    public boolean isShouldReminder() {
        return shouldReminder;
    }

    public void setCustomReminder(boolean customReminder) {
        this.customReminder = customReminder;
    }

    public void setCustomSection(List<ReminderItem> customSection) {
        this.customSection = customSection;
    }

    public void setNoReminderString(String noReminderString) {
        this.noReminderString = noReminderString;
    }

    public void setReminderDateAndTime(String reminderDateAndTime) {
        this.reminderDateAndTime = reminderDateAndTime;
    }

    public void setReminderDesc(String reminderDesc) {
        this.reminderDesc = reminderDesc;
    }

    public void setReminderList(List<List<ReminderItem>> reminderList) {
        this.reminderList = reminderList;
    }


    public void setReminderSelectRow(int reminderSelectRow) {

        Timber.d("setReminderSelectRow %s", reminderSelectRow);

        this.reminderSelectRow = reminderSelectRow;
    }

    public void setReminderWithoutDateList(List<List<ReminderItem>> reminderWithoutDateList) {
        this.reminderWithoutDateList = reminderWithoutDateList;
    }

    public void setReminderWithoutTimeList(List<List<ReminderItem>> reminderWithoutTimeList) {
        this.reminderWithoutTimeList = reminderWithoutTimeList;
    }

    public void setSelectedReminderList(List<List<ReminderItem>> selectedReminderList) {
        this.selectedReminderList = selectedReminderList;
    }

    /**
     * Unlike the empty-string branch of initFromSerializeString, this leaves customReminder and
     * reminderType as they are; it clears serializeLoaded so the next initFromSerializeString
     * applies.
     */
    public void setToDefault() {
        reminderDesc        = noReminderString;
        reminderSelectRow   = 0;
        shouldReminder      = false;
        serializeLoaded     = false;

        Timber.d("set reminder data ToDefault reminderSelectRow %s", reminderSelectRow);
    }
}
