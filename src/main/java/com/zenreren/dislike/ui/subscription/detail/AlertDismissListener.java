/*
 * Dismisses the alert dialog whose button was pressed; used for the warning about incomplete case
 * inputs.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
    AlertDismissListener(CaseSubmitClickListener listener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
