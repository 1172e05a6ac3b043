/*
 * Builds the home screen as a ViewPager with three pages kept in step with a BottomNavigationView.
 * createView inflates the layout, binds the views with ButterKnife and then runs loadData,
 * initViews and setListeners; the pager adapter is attached later, in onActivityCreated. Tapping a
 * tab moves the pager, while the page-change listener moves the check mark, so the two stay
 * matched only while each menu index equals its page index.
 */
package com.zenreren.dislike.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.ui.setting.SettingFragment;
import com.zenreren.dislike.ui.subscription.list.SubscriptionTabListFragment;
import com.zenreren.dislike.ui.today.TodayHomeFragment;
import com.zenreren.dislike.view.BottomNavigationScaleHelper;

import timber.log.Timber;
import unnamed.ClickUtils;
import unnamed.FragmentAdapter;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private MenuItem selectedMenuItem;

    @Override
    protected View createView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        FrameLayout content = (FrameLayout) layoutInflater.inflate(getContentViewLayout(), null);
        // Binding must come before initViews and setListeners, because both use
        // bottomNavigationView and viewPager, which stay null until ButterKnife fills them.
        ButterKnife.bind(this, content);

        loadData();

        initViews();

        setListeners();

        return content;
    }

    private void setupViewPager(ViewPager viewPager) {
        Log.d("HomeFragment", "setupViewPager");

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        // Adding order fixes the page indexes: 0 is TodayHomeFragment, 1 is
        // SubscriptionTabListFragment and 2 is SettingFragment. The setCurrentItem calls and the
        // casts in setListeners rely on this order.
        adapter.addFragment(new TodayHomeFragment());
        adapter.addFragment(new SubscriptionTabListFragment());
        adapter.addFragment(new SettingFragment());
        viewPager.setAdapter(adapter);
        // 缓存所有页面
        viewPager.setOffscreenPageLimit(adapter.getCount());

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        Log.d("HomeFragment", "setupViewPager");

        BottomNavigationScaleHelper.resetItemViewScaleType(bottomNavigationView);

        // A null tint list makes the navigation show each icon in its own colors instead of
        // tinting it.
        bottomNavigationView.setItemIconTintList(null);

        bottomNavigationView.setItemIconSizeRes(R.dimen.toolbar_icon_height);

        setListeners();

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

        Log.d("HomeFragment", String.format("=== onActivityCreated"));

        setupViewPager(viewPager);

    }


    @Override
    public void setListeners() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.navigation_add_item:
                    // smoothScroll is false, so the pager jumps straight to the page; the add item
                    // leads to index 2, the SettingFragment page.
                    viewPager.setCurrentItem(2, false);
                    break;
                case R.id.navigation_left_item:
                    viewPager.setCurrentItem(0, false);
                    // When ClickUtils.isFastDoubleClick() reports true, the Today page is asked to
                    // scroll to today; the cast assumes adapter item 0 is the TodayHomeFragment
                    // added first.
                    if (ClickUtils.isFastDoubleClick()) {
                        Timber.d("====================== isFastDoubleClick TodayHomeFragment");
                        TodayHomeFragment fragment = (TodayHomeFragment) ((FragmentAdapter) viewPager.getAdapter()).getItem(0);
                        fragment.scrollToToday();
                    }
                    break;
                case R.id.navigation_right_item:
                    viewPager.setCurrentItem(1, false);
                    if (ClickUtils.isFastDoubleClick()) {
                        Timber.d("====================== isFastDoubleClick SubscriptionTabListFragment");
                        SubscriptionTabListFragment fragment = (SubscriptionTabListFragment) ((FragmentAdapter) viewPager.getAdapter()).getItem(1);
                        fragment.scrollToTop();
                    }
                    break;
            }

            // Returning false tells BottomNavigationView not to mark the tapped item as selected;
            // the check mark is set in onPageSelected once the pager moves.
            return false;
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the first page change no item has been recorded yet, so item 0 is unchecked
                // instead. For example, going from page 0 to 1 unchecks item 0 and checks item 1;
                // going on from 1 to 2 then unchecks item 1 and checks item 2.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                // The menu item at each index must be the tab for the page at that index.
                selectedMenuItem = bottomNavigationView.getMenu().getItem(position);
                selectedMenuItem.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public Object onLastFragmentFinish() {
        return null;
    }


}
