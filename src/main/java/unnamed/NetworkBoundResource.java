package unnamed;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.zenreren.dislike.repositories.base.Resource;

/**
 * A resource fetched from the server only: LOADING, then SUCCESS with the body or ERROR with the
 * server's message. The call starts when the result is first observed.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    @SuppressWarnings("unchecked")
    public NetworkBoundResource(AppExecutors appExecutors) {
        result.setValue(Resource.<ResultType>loading(null));
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            if (response.isSuccessful()) {
                result.setValue(Resource.success((ResultType) response.body));
            } else {
                result.setValue(Resource.<ResultType>error(String.valueOf(response.errorMessage), null));
            }
        });
    }

    @NonNull
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
