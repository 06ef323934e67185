/*
 * Reads an extension update reply, an XML-like document parsed with Jsoup, to find the newest
 * version of one extension. It fills the DetailBean it was given with either the offered version
 * and its download URL, or the caller's own version and an empty URL. The bean goes to onSuccess
 * in every outcome: network failure, no matching app, no offer or a parse error. Parsing runs on
 * GeekThreadPools, so the callback arrives on a pool thread.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.beans.ShopHaveBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class ExtensionUpdateCallback implements Callback {
    public final CloudClient.ResultCallback callback;
    /**
     * Filled in place and passed to the callback.
     */
    public final ShopHaveBean.DetailBean bean;

    public final String version;
    public final String appId;

    public ExtensionUpdateCallback(ShopHaveBean.DetailBean bean, String version, CloudClient.ResultCallback callback, String appId) {
        this.bean = bean;
        this.version = version;
        this.callback = callback;
        this.appId = appId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // After a network failure the bean reports the requested version with no download URL.
        bean.setVersion(this.version);
        bean.setDownloadurl("");
        callback.onSuccess(bean);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            String body = response.body().string();
            // The callback runs on the pool thread. If reading the body throws, onFailure makes
            // the callback.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        Document doc = Jsoup.parse(body);
                        Elements infoList = doc.select("app");
                        // Scans every app element for the one whose appid attribute equals the
                        // requested appId. Other apps in the reply are ignored.
                        for (int i = 0; i < infoList.size(); i++) {
                            Element appInfo = infoList.get(i);
                            String appidStr = appInfo.attr("appid");
                            if (TextUtils.equals(appidStr, appId)) {
                                Elements updateInfo = appInfo.select("updatecheck");
                                if (updateInfo.size() > 0) {
                                    // Only the first updatecheck element is read. Example: version
                                    // "2.0" with codebase "u" sets 2.0 and u, while an empty
                                    // version attribute is handled like a missing updatecheck
                                    // element.
                                    String version = updateInfo.get(0).attr("version");
                                    if (TextUtils.isEmpty(version)) {
                                        bean.setVersion(ExtensionUpdateCallback.this.version);
                                        bean.setDownloadurl("");
                                    } else {
                                        String downloadUrl = updateInfo.get(0).attr("codebase");
                                        bean.setVersion(version);
                                        bean.setDownloadurl(downloadUrl);
                                    }
                                } else {
                                    bean.setVersion(ExtensionUpdateCallback.this.version);
                                    bean.setDownloadurl("");
                                }
                                callback.onSuccess(bean);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when no app matches or when parsing throws.
                    bean.setVersion(ExtensionUpdateCallback.this.version);
                    bean.setDownloadurl("");
                    callback.onSuccess(bean);
                }
            });
        } catch (Exception e) {
            onFailure(call, new IOException(e));
        }
        response.close();
    }

}
