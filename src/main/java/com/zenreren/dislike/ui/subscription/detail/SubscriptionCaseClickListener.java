/*
 * Handles a click on a subscription detail screen. When the detail has any subscription inputs, it
 * opens the fragment's bottom popup with id "-1". Otherwise it builds a new SubscriptionCase with
 * id "-1" directly from the detail and hands it to the view model. The case carries the detail's
 * events, each stamped with the current user and the subscription. The user id is read from the
 * default MMKV store under "mmkv_user_uin", so it is null when nothing was saved there.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.view.View;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionEvent;

import java.util.List;

class SubscriptionCaseClickListener implements View.OnClickListener {

  final SubscriptionDetailFragment fragment;
  final SubscriptionDetail subscriptionDetail;
  final SubscriptionDetailViewModel viewModel;

  SubscriptionCaseClickListener(
      SubscriptionDetailFragment fragment,
      SubscriptionDetail subscriptionDetail,
      SubscriptionDetailViewModel viewModel) {
    this.fragment = fragment;
    this.subscriptionDetail = subscriptionDetail;
    this.viewModel = viewModel;
  }

  @Override public void onClick(View view) {
    Subscription subscription = subscriptionDetail;
    if (subscription != null) {
      // A null input list and an empty one both take the branch that builds the case, so the popup
      // opens only when at least one input exists.
      if (subscription.getSubscriptionInputs() != null
          && subscriptionDetail.getSubscriptionInputs().size() > 0) {
        fragment.showBottomPopup("-1");
      } else {
        SubscriptionCase subscriptionCase = new SubscriptionCase();
        MMKV kv = MMKV.defaultMMKV();
        String userId = kv.decodeString("mmkv_user_uin");
        subscriptionCase.setSubscriptionCaseId("-1");
        subscriptionCase.setSubscriptionId(subscriptionDetail.getSubscriptionId() + "");
        subscriptionCase.setSubscriptionCaseTitle(subscriptionDetail.getSubscriptionTitle());
        List<SubscriptionEvent> events = subscriptionDetail.getEvents();

        // Each event object is changed in place, and the same events are then attached to the
        // case. The mapping is: subsEventType 0 gives eventType 1, and 1 gives 2. Any other value
        // leaves eventType as it was, while the remaining fields are still overwritten.
        for (SubscriptionEvent event : events) {
          if (event.getSubsEventType() == 0) {
            event.setEventType(1);
          } else if (event.getSubsEventType() == 1) {
            event.setEventType(2);
          }

          event.setUserId(userId);
          event.setSubscriptionEventId(event.getEventId());
          event.setEventSource(1);
          event.setStatus(1);
          event.setSubscriptionId(subscriptionDetail.getSubscriptionId());
          event.setSubscriptionCaseTitle(subscriptionCase.getSubscriptionCaseTitle());
        }

        subscriptionCase.setEventCases(subscriptionDetail.getEvents());
        viewModel.setSubscriptionCaseLiveData(subscriptionCase);
      }
    }
  }
}
