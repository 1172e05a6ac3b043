/*
 * Holds the state of the event-editing screen and turns input values into repository requests.
 * Three input LiveData fields hold an event to create, an event id to load and an event id to
 * delete. In the constructor each is switch-mapped onto a repository call. Setting an input
 * therefore starts the call only while something observes the matching output (result, updateEvent
 * or deleteResult). Repeat settings sit in a separate LiveData that callers can read or replace.
 */
package com.zenreren.dislike.ui.event;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.repeat.RepeatData;
import com.zenreren.dislike.vo.ServerResponse;

import unnamed.EventRepository;
import android.arch.core.util.Function;
import timber.log.Timber;

public class CreateEventViewModel extends AndroidViewModel {
    private final MutableLiveData<UserEvent> userEventLiveData = new MutableLiveData<>();
    private MutableLiveData<RepeatData> repeatLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> eventIdLiveData = new MutableLiveData<>();
    private MutableLiveData<String> deleteEventIdLiveData = new MutableLiveData<>();

    private EventRepository repository;
    private final LiveData<Resource<UserEvent>> result;
    private final LiveData<Resource<UserEvent>> updateEvent;
    private LiveData<Resource<ServerResponse>> deleteResult;

    public CreateEventViewModel(@NonNull Application application, EventRepository eventRepository) {
        super(application);
        repository = eventRepository;
        // switchMap drops the repository LiveData from the previous event whenever a new one is
        // set. Only the Resource of the latest request reaches observers of result.
        result = Transformations.switchMap(userEventLiveData, new Function<UserEvent, LiveData<Resource<UserEvent>>>() {
            @Override
            public LiveData<Resource<UserEvent>> apply(UserEvent input) {
                Timber.d("userEventLiveData switchMap apply");
                return repository.createUserEvent(input);
            }
        });

        updateEvent = Transformations.switchMap(eventIdLiveData, new Function<String, LiveData<Resource<UserEvent>>>() {
            @Override
            public LiveData<Resource<UserEvent>> apply(String input) {
                return repository.getUserEvent(input);
            }
        });

        deleteResult = Transformations.switchMap(deleteEventIdLiveData, new Function<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String input) {
                return repository.deleteUserEvent(input);
            }
        });
    }

    /**
     * Calls the repository directly instead of going through userEventLiveData. Its outcome
     * therefore never appears on getResult.
     */
    public LiveData<Resource<UserEvent>> createUserEvent(UserEvent userEvent) {
        return repository.createUserEvent(userEvent);
    }

    public LiveData<Resource<ServerResponse>> getDeleteResult() {
        return deleteResult;
    }

    public MutableLiveData<RepeatData> getRepeatLiveData() {
        return repeatLiveData;
    }

    public LiveData<Resource<UserEvent>> getResult() {
        return result;
    }

    public LiveData<Resource<UserEvent>> getUpdateEvent() {
        return updateEvent;
    }

    /**
     * setValue must run on the main thread. Setting the same id again runs the delete mapping
     * again.
     */
    public void setDeleteEventIdLiveData(String eventId) {
        deleteEventIdLiveData.setValue(eventId);
    }

    public void setEventId(String eventId) {
        eventIdLiveData.setValue(eventId);
    }

    /**
     * Replacing the field does not move existing observers. Observers attached to the old LiveData
     * keep watching that one.
     */
    public void setRepeatLiveData(MutableLiveData<RepeatData> repeatLiveData) {
        this.repeatLiveData = repeatLiveData;
    }

    public void setUserEventLiveData(UserEvent userEvent) {
        Timber.d("setUserEventLiveData, userEvent is %s", userEvent);
        userEventLiveData.setValue(userEvent);
    }
}
