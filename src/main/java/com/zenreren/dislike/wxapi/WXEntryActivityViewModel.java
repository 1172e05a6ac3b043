package com.zenreren.dislike.wxapi;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import unnamed.AccountRepository;

/**
 * The view model of the WeChat sign-in screen. WeChat sign-in is not offered, so nothing here
 * asks the repository.
 */
public class WXEntryActivityViewModel extends AndroidViewModel {

    public WXEntryActivityViewModel(@NonNull Application application, AccountRepository repository) {
        super(application);
    }
}
