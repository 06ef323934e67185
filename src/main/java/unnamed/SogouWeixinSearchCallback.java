/*
 * Turns an HTML search results page into result beans, appended to a list the caller supplies,
 * then hands that list to the search listener. On a network failure or any parse error, the
 * listener still gets the list with whatever it holds.
 */
package unnamed;

import android.content.Context;

import com.example.modulewebExposed.views.YjSearchView.SearchCallback;
import com.norvanex.modulenetrequest.R;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public final class SogouWeixinSearchCallback implements Callback {
    public final SearchCallback listener;
    public final ArrayList results;
    public final Context context;

    public SogouWeixinSearchCallback(SearchCallback listener, ArrayList results, Context context) {
        this.listener = listener;
        this.results = results;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // On failure, the caller's list is passed back with no new entries from this request.
        this.listener.onResult(this.results);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ArrayList results = this.results;

        try {
            // Each ".news-list li" element is one result, and the whole body is read as a string
            // before parsing.
            Elements allElements = Jsoup.parse(response.body().string()).select(".news-list li");
            if (!allElements.isEmpty()) {
                int i = 0;

                while (i < allElements.size()) {
                    YjSearchResultBean yjSearchResultBean = new YjSearchResultBean();
                    // The title, link, image and ".s-p" text are required. A missing one throws,
                    // which ends the loop and keeps only the results added before it.
                    yjSearchResultBean.setTitle(allElements.get(i).select("h3").get(0).text());
                    // The href is appended to a fixed site origin to form the result URL.
                    yjSearchResultBean.setUrl("https://weixin.sogou.com" + allElements
                            .get(i).select("h3 a").get(0).attr("href"));
                    String introduction;
                    // The summary paragraph is optional; when it is missing, the introduction is
                    // empty and parsing goes on.
                    try {
                        introduction = allElements.get(i).select("p").get(0).text();
                    } catch (Exception e) {
                        introduction = "";
                    }

                    yjSearchResultBean.setIntroduction(introduction);
                    yjSearchResultBean.setIcon("");
                    // Only a scheme is prepended to the img src.
                    yjSearchResultBean.setImgurl("https:" + allElements.get(i).select("img").get(0).attr("src"));
                    // The bottom line is the ".s-p" text followed by a localized suffix string.
                    yjSearchResultBean.setBottom(allElements.get(i).select(".s-p").get(0).text() + this.context.getString(R.string.weixingz));
                    results.add(yjSearchResultBean);
                    ++i;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is called once per response, also after a parse error.
        this.listener.onResult(results);
    }
}
