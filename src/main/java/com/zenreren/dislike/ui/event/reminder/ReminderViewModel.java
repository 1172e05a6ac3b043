/*
 * Builds the reminder choices for an event and exposes them as one ReminderData inside LiveData.
 * The constructor fills that data with the no-reminder title, three sectioned lists and a one-row
 * custom-reminder section. The comments tie the three lists to events with a time, with a date but
 * no time, and with no date. In each list the first section holds only the no-reminder row,
 * selected, and the second holds preset offsets. Later calls change the same ReminderData object
 * in place. Only some of them call setValue afterwards, and only those notify observers.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.event.ReminderItem;

import java.util.ArrayList;
import java.util.List;

public class ReminderViewModel extends AndroidViewModel {
    private final MutableLiveData<UserEvent> userEventLiveData = new MutableLiveData<>();
    /**
     * Not final: setReminderLiveData can swap the whole LiveData. After that, getReminderLiveData
     * returns the new LiveData and the data built here stays in the old one.
     */
    private MutableLiveData<ReminderData> reminderLiveData = new MutableLiveData<>();

    public ReminderViewModel(@NonNull Application application) {
        super(application);
        // 初始化数据
        ReminderData reminderData = new ReminderData();
        reminderData.setNoReminderString(getApplication().getString(2131689745));
        reminderData.setReminderList(initReminderList());
        reminderData.setReminderWithoutTimeList(initReminderWithoutTimeList());
        reminderData.setReminderWithoutDateList(initReminderWithoutDateList());
        reminderData.setCustomSection(getCumsomReminderSection());
        // Setting a value during construction means any observer gets data on its first delivery.
        // setValue requires this constructor to run on the main thread.
        this.reminderLiveData.setValue(reminderData);
    }

    /**
     * Each rule joins a day offset and a minute offset or time of day with an underscore. For
     * example, 0_-30 pairs with value -30, and -1_evening pairs with value -1440.
     */
    private List<List<ReminderItem>> initReminderList() {
        List<List<ReminderItem>> list = new ArrayList<>();

        // 第一部分：暂无提醒 区间内只有“暂无提醒一项”
        ReminderItem noReminder = new ReminderItem(getApplication().getString(2131689745));
        // Every list starts with no-reminder selected, which makes it the default choice.
        noReminder.setSelected(true);

        // 第二部分：起始时间：- 时刻
        // 5分钟前，10分钟前，30分钟前，一小时前，前一天晚上，共5项
        ReminderItem fiveMinutesBefore = new ReminderItem(getApplication().getString(2131689741));
        fiveMinutesBefore.setItemValue(-5);
        fiveMinutesBefore.setItemRule("0_-5");

        ReminderItem tenMinutesBefore = new ReminderItem(getApplication().getString(2131689734));
        tenMinutesBefore.setItemValue(-10);
        tenMinutesBefore.setItemRule("0_-10");

        ReminderItem halfHourBefore = new ReminderItem(getApplication().getString(2131689738));
        halfHourBefore.setItemValue(-30);
        halfHourBefore.setItemRule("0_-30");

        ReminderItem oneHourBefore = new ReminderItem(getApplication().getString(2131689735));
        oneHourBefore.setItemValue(-60);
        oneHourBefore.setItemRule("0_-60");

        ReminderItem previousEvening = new ReminderItem(getApplication().getString(2131689743));
        previousEvening.setItemValue(-1440);
        previousEvening.setItemRule("-1_evening");
        // Flag 2 goes with every evening rule in this class and flag 1 with every morning rule.
        previousEvening.setSystemReminderTimeFlag(2);

        // 自定义提醒
        ReminderItem customReminder = new ReminderItem(getApplication().getString(2131689742));
        customReminder.setItemType(6);

        List<ReminderItem> customList = new ArrayList<>();
        customList.add(customReminder);

        List<ReminderItem> firstPart = new ArrayList<>();
        List<ReminderItem> secondPart = new ArrayList<>();
        firstPart.add(noReminder);
        secondPart.add(fiveMinutesBefore);
        secondPart.add(tenMinutesBefore);
        secondPart.add(halfHourBefore);
        secondPart.add(oneHourBefore);
        secondPart.add(previousEvening);

        list.add(firstPart);
        list.add(secondPart);
        return list;

    }


    // 没有填写时间的子自定义提醒选项列表，但是填写了日期的提醒列表的数据
    private List<List<ReminderItem>> initReminderWithoutTimeList() {
        List<List<ReminderItem>> list = new ArrayList<>();

        // 第一部分：暂无提醒 区间内只有“暂无提醒一项”
        ReminderItem noReminder = new ReminderItem(getApplication().getString(2131689745));
        noReminder.setSelected(true);

        // 第二部分：当天:- 时刻
        // 事件当天早晨，前一天，前3天，前7天，共4项
        ReminderItem sameDayMorning = new ReminderItem(getApplication().getString(2131689744));
        // Same-day morning keeps offset 0, so the rule and the flag are what set it apart from a
        // plain zero offset.
        sameDayMorning.setItemValue(0);
        sameDayMorning.setItemRule("0_morning");
        sameDayMorning.setSystemReminderTimeFlag(1);

        ReminderItem previousEvening = new ReminderItem(getApplication().getString(2131689743));
        previousEvening.setItemValue(-1440);
        previousEvening.setItemRule("-1_evening");
        previousEvening.setSystemReminderTimeFlag(2);

        ReminderItem threeDaysBefore = new ReminderItem(getApplication().getString(2131689739));
        // -4320 is 3 × 1440, matching the -3 in the rule. Likewise, -10080 below is 7 × 1440.
        threeDaysBefore.setItemValue(-4320);
        threeDaysBefore.setItemRule("-3_morning");
        threeDaysBefore.setSystemReminderTimeFlag(1);

        ReminderItem sevenDaysBefore = new ReminderItem(getApplication().getString(2131689736));
        sevenDaysBefore.setItemValue(-10080);
        sevenDaysBefore.setItemRule("-7_morning");
        sevenDaysBefore.setSystemReminderTimeFlag(1);

        // 自定义提醒
        ReminderItem customReminder = new ReminderItem(getApplication().getString(2131689742));
        customReminder.setItemType(6);

        List<ReminderItem> customList = new ArrayList<>();
        customList.add(customReminder);

        List<ReminderItem> secondPartList = new ArrayList<>();
        secondPartList.add(sameDayMorning);
        secondPartList.add(previousEvening);
        secondPartList.add(threeDaysBefore);
        secondPartList.add(sevenDaysBefore);

        List<ReminderItem> firstPartList = new ArrayList<>();
        firstPartList.add(noReminder);
        list.add(firstPartList);
        list.add(secondPartList);
        return list;

    }



    // 没有填写日期的提醒列表的数据
    private List<List<ReminderItem>> initReminderWithoutDateList() {
        List<List<ReminderItem>> list = new ArrayList<>();

        // 第一部分：暂无提醒 区间内只有“暂无提醒一项”
        ReminderItem noReminder = new ReminderItem(getApplication().getString(2131689745));
        noReminder.setSelected(true);

        // 第二部分：当天晚上，1天后、3天后、7天后的早晨，共4项
        ReminderItem sameDayEvening = new ReminderItem(getApplication().getString(2131689747));
        sameDayEvening.setItemValue(0);
        sameDayEvening.setItemRule("0_evening");
        sameDayEvening.setSystemReminderTimeFlag(2);

        ReminderItem oneDayLater = new ReminderItem(getApplication().getString(2131689746));
        // Offsets in this list are positive: 1440, 4320 and 10080 are one, three and seven days
        // after the event, matching the rule prefixes 1, 3 and 7.
        oneDayLater.setItemValue(1440);
        oneDayLater.setItemRule("1_morning");
        oneDayLater.setSystemReminderTimeFlag(1);

        ReminderItem threeDaysLater = new ReminderItem(getApplication().getString(2131689740));
        threeDaysLater.setItemValue(4320);
        threeDaysLater.setItemRule("3_morning");
        threeDaysLater.setSystemReminderTimeFlag(1);

        ReminderItem sevenDaysLater = new ReminderItem(getApplication().getString(2131689737));
        sevenDaysLater.setItemValue(10080);
        sevenDaysLater.setItemRule("7_morning");
        sevenDaysLater.setSystemReminderTimeFlag(1);

        // 自定义提醒
        ReminderItem customReminder = new ReminderItem(getApplication().getString(2131689742));
        customReminder.setItemType(6);

        List<ReminderItem> customList = new ArrayList<>();
        customList.add(customReminder);

        List<ReminderItem> secondPartList = new ArrayList<>();
        secondPartList.add(sameDayEvening);
        secondPartList.add(oneDayLater);
        secondPartList.add(threeDaysLater);
        secondPartList.add(sevenDaysLater);

        List<ReminderItem> firstPartList = new ArrayList<>();
        firstPartList.add(noReminder);
        list.add(firstPartList);
        list.add(secondPartList);
        return list;

    }

    /**
     * Builds new objects on every call, so the section stored in ReminderData is never the same
     * instance as a later call's result.
     */
    public List<ReminderItem> getCumsomReminderSection() {
        ReminderItem customReminder = new ReminderItem(getApplication().getString(2131689742));
        customReminder.setItemType(6);

        List<ReminderItem> customList = new ArrayList<>();
        customList.add(customReminder);
        return customList;
    }

    /**
     * Reads the same string resource as the no-reminder rows, so the text matches their titles.
     */
    public String getNoReminderString() {
        return getApplication().getString(2131689745);
    }



    public MutableLiveData<ReminderData> getReminderLiveData() {
        return reminderLiveData;
    }

    public MutableLiveData<UserEvent> getUserEventLiveData() {
        return userEventLiveData;
    }

    /**
     * Expects reminderLiveData to hold a value. The constructor provides one unless
     * setReminderLiveData has swapped in another LiveData.
     */
    public void initReminderData(UserEvent event) {

        ReminderData reminderData = reminderLiveData.getValue();
        // This change to the data is kept even when the parsing below returns false.
        reminderData.getReminderTypeByEventType(event);

        // Observers are notified only when parsing succeeds. Otherwise the in-place changes remain
        // in the data, but no update is sent.
        if (reminderData.initFromSerializeString(event.getReminderTimeDataSourceStr())) {
            reminderLiveData.setValue(reminderData);
        }

    }

    public void setReminderDataToDefault() {
        ReminderData reminderData = reminderLiveData.getValue();
        reminderData.setToDefault();
        // Setting the same object again is what notifies observers; changing it alone does not.
        reminderLiveData.setValue(reminderData);
    }

    public void setReminderLiveData(MutableLiveData<ReminderData> reminderLiveData) {
        this.reminderLiveData = reminderLiveData;
    }

    /**
     * Changes the shared data in place without setValue. Observers see the change only at the next
     * notification, such as the fragment's postValue after a click.
     */
    public void setUserEventLiveData(UserEvent userEvent) {
        ReminderData reminderData = reminderLiveData.getValue();
        reminderData.getReminderTypeByEventType(userEvent);
        // The true argument matches the call the fragment makes each time it receives data.
        reminderData.calculateReminder(true);
    }
}
