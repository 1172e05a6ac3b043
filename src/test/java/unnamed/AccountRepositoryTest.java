package unnamed;

import static com.zenreren.dislike.StandInServerRule.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserFeedBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private AccountRepository repository;
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void registerAsTheAppDoesOnItsFirstRun() throws Exception {
        Resource<AccountInfo> registered = server.register();

        assertEquals(Resource.Status.SUCCESS, registered.status);
        assertTrue(registered.data.getTmp_uin().matches("\\d{10}"));
        repository = RepositoryProvider.provideUserRepository();
    }

    @Test
    public void postsTheUsersSettingsAndReadsThemBack() {
        User user = new User();
        user.setUin(kv.decodeString("mmkv_user_uin"));
        user.setUserTimeZoneId("Europe/Paris");
        user.setDeviceTokenFcm("token-1");
        user.setMorningReminderTime("8:30");
        server.server.setAppUpdateType(1);

        Resource<User> posted = result(repository.postUserSetting(user));
        assertEquals("token-1", posted.data.getDeviceTokenFcm());
        assertEquals(1, posted.data.getAppUpdateType());

        User read = result(repository.getUserSetting()).data;
        assertEquals("Europe/Paris", read.getUserTimeZoneId());
        assertEquals("8:30", read.getMorningReminderTime());
    }

    @Test
    public void facebookLoginGivesANewSessionForTheSameAccount() throws Exception {
        String uin = kv.decodeString("mmkv_user_uin");
        server.server.facebookProfile("fb-7", "Ada", "http://127.0.0.1/ada.png");
        JSONObject json = new JSONObject().put("tmp_key", kv.decodeString("mmkv_user_session_key"))
                .put("id", "fb-7").put("access_token", "token");

        AccountInfo info = result(repository.checkFbLogin(json)).data;

        assertEquals(uin, info.getUin());
        assertEquals("Ada", info.getName());
        assertEquals("http://127.0.0.1/ada.png", info.getHeadimgurl());
        assertEquals(32, info.getSession_key().length());
        assertNotEquals(kv.decodeString("mmkv_user_session_key"), info.getSession_key());
        assertNotNull(info.getLogin_ticket());
    }

    @Test
    public void feedbackIsKeptWithItsRepliesAndUnreadCount() {
        UserFeedBack message = new UserFeedBack();
        message.setUin(kv.decodeString("mmkv_user_uin"));
        message.setFeedBackTxt("The list is slow");
        assertEquals(Resource.Status.SUCCESS, result(repository.createUserFeedback(message)).status);

        List<UserFeedBack> thread = result(repository.getUserFeedback(null)).data;
        assertEquals("The list is slow", thread.get(0).getFeedBackTxt());
        assertNotNull(thread.get(0).getCreateTime());
        assertEquals(0, result(repository.getUnReadFeedbackCount()).data.getCount());

        server.server.reply(thread.get(0).getFeedBackId(), "Fixed in the next version");
        ServerResponse unread = result(repository.getUnReadFeedbackCount()).data;
        assertEquals(1, unread.getCount());

        UserFeedBack reply = result(repository.getUserFeedback(null)).data.get(0).getFeedbackReplyList().get(0);
        assertEquals("Fixed in the next version", reply.getFeedBackTxt());
        assertEquals(thread.get(0).getFeedBackId(), reply.getParentId());
        assertEquals(0, result(repository.getUnReadFeedbackCount()).data.getCount());
    }

    @Test
    public void serverErrorsReachTheCallerAsErrors() {
        UserFeedBack empty = new UserFeedBack();
        empty.setFeedBackTxt(" ");
        Resource<ServerResponse> refused = result(repository.createUserFeedback(empty));
        assertEquals(Resource.Status.ERROR, refused.status);
        assertEquals("feedback needs a text", refused.message);

        // a ticket the server doesn't know: the wrapped body and the GET header are both refused
        kv.encode("mmkv_user_login_ticker", "stale");
        assertEquals("the login ticket is not valid", result(repository.getUserSetting()).message);
        assertEquals("the login ticket is not valid", result(repository.postUserSetting(new User())).message);
    }
}
