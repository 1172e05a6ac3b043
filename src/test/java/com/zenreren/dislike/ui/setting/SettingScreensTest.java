/*
 * Robolectric tests that drive MainActivity's settings screens end to end against
 * StandInServerRule, with the account state kept in the default MMKV store. Each test calls
 * launch, which registers an account only when no uin is stored, then taps rows found by their
 * visible text. After each tap, idle runs the main looper so fragment changes finish before the
 * next assertion. top reads whichever fragment fills main_content_view to check the page shown,
 * and model fetches the activity-scoped ViewModels so a test can watch their LiveData. Network
 * results arrive later and are awaited with waitFor, not idle.
 */
package com.zenreren.dislike.ui.setting;

import static com.zenreren.dislike.StandInServerRule.result;
import static com.zenreren.dislike.activity.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.fragment.HomeFragment;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.CreateEventFragment;
import com.zenreren.dislike.ui.setting.account.AccountFragment;
import com.zenreren.dislike.ui.setting.login.LoginFragment;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.ui.subscription.list.SubscriptionViewModel;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.vo.UserFeedBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.StandInServer;
import unnamed.AppViewModelFactory;
import unnamed.RepositoryProvider;

/**
 * The qualifiers fix every test in the class to a 360 by 640 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingScreensTest {

    /**
     * The rule offers register and result, and its inner server field is where tests add routes,
     * Facebook profiles and feedback replies.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * The tests seed and check the user keys directly in this store, and the app's login and
     * logout are asserted to change the same keys.
     */
    private final MMKV kv = MMKV.defaultMMKV();
    private MainActivity main;

    private void launch() throws Exception {
        // A test that registered before launching, as the feedback-reply test does, already has a
        // uin and so keeps that account.
        if (kv.decodeString("mmkv_user_uin") == null) {
            server.register();
        }
        // setup takes the activity through create, start and resume, and idle then runs what
        // startup posted to the main looper.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now; delayed ones stay queued until the clock
        // reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        // Null when nothing has been committed to the container.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_view);
    }

    /** The first view under root (the root first) that shows this text: a group-list row or a TextView. */
    private static View find(View root, String text) {
        // A group-list row is matched by its own text, and any other view only as a TextView; a
        // row that does not match is still searched through its children.
        if (root instanceof DislikeCommonListItemView ? text.equals(((DislikeCommonListItemView) root).getText().toString())
                : root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test guards the cast, so a leaf view loops zero times and the search
        // returns null when no view in the tree matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tap(View root, int label) {
        // If no view shows the label, find returns null and the click fails the test with a
        // NullPointerException.
        find(root, main.getString(label)).performClick();
        idle();
    }

    /** Taps the list row showing this text. */
    private void tapRow(ListView list, String text) {
        View row = find(list, text);
        // Climbs from the matched text up to the list's direct child, the view that
        // getPositionForView and performItemClick take as the row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    private void toolbarBack() {
        ((ViewGroup) ((ViewGroup) top().getView().findViewById(R.id.toolbar)).getChildAt(0)).getChildAt(0).performClick();
        idle();
    }

    private void logIn() throws Exception {
        // Only works while logged out, because the header cell must open LoginFragment for the
        // assertion to pass.
        main.findViewById(R.id.login_cell).performClick();
        idle();
        assertTrue(top() instanceof LoginFragment);
        top().getView().findViewById(R.id.login_button).performClick();
        // The login finishes after a server round trip, so the test waits for HomeFragment to come
        // back rather than idling once.
        waitFor(() -> top() instanceof HomeFragment);
    }

    private String header() {
        return ((TextView) main.findViewById(R.id.user_name)).getText().toString();
    }

    private <T extends ViewModel> T model(Class<T> type) {
        // Using the activity scope and the app's factory, repeated calls return one instance per
        // type for the activity.
        return ViewModelProviders.of(main, AppViewModelFactory.getInstance(main.getApplication())).get(type);
    }

    private boolean todayShows(String title) {
        // A list that has not loaded yet is null and counts as not showing the title.
        PagedList<UserTimeline> rows = model(TodayHomeViewModel.class).getListLiveData().getValue();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (title.equals(rows.get(i).getEventTitle())) {
                return true;
            }
        }
        return false;
    }

    private static UserEvent event(String title, int type) {
        // Only the title and type are set; every other field keeps its default.
        UserEvent event = new UserEvent();
        event.setEventTitle(title);
        event.setEventType(type);
        return event;
    }

    @Test
    public void theSettingsPageListsItsRowsAndANotLoggedInHeaderOpensLogin() throws Exception {
        launch();
        View list = main.findViewById(R.id.group_list_view);
        for (int label : new int[]{R.string.preset_setting, R.string.my_subscription, R.string.my_event, R.string.feedback, R.string.about}) {
            assertEquals(View.VISIBLE, find(list, main.getString(label)).getVisibility());
        }
        // The change-password row exists but stays hidden while logged out.
        assertEquals(View.GONE, find(list, main.getString(R.string.modify_password)).getVisibility());
        assertEquals(main.getString(R.string.user_not_login), header());
        main.findViewById(R.id.login_cell).performClick();
        idle();
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void facebookLoginStoresTheServersAnswerShowsTheAccountAndReloadsTheLists() throws Exception {
        // The server is told which profile to return for the SDK's local user id, so the app's
        // login stores that name and avatar.
        server.server.facebookProfile(LoginManager.LOCAL_USER_ID, "Ann Lee", server.server.url() + "ann.png");
        launch();
        // These are read before login so the assertions after it can show that the uin is kept and
        // the session key replaced.
        String uin = kv.decodeString("mmkv_user_uin");
        String anonymousKey = kv.decodeString("mmkv_user_session_key");
        LiveData<PagedList<UserTimeline>> today = model(TodayHomeViewModel.class).getListLiveData();
        LiveData<Resource<List<Subscription>>> subscriptions = model(SubscriptionViewModel.class).getObservableSubscriptions();
        waitFor(() -> today.getValue() != null && subscriptions.getValue() != null
                && subscriptions.getValue().status == Resource.Status.SUCCESS);
        // The current values are kept so that a reload can be detected by reference: a new object
        // means the LiveData was set again.
        Object shownToday = today.getValue(), shownSubscriptions = subscriptions.getValue();
        View tip = main.findViewById(R.id.tv_not_login_close_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        logIn();
        // The same uin after login means the anonymous account was upgraded rather than replaced.
        assertEquals(uin, kv.decodeString("mmkv_user_uin"));
        assertEquals("Ann Lee", kv.decodeString("mmkv_user_nick_name"));
        assertEquals(server.server.url() + "ann.png", kv.decodeString("mmkv_user_avatar"));
        assertEquals(2, kv.decodeInt("mmkv_user_weixin_login"));
        assertNotEquals(anonymousKey, kv.decodeString("mmkv_user_session_key"));
        assertEquals("Ann Lee", header());
        assertEquals(View.VISIBLE, find(main.findViewById(R.id.group_list_view), main.getString(R.string.modify_password)).getVisibility());
        // both lists load again, with the new session key
        waitFor(() -> today.getValue() != shownToday && subscriptions.getValue() != shownSubscriptions
                && subscriptions.getValue().status == Resource.Status.SUCCESS);
        // Today's not-logged-in tip goes with the reload
        assertEquals(View.GONE, tip.getVisibility());

        // Once logged in, the same header cell opens AccountFragment instead of LoginFragment.
        main.findViewById(R.id.login_cell).performClick();
        idle();
        assertTrue(top() instanceof AccountFragment);
        assertEquals("Ann Lee", ((TextView) top().getView().findViewById(R.id.user_name_text_view)).getText().toString());
    }

    @Test
    public void logoutRegistersANewAnonymousAccountAndALaterLoginReturnsToTheFacebookOne() throws Exception {
        server.server.facebookProfile(LoginManager.LOCAL_USER_ID, "Ann Lee", null);
        launch();
        String facebookUin = kv.decodeString("mmkv_user_uin");
        // The event is created under the account that then logs in, and the Today list must show
        // it once the login completes.
        result(RepositoryProvider.provideEventRepository().createUserEvent(event("Dentist", 0)));
        logIn();
        waitFor(() -> todayShows("Dentist"));

        main.findViewById(R.id.login_cell).performClick();
        idle();
        top().getView().findViewById(R.id.logout_button).performClick();
        waitFor(() -> top() instanceof HomeFragment);
        // After logout the app holds a freshly registered anonymous account, so the uin differs
        // and the profile keys are cleared.
        String anonymousUin = kv.decodeString("mmkv_user_uin");
        assertNotEquals(facebookUin, anonymousUin);
        assertEquals(0, kv.decodeInt("mmkv_user_weixin_login"));
        assertNull(kv.decodeString("mmkv_user_nick_name"));
        // The morning reminder goes back to 9:00 on logout.
        assertEquals("9:00", kv.decodeString("mmkv_user_morning_reminder"));
        assertEquals(main.getString(R.string.user_not_login), header());
        // Today reloads for the new account, so the event created earlier disappears from it.
        waitFor(() -> !todayShows("Dentist"));

        // signing in again finds the Facebook account; its page must not take the old logout's answer
        logIn();
        assertEquals(facebookUin, kv.decodeString("mmkv_user_uin"));
        waitFor(() -> todayShows("Dentist"));
        main.findViewById(R.id.login_cell).performClick();
        idle();
        assertTrue(top() instanceof AccountFragment);
        assertEquals(facebookUin, kv.decodeString("mmkv_user_uin"));
    }

    private void assertChecked(ListView list, String... times) {
        // All six times are checked, so any time not passed in must be unchecked; the time is the
        // assertion message, so a failure names its row.
        for (String time : new String[]{"8:00", "9:00", "10:00", "19:00", "20:00", "21:00"}) {
            View row = find(list, time);
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            boolean expected = Arrays.asList(times).contains(time);
            // A row counts as chosen when its group_state view is visible.
            assertEquals(time, expected, row.findViewById(R.id.group_state).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void defaultRemindersAreSavedLocallyAndOnTheServerByTheToolbarBack() throws Exception {
        // These values are seeded before launch, so the page opens with 9:00 and 20:00 chosen.
        kv.encode("mmkv_user_morning_reminder", "9:00");
        kv.encode("mmkv_user_evening_reminder", "20:00");
        launch();
        tap(main.findViewById(R.id.group_list_view), R.string.preset_setting);
        ListView list = top().getView().findViewById(R.id.preset_reminder_list);
        assertChecked(list, "9:00", "20:00");
        // Morning and evening are separate single choices: tapping 8:00 moves the morning check
        // off 9:00 and leaves 20:00 as it is.
        tapRow(list, "8:00");
        assertChecked(list, "8:00", "20:00");
        // Back without the toolbar keeps the stored times, and they show when the page is opened again
        main.onBackPressed();
        idle();
        assertEquals("9:00", kv.decodeString("mmkv_user_morning_reminder"));
        tap(main.findViewById(R.id.group_list_view), R.string.preset_setting);
        list = top().getView().findViewById(R.id.preset_reminder_list);
        assertChecked(list, "9:00", "20:00");

        tapRow(list, "8:00");
        tapRow(list, "21:00");
        // the title and the separator rows (the separator is row 4, after the morning's) choose nothing
        tapRow(list, main.getString(R.string.evening));
        // Child index and adapter position are both 4 only while the list is unscrolled, which
        // holds here.
        list.performItemClick(list.getChildAt(4), 4, 0);
        idle();
        // Neither the evening title nor the separator changed the choice, so 8:00 and 21:00
        // remain.
        assertChecked(list, "8:00", "21:00");
        toolbarBack();
        assertTrue(top() instanceof HomeFragment);
        // The toolbar back writes the choice to MMKV before HomeFragment shows, so these reads
        // need no waiting.
        assertEquals("8:00", kv.decodeString("mmkv_user_morning_reminder"));
        assertEquals("21:00", kv.decodeString("mmkv_user_evening_reminder"));
        // the upload runs in the background
        waitFor(() -> "21:00".equals(result(RepositoryProvider.provideUserRepository().getUserSetting()).data.getEveningReminderTime()));
        assertEquals("8:00", result(RepositoryProvider.provideUserRepository().getUserSetting()).data.getMorningReminderTime());
    }

    @Test
    public void anUnreadReplyShowsTheRedDotAndTheThreadShowsItUnderTheTeamsName() throws Exception {
        // Registering first gives a uin to attach the feedback to, and launch then skips its own
        // registration.
        server.register();
        UserFeedBack message = new UserFeedBack();
        message.setUin(kv.decodeString("mmkv_user_uin"));
        message.setFeedBackTxt("The app is slow");
        result(RepositoryProvider.provideUserRepository().createUserFeedback(message));
        // The reply exists before the app starts, so the first load already finds it unread.
        server.server.reply(1, "Fixed in the next version");
        launch();
        View list = main.findViewById(R.id.group_list_view);
        waitFor(() -> redDot(find(list, main.getString(R.string.feedback))));

        tap(list, R.string.feedback);
        waitFor(() -> find(top().getView(), "Fixed in the next version") != null);
        View thread = top().getView().findViewById(R.id.lstv);
        // Each message text's parent is its list item, which also holds the author label read
        // below.
        View mine = (View) find(thread, "The app is slow").getParent();
        View reply = (View) find(thread, "Fixed in the next version").getParent();
        // The user's own message shows the default user name and the reply shows the dislike_han
        // string.
        assertEquals(main.getString(R.string.default_user_name), ((TextView) mine.findViewById(R.id.tv_author)).getText().toString());
        assertEquals(main.getString(R.string.dislike_han), ((TextView) reply.findViewById(R.id.tv_author)).getText().toString());
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.tv_list_title).getVisibility());
    }

    /** Whether the row's red dot (its one plain View) shows. */
    private static boolean redDot(View view) {
        // Only a view whose class is exactly View counts as the dot, not a subclass, and it counts
        // only when visible; the search covers every branch until one is found.
        if (view.getClass() == View.class) {
            return view.getVisibility() == View.VISIBLE;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (redDot(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackIsSubmittedAndShownInTheThreadAndAnEmptyMessageIsRefused() throws Exception {
        launch();
        tap(main.findViewById(R.id.group_list_view), R.string.feedback);
        View page = top().getView();
        // Submitting with nothing typed shows an alert, and the thread title stays hidden while
        // the thread has no messages.
        page.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals(main.getString(R.string.feed_back_content_is_empty), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_list_title).getVisibility());

        TextView input = page.findViewById(R.id.feedBack);
        input.setText("Please add a dark theme");
        page.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> find(page.findViewById(R.id.lstv), "Please add a dark theme") != null);
        // A sent message clears the input and makes the thread title visible.
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_list_title).getVisibility());

        // a post the server refuses leaves the text to send again
        AtomicBoolean refused = new AtomicBoolean();
        // This route replaces the feedback post for the rest of the test and answers 503 after
        // noting that it was called.
        server.server.route("POST /v1/feedback", (account, content, query) -> {
            refused.set(true);
            throw new StandInServer.ServerError(503, "down");
        });
        input.setText("And a widget");
        page.findViewById(R.id.tv_submit).performClick();
        waitFor(refused::get);
        // The route has run on another thread; the pause lets the failure reach the main looper
        // before idle handles it.
        Thread.sleep(300);
        idle();
        assertEquals("And a widget", input.getText().toString());
    }

    @Test
    public void myEventsListsTheUsersOwnEventsAndOpensTheForm() throws Exception {
        launch();
        tap(main.findViewById(R.id.group_list_view), R.string.my_event);
        main.onBackPressed();
        idle();
        // Both events are created after the page's first load, and the adapter count of 1 below
        // shows that only the type 0 event is listed.
        result(RepositoryProvider.provideEventRepository().createUserEvent(event("Dentist", 0)));
        result(RepositoryProvider.provideEventRepository().createUserEvent(event("Drink a glass of water", 1)));

        // opened again, the page shows the event made since
        tap(main.findViewById(R.id.group_list_view), R.string.my_event);
        ListView list = top().getView().findViewById(R.id.list_view);
        waitFor(() -> find(list, "Dentist") != null);
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, "Dentist");
        assertTrue(top() instanceof CreateEventFragment);
        // The form loads the event's data after opening, so the title is awaited rather than
        // checked at once.
        waitFor(() -> find(top().getView(), "Dentist") != null);
    }

    @Test
    public void mySubscriptionsListsTheSubscribedOnesAndOpensTheDetail() throws Exception {
        launch();
        tap(main.findViewById(R.id.group_list_view), R.string.my_subscription);
        main.onBackPressed();
        idle();
        // The case id "-1" is sent for a new case of subscription "2".
        SubscriptionCase subscribe = new SubscriptionCase();
        subscribe.setSubscriptionCaseId("-1");
        subscribe.setSubscriptionId("2");
        result(RepositoryProvider.provideSubscriptionRepository().createSubscriptionCase(subscribe));

        // opened again, the page shows the subscription made since
        tap(main.findViewById(R.id.group_list_view), R.string.my_subscription);
        ListView list = top().getView().findViewById(R.id.list_view);
        waitFor(() -> find(list, "New toothbrush") != null);
        assertEquals("1", ((TextView) ((View) find(list, "New toothbrush").getParent()).findViewById(R.id.email)).getText().toString());
        tapRow(list, "New toothbrush");
        assertTrue(top() instanceof SubscriptionDetailFragment);
        // The detail receives the subscription id as an int argument, 2, parsed from the string
        // id.
        assertEquals(2, top().getArguments().getInt("subscription_id"));
    }

    @Test
    public void aboutShowsTheVersionOpensTheLinksAndFiveQuickTapsClearTheData() throws Exception {
        launch();
        tap(main.findViewById(R.id.group_list_view), R.string.about);
        View page = top().getView();
        TextView version = page.findViewById(R.id.app_version);
        // The version label must equal the package's versionName.
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName, version.getText().toString());
        page.findViewById(R.id.terms_link).performClick();
        // Each link opens an ACTION_VIEW intent, read from the shadow activity in the order it was
        // started.
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://www.product.example/terms-and-conditions.html", terms.getDataString());
        page.findViewById(R.id.privacy_link).performClick();
        assertEquals("https://www.product.example/privacy-policy.html", shadowOf(main).getNextStartedActivity().getDataString());

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // a device's clock is long past 2 s
        for (int i = 0; i < 5; i++) {
            // Taps land at 0, 600, 1200, 1800 and 2400 ms past the minute; the sixth tap, with no
            // advance, makes the last five fall between 600 and 2400, a span of 1.8 s.
            ShadowSystemClock.advanceBy(Duration.ofMillis(i == 0 ? 0 : 600));
            version.performClick();
        }
        // five taps over 2.4 s keep the data; one more makes five within 2 s
        assertNotNull(kv.decodeString("mmkv_user_uin"));
        version.performClick();
        assertNull(kv.decodeString("mmkv_user_uin"));
        assertEquals(main.getString(R.string.mmkv_is_clear), ShadowToast.getTextOfLatestToast());
    }
}
