/*
 * Binds the tab layout and view pager fields of SubscriptionTabListFragment to their views inside
 * the given root. unbind clears both fields and drops the reference to the fragment.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.zenreren.dislike.R;

import butterknife.internal.Utils;

public class SubscriptionTabListFragment_ViewBinding implements Unbinder {
  private SubscriptionTabListFragment target;

  @UiThread
  public SubscriptionTabListFragment_ViewBinding(SubscriptionTabListFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper @Override public void unbind() {
    SubscriptionTabListFragment target = this.target;
    // Unbinding works only once. After the target is set to null, a repeated call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
