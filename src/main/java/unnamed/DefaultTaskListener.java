/*
 * Base listener whose hooks do nothing by default, for subclasses to override; as an OkHttp
 * callback it ignores failures and drains each response.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DefaultTaskListener implements Callback {
    public void onEvent(BrowserWebView browserWebView, String eventName) {
    }

    public void onTextInput(BrowserWebView browserWebView, int position, CharSequence str) {
    }

    public void onMessage(String message) {
    }

    public WebResponseInfo onCreateItem(WebRequestInfo webRequestInfo) {
        return null;
    }

    public boolean onSelectItem(WebRequestInfo item, boolean isSelected) {
        // Returns the requested selection state unchanged.
        return isSelected;
    }

    public boolean isHeaderVisible() {
        // True only for instances of HeaderTaskListener or its subclasses.
        return this instanceof HeaderTaskListener;
    }


    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The whole body is read and discarded before the response is closed.
        response.body().string();
        response.close();
    }
}
