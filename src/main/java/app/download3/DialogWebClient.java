/*
 * Turns the web view's page-level callbacks into native dialogs and host updates for one browser
 * session, reaching everything through the SessionBinder it holds. The binder's activity shows the
 * dialogs. Its host receives progress, title, reload, full-screen views and finish requests. Its
 * listener supplies the tab id, the current URL and the scrolling switch. Geolocation prompts and
 * JavaScript alerts and confirms are answered through the callback objects passed in, from the
 * dialog button handlers. Each received title also starts a Glide favicon load that TaskIconTarget
 * turns into the activity's recent-tasks label, icon and colour.
 */
package app.download3;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.PowerDao;
import app.web.UrlUtils;
import config.UrlConfig;
import com.bumptech.glide.Glide;
import app.browser.web.CancelableTask;
import app.browser.web.PermissionCallback;
import webclient.FileChooserParams;
import webclient.FullscreenController;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.views.GeoPermissionDialog;
import com.norvanex.modulecommon.R;

class DialogWebClient extends FullscreenController {

    /**
     * Shared session context. SessionBinder.setupBridge passes itself here, so host and listener
     * are the same objects the binder uses for script injection.
     */
    final SessionBinder binder;

    DialogWebClient(SessionBinder binder) {
        this.binder = binder;
    }

    /**
     * Closes the host page after an alert button is pressed, but only when the alert text contains
     * the fixed payment-success phrase and the currently loaded URL contains the configured pay
     * URL. A null current URL leaves the page open.
     */
    private void finishOnPay(String msg, String url) {
        String _url = binder.host.getUrl();
        if (msg.contains("付款成功") && _url != null
                && _url.contains(UrlConfig.getPayUrl())) {
            binder.host.finish();
        }
    }

    /**
     * Supplies an empty FrameLayout as the view shown while a video loads. The -1, -1 layout
     * params mean MATCH_PARENT for width and height, so it fills the space without drawing
     * anything.
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(binder.activity);
        frameLayout.setLayoutParams(
                new WindowManager.LayoutParams(-1, -1));
        return frameLayout;
    }

    /**
     * Asks the user about location access for a page through a four-way dialog and reports the
     * choice to the callback. The second argument to onPermissionChanged is whether access is
     * granted, and the third is whether the choice is remembered ("always").
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, PermissionCallback callback) {
        // The shortened host is only for display: if UrlUtils.getHost2 throws, the full origin is
        // shown instead, while the callback always receives the unmodified origin.
        String finalOrigin = origin;
        try {
            finalOrigin = UrlUtils.getHost2(origin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0: allow, 1: deny, 2: always allow, 3: always deny
        GeoPermissionDialog.showGeoPermissionDialog(binder.activity, finalOrigin, choice -> {
            switch (choice) {
                case 0:
                    callback.onPermissionChanged(origin, true, false);
                    // Allowing, once or always, also requests the app's Android location
                    // permissions; the two deny choices do not.
                    requestLocationPermission();
                    break;
                case 1:
                    callback.onPermissionChanged(origin, false, false);
                    break;
                case 2:
                    callback.onPermissionChanged(origin, true, true);
                    requestLocationPermission();
                    break;
                case 3:
                    callback.onPermissionChanged(origin, false, true);
                    break;
                default:
                    break;
            }
        });


        // The base handler runs after the dialog is requested, with the same original origin and
        // callback.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Requests fine and coarse location together when either is not yet granted, so a device
     * holding only coarse is asked for both again. The outcome is delivered to the activity's
     * permission-result handler under request code 1. Nothing happens when both are already held.
     */
    private void requestLocationPermission(){
        if(ContextCompat.checkSelfPermission(binder.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(binder.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(binder.activity,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
        }
    }

    @Override
    public void onReloadRequest() {
        binder.host.reload();

    }

    /**
     * Shows a page's JavaScript alert as a three-button dialog. If PowerDao marks the host as
     * deny, or the message contains one of four fixed keywords, the alert is cancelled silently
     * instead. The method returns true in both cases.
     */
    @Override
    public boolean onJsAlert(FileChooserParams handler,
            String host_, String message, CancelableTask callback) {
        // Deny records are keyed by the shortened host, while finishOnPay below still receives the
        // raw value.
        String host = UrlUtils.getHost2(host_);
        if (PowerDao.getAlertStatus(host) == PowerBean.Status.deny
                || message.contains("攻击") || message.contains("版本过低")
                || message.contains("崩溃") || message.contains("浏览器")) {
            callback.cancel();
        } else {
            // setCancelable(false) blocks back and outside taps, so one of the three buttons
            // answers the callback: allow runs it, deny cancels it, and the third button records
            // and cancels. Each button then checks finishOnPay.
            MessageDialog
                    .show((AppCompatActivity) binder.activity,
                            binder.activity.getString(R.string.tip), message,
                            binder.activity.getResources().getString(
                                    com.norvanex.modulewebbase.R.string.yunxu),
                            binder.activity.getResources().getString(
                                    com.norvanex.modulewebbase.R.string.deny),
                            binder.activity.getResources().getString(
                                    com.norvanex.modulewebbase.R.string.denyalways))
                    .setOnOkButtonClickListener((dialog1, v) -> {
                        callback.onRun();
                        finishOnPay(message, host_);
                        return false;
                    }).setOnCancelButtonClickListener((dialog12, v) -> {
                        callback.cancel();
                        finishOnPay(message, host_);
                        return false;
                    }).setCancelable(false).setOtherButton((dialog13, v) -> {
                        String tabId = binder.listener.getTabId();
                        PowerDao.saveRecord(1, host, tabId,
                                "ALERT");
                        callback.cancel();
                        finishOnPay(message, host_);
                        return false;
                    }).setButtonOrientation(LinearLayout.VERTICAL);
        }
        return true;
    }

    /**
     * Shows a JavaScript confirm with fixed allow/deny labels. OK runs the callback, deny cancels
     * it, and the dismiss listener also cancels. Unlike onJsAlert, no per-host or keyword
     * filtering is applied.
     */
    @Override
    public boolean onJsConfirm(FileChooserParams handler, String url,
            String message, CancelableTask callback) {
        MessageDialog.show((AppCompatActivity) binder.activity,
                binder.activity.getString(R.string.tip), message, "允许", "拒绝")
                .setOnOkButtonClickListener((dialog1, v) -> {
                    callback.onRun();
                    return false;
                }).setOnCancelButtonClickListener((dialog12, v) -> {
                    callback.cancel();
                    return false;
                }).setCancelable(false).setOnDismissListener(() -> {
                    callback.cancel();
                }).setButtonOrientation(LinearLayout.VERTICAL);
        return true;
    }

    /**
     * Forwards every progress value to the host. Once progress passes 60, it also re-enables page
     * scrolling (except in incognito) and closes any TipDialog. Example: 61 through 100 trigger
     * this block on every update, while 60 and below only set the progress.
     */
    @Override
    public void onProgressChanged(FileChooserParams handler,
            int progressPercent) {
        binder.host.setProgress(progressPercent);

        if (progressPercent > 60) {
            binder.listener.setScrollEnabled(!binder.host.isIncognito());
            // Any exception from TipDialog.dismiss is swallowed so the base progress handler still
            // runs.
            try {
                TipDialog.dismiss();
            } catch (Exception e) {

            }
        }
        super.onProgressChanged(handler, progressPercent);
    }

    /**
     * Sets the recent-tasks entry for this page: looks up a favicon URL for the current address
     * and a colour from the host's program event, then lets Glide deliver the bitmap to
     * TaskIconTarget. Any exception along the way is swallowed and no icon load starts.
     */
    private void loadTaskIcon(String title) {
        try {
            String favicon = UrlUtils
                    .getIconServiceUrl(binder.listener.getCurrentUrl());
            MiniProgramEvent main = binder.host.getProgramEvent();
            // -1 is 0xFFFFFFFF, opaque white, so a colour string that fails to parse falls back to
            // the same white as the "#ffffff" used when there is no program event.
            int color = -1;
            try {
                color = Color.parseColor(
                        main == null ? "#ffffff" : main.getTopcoler());

            } catch (Exception e) {

            }
            Glide.with(binder.activity).asBitmap().load(favicon)
                    .into(new TaskIconTarget(this, title, color));
        } catch (Exception e) {
        }
    }

    /**
     * The title goes to the host and the base handler before loadTaskIcon reuses it for the task
     * label.
     */
    @Override
    public void onReceivedTitle(FileChooserParams handler, String title) {
        binder.host.setTitle(title);
        super.onReceivedTitle(handler, title);
        loadTaskIcon(title);
    }

    /**
     * Hands a full-screen custom view and its menu data straight to the host's attachView; nothing
     * is kept here.
     */
    @Override
    public void onShowCustomView(View view, ContextMenuData paramData) {

            binder.host.attachView(view, paramData);

    }

}
