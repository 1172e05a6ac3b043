/*
 * Robolectric tests of the rules behind the repeat and reminder screens, run directly on the data
 * objects their view models hold. RepeatData turns a chosen row and its day selections into a
 * seven-field cron expression and a description, and must rebuild the same state from its
 * serialized string. ReminderData picks a reminder table from whether the event has a date and a
 * time, then turns a row into a reminder date and time using the morning and evening presets
 * stored in MMKV. PresetReminderViewModel must mark exactly the stored preset times as selected.
 */
package com.zenreren.dislike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.event.ReminderItem;
import com.zenreren.dislike.ui.event.reminder.ReminderData;
import com.zenreren.dislike.ui.event.reminder.ReminderViewModel;
import com.zenreren.dislike.ui.event.repeat.RepeatData;
import com.zenreren.dislike.ui.event.repeat.RepeatViewModel;
import com.zenreren.dislike.ui.setting.defaultreminder.PresetReminderViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import unnamed.DateUtils;
import unnamed.RepositoryProvider;

@RunWith(RobolectricTestRunner.class)
public class RepeatAndReminderRulesTest {

    /**
     * Builds a new view model on each call, so each RepeatData starts from its own defaults; the
     * serialization check relies on reading into a second, separate object.
     */
    private static RepeatData repeatData() {
        return new RepeatViewModel(RuntimeEnvironment.getApplication()).getRepeatLiveData().getValue();
    }

    /**
     * Clears every item first, then selects by zero-based index, so indexes 0 and 14 mean days 1
     * and 15.
     */
    private static void select(List<ReminderItem> items, int... indexes) {
        for (ReminderItem item : items) {
            item.setSelected(false);
        }
        for (int index : indexes) {
            items.get(index).setSelected(true);
        }
    }

    @Test
    public void repeatRowsGiveRulesAndDescriptionsThatSurviveSerialization() {
        RepeatData data = repeatData();
        data.setRepeatViewSelectRow(1);
        data.calculateRepeatExpression();
        assertEquals("0 0 0 */1 * ? *", data.getRepeatExpression());
        assertEquals("Every day", data.getRepeatDesc());

        data.setRepeatViewSelectRow(3);
        select(data.getMonthDate(), 0, 14);
        data.calculateRepeatExpression();
        assertEquals("0 0 0 1,15 * ? *", data.getRepeatExpression());

        data.setRepeatViewSelectRow(4);
        data.setYearDataSelectMonthIndex(2);
        data.setYearDataSelectDayIndex(14);
        data.calculateRepeatExpression();
        // The indexes are zero-based: month 2 is March and day 14 is the 15th, which gives 15 3.
        assertEquals("0 0 0 15 3 ? *", data.getRepeatExpression());
        assertEquals("Every year on March 15", data.getRepeatDesc());

        data.setRepeatViewSelectRow(2);
        select(data.getWeekData(), 1, 3);
        data.calculateRepeatExpression();
        // Week index 0 is Sunday, so indexes 1 and 3 are Monday and Wednesday, day-of-week values
        // 2 and 4.
        assertEquals("0 0 0 ? * 2,4 *", data.getRepeatExpression());
        assertEquals("Every week on Mon, Wed", data.getRepeatDesc());

        String saved = data.generateSerailizeString();
        RepeatData read = repeatData();
        read.initFromSerializeString(saved);
        assertEquals(2, read.getRepeatViewSelectRow());
        assertEquals("Every week on Mon, Wed", read.getRepeatDesc());
        assertTrue(read.getWeekData().get(3).isSelected());
        assertFalse(read.getWeekData().get(0).isSelected());

        read.setToDefault();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 31; i++) {
            // The default selects only today's day of month among all 31 items.
            assertEquals("day " + (i + 1), i + 1 == today, read.getMonthDate().get(i).isSelected());
        }
    }

    /**
     * The calls run in this order: the event sets the table type, the list is built for that type,
     * then a row is chosen and the reminder is computed.
     */
    private static String reminder(ReminderData data, UserEvent event, int row) {
        data.getReminderTypeByEventType(event);
        data.getReminderDataList();
        data.setReminderSelectRow(row);
        data.calculateReminder(false);
        return data.getReminderDateAndTime();
    }

    @Test
    public void reminderTablesFollowTheEventAndTheMorningAndEveningPresets() {
        MMKV.defaultMMKV().encode("mmkv_user_morning_reminder", "9:00");
        MMKV.defaultMMKV().encode("mmkv_user_evening_reminder", "20:00");
        ReminderData data = new ReminderViewModel(RuntimeEnvironment.getApplication()).getReminderLiveData().getValue();
        UserEvent event = new UserEvent();
        event.setEventDate(DateUtils.formateStringDate("2030-03-10", DateUtils.getDateFormat()));
        event.setEventTime("14:30");

        assertEquals(0, data.getReminderTypeByEventType(event));
        // Type 0 is a date with a time. Row 1 is five minutes before 14:30, giving 14:25; row 5 is
        // the evening before, 9 March at the 20:00 preset.
        assertEquals("2030-03-10 14:25", reminder(data, event, 1));
        assertEquals("2030-03-09 20:00", reminder(data, event, 5));
        assertTrue(data.isShouldReminder());
        reminder(data, event, 0);
        assertFalse(data.isShouldReminder());
        assertEquals("No reminder", data.getReminderDesc());

        event.setEventTime(null);
        // Without a time the type becomes 2, and row 1 takes the morning preset on the event's
        // day, written as 09:00.
        assertEquals(2, data.getReminderTypeByEventType(event));
        assertEquals("2030-03-10 09:00", reminder(data, event, 1));
        MMKV.defaultMMKV().encode("mmkv_user_morning_reminder", "8:30");
        // After the morning preset changes to 8:30, row 3 lands three days earlier, on 7 March, at
        // 08:30.
        assertEquals("2030-03-07 08:30", reminder(data, event, 3));

        event.setEventDate(null);
        assertEquals(1, data.getReminderTypeByEventType(event));
        // Without a date the type becomes 1, and row 2 is tomorrow (current date plus one day) at
        // the 8:30 morning preset still stored.
        assertEquals(DateUtils.getIntervalDayStr(DateUtils.getCurrentDateStr(), 1) + " 08:30", reminder(data, event, 2));
    }

    @Test
    public void presetReminderChoicesFollowTheStoredTimes() {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("mmkv_user_morning_reminder", "9:00");
        kv.encode("mmkv_user_evening_reminder", "20:00");
        PresetReminderViewModel model = new PresetReminderViewModel(RuntimeEnvironment.getApplication(),
                RepositoryProvider.provideUserRepository());
        model.setPresetReminderData();
        // Runs the main looper so values the view model posts are delivered before the live data
        // is read.
        ShadowLooper.idleMainLooper();
        List<List<ReminderItem>> groups = model.getPresetReminderLiveData().getValue().getData();
        int selected = 0;
        for (List<ReminderItem> group : groups) {
            for (ReminderItem item : group) {
                if (item.isSelected()) {
                    selected++;
                    assertTrue(item.getItemTitle(), item.getItemTitle().equals("9:00") || item.getItemTitle().equals("20:00"));
                }
            }
        }
        // Exactly two items are selected across all groups, each titled with one of the two stored
        // times.
        assertEquals(2, selected);
    }
}
