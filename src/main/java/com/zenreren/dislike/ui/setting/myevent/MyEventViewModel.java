/*
 * Holds the user's event list for MyEventFragment. The repository's LiveData is fetched once, in
 * the constructor, and every getter call returns that same instance. As a result, all observers
 * share one stream for the life of this view model.
 */
package com.zenreren.dislike.ui.setting.myevent;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import unnamed.EventRepository;

public class MyEventViewModel extends AndroidViewModel {

    private final LiveData<Resource<List<UserEvent>>> userEventLiveData;

    public MyEventViewModel(@NonNull Application application, EventRepository repository) {
        super(application);
        userEventLiveData = repository.getUserEventList();
    }

    public LiveData<Resource<List<UserEvent>>> getUserEventLiveData() {
        return userEventLiveData;
    }
}
