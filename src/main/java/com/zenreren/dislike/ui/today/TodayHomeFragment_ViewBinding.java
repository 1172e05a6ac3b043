/*
 * Binds TodayHomeFragment's five view fields. The constructor looks each view up by id in source
 * and assigns it, failing if a view is missing or has the wrong type. unbind nulls the fields and
 * can run only once per binding.
 */
package com.zenreren.dislike.ui.today;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class TodayHomeFragment_ViewBinding implements Unbinder {
  private TodayHomeFragment target;

  @UiThread
  public TodayHomeFragment_ViewBinding(TodayHomeFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is absent or of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.notLoginTipView = Utils.findRequiredViewAsType(source, R.id.tv_not_login_close_tip, "field 'notLoginTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayHomeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.loadingView = null;
    target.mAdView = null;
    target.notLoginTipView = null;
  }
}
