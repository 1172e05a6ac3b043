/*
 * Checks how the account repository and ResponseInterceptor carry the server's answers. A refusal
 * comes back as an ERROR Resource holding the server's message, and a non-JSON body reaches the
 * route handler unchanged. Both tests register first, so requests carry a ticket until the stored
 * one is overwritten.
 */
package unnamed;

import static com.zenreren.dislike.StandInServerRule.result;
import static org.junit.Assert.assertEquals;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserFeedBack;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void serverErrorsReachTheCallerAsErrors() throws Exception {
        server.register();
        AccountRepository repository = RepositoryProvider.provideUserRepository();
        UserFeedBack empty = new UserFeedBack();
        // A feedback of a single space counts as having no text, so the server refuses it.
        empty.setFeedBackTxt(" ");
        Resource<ServerResponse> refused = result(repository.createUserFeedback(empty));
        assertEquals(Resource.Status.ERROR, refused.status);
        assertEquals("feedback needs a text", refused.message);

        // a ticket the server doesn't know: the wrapped body and the GET header are both refused
        MMKV.defaultMMKV().encode("mmkv_user_login_ticker", "stale");
        assertEquals("the login ticket is not valid", result(repository.getUserSetting()).message);
        assertEquals("the login ticket is not valid", result(repository.postUserSetting(new User())).message);
    }

    @Test
    public void aBodyThatIsNotJsonReachesTheServerInTheEnvelope() throws Exception {
        server.register();
        // The route returns whatever content the handler received, so the reply shows exactly what
        // reached the server.
        server.server.route("POST /v1/echo", (account, content, query) -> content);
        // ResponseInterceptor is the only interceptor on this client, so the request goes through
        // it without the repository.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ResponseInterceptor()).build();
        Request form = new Request.Builder().url(server.server.url() + "v1/echo")
                .post(new FormBody.Builder().add("text", "hello").build()).build();
        try (Response echoed = client.newCall(form).execute()) {
            // The form encodes as "text=hello" and comes back as that exact text, not parsed as
            // JSON.
            assertEquals("text=hello", echoed.body().string());
        }
    }
}
