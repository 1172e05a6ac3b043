/*
 * Holds the feedback screen's data as three switchMap chains, each driven by a trigger LiveData. A
 * user id starts the feedback-list request, a built UserFeedBack starts the create request, and
 * any unread trigger value starts the unread-count request. Callers set triggers through the
 * setters and observe the exposed LiveData. Each result follows the repository LiveData for the
 * latest trigger only, since switchMap drops the previous source. Requests start only while the
 * result LiveData has an observer.
 */
package com.zenreren.dislike.ui.setting.feedback;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserFeedBack;

import java.util.List;

import unnamed.AccountRepository;
import android.arch.core.util.Function;

public class FeedbackViewModel extends AndroidViewModel {

    private final LiveData<Resource<List<UserFeedBack>>> userFeedBackListData;
    private final LiveData<Resource<ServerResponse>> serverResponseData;
    private final LiveData<Resource<ServerResponse>> unreadCountData;
    private final MutableLiveData<String> unReadCountUserIdTrigger = new MutableLiveData<>();
    private final MutableLiveData<UserFeedBack> feedBackPostData = new MutableLiveData<>();

    private final MutableLiveData<String> userIdTrigger = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application, final AccountRepository accountRepository) {
        super(application);
        // Setting the id before anyone observes still works: once an observer attaches, switchMap
        // sees the trigger's latest value and runs the request then.
        userFeedBackListData = Transformations.switchMap(userIdTrigger, new Function<String, LiveData<Resource<List<UserFeedBack>>>>() {
            @Override
            public LiveData<Resource<List<UserFeedBack>>> apply(String userId) {
                return accountRepository.getUserFeedback(userId);
            }
        });

        serverResponseData = Transformations.switchMap(feedBackPostData, new Function<UserFeedBack, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(UserFeedBack userFeedBack) {
                return accountRepository.createUserFeedback(userFeedBack);
            }
        });
        // The emitted user id is ignored; the trigger only signals that the count should be
        // fetched again.
        unreadCountData = Transformations.switchMap(unReadCountUserIdTrigger, new Function<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String userid) {
                 return  accountRepository.getUnReadFeedbackCount();
            }
        });


    }

    public LiveData<Resource<ServerResponse>> getServerResponse() {
        return serverResponseData;
    }

    public LiveData<Resource<ServerResponse>> getUnreadCountLiveData() {
        return unreadCountData;
    }

    public LiveData<Resource<List<UserFeedBack>>> getUserFeedBackList() {
        return userFeedBackListData;
    }

    /**
     * The uin is read from MMKV at post time, not kept in the model. setValue must run on the main
     * thread and starts the create request at once if the response LiveData is observed.
     */
    public void setUserFeedBackPostData(String value) {
        MMKV mmkv = MMKV.defaultMMKV();
        UserFeedBack data = new UserFeedBack();
        data.setUin(mmkv.decodeString("mmkv_user_uin"));
        data.setFeedBackTxt(value);
        feedBackPostData.setValue(data);
    }

    /**
     * 设置获取用户的新消息通知
     */
    public void setUserIdUnReadCountLiveData(String userId) {
        // postValue may be called from any thread. The value reaches observers later on the main
        // thread, and several posts before then collapse into the last one.
        unReadCountUserIdTrigger.postValue(userId);
    }

    /**
     * Uses postValue as well, so two quick calls can yield a single list request for the last id.
     */
    public void setUserId(String id) {
        userIdTrigger.postValue(id);
    }
}
