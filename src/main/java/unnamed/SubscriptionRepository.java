/*
 * Process-wide singleton that turns each subscription operation into a LiveData of Resource by
 * wrapping one ApiService call in a NetworkBoundResource that runs on the supplied executors.
 * Every anonymous subclass overrides only createCall, and callers observe the LiveData returned by
 * asLiveData. The user-scoped calls read the uin from the default MMKV store under "mmkv_user_uin"
 * inside createCall, so each request uses the value stored when that call is created. Callers
 * obtain the instance through getInstance, and destroyInstance clears it so tests can rebuild it.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;
import timber.log.Timber;

/**
 * Repository for subscriptions and subscription cases.
 */
public class SubscriptionRepository {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SubscriptionRepository instance;

    private final AppExecutors appExecutors;

    private final ApiService remoteSource;


    private SubscriptionRepository(
            @NonNull final ApiService remoteSource,
            AppExecutors appExecutors) {

        this.remoteSource = remoteSource;
        this.appExecutors = appExecutors;
    }

    @VisibleForTesting
    public static void destroyInstance(){
        // After this, the next getInstance call builds a fresh instance from whatever arguments it
        // receives.
        instance = null;
    }



    /**
     * 获取订阅的详情
     */
    public LiveData<Resource<SubscriptionDetail>> getSubscriptionDetail(final String subscriptionId) {

        // Response type and result type are the same here, so the API payload is what callers
        // receive inside the Resource.
        return new NetworkBoundResource<SubscriptionDetail, SubscriptionDetail>(appExecutors) {


            @NonNull
            @Override
            protected LiveData<ApiResponse<SubscriptionDetail>> createCall() {
                // The uin is looked up on every call rather than cached, so a later change in MMKV
                // affects the next request.
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");

                return remoteSource.getSubscriptionDetail(uin,subscriptionId);
            }
        }.asLiveData();

    }

    public static SubscriptionRepository getInstance(final ApiService remoteSource,
                                                     final AppExecutors appExecutors) {
        // The arguments are used only on the first creation. Later calls return the existing
        // instance and ignore remoteSource and appExecutors.
        if (instance == null) {
            synchronized (SubscriptionRepository.class) {
                if (instance == null) {
                    instance = new SubscriptionRepository(remoteSource, appExecutors);
                }
            }
        }

        return instance;
    }



    /**
     * 获取订阅的列表
     *
     */
    public LiveData<Resource<List<Subscription>>> getSubscriptionList() {

        // Unlike the detail, my-list, create and delete calls, this request sends no user id.
        return new NetworkBoundResource<List<Subscription>, List<Subscription>>(appExecutors) {


            @NonNull
            @Override
            protected LiveData<ApiResponse<List<Subscription>>> createCall() {

                Log.d("SubscriptionRepository", " createCall.....");

                Timber.d("Timber createCall  list from db");

                return remoteSource.getSubscriptionList();
            }
        }.asLiveData();

    }

    /**
     * 获取订阅列表
     *
     */
    public LiveData<Resource<List<MySubscription>>> getMySubscriptionCaseList() {

        return new NetworkBoundResource<List<MySubscription>, List<MySubscription>>(appExecutors) {


            @NonNull
            @Override
            protected LiveData<ApiResponse<List<MySubscription>>> createCall() {

                Log.d("SubscriptionRepository", " createCall.....");

                // Scoped to the stored uin, so the result depends on which user id MMKV holds when
                // the call is made.
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                return remoteSource.getMySubscriptionCaseList(uin);
            }
        }.asLiveData();

    }


    /**
     * 获取订阅类型的列表
     *
     */
    public LiveData<Resource<List<SubscriptionType>>> getSubscriptioTypeList() {

        return new NetworkBoundResource<List<SubscriptionType>, List<SubscriptionType>>(appExecutors) {


            @NonNull
            @Override
            protected LiveData<ApiResponse<List<SubscriptionType>>> createCall() {

                // Like the plain subscription list, this request does not read the uin.
                return remoteSource.getSubscriptionTypeList();
            }
        }.asLiveData();

    }



    /**
     * 新建订阅，已有的订阅则更新
     */
    public LiveData<Resource<SubscriptionCase>> createSubscriptionCase(final SubscriptionCase subscriptionCase) {
        return new NetworkBoundResource<SubscriptionCase, SubscriptionCase>(appExecutors) {


            @NonNull
            @Override
            protected LiveData<ApiResponse<SubscriptionCase>> createCall() {
                Timber.d("Event repository createUserEvents call");
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");

                // An id of "-1" marks a new case and routes it to create. Any other id, including
                // null, goes to update, because "-1".equals(null) is false.
                if("-1".equals(subscriptionCase.getSubscriptionCaseId())){
                    return remoteSource.createSubscriptionCase(uin,subscriptionCase);
                }
                return remoteSource.updateSubscriptionCase(uin,subscriptionCase);
            }
        }.asLiveData();
    }

    /**
     * 删除创建的某一个订阅
     */
    public LiveData<Resource<ServerResponse>> deleteSubscriptionCase(final String caseId) {
        return new NetworkBoundResource<ServerResponse, ServerResponse>(appExecutors) {


            @NonNull
            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                Timber.d("Event repository createUserEvents call");


                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");

                    // The caseId is forwarded as given, together with the uin read just above.
                    return remoteSource.deleteSubscriptionCase(uin,caseId);
            }
        }.asLiveData();
    }


}
