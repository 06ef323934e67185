/*
 * Loads a list of host entries into a HostListListener, keeping the last accepted response body in
 * MmkvPrefs under ADBLOCKCACHE as a fallback. On an accepted response the body replaces the cache
 * before it is parsed. On a failed call or a rejected body, the cached JSON array is parsed
 * instead. Each array element becomes a HostFromNetBean through Gson, and the listener is called
 * from a finally block, so it runs once per callback even when parsing stops early.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.beans.HostFromNetBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AdBlockCacheCallback implements Callback
{
    public final HostListListener listener;
    
    public AdBlockCacheCallback(final HostListListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onFailure(final Call call, final IOException ex) {
        final HostListListener listener = this.listener;
        final ArrayList<HostFromNetBean> list = new ArrayList<HostFromNetBean>();
        // A failed call ignores the exception and works only from the cached body.
        final String cached = MmkvPrefs.getString("ADBLOCKCACHE", "");
        try {
            final JsonArray asJsonArray = new JsonParser().parse(cached).getAsJsonArray();
            final Gson gson = new Gson();
            final Iterator<JsonElement> iterator = asJsonArray.iterator();
            while (iterator.hasNext()) {
                list.add(gson.fromJson(iterator.next(), HostFromNetBean.class));
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            // Returning here still runs the finally block, so the listener gets whatever elements
            // were parsed before the error, possibly none.
            return;
        }
        finally {
            listener.onHostsLoaded(list);
        }
    }
    
    @Override
    public final void onResponse(final Call call, final Response response) throws IOException {
        final HostListListener listener = this.listener;
        // An IOException while reading the body propagates out of this method before the listener
        // is called.
        final String body = response.body().string();
        final ArrayList<HostFromNetBean> list = new ArrayList<HostFromNetBean>();
        String json;
        // A body is cached only if it is non-empty, the HTTP status is successful and it does not
        // contain the text fail anywhere; otherwise the stored cache is used and left unchanged.
        if (!TextUtils.isEmpty((CharSequence)body) && !body.contains("fail") && response.isSuccessful()) {
            MmkvPrefs.putString("ADBLOCKCACHE", body);
            json = body;
        }
        else {
            json = MmkvPrefs.getString("ADBLOCKCACHE", "");
        }
        try {
            final JsonArray asJsonArray = new JsonParser().parse(json).getAsJsonArray();
            final Gson gson = new Gson();
            final Iterator<JsonElement> iterator = asJsonArray.iterator();
            while (iterator.hasNext()) {
                list.add(gson.fromJson(iterator.next(), HostFromNetBean.class));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            listener.onHostsLoaded(list);
        }
        // The response is closed only after the listener has run.
        response.close();
    }
}
