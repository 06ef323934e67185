/*
 * Reacts to GeckoView content events for a session: a crashed session is reopened on the
 * application's shared runtime, a response the engine will not render is handed to the download
 * system, a slow script raises one dialog asking whether to keep it running, and a title change is
 * stored on the tab session. A download is passed on by keeping the response body in GlobalConfig
 * under the response URI and posting an AddNewDownloadTaskEvent on the default EventBus one second
 * later. The slowScriptShown flag is the only state kept between calls.
 */
package app.browser.delegate;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.browser.web.BrowserView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.Map;
import java.util.Objects;

import app.web.ActivityLauncher;
import app.web.GlobalConfig;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.SlowScriptResponse;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebResponse;

public class ContentEventHandler implements GeckoSession.ContentDelegate {
    /**
     * onSlowScript casts this to AppCompatActivity, so any other kind of context makes that method
     * throw ClassCastException.
     */
    Context context;

    public ContentEventHandler(Context context) {
        this.context = context;
    }

    /**
     * True while a slow-script dialog waits for an answer; either button clears it so the next
     * slow script can prompt again.
     */
    private boolean slowScriptShown = false;

    @Override
    public void onCloseRequest(GeckoSession geckoSession) {
    }

    @Override
    public void onContextMenu(GeckoSession geckoSession, int screenX, int screenY, @NonNull ContextElement contextElement) {
    }

    @Override
    public void onCrash(GeckoSession geckoSession) {
        geckoSession.open((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime());
    }

    @Override
    public void onExternalResponse(@NonNull GeckoSession session, @NonNull WebResponse response) {
        try {
            if (response != null) {
                final Map<String, String> header = response.headers;
                String disposition = header.get("Content-Disposition");
                String contentType = header.get("Content-Type");
                // Stays 0 when Content-Length is missing or not a number, because Long.parseLong
                // throws on null and on bad text and the exception is only logged.
                long contentLength = 0;
                try {
                    contentLength = Long.parseLong(header.get("Content-Length"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Object memData = response.body;
                // The body is held in memory keyed by the response URI; the event below carries
                // only that URI with a prefix, not the data.
                GlobalConfig.getInstance().putMemObject(response.uri, memData);
                String userAgent = "";
                if (header.containsKey("User-Agent")) {
                    userAgent = header.get("User-Agent");
                }
                AddNewDownloadTaskEvent newDownloadTaskEvent = new AddNewDownloadTaskEvent();
                newDownloadTaskEvent.setUrl("newyjpage://url=" + response.uri);
                newDownloadTaskEvent.setUserAgent(userAgent);
                newDownloadTaskEvent.setContentDisposition(disposition);
                newDownloadTaskEvent.setContentLength(contentLength);
                newDownloadTaskEvent.setMimetype(contentType);
                // The event is posted one second later on the application handler, after the body
                // has already been stored.
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        org.greenrobot.eventbus.EventBus.getDefault().post(newDownloadTaskEvent);

                    }
                }, 1000);

                // When this handler is not attached to a BrowserView, the main activity is started
                // with an empty URL.
                if (!(context instanceof BrowserView)) {
                    ActivityLauncher.startMainActivityWithUrl(context, "");
                }
            }
        } catch (Exception e) {
            // Any failure while preparing the download is only logged, and the response is then
            // dropped.
            e.printStackTrace();
        }

    }

    @Override
    public void onFirstComposite(GeckoSession geckoSession) {

    }

    @Override
    public void onFocusRequest(GeckoSession geckoSession) {

    }

    @Override
    public void onKill(GeckoSession geckoSession) {

    }

    @Override
    public void onMetaViewportFitChange(GeckoSession geckoSession, String viewportFit) {

    }

    @Override
    public void onShowDynamicToolbar(GeckoSession geckoSession) {

    }

    @Override
    public GeckoResult<SlowScriptResponse> onSlowScript(GeckoSession geckoSession, String scriptFileName) {
        if (!slowScriptShown) {
            GeckoResult<SlowScriptResponse> result = new GeckoResult<>();
            slowScriptShown = true;

            // The result stays pending until a button is pressed: OK completes it with CONTINUE
            // and Cancel with STOP. The dialog cannot be cancelled, so one of the two must be
            // chosen.
            MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.slow_tip)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            slowScriptShown = false;
                            result.complete(SlowScriptResponse.CONTINUE);
                            return false;
                        }
                    }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            slowScriptShown = false;
                            result.complete(SlowScriptResponse.STOP);
                            return false;
                        }
                    }).setCancelable(false).setCancelButton(R.string.toast_stoped).setOkButton(R.string.resume);
            return result;
        }
        // While an earlier dialog is still open, no new dialog is shown and null is returned.
        return null;
    }

    /**
     * Assumes every session here is a TabSession; the permission delegate later reads this title
     * through getTitle when saving remembered choices.
     */
    @Override
    public void onTitleChange(GeckoSession geckoSession, String title) {
        ((org.mozilla.geckoview.TabSession) geckoSession).setTitle(title);
    }

    @Override
    public void onWebAppManifest(GeckoSession geckoSession, JSONObject manifest) {
        Objects.toString(manifest);
    }
}
