/*
 * Keeps one shared Retrofit instance, builds it on first use and rebuilds it whenever the
 * effective base URL changes. Its call adapters are asked in order: the LiveData factory takes
 * methods returning LiveData of ApiResponse, and any other return type, such as Single, falls
 * through to the RxJava factory.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zenreren.dislike.R;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the server's Retrofit services: OkHttp with ResponseInterceptor, fastjson for bodies, and
 * calls returned as LiveData of ApiResponse or as RxJava. The base URL is the api_base_url setting; the system
 * property dislike.api.url takes its place where a run points the app at another server.
 */
public final class ApiClient {

    /**
     * Read and written only inside the synchronized retrofit().
     */
    private static Retrofit retrofit;

    private ApiClient() {
    }

    /**
     * Services made earlier keep the Retrofit they were made with; only services created after a
     * base URL change use the new server.
     */
    public static <T> T getService(Class<T> service) {
        return retrofit().create(service);
    }

    private static synchronized Retrofit retrofit() {
        // The property is read on every call, so setting it later still switches services created
        // after that.
        String baseUrl = System.getProperty("dislike.api.url", ResourceUtils.getString(R.string.api_base_url));
        // Any difference in the URL's text, even a missing trailing slash, causes a rebuild.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Every request from these services passes through ResponseInterceptor.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ResponseInterceptor()).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build();
        }
        return retrofit;
    }

    /** Adapts LiveData<ApiResponse<T>> service methods; the call is sent when the LiveData is first observed. */
    private static final class LiveDataCallAdapterFactory extends CallAdapter.Factory {

        /**
         * Example: LiveData<ApiResponse<List<UserEvent>>> gives a body type of List<UserEvent>,
         * which fastjson then parses.
         */
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory, the RxJava one.
            if (getRawType(returnType) != LiveData.class) {
                return null;
            }
            Type observed = getParameterUpperBound(0, (ParameterizedType) returnType);
            // Raw ApiResponse, or LiveData of anything else, fails when the service method is
            // first used instead of when a response arrives.
            if (getRawType(observed) != ApiResponse.class || !(observed instanceof ParameterizedType)) {
                throw new IllegalArgumentException("LiveData must hold an ApiResponse<T>");
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) observed);
            return new CallAdapter<Object, LiveData<ApiResponse<Object>>>() {
                @Override
                public Type responseType() {
                    // Tells the converter which type to parse the body into.
                    return bodyType;
                }

                @Override
                public LiveData<ApiResponse<Object>> adapt(final Call<Object> call) {
                    return new LiveData<ApiResponse<Object>>() {
                        // A Retrofit Call runs only once, so the flag keeps a second onActive (an
                        // observer returning, or a new one) from enqueueing it again. Those
                        // observers get the last posted value.
                        private final AtomicBoolean started = new AtomicBoolean();

                        @Override
                        protected void onActive() {
                            if (started.compareAndSet(false, true)) {
                                call.enqueue(new Callback<Object>() {
                                    @Override
                                    public void onResponse(Call<Object> call, Response<Object> response) {
                                        // postValue can be called from any thread; non-2xx
                                        // responses also arrive here and are sorted out by
                                        // ApiResponse.
                                        postValue(new ApiResponse<>(response));
                                    }

                                    @Override
                                    public void onFailure(Call<Object> call, Throwable error) {
                                        // Network and parsing failures end up here and become code
                                        // 500.
                                        postValue(new ApiResponse<>(error));
                                    }
                                });
                            }
                        }
                    };
                }
            };
        }
    }
}
