/*
 * Lets one object act as player-menu listener, web-view creation callback and result completer.
 * onCreated wires a newly created web view to its WebLayer and loads that layer's url.
 * onHomepageClick opens a fixed address, and completeWith resolves a GeckoResult. A target of the
 * wrong type throws ClassCastException.
 */
package unnamed;

import app.browser.web.WebViewWrapper;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.moduleplayer.superplay.PlayerMenu;
import com.norvanex.moduleplayer.superplay.SuperPlayActivity;

import org.mozilla.geckoview.GeckoResult;

// Shared callback; each method casts the wrapped object to the type it expects.
public final class PlayerCallbackBridge implements PlayerMenu.Listener, WebViewWrapper.Callback2 {

    public final Object target;

    public PlayerCallbackBridge(Object target) {
        this.target = target;
    }

    @Override
    public void onCreated(WebViewWrapper wrapper) {
        WebLayer layer = (WebLayer) target;
        String url = layer.url;
        View webView = wrapper.getView();
        // Only views implementing WebViewInterface get the scroll delegate, the swipe-refresh
        // intercept and the closable layer flag.
        if (webView instanceof WebViewInterface) {
            ((WebViewInterface) webView).setOverScrollByCallBack(new ScrollDelegate(layer));
            if (layer.swipeRefresh != null) {
                layer.swipeRefresh.interceptEnabled = true;
            }
            layer.layer.anythingClosable = true;
        }
        wrapper.setNightMode(!WebLayer.isNightMode());
        wrapper.setListener(new WebLayerListener(layer));
        wrapper.setWebClient(new ProgressChromeClient(layer));
        // Listener and client are set before loading so they see this load; a null or empty url
        // leaves the view unloaded.
        if (!TextUtils.isEmpty(url)) {
            wrapper.loadUrl(url);
        }
    }

    @Override
    public void onHomepageClick() {
        SuperPlayActivity activity = (SuperPlayActivity) target;
        int state = SuperPlayActivity.state;
        UrlLauncher.open(activity, "https://browser.example");
    }

    public void completeWith(String value) {
        ((GeckoResult) target).complete(value);
    }
}
