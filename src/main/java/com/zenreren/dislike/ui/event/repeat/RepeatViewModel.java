/*
 * Owns the one RepeatData the repeat screen edits and publishes it through MutableLiveData. The
 * constructor builds a 31-item month list and a Sunday-first 7-item week list, each with today
 * preselected, and attaches them before the first setValue, as the RepeatData methods that walk
 * those lists require. initRepeatData and setRepeatDataToDefault change that same object and
 * publish it again, so observers see every change.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.event.ReminderItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;

public class RepeatViewModel extends AndroidViewModel {

    private MutableLiveData<RepeatData> repeatLiveData = new MutableLiveData<>();

    public RepeatViewModel(@NonNull Application application) {
        super(application);
        RepeatData data = new RepeatData();
        data.setMonthDate(initMonthData());
        data.setWeekData(initWeekData());
        repeatLiveData.setValue(data);
    }

    public void initRepeatData(UserEvent event) {
        RepeatData data = repeatLiveData.getValue();
        // A null event skips loading but the value is still republished; an event's string is
        // ignored if one was already loaded, until setRepeatDataToDefault clears it.
        if(event != null ) {
            data.initFromSerializeString(event.getCustomRepeatDataSourceStr());
        }
        repeatLiveData.setValue(data);
    }

    public void setRepeatDataToDefault() {
        RepeatData data = repeatLiveData.getValue();
        data.setToDefault();
        repeatLiveData.setValue(data);
    }

    private List<ReminderItem> initMonthData() {
        List<ReminderItem> list = new ArrayList<>();
        for(int i = 1 ; i <= 31 ; i ++) {
            // Titles are "1" to "31"; if getCurrentDayInMonthIndex returns 15, the item at index
            // 14 titled "15" starts selected.
            final ReminderItem item = new ReminderItem(i + "");
            list.add(item);
            if (i == DateUtils.getCurrentDayInMonthIndex()) {
                item.setSelected(true);
            }
        }
        return list ;
    }

    private List<ReminderItem> initWeekData() {
        List<ReminderItem> list = new ArrayList<>();
        // Sunday first: this order makes index 0 Sunday in the serialized week field and cron
        // weekday 1 in RepeatData.
        list.add(new ReminderItem(getApplication().getString(R.string.sunday)));
        list.add(new ReminderItem(getApplication().getString(R.string.monday)));
        list.add(new ReminderItem(getApplication().getString(R.string.tuesday)));
        list.add(new ReminderItem(getApplication().getString(R.string.wednesday)));
        list.add(new ReminderItem(getApplication().getString(R.string.thursday)));
        list.add(new ReminderItem(getApplication().getString(R.string.friday)));
        list.add(new ReminderItem(getApplication().getString(R.string.saturday)));
        // 默认选中今天
        list.get(DateUtils.getCurrentDayInWeekIndex()).setSelected(true);

        return list ;
    }

    public MutableLiveData<RepeatData> getRepeatLiveData() {
        return repeatLiveData;
    }
}
