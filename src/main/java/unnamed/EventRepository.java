/*
 * Serves the user's events through NetworkBoundResource. Each method wraps a single ApiService
 * call and returns its asLiveData. The uin is read from MMKV inside createCall instead of being
 * kept by this process-wide singleton, so a uin stored after the repository was built is still
 * used.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;
import timber.log.Timber;

/**
 * Repository for the user's own events.
 */
public class EventRepository {

    /**
     * Volatile so that double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile EventRepository instance;

    private final AppExecutors appExecutors;

    private final ApiService remoteSource;

    private EventRepository(@NonNull final ApiService remoteSource, AppExecutors appExecutors) {
        this.remoteSource = remoteSource;
        this.appExecutors = appExecutors;
    }

    /**
     * Lets tests drop the singleton so that the next getInstance builds a new one from its
     * arguments.
     */
    @VisibleForTesting
    public static void destroyInstance() {
        instance = null;
    }

    /**
     * The arguments count only on the first call or after destroyInstance; later calls return the
     * existing instance and ignore them.
     */
    public static EventRepository getInstance(final ApiService remoteSource, final AppExecutors appExecutors) {
        if (instance == null) {
            synchronized (EventRepository.class) {
                if (instance == null) {
                    instance = new EventRepository(remoteSource, appExecutors);
                }
            }
        }
        return instance;
    }

    /**
     * 新建事件，已有的事件则更新
     */
    public LiveData<Resource<UserEvent>> createUserEvent(final UserEvent event) {
        return new NetworkBoundResource<UserEvent, UserEvent>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserEvent>> createCall() {
                Timber.d("Event repository createUserEvents call");
                // When nothing is stored under this key the uin can be null, and Retrofit then
                // leaves it out of the query.
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                // A new event has no id yet (the form asks for "-1" while it is new).
                if (event.getUserEventId() == null || "-1".equals(event.getUserEventId())) {
                    // Example: an id of null or "-1" posts to v1/event/create, while "42" posts
                    // the same body to v1/event/update.
                    return remoteSource.createUserEvent(uin, event);
                }
                return remoteSource.updateUserEvent(uin, event);
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserEvent>> getUserEvent(final String eventId) {
        return new NetworkBoundResource<UserEvent, UserEvent>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserEvent>> createCall() {
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                // The event id is captured from the method's argument, and the uin is read when
                // the call is made.
                return remoteSource.getUserEvent(uin, eventId);
            }
        }.asLiveData();
    }

    public LiveData<Resource<ServerResponse>> deleteUserEvent(final String eventId) {
        return new NetworkBoundResource<ServerResponse, ServerResponse>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                // The result holds only a ServerResponse and no event, so callers must drop their
                // own copy of it.
                return remoteSource.deleteUserEvent(uin, eventId);
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<UserEvent>>> getUserEventList() {
        return new NetworkBoundResource<List<UserEvent>, List<UserEvent>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<List<UserEvent>>> createCall() {
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                // The list is fetched fresh from the server on each call; nothing here caches it.
                return remoteSource.getUserEventList(uin);
            }
        }.asLiveData();
    }
}
