/*
 * Shows the stored avatar and nickname and handles logout. The logout click sets loggingOut, logs
 * out of the Facebook LoginManager and removes the stored login flag, nickname and avatar. It then
 * pushes the last session key and the DeviceUtils.getOaid value into the activity-scoped
 * AccountViewModel, which triggers the repository's registAccount call. When that result carries
 * data, the observer from onActivityCreated stores the new uin and default reminder times, tells
 * the today and subscription view models to reload, and closes the page. That observer is attached
 * before any logout click is possible, and the switchMap behind it only runs while it is active.
 */
package com.zenreren.dislike.ui.setting.account;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.subscription.list.SubscriptionViewModel;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.view.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;
import unnamed.AccountInfo;
import unnamed.AppViewModelFactory;
import unnamed.DeviceUtils;

public class AccountFragment extends BaseFragment{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_view_avatar)
    AppCompatImageView avatarImageView;
    @BindView(R.id.user_name_text_view)
    TextView userNameTextView;
    @BindView(R.id.logout_button)
    TextView logoutButton;
    /**
     * False for each new fragment instance and set only by the logout click. The account observer
     * registered in onActivityCreated reads it.
     */
    private boolean loggingOut;


    public static AccountFragment create(){
        return new AccountFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.account_fragment_layout;
    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.account);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbarText1));
        toolbar.addLeftImageButton(R.drawable.ic_back).setOnClickListener(v -> {
            popBackStack();
        });
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The view model is scoped to the activity, so this is the same instance that
        // onActivityCreated observes, and the values set below reach that observer.
        AccountViewModel viewModel = ViewModelProviders.of(getActivity(), factory).get(AccountViewModel.class);
        logoutButton.setOnClickListener(v -> {
            // Set before the view model is updated so that a result delivered in response already
            // passes the observer's guard.
            loggingOut = true;
            LoginManager.getInstance().logOut();
            MMKV kv = MMKV.defaultMMKV();
            // Read before the removals below. The session key and mmkv_user_uin stay stored, and
            // the uin is replaced only when the observer gets a result.
            String lastPSK = kv.decodeString("mmkv_user_session_key");
            String lastTicker = DeviceUtils.getOaid(getContext());
            kv.remove("mmkv_user_weixin_login");
            kv.remove("mmkv_user_nick_name");
            kv.remove("mmkv_user_avatar");
            JSONObject pskBody = new JSONObject();
            try {
                pskBody.put("psk", lastPSK);
                pskBody.put("uid", lastTicker);
                // Setting this value makes the switchMap in AccountViewModel call registAccount
                // with the body. If a put throws, neither setter runs and only a stack trace is
                // printed.
                viewModel.setPskInfoLiveData(pskBody);
                viewModel.setLoginType(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MMKV kv = MMKV.defaultMMKV();
        String avatarUrl = kv.decodeString("mmkv_user_avatar");
        String userName = kv.decodeString("mmkv_user_nick_name");
        // The 600000 ms timeout is ten minutes, and CircleCrop draws the avatar as a circle.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).apply(RequestOptions.timeoutOf(600000));
        Glide.with(getContext()).load(avatarUrl).apply(options).into(avatarImageView);
        userNameTextView.setText(userName);
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        AccountViewModel viewModel = ViewModelProviders.of(getActivity(),factory).get(AccountViewModel.class);
        // Read once here and captured by the observer, which stores it under
        // mmkv_user_login_ticker.
        String oaid = DeviceUtils.getOaid(getContext());
        viewModel.getNewAccountLiveData().observe(this, new Observer<Resource<AccountInfo>>() {
            @Override
            public void onChanged(@Nullable Resource<AccountInfo> resource) {
                // Only a logout made on this page counts (the model keeps the last one's answer),
                // and a resource without data is ignored until the new account is present.
                if (loggingOut && resource.data != null) {
                    Timber.d("Logout AccountManager getNewAccountLiveData onchange");
                    // Overwrites the stored uin with the one from the new account.
                    // PresetReminderViewModel later sends this uin with reminder updates.
                    kv.encode("mmkv_user_uin", resource.data.getTmp_uin());
                    String psk = kv.decodeString("mmkv_user_session_key");
                    Timber.d("decoding psk is %s", psk);
                    kv.encode("mmkv_user_login_ticker", oaid);
                    Timber.d("get user uin from server store to kv , uin is %s", resource.data.getTmp_uin());
                    //TODO replace hard code
                    kv.encode("mmkv_user_morning_reminder", "9:00");
                    // Together with the line above, this resets both reminder times to values that
                    // exist in PresetReminderViewModel's lists, so that page preselects 9:00 and
                    // 20:00.
                    kv.encode("mmkv_user_evening_reminder", "20:00");
                    // Both view models are activity-scoped, so these calls reach the instances
                    // that other screens of this activity use and make them reload after the
                    // account change.
                    TodayHomeViewModel todayHomeViewModel = ViewModelProviders.of(getActivity(),factory).get(TodayHomeViewModel.class);
                    todayHomeViewModel.invalidateDataSource();
                    SubscriptionViewModel subscriptionViewModel= ViewModelProviders.of(getActivity(),factory).get(SubscriptionViewModel.class);
                    subscriptionViewModel.initSubscriptionList();
                    // The page closes only after every new value has been stored.
                    popBackStack();
                }
            }
        });
    }
}
