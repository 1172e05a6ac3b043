/*
 * JUnit rule that, before each test, starts a StandInServer, publishes its url in the
 * dislike.api.url system property, and clears the repository and view-model factory singletons so
 * that they are rebuilt for this server. After the test it stops the server and clears the
 * property. Tests wait for server answers through result, which returns once a Resource leaves
 * LOADING, and register performs the first-run account setup.
 */
package com.zenreren.dislike;

import static com.zenreren.dislike.LiveDataTestUtil.await;

import android.arch.lifecycle.LiveData;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import unnamed.AccountInfo;
import unnamed.AccountRepository;
import unnamed.AppViewModelFactory;
import unnamed.DeviceUtils;
import unnamed.EventRepository;
import unnamed.RandomGenerator;
import unnamed.RepositoryProvider;
import unnamed.SubscriptionRepository;
import unnamed.TimelineRepository;

/** Runs the stand-in server on a free port of this machine and points the app at it. */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    public static <T> Resource<T> result(LiveData<Resource<T>> call) {
        return await(call, resource -> resource.status != Resource.Status.LOADING);
    }

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick any free port, so runs do not clash over a fixed one.
        server = StandInServer.start(0);
        System.setProperty("dislike.api.url", server.url());
        // Each singleton keeps the collaborators it was built with, so without these resets a test
        // would reuse objects built for an earlier test's server.
        AccountRepository.destroyInstance();
        EventRepository.destroyInstance();
        SubscriptionRepository.destroyInstance();
        TimelineRepository.destroyInstance();
        AppViewModelFactory.destroyInstance();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("dislike.api.url");
    }

    /** Registers an anonymous account as MainActivity does on the first run; gives the server's answer. */
    public Resource<AccountInfo> register() throws Exception {
        MMKV kv = MMKV.defaultMMKV();
        String psk = RandomGenerator.getInstance().randomString(32);
        kv.encode("mmkv_user_session_key", psk);
        String oaid = DeviceUtils.getOaid(RuntimeEnvironment.getApplication());
        JSONObject json = new JSONObject().put("psk", psk).put("uid", oaid);
        Resource<AccountInfo> registered = result(RepositoryProvider.provideUserRepository().registAccount(json));
        // Only a successful answer carries data; on an error the session key stays stored, but no
        // uin or ticket is saved.
        if (registered.data != null) {
            kv.encode("mmkv_user_uin", registered.data.getTmp_uin());
            kv.encode("mmkv_user_login_ticker", oaid);
        }
        return registered;
    }
}
