package com.zenreren.dislike.ui;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zenreren.dislike.db.models.Subscription;

/**
 * State the screens of one activity share: the subscription last opened from a list.
 */
public class SharedViewModel extends ViewModel {

    public final MutableLiveData<Subscription> selectedSubscription = new MutableLiveData<>();
}
