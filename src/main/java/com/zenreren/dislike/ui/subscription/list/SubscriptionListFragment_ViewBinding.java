/*
 * Binds the recycler view field of SubscriptionListFragment to the view with its id inside the
 * given root. unbind clears the field again and breaks the link to the fragment.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.zenreren.dislike.R;

import butterknife.internal.Utils;

public class SubscriptionListFragment_ViewBinding implements Unbinder {
  private SubscriptionListFragment target;

  @UiThread public SubscriptionListFragment_ViewBinding(SubscriptionListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.subscription_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper @Override public void unbind() {
    SubscriptionListFragment target = this.target;
    // Unbinding works only once: the target is set to null right after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
