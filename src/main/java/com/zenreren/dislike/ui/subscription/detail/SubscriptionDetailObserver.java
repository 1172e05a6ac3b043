/*
 * Fills the case input dialog each time the subscription detail emits. When the dialog's arguments
 * carry a case id, it wires the submit button. For any id other than "-1" it also shows the delete
 * icon and copies that case's saved values into the fragment's shared map before the input list is
 * built, so the adapter shows them. It then binds the list of inputs or, if there are none, shows
 * the empty view. The fragment, delete icon and view model are held so the click listeners it
 * creates can reach them.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionCaseInput;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.repositories.base.Resource;

import timber.log.Timber;

class SubscriptionDetailObserver implements Observer<Resource<SubscriptionDetail>> {
    final CaseInputDialogFragment fragment;
    final ImageView cancelLevelSelection;
    final SubscriptionDetailViewModel subscriptionDetailViewModel;

    SubscriptionDetailObserver(CaseInputDialogFragment fragment, ImageView cancelLevelSelection, SubscriptionDetailViewModel subscriptionDetailViewModel) {
        this.fragment = fragment;
        this.cancelLevelSelection = cancelLevelSelection;
        this.subscriptionDetailViewModel = subscriptionDetailViewModel;
    }

    @Override
    public void onChanged(@Nullable Resource<SubscriptionDetail> resource) {
        // When data is null, both blocks below are skipped and the dialog is left as it is.
        SubscriptionDetail subscription = resource.data;
        Log.d(CaseInputDialogFragment.TAG, "subscription is " + subscription);


        if (subscription != null && subscription.getSubscriptionInputs() != null) {

            Bundle bundle = fragment.getArguments();
            if (bundle != null && bundle.containsKey("subscription_case_id_dialog")) {

                String caseId = bundle.getString("subscription_case_id_dialog");

                Timber.d("getObservableSubscriptionCase caseId: %s", caseId);
                if (!"-1".equals(caseId)) {
                    //只有非-1的case，才显示删除按键，并且回填所有的输入数据
                    cancelLevelSelection.setVisibility(View.VISIBLE);
                    cancelLevelSelection.setOnClickListener(new CaseDeleteClickListener(this, caseId));
                    // Stops at the first case whose id matches; its stored values overwrite
                    // entries already in the map under the same input id.
                    for (SubscriptionCase subscriptionCase : subscription.getSubscriptionCaseList()) {
                        if (caseId != null && caseId.equals(subscriptionCase.getSubscriptionCaseId())) {
                            for (SubscriptionCaseInput input : subscriptionCase.getUserInputInfo()) {
                                fragment.inputValueMap.put(input.getInputId(), input.getInputValue());
                                Timber.d("put key %s value %s to inputValueMap", input.getInputId(), input.getInputValue());
                            }
                            break;
                        }
                    }
                } else {
                    cancelLevelSelection.setVisibility(View.GONE);
                }

                // For "-1" the submit listener is still set, and buildSumbitCase then stores "-1"
                // as the case id.
                TextView submitCaseInput = fragment.getDialog().findViewById(R.id.submit_case_input_btn);
                submitCaseInput.setOnClickListener(new CaseSubmitClickListener(this, subscription, caseId));
            }
        }
        if (subscription != null) {
            ListView inputListView = fragment.getDialog().findViewById(R.id.id_subs_list_for_input);
            TextView imputListEmptyView = fragment.getDialog().findViewById(R.id.input_list_empty_view);
            if (subscription.getSubscriptionInputs() != null && subscription.getSubscriptionInputs().size() > 0) {
                imputListEmptyView.setVisibility(View.GONE);
                // A new adapter is built on every emission; it reads the same inputValueMap, so
                // values restored above show in the fields.
                CaseInputDialogFragment.SubscriptionInputAdapter inputAdapter = fragment.new SubscriptionInputAdapter(subscription.getSubscriptionInputs());
                inputListView.setAdapter(inputAdapter);
                inputListView.setDivider(null);
            } else {
                imputListEmptyView.setVisibility(View.VISIBLE);
            }

        }

    }
}
