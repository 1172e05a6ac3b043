/*
 * Holds the today timeline state for one activity: a LiveData PagedList built from
 * TimelineDataSourceFactory, plus three request channels for update, postpone and delete. Each
 * setter stores an entry in a MutableLiveData. switchMap turns the latest entry into the matching
 * repository call's LiveData, so a newer entry replaces the earlier call's result. Reloading means
 * invalidating the current data source, after which the pager builds a fresh list. The
 * CompositeDisposable given to the data source factory is cleared in onCleared.
 */
package com.zenreren.dislike.ui.today;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import io.reactivex.disposables.CompositeDisposable;

import android.arch.core.util.Function;
import unnamed.TimelineDataSourceFactory;
import unnamed.TimelineRepository;

public class TodayHomeViewModel extends AndroidViewModel {
    private TimelineDataSourceFactory dataSourceFactory;
    private LiveData<PagedList<UserTimeline>> pagedList;
    private CompositeDisposable disposables = new CompositeDisposable();
    private MutableLiveData<UserTimeline> updateTimelineLiveData = new MutableLiveData<>();
    private MutableLiveData<UserTimeline> postponeTimelineLiveData = new MutableLiveData<>();
    private MutableLiveData<UserTimeline> deleteTimelineLiveData = new MutableLiveData<>();
    /**
     * Set to LOADING in the constructor. The list fragment hides its spinner on SUCCESS.
     */
    private MutableLiveData<Resource.Status> loadingStatusLiveData = new MutableLiveData<>();
    private LiveData<Resource<ServerResponse>> updateServerResponse;
    private LiveData<Resource<UserTimeline>> postponseResponse;
    private LiveData<Resource<ServerResponse>> deleteServerResponse;


    /**
     * The data source factory must exist before initializePaging, which builds the pager from it.
     */
    public TodayHomeViewModel(@NonNull Application application, final TimelineRepository timelineRepository) {
        super(application);

        loadingStatusLiveData.setValue(Resource.Status.LOADING);

        dataSourceFactory = new TimelineDataSourceFactory(timelineRepository, disposables);

        initializePaging();

        updateServerResponse = Transformations.switchMap(updateTimelineLiveData,
                new Function<UserTimeline, LiveData<Resource<ServerResponse>>>() {
                    @Override
                    public LiveData<Resource<ServerResponse>> apply(UserTimeline userTimeline) {
                        return timelineRepository.updateUserTimeline(userTimeline);
                    }
                });

        postponseResponse = Transformations.switchMap(postponeTimelineLiveData,
                new Function<UserTimeline, LiveData<Resource<UserTimeline>>>() {
                    @Override
                    public LiveData<Resource<UserTimeline>> apply(UserTimeline userTimeline) {
                        return timelineRepository.postponeUserTimeline(userTimeline);
                    }
                });

        // Delete requests also go through updateUserTimeline, with the entry passed unchanged.
        deleteServerResponse = Transformations.switchMap(deleteTimelineLiveData,
                new Function<UserTimeline, LiveData<Resource<ServerResponse>>>() {
                    @Override
                    public LiveData<Resource<ServerResponse>> apply(UserTimeline userTimeline) {
                        return timelineRepository.updateUserTimeline(userTimeline);
                    }
                });
    }

    private void initializePaging() {

        // Requests about 2 items for the first load and 3 items per later page.
        PagedList.Config pagedListConfig =
                new PagedList.Config.Builder()
                        .setInitialLoadSizeHint(2)
                        .setPageSize(3)
                        .build();

        pagedList = new LivePagedListBuilder<>(dataSourceFactory, pagedListConfig)
                .build();
    }

    public LiveData<Resource<ServerResponse>> getDeleteServerResponse() {
        return deleteServerResponse;
    }

    public LiveData<PagedList<UserTimeline>> getListLiveData() {
        return pagedList;
    }

    public MutableLiveData<Resource.Status> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }

    public LiveData<Resource<UserTimeline>> getPostponseResponse() {
        return postponseResponse;
    }

    public LiveData<Resource<ServerResponse>> getUpdateServerResponse() {
        return updateServerResponse;
    }

    /**
     * Invalidates the source returned by getDataSource. LivePagedListBuilder then builds a new
     * PagedList and delivers it to getListLiveData observers.
     */
    public void invalidateDataSource() {
        dataSourceFactory.getDataSource().invalidate();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes whatever the data sources added to the shared CompositeDisposable.
        disposables.clear();
    }

    public void setDeleteTimelineIdLiveData(UserTimeline userTimeline) {
        // setValue must be called on the main thread. The delete request starts once the response
        // LiveData has an active observer.
        deleteTimelineLiveData.setValue(userTimeline);
    }

    public void setLoadingStatusLiveData(Resource.Status status) {
        this.loadingStatusLiveData.setValue(status);
    }

    public void setPostponeTimelineLiveData(UserTimeline userTimeline) {
        this.postponeTimelineLiveData.setValue(userTimeline);
    }

    public void setUpdateTimelineLiveData(UserTimeline userTimeline) {
        this.updateTimelineLiveData.setValue(userTimeline);
    }
}
