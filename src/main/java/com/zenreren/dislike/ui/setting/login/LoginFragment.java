/*
 * Runs the Facebook login screen and turns a Facebook token into an app session. initViews creates
 * the callback manager and registers it on the login button. The SDK's result comes back through
 * onActivityResult, which forwards it to that manager and then reads the current access token. It
 * sends the stored session key, the Facebook user id and the token to
 * MainActivityViewModel.checkFbLogin. When account info arrives, it is stored in MMKV, the screen
 * closes and the account, home and subscription models are refreshed.
 */
package com.zenreren.dislike.ui.setting.login;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.activity.MainActivityViewModel;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.account.AccountViewModel;
import com.zenreren.dislike.ui.subscription.list.SubscriptionViewModel;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.view.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;
import unnamed.AccountInfo;
import unnamed.AppViewModelFactory;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login_button)
    LoginButton loginButton;
    /**
     * Created in initViews and used in onActivityResult, so initViews must have run before any
     * result arrives.
     */
    CallbackManager callbackManager;

    public LoginFragment() {

    }

    public static LoginFragment create() {
        return new LoginFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_login_layout;
    }


    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.title_login);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.common_title_text_size));
        toolbar.addLeftImageButton(R.drawable.btn_back).setOnClickListener(new View.OnClickListener() { // Toolbar上左侧的返回按钮
            @Override
            public void onClick(View view) {
                LoginFragment.this.popBackStack();
            }
        });
        callbackManager = CallbackManager.Factory.create();
        // With a fragment set, the login activity's result is delivered to this fragment's
        // onActivityResult rather than only to the activity.
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Timber.d("Facebook success");
                // The server exchange happens in onActivityResult, whose observer closes this
                // screen once the answer is stored.
            }

            @Override
            public void onCancel() {
                Timber.d("Facebook cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Timber.d("Facebook error");
                Timber.d("FacebookException %s", e);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void setListeners() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the SDK handles the result, including setting the current access
        // token read below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("LoginFragment onActivityResult requestCode:%s, resultCode:%s, data:%s", requestCode, resultCode, data);
        Timber.d(" LoginFragment CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() %s",  CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());

        // Only results carrying the SDK's login request code are handled; all other request codes
        // are ignored here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            final AccessToken accessToken = AccessToken.getCurrentAccessToken();
            Timber.d("facebook AccessToken is %s", accessToken);
            // A null token, as after a cancelled or failed login, leaves the screen open and sends
            // nothing.
            if (accessToken != null) {
                Timber.d("facebook accesstoken %s", accessToken);
                AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
                MainActivityViewModel model = ViewModelProviders.of(getActivity(), factory).get(MainActivityViewModel.class);
                MMKV mmkv = MMKV.defaultMMKV();

                try {
                    // If no session key is stored, tempKey is null, and JSONObject.put with a null
                    // value removes the key, so the body then carries only id and access_token.
                    final String tempKey = mmkv.decodeString("mmkv_user_session_key");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tmp_key", tempKey);
                    jsonObject.put("id", accessToken.getUserId());
                    jsonObject.put("access_token", accessToken.getToken());
                    // The fragment is the lifecycle owner, so this observer stops receiving
                    // updates once the fragment is destroyed.
                    model.checkFbLogin(jsonObject).observe(this, new Observer<Resource<AccountInfo>>() {
                        @Override
                        public void onChanged(@Nullable Resource<AccountInfo> accountInfoResource) {
                            AccountInfo accountInfo = accountInfoResource.data;
                            Timber.d("fb login response %s", accountInfo);
                            // Only a Resource with account data is acted on; emissions with null
                            // data are skipped. The stored uin, name and avatar are the values the
                            // feedback screen reads.
                            if (accountInfo != null) {
                                mmkv.encode("mmkv_user_session_key", accountInfo.getSession_key());
                                mmkv.encode("mmkv_user_login_ticker", accountInfo.getLogin_ticket());
                                mmkv.encode("mmkv_user_uin", accountInfo.getUin());
                                mmkv.encode("mmkv_user_nick_name", accountInfo.getName());
                                mmkv.encode("mmkv_user_avatar", accountInfo.getHeadimgurl());
                                LoginFragment.this.popBackStack();
                                AccountViewModel accountViewModel = ViewModelProviders.of(LoginFragment.this.getActivity(), factory).get(AccountViewModel.class);
                                TodayHomeViewModel homeViewModel = ViewModelProviders.of(LoginFragment.this.getActivity(), factory).get(TodayHomeViewModel.class);
                                // The value 2 goes both into AccountViewModel and into the
                                // mmkv_user_weixin_login key, so live observers and later reads
                                // from the store agree.
                                accountViewModel.setLoginType(2);
                                mmkv.encode("mmkv_user_weixin_login", 2);
                                // The home data source is invalidated and the subscription list
                                // reloaded, so both screens fetch again for the newly logged-in
                                // account.
                                homeViewModel.invalidateDataSource();
                                // 刷新订阅列表
                                ViewModelProviders.of(LoginFragment.this.getActivity(), factory).get(SubscriptionViewModel.class).initSubscriptionList();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A JSON failure is only printed: no request is sent and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }
        }
    }
}
