/*
 * Handles a click on the delete icon of an existing case: records the case id as the one to delete
 * in the view model, then closes the input dialog.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.view.View;

class CaseDeleteClickListener implements View.OnClickListener {
    final SubscriptionDetailObserver observer;
    final String caseId;

    CaseDeleteClickListener(SubscriptionDetailObserver observer, String caseId) {
        this.observer = observer;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        observer.subscriptionDetailViewModel.setDeleteCaseId(caseId);
        observer.fragment.dismiss();
    }
}
