package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;

/**
 * Runs a page's "bookmark" message off the UI thread: the message's method ("mothed") and its
 * body ("msg", else "type") go to WebMessageHandler.handleBookmarkAction, which answers through
 * the result.
 */
public final class BookmarkMessageTask implements Runnable {
    public final JSONObject json;
    public final GeckoResult<String> result;

    public BookmarkMessageTask(JSONObject json, GeckoResult<String> result) {
        this.json = json;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            String method = this.json.getString("mothed");
            String msg = this.json.optString("msg", this.json.optString("type", ""));
            WebMessageHandler.handleBookmarkAction(method, msg, this.result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
