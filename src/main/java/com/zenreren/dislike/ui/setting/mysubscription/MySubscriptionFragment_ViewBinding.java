/*
 * Connects MySubscriptionFragment's toolbar and list fields to views in an inflated layout, and
 * clears them again. The constructor looks up each view by id and expected type and fails if one
 * is absent. unbind nulls those fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.zenreren.dislike.ui.setting.mysubscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class MySubscriptionFragment_ViewBinding implements Unbinder {
  private MySubscriptionFragment fragment;

  @UiThread
  public MySubscriptionFragment_ViewBinding(MySubscriptionFragment fragment, View source) {
    this.fragment = fragment;

    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscriptionFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.toolbar = null;
    fragment.mListView = null;
  }
}
