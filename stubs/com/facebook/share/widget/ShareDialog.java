/*
 * Stand-in for the Facebook SDK's share dialog (see com.facebook.FacebookException): a share is
 * kept locally (the last shared link) and reported to the activity's onActivityResult, as the
 * SDK's share screen would.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareLinkContent;

import java.lang.reflect.Method;

public class ShareDialog {

    public enum Mode {
        WEB
    }

    private static ShareLinkContent lastShared;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareLinkContent> contentType) {
        return true;
    }

    /** The last link shared, as a feed would show it. */
    public static ShareLinkContent getLastShared() {
        return lastShared;
    }

    public void show(ShareLinkContent content, Mode mode) {
        lastShared = content;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(), Activity.RESULT_OK, new Intent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
