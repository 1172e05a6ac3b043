/*
 * Shows a paged list of UserTimeline entries in a RecyclerView as date headers, event items, blank
 * placeholders and native ads, picking the row kind from each entry's cell view type. Tapping an
 * event item marks the entry selected, redraws the row and opens a drop-down popup. The popup's
 * complete, postpone and delete actions change the entry's status and pass it to
 * TodayHomeViewModel or to the host's postpone callback. Dismissing the popup clears the selection
 * and redraws the row at the stored position. Edit taps on a selected row go to the callback given
 * to the constructor.
 */
package com.zenreren.dislike.ui.today;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import java.text.ParseException;

import timber.log.Timber;
import unnamed.DateUtils;
import unnamed.ResourceUtils;
import unnamed.NativeAdViewHolder;
import unnamed.UiUtils;
import unnamed.ViewBackgroundHelper;

public class TimelineListAdapter extends PagedListAdapter<UserTimeline, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Adapter position of the last tapped event row, set in TimelineItemHolder.onClick and redrawn
     * by notifyClickPositionChange.
     */
    private int clickedPosition;
    private EditClickCallback editCallback;
    private PostponeClickCallback postponeCallback;

    /**
     * Receives the popup's updated and deleted entries, and a SUCCESS loading status each time a
     * row view is created.
     */
    private TodayHomeViewModel homeViewModel;

    private int lastSelectedPosition;

    public TimelineListAdapter(Context context, TodayHomeViewModel homeViewModel, EditClickCallback editCallback) {
        // Paged updates are diffed with UserTimeline.DIFF_CALLBACK, so only entries it reports as
        // changed are rebound.
        super(UserTimeline.DIFF_CALLBACK);
        this.context = context;
        this.editCallback = editCallback;
        this.homeViewModel = homeViewModel;
    }

    private Activity getActivityByHolder(TimelineItemHolder holder) {
        if (holder.itemView.getContext() instanceof Activity) {
            return (Activity) holder.itemView.getContext();
        } else {
            return null;
        }

    }

    /**
     * The view type comes straight from the entry, so it has to be one of the values
     * onCreateViewHolder maps to a layout: 0, 1, 3 or 4.
     */
    @Override
    public int getItemViewType(final int position) {
        return getItem(position).getCellViewType();
    }


    /**
     * Lets code outside the adapter redraw the last tapped row after it has changed that row's
     * entry.
     */
    public void notifyClickPositionChange() {
        Timber.d("update position at: %s", clickedPosition);
        notifyItemChanged(clickedPosition);
    }


    /**
     * Dispatches on the holder's class, not the view type, filling each row kind from the same
     * entry.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final UserTimeline timeline = getItem(position);

        Timber.d("display date: %s", DateUtils.getDateDescriptoinChinese(timeline.getEventDate()));

        if (holder instanceof TimelineItemHolder) {

            // Only event types 5, 2, 1 and 0 show the entry's own title; every other type shows
            // one fixed string resource.
            if (timeline.getEventType() == 5 ||
                    timeline.getEventType() == 2 ||
                    timeline.getEventType() == 1 ||
                    timeline.getEventType() == 0
                    ) {
                ((TimelineItemHolder) holder).timelineTitleView.setText(timeline.getEventTitle());
            } else {
                ((TimelineItemHolder) holder).timelineTitleView.setText(ResourceUtils.getString(2131689713));
            }

            // The visible branch sets VISIBLE again because a recycled holder may still carry GONE
            // from an earlier entry without a time.
            if (TextUtils.isEmpty(timeline.getEventTime())) {
                ((TimelineItemHolder) holder).timelineTimeTextView.setVisibility(View.GONE);
            } else {
                ((TimelineItemHolder) holder).timelineTimeTextView.setVisibility(View.VISIBLE);
                ((TimelineItemHolder) holder).timelineTimeTextView.setText(timeline.getEventTime());
            }

            // An entry stays selected from the tap until its popup is dismissed; while selected
            // the row shows the edit button and a highlighted background instead of the status
            // icon.
            if (timeline.isSelected()) {
                // The fixed selected icon replaces the event icon only when neither the deal type
                // nor the edit type is 1.
                if (timeline.getEventDealType() != 1 &&
                        timeline.getEventEditType() != 1) {
                    Glide.with(context).load(2131165485)
                            .into(((TimelineItemHolder) holder).timelineIconView);
                }
                ((TimelineItemHolder) holder).timelineEditButton.setVisibility(View.VISIBLE);
                ViewBackgroundHelper.setBackgroundKeepingPadding(holder.itemView, 2131165306);
                // A display edit type of 0 keeps the first highlight drawable; any other value
                // switches to the second.
                if (timeline.getEditTypeForDisplay() == 0) {
                    ViewBackgroundHelper.setBackgroundKeepingPadding(holder.itemView, 2131165306);
                } else {
                    ViewBackgroundHelper.setBackgroundKeepingPadding(holder.itemView, 2131165305);
                }

            } else {
                ((TimelineItemHolder) holder).timelineEditButton.setVisibility(View.GONE);
                // The icon depends on both the event type and the display status, so it is
                // reloaded on every unselected bind.
                Glide.with(context).load(UiUtils.getTimelineIconDrawable(timeline.getEventType(),
                        timeline.getEventStatusForDisplay()))
                        .into(((TimelineItemHolder) holder).timelineIconView);


                ViewBackgroundHelper.setBackgroundKeepingPadding(holder.itemView, 2131034160);
            }


            // A type icon drawable of 0 means none, and the image is cleared so a recycled holder
            // does not keep the previous entry's icon.
            if (UiUtils.getTimelineTypeIconDrawable(timeline.getEventType(), timeline.getRepeatType(), timeline.getStatus()) != 0) {
                Glide.with(context).load(UiUtils.getTimelineTypeIconDrawable(timeline.getEventType(), timeline.getRepeatType(), timeline.getStatus()))
                        .into(((TimelineItemHolder) holder)
                                .timelineTypeIconView);
            } else {
                ((TimelineItemHolder) holder).timelineTypeIconView.setImageDrawable(null);
            }


            ((TimelineItemHolder) holder).timelineEditButton.setOnClickListener(new View.OnClickListener() {
                // A fresh listener is attached on each bind so the edit callback gets the entry
                // now shown in this row, not one from before recycling.
                @Override
                public void onClick(View v) {
                    Timber.d("click timeline title is %s, id is %s", timeline.getEventTitle(), timeline.getUserEventId());

                    editCallback.onClick(timeline);
                }
            });

            Timber.d("position: %d, user timeline date: %s, title: %s, display status : %s editType %s", position, timeline.getEventDate(), timeline.getEventTitle(), timeline.getEventStatusForDisplay(), timeline.getEditTypeForDisplay());


            ((TimelineItemHolder) holder).timelineTitleView.setTextColor(UiUtils.
                    getTimelineTextColor(timeline.getEventStatusForDisplay()));

            ((TimelineItemHolder) holder).timelineTimeTextView.setTextColor(UiUtils.
                    getTimelineTimeTextColor(timeline.getEventStatusForDisplay()));

            // This overrides the title colour chosen just above for display status 4, when the
            // event type is 5 or the deal type is 1.
            if ((timeline.getEventType() == 5 ||
                    timeline.getEventDealType() == 1) &&
                    (timeline.getEventStatusForDisplay() == 4)) {
                ((TimelineItemHolder) holder).timelineTitleView.setTextColor(ResourceUtils.getColor(2131034165));
            }

            // A non-empty icon URL replaces whichever icon was loaded above; the timeout of 600000
            // ms gives the request ten minutes.
            if (!TextUtils.isEmpty(timeline.getIconUrl())) {
                Glide.with(context).load(timeline.getIconUrl())
                        .apply(RequestOptions.timeoutOf(600000))
                        .into(((TimelineItemHolder) holder).timelineIconView);
            }

        } else if (holder instanceof TimelineHeaderHolder) {
            ((TimelineHeaderHolder) holder).timelineDateView.setText(DateUtils.getDateDescriptoinChinese(timeline.getEventDate()));
            ((TimelineHeaderHolder) holder).timelineDateView.setTextColor(UiUtils.getTimelineHeaderTextColor(timeline.getEventDate()));

            // isToday can throw ParseException for a date it cannot parse; the error is only
            // logged and the detail view keeps its previous visibility.
            try {
                if (DateUtils.isToday(timeline.getEventDate())) {
                    ((TimelineHeaderHolder) holder).timelineDateDetailView.setVisibility(View.VISIBLE);
                    ((TimelineHeaderHolder) holder).timelineDateDetailView.setText(DateUtils.getDateDetail(timeline.getEventDate()));
                } else {
                    ((TimelineHeaderHolder) holder).timelineDateDetailView.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                Timber.d(e,e.getMessage());
            }

        }else if(holder instanceof TimelineItemBlankHolder){
            Timber.d("ad ad timeline position %s", position);
            // Exactly one of the two blank texts is visible: the past one when isPast reports the
            // parsed date as past, the normal one otherwise.
            if(DateUtils.isPast(DateUtils.formateStringDate(timeline.getEventDate(),DateUtils.getDateFormat()))){
                ((TimelineItemBlankHolder) holder).timelineBlankView.setVisibility(View.GONE);
                ((TimelineItemBlankHolder) holder).timelinePastBlankView.setVisibility(View.VISIBLE);
            }else {
                ((TimelineItemBlankHolder) holder).timelineBlankView.setVisibility(View.VISIBLE);
                ((TimelineItemBlankHolder) holder).timelinePastBlankView.setVisibility(View.GONE);
            }
        } else if (holder instanceof NativeAdViewHolder) {
            // Ad rows carry their UnifiedNativeAd on the entry itself.
            populateNativeAdView(timeline.getNativeAd(), ((NativeAdViewHolder) holder).getAdView());
        }
    }

    /**
     * Creating any row view also reports SUCCESS to the view model's loading status.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        homeViewModel.setLoadingStatusLiveData(Resource.Status.SUCCESS);

        // The view type picks the layout and holder: 1 header, 0 event item, 3 blank, 4 native ad;
        // any other value reaches the final return of null.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131492991, parent, false);
            return new TimelineHeaderHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131492990, parent, false);
            return new TimelineItemHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131492989, parent, false);
            return new TimelineItemBlankHolder(view);
        }else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131492895, parent, false);
            return new NativeAdViewHolder(view);
        }

        return null;
    }

    /**
     * The ad layout's headline and body views must be TextViews for these casts. setNativeAd comes
     * after the text so the ad view is registered with its assets already filled.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        adView.setNativeAd(nativeAd);
    }


    public void setPostponeClickCallback(PostponeClickCallback postponeClickCallback) {
        this.postponeCallback = postponeClickCallback;
    }

    /**
     * Header row showing the date text, plus a detail line made visible only for today.
     */
    class TimelineHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timelineDateView)
        TextView timelineDateView;
        @BindView(R.id.timelineDateDetailView)
        TextView timelineDateDetailView;

        TimelineHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    /**
     * The whole row is its own click listener; the edit button gets a separate listener in
     * onBindViewHolder.
     */
    class TimelineItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.timelineIconView)
        ImageView timelineIconView;

        @BindView(R.id.timelineTimeTextView)
        TextView timelineTimeTextView;
        @BindView(R.id.timelineTitleView)
        TextView timelineTitleView;
        @BindView(R.id.timelineTypeIconView)
        ImageView timelineTypeIconView;
        @BindView(R.id.timelineEditButton)
        ImageView timelineEditButton;


        TimelineItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {

            int position = this.getAdapterPosition();
            // A row tapped while it is removed or the list is replaced has no position.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Recorded before the type check, so a type 5 row that opens no popup still becomes
            // the position notifyClickPositionChange redraws.
            clickedPosition = position;
            final UserTimeline timeline = getItem(position);

            // Event type 5 rows are never selected and open no popup.
            if (timeline.getEventType() == 5) {
                return;
            }

            // Selection is stored on the entry and redrawn at once; the popup's dismiss listener
            // clears it again.
            timeline.setSelected(true);
            notifyItemChanged(position);

            Timber.d("lastSelectedPosition is %s", lastSelectedPosition);

            timeline.getEditTypeForDisplay();

            // A new popup is built for each tap and keeps this position for the redraw on dismiss.
            final TodayPopupWindowInner popupWindowInner = new TodayPopupWindowInner(context, timeline, position);

            // Complete toggles the status: 2 becomes 1 and any other value becomes 2. The popup
            // chose its button label with the same status test, so label and action agree.
            if (timeline.getStatus() == 2) {
                popupWindowInner.setCompleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeline.setStatus(1);

                        homeViewModel.setUpdateTimelineLiveData(timeline);


                        popupWindowInner.dismiss();
                    }
                });
            } else {
                popupWindowInner.setCompleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeline.setStatus(2);

                        homeViewModel.setUpdateTimelineLiveData(timeline);
                        popupWindowInner.dismiss();
                    }
                });

            }

            // Postpone leaves the status unchanged and hands the entry to the host's postpone
            // callback set through setPostponeClickCallback.
            popupWindowInner.setPostponeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postponeCallback.onClick(timeline);

                    popupWindowInner.dismiss();
                }
            });

            // Repeating items, repeat type 0, skip this time: status 3, sent as an update. One-off
            // items ask for confirmation first and then go through the delete LiveData.
            if (timeline.getRepeatType() == 0) {
                popupWindowInner.setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is kept and sent as an update with status 3, not passed to the
                        // delete LiveData.
                        timeline.setStatus(3);

                        homeViewModel.setUpdateTimelineLiveData(timeline);
                        popupWindowInner.dismiss();
                    }
                });
            } else {
                popupWindowInner.setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation dialog is separate from the popup; confirm and cancel
                        // both dismiss the popup, which also clears the row's selection.
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                        dialogBuilder.setTitle(context.getString(2131689674));
                        dialogBuilder.setMessage(context.getString(2131689675));

                        dialogBuilder.setPositiveButton(context.getString(2131689564), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Timber.d("Click confirm===");

                                // Status -1 is set on the entry before it goes to the delete
                                // LiveData.
                                timeline.setStatus(-1);
                                homeViewModel.setDeleteTimelineIdLiveData(timeline);

                                popupWindowInner.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton(context.getString(2131689563), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Timber.d("Click cancel==============");
                                popupWindowInner.dismiss();
                            }
                        });
                        dialogBuilder.show();
                    }

                });
            }


            // The popup drops down below the tapped row view.
            popupWindowInner.show(v);

            notifyItemChanged(position);
        }


    }

    /**
     * Placeholder row holding a normal and a past blank text, one of which onBindViewHolder shows.
     */
    class TimelineItemBlankHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.timelineBlankView)
        TextView timelineBlankView;
        @BindView(R.id.timelinePastBlankView)

        TextView timelinePastBlankView;

        TimelineItemBlankHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps a PopupWindow with complete, postpone and delete buttons for one entry and its adapter
     * position. The caller attaches the three listeners and then calls show, and each action ends
     * with dismiss.
     */
    class TodayPopupWindowInner {

        private UserTimeline timeline;
        private PopupWindow popupWindow;
        private int position;

        @BindView(R.id.timelineCompleteButton)
        TextView timelineCompleteButton;
        @BindView(R.id.timelinePostponeButton)
        TextView timelinePostponeButton;
        @BindView(R.id.timelineDeleteButton)
        TextView timelineDeleteButton;


        public TodayPopupWindowInner(Context context, UserTimeline userTimeline, int position) {

            this.timeline = userTimeline;
            this.position = position;

            // Inflated without a parent, so the popup's own width and height settings below size
            // the content.
            View contentView = LayoutInflater.from(context).inflate(2131492978, null);

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(contentView);

            // Touches outside the popup close it, which also runs the dismiss listener and clears
            // the selection.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, 2131165298));


            // An entry whose display edit type is not 0 gets a hidden content view, so its popup
            // opens with no visible buttons.
            if (userTimeline.getEditTypeForDisplay() == 0) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }

            // The dismiss listener is set before any action can run, so every way the popup closes
            // clears the selection. Binding must come before the button texts below, which use the
            // bound fields.
            setOnDismissListener();
            ButterKnife.bind(this, contentView);

            // The labels follow the same status 2 and repeat type 0 tests that the adapter uses
            // when choosing the listeners.
            if (userTimeline.getStatus() == 2) {
                timelineCompleteButton.setText(context.getResources().getString(2131689695));
            } else {
                timelineCompleteButton.setText(context.getResources().getString(2131689697));
            }

            timelinePostponeButton.setText(context.getResources().getString(2131689698));

            if (userTimeline.getRepeatType() == 0) {
                timelineDeleteButton.setText(context.getResources().getString(2131689700));
            } else {
                timelineDeleteButton.setText(context.getResources().getString(2131689696));
            }
        }

        public void dismiss() {
            popupWindow.dismiss();
        }

        public void setCompleteListener(View.OnClickListener listener) {
            timelineCompleteButton.setOnClickListener(listener);
        }

        public void setPostponeListener(View.OnClickListener listener) {
            timelinePostponeButton.setOnClickListener(listener);
        }

        public void setDeleteListener(View.OnClickListener listener) {
            timelineDeleteButton.setOnClickListener(listener);
        }

        public void show(View parentView) {
            popupWindow.showAsDropDown(parentView);
        }

        /**
         * Runs on dismiss() and on outside touches alike.
         */
        public void setOnDismissListener() {

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The stored position is redrawn, not the holder's current position.
                    timeline.setSelected(false);
                    TimelineListAdapter.this.notifyItemChanged(position);
                }
            });
        }

    }

    /**
     * Called by a selected row's edit button with that row's entry.
     */
    public interface EditClickCallback {
        void onClick(UserTimeline timeline);
    }

    /**
     * Called by the popup's postpone button with the tapped entry.
     */
    public interface PostponeClickCallback {
        void onClick(UserTimeline timeline);
    }

}
