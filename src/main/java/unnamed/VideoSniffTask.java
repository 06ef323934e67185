/*
 * Parses a sniffed video description from the JSON string under "value" and builds
 * FileUploadOptions from its URL, title, name, size and page URL. Names containing "mp4" with a
 * size over 100 are posted as a resource-sniff event followed by a play event. Every other entry
 * is passed, with its headers and m3u8 content, to the context as a BrowserHostView request. Any
 * failure is printed and dropped.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import media.MediaInfo;

import android.content.Context;
import android.text.TextUtils;

import com.norvanex.modulebase.beans.VideoExtensionBean;
import com.norvanex.modulebase.events.ResSniffEvent;
import com.norvanex.modulebase.events.VideoInputEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoSniffTask implements Runnable {
    public VideoSniffTask(JSONObject jSONObject, Context context) {
        this.payload = jSONObject;
        this.context = context;
    }

    public final JSONObject payload;

    public final Context context;

    @Override
    public final void run() {
        try {
            String string = payload.getString("value");
            VideoExtensionBean videoExtensionBean = GsonProvider.get().getGson().fromJson(string, VideoExtensionBean.class);
            videoExtensionBean.getPlace();
            String headers = videoExtensionBean.getHeaders();
            HashMap<String, String> hashMap = null;
            // Headers arrive as a JSON array of name/value objects. When they are empty, the map
            // stays null.
            if (!TextUtils.isEmpty(headers)) {
                hashMap = new HashMap<>();
                JSONArray jSONArray = new JSONArray(headers);
                for (int i = 0; i < jSONArray.length(); i++) {
                    // A malformed header entry is skipped and the remaining entries are still
                    // read.
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String string2 = jSONObject.getString("name");
                        // Host is dropped in any letter case; for example, "HOST" lowercases to
                        // "host" and is skipped.
                        if (!TextUtils.equals(string2.toLowerCase(), "host")) {
                            hashMap.put(string2, jSONObject.getString("value"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String m3u8Content = videoExtensionBean.getM3u8Content();
            long sizelong = videoExtensionBean.getSizelong();
            FileUploadOptions fileUploadOptions = new FileUploadOptions();
            fileUploadOptions.name = videoExtensionBean.getUrl();
            fileUploadOptions.mimeType = videoExtensionBean.getTitle();
            fileUploadOptions.scheme = videoExtensionBean.getName();
            fileUploadOptions.sourceType = ((MediaInfo.MediaType2) null).VIDEO;
            fileUploadOptions.setSize(sizelong);
            fileUploadOptions.path = videoExtensionBean.getPageurl();
            // The check is a substring test on the name. Entries that fail it skip the events and
            // fall through to the browser request.
            if (videoExtensionBean.getName().contains("mp4") && sizelong > 100) {
                // A whitelisted page enables the options only when the size is below 52428800.
                if (NeverEqualPolicy.isInWhiteList(videoExtensionBean.getPageurl()) && sizelong < 52428800) {
                    fileUploadOptions.enabled = true;
                }
                BaseApplication appContext = BaseApplication.getAppContext();
                String url = fileUploadOptions.name;
                // The sniff whitelist can also enable the options by URL, whatever the size.
                if (appContext.getIsSniffWhite(url, url)) {
                    fileUploadOptions.enabled = true;
                }
                // Headers are attached only when at least one header other than Host survived.
                if (hashMap != null && hashMap.size() > 0) {
                    fileUploadOptions.headers = hashMap;
                }
                // The sniff event is posted before the play event, and the return keeps this path
                // from also sending a browser request.
                EventBus.getDefault().post(new ResSniffEvent(fileUploadOptions));
                EventBus.getDefault().post(new VideoInputEvent(VideoInputEvent.Type.PLAY));
                return;
            }
            ((BrowserHostView) this.context).sendRequest(videoExtensionBean.getUrl(), hashMap, ((MediaInfo.NavigationSource) null).BROWSERSURE, m3u8Content);
        } catch (Exception e2) {
            // Parse errors, missing fields and a context that is not a BrowserHostView all end
            // here without rethrowing.
            e2.printStackTrace();
        }
    }
}
