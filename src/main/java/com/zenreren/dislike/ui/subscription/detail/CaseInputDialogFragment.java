/*
 * Collects the user's values for a subscription's inputs in a dialog at the bottom of the screen,
 * then turns them into a subscription case. onCreateDialog builds the dialog and subscribes a
 * SubscriptionDetailObserver to the activity-scoped view model; the observer fills the list
 * through SubscriptionInputAdapter and wires the submit and delete buttons. Each field writes its
 * text into inputValueMap, keyed by input id. That map is the state shared by the adapter,
 * checkUserInputValid, buildSumbitCase and replaceUserInput. Date, option and city inputs open
 * pickers that set the field's text, which reaches the map through the same text watcher.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tencent.mmkv.MMKV;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionCaseInput;
import com.zenreren.dislike.db.models.SubscriptionEvent;
import com.zenreren.dislike.db.models.SubscriptionInput;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;
import unnamed.AppViewModelFactory;
import unnamed.DateUtils;

public class CaseInputDialogFragment extends DialogFragment {
    public final static String TAG = CaseInputDialogFragment.class.getSimpleName();
    private OptionsPickerView optionPicker;
    private TimePickerView datePicker;
    /**
     * Labels for the option picker, refilled by initPerMonthString each time the picker is built;
     * a chosen position indexes into this list.
     */
    private List<String> optionLabels = new ArrayList<>();
    /**
     * Input id to the text entered for it; filled from an existing case by the observer and from
     * each field's text watcher, read when the case is submitted.
     */
    Map<Integer, String> inputValueMap = new HashMap<Integer, String>();
    /**
     * Set in onCreateDialog and returned by getDialog, so getDialog gives null until the dialog
     * has been built.
     */
    Dialog dialog;

    public CaseInputDialogFragment() {
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclasses Dialog so that any touch reaching it while a view has focus first hides the
        // soft keyboard; the touch is still dispatched normally afterwards.
        dialog = new Dialog(getActivity(), R.style.Theme_SubscriptionInputDialogFragment) {
            //捕获点击事件
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                if (getCurrentFocus() != null) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            }
        };

        // The title feature is turned off before setContentView, as Dialog requires window
        // features to be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_case_detail);
        dialog.setCanceledOnTouchOutside(true); // Cancel when touching dialog outside

        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; //底部显示
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Delete icon; handed to the observer, which makes it visible only when the case id is not
        // "-1".
        ImageView cancelLevelSelection = dialog.findViewById(R.id.delete_case_input);
        final AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Scoped to the activity, so the case and delete id set from this dialog land in the same
        // view model instance other observers in that activity use.
        final SubscriptionDetailViewModel subscriptionDetailViewModel = ViewModelProviders.of(getActivity(), factory).get(SubscriptionDetailViewModel.class);
        // Observed with this fragment as lifecycle owner; each emission runs the observer again,
        // which rebuilds the input list.
        subscriptionDetailViewModel.getObservableSubscriptionCase().observe(this, new SubscriptionDetailObserver(this, cancelLevelSelection, subscriptionDetailViewModel));
        // Height is two fifths of the display height in integer pixels, e.g. a 1920-pixel display
        // gives 1920 * 2 / 5 = 768.
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 2 / 5;
        dialogWindow.setLayout(layoutParams.width, layoutParams.height);
        return dialog;
    }

    /**
     * Stores the case id in the arguments under the key the observer reads; the observer treats
     * "-1" as a case with no stored values and no delete button.
     */
    public static CaseInputDialogFragment getInstance(String requestCaseId) {
        CaseInputDialogFragment fragment = new CaseInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("subscription_case_id_dialog", requestCaseId);
        Timber.d("CaseInputDialogFragment caseId: %s", requestCaseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false as soon as any input has a null or empty entry in inputValueMap; a
     * subscription with no inputs passes.
     */
    final boolean checkUserInputValid(Subscription subscription) {
        for (SubscriptionInput input : subscription.getSubscriptionInputs()) {
            if (TextUtils.isEmpty(inputValueMap.get(input.getInputId()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a case from the subscription template and inputValueMap. The case title and each
     * event's fields get their input placeholders replaced with user values, and the
     * subscription's own event objects are changed in place. One case input record is made per
     * template input, in template order.
     */
    final SubscriptionCase buildSumbitCase(Subscription subscription, String caseId) {

        SubscriptionCase subscriptionCase = new SubscriptionCase();
        MMKV mmkv = MMKV.defaultMMKV();
        // User id read from the default MMKV store and stamped on each event.
        String uin = mmkv.decodeString("mmkv_user_uin");

        subscriptionCase.setSubscriptionCaseId(caseId);
        subscriptionCase.setSubscriptionId(subscription.getSubscriptionId() + "");
        subscriptionCase.setSubscriptionCaseTitle(replaceUserInput(subscription.getSubscribedTitle(), subscription.getSubscriptionInputs()));
        for (SubscriptionEvent subsEvtItem : subscription.getEvents()) {

            // The date rule goes through the same replacement, so date placeholders become the
            // picked year, month and day.
            subsEvtItem.setEventDateRule(replaceUserInput(subsEvtItem.getEventDateRule(), subscription.getSubscriptionInputs()));
            subsEvtItem.setTimelineTitle(replaceUserInput(subsEvtItem.getTimelineTitle(), subscription.getSubscriptionInputs()));
            // Event title is copied from the timeline title after its placeholders were replaced.
            subsEvtItem.setEventTitle(subsEvtItem.getTimelineTitle());
            // Subscription event type 0 maps to event type 1 and 1 maps to 2; any other value
            // leaves the event type as it was.
            if (subsEvtItem.getSubsEventType() == 0) {
                subsEvtItem.setEventType(1);
            } else if (subsEvtItem.getSubsEventType() == 1) {
                subsEvtItem.setEventType(2);
            }
            subsEvtItem.setUserId(uin);
            subsEvtItem.setSubscriptionEventId(subsEvtItem.getEventId());
            subsEvtItem.setEventSource(1);
            subsEvtItem.setStatus(1);
            subsEvtItem.setSubscriptionId(subscription.getSubscriptionId());
            subsEvtItem.setSubscriptionCaseTitle(subscriptionCase.getSubscriptionCaseTitle());
        }
        // The case holds the subscription's event list, with the events updated above.
        subscriptionCase.setEventCases(subscription.getEvents());
        subscriptionCase.setUserInputInfo(new ArrayList<SubscriptionCaseInput>());
        for (SubscriptionInput subscriptionInput : subscription.getSubscriptionInputs()) {
            SubscriptionCaseInput subscriptionCaseInput = new SubscriptionCaseInput();
            subscriptionCaseInput.setInputId(subscriptionInput.getInputId());
            subscriptionCaseInput.setInputKey(subscriptionInput.getInputKey());
            subscriptionCaseInput.setInputName(subscriptionInput.getInputName());
            // The value is null only for an input never filled, which the submit check rejects
            // before this runs.
            subscriptionCaseInput.setInputValue(inputValueMap.get(subscriptionInput.getInputId()));
            subscriptionCaseInput.setStatus(1);
            subscriptionCase.getUserInputInfo().add(subscriptionCaseInput);
        }
        subscriptionCase.setCompatibleAppVersion(subscription.getCompatibleAppVersion());
        subscriptionCase.setSubscriptionCaseVersion(subscription.getSubscriptionTemplateVersion());
        return subscriptionCase;
    }

    /**
     * Builds a date picker, stores it in datePicker and returns it. The start date comes from
     * initDateString in the display format; an empty or unparsable string falls back to today. The
     * type array turns on the year, month and day wheels only. The picker is limited to the fixed
     * start and end dates below and attached to this dialog's decor view. The given listener is
     * put on the custom layout's submit button and reads the chosen date itself.
     */
    private TimePickerView initLunarPicker(View.OnClickListener confirmClickListener, String initDateString) {

        Date initData = new Date();
        if (!TextUtils.isEmpty(initDateString)) {
            try {
                initData = DateUtils.getDisplayDateFormate().parse(initDateString);
            } catch (ParseException e) {
                initData = new Date();
                e.printStackTrace();
            }
        }
        Calendar initDatePicker = Calendar.getInstance();
        initDatePicker.setTime(initData);

        Calendar startDate = Calendar.getInstance();
        // Calendar.set with year, month and day keeps the current time of day; only the date
        // fields change.
        startDate.set(1918, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, Calendar.DECEMBER, 31);

        // 时间选择器 ，自定义布局
        datePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { //选中事件回调
            }
        }).setDate(initDatePicker)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    // sets the layout weight of the first wheel and of all other wheels
                    private void setTimePickerChildWeight(View v, float firstWeight, float otherWeight) {
                        ViewGroup timePicker = v.findViewById(2131296631);
                        // The first wheel gets firstWeight and every later child otherWeight, e.g.
                        // weights 2 and 1 over three wheels split the space 2:1:1; the casts need
                        // the wheels to sit in a LinearLayout.
                        View firstWheel = timePicker.getChildAt(0);
                        LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) firstWheel.getLayoutParams();
                        firstParams.weight = firstWeight;
                        firstWheel.setLayoutParams(firstParams);
                        for (int i = 1; i < timePicker.getChildCount(); i++) {
                            View wheel = timePicker.getChildAt(i);
                            LinearLayout.LayoutParams wheelParams = (LinearLayout.LayoutParams) wheel.getLayoutParams();
                            wheelParams.weight = otherWeight;
                            wheel.setLayoutParams(wheelParams);
                        }
                    }

                    // Wires the custom layout's buttons: submit runs the caller's listener, cancel
                    // only dismisses the picker.
                    @Override
                    public void customLayout(final View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(confirmClickListener);

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses through the field, which holds the most recently built
                                // picker.
                                datePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false) //是否显示为对齐样式
                .setDividerColor(Color.DKGRAY)
                .setDecorView((ViewGroup) getDialog().getWindow().getDecorView())
                .build();
        return datePicker;
    }

    /**
     * Builds a one-column option picker over optionLabels, refilled just before, attached to the
     * dialog's decor view; the selection reaches the given listener as wheel positions.
     */
    private void initOptionPicker(OnOptionsSelectListener optionsSelectListener) {

        initPerMonthString();
        optionPicker = new OptionsPickerBuilder(getContext(), optionsSelectListener)
                .setContentTextSize(20)//滚轮文字大小
                .setLabels("", "日期", "")//设置选择的三级单位
                .setDecorView((ViewGroup) getDialog().getWindow().getDecorView())
                .build();
        // With a single list only the first wheel is used, so the listener's first position
        // indexes optionLabels.
        optionPicker.setPicker(optionLabels);//添加数据源
    }


    /**
     * Fills optionLabels with 31 string resources in the order listed, so picker position n shows
     * and returns the nth entry; clearing first stops repeated calls from growing the list.
     */
    private void initPerMonthString() {
        optionLabels.clear();
        optionLabels.add(getContext().getString(R.string.select_date_local_per_0));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_1));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_2));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_3));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_4));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_5));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_6));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_7));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_8));
        optionLabels.add(getContext().getString(R.string.select_date_local_per));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_10));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_11));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_12));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_13));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_14));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_15));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_16));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_17));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_18));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_9));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_20));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_21));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_22));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_23));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_24));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_25));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_26));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_27));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_28));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_29));
        optionLabels.add(getContext().getString(R.string.select_date_local_per_30));

    }

    /**
     * List adapter with one row per subscription input, each showing the input name and an
     * editable field tied to inputValueMap by input id. Every getView call inflates a fresh row,
     * so each field carries exactly one text watcher.
     */
    class SubscriptionInputAdapter extends BaseAdapter {

        private List<SubscriptionInput> inputs;

        public SubscriptionInputAdapter(List<SubscriptionInput> inputs) {
            this.inputs = inputs;
        }

        @Override
        public int getCount() {
            return inputs.size();
        }

        @Override
        public Object getItem(int i) {
            return inputs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SubscriptionInput input = inputs.get(position);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_subscription_case_input, parent, false);
            TextView inputName = view.findViewById(R.id.id_item_list_input_name);
            final EditText inputValue = view.findViewById(R.id.id_item_list_input_value);
            inputName.setText(input.getInputName() + getContext().getString(R.string.name_maohao));

            Timber.d("inputValueMap %s", inputValueMap);
            // A stored value is set before the watcher is added, so restoring it does not write to
            // the map again.
            if (inputValueMap.get(input.getInputId()) != null) {
                inputValue.setText(inputValueMap.get(input.getInputId()));
            }
            inputValue.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_color_text));
            inputValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Timber.d("input value is %s", inputValue.getText().toString());
                    inputValueMap.put(input.getInputId(), inputValue.getText().toString());
                }
            });

            // Type 5 gets a location icon; types 1, 2 and 9 get a time icon, have long press
            // consumed and hide the cursor, their value being set by a picker on touch.
            if (input.getInputType() == 5) {
                inputValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.location_input_hint_icon, 0);
            } else if (input.getInputType() == 1 || input.getInputType() == 2 || input.getInputType() == 9) {
                inputValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_input_hint_icon, 0);
                inputValue.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                inputValue.setCursorVisible(false);
            }

            // On finger lift, type 5 opens the city picker, types 1 and 9 the date picker and type
            // 2 the option picker, each returning true to consume the touch. Other types and other
            // actions return false, so those fields edit as usual.
            inputValue.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (input.getInputType() == 5) {
                            showCityPicker(inputValue);
                            return true;
                        } else if (input.getInputType() == 1 || input.getInputType() == 9) {
                            // a new picker is built on every touch
                            initLunarPicker(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the date the wheels show when submit is pressed and
                                    // writes it to the field in display format.
                                    Date retDate = datePicker.returnData();
                                    inputValue.setText(DateUtils.getDisplayDateString(retDate));
                                    datePicker.dismiss();

                                }
                            }, inputValueMap.get(input.getInputId())).show(v, true);
                            // Right after the picker opens, the field is set to the stored value
                            // or else today's date in display format, which the watcher saves too,
                            // so the field has a value even if the picker is cancelled.
                            if (inputValueMap.get(input.getInputId()) != null) {
                                inputValue.setText(inputValueMap.get(input.getInputId()));

                            } else {
                                Date today = new Date();
                                inputValue.setText(DateUtils.getDisplayDateString(today));


                            }
                            return true;

                        } else if (input.getInputType() == 2) {

                            // The option picker is rebuilt on each touch and the chosen label goes
                            // into the field as is; replaceUserInput later keeps only its digits.
                            initOptionPicker(new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    inputValue.setText(optionLabels.get(options1));
                                }
                            });
                            optionPicker.show();
                            return true;
                        }

                    }
                    return false;
                }
            });


            return view;
        }
    }

    /**
     * Opens the city picker over the activity with no animation and no located city; a pick writes
     * the city name into the field, while locate and cancel do nothing.
     */
    private void showCityPicker(final EditText inputValue) {
        CityPicker.from(getActivity()).enableAnimation(false)
                .setLocatedCity(null)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {

                        inputValue.setText(data.getName());
                    }

                    @Override
                    public void onLocate() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * Formats a date as year-month-day hour:minute:second in the default locale, logging its epoch
     * milliseconds first.
     */
    private String getTime(final Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return format.format(date);
    }

    /**
     * Replaces the placeholders of every input in caseItem with the user's values.
     * Null caseItem and inputs with empty values or a null key are passed over.
     */
    private String replaceUserInput(String caseItem, List<SubscriptionInput> inputs) {
        if (caseItem != null) {
            for (SubscriptionInput input : inputs) {
                String userInputContent = inputValueMap.get(input.getInputId());
                if (TextUtils.isEmpty(userInputContent)) {
                    //bypass not set subscription.
                    continue;
                }
                Timber.d("replace caseItem %s, with %s, inputKey is %s", caseItem, userInputContent, input.getInputKey());
                if (input.getInputKey() != null) {
                    // Date inputs: the key without its last character is the prefix of four
                    // placeholders. E.g. key "$d$" gives "$d", so "$d.year$", "$d.month$",
                    // "$d.day$" and "$d.calendar$" become the year, the month as 1 to 12
                    // (Calendar's zero-based month plus one), the day of month and "G".
                    if (input.getInputType() == 1 || input.getInputType() == 9) {

                        try {
                            Date date = DateUtils.getDisplayDateFormate().parse(userInputContent);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            String inputKey = input.getInputKey().substring(0, input.getInputKey().length() - 1);
                            String inputKeyYear = inputKey + ".year$";
                            String inputKeyMonth = inputKey + ".month$";
                            String inputKeyDay = inputKey + ".day$";
                            String inputKeyCal = inputKey + ".calendar$";
                            caseItem = caseItem.replace(inputKeyYear, calendar.get(Calendar.YEAR) + "")
                                    .replace(inputKeyMonth, (calendar.get(Calendar.MONTH) + 1) + "")
                                    .replace(inputKeyDay, calendar.get(Calendar.DAY_OF_MONTH) + "")
                                    .replace(inputKeyCal, "G");

                            Timber.d("replace result is %s", caseItem);
                            // After a successful date replacement the plain key replacement is
                            // skipped; a parse failure falls through to it with the raw text.
                            continue;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Timber.d(e, e.getMessage());
                        }

                    } else if (input.getInputType() == 2) {
                        // Option inputs keep only their digits, e.g. "day 15 each month" becomes
                        // "15".
                        userInputContent = userInputContent.replaceAll("[^\\d]", "");
                    }
                    // Replaces every occurrence of the key, then goes on to the next input.
                    if (caseItem.indexOf(input.getInputKey()) >= 0) {
                        caseItem = caseItem.replace(input.getInputKey(), userInputContent);
                        Timber.d("replace result is %s", caseItem);
                    }
                }
            }
        }
        return caseItem;
    }

}
