/*
 * Hosts the today timeline: a paged RecyclerView of UserTimeline rows fed by the activity-scoped
 * TodayHomeViewModel, plus a toolbar add button, a banner ad and a dismissible not-logged-in tip.
 * onActivityCreated wires the adapter's edit and postpone callbacks, then observes the view
 * model's loading status, paged list, update response and delete response. Editing a row opens a
 * subscription detail or an event editor. Postponing opens PostponeDialogFragment, whose result
 * returns through the same view model as a data source invalidation. Login state and the tip's
 * last close time are kept in MMKV and read again on every list reload.
 */
package com.zenreren.dislike.ui.today;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.CreateEventFragment;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.Date;
import java.util.List;

import timber.log.Timber;
import unnamed.AppViewModelFactory;
import unnamed.DateUtils;

public class TodayHomeFragment extends BaseFragment {
    /**
     * Layout manager state, saved and restored around each submitList call.
     */
    private Parcelable scrollState;

    private TimelineListAdapter timelineAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.loadingView)
    ProgressBar loadingView;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.tv_not_login_close_tip)
    TextView notLoginTipView;

    /**
     * Starts true and is flipped by onScrollListener. It is read through isScrollIdle.
     */
    private boolean scrollIdle = true;

    /**
     * A logged-in user (value above 0) hides the tip. Otherwise the tip shows if it was never
     * closed, or if it was last closed more than 7 days ago. In every other case the visibility is
     * left unchanged. Example: a close 8 days ago is 691,200,000 ms, which exceeds 604,800,000, so
     * the tip shows.
     */
    private void initNotLoginTip() {
        MMKV mmkv = MMKV.defaultMMKV();
        // A missing key decodes as 0, which counts as not logged in.
        int userLogin = mmkv.decodeInt("mmkv_user_weixin_login");

        // 判断上次关闭时间
        long lastCheckoutTime = mmkv.decodeLong("mmkv_last_close_not_login_date");
        if (userLogin <= 0) {
            Timber.d("notLoginTip lastCheckoutTime is %s", lastCheckoutTime);

            Date currentDate = new Date();
            if (lastCheckoutTime > 0) {
                long interval = currentDate.getTime() - lastCheckoutTime;
                Timber.d("notLoginTip last checkupdate interval is %s", interval);
                // This is 604,800,000 ms, which still fits in an int.
                if (interval > 1000 * 60 * 60 * 24 * 7) {
                    Timber.d("lastCheckoutTime is outof 3 days, show tip");

                    notLoginTipView.setVisibility(View.VISIBLE);
                }
            } else {
                notLoginTipView.setVisibility(View.VISIBLE);
            }
        } else {
            notLoginTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_today_home;
    }

    @Override
    public void initViews() {
        Log.d("TodayHomeFragment", "setupViewPager");

        toolbar.setCenterTitle(R.string.today_title);

        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.title_text_size_17sp));

        // Opens the event editor, passing the id "-1".
        toolbar.addRightImageButton(R.drawable.ic_add_white_24dp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateEventFragment fragment = CreateEventFragment.create("-1");
                pushFragment(fragment);
            }
        });

        setListeners();

        notLoginTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the close time in epoch milliseconds, the value initNotLoginTip compares
                // against.
                MMKV.defaultMMKV().encode("mmkv_last_close_not_login_date", new Date().getTime());
                notLoginTipView.setVisibility(View.GONE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Only the scroll state matters here. onScrolled does nothing beyond calling super.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            scrollIdle = (newState == RecyclerView.SCROLL_STATE_IDLE);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void setListeners() {
    }

    public boolean isScrollIdle() {
        return scrollIdle;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void observe() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Timber.d("TodayHomeFragment onCreate");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(onScrollListener);

        // The spinner stays visible until the view model reports SUCCESS.
        loadingView.setVisibility(View.VISIBLE);
        AppViewModelFactory factory = AppViewModelFactory
                .getInstance(getActivity().getApplication());
        // Scoped to the activity, so PostponeDialogFragment gets this same instance.
        final TodayHomeViewModel viewModel = ViewModelProviders.of(getActivity(), factory)
                .get(TodayHomeViewModel.class);

        initNotLoginTip();

        timelineAdapter = new TimelineListAdapter(getContext(), viewModel,
                new TimelineListAdapter.EditClickCallback() {
                    @Override
                    public void onClick(UserTimeline userTimeline) {
                        // A row with a subscription id opens that subscription's detail, parsed
                        // with Integer.valueOf. Any other row opens the event editor for its user
                        // event id.
                        if (!TextUtils.isEmpty(userTimeline.getSubscriptionId())) {
                            SubscriptionDetailFragment fragment = SubscriptionDetailFragment.create(Integer.valueOf(userTimeline.getSubscriptionId()));
                            pushFragment(fragment);

                            // 取消展开阴影
                            userTimeline.setSelected(false);
                        } else {
                            CreateEventFragment fragment = CreateEventFragment.create(userTimeline.getUserEventId());
                            pushFragment(fragment);
                        }
                    }
                });
        timelineAdapter.setPostponeClickCallback(new TimelineListAdapter.PostponeClickCallback() {
            @Override
            public void onClick(UserTimeline userTimeline) {
                final PostponeDialogFragment selectPostponDialogFg = PostponeDialogFragment.getInstance();
                // Request code 1 identifies this fragment as the dialog's target.
                selectPostponDialogFg.setTargetFragment(TodayHomeFragment.this, 1);
                // Has to come before show(), because the dialog computes the allowed step while
                // building itself.
                selectPostponDialogFg.setUserTimeline(userTimeline);
                selectPostponDialogFg.show(getFragmentManager(), PostponeDialogFragment.TAG);
            }
        });
        recyclerView.setAdapter(timelineAdapter);

        viewModel.getLoadingStatusLiveData().observe(this, new Observer<Resource.Status>() {
            @Override
            public void onChanged(@Nullable Resource.Status status) {
                // Only SUCCESS hides the spinner. Other statuses leave it as it is.
                if (status.equals(Resource.Status.SUCCESS)) {
                    Timber.d("loading timeline Resource.Status.SUCCESS");
                    loadingView.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getListLiveData().observe(this, new Observer<PagedList<UserTimeline>>() {
            @Override
            public void onChanged(@Nullable PagedList<UserTimeline> pagedList) {
                Timber.d("PagedAdapter onChange");
                // Saving and restoring around submitList keeps the list from jumping when a reload
                // arrives.
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                timelineAdapter.submitList(pagedList);
                recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
                // A reload follows a login too, so the tip is checked again here.
                initNotLoginTip();
            }
        });

        viewModel.getUpdateServerResponse().observe(this, new Observer<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> serverResponse) {

                // A response with data refreshes only the clicked row, not the whole list.
                if (serverResponse.data != null) {
                    timelineAdapter.notifyClickPositionChange();
                }
            }
        });

        viewModel.getDeleteServerResponse().observe(this, new Observer<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> serverResponse) {

                // A successful delete invalidates the data source, so the whole list reloads.
                if (serverResponse.data != null) {
                    viewModel.invalidateDataSource();
                }
            }
        });
    }

    /**
     * Smooth-scrolls to the first row whose eventDate is today. Nothing happens if no row matches
     * or the adapter or view is not set up yet.
     */
    public void scrollToToday() {
        if (timelineAdapter != null && recyclerView != null) {
            List<UserTimeline> timelines = timelineAdapter.getCurrentList();
            for (int i = 0; i < timelines.size(); i++) {
                if (DateUtils.isToday(timelines.get(i).getEventDate())) {
                    recyclerView.smoothScrollToPosition(i);
                    return;
                }
            }
        }
    }
}
