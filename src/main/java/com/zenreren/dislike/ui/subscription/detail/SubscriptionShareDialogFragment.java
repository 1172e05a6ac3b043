/*
 * Shows a dialog anchored to the bottom of the screen with two ways to share a subscription: a
 * link posted through the SDK's share dialog, or a link copied to the clipboard. Both links are
 * built from the subscription's display id. The caller supplies the context through getInstance
 * and the subscription through setSubscription before showing it. onSaveInstanceState stores the
 * subscription as JSON so a recreated fragment can rebuild it in onCreate.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.Subscription;

import timber.log.Timber;

public class SubscriptionShareDialogFragment extends DialogFragment {
    public final static String TAG = SubscriptionShareDialogFragment.class.getSimpleName();
    private Dialog dialog;
    ShareDialog shareDialog;
    private Subscription subscription;
    private Context context;
    public SubscriptionShareDialogFragment() {
    }

    /**
     * The context is kept in a plain field only, not in arguments or saved state.
     */
    public static SubscriptionShareDialogFragment getInstance(Context context) {
        SubscriptionShareDialogFragment fragment = new SubscriptionShareDialogFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreates has lost both fields: the context is the new activity's,
        // and the subscription comes back from the saved state.
        if (savedInstanceState != null) {
            context = getActivity();
            subscription = JSON.parseObject(savedInstanceState.getString("subscription"), Subscription.class);
        }

        CallbackManager.Factory.create();
        // Bound to the hosting activity and created once per fragment instance, before
        // onCreateDialog installs the click handler that uses it.
        shareDialog = new ShareDialog(this.getActivity());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Theme_SubscriptionInputDialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_subscription_share);
        dialog.setCanceledOnTouchOutside(true); // Cancel when touching dialog outside

        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        // Adjust-resize lets the window shrink when the soft keyboard appears.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; //底部显示
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        View shareToFacebookButton = dialog.findViewById(R.id.share_subscription_to_facebook);
        shareToFacebookButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Profile.getCurrentProfile();
                // Needs the subscription to be set or restored before the button is clicked.
                String shareLink = "https://app.example/subscription.html?subscription=" + subscription.getDisplayId();
                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink)).build();

                // When link content cannot be shown, the click only logs and nothing is displayed.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    Timber.d("ShareDialog.canShow");
                    // WEB mode makes the share dialog use its web form.
                    shareDialog.show(content, ShareDialog.Mode.WEB);
                } else {
                    Timber.d("ShareDialog.can NOT Show");
                }

            }
        });
        View copyShareLink = dialog.findViewById(R.id.copy_share_link);
        copyShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context passed to getInstance (after a recreation, the new activity),
                // both for the clipboard and for the toast.
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Plain-text link built from the same display id, under a fixed label; the toast
                // confirms the copy.
                ClipData clip = ClipData.newPlainText(
                        "Label",
                        "https://en.app.example/subscription.html?subscription=" + subscription.getDisplayId());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
            }
        });

        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialized as a fastjson string; onCreate parses it back into a Subscription when the
        // fragment is recreated.
        outState.putString("subscription", JSON.toJSONString(subscription));
    }

    public void setSubscription(Subscription subscription) {
        // Must be called before the dialog is shown, since both click handlers read this field.
        this.subscription = subscription;
    }
}
