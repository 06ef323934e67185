/*
 * Translates a piece of text in the background and hands the result to the home activity. run
 * waits a second, then posts the text to a translation service with a target language picked from
 * the text. On a successful reply it prefixes the yiwen string resource and posts a
 * SetTextRunnable to the activity's UI thread.
 */
package unnamed;

import android.content.Context;

import browser.ui.activities.HomeActivity$TranslateCallback;
import browser.ui.activities.SetTextRunnable;

import com.norvanex.moduletraslate.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TranslateRunnable implements Runnable {
    public final TranslateHelper contextHolder;
    public final HomeActivity$TranslateCallback activityRef;
    public final String text;

    /**
     * Only stores the helper, text and callback; no work starts until run is called.
     */
    public TranslateRunnable(final TranslateHelper translateHelper, final String str, final HomeActivity$TranslateCallback translateCallback) {
        this.contextHolder = translateHelper;
        this.text = str;
        this.activityRef = translateCallback;
    }

    @Override
    public final void run() {
        String string;
        String str = this.text;
        try {
            Thread.sleep(1000L);
            // Target language is chosen from the source text
            string = "zh";
            if (BrowserUtils.containsChinese(str)) {
                string = "en";
            }
            // The execute call below blocks until the reply arrives, so run must be called off the
            // main thread, where Android rejects network calls.
            OkHttpClient okHttpClientBuild = new OkHttpClient().newBuilder().build();
            MediaType.parse("text/plain");
            MultipartBody requestBodyBuild = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("text", str).build();
            Response response = okHttpClientBuild.newCall(new Request.Builder().url("https://api.translate.example/public/lightrans.php?from=auto&to=" + string).method("POST", requestBodyBuild).build()).execute();
            // An error reply is not shown as the translation.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            // string() reads the whole body and closes it, which is why only the failure path
            // closes the response by hand.
            final String str2 = response.body().string();
            final HomeActivity$TranslateCallback translateCallback = this.activityRef;
            final String str3 = ((Context) this.contextHolder.context).getString(R.string.yiwen) + str2.trim();
            translateCallback.homeActivity.runOnUiThread(new SetTextRunnable(translateCallback, str3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
