/*
 * Shows one subscription: a header image, description, events, an HTML article, its cases, a
 * native ad and a subscribe button. The subscription id travels in the fragment arguments, and
 * reloadSuscription passes it to an activity-scoped SubscriptionDetailViewModel. That view model's
 * detail LiveData, observed in initViews, drives all rendering whenever data arrives. Two further
 * streams report created and deleted cases; either one carrying data reloads the subscription and
 * invalidates the activity's TodayHomeViewModel data source. Tapping a case row opens
 * CaseInputDialogFragment targeted at this fragment.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.view.LoadingProgressDialog;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import unnamed.AppUtils;
import unnamed.AppViewModelFactory;
import unnamed.ImageUrlUtils;
import unnamed.UiUtils;
import unnamed.ViewBackgroundHelper;

public class SubscriptionDetailFragment extends BaseFragment {

    @BindView(R.id.background_image)
    ImageView subscriptionImageView;
    @BindView(R.id.share_button)
    ImageView shareButtonView;
    @BindView(R.id.subscription_description)
    TextView subscriptionDescriptionView;
    @BindView(R.id.subscription_events)
    LinearLayout subscriptionEventsView;
    @BindView(R.id.subscription_article)
    WebView subscriptionArticleView;
    @BindView(R.id.subscription_cases)
    LinearLayout subscriptionCasesView;
    @BindView(R.id.subscription_cases_list)
    ListView subscriptionCasesListView;
    @BindView(R.id.subscription_case_title)
    TextView subscriptionCaseTitle;
    @BindView(R.id.subscribe_button)
    TextView subscribeButton;
    @BindView(R.id.bottom_button_view)
    ConstraintLayout bottomButtonView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.subscription_content)
    LinearLayout subscriptionContent;
    @BindView(R.id.ad_view)
    UnifiedNativeAdView adView;
    @BindView(R.id.unsupported_tips)
    TextView unsupportedTipView;

    /**
     * The loader is kept in a field so the load callback can ask whether loading is still in
     * progress. nativeAds collects every ad delivered, across all loads.
     */
    private AdLoader adLoader;
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    ProgressDialog progressDialog;

    /**
     * The id is stored under "subscription_id", the key reloadSuscription reads back. Without that
     * argument, no id is ever set on the view model.
     */
    public static SubscriptionDetailFragment create(int subscriptionId) {
        SubscriptionDetailFragment subscriptionDetailFragment = new SubscriptionDetailFragment();
        Bundle args = new Bundle();
        args.putInt("subscription_id", subscriptionId);
        subscriptionDetailFragment.setArguments(args);
        return subscriptionDetailFragment;
    }

    /**
     * Builds a loader for a single unified native ad and starts it. A delivered ad is added to
     * nativeAds and is shown in adView only if the loader no longer reports loading at that
     * moment. A failed load is only logged. This runs on every detail update that carries data, so
     * each such update requests another ad.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "YOUR_AD_UNIT_ID");

        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Timber.d("Load ad : %s", unifiedNativeAd);
                        nativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            populateNativeAdView(unifiedNativeAd, adView);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Timber.e("The previous native ad failed to load. errorCode to %d", errorCode);
                    }
                })
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Registers the media, headline and body views with the ad view and fills the two text views.
     * The ad is bound last with setNativeAd, after its asset views are in place. The headline and
     * body are cast to TextView, so the ad layout must use TextViews for those ids.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        adView.setNativeAd(nativeAd);

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_subscription_detail;
    }

    @Override
    public void initViews() {
        Log.d("SubscriptionCase_F", String.format("=== SubscriptionDetailFragment"));
        // The dialog stays up until the first update that carries data, or a failed load.
        progressDialog = new LoadingProgressDialog(getContext(), getContext().getString(R.string.loading));
        progressDialog.show();
        toolbar
            .addLeftImageButton(R.drawable.ic_arrow_back_white_24dp)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popFragment();
                }
            });

        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The view model is scoped to the activity, not to this fragment. It is therefore shared
        // with other fragments there and outlives this one; reloadSuscription fetches the same
        // instance.
        SubscriptionDetailViewModel viewModel = ViewModelProviders.of(getActivity(), factory).get(SubscriptionDetailViewModel.class);
        // Every update with data re-renders the whole screen from the SubscriptionDetail. An
        // update without data has an effect only when its status is ERROR, which closes the
        // dialog.
        viewModel.getObservableSubscriptionCase().observe(this, (resource) -> {
            if (resource.data != null) {
                progressDialog.dismiss();

                loadNativeAds();
                SubscriptionDetail subscriptionDetail = resource.data;

                // An empty compatible version counts as supported. A non-empty version that
                // checkSupportSubscription rejects swaps the content and bottom bar for the
                // unsupported tip. The rendering below still runs on the hidden views.
                if (!TextUtils.isEmpty(subscriptionDetail.getCompatibleAppVersion())
                        && !AppUtils.checkSupportSubscription(subscriptionDetail.getCompatibleAppVersion())) {
                    subscriptionContent.setVisibility(View.GONE);
                    bottomButtonView.setVisibility(View.GONE);
                    unsupportedTipView.setVisibility(View.VISIBLE);
                } else {
                    subscriptionContent.setVisibility(View.VISIBLE);
                    bottomButtonView.setVisibility(View.VISIBLE);
                    unsupportedTipView.setVisibility(View.GONE);
                }

                toolbar
                        .setCenterTitle(subscriptionDetail.getSubscriptionTitle());
                toolbar
                        .setCenterTitleSize(getResources().getDimension(R.dimen.font_size_1_5_normal));

                // ImageUrlUtils rewrites the URL with the given processing string before Glide
                // loads it. The timeout is 600000 ms, which is ten minutes.
                Glide.with(getContext())
                        .load(ImageUrlUtils.clipPictureWithQiniuApi(subscriptionDetail.getSubscriptionImageUrl(),
                                "imageView2/1/w/800/h/600/format/jpg/q/75|imageslim"))
                        .apply(RequestOptions.timeoutOf(600000))
                        .into(subscriptionImageView);
                subscriptionDescriptionView.setText(subscriptionDetail.getSubscriptionDescription());

                // A null events list leaves rows from an earlier update in place. Otherwise the
                // old rows are cleared first, so repeated updates do not stack duplicates.
                if (subscriptionDetail.getEvents() != null) {
                    subscriptionEventsView.removeAllViews();

                    for (SubscriptionEvent event : subscriptionDetail.getEvents()) {
                        View eventView = LayoutInflater.from(getContext())
                                .inflate(R.layout.my_view_holder_feed_item_subscription_event, subscriptionEventsView, false);

                        TextView titleView = eventView.findViewById(R.id.event_title);
                        TextView dateView = eventView.findViewById(R.id.event_date_desc);
                        TextView reminderView = eventView.findViewById(R.id.event_reminder_desc);

                        titleView.setText(event.getEventTitle());
                        dateView.setText(event.getEventDateDescription());
                        reminderView.setText(event.getReminderDescription());
                        subscriptionEventsView.addView(eventView);
                    }
                }

                if (TextUtils.isEmpty(subscriptionDetail.getHtmlArticle())) {
                    subscriptionArticleView.setVisibility(View.GONE);
                } else {
                    subscriptionArticleView.setVisibility(View.VISIBLE);
                    // loadData renders the HTML string itself rather than fetching a URL.
                    subscriptionArticleView.loadData(subscriptionDetail.getHtmlArticle(), "text/html", "utf-8");
                }

                // Case rows are built all at once into a LinearLayout by calling the adapter's
                // getView for each index. removeAllViews keeps re-renders from duplicating them. A
                // null or empty list hides both the section and its title.
                if (subscriptionDetail.getSubscriptionCaseList() != null && subscriptionDetail.getSubscriptionCaseList().size() > 0) {

                    subscriptionCasesView.removeAllViews();
                    subscriptionCasesView.setVisibility(View.VISIBLE);
                    subscriptionCaseTitle.setVisibility(View.VISIBLE);
                    SubscriptionCaseAdapter adapter = new SubscriptionCaseAdapter(subscriptionDetail);
                    for (int i = 0; i < adapter.getCount(); i++) {
                        subscriptionCasesView.addView(adapter.getView(i, subscriptionCasesView));
                    }

                } else {
                    subscriptionCasesView.setVisibility(View.GONE);
                    subscriptionCaseTitle.setVisibility(View.GONE);
                }

                // The listeners are rebuilt on each update so they hold the latest
                // SubscriptionDetail.
                shareButtonView.setOnClickListener(new ShareButtonClickListener(
                        SubscriptionDetailFragment.this, subscriptionDetail));

                // The button shows as subscribed and disabled only when multi is 1 and at least
                // one case exists. For example, multi 1 with no cases, or multi 0 with cases,
                // leaves it enabled as "subscribe now".
                if (subscriptionDetail.getMulti() == 1
                        && subscriptionDetail.getSubscriptionCaseList() != null && subscriptionDetail.getSubscriptionCaseList().size() > 0) {

                    subscribeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_DDD));
                    subscribeButton.setTextColor(ContextCompat.getColor(getContext(), 2131034166));
                    subscribeButton.setEnabled(false);
                    subscribeButton.setText(getContext().getString(R.string.subscribed));
                    ViewBackgroundHelper.setBackgroundKeepingPadding(subscribeButton, R.drawable.button_disable);

                } else {
                    subscribeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    subscribeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_50A));
                    subscribeButton.setEnabled(true);
                    subscribeButton.setText(getContext().getString(R.string.subscribe_now));
                }

                subscribeButton.setOnClickListener(new SubscriptionCaseClickListener(
                        SubscriptionDetailFragment.this, subscriptionDetail, viewModel));
            } else if (resource.status == Resource.Status.ERROR) {
                progressDialog.dismiss();
            }
        });

        // Only a resource carrying a created case acts: it reloads this subscription and
        // invalidates the activity's TodayHomeViewModel data source. A resource without data does
        // nothing.
        viewModel.getPostResult().observe(this, new Observer<Resource<SubscriptionCase>>() {
            @Override
            public void onChanged(@Nullable Resource<SubscriptionCase> subscriptionCaseResource) {
                Timber.d("getPostResult  create case success");
                SubscriptionCase postCase = subscriptionCaseResource.data;
                if (postCase != null) {
                    reloadSuscription();
                    ViewModelProviders.of(getActivity(), factory).get(TodayHomeViewModel.class).invalidateDataSource();
                }
            }
        });

        // Deletion is handled the same way: only a non-null ServerResponse triggers the reload and
        // the invalidation.
        viewModel.getDeleteResult().observe(this, new Observer<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> serverResponse) {


                ServerResponse response = serverResponse.data;
                if (response != null) {
                    reloadSuscription();
                    ViewModelProviders.of(getActivity(), factory).get(TodayHomeViewModel.class).invalidateDataSource();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A screen left before its data came takes its loading dialog with it.
        progressDialog.dismiss();
    }

    @Override
    public void setListeners() {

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
        reloadSuscription();
    }

    /**
     * Looks up the activity-scoped view model again instead of holding a reference. It sets the id
     * only when the argument key is present; otherwise it does nothing.
     */
    private void reloadSuscription() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        SubscriptionDetailViewModel viewModel = ViewModelProviders.of(getActivity(), factory).get(SubscriptionDetailViewModel.class);
        if (getArguments() != null && getArguments().containsKey("subscription_id")) {
            viewModel.setSubscriptionId(getArguments().getInt("subscription_id"));
        }
    }

    /**
     * Making this fragment the target, with request code 1, lets the dialog address its result
     * back here.
     */
    final void showBottomPopup(String subscriptionCaseId) {

        CaseInputDialogFragment frag = CaseInputDialogFragment.getInstance(subscriptionCaseId);
        frag.setTargetFragment(SubscriptionDetailFragment.this, 1);
        frag.show(getFragmentManager(), CaseInputDialogFragment.TAG);
    }

    /**
     * Produces case rows for the LinearLayout above; it has adapter-style methods but no adapter
     * base class. getView reads the template version from subscriptionDetail, so rows must come
     * from the SubscriptionDetail constructor, which also takes the case list from it.
     */
    class SubscriptionCaseAdapter {
        private List<SubscriptionCase> subscriptionCases;
        private SubscriptionDetail subscriptionDetail;

        public SubscriptionCaseAdapter(List<SubscriptionCase> subscriptionCases) {
            this.subscriptionCases = subscriptionCases;
        }

        public SubscriptionCaseAdapter(SubscriptionDetail subscriptionDetail) {
            this.subscriptionDetail = subscriptionDetail;
            this.subscriptionCases = subscriptionDetail.getSubscriptionCaseList();
        }

        public int getCount() {
            return subscriptionCases.size();
        }

        public Object getItem(int position) {
            return subscriptionCases.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, ViewGroup parent) {

            final SubscriptionCase subscriptionCase = subscriptionCases.get(position);
            // Rows are inflated against subscriptionCasesView without attaching; the caller adds
            // each one.
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.my_view_holder_feed_item_subscription_case, subscriptionCasesView, false);

            TextView titleView = itemView.findViewById(2131296588);
            titleView.setText(subscriptionCase.getSubscriptionCaseTitle());

            Timber.d("caseVersion: %s, templateVersion:%s",
                    subscriptionCase.getSubscriptionCaseVersion(),
                    subscriptionDetail.getSubscriptionTemplateVersion());

            // The update tip shows when compareVersion returns a negative number for the case
            // version against the template version, and is hidden otherwise. If either version is
            // null, the tip keeps its layout visibility.
            if (subscriptionCase.getSubscriptionCaseVersion() != null
                    && subscriptionDetail.getSubscriptionTemplateVersion() != null) {

                if (AppUtils.compareVersion(subscriptionCase.getSubscriptionCaseVersion(),
                        subscriptionDetail.getSubscriptionTemplateVersion()) < 0) {

                    itemView.findViewById(R.id.update_tip).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.update_tip).setVisibility(View.GONE);
                }
            }

            UiUtils.addListCellBorder(itemView, subscriptionCases, position, 1);
            // Each listener captures its own final subscriptionCase, so every row opens the input
            // sheet for its own case id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomPopup(subscriptionCase.getSubscriptionCaseId());
                }
            });
            return itemView;
        }
    }
}
