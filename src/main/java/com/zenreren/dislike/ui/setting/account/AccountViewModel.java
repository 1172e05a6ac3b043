/*
 * Holds the logout state for AccountFragment. A body set through setPskInfoLiveData is mapped by
 * switchMap to AccountRepository.registAccount, and the resulting resource is exposed as
 * newAccountLiveData. The login type starts from the stored mmkv_user_weixin_login value.
 */
package com.zenreren.dislike.ui.setting.account;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;

import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountRepository;
import android.arch.core.util.Function;

public class AccountViewModel extends AndroidViewModel {
    private MutableLiveData<JSONObject> pskInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> loginTypeLiveData = new MutableLiveData<>();
    LiveData<Resource<AccountInfo>> newAccountLiveData;

    public MutableLiveData<Integer> getLoginType(){
        return loginTypeLiveData;
    }
    public LiveData<Resource<AccountInfo>> getNewAccountLiveData() {
        return newAccountLiveData;
    }

    public void setLoginType(int loginType) {
        loginTypeLiveData.setValue(loginType);
    }

    public void setPskInfoLiveData(JSONObject pskInfo) {
        pskInfoLiveData.setValue(pskInfo);
    }

    public AccountViewModel(@NonNull Application application, AccountRepository accountRepository) {
        super(application);
        // Each new psk body switches to a fresh registAccount source, so observers see only the
        // latest request's result. Nothing runs until newAccountLiveData has an active observer.
        newAccountLiveData = Transformations.switchMap(pskInfoLiveData,
                new Function<JSONObject, LiveData<Resource<AccountInfo>>>() {
                    @Override
                    public LiveData<Resource<AccountInfo>> apply(JSONObject input) {
                        return accountRepository.registAccount(input);
                    }
                });
        MMKV kv = MMKV.defaultMMKV();
        // The stored flag is read once at construction. Later changes to that key show up only if
        // setLoginType is called.
        loginTypeLiveData.setValue(kv.decodeInt("mmkv_user_weixin_login"));
    }
}
