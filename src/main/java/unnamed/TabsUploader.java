package unnamed;

import app.prefs.events.TabManager2;

import app.browser.web.BrowserTab;
import app.browser.web.TabManager;
import app.web.HashUtils;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.MsgBean;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class TabsUploader {
    public static String uploadToken;

    /**
     * Does nothing unless HULIANSERVICE_TABS is set, which defaults to true. Every exception is
     * swallowed here and in the worker, so the caller never sees a failure.
     */
    public static void uploadTabs(TabManager list, boolean force) {
        try {

            if (MmkvPrefs.getBoolean("HULIANSERVICE_TABS", true)) {
                ArrayList tabs = (ArrayList) ((TabManager2) list).tabs;
                ArrayList uploadList = new ArrayList();
                Iterator iterator = tabs.iterator();

                while (iterator.hasNext()) {

                    Object item = iterator.next();

                    MsgBean bean = new MsgBean();
                    String title = ((BrowserTab) item).getTitle();
                    String url = ((BrowserTab) item).getUrl();
                    // Tabs whose title contains "@yjunclose" are uploaded with the marker stripped
                    // and with getDalyLoad() as the URL instead of getUrl().
                    if (title.contains("@yjunclose")) {
                        title = title.replaceAll("@yjunclose", "");
                        url = ((BrowserTab) item).getDalyLoad();
                    }

                    bean.setTitle(title);
                    bean.setUrl(url);
                    // Only URLs starting with "http" are kept, which includes "https".
                    if (url.startsWith("http")) {
                        uploadList.add(bean);
                    }
                }
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Serialising, hashing and sending all happen on the pool thread, not
                            // on the caller's thread.
                            String datas = GsonProvider.getInstance().getGson().toJson(uploadList);

                            String md5 = HashUtils.md5Hex(datas);
                            String md5tabs = MmkvPrefs.getString("uploadtabs_md5", "");
                            String tobj = datas;
                            // With force set, the full list is sent even when the hash matches the
                            // stored one.
                            boolean noUpdate = !force && TextUtils.equals(md5tabs, md5);
                            // Unchanged tab list: send only the marker instead of the full list
                            if (noUpdate) {
                                tobj = "JUSUPDATETIME";
                            }

                            // The stored hash is updated once the server has taken the upload
                            // (UploadHashCallback).
                            CloudClient client = CloudClient.getInstance();
                            String token = uploadToken;
                            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), tobj);
                            Request request = new Request.Builder()
                                    .url("https://admin.example/api/upload/uploadTxtToFile?name=app&&type=2")
                                    .method("POST", body).addHeader("token", token).build();
                            client.httpClient.newCall(request).enqueue(new UploadHashCallback("uploadtabs_md5", md5));

                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
