/*
 * Turns values set by the activity into server requests. Each JSON value set through
 * setPskInfoLiveData makes switchMap call registAccount, and each User set through
 * setUserForUpdateiveData makes it call postUserSetting, exposing the latest request's result as
 * LiveData. switchMap only runs while its output has an active observer, so MainActivity's
 * observers drive both requests. checkFbLogin calls the repository directly, with no trigger.
 */
package com.zenreren.dislike.activity;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.User;

import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountRepository;
import android.arch.core.util.Function;
import timber.log.Timber;

public class MainActivityViewModel extends AndroidViewModel{
    private MutableLiveData<JSONObject> pskInfo = new MutableLiveData<>();

    private MutableLiveData<User> userUpdate = new MutableLiveData<>();

    private AccountRepository repository;

    /**
     * Follows only the latest registration; when a new psk value arrives, switchMap stops
     * following the earlier request's LiveData.
     */
    LiveData<Resource<AccountInfo>> newAccountResult;

    //更新用户信息来处理
    private LiveData<Resource<User>> updateResult;

    public MainActivityViewModel(@NonNull Application application, final AccountRepository accountRepository) {
        super(application);
        this.repository = accountRepository;

        // 根据 psk 信息注册账户
        newAccountResult =  Transformations.switchMap(pskInfo, new Function<JSONObject, LiveData<Resource<AccountInfo>>>() {
            @Override
            public LiveData<Resource<AccountInfo>> apply(JSONObject input) {
                return accountRepository.registAccount(input);
            }
        });

        // Same pattern for profile uploads, each User value producing one postUserSetting call.
        updateResult = Transformations.switchMap(userUpdate, new Function<User, LiveData<Resource<User>>>() {
            @Override
            public LiveData<Resource<User>> apply(User input) {
                return accountRepository.postUserSetting(input);
            }
        });
    }

    /**
     * 进行检测用户是否进行过登录
     */
    public LiveData<Resource<AccountInfo>> checkFbLogin(final JSONObject body){
        // Returns a new LiveData on every call, unlike the two getters, which always return the
        // same switchMap outputs.
        return repository.checkFbLogin(body);
    }

    public LiveData<Resource<AccountInfo>> getNewAccountLiveData(){
        return newAccountResult;
    }

    public void setPskInfoLiveData(JSONObject info){
        // LiveData.setValue must be called on the main thread.
        this.pskInfo.setValue(info);
    }

    public LiveData<Resource<User>> getUpdateResult(){
        return this.updateResult;
    }

    public void setUserForUpdateiveData(User userForupdate){
        Timber.d("user for update is %s",userForupdate);
        this.userUpdate.setValue(userForupdate);
    }
}
