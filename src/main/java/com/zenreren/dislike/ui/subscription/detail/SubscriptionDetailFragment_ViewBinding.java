/*
 * Connects a SubscriptionDetailFragment to the views in its inflated layout. The constructor looks
 * up each view by resource id inside the given root view and stores it in the fragment's matching
 * field. unbind later clears those fields and drops the held fragment reference. The two calls are
 * meant to be paired: construct once the layout exists, and unbind once when those views go away.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class SubscriptionDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private SubscriptionDetailFragment target;

  /**
   * Must run on the main thread. Each lookup searches source's view tree, and a missing id or a
   * view of another type makes findRequiredViewAsType throw with the quoted field name in its
   * message. A layout change that drops or retypes one of these views therefore fails here, at
   * bind time, rather than later when the field is used.
   */
  @UiThread
  public SubscriptionDetailFragment_ViewBinding(SubscriptionDetailFragment target, View source) {
    this.target = target;

    target.subscriptionImageView = Utils.findRequiredViewAsType(source, R.id.subscription_icon, "field 'subscriptionImageView'", ImageView.class);
    target.subscriptionDescriptionView = Utils.findRequiredViewAsType(source, R.id.subscription_description, "field 'subscriptionDescriptionView'", TextView.class);
    target.subscriptionEventsView = Utils.findRequiredViewAsType(source, R.id.subscription_events_view, "field 'subscriptionEventsView'", LinearLayout.class);
    target.subscriptionCaseTitle = Utils.findRequiredViewAsType(source, R.id.subscription_case_title, "field 'subscriptionCaseTitle'", TextView.class);
    target.subscriptionCasesView = Utils.findRequiredViewAsType(source, R.id.subscription_cases_view, "field 'subscriptionCasesView'", LinearLayout.class);
    target.subscriptionCasesListView = Utils.findRequiredViewAsType(source, R.id.subscription_cases_list, "field 'subscriptionCasesListView'", ListView.class);
    target.subscriptionArticleView = Utils.findRequiredViewAsType(source, R.id.subscription_article, "field 'subscriptionArticleView'", WebView.class);
    target.subscribeButton = Utils.findRequiredViewAsType(source, R.id.subscribe_button, "field 'subscribeButton'", TextView.class);
    target.shareButtonView = Utils.findRequiredViewAsType(source, R.id.share_button_view, "field 'shareButtonView'", ImageView.class);
    // Toolbar here is the app's own view class from com.zenreren.dislike.view, so the layout view
    // with this id must be an instance of that class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", UnifiedNativeAdView.class);
    target.subscriptionContent = Utils.findRequiredViewAsType(source, R.id.subscription_content, "field 'subscriptionContent'", LinearLayout.class);
    target.bottomButtonView = Utils.findRequiredViewAsType(source, R.id.bottom_button_view, "field 'bottomButtonView'", ConstraintLayout.class);
    target.unsupportedTipView = Utils.findRequiredViewAsType(source, R.id.unsupported_tip, "field 'unsupportedTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from keeping the old view tree alive after its views
    // are destroyed; code reading these fields afterwards sees null.
    target.subscriptionImageView = null;
    target.subscriptionDescriptionView = null;
    target.subscriptionEventsView = null;
    target.subscriptionCaseTitle = null;
    target.subscriptionCasesView = null;
    target.subscriptionCasesListView = null;
    target.subscriptionArticleView = null;
    target.subscribeButton = null;
    target.shareButtonView = null;
    target.toolbar = null;
    target.adView = null;
    target.subscriptionContent = null;
    target.bottomButtonView = null;
    target.unsupportedTipView = null;
  }
}
