/*
 * Holds the preset reminder choices and sends the chosen times to the server.
 * setPresetReminderData builds a morning and an evening group, marks the items whose time equals
 * the stored reminder, and posts the result to presetReminderLiveData. The fragment changes
 * selection flags on those same items. setUserForUpdateiveData then reads them back, writes the
 * selected times to MMKV and sets a User on userUpdateInput. switchMap turns that User into an
 * AccountRepository.postUserSetting call exposed through getUpdateResult.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.ReminderItem;
import com.zenreren.dislike.vo.User;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import unnamed.AccountRepository;
import android.arch.core.util.Function;

public class PresetReminderViewModel extends AndroidViewModel {

    private MutableLiveData<User> userUpdateInput = new MutableLiveData<>();
    private MutableLiveData<PresetReminderData> presetReminderLiveData = new MutableLiveData<>();
    private LiveData<Resource<User>> updateResultLiveData;

    public MutableLiveData<PresetReminderData> getPresetReminderLiveData() {
        return presetReminderLiveData;
    }

    public LiveData<Resource<User>> getUpdateResult() {
        return updateResultLiveData;
    }

    public PresetReminderViewModel(@NonNull Application application, AccountRepository accountRepository) {
        super(application);
        // postValue delivers later on the main thread, so getValue is still null right after
        // construction. The fragment posts again each time it opens.
        setPresetReminderData();
        // Each new User switches to a fresh postUserSetting source. The call starts only while
        // getUpdateResult has an active observer.
        updateResultLiveData = Transformations.switchMap(userUpdateInput,
                new Function<User, LiveData<Resource<User>>>() {
                    @Override
                    public LiveData<Resource<User>> apply(User input) {
                        return accountRepository.postUserSetting(input);
                    }
                });
    }

    /**
     * Returns a fresh list on each call, so earlier selections never carry over. Group 0 is the
     * morning title followed by 8:00, 9:00 and 10:00; group 1 is the evening title followed by
     * 19:00, 20:00 and 21:00.
     */
    private List<List<ReminderItem>> initReminderList() {
        List<List<ReminderItem>> lists = new ArrayList<List<ReminderItem>>();
        //上午的列表
        ReminderItem itemMorningTitle = new ReminderItem(getApplication().getString(R.string.morning));
        itemMorningTitle.setShouldNotSelected(true);
        //8:00
        ReminderItem itemMorning1 = new ReminderItem("8:00");
        //9:00
        ReminderItem itemMorning2 = new ReminderItem("9:00");
        //10:00
        ReminderItem itemMorning3 = new ReminderItem("10:00");
        //下午的列表
        ReminderItem itemEveningTitle = new ReminderItem(getApplication().getString(R.string.evening));
        itemEveningTitle.setShouldNotSelected(true);
        //19:00
        ReminderItem itemEvening1 = new ReminderItem("19:00");
        //20:00
        ReminderItem itemEvening2 = new ReminderItem("20:00");
        //21:00
        ReminderItem itemEvening3 = new ReminderItem("21:00");
        List<ReminderItem> reminderItemList = new ArrayList<>();
        List<ReminderItem> reminderItemList2 = new ArrayList<>();
        reminderItemList.add(itemMorningTitle);
        reminderItemList.add(itemMorning1);
        reminderItemList.add(itemMorning2);
        reminderItemList.add(itemMorning3);

        reminderItemList2.add(itemEveningTitle);
        reminderItemList2.add(itemEvening1);
        reminderItemList2.add(itemEvening2);
        reminderItemList2.add(itemEvening3);

        lists.add(reminderItemList);
        lists.add(reminderItemList2);
        return lists;
    }

    public void setPresetReminderData() {
        PresetReminderData presetReminderData = new PresetReminderData();
        presetReminderData.setData(initReminderList());
        MMKV kv = MMKV.defaultMMKV();
        String morningReminder = kv.decodeString("mmkv_user_morning_reminder");
        String eveningReminder = kv.decodeString("mmkv_user_evening_reminder");
        // Both stored times are compared against every item in both groups. The titles are
        // distinct, so each time selects at most one item. A missing or unlisted stored value,
        // such as 7:00, leaves its group with nothing selected.
        for (List<ReminderItem> reminderItemList : presetReminderData.getData()) {
            for (ReminderItem reminderItem : reminderItemList) {
                if (reminderItem.getItemTitle().equals(morningReminder)) {
                    reminderItem.setSelected(true);
                }
                if (reminderItem.getItemTitle().equals(eveningReminder)) {
                    reminderItem.setSelected(true);
                }
            }
        }
        // postValue may be called from any thread, and observers receive the value after a hop to
        // the main thread.
        presetReminderLiveData.postValue(presetReminderData);
    }

    public void setPresetReminderLiveData(MutableLiveData<PresetReminderData> presetReminderLiveData) {
        // Replaces the holder itself. Observers attached to the previous holder do not see values
        // set on the new one.
        this.presetReminderLiveData = presetReminderLiveData;
    }

    public void setUserForUpdateiveData() {
        // Reads the objects the fragment's click handler has been updating, so the user's current
        // selection is what gets saved.
        PresetReminderData presetReminderData = presetReminderLiveData.getValue();
        MMKV kv = MMKV.defaultMMKV();
        if (presetReminderData.getData() != null) {
            User needUpdateUser = new User();
            String uin = kv.decodeString("mmkv_user_uin");
            needUpdateUser.setUin(uin);
            // The group's position decides its meaning: index 0 is morning and any later group is
            // evening. A group with nothing selected leaves that field unset on the User and its
            // stored value unchanged. Example: with 10:00 and 19:00 selected, both strings are
            // stored and sent.
            int index = 0;
            for (List<ReminderItem> reminderItemList : presetReminderData.getData()) {
                for (ReminderItem reminderItem : reminderItemList) {
                    // If a group held more than one selected item, the last one in list order
                    // would be the one stored and sent.
                    if (reminderItem.isSelected()) {
                        //代表这个轮询到的时间是早上
                        if (index == 0) {
                            kv.encode("mmkv_user_morning_reminder", reminderItem.getItemTitle());
                            needUpdateUser.setMorningReminderTime(reminderItem.getItemTitle());
                        } else {
                            kv.encode("mmkv_user_evening_reminder", reminderItem.getItemTitle());
                            needUpdateUser.setEveningReminderTime(reminderItem.getItemTitle());
                        }
                    }
                }
                index++;
            }
            Timber.d("user for update is %s", needUpdateUser);
            // setValue runs on the main thread and, while the result is observed, triggers the
            // switchMap to postUserSetting at once.
            userUpdateInput.setValue(needUpdateUser);
        }
    }
}
