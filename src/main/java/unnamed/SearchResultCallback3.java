/*
 * OkHttp callback for a search request. The body is JSON whose "dom" field holds HTML, and each
 * ".result-content" element becomes a YjSearchResultBean: the title comes from the link text, the
 * source text gets a string resource appended, the image comes from src, and the target URL is
 * decoded from the "&url=" parameter. Matches are appended to the shared results list, and the
 * listener receives that list after a failure as well as after a response, even when nothing was
 * parsed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.example.modulewebExposed.views.YjSearchView;
import com.norvanex.modulenetrequest.R;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public final class SearchResultCallback3 implements Callback {
    public final Context context;
    public final ArrayList results;
    public final YjSearchView.SearchCallback listener;

    public SearchResultCallback3(final YjSearchView.SearchCallback listener, final ArrayList arrayList, final Context context) {
        this.listener = listener;
        this.results = arrayList;
        this.context = context;
    }

    @Override
    public void onFailure(final Call call, final IOException ex) {
        // A network failure passes on the list unchanged, which may be empty.
        this.listener.onResult(this.results);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        String trim;
        // The whole body is read into memory before parsing.
        trim = response.body().string().trim();
        // An empty body skips parsing, but the response is still closed and the listener still
        // called.
        if (!TextUtils.isEmpty((CharSequence)trim)) {
            try {
                // The regex \" matches a literal double quote, so every quote is removed from the
                // HTML, and Jsoup still parses the attribute values without quotes.
                final Elements select = Jsoup.parseBodyFragment(new JSONObject(trim).getString("dom").replaceAll("\\\"", "")).select(".result-content");
                for (int i = 0; i < select.size(); ++i) {
                    try {
                        final YjSearchResultBean yjSearchResultBean = new YjSearchResultBean();
                        final String text = select.get(i).select("a").text();
                        if (TextUtils.isEmpty((CharSequence)text)) {
                            // The first element whose link text is empty stops the loop, so no
                            // element after it is read.
                            break;
                        }
                        yjSearchResultBean.setTitle(text);
                        final Elements select2 = select.get(i).select(".l-source-min-width");
                        if (!select2.isEmpty()) {
                            // The source text gets the hotsnew string appended as a suffix.
                            yjSearchResultBean.setBottom(select2.text() + this.context.getString(R.string.hotsnew));
                        }
                        final Elements select3 = select.get(i).select("img");
                        if (!select3.isEmpty()) {
                            // Elements.attr gives the src of the first matched image that has one.
                            yjSearchResultBean.setImgurl(select3.attr("src"));
                        }
                        try {
                            final String attr = select.get(i).select("a").attr("href");
                            // A link without "&url=" is skipped, so its bean is never added.
                            if (!attr.contains("&url=")) {
                                continue;
                            }
                            yjSearchResultBean.setUrl(URLDecoder.decode(attr.split("&url=")[1]));
                            // The introduction reuses the title text.
                            yjSearchResultBean.setIntroduction(text);
                            this.results.add(yjSearchResultBean);
                        }
                        catch (Exception ex) {
                            // A bad element is skipped and the loop goes on with the next one.
                            ex.printStackTrace();
                            continue;
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            catch (Exception ex3) {
                // Invalid JSON or a missing "dom" field ends parsing, keeping whatever was already
                // added.
                ex3.printStackTrace();
            }
        }
        response.close();
        // Runs on the thread OkHttp uses for the callback, not on the main thread.
        this.listener.onResult(this.results);
    }
}
