/*
 * Handles the submit button of the case input dialog. It first checks that every subscription
 * input has a non-empty value. If so, it builds the case from the template and the entered values,
 * posts it to the view model and closes the dialog. Otherwise it shows an alert and leaves the
 * dialog open with its values in place.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.app.AlertDialog;
import android.view.View;

import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.SubscriptionDetail;

class CaseSubmitClickListener implements View.OnClickListener {
    final SubscriptionDetailObserver observer;
    final SubscriptionDetail subscription;
    final String caseId;

    CaseSubmitClickListener(SubscriptionDetailObserver observer, SubscriptionDetail subscription, String caseId) {
        this.observer = observer;
        this.subscription = subscription;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        //检查input是否全部完成
        if (observer.fragment.checkUserInputValid(subscription)) {
            observer.subscriptionDetailViewModel.setSubscriptionCaseLiveData(observer.fragment.buildSumbitCase(subscription, caseId));
            observer.fragment.dismiss();
        } else {
            new AlertDialog.Builder(observer.fragment.getContext())
                    .setTitle(observer.fragment.getString(R.string.info))
                    .setMessage(observer.fragment.getString(R.string.error_case_input_valid))
                    .setPositiveButton(observer.fragment.getString(R.string.ok), new AlertDismissListener(this))
                    .create().show();
        }
    }
}
