/*
 * Does one translation off the main thread. It picks a target language, posts the text to the
 * lightrans endpoint, stores the pair with TranslateHistoryDao.insert, and posts a
 * ShowResultRunnable to the UI thread. The insert comes before the post, so ShowResultRunnable can
 * read the new row's id as the last history row.
 */
package com.norvanex.moduletraslate.ui;

import android.app.Activity;
import android.text.TextUtils;

import config.UrlConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.BrowserUtils;
import unnamed.MmkvPrefs;
import unnamed.TranslateHistoryDao;

public final class TranslateTask implements Runnable {


    public final String input;
    public final Translate translate;


    public TranslateTask(Translate translate, String input) {
        this.translate = translate;
        this.input = input;
    }


    @Override
    public void run() {
        final Activity activity = translate;
        String lang;
        // Spinner index 0 to 3 maps to zh, en, jp and fra; any other stored value falls back to
        // en.
        switch (MmkvPrefs.getInt(Translate.DEFAULT_INDEX, "fanyiid")) {

            case 0:
                lang = "zh";
                break;
            case 1:
                lang = "en";
                break;
            case 2:
                lang = "jp";
                break;
            case 3:
                lang = "fra";
                break;
            default:
                lang = "en";
                break;
        }
        // target language from the selection and the input text
        String to = "zh";
        // Examples: lang en with "hello" keeps zh. lang en with 你好, which
        // BrowserUtils.containsChinese flags, gives en. lang zh with 你好 gives en because every
        // character is in the matched range. lang zh with "hello" gives zh, and lang jp with any
        // text gives jp.
        if (BrowserUtils.containsChinese(input) || !lang.equals("en")) {
            to = input.matches("[\\u4e00-\\u9fa5]+") && lang.equals("zh") ? "en" : lang;
        }
        String sr = null;
        try {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            MediaType mediaType = MediaType.parse("text/plain");
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("text", input)
                    .build();
            Request request = new Request.Builder()
                    .url(UrlConfig.getBaseUrl() + "public/lightrans.php?from=auto&to=" + to)
                    .method("POST", body)
                    .build();
            Response response = client.newCall(request).execute();
            // A failed HTTP status ends the task with no message and no row.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            sr = response.body().string();
            // An empty body triggers another click on the search button, which searches whatever
            // the input box holds at that moment.
            if (TextUtils.isEmpty(sr)) {
                activity.runOnUiThread(new ClickSearchRunnable(TranslateTask.this));
                return;
            }

            TranslateHistoryDao.insert(input, sr);

        } catch (Exception e) {
            e.printStackTrace();
            sr = null;
        }


        // sr is null when the request or the history insert throws, and then nothing is shown.
        if (sr != null) {
            activity.runOnUiThread(new ShowResultRunnable(TranslateTask.this, sr));
        }
    }
}
