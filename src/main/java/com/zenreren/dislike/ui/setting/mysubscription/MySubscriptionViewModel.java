/*
 * Holds the subscription list for MySubscriptionFragment. The repository's LiveData is requested
 * once, in the constructor, and every call to the getter returns that same instance. Re-observing
 * therefore does not trigger a new repository call while this view model lives.
 */
package com.zenreren.dislike.ui.setting.mysubscription;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import unnamed.SubscriptionRepository;

public class MySubscriptionViewModel extends AndroidViewModel {

    private final LiveData<Resource<List<MySubscription>>> mySubscriptionLiveData;

    public MySubscriptionViewModel(@NonNull Application application, SubscriptionRepository repository) {
        super(application);
        mySubscriptionLiveData = repository.getMySubscriptionCaseList();
    }

    public LiveData<Resource<List<MySubscription>>> getMySubscriptionListLiveData() {
        return mySubscriptionLiveData;
    }
}
