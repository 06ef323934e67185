package com.norvanex.modulefunc.manager;

import android.content.Context;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.DingyueBean;
import com.example.modulewebExposed.api.VideoApi;
import com.norvanex.modulefunc.utils.FuncUtils;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the news of the subscribed sources page by page. Each source's list page is fetched and
 * its items are read with the source's jsoup selectors (content.item, title, url, intro, img); the
 * page number goes where the source's address has "{page}" (counted from url.start), and a source
 * without "{page}" has only its first page. Sources whose content is a script (JS) need a page
 * to run in and give no items here.
 * <p>
 * Every source gives its own onResult (on a background thread). While the screen is paused the
 * results are held and handed over on resume; release cancels what is still loading.
 */
public final class NewsManager {

    /** Receives the items of one source's page; an empty list when it has none. */
    public interface NewsCallback {
        void onResult(ArrayList<YjSearchResultBean> results);
    }

    private static NewsManager instance;

    /** The requests still in flight. */
    public final List<Call> pendingRequests = new CopyOnWriteArrayList<>();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final List<Runnable> heldResults = new ArrayList<>();
    private Context context;
    private boolean paused;

    public static synchronized NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    public NewsManager with(Context context) {
        this.context = context;
        return this;
    }

    public void resume() {
        List<Runnable> held;
        synchronized (heldResults) {
            paused = false;
            held = new ArrayList<>(heldResults);
            heldResults.clear();
        }
        for (Runnable runnable : held) {
            runnable.run();
        }
    }

    public void pause() {
        synchronized (heldResults) {
            paused = true;
        }
    }

    /** Cancels the requests in flight and drops held results. */
    public void release() {
        for (Call call : pendingRequests) {
            call.cancel();
        }
        pendingRequests.clear();
        synchronized (heldResults) {
            heldResults.clear();
            paused = false;
        }
        context = null;
    }

    /**
     * Loads page {@code page} of every subscribed source. needRelite re-reads the subscribed
     * sources from the service first (after the subscriptions changed); otherwise the sources of
     * the last sync are used.
     */
    public void loadNews(final int page, final NewsCallback callback, boolean needRelite) {
        ArrayList<DingyueBean> sources = FuncUtils.getInstance().getSubscribedSources();
        if (!needRelite && sources != null) {
            loadSources(sources, page, callback);
            return;
        }
        Context ctx = context;
        FuncUtils utils = ctx != null ? FuncUtils.getInstance().with(ctx) : FuncUtils.getInstance();
        utils.syncSubscriptions(new VideoApi.DingyueCallback() {
            @Override
            public void onResult(ArrayList<DingyueBean> it) {
                loadSources(it, page, callback);
            }
        }, false);
    }

    private void loadSources(List<DingyueBean> sources, int page, NewsCallback callback) {
        boolean requested = false;
        for (DingyueBean source : sources) {
            if (source.getSource() == null || source.content == null
                    || source.content.tps != DingyueBean.CoType.JSOUP || TextUtils.isEmpty(source.getSource().getUrl())) {
                continue;
            }
            String address = source.getSource().getUrl();
            if (address.contains("{page}")) {
                address = address.replace("{page}", String.valueOf(source.getSource().start + page));
            } else if (page > 0) {
                continue;
            }
            requested |= fetch(source, address, callback);
        }
        if (!requested) {
            deliver(callback, new ArrayList<YjSearchResultBean>());
        }
    }

    private boolean fetch(final DingyueBean source, String address, final NewsCallback callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(address).get();
        } catch (Exception e) {
            return false;
        }
        if (!TextUtils.isEmpty(source.getSource().ua)) {
            builder.header("User-Agent", source.getSource().ua);
        }
        final Call call = client.newCall(builder.build());
        pendingRequests.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                pendingRequests.remove(call);
                if (!c.isCanceled()) {
                    deliver(callback, new ArrayList<YjSearchResultBean>());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                ArrayList<YjSearchResultBean> results = new ArrayList<>();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        results = parse(source, response.body().string(), response.request().url().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                    pendingRequests.remove(call);
                }
                deliver(callback, results);
            }
        });
        return true;
    }

    private static ArrayList<YjSearchResultBean> parse(DingyueBean source, String html, String baseUrl) {
        ArrayList<YjSearchResultBean> results = new ArrayList<>();
        DingyueBean.CONTENT content = source.content;
        Document document = Jsoup.parse(html, baseUrl);
        for (Element item : document.select(content.item)) {
            Element link = select(item, content.url);
            String url = link == null ? "" : link.absUrl("href");
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            YjSearchResultBean bean = new YjSearchResultBean();
            Element title = select(item, content.title);
            bean.setTitle(title == null ? link.text() : title.text());
            bean.setUrl(url);
            Element intro = select(item, content.intro);
            bean.setIntroduction(intro == null ? "" : intro.text());
            Element img = select(item, content.img);
            bean.setImgurl(img == null ? "" : img.absUrl("src"));
            bean.setIcon(source.getSource().icon);
            bean.setBottom(source.getName());
            bean.setType("news");
            results.add(bean);
        }
        return results;
    }

    private static Element select(Element item, String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        try {
            return item.selectFirst(query);
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(final NewsCallback callback, final ArrayList<YjSearchResultBean> results) {
        synchronized (heldResults) {
            if (paused) {
                heldResults.add(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(results);
                    }
                });
                return;
            }
        }
        callback.onResult(results);
    }
}
