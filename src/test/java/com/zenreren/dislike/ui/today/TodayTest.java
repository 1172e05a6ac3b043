/*
 * Drives MainActivity's today timeline under Robolectric against the server run by
 * StandInServerRule, seeding data through the repositories before each launch. Each test registers
 * an account, creates events with event(), starts the activity with launch(), then reads the
 * RecyclerView in one of two ways: through the adapter's loaded list (dates(), titles()) or
 * through the laid-out child rows flattened to text (rows(), row()). Row actions go through
 * popup(), postpone() and edit(). Their effect is checked both on screen and by reading the
 * timeline back from the server with onServer(). Checks that depend on a page arriving are wrapped
 * in waitFor, while dialogs and fragment transactions are flushed by idling the main looper.
 */
package com.zenreren.dislike.ui.today;

import static com.zenreren.dislike.StandInServerRule.result;
import static com.zenreren.dislike.activity.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionEvent;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.RepositoryProvider;
import unnamed.ResourceUtils;

/**
 * The fixed 360×640 dp screen decides how many rows are laid out at once, which the row, scrolling
 * and paging checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TodayTest {

    /** Every week on today's weekday. */
    private static final String WEEKLY = "0 0 0 ? * " + Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + " *";

    /**
     * Every test calls register() on this rule before creating events or launching, so repository
     * calls and the activity's requests run under an account.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * launch() and the recreate step in the postpone test replace these three fields together, so
     * they always point at the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    /** An event of the user's own today: repeat type 1 is a one-off, 0 repeats by the rule. */
    private static void event(String title, String time, int repeatType, String rule) {
        // Dated today, so a one-off lands in today's section and a repeating event's rule is
        // checked against today.
        UserEvent event = new UserEvent();
        event.setEventTitle(title);
        event.setEventDate(new Date());
        event.setEventTime(time);
        event.setRepeatType(repeatType);
        event.setEventDateRule(rule);
        // The creation goes through result(), like the other repository calls here whose Resource
        // the tests read directly.
        result(RepositoryProvider.provideEventRepository().createUserEvent(event));
    }

    private void launch() {
        // setup() takes the activity through create, start and resume so its views exist; a second
        // launch() in one test builds a fresh activity over the same server and MMKV state.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.recycler_view);
    }

    /**
     * The date the given number of days from today, in the string form the rows carry: day(-3) is
     * three days back, day(7) a week ahead.
     */
    private static String day(int fromToday) {
        return DateUtils.getIntervalDayStr(DateUtils.getCurrentDateStr(), fromToday);
    }

    /** The dates of the day headers loaded. */
    private List<String> dates() {
        List<String> dates = new ArrayList<>();
        // Reads the adapter's current list rather than the views, so it sees every loaded page,
        // including rows not laid out on screen.
        for (UserTimeline row : ((TimelineListAdapter) list.getAdapter()).getCurrentList()) {
            // Cell view type 1 marks a day header; every other row is skipped.
            if (row.getCellViewType() == 1) {
                dates.add(row.getEventDate());
            }
        }
        return dates;
    }

    /** The titles of today's rows loaded. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (UserTimeline row : ((TimelineListAdapter) list.getAdapter()).getCurrentList()) {
            // Rows without a title are left out; a deleted or postponed event drops out of this
            // list once the list is reloaded without it.
            if (day(0).equals(row.getEventDate()) && row.getEventTitle() != null) {
                titles.add(row.getEventTitle());
            }
        }
        return titles;
    }

    private View page(int id) {
        // The loading spinner, ad banner, login tip and toolbar sit two levels above the
        // RecyclerView in the page layout, so they are looked up from there.
        return ((View) list.getParent().getParent()).findViewById(id);
    }

    /** The row shown with this text (a row's visible texts joined by "|"), waiting for it. */
    private View row(String text) throws Exception {
        // Rows exist only after a page has arrived and been laid out, so this polls until one
        // matches before returning it.
        waitFor(() -> rowNow(text) != null);
        return rowNow(text);
    }

    private View rowNow(String text) {
        // Matches by substring of the flattened text, so "Dentist" finds the row "09:30|Dentist";
        // the first matching child wins, and rows scrolled out of view are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // One flattened string per laid-out child, in the RecyclerView's child order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        // Invisible or gone views add nothing, so a hidden field leaves no gap in the joined text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup skips the loop and yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // A bar goes in only when text already exists and the new piece is non-empty: pieces
            // "09:30", "" and "Dentist" give "09:30|Dentist", and empty leading children add no
            // leading bar.
            all.append(all.length() > 0 && !text.isEmpty() ? "|" : "").append(text);
        }
        return all.toString();
    }

    /** Taps the row and gives the popup's three buttons. */
    private TextView[] popup(String title) throws Exception {
        row(title).performClick();
        // The row's click shows a PopupWindow through the application, so the latest one the
        // shadow recorded is this row's.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The order is fixed and read by index: 0 complete, 1 postpone, 2 delete.
        return new TextView[]{content.findViewById(R.id.timelineCompleteButton),
                content.findViewById(R.id.timelinePostponeButton), content.findViewById(R.id.timelineDeleteButton)};
    }

    /** The title's row on the server, in the days from today on. */
    private static UserTimeline onServer(String title, int days) {
        // Blocks on the repository's timeline from today over the given number of days, so the
        // check sees what the server stores rather than what the list shows. Returns the first row
        // with that title, or null when none is in range, which is why a week's postpone is read
        // over 10 days.
        for (UserTimeline row : RepositoryProvider.provideTimelineRepository().getUserTimeline(day(0), days).blockingGet()) {
            if (title.equals(row.getEventTitle())) {
                return row;
            }
        }
        return null;
    }

    private static int titleColor(View row) {
        // Title color is how the list shows a row's state here: colorDisLikeTitle while open,
        // shiGrey8 once done or skipped.
        return ((TextView) row.findViewById(R.id.timelineTitleView)).getCurrentTextColor();
    }

    private Fragment shown(String tag) {
        // Finds a fragment by the tag it was added with, such as "CreateEventFragment".
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theTimelineShowsTheServersDaysInPagesWithTheBannerAndAnAdRow() throws Exception {
        server.register();
        event("Dentist", "09:30", 1, null);
        event("Gym", null, 0, WEEKLY);
        launch();
        // Waiting for the ad row means the first page is bound, so the rows read next are complete
        // for today and tomorrow.
        row("Ad 1");
        List<String> rows = rows();
        // Row 0 is today's header, whose text begins with "Today" followed by its other fields.
        assertTrue(rows.get(0).startsWith("Today|"));
        // Today lists the untimed repeating event before the timed one, then the ad row, then
        // tomorrow's header and its empty-day row.
        assertEquals(Arrays.asList("Gym", "09:30|Dentist", "Ad 1|A plain stand-in ad, number 1.", "Tomorrow", "Nothing planned"),
                rows.subList(1, 6));
        assertEquals(View.GONE, page(R.id.loadingView).getVisibility());
        assertEquals("Ad", texts(page(R.id.adView)));
        // Today's header date is orange, and an open row's title uses the normal title color.
        assertEquals(ResourceUtils.getColor(R.color.colorTextOrange),
                ((TextView) row("Today").findViewById(R.id.timelineDateView)).getCurrentTextColor());
        assertEquals(ResourceUtils.getColor(R.color.colorDisLikeTitle), titleColor(row("Dentist")));
        // the repeat mark is on the repeating event only
        waitFor(() -> ((ImageView) rowNow("Gym").findViewById(R.id.timelineTypeIconView)).getDrawable() != null);
        assertNull(((ImageView) row("Dentist").findViewById(R.id.timelineTypeIconView)).getDrawable());

        // the days before and after today came in pages; the end of the list asks for the next
        waitFor(() -> dates().containsAll(Arrays.asList(day(-3), day(4))));
        // Scrolling to the last item makes the list ask for the next page, which brings in day 7.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> dates().contains(day(7)));

        // while no page has come (here the server fails them), the spinner stays
        server.server.route("GET /v1/timeline", (account, content, query) -> {
            // Every timeline request now fails with 503, so the freshly launched activity never
            // receives a page.
            throw new StandInServer.ServerError(503, "down");
        });
        launch();
        // Gives the failing requests time to return before the looper is flushed, so the checks
        // see the state after the failure.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page(R.id.loadingView).getVisibility());
    }

    @Test
    public void theNotLoggedInTipShowsUntilTappedThenStaysAwayForSevenDays() throws Exception {
        server.register();
        // The tip's close time lives in the default MMKV store, which persists across the launches
        // in this test.
        MMKV kv = MMKV.defaultMMKV();
        launch();
        View tip = page(R.id.tv_not_login_close_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // The tap stores the current time in milliseconds under this key, so it must fall within
        // the last minute.
        assertTrue(System.currentTimeMillis() - kv.decodeLong("mmkv_last_close_not_login_date") < 60_000);

        launch();
        assertEquals(View.GONE, page(R.id.tv_not_login_close_tip).getVisibility());
        // Eight days back (8 × 86,400,000 ms) is past the seven-day window, so the next launch
        // shows the tip again.
        kv.encode("mmkv_last_close_not_login_date", System.currentTimeMillis() - 8 * 86_400_000L);
        launch();
        assertEquals(View.VISIBLE, page(R.id.tv_not_login_close_tip).getVisibility());
        kv.encode("mmkv_last_close_not_login_date", 0L);
        // Even with the close time cleared, storing 2 under this key hides the tip.
        kv.encode("mmkv_user_weixin_login", 2);
        launch();
        assertEquals(View.GONE, page(R.id.tv_not_login_close_tip).getVisibility());
    }

    @Test
    public void doneMarksTheRowDoneOnTheServerAndRestoreUndoesIt() throws Exception {
        server.register();
        event("Dentist", "09:30", 1, null);
        launch();
        TextView[] actions = popup("Dentist");
        assertEquals("Done", actions[0].getText().toString());
        // Done stores status 2 on the server and greys the row's title.
        actions[0].performClick();
        waitFor(() -> onServer("Dentist", 1).getStatus() == 2 && titleColor(rowNow("Dentist")) == ResourceUtils.getColor(R.color.shiGrey8));

        actions = popup("Dentist");
        // The same button now reads "Not done" and puts status 1 back, restoring the normal title
        // color.
        assertEquals("Not done", actions[0].getText().toString());
        actions[0].performClick();
        waitFor(() -> onServer("Dentist", 1).getStatus() == 1 && titleColor(rowNow("Dentist")) == ResourceUtils.getColor(R.color.colorDisLikeTitle));

        // a reloaded row whose status changed is drawn again
        UserTimeline done = onServer("Dentist", 1);
        UserTimeline shown = onServer("Dentist", 1);
        done.setStatus(2);
        // Two reads give two rows with equal contents; changing only the status must make
        // DIFF_CALLBACK report different contents, or the list would not rebind the row.
        assertFalse(UserTimeline.DIFF_CALLBACK.areContentsTheSame(shown, done));

        // a tap on a row that the list has just dropped does nothing
        View dentist = row("Dentist");
        ((TimelineListAdapter) list.getAdapter()).submitList(null);
        // The view was taken before the list was emptied, so it no longer maps to an item; the
        // click must complete without throwing.
        dentist.performClick();
    }

    @Test
    public void aRepeatingEventIsSkippedAtOnceAndAOneOffIsDeletedAfterAsking() throws Exception {
        server.register();
        // a blank rule, as the event form sends for "never repeats"
        event("Dentist", "09:30", 1, "");
        event("Gym", null, 0, WEEKLY);
        launch();
        // For a repeating event the third button reads "Skip" and acts with no confirmation; the
        // server then stores status 3 and the title turns grey.
        TextView skip = popup("Gym")[2];
        assertEquals("Skip", skip.getText().toString());
        skip.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> onServer("Gym", 1).getStatus() == 3 && titleColor(rowNow("Gym")) == ResourceUtils.getColor(R.color.shiGrey8));

        TextView delete = popup("Dentist")[2];
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        // For a one-off, "Delete" first asks in an AlertDialog, and only its positive button
        // deletes.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only Dentist's row leaves today; Gym stays.
        waitFor(() -> !titles().contains("Dentist") && titles().contains("Gym"));
        assertNull(onServer("Dentist", 1));
        // My events no longer lists it
        assertEquals(1, result(RepositoryProvider.provideEventRepository().getUserEventList()).data.size());
    }

    /** Opens the postpone dialog of the row; gives its 1-day and 7-day options. */
    private TextView[] postpone(String title) throws Exception {
        // Index 1 is postpone; the looper is idled so the dialog is showing before it is read.
        popup(title)[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return new TextView[]{dialog.findViewById(R.id.tv_postpone_one_day), dialog.findViewById(R.id.tv_postpone_seven_day)};
    }

    @Test
    public void postponeMovesTheRowOnTheServerAndTheListShowsIt() throws Exception {
        server.register();
        event("Dentist", "09:30", 1, null);
        launch();
        postpone("Dentist");
        // the dialog comes back with the activity that the system recreates, and still works
        controller.recreate();
        main = controller.get();
        list = main.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog after recreation is the restored one, and its seven-day option still
        // moves the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_postpone_seven_day).performClick();
        waitFor(() -> !titles().contains("Dentist"));
        // The row leaves today, and the server has it seven days ahead.
        assertEquals(day(7), onServer("Dentist", 10).getEventDate());
    }

    @Test
    public void postponeOffersOnlyTheStepsThatStayBeforeTheNextRepeat() throws Exception {
        server.register();
        event("Dentist", "09:30", 1, null);
        event("Gym", null, 0, WEEKLY);
        // Fires every day at midnight, so its next repeat is tomorrow.
        event("Water", null, 0, "0 0 0 */1 * ? *");
        launch();
        int on = ResourceUtils.getColor(R.color.colorDisLikeTitle);
        String[] titles = {"Dentist", "Gym", "Water"};
        // Rows follow titles and columns are the 1-day and 7-day steps: a one-off may move either
        // way, a weekly event only by one day, since seven reaches its next repeat, and a daily
        // event by neither.
        boolean[][] allowed = {{true, true}, {true, false}, {false, false}};
        for (int i = 0; i < titles.length; i++) {
            TextView[] steps = postpone(titles[i]);
            for (int step = 0; step < 2; step++) {
                // An offered step has a click listener and the normal title color; a step not
                // offered has neither.
                assertEquals(titles[i] + step, allowed[i][step], steps[step].hasOnClickListeners());
                assertEquals(allowed[i][step], steps[step].getCurrentTextColor() == on);
            }
            // Cancel closes this dialog so the next postpone() reads a fresh one.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_postpone_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a step not offered is not taken
        postpone("Water")[1].performClick();
        // Tapping Water's 7-day step leaves the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the row, then its edit button, which the selected row shows. */
    private void edit(String title) throws Exception {
        popup(title);
        // The edit button does not show on the selected row at once, hence the wait.
        waitFor(() -> rowNow(title).findViewById(R.id.timelineEditButton).getVisibility() == View.VISIBLE);
        rowNow(title).findViewById(R.id.timelineEditButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEditButtonOpensTheEventFormOrTheSubscriptionsDetail() throws Exception {
        server.register();
        event("Dentist", "09:30", 1, null);
        // The events of subscription "1" are tagged with subscription id 1 and event type 1, then
        // sent back as a subscription case so they show in today's timeline.
        SubscriptionDetail water = result(RepositoryProvider.provideSubscriptionRepository().getSubscriptionDetail("1")).data;
        for (SubscriptionEvent e : water.getEvents()) {
            e.setSubscriptionId(1);
            e.setEventType(1);
        }
        SubscriptionCase subscribed = new SubscriptionCase();
        subscribed.setSubscriptionCaseId("-1");
        subscribed.setSubscriptionId("1");
        subscribed.setEventCases(water.getEvents());
        result(RepositoryProvider.provideSubscriptionRepository().createSubscriptionCase(subscribed));
        launch();

        edit("Dentist");
        // A user event opens CreateEventFragment with its own event id under CRATE_EVENT_EVENTID.
        assertEquals(onServer("Dentist", 1).getUserEventId(),
                shown("CreateEventFragment").getArguments().getString("CRATE_EVENT_EVENTID"));

        // Back closes the form so the list can be tapped again.
        main.onBackPressed();
        String title = water.getEvents().get(0).getEventTitle();
        edit(title);
        // A subscription row opens SubscriptionDetailFragment with the subscription id as an int.
        assertEquals(1, shown("SubscriptionDetailFragment").getArguments().getInt("subscription_id"));
    }

    @Test
    public void aQuickSecondTapOnTheTodayTabScrollsBackToToday() throws Exception {
        server.register();
        launch();
        row("Today");
        // reading the top row asks for the days before it; they come in above, till today is out of sight
        LinearLayoutManager shown = (LinearLayoutManager) list.getLayoutManager();
        // While the first visible item is 0, the list is fetching earlier days. Once that settles
        // with Today still visible, scrolling back to 0 asks for another page, and this repeats
        // until the Today header is off screen.
        waitFor(() -> {
            boolean asking = shown.findFirstVisibleItemPosition() == 0;
            if (!asking && rows().toString().contains("Today|")) {
                list.scrollToPosition(0);
            }
            return !asking && !rows().toString().contains("Today|");
        });
        View todayTab = main.findViewById(R.id.navigation_left_item);
        // Two quick taps scroll back to today; the two-second idle lets the smooth scroll finish.
        todayTab.performClick();
        todayTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(rows().toString().contains("Today|"));

        // the page knows whether its list is moving
        TodayHomeFragment today = (TodayHomeFragment) shown("HomeFragment").getChildFragmentManager().getFragments().get(0);
        list.smoothScrollBy(0, 200);
        // The list counts as moving right after smoothScrollBy, and as idle again once two seconds
        // have run.
        assertFalse(today.isScrollIdle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(today.isScrollIdle());
    }

    @Test
    public void thePlusButtonOpensANewEventForm() throws Exception {
        server.register();
        launch();
        ((ViewGroup) ((ViewGroup) page(R.id.toolbar)).getChildAt(1)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The plus button, the first child of the toolbar's second child, opens a new form whose
        // event id is "-1".
        assertEquals("-1", shown("CreateEventFragment").getArguments().getString("CRATE_EVENT_EVENTID"));
    }
}
