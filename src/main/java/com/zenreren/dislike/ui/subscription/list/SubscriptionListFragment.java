/*
 * Shows one filtered page of subscriptions, with at most one native ad placed inside it. The type
 * id comes from the fragment arguments set by create. When the activity-scoped
 * SubscriptionViewModel sends a list, filterSubscription keeps the matching items. The same result
 * list is then passed both to a new adapter and to loadNativeAds. When the ad loader finishes,
 * insertAdsInItems puts the first loaded ad into that shared list and refreshes the adapter. The
 * layout manager's state is saved before each adapter swap and restored after it, so a refreshed
 * list keeps its scroll position.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.SharedViewModel;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import unnamed.AppViewModelFactory;
import unnamed.DisplayUtils;

public class SubscriptionListFragment extends BaseFragment {

  private AdLoader adLoader;

  private SubscriptionAdapter adapter;

  @BindView(R.id.subscription_recycler_view)
  RecyclerView recyclerView;

  private Parcelable layoutState;

  /**
   * Collects every ad delivered by the loader across loads. Only the first element is ever
   * inserted into the list.
   */
  private List<UnifiedNativeAd> nativeAds = new ArrayList<>();

  public static SubscriptionListFragment create(int subscriptionTypeId) {
    SubscriptionListFragment fragment = new SubscriptionListFragment();

    Bundle bundle = new Bundle();
    bundle.putInt("subscription_type_id", subscriptionTypeId);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Returns an empty list when there are no arguments or no type id in them. A type id of -1 keeps
   * every item in order. Any other id keeps only exact matches: for id 3 and items with types [1,
   * 3, 3], two items remain.
   */
  private List<Subscription> filterSubscription(List<Subscription> subscriptions) {
    List<Subscription> result = new ArrayList<>();
    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.containsKey("subscription_type_id")) {
        int subscriptionTypeId = bundle.getInt("subscription_type_id");
        for (Subscription subscription : subscriptions) {
          // -1 shows all
          if (subscriptionTypeId != -1) {
            if (subscription.getSubscriptionTypeId() == subscriptionTypeId) {
              result.add(subscription);
            }
          } else {
            result.add(subscription);
          }
        }
      }
    }

    return result;
  }

  @Override
  public int getContentViewLayout() {
    return R.layout.subscription_list_frg;
  }

  @Override
  public void initViews() {
    // Gives every item, the first included, a 20dp top offset, converted to pixels for the current
    // display.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
          @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = DisplayUtils.dp2px(getContext(), 20);
      }

      @Override public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
          @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
      }
    });
  }

  @Override public void loadData() {

  }

  @Override public void observe() {

  }

  @Override public void setListeners() {

  }

  /**
   * The ad unit id comes from a string resource. The loaded and failed callbacks follow the same
   * rule: items are inserted only once isLoading reports false. So with several ads requested, the
   * insert runs after the last callback, not after the first ad.
   */
  private void loadNativeAds(List subscriptions) {

    AdLoader.Builder builder =
        new AdLoader.Builder(getContext(), getContext().getString(R.string.SUBSCRIPTION_LIST_NATIVE_AD));
    adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
      @Override public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Timber.d("Load ad : %s", unifiedNativeAd);
        nativeAds.add(unifiedNativeAd);

        if (adLoader.isLoading()) {
          // The AdLoader is still loading ads. Expect more adLoaded or onAdFailedToLoad callbacks.
        } else {
          // The AdLoader has finished loading ads; update UI.
          insertAdsInItems(subscriptions);
        }
      }
    }).withAdListener(new AdListener() {
      @Override public void onAdFailedToLoad(int errorCode) {
        // Handle the failure by logging
        Timber.e("The previous native ad failed to load. errorCode to %d", errorCode);

        if (adLoader.isLoading()) {
          // The AdLoader is still loading ads. Expect more adLoaded or onAdFailedToLoad callbacks.
        } else {
          // The AdLoader has finished loading ads; update UI.
          insertAdsInItems(subscriptions);
        }
      }
    }).build();

    // Asks for up to 3 native ads in a single load.
    adLoader.loadAds(new AdRequest.Builder().build(), 3);
  }

  /**
   * Does nothing until at least one ad has arrived, or when the list has 2 items or fewer.
   * Otherwise it inserts the first ad at index 2, which becomes the third row, unless an ad is
   * already there. That check stops a second load from stacking ads. The adapter holds the same
   * list, so notifyDataSetChanged is enough to show the new row.
   */
  private void insertAdsInItems(List items) {
    if (nativeAds.size() <= 0) {
      return;
    }
    if (items != null && items.size() > 2) {
      if (!(items.get(2) instanceof UnifiedNativeAd)) {

        items.add(2, nativeAds.get(0));
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Log.d("Subscription-F", String.format("=== SubscriptionListFragment"));
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

    recyclerView.setLayoutManager(linearLayoutManager);

    AppViewModelFactory viewModelFactory =
        AppViewModelFactory.getInstance(getActivity().getApplication());
    // Scoped to the activity, so every page's fragment shares one view model. Each page's
    // initSubscriptionList call posts the trigger again, and all pages then receive the same
    // reloaded list to filter.
    SubscriptionViewModel viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(SubscriptionViewModel.class);
    viewModel.initSubscriptionList();

    SharedViewModel sharedViewModel = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);

    viewModel.getObservableSubscriptions().observe(getViewLifecycleOwner(), new Observer<Resource<List<Subscription>>>() {
      @Override public void onChanged(@Nullable Resource<List<Subscription>> resource) {
        List<Subscription> subscriptions = resource.data;
        if (subscriptions != null) {
          List<Subscription> result = filterSubscription(subscriptions);
          Timber.d("Subscription list is %s", result.size());
          loadNativeAds(result);
          // The state is captured from the current layout manager before setAdapter replaces the
          // adapter, then restored right after. Without this, each new list would scroll back to
          // the top.
          layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
          adapter = new SubscriptionAdapter(result, getContext(),
              new SubscriptionAdapter.SubscriptionClickListener() {
                @Override public void onClick(Subscription subscription) {
                  sharedViewModel.selectedSubscription.setValue(subscription);
                  navigationToCase(subscription.getSubscriptionId());
                }
              });

          recyclerView.setAdapter(adapter);
          recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
        }
      }
    });
  }

  private void navigationToCase(int subscriptionId) {
    SubscriptionDetailFragment detailFragment = SubscriptionDetailFragment.create(subscriptionId);
    pushFragment(detailFragment);
  }

  /**
   * SNAP_TO_START lines position 0 up with the top edge of the list, rather than scrolling only
   * until the item is visible.
   */
  public void scrollToTop() {
    Timber.d("subscriptionListFragment scrollToTop  ====");
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
      @Override protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
      }
    };
    smoothScroller.setTargetPosition(0);
    recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
  }
}
