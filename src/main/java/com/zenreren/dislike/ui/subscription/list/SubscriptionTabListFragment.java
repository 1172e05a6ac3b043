/*
 * Builds a tab strip of subscription list pages from the subscription types sent by the
 * activity-scoped SubscriptionViewModel. The first page uses type id -1 and shows every
 * subscription under the "all" title. Each type then adds one page with its own id and name. Every
 * time the types LiveData sends a non-null list, a new pager adapter replaces the old one.
 * scrollToTop passes the request on to the page that is currently shown.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import timber.log.Timber;
import unnamed.AppViewModelFactory;
import unnamed.TabFragmentPagerAdapter;

public class SubscriptionTabListFragment extends BaseFragment {

  private static final String[] tabTitles = {
      "ITEM FIRST", "ITEM SECOND", "ITEM THIRD"
  };

  @BindView(R.id.tabs) TabLayout tabLayout;
  @BindView(R.id.view_pager) ViewPager viewPager;

  @Override public int getContentViewLayout() {
    return R.layout.subscription_tab_list_frag;
  }

  @Override public void initViews() {

  }

  @Override public void loadData() {

  }

  @Override public void observe() {

  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    AppViewModelFactory viewModelFactory =
        AppViewModelFactory.getInstance(getActivity().getApplication());
    SubscriptionViewModel viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(SubscriptionViewModel.class);

    viewModel.getSubscriptionTypeLiveData()
        .observe(getViewLifecycleOwner(), new Observer<Resource<List<SubscriptionType>>>() {
          @Override public void onChanged(@Nullable Resource<List<SubscriptionType>> resource) {
            List<SubscriptionType> subscriptionTypeList = resource.data;
            Timber.d("subscriptionTypeList== : %s", subscriptionTypeList);
            if (subscriptionTypeList != null) {
              // The child fragment manager is used because these pages are nested inside this
              // fragment.
              TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
              adapter.addFragment(SubscriptionListFragment.create(-1));
              adapter.addPageTitle(getContext().getString(R.string.home_tab_subscription_all));
              for (SubscriptionType subscriptionType : subscriptionTypeList) {

                adapter.addFragment(SubscriptionListFragment.create(subscriptionType.getId()));
                adapter.addPageTitle(subscriptionType.getTypeName());
              }

              viewPager.setAdapter(adapter);

              // Setting the offscreen limit to the page count keeps every page alive next to the
              // current one. No page is destroyed while the user switches tabs.
              viewPager.setOffscreenPageLimit(adapter.getCount());

              tabLayout.setupWithViewPager(viewPager);
            }
          }
        });
  }

  @Override public void setListeners() {
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Passing false jumps straight to the page without the smooth-scroll animation.
        viewPager.setCurrentItem(tab.getPosition(), false);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Does nothing while the pager or its adapter is not yet set up. It assumes the current item is
   * a SubscriptionListFragment, which holds for every page added above.
   */
  public void scrollToTop() {
    Timber.d("subscriptionTabListFragment scrollToTop");
    if (viewPager != null) {
      if (viewPager.getAdapter() != null) {
        SubscriptionListFragment fragment = (SubscriptionListFragment)
            ((TabFragmentPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
        fragment.scrollToTop();
      }
    }
  }
}
