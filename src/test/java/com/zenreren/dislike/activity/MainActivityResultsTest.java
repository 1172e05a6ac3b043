/*
 * Robolectric tests of what MainActivity does around its results: the user-info upload on resume,
 * in-app update offers, and the Facebook share callback. Each test registers an account through
 * the server rule, then sets up MainActivity and idles the main looper. An available update is set
 * on AppUpdateManagerFactory before launch and cleared after every test, so it does not carry over
 * into the next one.
 */
package com.zenreren.dislike.activity;

import static com.zenreren.dislike.activity.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.User;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.RepositoryProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityResultsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void noUpdate() {
        AppUpdateManagerFactory.clearAvailableUpdate();
    }

    /**
     * Registers before building the activity, so the stored uin and session key already exist when
     * it starts; the idle lets work posted during setup run.
     */
    private ActivityController<MainActivity> launch() throws Exception {
        server.register();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The update screen the store was asked to show, or null. */
    private static ShadowActivity.IntentForResult updateOffer(MainActivity main) {
        // Takes only the next activity started for a result, and keeps it only if its action is
        // the update action; any other such start is read and dropped.
        ShadowActivity.IntentForResult offer = shadowOf(main).getNextStartedActivityForResult();
        return offer != null && AppUpdateManager.ACTION_UPDATE.equals(offer.intent.getAction()) ? offer : null;
    }

    @Test
    public void eachResumeUploadsTheUsersInfoWithThePushToken() throws Exception {
        server.server.setAppUpdateType(1);
        ActivityController<MainActivity> main = launch();
        MMKV kv = MMKV.defaultMMKV();
        // the stand-in made this install's token and handed it to the messaging service
        String token = kv.decodeString("mmkv_device_token_fcm");
        assertTrue(token.startsWith("fcm-"));
        main.pause().resume();
        // The resume starts the upload; the test waits until the upload flag appears in MMKV.
        waitFor(() -> kv.decodeString("mmkv_device_token_has_upload") != null);

        // Reads the settings back from the server, so the assertions check what was uploaded
        // rather than local state.
        User stored = StandInServerRule.result(RepositoryProvider.provideUserRepository().getUserSetting()).data;
        assertEquals(token, stored.getDeviceTokenFcm());
        assertEquals(java.util.TimeZone.getDefault().getID(), stored.getUserTimeZoneId());
        assertEquals("1.0", stored.getAndroidVersion());
    }

    @Test
    public void noUpdateMeansNoOffer() throws Exception {
        assertNull(updateOffer(launch().get()));
    }

    @Test
    public void aFlexibleUpdateIsOfferedAtMostOnceInSevenDays() throws Exception {
        // The flexible case: the offer asserted below carries type 0.
        AppUpdateManagerFactory.setAvailableUpdate(0);
        MainActivity main = launch().get();
        ShadowActivity.IntentForResult offer = updateOffer(main);
        assertEquals(0, offer.intent.getIntExtra("type", -1));

        // Cancelling stores the time of this check, and that stored time is what holds back the
        // next launch's offer.
        shadowOf(main).receiveResult(offer.intent, Activity.RESULT_CANCELED, null);
        assertTrue(MMKV.defaultMMKV().decodeLong("mmkv_lastcheckout_version_date") > 0);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateOffer(again));

        // Moves the last check 8 days back, 8 × 24 × 3600 × 1000 = 691,200,000 ms, one day past
        // the seven-day limit, so the next launch offers the update again.
        MMKV.defaultMMKV().encode("mmkv_lastcheckout_version_date", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, updateOffer(later).intent.getIntExtra("type", -1));
    }

    @Test
    public void anImmediateUpdateIsOfferedAgainWhenCancelled() throws Exception {
        // The immediate case, with the server also answering update type 1; its offer carries type
        // 1.
        AppUpdateManagerFactory.setAvailableUpdate(-1);
        server.server.setAppUpdateType(1);
        MainActivity main = launch().get();
        updateOffer(main);
        // the server's answer to the info upload says the update is immediate
        waitFor(() -> MMKV.defaultMMKV().decodeString("mmkv_device_token_has_upload") != null);
        // Two rounds show that every cancel brings the offer back, not only the first.
        for (int i = 0; i < 2; i++) {
            shadowOf(main).receiveResult(new Intent(AppUpdateManager.ACTION_UPDATE), Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, updateOffer(main).intent.getIntExtra("type", -1));
        }
        // The check time stays 0, so cancelling an immediate offer does not start the seven-day
        // hold-off.
        assertEquals(0, MMKV.defaultMMKV().decodeLong("mmkv_lastcheckout_version_date"));
    }

    @Test
    public void aFacebookShareShowsTheSuccessToast() throws Exception {
        MainActivity main = launch().get();
        // Idling after show lets the posted share result run, so the success toast exists before
        // its text is read.
        new ShareDialog(main).show(new ShareLinkContent.Builder().setContentUrl(Uri.parse("https://app.example/s")).build(),
                ShareDialog.Mode.WEB);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(com.zenreren.dislike.R.string.share_to_fb_success), ShadowToast.getTextOfLatestToast());
    }
}
