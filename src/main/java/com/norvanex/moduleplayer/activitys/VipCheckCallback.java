/*
 * OkHttp callback for the Together request. It reads the reply body on OkHttp's worker thread and,
 * since views may only be changed on the UI thread, posts one of two tasks. NotVipTask runs when
 * the body is empty or lacks "success"; otherwise ShowQrCodeTask runs with the reply's "userid".
 * The activity and user bean it holds are what both tasks read.
 */
package com.norvanex.moduleplayer.activitys;

import android.text.TextUtils;

import com.norvanex.modulebase.events.UserMsgBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class VipCheckCallback
        implements Callback
{

    public final ToogetherPlayActivity activity;
    public final UserMsgBean bean;

    public VipCheckCallback(final ToogetherPlayActivity a1, final UserMsgBean a2)
    {
        super();
        activity = a1;
        bean = a2;
    }

    @Override
    public final void onFailure(Call call, IOException ioexception)
    {
    }

    @Override
    public final void onResponse(Call call, Response response)
            throws IOException
    {
        // string() reads the whole body into memory and can be called only once per response.
        String s = response.body().string();
        ToogetherPlayActivity toogetherPlayActivity = activity;
        // A plain substring test: a body containing "success" anywhere counts as success.
        if (TextUtils.isEmpty(s) || !s.contains("success"))
        {
            toogetherPlayActivity.runOnUiThread(new NotVipTask(this));
            return;
        }
        try {
            // If the body does not parse as JSON or has no "userid", the exception is printed and
            // no task runs, so the screen stays as it was.
            toogetherPlayActivity.runOnUiThread(new ShowQrCodeTask(this, (new JSONObject(s)).getString("userid")));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
