/*
 * Robolectric tests that drive the event form through the running app: the form is opened from
 * Today's plus button or from My events, filled through its rows, switches and picker wheels, then
 * saved, updated or deleted against the StandInServerRule server. After each save, serverEvents
 * reads the stored events back through the app's repository, so the checks compare the form's
 * choices with what the server holds. Helpers find views by walking the view tree and find screens
 * by fragment tag, and each action idles the main looper so fragment changes and posted work
 * finish before the next check. Every test calls launch, directly or through openNewForm, before
 * the other helpers, because they all read main.
 */
package com.zenreren.dislike.ui.event;

import static com.zenreren.dislike.activity.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenreren.dislike.R;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.setting.myevent.MyEventFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.RepositoryProvider;

/** The event form as the app runs it: opened from Today's "+" and from My events, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EventFormTest {

    /**
     * Each test gets this rule's server; launch registers an account on it before the activity
     * starts.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Set by launch and null before it; every other helper reads it.
     */
    private MainActivity main;

    /**
     * Walks the tree depth-first, each root before its children and children in order, so get(0)
     * is the first match in tree order; the picker lookups depend on that.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The shown text view that reads text, or null. */
    private static TextView text(View root, String text) {
        // The first shown match wins; hidden views with the same text are skipped.
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    private static void click(View view) {
        // The idle runs the work the click posted, such as fragment transactions, before the
        // caller checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns a picker wheel as a finger would: the value changes and its listener hears of it. */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not notify its listener, so the listener the shadow holds is
        // called by hand with the old and new values, as a user's turn would.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top(String tag) {
        // Returns null when no fragment with that tag is in the activity's manager; the tests use
        // that to tell that a screen has closed.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private CreateEventFragment form() {
        return (CreateEventFragment) top("CreateEventFragment");
    }

    /**
     * Matches a form row whose full text equals the string resource; if no row has that text, it
     * fails and names the text.
     */
    private DislikeCommonListItemView row(int title) {
        for (DislikeCommonListItemView row : all(form().mGroupListView, DislikeCommonListItemView.class)) {
            if (main.getString(title).contentEquals(row.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + main.getString(title));
    }

    private View toolbarButton(Fragment screen, int side) {
        // side picks the toolbar's child group, 0 for left and 1 for right, and the button is that
        // group's first child; in these tests 0 leaves a screen and 1 saves or updates.
        return ((ViewGroup) ((ViewGroup) screen.getView().findViewById(R.id.toolbar)).getChildAt(side)).getChildAt(0);
    }

    private View today() {
        // The first child fragment of Home is the Today page.
        return top("HomeFragment").getChildFragmentManager().getFragments().get(0).getView();
    }

    private List<UserEvent> serverEvents() {
        // Reads the account's events back from the server through the app's own repository and
        // unwraps the result's data.
        return StandInServerRule.result(RepositoryProvider.provideEventRepository().getUserEventList()).data;
    }

    /** Starts the app for a registered account that has these events on the server. */
    private void launch(UserEvent... events) throws Exception {
        // Events are created on the server before the activity exists, so they are there when the
        // app first loads.
        server.register();
        for (UserEvent event : events) {
            StandInServerRule.result(RepositoryProvider.provideEventRepository().createUserEvent(event));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapPlus() {
        // The plus button is the first child of the right-hand group in Today's toolbar.
        click(((ViewGroup) ((ViewGroup) today().findViewById(R.id.toolbar)).getChildAt(1)).getChildAt(0));
    }

    private void openNewForm(String title) throws Exception {
        launch();
        tapPlus();
        row(R.string.create_event_content_hint).getEditText().setText(title);
    }

    private void openFromMyEvents() throws Exception {
        main.pushFragment(MyEventFragment.create());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = top("MyEventFragment").getView().findViewById(R.id.list_view);
        // The list fills only once the server answers, so the test waits for a row before clicking
        // the first one.
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The form loads the event asynchronously; a non-empty title field is the sign that
        // loading finished.
        waitFor(() -> form() != null && !row(R.string.create_event_content_hint).getEditText().getText().toString().isEmpty());
    }

    private void openReminders() {
        click(row(R.string.create_event_text_remind_me));
    }

    private void pickReminder(String title) {
        ListView list = top("ReminderFragment").getView().findViewById(R.id.group_list);
        // Searches only the rows currently laid out, matches them by shown text, then clicks the
        // match by its position.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), title) != null) {
                list.performItemClick(list.getChildAt(i), i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aNewEventFromTodaysPlusReachesTheServerAndToday() throws Exception {
        // A title of only spaces must leave the save button disabled.
        openNewForm("  ");
        View save = toolbarButton(form(), 1);
        assertTrue(text(form().toolbar, "New event") != null);
        assertEquals(View.GONE, form().deleteButton.getVisibility());
        assertFalse(save.isEnabled());
        row(R.string.create_event_content_hint).getEditText().setText("Dentist");
        assertTrue(save.isEnabled());
        row(R.string.create_event_content_hint).getEditText().setText("");
        assertFalse(save.isEnabled());
        row(R.string.create_event_content_hint).getEditText().setText("Dentist");

        click(row(R.string.create_event_text_event_date).getSwitch());
        click(row(R.string.create_event_text_event_time).getSwitch());
        click(row(R.string.create_event_text_remind_show_today).getSwitch());
        // The time the switch filled in is read now, to compare with what the server stores.
        String time = row(R.string.create_event_text_event_time).getmDescTextView().getText().toString();
        click(save);
        // Saving must close the form and show the new title on Today.
        waitFor(() -> form() == null && text(today(), "Dentist") != null);

        UserEvent saved = serverEvents().get(0);
        assertEquals("Dentist", saved.getEventTitle());
        // A date switched on without turning the wheels is stored as today.
        assertEquals(DateUtils.getCurrentDateStr(), DateUtils.getFormateDate(saved.getEventDate()));
        assertEquals(time, saved.getEventTime());
        assertEquals(1, saved.getOnlyShowToday());
        // With no repeat chosen the stored repeat type is 1, and with no reminder the reminder
        // type is 0; a repeat choice stores 0.
        assertEquals(1, saved.getRepeatType());
        assertEquals(0, saved.getReminderType());

        // the next new form starts empty and stays open
        tapPlus();
        assertEquals("", row(R.string.create_event_content_hint).getEditText().getText().toString());
    }

    @Test
    public void cancelClosesTheFormAndKeepsNothing() throws Exception {
        openNewForm("Dentist");
        // a save the server refuses closes its progress dialog and leaves the form open
        server.server.route("POST /v1/event/create", (account, content, query) -> {
            throw new StandInServer.ServerError(503, "down");
        });
        click(toolbarButton(form(), 1));
        // After the refused save the progress dialog must close while the form stays open, so the
        // cancel below still finds it.
        waitFor(() -> !form().progressDialog.isShowing());
        click(toolbarButton(form(), 0));
        // Cancel removes the form, and the server stored nothing.
        assertNull(form());
        assertTrue(serverEvents().isEmpty());
    }

    @Test
    public void theDateAndTimePickersTakeNoPastValue() throws Exception {
        openNewForm("Dentist");
        DislikeCommonListItemView date = row(R.string.create_event_text_event_date);
        click(date.getSwitch());
        // The year wheel is the first picker inside the date row.
        NumberPicker year = all(date, NumberPicker.class).get(0);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Last year is refused: the wheel snaps back to this year and the date reads today.
        turn(year, thisYear - 1);
        assertEquals(thisYear, year.getValue());
        assertEquals(DateUtils.getDisplayDateString(new Date()), date.getmDescTextView().getText().toString());

        DislikeCommonListItemView time = row(R.string.create_event_text_event_time);
        click(time.getSwitch());
        List<NumberPicker> clock = all(time, NumberPicker.class);
        String minuteBefore = DateUtils.getFormateTime(new Date());
        // Turning hour and minute to 0 gives a time already past today, so the picker replaces it
        // with now.
        turn(clock.get(0), 0);
        turn(clock.get(1), 0);
        // now, read before or after the turns, whichever minute the picker saw
        String shown = time.getmDescTextView().getText().toString();
        assertTrue(shown, shown.equals(minuteBefore) || shown.equals(DateUtils.getFormateTime(new Date())));

        // a year ahead, any hour of the day is fine
        turn(year, thisYear + 1);
        turn(clock.get(0), 0);
        turn(clock.get(1), 0);
        // With the date a year ahead, the same 00:00 is kept.
        assertEquals("00:00", time.getmDescTextView().getText().toString());

        click(date.getSwitch());
        // Turning the date off hides the time row and clears the date text.
        assertEquals(View.GONE, time.getVisibility());
        assertEquals("", date.getmDescTextView().getText().toString());
    }

    @Test
    public void theRepeatScreenSendsItsChoiceBackAsDescriptionAndRule() throws Exception {
        openNewForm("Swim");
        DislikeCommonListItemView repeat = row(R.string.create_event_text_repeat);
        click(repeat);
        View screen = top("RepeatFragment").getView();
        click(screen.findViewById(R.id.repeat_event_week_text_view));
        List<TextView> days = all(screen.findViewById(R.id.repeat_week_grid), TextView.class);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives today's
        // cell in a grid that starts at Sunday; other is the next day, with Saturday wrapping to
        // Sunday.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        TextView other = days.get((today + 1) % 7);
        click(other);
        // Clicking today's cell takes it off and leaves only the next day, as the description
        // check below requires.
        click(all(screen.findViewById(R.id.repeat_week_grid), TextView.class).get(today));
        // The left toolbar button returns to the form, which shows the choice as the repeat row's
        // detail.
        click(toolbarButton(top("RepeatFragment"), 0));
        assertEquals("Every week on " + other.getText(), repeat.getDetailTextView().getText().toString());

        click(repeat);
        screen = top("RepeatFragment").getView();
        click(screen.findViewById(R.id.repeat_event_year_text_view));
        List<NumberPicker> wheels = all(screen.findViewById(R.id.year_picker_fragment), NumberPicker.class);
        turn(wheels.get(0), 2);
        // Month index 2 and day index 14 give March 15, the same rule checked in
        // RepeatAndReminderRulesTest.
        turn(wheels.get(1), 14);
        click(toolbarButton(top("RepeatFragment"), 0));
        assertEquals("Every year on March 15", repeat.getDetailTextView().getText().toString());

        // a repeating event may keep a time already gone today
        click(row(R.string.create_event_text_event_date).getSwitch());
        DislikeCommonListItemView time = row(R.string.create_event_text_event_time);
        click(time.getSwitch());
        turn(all(time, NumberPicker.class).get(0), 0);
        turn(all(time, NumberPicker.class).get(1), 0);
        // Today's date with 00:00 is kept here, unlike in the date-and-time test, because the
        // event repeats.
        assertEquals("00:00", time.getmDescTextView().getText().toString());

        click(toolbarButton(form(), 1));
        waitFor(() -> form() == null);
        UserEvent saved = serverEvents().get(0);
        // Only the last repeat choice, yearly on March 15, is saved, and repeat type 0 marks a
        // repeating event.
        assertEquals("0 0 0 15 3 ? *", saved.getEventDateRule());
        assertEquals(0, saved.getRepeatType());
        assertTrue(saved.getCustomRepeatDataSourceStr().startsWith("0|0|0|1|3|"));
    }

    @Test
    public void theReminderScreenOpensOnlyOnceCalendarAccessIsGranted() throws Exception {
        openNewForm("Dentist");
        // With a rationale due, opening reminders first shows an explanation dialog instead of
        // requesting access.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR, true);
        ShadowActivity activity = shadowOf(main);
        openReminders();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.create_event_all_access_contact_title), shadowOf(rationale).getMessage().toString());
        click(rationale.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Declining the dialog requests nothing.
        assertNull(activity.getLastRequestedPermission());

        openReminders();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        // Accepting requests two permissions, and the reminder screen stays closed until the
        // result arrives.
        assertEquals(2, request.requestedPermissions.length);
        assertNull(top("ReminderFragment"));
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // The grant results of 0 are PackageManager.PERMISSION_GRANTED, delivered by hand after
        // the permissions are granted in the shadow.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top("ReminderFragment") != null);
    }

    @Test
    public void theReminderTableFollowsTheEventAndRefusesPastRows() throws Exception {
        openNewForm("Dentist");
        // Both calendar permissions are granted up front, so reminders open with no dialog.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        DislikeCommonListItemView date = row(R.string.create_event_text_event_date);
        click(date.getSwitch());
        click(row(R.string.create_event_text_event_time).getSwitch());
        openReminders();
        // today at this minute: every offset before it is gone
        pickReminder("5 minutes before");
        pickReminder("The evening before");
        ListView list = top("ReminderFragment").getView().findViewById(R.id.group_list);
        // Position 1 is clicked as well; after the screen closes, the row still reads No reminder.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(toolbarButton(top("ReminderFragment"), 0));
        DislikeCommonListItemView reminder = row(R.string.create_event_text_remind_me);
        assertEquals("No reminder", reminder.getDetailTextView().getText().toString());

        // With the year moved ahead, every offset lies in the future, so 10 minutes before is
        // accepted.
        turn(all(date, NumberPicker.class).get(0), Calendar.getInstance().get(Calendar.YEAR) + 1);
        openReminders();
        pickReminder("10 minutes before");
        click(toolbarButton(top("ReminderFragment"), 0));
        assertEquals("10 minutes before", reminder.getDetailTextView().getText().toString());

        click(toolbarButton(form(), 1));
        waitFor(() -> form() == null);
        UserEvent saved = serverEvents().get(0);
        Date at = DateUtils.getFullDateFromString(DateUtils.getFormateDate(saved.getEventDate()) + " " + saved.getEventTime());
        // The stored reminder is the event's date and time less ten minutes; for example, 07:30
        // gives 07:20.
        assertEquals(DateUtils.getFullDateString(DateUtils.dateByAddingMinute(at, -10)), saved.getReminderTime());
        assertEquals(1, saved.getReminderType());
        assertEquals("0|1|1|1|10 minutes before", saved.getReminderTimeDataSourceStr());
    }

    @Test
    public void anEventFromMyEventsFillsTheFormAndIsUpdated() throws Exception {
        // A date 400 days ahead keeps the stored date, time and reminder all in the future.
        Date day = DateUtils.getIntervalDay(new Date(), 400);
        UserEvent event = new UserEvent();
        event.setEventTitle("Dentist");
        event.setEventDate(day);
        event.setEventTime("07:30");
        event.setReminderType(1);
        // 07:20 is ten minutes before the 07:30 event time, which matches the stored reminder
        // choice.
        event.setReminderTime(DateUtils.getFormateDate(day) + " 07:20");
        event.setReminderTimeDataSourceStr("0|1|1|1|10 minutes before");
        launch(event);
        String id = serverEvents().get(0).getUserEventId();
        openFromMyEvents();

        assertTrue(text(form().toolbar, "Edit event") != null);
        // An existing event puts the form in edit mode: the title reads Edit event, the save
        // button reads Update, and the delete button shows.
        assertEquals("Update", ((TextView) toolbarButton(form(), 1)).getText().toString());
        assertEquals(View.VISIBLE, form().deleteButton.getVisibility());
        assertEquals(DateUtils.getDisplayDateString(day), row(R.string.create_event_text_event_date).getmDescTextView().getText().toString());
        assertEquals("07:30", row(R.string.create_event_text_event_time).getmDescTextView().getText().toString());
        assertEquals("10 minutes before", row(R.string.create_event_text_remind_me).getDetailTextView().getText().toString());

        row(R.string.create_event_content_hint).getEditText().setText("Dentist, bring the card");
        click(toolbarButton(form(), 1));
        waitFor(() -> form() == null);
        UserEvent saved = serverEvents().get(0);
        // The id is the same after saving, so the event was updated rather than created again, and
        // its reminder time was kept.
        assertEquals(id, saved.getUserEventId());
        assertEquals("Dentist, bring the card", saved.getEventTitle());
        assertEquals(DateUtils.getFormateDate(day) + " 07:20", saved.getReminderTime());
    }

    @Test
    public void deleteRemovesTheEventFromTheServerAndToday() throws Exception {
        UserEvent event = new UserEvent();
        event.setEventTitle("Swim");
        event.setEventDate(new Date());
        event.setRepeatType(0);
        event.setEventDateRule("0 0 0 */1 * ? *");
        event.setCustomRepeatDataSourceStr("0|0|0|1|0|0|0|0|0|0||0|0|0|Every day|");
        launch(event);
        waitFor(() -> text(today(), "Swim") != null);
        openFromMyEvents();
        // A repeating event hides the date row.
        assertEquals(View.GONE, row(R.string.create_event_text_event_date).getVisibility());
        assertEquals("Every day", row(R.string.create_event_text_repeat).getDetailTextView().getText().toString());

        click(form().deleteButton);
        waitFor(() -> form() == null);
        assertTrue(serverEvents().isEmpty());
        // Leaving My events returns to Home, where Today must drop the deleted event.
        click(toolbarButton(top("MyEventFragment"), 0));
        waitFor(() -> text(today(), "Swim") == null);
    }

    @Test
    public void anUndatedEventKeepsItsReminderAndItsPickerTakesNoPastTime() throws Exception {
        String at = DateUtils.getFullDateString(DateUtils.getIntervalDay(new Date(), 30));
        UserEvent event = new UserEvent();
        event.setEventTitle("Call home");
        event.setRepeatType(1);
        event.setEventType(2);
        event.setReminderType(1);
        event.setReminderTime(at);
        launch(event);
        openFromMyEvents();
        // An event with no date shows its reminder date and time in the reminder row.
        assertEquals(at, row(R.string.create_event_text_remind_me).getmDescTextView().getText().toString());
        click(toolbarButton(form(), 1));
        waitFor(() -> form() == null);
        assertEquals(at, serverEvents().get(0).getReminderTime());

        // a past moment on the reminder's wheels becomes now
        openFromMyEvents();
        // The first picker in the reminder row is its year wheel; one year back is a past moment.
        NumberPicker year = all(row(R.string.create_event_text_remind_me), NumberPicker.class).get(0);
        turn(year, year.getValue() - 1);
        click(toolbarButton(form(), 1));
        waitFor(() -> form() == null);
        // The saved reminder's first ten characters, its date, must be today.
        assertEquals(DateUtils.getCurrentDateStr(), serverEvents().get(0).getReminderTime().substring(0, 10));
    }
}
