/*
 * Handles one summary poll response on an OkHttp thread. Only a successful reply whose JSON code
 * is 200 and whose data.summary is non-empty ends the polling: a SummaryDeliverTask is posted to
 * the poller's handler. A network failure, an error status, a bad JSON body, another code or an
 * empty summary re-posts the same poller after 2000 ms. The poller's own retry count decides when
 * polling stops.
 */
package com.norvanex.modulerainai;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class SummaryPollCallback implements Callback {
    final SummaryPoller poller;

    public SummaryPollCallback(final SummaryPoller poller) {
        this.poller = poller;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        SummaryPoller p = this.poller;
        Handler handler = p.handler;
        SummaryPoller next = p;
        handler.postDelayed(next, 2000);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        SummaryPoller p = this.poller;
        Handler handler = p.handler;
        if (response.isSuccessful() && response.body() != null) {
            String body = response.body().string();
            try {
                JSONObject json = new JSONObject(body);
                // optInt gives 0 for a missing code and optString gives "" for a missing summary,
                // so both cases fall through to the retry.
                if (json.optInt("code") == 200) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String summary = data.optString("summary");
                        if (summary != null) {
                            if (!summary.isEmpty()) {
                                SummaryDeliverTask task = new SummaryDeliverTask(this, summary);
                                handler.post(task);
                                return;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Any case that did not return above closes the response and retries after 2 s.
        response.close();
        handler.postDelayed(p, 2000);
    }
}
