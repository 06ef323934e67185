/*
 * Holds a ServiceInfo configuration. It is first parsed from a built-in JSON string, then replaced
 * by the server's JSON if a request to UrlConfig.getSafeConfigUrl() succeeds. The constructor
 * starts that request asynchronously through OkHttp, so readers see the built-in values until a
 * response is parsed; failures leave those values in place. getInstance creates one shared
 * instance lazily, and clearInstance drops it so the next getInstance builds and fetches again.
 */
package com.norvanex.modulefunc.safe;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import db.ServiceInfo;

import config.UrlConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// 单例安全配置管理器（带网络更新）
public class SafeConfigManager {

    /**
     * Shared instance created by getInstance; null again after clearInstance.
     */
    private static SafeConfigManager instance;

    private final OkHttpClient client;

    /**
     * The context of whichever call first created the instance; later getInstance arguments are
     * ignored.
     */
    private final Context context;

    /**
     * Replaced as a whole on a good response, never merged, so keys absent from the server JSON do
     * not keep their built-in values.
     */
    private ServiceInfo config;

    public SafeConfigManager(Context context) {
        this.context=context;
        this.client = new OkHttpClient();
        // 默认配置（内置默认）
        String defaultConfig = "{\"jiekou\":\"0\",\"jk1url\":\"http://micp.chinaz.com/?query=%s\",\"jk1_danwei\":\"#icp-cont > div:nth-child(4) > table > tbody > tr:nth-child(1) > td.z-tl\",\"jk1_xz\":\"#icp-cont > div:nth-child(4) > table > tbody > tr:nth-child(2) > td.z-tl\",\"jk1_bah\":\"#icp-cont > div:nth-child(4) > table > tbody > tr:nth-child(3) > td.z-tl\",\"jk1_mc\":\"#icp-cont > div:nth-child(4) > table > tbody > tr:nth-child(4) > td.z-tl\",\"safe_gj\":\"https://urlsec.qq.com/check.html?url=%s\",\"safe_gjtag\":\"#app > div.smain > div > div.layout-right > div > div > div.check-result > div.result > p.result-status.result-unkown > span\",\"safe_wx\":\"https://service.example/index.php/api/web/wxdect\",\"jk2url\":\"https://service.example/index.php/api/web/wxdectba\"}";
        // Parsed into a JsonObject and mapped by Gson onto ServiceInfo fields, giving a usable
        // config before any network result.
        JsonObject jsonObject = new JsonParser().parse(defaultConfig).getAsJsonObject();
        Gson gson = new Gson();
        config = gson.fromJson(jsonObject, ServiceInfo.class);

        // 异步加载服务器配置
        fetchRemoteConfig();
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances and start two fetches.
     */
    public static synchronized SafeConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new SafeConfigManager(context);
        }
        return instance;
    }

    /**
     * Clears only the shared reference; a request already in flight still updates the old object.
     */
    public void clearInstance(){
        instance = null;
    }

    public void fetchRemoteConfig() {
        Request request = new Request.Builder().url(UrlConfig.getSafeConfigUrl()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败时保留默认配置
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-success status keeps the current config.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    String body = response.body().string();
                    // Malformed or non-object JSON throws here and is caught, leaving config
                    // unchanged.
                    JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                    Gson gson = new Gson();
                    // Assigned only after the whole body parsed, so a half-read config is never
                    // visible.
                    config = gson.fromJson(jsonObject, ServiceInfo.class);
                    response.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
