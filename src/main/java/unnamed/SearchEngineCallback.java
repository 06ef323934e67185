/*
 * Receives the search engine list from an HTTP call and passes it to a ResultCallback. The body is
 * read as a string on the callback thread. A GeekThreadPools task then parses it as a JSON array
 * of SearchEnigneBean, reports the list, and caches the raw text when the list is not empty.
 */
package unnamed;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SearchEngineCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public SearchEngineCallback(CloudClient.ResultCallback searchEngineListener) {
        this.callback = searchEngineListener;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here, before response.close below, so the pool task works on the string
        // and not on the response.
        final String string = response.body().string();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                try {
                    String str = string;
                    JsonArray asJsonArray = new JsonParser().parse(str).getAsJsonArray();
                    Gson gson = new Gson();
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < asJsonArray.size(); i++) {
                        arrayList.add(gson.fromJson(asJsonArray.get(i), SearchEnigneBean.class));
                    }
                    // onSuccess is called even for an empty array; only the cache write depends on
                    // the size.
                    SearchEngineCallback.this.callback.onSuccess(arrayList);
                    if (arrayList.size() > 0) {
                        // The legacy preferences are migrated before the raw JSON is written under
                        // enginecache.
                        AppPrefs.migrateLegacyPrefs(BaseApplication.getAppContext());
                        AppPrefs.putString2("enginecache", str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        response.close();
    }
}
