/*
 * Builds the form for creating or editing one user event. The form is a grouped list with title,
 * repeat, date, time, reminder and show-today rows, and each row's listener writes into a single
 * UserEvent held by the fragment. The create factory stores an event id argument, and initViews
 * builds the rows and toolbar and passes that id to CreateEventViewModel. Repeat and reminder
 * settings are edited on other screens through activity-scoped RepeatViewModel and
 * ReminderViewModel, whose live data the observers in onActivityCreated fold back into the event.
 * Save passes the event to the view model, and the result and delete observers refresh the today
 * list and close the screen.
 */
package com.zenreren.dislike.ui.event;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.arch.easypermission.GrantResult;
import com.zenreren.dislike.arch.easypermission.NextActionType;
import com.zenreren.dislike.arch.easypermission.NextCallback;
import com.zenreren.dislike.arch.easypermission.PermissionCallback;
import com.zenreren.dislike.arch.easypermission.PermissionHelper;
import com.zenreren.dislike.arch.easypermission.RationaleCallback;
import com.zenreren.dislike.arch.grouplist.DislikeBaseListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.reminder.ReminderData;
import com.zenreren.dislike.ui.event.reminder.ReminderFragment;
import com.zenreren.dislike.ui.event.reminder.ReminderViewModel;
import com.zenreren.dislike.ui.event.repeat.RepeatData;
import com.zenreren.dislike.ui.event.repeat.RepeatFragment;
import com.zenreren.dislike.ui.event.repeat.RepeatViewModel;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.view.LoadingProgressDialog;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.Date;
import java.util.Map;

import timber.log.Timber;
import unnamed.AppViewModelFactory;
import unnamed.DatePickerChangeListener;
import unnamed.DateUtils;
import unnamed.ResourceUtils;
import unnamed.ViewBackgroundHelper;

public class CreateEventFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.mGroupListView)
    DislikeGroupListView mGroupListView;

    /**
     * Hidden or shown by initViews according to the event id argument. A tap posts the id to the
     * view model, and the delete-result observer closes the screen.
     */
    @BindView(R.id.confirm_delete_button)
    TextView deleteButton;

    /**
     * The event being built. Every row listener writes into this object, the getUpdateEvent
     * observer swaps in a loaded event when one arrives, and save hands this same object to the
     * view model.
     */
    private UserEvent userEvent = new UserEvent();

    /**
     * Built in initGroupListView and attached to every row. It picks its action by comparing the
     * row text with string resources, so only the repeat and reminder rows react.
     * changeReminderCellToNormal reattaches it to the reminder row after
     * changeReminderCellToDatePicker detached it.
     */
    private View.OnClickListener itemClickListener;
    private DislikeBaseListItemView titleItem;
    private DislikeBaseListItemView repeatItem;
    private DislikeBaseListItemView dateItem;
    private DislikeBaseListItemView reminderItem;
    private DislikeBaseListItemView timeItem;

    /**
     * Created by toolbar.addRightButton in initViews, after initGroupListView has run. The title
     * TextWatcher then enables or disables it.
     */
    private Button saveButton;

    /**
     * Set by the reminder observer to the latest ReminderData it received.
     */
    private ReminderData reminderData;

    /**
     * Shown when save is tapped and dismissed by the result observer, either on data or on an
     * ERROR status.
     */
    ProgressDialog progressDialog;

    /**
     * Stores eventId under the key "CRATE_EVENT_EVENTID", which initViews and the update observer
     * read back. "-1" opens the form for a new event; any other id opens edit mode, with the edit
     * title, an update button and a delete button.
     */
    public static CreateEventFragment create(String eventId) {
        CreateEventFragment fragment = new CreateEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CRATE_EVENT_EVENTID", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Turns the reminder row into a switch row with an inline date-time picker. The update
     * observer calls it only when editing an event whose eventType is 2. The click listener is
     * removed, so a tap no longer opens the reminder screen. Both listeners edit the ReminderData
     * that is current at call time and post it back, so the reminder observer recomputes it and
     * copies it into userEvent.
     */
    private void changeReminderCellToDatePicker(ReminderViewModel reminderViewModel) {

        Timber.d("changeReminderCellToDatePicker");

        reminderItem.setOrientation(LinearLayout.VERTICAL);
        // The switch rows (date, time and show-today) use the same accessory type. The normal row
        // of changeReminderCellToNormal uses none.
        reminderItem.setAccessoryType(DislikeCommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The detail text is hidden, and the desc text view shows the chosen reminder time
        // instead.
        reminderItem.getDetailTextView().setVisibility(View.GONE);
        reminderItem.setOnClickListener(null);

        // Read once here. Both listeners below mutate this same instance and repost it.
        ReminderData reminderData = reminderViewModel.getReminderLiveData().getValue();

        //设置DatePickerView改变监听
        reminderItem.setDatePickerChangeListener(new DatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // A null date from the picker is ignored.
                if (date != null) {
                    Timber.d("reminderItem onTimeSelectChanged select date is %s", DateUtils.getFormateDate(date));
                    if (DateUtils.isPast(date)) {
                        Timber.d("select a past date, picker select now");
                        // A date in the past makes the picker jump to now, and now is stored.
                        reminderItem.pickerSelectNow();
                        date = new Date();
                    }
                    // The same full date string is shown in the row and stored as the reminder
                    // time. For example, if the user scrolls to a time already past, the picker
                    // jumps to now and now's string is stored.
                    String displayTimeRemider = DateUtils.getFullDateString(date);
                    reminderItem.getmDescTextView().setText(displayTimeRemider);
                    reminderData.setReminderDateAndTime(displayTimeRemider);
                    // postValue hands the value to the reminder observer on the main thread, and
                    // the observer writes it into userEvent.
                    reminderViewModel.getReminderLiveData().postValue(reminderData);
                }
            }
        });

        reminderItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Timber.d("reminderItem isChecked is %s", isChecked);

                // The row grows to wrap its content so the expanded picker fits.
                if (isChecked) {
                    reminderItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    reminderItem.showDatePicker(DislikeCommonListItemView.PICKER_TYPE_DATE_TIME);
                    // Only a tap starts the reminder at now; the observer turns the switch on
                    // itself while loading an event, and must keep the loaded reminder time.
                    if (buttonView.isPressed()) {
                        String displayTimeRemider = DateUtils.getFullDateString(new Date());
                        reminderItem.getmDescTextView().setText(displayTimeRemider);
                        reminderData.setReminderDateAndTime(displayTimeRemider);
                    }

                } else {
                    reminderItem.hideDatePicker();
                    reminderItem.getmDescTextView().setText(reminderViewModel.getNoReminderString());
                    // An empty string marks "no reminder" for the observer. A tap on the switch
                    // instead starts the reminder at the current time.
                    reminderData.setReminderDateAndTime("");
                }
                // Posted in both branches, so userEvent and the row's detail text follow every
                // switch change, including the ones the update observer makes while loading.
                reminderViewModel.getReminderLiveData().postValue(reminderData);
            }
        });

    }

    /**
     * Undoes the switch look. It removes the accessory, shows the detail text, hides the desc text
     * and the picker, and restores the shared click listener so a tap opens the reminder screen
     * again. The reminder observer calls it whenever the reminder data says there is no reminder.
     */
    private void changeReminderCellToNormal() {

        Timber.d("changeReminderCellToDatePicker");

        reminderItem.setAccessoryType(DislikeCommonListItemView.ACCESSORY_TYPE_NONE);
        reminderItem.getDetailTextView().setVisibility(View.VISIBLE);
        reminderItem.getmDescTextView().setVisibility(View.GONE);
        reminderItem.hideDatePicker();
        reminderItem.setOnClickListener(itemClickListener);
    }

    /**
     * Creates the rows, wires their listeners to the shared userEvent and to the activity-scoped
     * repeat and reminder view models, and adds the rows to four sections. The rows are built
     * before the sections are attached. In the list, the time row comes after the date row.
     */
    private void initGroupListView() {

        mGroupListView.setSeparatorStyle(DislikeGroupListView.SEPARATOR_BETWEEN_ITEMS | DislikeGroupListView.SEPARATOR_SECTION_EDGES);

        // 第1组 标题
        titleItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_content_hint));
        // Turns the first row into an edit text, which holds the event title.
        titleItem.setItemEditText();
        titleItem.getEditText().setHint(getContext().getString(R.string.create_event_content_hint));

        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        CreateEventViewModel viewModel = ViewModelProviders.of(getActivity(), factory).get(CreateEventViewModel.class);
        TodayHomeViewModel todayHomeViewModel = ViewModelProviders.of(getActivity(), factory).get(TodayHomeViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), factory).get(RepeatViewModel.class);
        ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);

        // Enables the save button only while the title has text.
        titleItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = titleItem.getEditText().getText().toString();
                Timber.d("afterTextChanged input text: %s", input);

                // getTrimmedLength ignores surrounding whitespace. A title of "   " has length 0,
                // so save stays disabled, while "a " has length 1 and enables it. The accent and
                // primary colors mark the enabled and disabled states, matching the disabled state
                // set at the end of initViews.
                if (TextUtils.getTrimmedLength(input) > 0) {
                    saveButton.setEnabled(true);
                    int colorAccent = ResourceUtils.getColor(R.color.colorAccent);
                    saveButton.setTextColor(colorAccent);
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                }
            }
        });

        // The detail text shows the repeat description that the repeat observer sets.
        repeatItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_text_repeat));
        repeatItem.getDetailTextView().setVisibility(View.VISIBLE);

        timeItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_text_event_time));
        dateItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_text_event_date));

        //设置日期为 VERTICal
        dateItem.setOrientation(LinearLayout.VERTICAL);
        // The date row is a switch row. Turning the switch on reveals a date picker, and turning
        // it off clears the event date.
        dateItem.setAccessoryType(DislikeCommonListItemView.ACCESSORY_TYPE_SWITCH);
        //设置DatePickerView改变监听
        dateItem.setDatePickerChangeListener(new DatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

                Timber.d("eventDateItem setDatePickerChangeListener");

                // A past date is clamped to now. For example, picking yesterday makes the picker
                // jump back to today, and today is stored.
                if (date != null) {
                    Timber.d(" onTimeSelectChanged select date is %s", DateUtils.getFormateDate(date));
                    if (DateUtils.isPast(date)) {
                        Timber.d("select a past date, picker select now");
                        dateItem.pickerSelectNow();
                        date = new Date();
                    }
                    dateItem.getmDescTextView().setText(DateUtils.getDisplayDateString(date));
                    // A chosen date makes the event type 0. The unchecked branch of the date
                    // switch sets 2, meaning no date.
                    userEvent.setEventDate(date);
                    userEvent.setEventType(0);

                    // Each date change resets the reminder data to its default through the view
                    // model.
                    reminderViewModel.setReminderDataToDefault();
                }
            }
        });

        dateItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a tap by the user resets the reminder to its default. The getUpdateEvent
                // observer calls setChecked(true) itself while loading an event, and that call must
                // not wipe the reminder that was just loaded.
                if (buttonView.isPressed()) {
                    Timber.d("==================== buttonView pressed");
                    reminderViewModel.setReminderDataToDefault();
                }

                Timber.d("isChecked is %s", isChecked);
                // When checked, the row expands to show the date picker and reveals the time row.
                if (isChecked) {
                    dateItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    dateItem.showDatePicker(DislikeCommonListItemView.PICKER_TYPE_DATE);

                    // The null check keeps a date that is already set, such as one loaded by the
                    // update observer before it turns this switch on. With no date, today is used.
                    if (userEvent.getEventDate() == null) {
                        Date now = new Date();
                        dateItem.getmDescTextView().setText(DateUtils.getDisplayDateString(now));
                        userEvent.setEventDate(now);
                        userEvent.setEventType(0);
                    }
                    timeItem.setVisibility(View.VISIBLE);

                    // The top-rounded background joins the date row to the time row shown beneath
                    // it.
                    ViewBackgroundHelper.setBackgroundKeepingPadding(dateItem, R.drawable.dislike_ripple_view_bg_top);

                } else {
                    dateItem.hideDatePicker();
                    // Turning the date off clears both the date and the time and hides the time
                    // row. Event type 2 is the no-date marker that the update observer later
                    // checks.
                    userEvent.setEventType(2);

                    dateItem.getmDescTextView().setText("");
                    userEvent.setEventDate(null);
                    timeItem.setVisibility(View.GONE);
                    userEvent.setEventTime("");
                    ViewBackgroundHelper.setBackgroundKeepingPadding(dateItem, R.drawable.dislike_ripple_view_bg_all);
                }
            }
        });

        //第二组 时间
        timeItem.setVisibility(View.GONE);
        //设置日期为 VERTICal
        timeItem.setOrientation(LinearLayout.VERTICAL);
        // The time row starts hidden. It appears only when the date switch turns on or when the
        // update observer shows it for a loaded event.
        timeItem.setAccessoryType(DislikeCommonListItemView.ACCESSORY_TYPE_SWITCH);

        //设置DatePickerView改变监听
        timeItem.setDatePickerChangeListener(new DatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (date != null) {
                    Timber.d(" onTimeSelectChanged select date is %s", DateUtils.getFormateDate(date));

                    // With no event date, today's date is used for the comparison.
                    Date enterDate = userEvent.getEventDate() != null ? userEvent.getEventDate() : new Date();
                    String compareTime = DateUtils.getFormateDate(enterDate) + " " + DateUtils.getFormateTime(date);

                    // The chosen time is checked against the event date, or today if there is
                    // none. For example, a date of 2020-01-05 and a picked time of 08:00 are
                    // tested as "2020-01-05 08:00". The clamp to now is skipped when repeatType is
                    // 0, since such events show no date row (see the getUpdateEvent observer).
                    if (DateUtils.isPast(compareTime) && userEvent.getRepeatType() != 0) {
                        Timber.d("select a past date %s, picker select now", compareTime);
                        timeItem.pickerSelectNow();
                        date = new Date();
                    }
                    // The time string stored here is what the update observer later passes to
                    // dateSetTimeString to restore the picker.
                    timeItem.getmDescTextView().setText(DateUtils.getFormateTime(date));

                    userEvent.setEventTime(DateUtils.getFormateTime(date));
                }
            }
        });

        timeItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // As with the date switch, only a tap resets the reminder, not a setChecked call
                // from the update observer.
                if (buttonView.isPressed()) {
                    reminderViewModel.setReminderDataToDefault();
                }

                Timber.d("isChecked is %s", isChecked);
                if (isChecked) {
                    timeItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    timeItem.showDatePicker(DislikeCommonListItemView.PICKER_TYPE_TIME);

                    // Only an empty time defaults to now. A time already loaded into userEvent
                    // survives when the observer turns this switch on.
                    if (TextUtils.isEmpty(userEvent.getEventTime())) {
                        Date now = new Date();
                        timeItem.getmDescTextView().setText(DateUtils.getFormateTime(now));
                        userEvent.setEventTime(DateUtils.getFormateTime(now));
                    }
                } else {
                    // An empty string, not null, marks no time, which matches the
                    // TextUtils.isEmpty checks on eventTime.
                    userEvent.setEventTime("");
                    timeItem.getmDescTextView().setText("");
                    timeItem.hideDatePicker();
                }
            }
        });

        //第三组 提醒我
        reminderItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_text_remind_me));
        // The row starts as a normal row reading "reminder off". The reminder observer later
        // replaces the detail text with the reminder description.
        reminderItem.getDetailTextView().setVisibility(View.VISIBLE);
        reminderItem.getDetailTextView().setText(getContext().getString(R.string.reminder_off));

        //第四组 只展示当天活动
        DislikeBaseListItemView showItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_text_remind_show_today));
        // The show-today row is a switch that sets only the onlyShowToday flag.
        showItem.setOrientation(LinearLayout.VERTICAL);
        showItem.setAccessoryType(DislikeCommonListItemView.ACCESSORY_TYPE_SWITCH);

        showItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the int 1 for on and 0 for off.
                userEvent.setOnlyShowToday(isChecked ? 1 : 0);
            }
        });


        // Before either screen opens, the current title is copied into userEvent, so the pushed
        // screen sees the edited title.
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only DislikeCommonListItemView rows carry a text to match against; any other
                // view is ignored.
                if (v instanceof DislikeCommonListItemView) {
                    CharSequence text = ((DislikeCommonListItemView) v).getText();

                    userEvent.setEventTitle(titleItem.getEditText().getText().toString());

                    if (getContext().getString(R.string.create_event_text_repeat).equals(text)) {

                        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
                        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), factory).get(RepeatViewModel.class);
                        // Repeat data is seeded from the event, and reminder data is reset, before
                        // RepeatFragment is pushed. Its result comes back through the repeat
                        // observer.
                        repeatViewModel.initRepeatData(userEvent);

                        reminderViewModel.setReminderDataToDefault();

                        RepeatFragment fragment = new RepeatFragment();
                        pushFragment(fragment);
                    }
                    if (getContext().getString(R.string.create_event_text_remind_me).equals(text)) {

                        // Both calendar permissions are requested, but a rationale handler is
                        // registered only for WRITE_CALENDAR.
                        PermissionHelper.with(getActivity())
                                .addPermissions(Manifest.permission.WRITE_CALENDAR)
                                .addPermissions(Manifest.permission.READ_CALENDAR)
                                .addRequestPermissionRationaleHandler(Manifest.permission.WRITE_CALENDAR, new RationaleCallback() {

                                    @Override
                                    public void onRequestPermissionRational(String permission, boolean permissionPermanentlyDenied, NextCallback nextCallback) {
                                        //让用户同意授权dialog
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                        dialog.setTitle(getContext().getString(R.string.alert_note));
                                        dialog.setMessage(getContext().getString(R.string.create_event_all_access_contact_title));
                                        dialog.setPositiveButton(getContext().getString(R.string.global_confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Timber.d("Click confirm===");
                                                // Confirm continues the request through
                                                // nextCallback. Cancel only logs.
                                                nextCallback.next(NextActionType.NEXT);
                                            }
                                        });
                                        dialog.setNegativeButton(getContext().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Timber.d("Click cancel==============");
                                            }
                                        });
                                        dialog.show();
                                    }
                                }).request(new PermissionCallback() {

                            // Nothing happens on cancel, so the reminder screen stays closed.
                            @Override
                            public void onCancel(String permission) {
                            }

                            @Override
                            public void onGrant(Map<String, GrantResult> resultMap) {
                                AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
                                ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);
                                reminderViewModel.setUserEventLiveData(userEvent);

                                ReminderFragment reminderFragment = new ReminderFragment();
                                pushFragment(reminderFragment);
                            }
                        });
                    }
                }
            }
        };

        // Four sections: title; repeat, date and time; reminder; show-today. Every row gets the
        // same click listener.
        DislikeGroupListView.SectionInfo section1 = DislikeGroupListView.newSection(getContext());
        section1.setDescription("").addItemView(titleItem, itemClickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.SectionInfo section2 = DislikeGroupListView.newSection(getContext());
        section2.setDescription("").addItemView(repeatItem, itemClickListener).addItemView(dateItem, itemClickListener)
                .addItemView(timeItem, itemClickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.SectionInfo section3 = DislikeGroupListView.newSection(getContext());
        section3.setDescription("").addItemView(reminderItem, itemClickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.SectionInfo section4 = DislikeGroupListView.newSection(getContext());
        // Only the show-today section carries a description. The first three sections are given an
        // empty one.
        section4.addItemView(showItem, itemClickListener)
                .setDescription(getContext().getString(R.string.create_event_text_remind_show_today_desc)).addTo(mGroupListView);

        // The date row starts with its switch off, so it gets the same background that the date
        // switch's unchecked branch sets.
        ViewBackgroundHelper.setBackgroundKeepingPadding(dateItem, R.drawable.dislike_ripple_view_bg_all);
    }

    /**
     * Sets up the progress dialog, the rows, the toolbar title and buttons, and reads the event id
     * argument. The save button starts disabled.
     */
    @Override
    public void initViews() {
        Timber.d("CreateEventFragment initViews");

        // The loading dialog is created with an empty message.
        progressDialog = new LoadingProgressDialog(getContext(), "");

        initGroupListView();

        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // This view model is scoped to the fragment. onActivityCreated gets it from the same
        // scope, so both methods share one instance, while the reminder and repeat view models are
        // shared with the activity.
        CreateEventViewModel viewModel = ViewModelProviders.of(this, factory).get(CreateEventViewModel.class);
        ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), factory).get(RepeatViewModel.class);

        toolbar.setCenterTitle(R.string.create_event_click_repeat);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.title_text_size));
        String saveButtonTitle = getResources().getString(R.string.global_confirm);

        Bundle arguments = getArguments();
        // With no id argument, the create title and the confirm label stay, and the delete button
        // keeps its layout visibility.
        if (arguments != null && arguments.containsKey("CRATE_EVENT_EVENTID")) {
            viewModel.setEventId(arguments.getString("CRATE_EVENT_EVENTID"));
            // Both activity-scoped view models are reset, since they outlive this fragment and
            // would otherwise keep values from an earlier form.
            reminderViewModel.setReminderDataToDefault();
            repeatViewModel.setRepeatDataToDefault();

            // "-1" means a new event. Any other id switches the title to edit, the button to
            // update, and shows delete.
            if (!"-1".equals(arguments.getString("CRATE_EVENT_EVENTID"))) {
                toolbar.setCenterTitle(R.string.reminder_edit_title);
                saveButtonTitle = getResources().getString(R.string.global_update);

                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.setDeleteEventIdLiveData(arguments.getString("CRATE_EVENT_EVENTID"));
                    }
                });
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }

        toolbar.addLeftButton(getResources().getString(R.string.global_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        // Added after the left button, with the label chosen above: confirm, or update in edit
        // mode.
        saveButton = toolbar.addRightButton(saveButtonTitle);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the save is sent, and the result observer closes it.
                // The title is read again at this moment, so the latest text is saved.
                progressDialog.show();
                userEvent.setEventTitle(titleItem.getEditText().getText().toString());
                viewModel.setUserEventLiveData(userEvent);
            }
        });

        // Starts disabled. In edit mode, the update observer's setText on the title fires the
        // TextWatcher, which enables it for a non-blank loaded title.
        saveButton.setEnabled(false);
        int colorPrimary = ResourceUtils.getColor(R.color.colorPrimary);
        saveButton.setTextColor(colorPrimary);
    }

    /**
     * All listeners are set in initGroupListView and initViews, so this hook does nothing.
     */
    @Override
    public void setListeners() {
    }

    /**
     * Registers five observers tied to the fragment lifecycle: the loaded event, the repeat data,
     * the reminder data, the save result and the delete result. They read and write userEvent and
     * the rows built in initGroupListView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("CreateEventFragment onActivityCreated");

        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        CreateEventViewModel viewModel = ViewModelProviders.of(this, factory).get(CreateEventViewModel.class);
        TodayHomeViewModel todayHomeViewModel = ViewModelProviders.of(getActivity(), factory).get(TodayHomeViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), factory).get(RepeatViewModel.class);
        ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);

        // Fills the rows from a loaded or current event.
        viewModel.getUpdateEvent().observe(this, new Observer<Resource<UserEvent>>() {
            @Override
            public void onChanged(@Nullable Resource<UserEvent> userEventResource) {
                Timber.d("=============================================UserEvent onChange =========================");

                // A resource with no data leaves the current userEvent in place, such as the empty
                // event of a new form.
                if (userEventResource.data != null) {
                    userEvent = userEventResource.data;
                }

                Bundle arguments = getArguments();

                // In edit mode, rows are filled only once the event has an id. An event that is
                // not yet loaded returns early.
                if (!"-1".equals(arguments.getString("CRATE_EVENT_EVENTID"))) {
                    if (userEvent.getUserEventId() == null) {
                        return;
                    }
                }

                if (userEvent != null) {
                    Timber.d("getUpdateEvent onChange set event content title input %s", userEvent.getEventTitle());

                    // setText fires the title TextWatcher, which enables save when the loaded
                    // title is not blank.
                    titleItem.getEditText().setText(userEvent.getEventTitle());
                    // The reminder observer below replaces the event's reminder time with the
                    // reminder data's, so the loaded one is kept here for the reminder row.
                    String reminderTime = userEvent.getReminderTime();

                    //set repeat type first
                    repeatViewModel.initRepeatData(userEvent);
                    reminderViewModel.initReminderData(userEvent);

                    // The repeat observer sets repeatType 1 for repeat row 0 and 0 for any other
                    // row. So row 0 shows the date row, and any other row hides it and shows only
                    // the time row.
                    if (userEvent.getRepeatType() == 0) {
                        dateItem.setVisibility(View.GONE);
                        timeItem.setVisibility(View.VISIBLE);
                    } else {
                        dateItem.setVisibility(View.VISIBLE);
                        if (userEvent.getEventDate() == null) {
                            timeItem.setVisibility(View.GONE);
                        }
                    }

                    //set event date
                    Timber.d("userEvent.getEventDate() is %s", userEvent.getEventDate());
                    if (userEvent.getEventDate() != null) {
                        // setChecked(true) runs the date switch listener without a press. The
                        // reminder is kept, the loaded date is kept because it is not null, the
                        // time row is shown, and the top background is applied.
                        dateItem.getSwitch().setChecked(true);
                        dateItem.getmDescTextView().setText(DateUtils.getDisplayDateString(userEvent.getEventDate()));
                        dateItem.setDatePickerSelectedValue(userEvent.getEventDate());
                    }

                    //set time
                    if (!TextUtils.isEmpty(userEvent.getEventTime())) {
                        timeItem.setVisibility(View.VISIBLE);
                        timeItem.getSwitch().setChecked(true);
                        timeItem.getmDescTextView().setText(userEvent.getEventTime());

                        // The loaded time string is set on today's date only to position the
                        // picker; the stored eventTime is unchanged.
                        Date date = DateUtils.dateSetTimeString(new Date(), userEvent.getEventTime());
                        timeItem.setDatePickerSelectedValue(date);
                    }

                    //set reminder
                    if (!"-1".equals(arguments.getString("CRATE_EVENT_EVENTID"))) {
                        // The reminder becomes a date picker only when editing an existing event
                        // whose eventType is 2, the "no date" value that the date switch and the
                        // repeat observer set. In every other case the reminder stays a normal row
                        // that opens the reminder screen.
                        if (userEvent.getEventType() == 2) {

                            changeReminderCellToDatePicker(reminderViewModel);
                            if (!TextUtils.isEmpty(reminderTime)) {
                                // The loaded time is written straight into the current reminder
                                // value. setChecked(true) then runs the switch listener, which,
                                // without a press, shows the picker and posts that value, so the
                                // observer sees the loaded time.
                                reminderViewModel.getReminderLiveData().getValue().setReminderDateAndTime(reminderTime);
                                reminderItem.getSwitch().setChecked(true);
                                reminderItem.getmDescTextView().setText(reminderTime);
                                reminderItem.setDatePickerSelectedValue(DateUtils.getFullDateFromString(reminderTime));
                            } else {
                                // Unchecking runs the switch listener's off branch, which clears
                                // the reminder time and posts it.
                                reminderItem.getSwitch().setChecked(false);
                            }
                        }
                    }

                }
            }
        });

        // Copies the repeat screen's result into userEvent. For example, row 0 with no date gives
        // repeatType 1 and eventType 2; row 0 with a date gives 1 and 0; row 3 gives repeatType 0
        // and eventType 0.
        repeatViewModel.getRepeatLiveData().observe(this, new Observer<RepeatData>() {
            @Override
            public void onChanged(@Nullable RepeatData repeatData) {

                // The expression and description are computed before they are read below.
                repeatData.calculateRepeatExpression();
                Timber.d("repeat data onChange repeatData repestDesc is %s", repeatData.getRepeatDesc());

                if (userEvent != null) {
                    //set repeat type
                    userEvent.setRepeatType(repeatData.getRepeatViewSelectRow() == 0 ? 1 : 0);
                    userEvent.setEventType(repeatData.getRepeatViewSelectRow() == 0 && userEvent.getEventDate() == null ? 2 : 0);

                    //set repeat expression
                    userEvent.setEventDateRule(repeatData.getRepeatExpression());

                    // The serialized repeat data is stored alongside the repeat rule.
                    userEvent.setCustomRepeatDataSourceStr(repeatData.generateSerailizeString());

                    //set repeat desc
                    repeatItem.getDetailTextView().setText(repeatData.getRepeatDesc());
                }
            }
        });

        // Copies the reminder data into userEvent and refreshes the reminder row. The reminder
        // switch and picker listeners post here, and so can the reminder screen through the shared
        // view model.
        reminderViewModel.getReminderLiveData().observe(this, new Observer<ReminderData>() {
            @Override
            public void onChanged(@Nullable ReminderData reminderData) {
                Timber.d(">>>>>>>>>>>>>>>>>>>>>>>> Reminder onChange");

                // The reminder is computed before its description, time and rule are read.
                reminderData.calculateReminder(false);
                String dataSouceString = reminderData.generateSerailizeString();
                Timber.d("reminder data onChange desc is:%s, reminder time is:%s \n reminderDataSource String:%s", reminderData.getReminderDesc(), reminderData.getReminderDateAndTime(), dataSouceString);

                if (userEvent != null) {

                    userEvent.setReminderTime(reminderData.getReminderDateAndTime());
                    userEvent.setReminderTimeDataSourceStr(dataSouceString);
                    userEvent.setReminderType(reminderData.isShouldReminder() ? 1 : 0);

                    // When repeatType is 0, the reminder rule replaces the date and time that were
                    // just stored above. Keep this after them, or the rule would be overwritten.
                    if (userEvent.getRepeatType() == 0) {
                        userEvent.setReminderTime(reminderData.getReminderRule());
                    }
                }

                // Any value without a reminder turns the row back into a normal row that opens the
                // reminder screen.
                if (!reminderData.isShouldReminder()) {
                    changeReminderCellToNormal();
                }

                CreateEventFragment.this.reminderData = reminderData;
                reminderItem.getDetailTextView().setText(reminderData.getReminderDesc());
            }
        });


        viewModel.getResult().observe(this, new Observer<Resource<UserEvent>>() {
            @Override
            public void onChanged(@Nullable Resource<UserEvent> event) {
                // Only a result that carries data counts as a finished save. The progress dialog
                // is closed here, and on a failure too, so the form can be saved again.
                if (event.data != null) {
                    Timber.d("viewmodel result observe");

                    progressDialog.dismiss();
                    // The today list is invalidated so it reloads with the saved event before this
                    // screen is popped.
                    todayHomeViewModel.invalidateDataSource();
                    popBackStack();
                } else if (event.status == Resource.Status.ERROR) {
                    progressDialog.dismiss();
                }
            }
        });

        viewModel.getDeleteResult().observe(this, new Observer<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> serverResponseResource) {

                // The screen closes on any delete result, whatever it contains, once the server
                // has answered.
                if (serverResponseResource.status == Resource.Status.LOADING) {
                    return;
                }
                Timber.d("delete event success");
                // The today list is invalidated so the deleted event drops out of it.
                todayHomeViewModel.invalidateDataSource();
                popBackStack();
            }
        });

    }

    /**
     * Data arrives through the observers registered in onActivityCreated, so this hook does
     * nothing.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_create_event;
    }

    /**
     * Observers are registered in onActivityCreated instead, so this hook does nothing.
     */
    @Override
    public void observe() {

    }
}
