/*
 * Declares the account, settings and feedback endpoints as a Retrofit interface;
 * ApiClient.getService turns it into calls, and each method's LiveData sends its request only once
 * it is first observed. The login and registration methods take a ready RequestBody, which
 * Retrofit sends as it is, while User and UserFeedBack bodies are turned into JSON by fastjson.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserFeedBack;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's account, settings and feedback calls. Registration and the WeChat check go
 * through ResponseInterceptor's RSA paths, the logins through its AES paths.
 */
public interface AccountApi {

    /**
     * The method name and the path differ here and for registerAccount; the server goes by the
     * path.
     */
    @POST("v1/wxoauth")
    LiveData<ApiResponse<AccountInfo>> checkLogin(@Body RequestBody body);

    @POST("v1/fbchecklogin")
    LiveData<ApiResponse<AccountInfo>> checkFbLogin(@Body RequestBody body);

    @POST("v1/wxlogin")
    LiveData<ApiResponse<AccountInfo>> weixinLogin(@Body RequestBody body);

    @POST("v1/checklogin")
    LiveData<ApiResponse<AccountInfo>> registerAccount(@Body RequestBody body);

    @POST("v1/getuserinfo")
    LiveData<ApiResponse<AccountInfo>> getUserInfo(@Body RequestBody body);

    @GET("v1/usersetting")
    LiveData<ApiResponse<User>> getUserSettingInfo(@Query("uin") String uin);

    /**
     * The whole User object is posted, and the server answers with a User.
     */
    @POST("v1/usersetting")
    LiveData<ApiResponse<User>> postUserSettingInfo(@Body User user);

    @POST("v1/feedback")
    LiveData<ApiResponse<ServerResponse>> createUserFeedback(@Body UserFeedBack feedBack);

    @GET("v1/feedback")
    LiveData<ApiResponse<List<UserFeedBack>>> getUserFeedback(@Query("uin") String uin);

    /**
     * The count comes back in ServerResponse.count.
     */
    @GET("v1/feedback/unread")
    LiveData<ApiResponse<ServerResponse>> getUnReadFeedbackCount(@Query("uin") String uin);
}
