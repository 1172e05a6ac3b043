/*
 * Robolectric tests of the Subscriptions page reached from MainActivity's right navigation item,
 * run against StandInServerRule with an account registered before each test. open launches the
 * activity on its first call in a test, then selects a tab in the page's inner pager and waits for
 * that tab's RecyclerView to fill. detail taps a row and waits for SubscriptionDetailFragment's
 * toolbar to show the title. sheet returns the latest dialog's window, where the case-input and
 * share sheets are driven. Server-side results are read back through the repositories with cases,
 * and createCase seeds them, so assertions do not depend on what the screens show.
 */
package com.zenreren.dislike.ui.subscription;

import static com.zenreren.dislike.StandInServerRule.result;
import static com.zenreren.dislike.activity.StartTest.home;
import static com.zenreren.dislike.activity.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.share.widget.ShareDialog;
import com.zenreren.dislike.R;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailViewModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import server.StandInServer;
import unnamed.AppViewModelFactory;
import unnamed.RepositoryProvider;

/** The Subscriptions page as the app runs it from MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SubscriptionScreensTest {

    /**
     * Besides register and result, the rule's inner server field lets tests replace a route's
     * answer.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Kept so the share test can recreate the activity; main stays null until open first runs,
     * which is how open knows whether to launch.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void register() throws Exception {
        // Every test therefore starts with a registered account, and open does not need to check
        // for one.
        server.register();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views under a view, one a line. */
    private static String texts(View view) {
        // The starting view is read whatever its visibility, but only visible children are
        // followed: a row with a title and a description gives "Title\nDescription\n", and button
        // labels appear too, since buttons are TextViews.
        String out = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            out += child.getVisibility() == View.VISIBLE ? texts(child) : "";
        }
        return out;
    }

    /** The first view under a view that passes the check. */
    private static View find(View view, Predicate<View> check) {
        // The starting view is tested first, and the loop stops at the first child subtree that
        // yields a match.
        View found = check.test(view) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), check);
        }
        return found;
    }

    private static View page(ViewPager pager, int position) {
        // Assumes getItem returns the fragment already shown at that position, since only its view
        // holds the content shown.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Launches the app and shows the Subscriptions page at a tab; gives the tab's list once filled. */
    private RecyclerView open(int tab) throws Exception {
        if (main == null) {
            // setup runs create, start and resume; home fragment attaches later, so it is awaited
            // before the navigation tap.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            waitFor(() -> home(main) != null);
            main.findViewById(R.id.navigation_right_item).performClick();
        }
        // The Subscriptions page is position 1 of the home pager, and its own pager holds one list
        // per tab.
        View page = page(home(main).getView().findViewById(R.id.view_pager), 1);
        TabLayout tabs = page.findViewById(R.id.tabs);
        // The tabs come from the server, so the test waits until all four are there before
        // selecting one.
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(tab).select();
        RecyclerView list = page(page.findViewById(R.id.view_pager), tab).findViewById(R.id.subscription_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps a row of the list; gives the detail screen once it shows that subscription. */
    private View detail(RecyclerView list, int row, String title) throws Exception {
        // row is a RecyclerView child index, which means the row's place among the views laid out,
        // not its adapter position.
        list.getChildAt(row).performClick();
        idle();
        View detail = main.getSupportFragmentManager().findFragmentByTag("SubscriptionDetailFragment").getView();
        // The detail loads after the tap, so the test waits until its toolbar shows the expected
        // title.
        waitFor(() -> texts(detail.findViewById(R.id.toolbar)).contains(title));
        return detail;
    }

    private static View sheet() {
        // Idling first lets a dialog posted by the preceding click be created before the latest
        // one is read.
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static EditText input(View sheet, int row) {
        // row is a child index of the sheet's input list, which holds one input row per field.
        return ((ListView) sheet.findViewById(R.id.id_subs_list_for_input)).getChildAt(row).findViewById(R.id.id_item_list_input_value);
    }

    private static void touch(View field) {
        // Only an ACTION_UP at (1, 1) is dispatched, and the field's picker is expected to open on
        // it.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Sets a picker wheel as a finger turning it would. */
    private static void turn(NumberPicker wheel, String to) {
        int old = wheel.getValue();
        // setValue takes the index of the label among the displayed values, and it does not notify
        // the listener, so the listener is called by hand with the old and new values.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(to));
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
    }

    /** Saves the sheet and waits for the detail to show the user's cases. */
    private static void save(View sheet, View detail) throws Exception {
        sheet.findViewById(R.id.submit_case_input_btn).performClick();
        // Returns only after the detail's cases view becomes visible, so a save that leaves it
        // hidden stalls the test.
        waitFor(() -> detail.findViewById(R.id.subscription_cases_view).getVisibility() == View.VISIBLE);
    }

    /** The user's cases of a subscription, as the server keeps them. */
    private static List<SubscriptionCase> cases(int subscriptionId) {
        // The id is turned into the string form the repository takes.
        return result(RepositoryProvider.provideSubscriptionRepository().getSubscriptionDetail("" + subscriptionId)).data.getSubscriptionCaseList();
    }

    private static void createCase(String json) {
        // fastjson accepts unquoted keys and single-quoted strings, which keeps the seeded cases
        // short.
        result(RepositoryProvider.provideSubscriptionRepository().createSubscriptionCase(JSON.parseObject(json, SubscriptionCase.class)));
    }

    @Test
    public void theTabsListEachTypesSubscriptionsMarkTheSubscribedAndShowTheAdThird() throws Exception {
        // A case for subscription 1 is made first, so that subscription shows as subscribed in the
        // lists.
        createCase("{subscriptionCaseId: '-1', subscriptionId: '1', subscriptionCaseTitle: 'Drink water'}");
        // Each entry lists the first lines of a tab's rows joined by "|"; in All, the ad is the
        // third row.
        String[] tabs = {"Drink water|New toothbrush|Ad 1|Birthdays|", "Drink water|Weather|", "Birthdays|", "New toothbrush|Pay the rent|"};
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView list = open(tab);
            String expected = tabs[tab];
            waitFor(() -> {
                String titles = "";
                for (int i = 0; i < list.getChildCount(); i++) {
                    // A row's first shown line is its title.
                    titles += texts(list.getChildAt(i)).split("\n")[0] + "|";
                }
                return titles.equals(expected);
            });
        }
        assertEquals("All\nHealth\nFamily\nHome\n", texts(main.findViewById(R.id.tabs)));
        RecyclerView all = open(0);
        // The subscribed row shows "Subscribed" twice, the other row a single "Subscribe", and the
        // ad row no button at all.
        assertEquals("Drink water\nA glass of water every day.\nSubscribed\nSubscribed\n", texts(all.getChildAt(0)));
        assertEquals("New toothbrush\nA new toothbrush every three months.\nSubscribe\n", texts(all.getChildAt(1)));
        assertEquals("Ad 1\nA plain stand-in ad, number 1.\n", texts(all.getChildAt(2)));
    }

    @Test
    public void aRowOpensItsDetailWithEventsArticleCasesAndAd() throws Exception {
        // The seeded case carries version 0.9, and the detail text expected below shows an Update
        // label beside it.
        createCase("{subscriptionCaseId: '-1', subscriptionId: '1', subscriptionCaseTitle: 'Water', subscriptionCaseVersion: '0.9'}");
        View detail = detail(open(1), 0, "Drink water");
        assertEquals("Drink water\nA glass of water every day.\nDrink a glass of water\nEvery day\n\n"
                + "Your entries\nWater\nUpdate\nAd 1\nA plain stand-in ad, number 1.\nSubscribed\n", texts(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.subscription_article).getVisibility());
        // The button is disabled because this subscription already has a case.
        assertFalse(detail.findViewById(R.id.subscribe_button).isEnabled());

        // a version the app doesn't support hides the content until an update that it does
        SubscriptionDetail water = result(RepositoryProvider.provideSubscriptionRepository().getSubscriptionDetail("1")).data;
        water.setCompatibleAppVersion("99.0");
        // The route now answers with a copy of the detail whose compatible version is 99.0;
        // setting the id again makes the ViewModel load it.
        server.server.route("GET /v1/subscription/detail", (account, content, query) -> water);
        SubscriptionDetailViewModel model = ViewModelProviders.of(main, AppViewModelFactory.getInstance(main.getApplication()))
                .get(SubscriptionDetailViewModel.class);
        model.setSubscriptionId(1);
        waitFor(() -> detail.findViewById(R.id.unsupported_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.subscription_content).getVisibility());
        // An empty compatible version brings back the content and the bottom buttons.
        water.setCompatibleAppVersion("");
        model.setSubscriptionId(1);
        waitFor(() -> detail.findViewById(R.id.unsupported_tip).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.subscription_content).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_button_view).getVisibility());

        // a detail that fails to load closes its loading dialog
        main.onBackPressed();
        server.server.route("GET /v1/subscription/detail", (account, content, query) -> {
            throw new StandInServer.ServerError(503, "down");
        });
        // With the detail route failing, the loading dialog shown after the tap must close by
        // itself.
        open(1).getChildAt(0).performClick();
        idle();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void subscribingWithoutInputsSendsACaseThatTheDetailAndTodayShow() throws Exception {
        View detail = detail(open(0), 0, "Drink water");
        TextView button = detail.findViewById(R.id.subscribe_button);
        assertEquals("Subscribe now", button.getText().toString());
        button.performClick();
        waitFor(() -> !button.isEnabled());
        assertEquals("Subscribed", button.getText().toString());
        assertTrue(texts(detail).contains("Your entries\nDrink water\n"));
        // The case made without inputs carries this rule in its first event case.
        assertEquals("0 0 0 */1 * ? *", cases(1).get(0).getEventCases().get(0).getEventDateRule());

        main.onBackPressed();
        main.findViewById(R.id.navigation_left_item).performClick();
        View today = page(home(main).getView().findViewById(R.id.view_pager), 0);
        // The event from the new case shows on Today, which is position 0 of the home pager.
        waitFor(() -> texts(today).contains("Drink a glass of water"));
    }

    @Test
    public void theSheetRefusesAnEmptyInputThenFillsTitleAndRuleFromATextAndADate() throws Exception {
        View detail = detail(open(2), 0, "Birthdays");
        detail.findViewById(R.id.subscribe_button).performClick();
        View sheet = sheet();
        assertEquals("Name: \n\nBirthday: \n\nSave\n", texts(sheet));
        // The delete control is hidden for a case that has not been saved yet.
        assertEquals(View.GONE, sheet.findViewById(R.id.delete_case_input).getVisibility());
        sheet.findViewById(R.id.submit_case_input_btn).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please fill in every field.", shadowOf(alert).getMessage().toString());
        // Dismissing the alert leaves the sheet open with its inputs.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(sheet.isShown());

        input(sheet, 0).setText("Ann");
        EditText birthday = input(sheet, 1);
        touch(birthday);
        ViewGroup wheels = sheet.findViewById(R.id.timepicker);
        String[] years = ((NumberPicker) wheels.getChildAt(0)).getDisplayedValues();
        // The year wheel runs from 1918 to 2069.
        assertEquals("1918..2069", years[0] + ".." + years[years.length - 1]);
        turn((NumberPicker) wheels.getChildAt(0), "1990");
        turn((NumberPicker) wheels.getChildAt(1), "3");
        turn((NumberPicker) wheels.getChildAt(2), "5");
        sheet.findViewById(R.id.tvSubmit).performClick();
        // tvSubmit confirms the wheels and writes the date into the field in this format.
        assertEquals("1990 年 03 月 05 日", birthday.getText().toString());
        save(sheet, detail);

        SubscriptionCase saved = cases(3).get(0);
        // the title holds both inputs' placeholders
        assertEquals("Ann's birthday on 3/5", saved.getSubscriptionCaseTitle());
        // Day 5 and month 3 fill the rule's day and month fields; the year picked, 1990, appears
        // nowhere in it.
        assertEquals("0 0 0 5 3 ? *", saved.getEventCases().get(0).getEventDateRule());
        assertEquals("Ann's birthday", saved.getEventCases().get(0).getEventTitle());
        assertTrue(texts(detail).contains("Your entries\nAnn's birthday on 3/5\n"));
    }

    @Test
    public void aDayOfTheMonthComesFromItsWheel() throws Exception {
        View detail = detail(open(3), 1, "Pay the rent");
        detail.findViewById(R.id.subscribe_button).performClick();
        View sheet = sheet();
        EditText day = input(sheet, 0);
        touch(day);
        // The day field has a single wheel, so the first NumberPicker in the sheet is that wheel.
        turn((NumberPicker) find(sheet, view -> view instanceof NumberPicker), "5th of the month");
        find(sheet, view -> view instanceof TextView && ((TextView) view).getText().toString().equals("OK")).performClick();
        assertEquals("5th of the month", day.getText().toString());
        save(sheet, detail);
        assertEquals("0 0 0 5 * ? *", cases(4).get(0).getEventCases().get(0).getEventDateRule());
    }

    @Test
    public void aCityComesFromTheCityList() throws Exception {
        View detail = detail(open(1), 1, "Weather");
        detail.findViewById(R.id.subscribe_button).performClick();
        View sheet = sheet();
        EditText city = input(sheet, 0);
        touch(city);
        ListView cities = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), view -> view instanceof ListView);
        // A null row view is passed, so only position 2 picks the city.
        cities.performItemClick(null, 2, 0);
        assertEquals("Berlin", city.getText().toString());
        save(sheet, detail);
        assertEquals("Weather in Berlin", cases(5).get(0).getSubscriptionCaseTitle());
    }

    @Test
    public void aCaseOpensFilledInSavesAsAnUpdateAndIsDeleted() throws Exception {
        createCase("{subscriptionCaseId: '-1', subscriptionId: '3', subscriptionCaseTitle: 'Ann', "
                + "userInputInfo: [{inputId: 31, inputValue: 'Ann'}, {inputId: 32, inputValue: '1990 年 03 月 05 日'}]}");
        // The server's id for the seeded case, compared after the update to show no second case
        // was made.
        String id = cases(3).get(0).getSubscriptionCaseId();
        View detail = detail(open(2), 0, "Birthdays");
        ViewGroup rows = detail.findViewById(R.id.subscription_cases_view);
        rows.getChildAt(0).performClick();
        View sheet = sheet();
        // Opening a saved case fills every input with its stored value.
        assertEquals("Name: \nAnn\nBirthday: \n1990 年 03 月 05 日\nSave\n", texts(sheet));
        input(sheet, 0).setText("Bea");
        sheet.findViewById(R.id.submit_case_input_btn).performClick();
        waitFor(() -> texts(rows).equals("Bea's birthday on 3/5\n"));
        // Saving an opened case updates it in place: the count stays 1 and the id is kept.
        assertEquals(1, cases(3).size());
        assertEquals(id, cases(3).get(0).getSubscriptionCaseId());

        rows.getChildAt(0).performClick();
        View delete = sheet().findViewById(R.id.delete_case_input);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The cases view hides once the last case is deleted.
        waitFor(() -> rows.getVisibility() == View.GONE);
        assertTrue(cases(3).isEmpty());
    }

    @Test
    public void shareSendsTheLinkToFacebookOrCopiesIt() throws Exception {
        View detail = detail(open(0), 0, "Drink water");
        detail.findViewById(R.id.share_button_view).performClick();
        View sheet = sheet();
        sheet.findViewById(R.id.share_subscription_to_facebook).performClick();
        idle();
        // The Facebook share is read from ShareDialog's last shared content, and a toast confirms
        // it.
        assertEquals("https://app.example/subscription.html?subscription=drink-water", ShareDialog.getLastShared().getContentUrl().toString());
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.copy_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://en.app.example/subscription.html?subscription=drink-water", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        // the sheet that the system recreates with the activity still copies the link
        clipboard.clearPrimaryClip();
        controller.recreate();
        main = controller.get();
        sheet().findViewById(R.id.copy_share_link).performClick();
        // The clipboard is read again through the recreated activity.
        clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://en.app.example/subscription.html?subscription=drink-water", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aSecondQuickTapOnTheSubscriptionsTabScrollsTheListToTheTop() throws Exception {
        RecyclerView list = open(0);
        list.scrollBy(0, 400);
        View tab = main.findViewById(R.id.navigation_right_item);
        // The pause keeps the next tap from pairing with the tap that opened the page.
        Thread.sleep(500); // after the tap that opened the page
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A single tap leaves the list where it was scrolled.
        assertTrue(list.computeVerticalScrollOffset() > 0);
        tab.performClick();
        // Two taps in a row count as a quick double tap, and after two seconds of looper time the
        // list is back at offset 0.
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.computeVerticalScrollOffset());
    }
}
