/*
 * Checks each bookmark's URL with an HTTP request and reports the resulting status code for each
 * bookmark through a callback. checkLinks builds an OkHttp client with a five-second connect
 * timeout and enqueues one asynchronous call per bookmark, so results arrive in completion order,
 * not list order. A failed request or a URL that cannot be built into a request is reported with
 * status -1. cancel sets a volatile flag, which each reporting path checks before calling back,
 * and shuts down the client's executor.
 */
package app.bookmark;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 并发检测书签链接的状态码
 */
public class BookmarkLinkChecker {

    /**
     * May be called on OkHttp's background threads, and also on the calling thread when a request
     * cannot be built.
     */
    public interface ResultCallback {
        void onResult(BookNetItem item);
    }

    private OkHttpClient client;
    /**
     * Volatile so that a cancel made on one thread is seen by callbacks running on OkHttp threads.
     */
    private volatile boolean cancelled = false;


    public void checkLinks(ArrayList<NewBookmarkBean> nodes, ResultCallback callback) {
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        for (NewBookmarkBean node : nodes) {
            String url = node.getUrl();
            BookNetItem item=new BookNetItem();
            item.setId(node.getId());
            // Stores the wall-clock time in milliseconds at which this check began.
            item.setElapsedTime(System.currentTimeMillis());
            try{
                // Request.Builder.url throws IllegalArgumentException for a malformed URL, which
                // lands in the catch below and is reported as -1.
                Request request = new Request.Builder().url(url).build();
                long startTime = System.currentTimeMillis();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (cancelled) return;
                        item.setStatusCode(-1);
                        callback.onResult(item);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // After cancel, late responses are dropped and this response is closed.
                        try {
                            if (cancelled) return;
                            int code = response.code();
                            long elapse = System.currentTimeMillis()-startTime;
                            item.setStatusCode(code);
                            callback.onResult(item);
                        } finally {
                            response.close();
                        }
                    }
                });

            }catch (Exception e){
                // Returning here ends the whole loop, so no further bookmarks are requested once
                // cancel has been called.
                if (cancelled) return;
                item.setStatusCode(-1);
                callback.onResult(item);
            }
        }
    }

    public void cancel() {
        cancelled = true;
        if (client != null) {
            // Shutting down the dispatcher's executor stops it from taking new calls, while calls
            // already running finish and then meet the cancelled check.
            client.dispatcher().executorService().shutdown();
        }
    }
}
