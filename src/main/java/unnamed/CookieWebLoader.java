/*
 * Loads a URL in a shared web view to obtain a cookie, then resumes a search. run attaches the
 * holder's single SysWebView to the activity's content view if it is not already there, installs a
 * client carrying a cookie callback, and loads the url. When the callback receives the cookie, it
 * stores the cookie and the current time, then calls the owner's searchToutiao with the saved
 * context, tag and listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.modulewebExposed.views.YjSearchView;
import com.norvanex.modulebase.R;
import com.norvanex.modulefunc.syswebview.SysWebView;

public final class CookieWebLoader implements Runnable {

        public final SearchHttpClient owner;
        public final Context context;
        public final String url;
        public final String tag;
        public final YjSearchView.SearchCallback listener;


    public CookieWebLoader(SearchHttpClient owner, Context context, String url, String tag, YjSearchView.SearchCallback listener) {
            this.owner = owner;
            this.context = context;
            this.url = url;
            this.tag = tag;
            this.listener = listener;
        }

    @Override
        public final void run() {
            ZipCallbackHolder holder = ZipCallbackHolder.getInstance();
            Context context = this.context;
            String url = this.url;
            ZipCallbackHolder.DownloadListener2 callback = new ZipCallbackHolder.DownloadListener2() {
                @Override
                public final void onCookie(String cookie) {
                    AppPrefs.putString2("hcookie", cookie);
                    long time = System.currentTimeMillis();
                    // The time is stored in epoch milliseconds under hcookietime, next to the
                    // cookie stored under hcookie.
                    KeyValueStore.kv.encode("hcookietime", time);
                    CookieWebLoader loader = CookieWebLoader.this;
                    loader.owner.searchToutiao(loader.context, loader.tag, loader.listener);
                }
            };
            holder.getClass();
            try {
                // The cast requires context to be an Activity. Any other Context throws
                // ClassCastException into the catch below, so nothing loads and the listener is
                // never called.
                ViewGroup viewGroup = ((Activity)context).findViewById(android.R.id.content);
                if (viewGroup != null) {
                    // The web view is created once and then reused across runs through the holder.
                    if (holder.webView == null) {
                        holder.webView = new SysWebView(context);
                    }
                    // The webassis id check prevents adding the view twice. On first attach it
                    // goes in at child index 0 with a 500 by 500 size.
                    if (viewGroup.findViewById(R.id.webassis) == null) {
                        holder.webView.setId(R.id.webassis);
                        holder.webView.setLayoutParams(new LinearLayout.LayoutParams(500, 500));
                        viewGroup.addView(holder.webView, 0);
                    }

                    // A new client carrying this run's callback is set on every run before
                    // loading.
                    holder.webView.setWebViewClient(new CookieWebViewClient(holder, callback, context));
                    holder.webView.loadUrl(url);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

}
