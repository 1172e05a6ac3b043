/*
 * Shows a bottom-anchored dialog that lets the user postpone one timeline entry by one or seven
 * days. The entry arrives through setUserTimeline before show(), or comes back from JSON in the
 * saved state. onCreateDialog then works out once how far the entry may move (0, 1 or 7 days) and
 * enables only the choices that fit. A chosen step is written onto the entry and pushed into the
 * activity-scoped TodayHomeViewModel, and every postpone response that view model reports makes
 * the timeline list reload.
 */
package com.zenreren.dislike.ui.today;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;
import unnamed.AppViewModelFactory;
import unnamed.DateUtils;
import unnamed.ResourceUtils;

public class PostponeDialogFragment extends DialogFragment {
    public static final String TAG = PostponeDialogFragment.class.getSimpleName();

    /**
     * Built and returned by onCreateDialog.
     */
    private Dialog dialog;

    /**
     * The entry being postponed. A click sets the chosen step on this object before it is
     * published. After the dialog is recreated, this is a copy parsed from the saved JSON.
     */
    private UserTimeline userTimeline;

    /**
     * Returns the largest allowed step. A result of 7 enables both buttons, 1 enables only the
     * one-day button, and 0 enables neither. The method branches on eventSource, then on
     * postponeType. Any eventSource other than 0 or 1 ends at the final return of 7.
     */
    private int calculateCanPostponeDay(UserTimeline userTimeline) {
        Timber.d("calculateCanPostponeDay userTimeline: %s", userTimeline);

        // eventSource为0时,repeatType为1直接返回7天,否则根据nextEventDate判断
        if (userTimeline.getEventSource() == 0) {
           if (1 == userTimeline.getRepeatType()) {
               return 7;
           } else {
               return calcutePostponeByNextDate(userTimeline);
           }
        } else if (userTimeline.getEventSource() == 1) {

            // postponeType 0 is handled exactly like an entry whose eventSource is 0.
            if (userTimeline.getPostponeType() == 0) {
                if (1 == userTimeline.getRepeatType()) {
                    return 7;
                } else {
                    return calcutePostponeByNextDate(userTimeline);
                }
            } else if (userTimeline.getPostponeType() == 2) {
                    // postponeType 2 forbids postponing, so both buttons stay without listeners.
                    return 0;
            } else if (1 == userTimeline.getPostponeType()) {
                // An empty deadline falls through to the return of 7 below.
                if (!TextUtils.isEmpty(userTimeline.getPostponeDeadline())) {

                    try {
                        Date currentDate = new Date();

                        // The base date is originalEventDateShift if set. Otherwise it is the
                        // parsed eventDate, and failing that the current time.
                        Date eventDate = (userTimeline.getOriginalEventDateShift() != null ?
                                userTimeline.getOriginalEventDateShift() : (!TextUtils.isEmpty(userTimeline.getEventDate()) ?
                                DateUtils.getDateFormat().parse(userTimeline.getEventDate()) : currentDate));

                        // The deadline is the base date plus postponeDeadline days. A value that
                        // is not an integer raises NumberFormatException, which propagates out of
                        // onCreateDialog.
                        Date deadline = DateUtils.getIntervalDay(eventDate, Integer.valueOf(userTimeline.getPostponeDeadline()));

                        // The remaining days are counted from the entry's current eventDate, not
                        // from the shifted base.
                        Date fromDate = (!TextUtils.isEmpty(userTimeline.getEventDate()) ?
                                DateUtils.getDateFormat().parse(userTimeline.getEventDate()) : currentDate);

                        // Integer division drops partial days. Example: base on the 1st with a
                        // deadline of 10 gives the 11th. With eventDate on the 5th, that leaves 6
                        // days, so the method returns 1.
                        long deadlineInterval = (deadline.getTime() - fromDate.getTime()) / android.text.format.DateUtils.DAY_IN_MILLIS;
                        if (deadlineInterval >= 7) {
                            return 7;
                        } else if (deadlineInterval >= 1) {
                            return 1;
                        } else {
                            return 0;
                        }

                    } catch (ParseException e) {
                        // An unparseable eventDate allows the full 7 days.
                        e.printStackTrace();
                        return 7;
                    }
                }

                return 7;
            } else {
                return 7;
            }
        }

        return 7;
    }

    /**
     * Counts whole days from eventDate to nextEventDate. More than 7 gives 7, 2 through 7 gives 1,
     * and 1 or less gives 0. Example: eventDate on the 1st and next on the 5th is 4 days, so the
     * result is 1. If either date is missing, the result stays 7.
     */
    private int calcutePostponeByNextDate(UserTimeline userTimeline) {
        Timber.d("calcutePostponeByNextDate eventDate %s, nextEvnetDate %s",
                userTimeline.getEventDate(), userTimeline.getNextEventDate());

        int result = 7;
        if (!TextUtils.isEmpty(userTimeline.getEventDate()) && userTimeline.getNextEventDate() != null) {
            long interval = 0;
            try {
                Date eventDate = DateUtils.getDateFormat().parse(userTimeline.getEventDate());

                interval = (userTimeline.getNextEventDate().getTime() - eventDate.getTime()) / android.text.format.DateUtils.DAY_IN_MILLIS;

                Timber.d("postpone nextEventDate %s, eventDate %s, interval %s",
                        userTimeline.getNextEventDate(), userTimeline.getEventDate(), interval);
            } catch (ParseException e) {
                // On a parse failure, interval stays 0, so the method returns 0.
                e.printStackTrace();
            }

            // The comparisons here are strict, unlike the deadline branch. A gap of exactly 7 days
            // allows only 1.
            if (interval > 7) {
                result = 7;
            } else if (interval > 1) {
                result = 1;
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * No arguments bundle is set, so the entry must be supplied through setUserTimeline.
     */
    public static PostponeDialogFragment getInstance() {
        return new PostponeDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreates gets its row back from the saved state.
        if (savedInstanceState != null) {
            userTimeline = JSON.parseObject(savedInstanceState.getString("userTimeline"), UserTimeline.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the entry as fastjson text under the same key that onCreate reads back.
        outState.putString("userTimeline", JSON.toJSONString(userTimeline));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's own dialog style. The content comes from postpone_remind_dialog.
        dialog = new Dialog(getActivity(), R.style.DialDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.postpone_remind_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom of the screen and stretches it to full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        AppViewModelFactory factory = AppViewModelFactory
                .getInstance(getActivity().getApplication());
        // Scoped to the activity, so this is the same instance TodayHomeFragment observes.
        final TodayHomeViewModel viewModel = ViewModelProviders.of(getActivity(), factory)
                .get(TodayHomeViewModel.class);

        // setUserTimeline must run before show(), or the row comes from the saved state; the
        // allowed step is computed once, when the dialog is built.
        int canPostponeStep = calculateCanPostponeDay(userTimeline);
        TextView oneDay = dialog.findViewById(R.id.tv_postpone_one_day);
        TextView sevenDay = dialog.findViewById(R.id.tv_postpone_seven_day);

        // A disabled choice gets no listener and keeps the layout's default text colour.
        if (canPostponeStep >= 1) {
            oneDay.setTextColor(ResourceUtils.getColor(R.color.colorDisLikeTitle));
            oneDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The step must be set before publishing, because the switchMap hands this
                    // same entry to postponeUserTimeline.
                    userTimeline.setPostponeStep(1);
                    viewModel.setPostponeTimelineLiveData(userTimeline);

                    dismiss();
                }
            });
        }

        if (canPostponeStep >= 7) {
            sevenDay.setTextColor(ResourceUtils.getColor(R.color.colorDisLikeTitle));
            sevenDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userTimeline.setPostponeStep(7);
                    viewModel.setPostponeTimelineLiveData(userTimeline);

                    dismiss();
                }
            });
        }

        // Cancel closes the dialog without publishing anything.
        dialog.findViewById(R.id.tv_postpone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Registered against the activity's lifecycle, so it outlives this dialog; an earlier
        // dialog's observer is replaced. Any postpone result, success or failure, reloads the list.
        viewModel.getPostponseResponse().removeObservers(getActivity());
        viewModel.getPostponseResponse().observe(getActivity(), new Observer<Resource<UserTimeline>>() {
            @Override
            public void onChanged(@Nullable Resource<UserTimeline> userTimelineResource) {
                viewModel.invalidateDataSource();
            }
        });

        return dialog;
    }

    /**
     * Must be called before show(), since onCreateDialog reads the entry immediately.
     */
    public void setUserTimeline(UserTimeline userTimeline) {
        this.userTimeline = userTimeline;
    }
}
