/*
 * Handles GeckoView content events for a session. It forwards page titles to the TabSession and
 * turns responses the engine won't display into download-task events. It also reopens a crashed
 * session on the application's runtime and asks the user whether a slow script should continue.
 * Most other callbacks are left empty. The Context given at construction serves for navigation and
 * dialogs, so several methods depend on its type.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.SlowScriptResponse;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebResponse;

public class BrowserContentDelegate implements GeckoSession.ContentDelegate {
    /**
     * Used as a launch context and as an Activity for dialogs; onSlowScript casts it to
     * AppCompatActivity.
     */
    public final Context mContext;

    public BrowserContentDelegate(Context context) {
        mContext = context;
    }


    /**
     * Assumes every session delivered here is a TabSession; any other type throws
     * ClassCastException.
     */
    @Override
    public void onTitleChange(@NonNull GeckoSession session, @Nullable String title) {
        ((TabSession)session).setTitle(title);
    }

    @Override
    public void onFocusRequest(@NonNull GeckoSession session) {

    }

    @Override
    public void onCloseRequest(@NonNull GeckoSession session) {

    }

    @Override
    public void onMetaViewportFitChange(@NonNull GeckoSession session, @NonNull String viewportFit) {

    }

    @Override
    public void onContextMenu(@NonNull GeckoSession session, int screenX, int screenY, @NonNull ContextElement element) {
        // You might show a custom context menu in here when you handle a long click gesture by the user.
    }

    /**
     * Builds an AddNewDownloadTaskEvent from the response headers and posts it one second later;
     * any exception is printed and otherwise swallowed, in which case no event is posted.
     */
    @Override
    public void onExternalResponse(@NonNull GeckoSession session, @NonNull WebResponse webResponse) {
        try {
            if (webResponse != null) {
                Map<String, String> headers = webResponse.headers;
                String dis = headers.get("Content-Disposition");
                String mimeType = headers.get("Content-Type");
                // Stays 0 when Content-Length is absent or not a number, because parseLong then
                // throws and the catch only prints the trace.
                long len = 0;
                try {
                    len = Long.parseLong(headers.get("Content-Length"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hands the response body and its URI to the shared provider before the event is
                // scheduled.
                GsonProvider.getInstance().putResponseBody(webResponse.body, webResponse.uri);
                String filename = "";
                // The value of a User-Agent header, if present, is what goes into setUserAgent;
                // otherwise an empty string is sent.
                if(headers.containsKey("User-Agent")){
                    filename = headers.get("User-Agent");
                }
                AddNewDownloadTaskEvent addNewDownloadTaskEvent = new AddNewDownloadTaskEvent();
                // The event URL is the response URI with the fixed prefix prepended, unencoded.
                addNewDownloadTaskEvent.setUrl("newyjpage://url=" + webResponse.uri);
                addNewDownloadTaskEvent.setUserAgent(filename);
                addNewDownloadTaskEvent.setContentDisposition(dis);
                addNewDownloadTaskEvent.setContentLength(len);
                addNewDownloadTaskEvent.setMimetype(mimeType);

                // Delayed by 1000 ms; DownloadEventPoster then delivers the event through EventBus
                // on the handler's thread.
                BaseApplication.getAppContext().getHandler().postDelayed(new DownloadEventPoster(addNewDownloadTaskEvent), 1000);
                // When the context isn't a BrowserBridge, the main screen is opened with an empty
                // argument.
                if(!(mContext instanceof BrowserBridge)){
                    ActivityLauncher2.openMain(mContext, "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public void onCrash(@NonNull GeckoSession session) {
        // Reopens the crashed session on the runtime held by the application, cast to
        // GeckoRuntime.
        session.open((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime());

    }

    @Override
    public void onKill(@NonNull GeckoSession session) {

    }

    @Override
    public void onFirstComposite(@NonNull GeckoSession session) {

    }

    @Override
    public void onWebAppManifest(@NonNull GeckoSession session, @NonNull JSONObject manifest) {
        Objects.toString(manifest);
    }

    @Override
    public void onShowDynamicToolbar(@NonNull GeckoSession session) {

    }

    /**
     * Returns a pending GeckoResult that stays incomplete until the user taps a dialog button: OK
     * completes it with CONTINUE and cancel completes it with STOP. The dialog is made
     * non-cancelable.
     */
    @Nullable
    @Override
    public GeckoResult<SlowScriptResponse> onSlowScript(@NonNull GeckoSession session, @NonNull String scriptFileName) {
        GeckoResult<SlowScriptResponse> result = new GeckoResult<>();

        MessageDialog.show((AppCompatActivity) mContext, com.norvanex.modulewebgecko.R.string.tip, com.norvanex.modulewebgecko.R.string.slow_tip).setOnOkButtonClickListener(new SlowScriptContinueListener(result)).setOnCancelButtonClickListener(new SlowScriptStopListener(result)).setCancelable(false).setCancelButton(com.norvanex.modulewebgecko.R.string.toast_stoped).setOkButton(com.norvanex.modulewebgecko.R.string.resume);
        return result;
    }
}
