/*
 * Turns account, login, settings and feedback requests into LiveData streams of Resource results,
 * one stream per call. A single process-wide instance holds an AccountApi and AppExecutors. Every
 * public request method builds an anonymous NetworkBoundResource on those executors, overrides
 * only createCall to invoke the matching AccountApi endpoint, and returns asLiveData(). Login,
 * registration and user-info methods send the caller's JSONObject as an application/json UTF-8
 * body. Settings and feedback lookups instead read the user uin from the default MMKV store under
 * the key mmkv_user_uin.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserFeedBack;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import timber.log.Timber;

public class AccountRepository {


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AccountRepository instance;
    private final AccountApi api;
    private final AppExecutors executors;

    /**
     * Private so that instances come only from getInstance.
     */
    private AccountRepository(@NonNull AccountApi api, AppExecutors executors) {

        this.api = api;
        this.executors = executors;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        // Clears the shared instance so the next getInstance call builds a new repository from the
        // arguments it is given.
        instance = null;
    }

    /**
     * The arguments are used only by the call that creates the instance; later calls return the
     * existing repository and ignore them. The unlocked null check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two racing threads from each
     * constructing one.
     */
    public static AccountRepository getInstance(AccountApi api, AppExecutors executors) {
        if (instance == null) {
            synchronized (AccountRepository.class) {
                if (instance == null) {
                    instance = new AccountRepository(api, executors);
                }
            }
        }
        return instance;
    }


    // User
    public LiveData<Resource<AccountInfo>> checkLogin(final JSONObject json) {
        return new NetworkBoundResource<AccountInfo, AccountInfo>(executors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<AccountInfo>> createCall() {
                Timber.d("Account repository create call %s", json.toString());
                // The JSONObject is captured by reference and serialized here, so the body holds
                // its contents as of when createCall runs, not when checkLogin was called.
                RequestBody data = RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"),
                                json.toString());
                return api.checkLogin(data);
            }

        }.asLiveData();
    }

    public LiveData<Resource<AccountInfo>> checkFbLogin(final JSONObject json) {
        return new NetworkBoundResource<AccountInfo, AccountInfo>(executors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<AccountInfo>> createCall() {
                Timber.d("Account repository create call %s", json.toString());
                RequestBody data = RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"),
                                json.toString());
                return api.checkFbLogin(data);
            }

        }.asLiveData();
    }

    public LiveData<Resource<AccountInfo>> weixinLogin(final JSONObject json) {
        return new NetworkBoundResource<AccountInfo, AccountInfo>(executors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<AccountInfo>> createCall() {
                Timber.d("Account repository create call %s", json.toString());
                RequestBody data = RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"),
                                json.toString());
                return api.weixinLogin(data);
            }

        }.asLiveData();
    }

    public LiveData<Resource<AccountInfo>> registAccount(final JSONObject json) {
        return new NetworkBoundResource<AccountInfo, AccountInfo>(executors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<AccountInfo>> createCall() {
                Timber.d("Account repository create call %s", json.toString());
                RequestBody data = RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"),
                                json.toString());
                return api.registerAccount(data);
            }

        }.asLiveData();
    }

    public LiveData<Resource<AccountInfo>> getUserInfo(final JSONObject json) {
        return new NetworkBoundResource<AccountInfo, AccountInfo>(executors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<AccountInfo>> createCall() {
                Timber.d("Account repository create call %s", json.toString());
                RequestBody data = RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"),
                                json.toString());
                return api.getUserInfo(data);
            }

        }.asLiveData();
    }

    public LiveData<Resource<User>> getUserSetting() {
        return new NetworkBoundResource<User, User>(executors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                Timber.d("Event repository createUserEvents call");
                // The uin is read inside createCall, so the request uses whatever is stored under
                // mmkv_user_uin at that moment.
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                return api.getUserSettingInfo(uin);
            }

        }.asLiveData();
    }

    public LiveData<Resource<User>>  postUserSetting(final User user) {
        return new NetworkBoundResource<User, User>(executors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                // The User object is handed to the api as it is; unlike the login methods, no JSON
                // body is built here.
                return api.postUserSettingInfo(user);
            }

        }.asLiveData();
    }

    public LiveData<Resource<ServerResponse>> createUserFeedback(final UserFeedBack feedBack) {
        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                return api.createUserFeedback(feedBack);
            }

        }.asLiveData();
    }

    public LiveData<Resource<List<UserFeedBack>>> getUserFeedback(String bean) {
        return new NetworkBoundResource<List<UserFeedBack>, List<UserFeedBack>>(executors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<List<UserFeedBack>>> createCall() {
                Timber.d("Event repository createUserEvents call");
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                return api.getUserFeedback(uin);
            }

        }.asLiveData();
    }

    public LiveData<Resource<ServerResponse>> getUnReadFeedbackCount() {
        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                // This uses the same MMKV uin lookup as getUserSetting, and the result is wrapped
                // in a ServerResponse rather than a typed model.
                String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
                return api.getUnReadFeedbackCount(uin);
            }

        }.asLiveData();
    }

}
