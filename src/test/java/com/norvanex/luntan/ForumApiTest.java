package com.norvanex.luntan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvanex.luntan.beans.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForumApiTest {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        SettingsStore.init(RuntimeEnvironment.getApplication());
        SettingsStore.putString("duolaUserInfo", "");
    }

    /** Answers every request with the given JSON body; the calls run on one thread that the test waits for. */
    private ForumApi apiAnswering(String json) {
        ForumApi api = new ForumApi();
        api.client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(executor))
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), json)).build())
                .build();
        return api;
    }

    private Object[] fetchLogin(ForumApi api) throws InterruptedException {
        AtomicReference<Object> ok = new AtomicReference<>();
        AtomicReference<Object> failed = new AtomicReference<>();
        api.fetchLogin(new ForumApi.ResultCallback() {
            @Override
            public void onError(Object error) {
                failed.set("error");
            }

            @Override
            public void onSuccess(Object data) {
                ok.set(data);
            }
        });
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        return new Object[]{ok.get(), failed.get()};
    }

    @Test
    public void loginWithCodeOneIsDeliveredAndKept() throws Exception {
        String json = "{\"code\":1,\"data\":{\"token\":\"t1\",\"scId\":7,\"schoolName\":\"S\"}}";
        Object[] result = fetchLogin(apiAnswering(json));
        Login login = (Login) result[0];
        assertEquals("t1", login.getData().getToken());
        assertEquals(7, login.getData().getScId());
        assertEquals(json, SettingsStore.getString("duolaUserInfo", ""));
    }

    @Test
    public void postsOfASavedLoginAskForItsSchoolWithItsToken() throws Exception {
        SettingsStore.putString("duolaUserInfo", "{\"code\":1,\"data\":{\"token\":\"t1\",\"scId\":7,\"schoolName\":\"S\"}}");
        AtomicReference<Request> sent = new AtomicReference<>();
        ForumApi api = new ForumApi();
        api.client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(executor))
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        api.fetchPosts(0, -1, 0, new ForumApi.ResultCallback() {
            @Override
            public void onError(Object error) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals("7", sent.get().url().queryParameter("scId"));
        assertEquals("t1", sent.get().header("token"));
    }

    @Test
    public void loginWithOtherCodeIsRefused() throws Exception {
        Object[] result = fetchLogin(apiAnswering("{\"code\":0,\"data\":{\"token\":\"t1\"}}"));
        assertNull(result[0]);
        assertEquals("error", result[1]);
        assertEquals("", SettingsStore.getString("duolaUserInfo", ""));
    }
}
