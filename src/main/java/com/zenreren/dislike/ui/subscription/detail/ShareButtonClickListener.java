/*
 * Opens the share dialog on click: builds it with the detail fragment's context, hands it the
 * subscription, sets the detail fragment as its target and shows it through that fragment's
 * manager under the share dialog's tag.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.view.View;

import com.zenreren.dislike.db.models.SubscriptionDetail;

class ShareButtonClickListener implements View.OnClickListener{
    final SubscriptionDetailFragment fragment;
    final SubscriptionDetail subscription;
    ShareButtonClickListener(SubscriptionDetailFragment fragment, SubscriptionDetail subscription){
        this.fragment = fragment;
        this.subscription = subscription;
    }
    @Override
    public void onClick(View v) {

        SubscriptionShareDialogFragment subscriptionShareDialogFragment = SubscriptionShareDialogFragment.getInstance(fragment.getContext());
        subscriptionShareDialogFragment.setSubscription(subscription);
        subscriptionShareDialogFragment.setTargetFragment(fragment, 1);
        subscriptionShareDialogFragment.show(fragment.getFragmentManager(), SubscriptionShareDialogFragment.TAG);

    }
}
