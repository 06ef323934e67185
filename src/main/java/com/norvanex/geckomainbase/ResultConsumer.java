/*
 * Receives Gecko's list of installed WebExtensions and stores it in GsonProvider.extenList when it
 * is not null. It starts PluginCountRunnable on a worker pool with the same list and parses the
 * saved new-tab data under the MMKV key "newtabkv" as a JSON map. The list and the map then go to
 * ExtensionStateRunnable on the UI thread.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.GsonProvider;
import unnamed.MmkvPrefs;

public final class ResultConsumer implements GeckoResult.Consumer<List<WebExtension>> {

    public final MainBaseActivity activity;

    public ResultConsumer(MainBaseActivity mainBaseActivity) {
        activity = mainBaseActivity;
    }

    @Override
    public void accept(List<WebExtension> value) {
        try {
            GsonProvider provider = GsonProvider.getInstance();
            if (value != null) {
                provider.extenList = value;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // value may be null here, and it is passed unchanged to PluginCountRunnable and
        // ExtensionStateRunnable.
        GeekThreadPools.executeWithGeekThreadPool(new PluginCountRunnable(value));

        // 获取主页数据
        String sp = MmkvPrefs.getString("newtabkv", "");
        HashMap dataMap;

        // An empty stored string yields a new empty map instead of being parsed.
        if (TextUtils.isEmpty(sp)) {
            dataMap = new HashMap<>();
        } else {
            Type objectType = new StringMapTypeToken().getType();
            Gson gson = GsonProvider.getInstance().getGson();
            dataMap = gson.fromJson(sp, objectType);
        }

        activity.runOnUiThread(new ExtensionStateRunnable(activity, value, dataMap)); // 此方法运行在UI线程
    }
}
