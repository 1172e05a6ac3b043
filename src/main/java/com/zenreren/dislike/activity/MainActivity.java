/*
 * Runs the app's main screen. With no stored uin it creates a 32-character session key, stores it,
 * and asks the view model to register an account with that key and the device OAID; when
 * registration succeeds it stores the uin and default reminder times and adds HomeFragment. With a
 * stored uin it shows HomeFragment at once. On each resume it sends the uin, time zone, app
 * version and push tokens to the server, and the reply sets the in-app update type. At creation it
 * asks Play Core for an available update and, depending on that type and a weekly throttle, starts
 * the update flow, whose result returns in onActivityResult.
 */
package com.zenreren.dislike.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseActivity;
import com.zenreren.dislike.fragment.HomeFragment;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.User;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;
import unnamed.AccountInfo;
import unnamed.AppViewModelFactory;
import unnamed.DeviceUtils;
import unnamed.RandomGenerator;
import unnamed.ResourceUtils;

public class MainActivity extends BaseActivity {
    /**
     * In-app update type taken from the server's reply to the user upload: 0 flexible, 1
     * immediate. It stays 0 until a reply arrives, so an update check that finishes earlier takes
     * the flexible path.
     */
    private int appUpdateType;
    /**
     * Error panel shown when registration fails and hidden again when a registration result with
     * data arrives.
     */
    @BindView(R.id.launch_error)
    LinearLayout errorLaunch;
    /**
     * Only wired on the first-launch path, where it resubmits the same session key JSON.
     */
    @BindView(R.id.retry_button)
    TextView retryButton;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_main;
    }

    /**
     * Container id used by both HomeFragment transactions.
     */
    @Override
    public int getContextViewId() {
        return R.id.main_content_view;
    }

    @Override
    public void setListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the server gets the current time zone and tokens whenever the
        // screen returns; the upload is skipped while no token is stored.
        uploadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MMKV.onExit();
    }

    @Override
    public void initViews() {
        // kv and oaid are final because the anonymous observers below capture them.
        final MMKV kv = MMKV.defaultMMKV();
        final String oaid = DeviceUtils.getOaid(this);
        String psk = null;

        // ViewModelProviders scopes the view model to this activity, so uploadUserInfo gets this
        // same instance and the same LiveData.
        final MainActivityViewModel viewModel = ViewModelProviders.of(MainActivity.this, AppViewModelFactory.getInstance(getApplication())).get(MainActivityViewModel.class);

        try {
            String userUin = kv.decodeString("mmkv_user_uin");

            // A missing or empty uin means this device has not registered yet.
            if(TextUtils.isEmpty(userUin)){
                Timber.d("user uin is not in kv, begin request server");
                // The key is stored before the request and also sent in the JSON body as psk, with
                // the OAID as uid.
                psk = RandomGenerator.getInstance().randomString(32);
                Timber.d("put psk to mmvk");
                kv.encode("mmkv_user_session_key", psk);
                JSONObject pskInfo = new JSONObject();
                pskInfo.put("psk", psk);

                pskInfo.put("uid", oaid);

                // Setting pskInfo makes the view model's switchMap call registAccount; the result
                // reaches the new-account observer below.
                viewModel.setPskInfoLiveData(pskInfo);

                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the same JSONObject again starts a fresh registration, because
                        // switchMap calls registAccount for every value set.
                        viewModel.setPskInfoLiveData(pskInfo);
                    }
                });

            }else{
                Timber.d("user uin is in kv, uin is %s", userUin);
                // The stored-uin path uses replace, while the registration path (the new
                // account's observer) uses add.
                HomeFragment fragment = new HomeFragment();
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // is saved, at the cost of losing it if that state is later restored.
                getSupportFragmentManager().beginTransaction().replace(getContextViewId(),fragment,fragment.getClass().getSimpleName())
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
        } catch (JSONException e) {
            // Only the two put calls can throw here; then no registration is submitted and the
            // retry button has no listener.
            e.printStackTrace();
        }
        // An ERROR result shows the error panel; any other result with data completes
        // registration; a non-error result with null data changes nothing.
        viewModel.getNewAccountLiveData().observe(MainActivity.this, new Observer<Resource<AccountInfo>>() {
            @Override
            public void onChanged(@Nullable Resource<AccountInfo> resource) {
                Timber.d("MainActivity getNewAccountLiveData Resource %s", resource);
                if(resource.status == Resource.Status.ERROR){
                    errorLaunch.setVisibility(View.VISIBLE);
                }else if(resource.data != null){
                    Timber.d("MainActivity getNewAccountLiveData onchange");

                    errorLaunch.setVisibility(View.GONE);
                    // Storing the uin here sends the next launch down the stored-uin branch above.
                    kv.encode("mmkv_user_uin", resource.data.getTmp_uin());
                    Timber.d("decoding psk, present: %s", !TextUtils.isEmpty(kv.decodeString("mmkv_user_session_key")));
                    // The OAID sent as uid is stored as the login ticker.
                    kv.encode("mmkv_user_login_ticker", oaid);
                    Timber.d("get user uin from server store to kv , uin is %s", resource.data.getTmp_uin());
                    // 默认给提醒时间
                    kv.encode("mmkv_user_morning_reminder", "9:00");
                    kv.encode("mmkv_user_evening_reminder", "20:00");

                    HomeFragment fragment = new HomeFragment();
                    getSupportFragmentManager().beginTransaction().add(getContextViewId(), fragment, fragment.getClass().getSimpleName())
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commitAllowingStateLoss();
                    // 上传用户信息
                    uploadUserInfo();
                }
            }
        });
        // 用户信息上传结果
        viewModel.getUpdateResult().observe(MainActivity.this, new Observer<Resource<User>>() {
            @Override
            public void onChanged(@Nullable Resource<User> resource) {
                // Marks the FCM token as uploaded only when the reply carries a non-empty FCM
                // token; any non-null reply sets appUpdateType.
                Timber.d("update device token success");
                User updateResult = resource.data;
                Timber.d("update user result is %s", updateResult);
                if (updateResult != null && !TextUtils.isEmpty(updateResult.getDeviceTokenFcm())) {
                    kv.encode("mmkv_device_token_has_upload", true);
                }
                if (updateResult != null) {
                    appUpdateType = updateResult.getAppUpdateType();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = findViewById(R.id.main_content_view);

        // The update check runs once per creation; a cancelled immediate update runs it again from
        // onActivityResult.
        checkAppUpdate();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Called for its side effect of resetting a non-default font scale; the returned
            // Resources is not used here.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            // setToDefaults resets every field of the new Configuration, so any font scale other
            // than 1 is replaced and the system font size setting does not change this screen's
            // text.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the visible bounds of a focused EditText, focus is cleared and
        // the keyboard hidden; the event is then dispatched normally in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fb分享及应用内更新的回调内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("MainActivity requestCode: %s, resultCode: %s, data: %s", requestCode, resultCode, data);
        Timber.d("CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() %s", CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        // Matches on the share request code alone, whatever the result code.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
            Timber.d("Share to facebook Success");
            Toast.makeText(DeviceUtils.getContext(), ResourceUtils.getString(R.string.share_to_fb_success), Toast.LENGTH_SHORT).show();
        }
        // 9001: 应用内更新的请求码
        if (requestCode == 9001) {
            // A success and any other non-cancel result are only logged; on cancel an immediate
            // update is offered again at once, while a flexible one stores the current time so
            // checkAppUpdate stays quiet for a week.
            if (resultCode == RESULT_OK) {
                Timber.d("GPUpdate %s", "\u5e94\u7528\u5185\u66f4\u65b0\u6210\u529f");
            } else if (resultCode == RESULT_CANCELED) {
                Timber.d("GPUpdate %s", "\u5e94\u7528\u5185\u66f4\u65b0, \u7528\u6237\u53d6\u6d88");
                // 1: immediate
                if (appUpdateType == 1) {
                    checkAppUpdate();
                } else {
                    // 取消后更新本地的更新时间戳, 进行下次更新控制
                    MMKV.defaultMMKV().encode("mmkv_lastcheckout_version_date", new Date().getTime());
                }
            } else {
                Timber.d("GPUpdate %s", "\u5e94\u7528\u5185\u66f4\u65b0\uff0c\u9047\u5230\u9519\u8bef");
            }
        }
    }

    /**
     * 进行检测更新
     */
    private void checkAppUpdate() {
        // Creates a new manager on each call; the query is asynchronous and the listener runs only
        // on success, so a failed query does nothing.
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Timber.d("appUpdateInfo %s, immediate %s, flexable %s",
                        appUpdateInfo.updateAvailability(), appUpdateInfo.isUpdateTypeAllowed(1), appUpdateInfo.isUpdateTypeAllowed(0));
                // 2: 有可用更新
                if (appUpdateInfo.updateAvailability() == 2) {
                    try {
                        // Only the flexible type is throttled. Example: a cancel stored 3 days ago
                        // gives 3 days < 7 days, so the method returns; a missing timestamp
                        // decodes as 0 and fails the timeStamp > 0 test, so the prompt goes ahead.
                        if (appUpdateType == 0) {
                            // flexable
                            // 如果在7天之内进行过更新提示, 则不再进行更新提示
                            long timeStamp = MMKV.defaultMMKV().decodeLong("mmkv_lastcheckout_version_date");
                            if (timeStamp > 0 && new Date().getTime() - timeStamp < DateUtils.WEEK_IN_MILLIS) {
                                Timber.d("last Check version Time is in 7 days, return");
                                return;
                            }
                        }
                        // Passes appUpdateType through as the update type and 9001 as the request
                        // code, so the result lands in the 9001 branch of onActivityResult; an
                        // exception while starting the flow is printed and ignored.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, MainActivity.this, 9001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 上传用户信息
     */
    private void uploadUserInfo() {
        final MMKV kv = MMKV.defaultMMKV();

        // Same activity-scoped view model instance as in initViews.
        final MainActivityViewModel viewModel = ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MainActivityViewModel.class);
        // 获取token 然后进行上传得用户信息
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // This callback runs asynchronously, so the token it stores is read by a
                        // later call of this method; this call reads MMKV right after the listener
                        // is registered.
                        if (!task.isSuccessful()){
                            Timber.e("getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Timber.d("FirebaseInstanceId.getInstance token: " + token);
                        MMKV.defaultMMKV().encode("mmkv_device_token_fcm", token);
                    }
                });
        // The uin may be null if registration has not finished; it is sent as it is.
        User user = new User();
        // 通过 deviceToken 和 uin 进行更新得资料
        user.setUin(kv.decodeString("mmkv_user_uin"));
        // 上传用户时区信息
        user.setUserTimeZoneId(TimeZone.getDefault().getID());
        String androidVersion = DeviceUtils.getVersionName(DeviceUtils.getContext());
        user.setAndroidVersion(androidVersion);
        String deviceTokenAndroid = kv.decodeString("mmkv_device_token");
        String deviceTokenFcm = kv.decodeString("mmkv_device_token_fcm");

        Timber.d("upload device token, android:%s, fcm:%s", deviceTokenAndroid, deviceTokenFcm);

        // Nothing is sent while both tokens are empty, for example on a fresh install; one
        // non-empty token is enough to send both.
        if (TextUtils.isEmpty(deviceTokenAndroid) && TextUtils.isEmpty(deviceTokenFcm)) {
            return;
        }
        user.setDeviceTokenAndroid(deviceTokenAndroid);
        user.setDeviceTokenFcm(deviceTokenFcm);
        // Makes the view model's switchMap call postUserSetting; the reply reaches the
        // update-result observer registered in initViews.
        viewModel.setUserForUpdateiveData(user);
    }
}
