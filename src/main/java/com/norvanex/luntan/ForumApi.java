/*
 * Calls the forum's HTTP API through OkHttp: fetchLogin exchanges the saved code for a Login, and
 * fetchPosts asks for one page of posts for the login's scId. Both build requests through
 * buildRequest, which adds JSON headers and the token, taking the login from memory or else from
 * the user info saved in settings. Responses arrive on OkHttp's threads and are passed to a
 * ResultCallback, so callers must switch to the UI thread themselves. The in-memory login is
 * shared state, set by setLogin and by the restore paths.
 */
package com.norvanex.luntan;

import settings.SettingsStore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvanex.luntan.beans.Login;
import com.norvanex.luntan.beans.Post;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ForumApi {


    /**
     * onSuccess receives a Post or a Login. onError receives the IOException, or null for a body
     * that could not be used.
     */
    public interface ResultCallback {
        void onError(Object error);

        void onSuccess(Object data);
    }

    /**
     * Request paths are appended directly to this base.
     */
    private String baseUrl = "https://forum.example/api/";

    String postsPath = "wxpost/getAppPosts";
    String loginPath = "wxuser/applogin";


    public OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * The login whose token and scId go into requests. It is null until it is set or restored from
     * "duolaUserInfo".
     */
    private Login login = null;

    /**
     * A failure while reading the token still builds the request without a token. A failure in
     * building returns null.
     */
    private Request buildRequest(String url) {
        Request request = null;
        try {

            Request.Builder builder = new Request.Builder().url(baseUrl + url);
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("Accept", "application/json");
            try {
                // The token is sent whenever a login is in memory or can be restored from
                // storage.
                if (login != null) {
                    builder.addHeader("token", login.getData().getToken());
                } else {
                    // No login in memory yet: restore it from the saved user info
                    String loginStr = SettingsStore.getString("duolaUserInfo", "");
                    if (!TextUtils.isEmpty(loginStr)) {
                        login = gson.fromJson(loginStr, Login.class);
                        builder.addHeader("token", login.getData().getToken());
                    }
                }
            } catch (Exception e) {

            }
            request = builder.build();
        } catch (Exception e) {
        }
        return request;
    }

    /**
     * Same restore as in buildRequest, so fetchPosts can read scId before the request is built.
     */
    private void restoreLogin() {
        try {
            if (login == null) {
                String loginStr = SettingsStore.getString("duolaUserInfo", "");
                if (!TextUtils.isEmpty(loginStr)) {
                    login = gson.fromJson(loginStr, Login.class);
                }
            }
        } catch (Exception e) {
        }
    }

    public Gson getGson() {
        return gson;
    }

    public void fetchPosts(int pageIndex, int postId, int topicId, ResultCallback callback) {
        restoreLogin();
        // Falls back to scId 1 when no login is available.
        int scId = login != null ? login.getData().getScId() : 1;
        // Example: scId 5, page 0, cursor -1 and topic 0 give
        // wxpost/getAppPosts?scId=5&pageIndex=0&lastindex=-1&toId=0.
        Request request = buildRequest(postsPath + "?scId=" + scId + "&pageIndex=" + pageIndex + "&lastindex=" + postId + "&toId=" + topicId);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string().trim();
                Gson gson = new Gson();
                // Only a body starting with "{" is parsed; any other body is reported as an error
                // with null.
                if (result.startsWith("{")) {
                    Post post = gson.fromJson(result, Post.class);
                    callback.onSuccess(post);
                } else {
                    callback.onError(null);
                }
            }
        });
    }

    public Login getLogin(){
        return login;
    }


    public void fetchLogin(ResultCallback callback) {
        // Reads the code from settings on every call, so a newly typed code is used at once.
        String userCode = SettingsStore.getString("duolaInfo", "");
        Request request = buildRequest(loginPath + "?code=" + userCode);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string().trim();
                Gson gson = new Gson();
                try {
                    if (result.startsWith("{")) {
                        Login loginBean = gson.fromJson(result, Login.class);
                        // A code of 1 counts as success. The raw body is saved as "duolaUserInfo"
                        // after the callback returns, and every other outcome ends in
                        // onError(null).
                        if (loginBean.getCode() == 1) {
                            callback.onSuccess(loginBean);
                            SettingsStore.putString("duolaUserInfo", result);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                callback.onError(null);
            }
        });

    }


    public void setLogin(Login login) {
        this.login = login;
    }
}
