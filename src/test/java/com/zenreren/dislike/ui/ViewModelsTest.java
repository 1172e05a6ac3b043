package com.zenreren.dislike.ui;

import static com.zenreren.dislike.LiveDataTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.activity.MainActivityViewModel;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.CreateEventViewModel;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailViewModel;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.vo.User;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import unnamed.AccountInfo;
import unnamed.AppViewModelFactory;
import unnamed.CalendarHelper;
import unnamed.DateUtils;
import unnamed.PagedList;
import unnamed.RandomGenerator;

@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends android.arch.lifecycle.ViewModel> T model(Class<T> type) {
        return AppViewModelFactory.getInstance(app).create(type);
    }

    private static <T> Resource<T> result(LiveData<Resource<T>> data) {
        return await(data, resource -> resource.status != Resource.Status.LOADING);
    }

    @Test
    public void mainActivityModelRegistersAndUploadsTheUsersSettings() throws Exception {
        MainActivityViewModel model = model(MainActivityViewModel.class);
        MMKV kv = MMKV.defaultMMKV();
        String psk = RandomGenerator.getInstance().randomString(32);
        kv.encode("mmkv_user_session_key", psk);
        model.setPskInfoLiveData(new JSONObject().put("psk", psk).put("uid", CalendarHelper.getOaid(app)));
        AccountInfo account = result(model.getNewAccountLiveData()).data;
        kv.encode("mmkv_user_uin", account.getTmp_uin());
        kv.encode("mmkv_user_login_ticker", CalendarHelper.getOaid(app));

        User user = new User();
        user.setUin(account.getTmp_uin());
        user.setDeviceTokenFcm("fcm-token");
        model.setUserForUpdateiveData(user);
        assertEquals("fcm-token", result(model.getUpdateResult()).data.getDeviceTokenFcm());
    }

    @Test
    public void eventAndSubscriptionModelsReachTheirRepositories() throws Exception {
        server.register();
        CreateEventViewModel events = model(CreateEventViewModel.class);
        UserEvent event = new UserEvent();
        event.setEventTitle("Dentist");
        events.setUserEventLiveData(event);
        String id = result(events.getResult()).data.getUserEventId();
        events.setEventId(id);
        assertEquals("Dentist", result(events.getUpdateEvent()).data.getEventTitle());

        SubscriptionDetailViewModel detail = model(SubscriptionDetailViewModel.class);
        detail.setSubscriptionId(1);
        assertEquals("Drink water", result(detail.getObservableSubscriptionCase()).data.getSubscriptionTitle());
    }

    private static boolean hasTitle(PagedList<UserTimeline> rows, String title) {
        for (UserTimeline row : rows) {
            if (title.equals(row.getEventTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void todayListPagesThroughTheDaysAndReloadsWhenInvalidated() throws Exception {
        server.register();
        TodayHomeViewModel today = model(TodayHomeViewModel.class);
        LiveData<PagedList<UserTimeline>> list = today.getListLiveData();

        PagedList<UserTimeline> first = await(list, rows -> rows.size() >= 5);
        assertEquals(DateUtils.getCurrentDateStr(), first.get(0).getEventDate());
        assertEquals(1, first.get(0).getCellViewType());
        assertEquals(5, first.size());

        first.loadAround(first.size() - 1);
        await(list, rows -> rows.size() == 11);
        assertEquals(DateUtils.getIntervalDayStr(DateUtils.getCurrentDateStr(), 4), first.get(9).getEventDate());
        first.loadAround(0);
        await(list, rows -> rows.size() == 17);
        assertEquals(DateUtils.getIntervalDayStr(DateUtils.getCurrentDateStr(), -3), first.get(0).getEventDate());

        UserEvent event = new UserEvent();
        event.setEventTitle("Call the bank");
        event.setEventDate(new Date());
        assertNotNull(result(model(CreateEventViewModel.class).createUserEvent(event)).data);
        today.invalidateDataSource();
        PagedList<UserTimeline> reloaded = await(list, rows -> rows != first && rows.size() >= 4);
        assertTrue(hasTitle(reloaded, "Call the bank"));
    }
}
