/*
 * Keeps one repository per process that passes timeline reads and changes to a single row on to
 * the ApiService it was first built with. Page reads come back as an RxJava Single for the paging
 * data source to subscribe to. Row changes are wrapped in a NetworkBoundResource, whose LiveData
 * starts at LOADING and then carries SUCCESS or ERROR. Tests call destroyInstance so that the next
 * getInstance builds a fresh instance from new arguments.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;

import io.reactivex.Single;

/**
 * Repository for the timeline: its pages, and changes to one row.
 */
public class TimelineRepository {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * object, which the double check depends on.
     */
    private static volatile TimelineRepository instance;

    private final AppExecutors appExecutors;

    private final ApiService remoteSource;

    private TimelineRepository(@NonNull final ApiService remoteSource, AppExecutors appExecutors) {
        this.remoteSource = remoteSource;
        this.appExecutors = appExecutors;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        instance = null;
    }

    /**
     * The arguments matter only on the call that builds the instance; later calls ignore theirs
     * and return the same object until destroyInstance clears it.
     */
    public static TimelineRepository getInstance(final ApiService remoteSource, final AppExecutors appExecutors) {
        if (instance == null) {
            synchronized (TimelineRepository.class) {
                // Checked again inside the lock, because another thread may have built the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new TimelineRepository(remoteSource, appExecutors);
                }
            }
        }
        return instance;
    }

    /**
     * The rows of days days from fromDate (yyyy-MM-dd).
     */
    public Single<List<UserTimeline>> getUserTimeline(String fromDate, int days) {
        return remoteSource.getUserTimeline(fromDate, days);
    }

    /**
     * 更新时间线状态：完成、跳过，或 -1 删除
     */
    public LiveData<Resource<ServerResponse>> updateUserTimeline(final UserTimeline userTimeline) {
        // The request and result types are the same here, so the unchecked cast of the response
        // body inside NetworkBoundResource holds.
        return new NetworkBoundResource<ServerResponse, ServerResponse>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                return remoteSource.updateUserTimeline(userTimeline);
            }
        }.asLiveData();
    }

    /**
     * 推迟：postponeStep 天
     */
    public LiveData<Resource<UserTimeline>> postponeUserTimeline(final UserTimeline userTimeline) {
        return new NetworkBoundResource<UserTimeline, UserTimeline>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserTimeline>> createCall() {
                return remoteSource.postponeUserTimeline(userTimeline);
            }
        }.asLiveData();
    }
}
