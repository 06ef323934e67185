/*
 * Answers web-content callbacks for a browser tab by showing dialogs and forwarding view work to
 * the hosting activity. The callbacks cover adding a tab, geolocation, message and input prompts,
 * clipboard requests, media capture requests, progress, titles, context menus and file choosers.
 * The activity passed to the constructor is cast to BrowserView for tab and toolbar work and to
 * AppCompatActivity for dialogs, so it must be both. Per-host statuses read through PowerDao let a
 * request be answered without a dialog. The "always" and "never" choices write such records back,
 * with 0 paired with accepting and 1 with refusing. Each request ends when a button calls accept,
 * complete, grant, cancel or deny on the callback object that was passed in. The promptShowing
 * flag links calls to showClipboardPrompt so that only one of its menus or dialogs is open at a
 * time.
 */
package com.norvanex.modulewebbase;

import settings.SettingsStore;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.browser.web.CancelableAction;
import app.browser.web.CancelableCallback;
import app.browser.web.GeolocationListener;

import app.web.BrowserUtils;
import app.web.FileUtils;
import app.web.ToastUtil;
import app.web.UrlUtils;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.views.GeoPermissionDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.PowerDao;

import java.util.ArrayList;
import java.util.List;

import webclient.FullscreenController;

public class WebPromptHandler {
    /**
     * Must be both a BrowserView and an AppCompatActivity. Most methods cast it to one or the
     * other, and any other activity makes those casts throw ClassCastException.
     */
    private Activity activity;
    String pendingUrl = "";
    /**
     * True from the moment showClipboardPrompt opens a menu or dialog until that menu's or
     * dialog's dismiss listener clears it. showAlert and showInputPrompt neither read nor set it.
     */
    private boolean promptShowing;

    public WebPromptHandler(Activity activity) {
        this.activity = activity;
    }


    /**
     * Hands the tab and its flags to the activity's addTab, and always reports the event as
     * handled by returning true.
     */
    public boolean dispatchEvent(BrowserTab tab, boolean isDialog, boolean isUserGesture, Object msg) {
        BrowserView browserView = (BrowserView) activity;
        browserView.addTab(tab, isDialog, isUserGesture, msg);
        return true;
    }

    /**
     * Answers a page's geolocation request from the stored per-host status, or from the user's
     * choice in GeoPermissionDialog when no status is stored. Every path that allows also asks the
     * system for location permission through BrowserUtils.
     */
    public void handleGeolocation(BrowserTab tab, String origin, GeolocationListener listener) {
        // Starts as the raw origin, so if getHost2 throws, the lookup and any saved record fall
        // back to the full origin string instead of a host.
        String geoHost = origin;
        try {
            geoHost = UrlUtils.getHost2(origin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored deny refuses at once and a stored allow grants at once; any other status goes
        // on to the dialog. The listener always receives the origin, not the host.
        if (PowerDao.getTwoStatus(geoHost) == PowerBean.Status.deny) {
            listener.onGeolocationResult(origin, false, false);
            return;
        }
        if (PowerDao.getTwoStatus(geoHost) == PowerBean.Status.allow) {
            listener.onGeolocationResult(origin, true, false);
            BrowserUtils.requestLocationPermission(activity);
            return;
        }

        // Copied into an effectively final local because geoHost is reassigned above, and the
        // anonymous callback can only capture effectively final variables.
        String finalGeoHost = geoHost;
        GeoPermissionDialog.showGeoPermissionDialog(activity, geoHost,
                new GeoPermissionDialog.PermissionCallback() {
                    @Override
                    public void onChoice(int choice) {
                        // Choice 0 allows once and 1 refuses once, storing nothing. Choice 2
                        // allows and stores 0 under "TWO", and 3 refuses and stores 1 under "TWO".
                        switch (choice) {
                            case 0:
                                listener.onGeolocationResult(origin, true, false);
                                BrowserUtils.requestLocationPermission(activity);
                                break;
                            case 1:
                                listener.onGeolocationResult(origin, false, false);
                                break;
                            case 2:
                                listener.onGeolocationResult(origin, true, false);
                                BrowserUtils.requestLocationPermission(activity);
                                PowerDao.saveRecord(0, finalGeoHost, tab.getTitle(), "TWO");
                                break;
                            case 3:
                                listener.onGeolocationResult(origin, false, false);
                                PowerDao.saveRecord(1, finalGeoHost, tab.getTitle(), "TWO");
                                break;
                        }
                    }
                });

    }

    /**
     * Delegates straight to the activity's onHomeClicked.
     */
    public void handleBack() {
        BrowserView browserView = (BrowserView) activity;
        browserView.onHomeClicked();
    }

    /**
     * Offers three ways to answer a file request in a bottom menu. Whenever the chosen FileUtils
     * call returns false, the menu is shown again. The cancel button answers the WebView callback
     * with null.
     */
    private void showChooserMenu(Activity activity, ValueCallback<Uri[]> filePathCallback, boolean openFileMedely) {
        String[] list = {activity.getString(R.string.use_method_0)
                , activity.getString(R.string.use_method_1)
                , activity.getString(R.string.use_image_chooser)
        };
        BottomMenu.show((AppCompatActivity) activity
                , String.valueOf(activity.getString(R.string.tip))
                , list
                , new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Index 0 calls takePhoto, index 2 calls openFilePicker, and index 1 falls
                        // to pickFileWithType. hasAppear is the negated result, so a false return
                        // reopens the menu with the same callback and mode.
                        boolean hasAppear = false;
                        if (index == 0) {
                            hasAppear = !FileUtils.takePhoto(activity);
                        } else if (index == 2) {
                            hasAppear = !FileUtils.openFilePicker(activity, null, openFileMedely);
                        } else {
                            // Reads the prompt string through the handler's own activity field,
                            // not the activity parameter. The two are the same object when the
                            // call comes from onShowFileChooser.
                            hasAppear = !FileUtils.pickFileWithType(activity, null, WebPromptHandler.this.activity.getString(R.string.permission_web), openFileMedely);
                        }
                        if (hasAppear) {
                            showChooserMenu(activity, filePathCallback, openFileMedely);
                        }
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // WebView expects every file request to be answered, and null is the answer that
                // cancels it. setCancelable(false) keeps the menu from being closed by back
                // presses or outside taps, so it cannot close without reaching this point.
                filePathCallback.onReceiveValue(null);
                return false;
            }
        }).setCancelable(false);
    }

    /**
     * Shows a page's message with accept and cancel choices, or cancels it silently when the
     * host's stored alert status is deny or the text contains any of four fixed phrases. With
     * isPad it shows a timed notification bound by PageAlertBinder; otherwise it shows a
     * non-cancelable three-button dialog. It returns true in every case, so the caller always
     * treats the message as handled here.
     */
    public boolean showAlert(BrowserTab tab, String origin, String msg, CancelableAction callback) {
        String host = UrlUtils.getHost2(origin);
        // The phrase test is a plain substring match on the whole message. A message containing
        // one of these phrases anywhere is cancelled, even from a host with no stored status.
        if (PowerDao.getAlertStatus(host) == PowerBean.Status.deny
                || msg.contains("攻击") || msg.contains("版本过低") || msg.contains("崩溃") || msg.contains("浏览器")) {
            callback.cancel();
        } else if (BaseApplication.getAppContext().isPad()) {
            //平板使用通知模式
            Notification.show(activity, activity.getString(R.string.tp_10), msg, R.mipmap.bar_newpage_gray)
                    .setDurationTime(Notification.DURATION_TIME.LONG)
                    .setCustomView(R.layout.layout_custom_notification_button, new PageAlertBinder(this, callback, host, tab))
                    .setOnDismissListener(new OnDismissListener() {
                        // Cancels the page action whenever the notification reports a dismissal,
                        // whichever way it was closed.
                        @Override
                        public void onDismiss() {
                            callback.cancel();
                        }
                    });
        } else {
            //非平板使用对话框模式
            MessageDialog.show((AppCompatActivity) activity
                            , activity.getString(R.string.tp_10)
                            , msg)
                    .setCancelable(false)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        // Ok accepts the page action and stores nothing for the host.
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            callback.onAccept();
                            return false;
                        }
                    })
                    .setOkButton(R.string.layout_custom_notification_button_text_0)
                    .setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                        // The third button refuses this message and stores 1 for the host under
                        // "ALERT", the same record that the notification's never-show button
                        // writes.
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            PowerDao.saveRecord(1, host, tab.getTitle(), "ALERT");
                            callback.cancel();
                            return false;
                        }
                    })
                    .setCancelButton(R.string.layout_custom_notification_button_text_1)
                    .setOtherButton(R.string.layout_custom_notification_button_text_2)
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        // The cancel button refuses only this message and stores nothing.
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            callback.cancel();
                            return false;
                        }
                    });
        }
        return true;
    }

    //处理网页的prompt请求，剪贴板请求单独显示菜单
    public boolean showClipboardPrompt(BrowserTab tab, String origin, String msg, CancelableAction action) {
        String host = UrlUtils.getHost2(origin);
        // TextUtils.isEmpty is true for both null and "", so either becomes the fixed "webPrompt"
        // text, and the contains checks below never see null.
        if (TextUtils.isEmpty(msg)) {
            msg = "webPrompt";
        }
        boolean isCopyBoard = false;
        if (msg.contains("该网页正在请求您的剪贴板 This page is requesting your clipboard")) {
            isCopyBoard = true;
            // COPYBOARD reads as false when it was never set. In that case a clipboard request is
            // accepted with no menu and promptShowing is left untouched.
            boolean openCopyboard = SettingsStore.getBoolean("COPYBOARD", false);
            if (!openCopyboard) {
                action.onAccept();
                return true;
            }
        }

        // A prompt already on screen causes this action to be cancelled.
        if (promptShowing) {
            action.cancel();
            return true;
        }

        if (isCopyBoard) {

            // Set before the menu appears and cleared only by the dismiss listener, so while this
            // menu is open any further call is cancelled by the check above.
            promptShowing = true;
            BottomMenu.show((AppCompatActivity) activity, new String[]{activity.getResources().getString(R.string.js_tp3), activity.getResources().getString(R.string.js_tp4), activity.getResources().getString(R.string.foreveragree), activity.getResources().getString(R.string.js_tp5)}, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // Index 0 accepts once and 1 refuses once. Index 2 accepts and stores 0 under
                    // "COPY", and 3 refuses and stores 1 under "COPY".
                    switch (index) {
                        case 0:
                            action.onAccept();
                            break;
                        case 1:
                            action.cancel();
                            break;
                        case 2:
                            action.onAccept();
                            PowerDao.saveRecord(0, host, tab.getTitle(), "COPY");
                            break;
                        case 3:
                            action.cancel();
                            PowerDao.saveRecord(1, host, tab.getTitle(), "COPY");
                            break;
                    }
                }
            }).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    try {
                        // Resetting promptShowing here, after the cancel, is what lets later
                        // prompts through instead of having them cancelled.
                        action.cancel();
                        promptShowing = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (PowerDao.getAlertStatus(host) == PowerBean.Status.deny
                || msg.contains("攻击") || msg.contains("版本过低") || msg.contains("崩溃") || msg.contains("浏览器")) {
            // Non-clipboard messages get the same deny-status and phrase filter as showAlert.
            // Clipboard requests never reach this test, so a stored alert deny does not block
            // them.
            action.cancel();
        } else {
            // Set before the dialog opens and cleared by its dismiss listener, the same as for the
            // clipboard menu.
            promptShowing = true;

            // The listeners below map ok to accept, cancel to refuse, and the other button to
            // refuse plus a stored 1 under "ALERT". setButtonOrientation at the end of the chain
            // stacks the three buttons in a column.
            MessageDialog.show((AppCompatActivity) activity
                            , activity.getResources().getString(R.string.tp_10)
                            , msg
                            , activity.getResources().getString(R.string.yunxu)
                            , activity.getResources().getString(R.string.deny)
                            , activity.getResources().getString(R.string.denyalways))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            action.onAccept();
                            return false;
                        }
                    }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            action.cancel();
                            return false;
                        }
                    }).setCancelable(false)
                    .setOtherButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            PowerDao.saveRecord(1, host, tab.getTitle(), "ALERT");
                            action.cancel();
                            return false;
                        }
                    })
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Cancels the action and then clears promptShowing, so the next prompt
                            // call is shown instead of cancelled.
                            action.cancel();
                            promptShowing = false;
                        }
                    })
                    .setButtonOrientation(LinearLayout.VERTICAL);
        }
        return true;
    }

    /**
     * Shows the page's input prompt in a text dialog prefilled with defaultValue. Unlike the other
     * prompts, it skips the phrase filter and checks only the host's stored alert status. Ok
     * passes the typed text to onComplete, and cancel refuses. The third button refuses and stores
     * 1 under "ALERT". It always returns true.
     */
    public boolean showInputPrompt(BrowserTab tab, String origin, String msg, String defaultValue, CancelableCallback callback) {
        String host = UrlUtils.getHost2(origin);
        if (PowerDao.getAlertStatus(host) == PowerBean.Status.deny) {
            callback.cancel();
        } else {
            // build only prepares the dialog; the show call at the end of the chain puts it on
            // screen. setCancelable(false) leaves the three buttons as the only way to close it.
            InputDialog.build((AppCompatActivity) activity)
                    .setTitle(R.string.tp_10)
                    .setMessage(msg)
                    .setInputText(defaultValue)
                    .setHintText(R.string.please_input)
                    .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            // inputStr is the field's text when ok is pressed, which is still
                            // defaultValue if the user did not edit it.
                            callback.onComplete(inputStr);
                            return false;
                        }
                    })
                    .setCancelButton(R.string.cancel)
                    .setOnCancelButtonClickListener(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            callback.cancel();
                            return false;
                        }
                    })
                    .setOtherButton(R.string.layout_custom_notification_button_text_2)
                    .setOnOtherButtonClickListener(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            PowerDao.saveRecord(1, host, tab.getTitle(), "ALERT");
                            callback.cancel();
                            return false;
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        return true;
    }

    /**
     * Passes originalUrl to the activity's showToast and does nothing else.
     */
    public void openUrl(BrowserTab tab, String originalUrl) {
        BrowserView browserView = (BrowserView) activity;
        browserView.showToast(originalUrl);
    }


    /**
     * Answers a page's media capture request on the UI thread. It first builds a description of
     * the requested resources and asks the system for any missing RECORD_AUDIO or CAMERA
     * permission. It then grants or denies from the host's stored status. Only when no status is
     * stored does it show a dialog with a remember checkbox.
     */
    public void handlePermissionRequest(BrowserTab tab, PermissionRequest request) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] stringArray = request.getResources();
                StringBuilder sb = new StringBuilder();
                boolean includeAudio = false;
                boolean includeCamera = false;
                // Camera and microphone resources each add a localized line and set a flag; any
                // other resource string is appended as its raw identifier plus a newline. For
                // example, a request for video and audio capture sets both flags and appends two
                // localized lines.
                for (String s : stringArray) {
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(s)) {
                        //处理相机权限请求逻辑
                        sb.append(activity.getResources().getString(R.string.agree_cameta));
                        includeCamera = true;
                    } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(s)) {
                        //处理麦克风权限请求逻辑
                        sb.append(activity.getResources().getString(R.string.agree_audio));
                        includeAudio = true;
                    } else {
                        sb.append(s).append("\n");
                    }
                }
                // Collects only resources that were actually requested and only system permissions
                // not yet granted, so an empty list raises no system dialog.
                List<String> permissions = new ArrayList<>();
                if (includeAudio && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                }
                if (includeCamera && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }

                if (permissions.size() > 0) {
                    ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 897878);
                }


                // The tip is appended only when something was described, so an empty resource
                // array leaves the message empty.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(activity.getString(R.string.webrtc_tip));
                }
                try {
                    // A stored deny refuses the whole request and shows a toast; a stored allow
                    // grants every requested resource. Either way the runnable returns before the
                    // dialog is built. A null tab, an empty host or an exception during the lookup
                    // falls through to the dialog.
                    if (tab != null) {
                        String host = UrlUtils.getHost2(tab.getUrl());
                        if (!TextUtils.isEmpty(host)) {
                            PowerBean.Status status = PowerDao.getAudioStatus(host);
                            if (status == PowerBean.Status.deny) {
                                // 拒绝权限请求
                                request.deny();
                                // 可以显示一条消息给用户
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(activity, activity.getString(R.string.block_redirect_alert));
                                    }
                                });

                                return;
                            } else if (status == PowerBean.Status.allow) {
                                request.grant(request.getResources());
                                return;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // The checkbox is the dialog's custom view. When it is ticked, the chosen button
                // also stores the decision for the tab's host under "MMKV_AUDIO": 0 for allow and
                // 1 for deny.
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setText(R.string.remember_thia_decide);
                if (BaseApplication.getAppContext().isNightMode()) {
                    checkBox.setTextColor(Color.WHITE);
                    checkBox.setGravity(Gravity.CENTER);
                }
                MessageDialog.build((AppCompatActivity) activity)
                        .setTitle(activity.getResources().getString(R.string.webrtc))
                        .setMessage(sb.toString())
                        .setOkButton(activity.getResources().getString(R.string.yunxu))
                        .setCancelButton(activity.getResources().getString(R.string.deny))
                        .setCustomView(checkBox)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Grants exactly the resources the page asked for. The host saved
                                // below comes from Uri.getHost, and an exception while saving is
                                // swallowed after the grant has already been sent.
                                request.grant(request.getResources());
                                try {
                                    if (checkBox != null && checkBox.isChecked()) {
                                        String title = tab.getTitle();
                                        String url = tab.getUrl();
                                        String host = Uri.parse(url).getHost();
                                        PowerDao.saveRecord(0, host, title, "MMKV_AUDIO");
                                    }
                                } catch (Exception ignored) {
                                }
                                return false;
                            }
                        }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Denies the whole request. As with ok, the record is stored only
                                // when the box is ticked, and errors while saving are ignored.
                                request.deny();
                                try {
                                    if (checkBox != null && checkBox.isChecked()) {
                                        String title = tab.getTitle();
                                        String url = tab.getUrl();
                                        String host = Uri.parse(url).getHost();
                                        PowerDao.saveRecord(1, host, title, "MMKV_AUDIO");
                                    }
                                } catch (Exception ignored) {
                                }
                                return false;
                            }
                        }).show();
            }
        });

    }

    /**
     * A null tab is ignored. The progress bar is updated only while the tab is in neither the
     * ingoback nor the isStatus_indongjie state. History is cleared on each report above 60 while
     * getShouldClearHis is set; for example, 60 does not trigger it but 61 does.
     */
    public void onProgress(BrowserTab tab, int newProgress) {
        if (tab != null) {
            if (!tab.ingoback() && !tab.isStatus_indongjie()) {
                BrowserView browserView = (BrowserView) activity;
                browserView.updateProgress(newProgress);
            }
            if (newProgress > 60 && tab.getShouldClearHis()) {
                tab.clearHistory();
            }
        }
    }

    /**
     * Synchronized on this handler, so title callbacks run one at a time. The tab must not be
     * null, because setTitle and onTitleChanged are called outside the try.
     */
    public synchronized void onTitleReceived(BrowserTab tab, String title) {
        try {
            // With isPad, the tab entry is replaced using the new title. Otherwise the shown title
            // changes only when this tab is the current one, compared by reference. Failures here
            // are printed and do not stop the title from being stored below.
            if (BaseApplication.getAppContext().isPad()) {
                BrowserView browserView = (BrowserView) activity;
                browserView.replaceTab(tab, title);
            } else {
                BrowserView browserView = (BrowserView) activity;
                BrowserTab currentTab = browserView.getCurrentTab();
                if (currentTab == tab) {
                    browserView.updateTitle(title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tab.setTitle(title);
        BrowserView browserView = (BrowserView) activity;
        browserView.onTitleChanged(title,
                tab.getUrl(),
                tab.getOriginalUrl());
    }

    /**
     * Attaches the context menu for the touched view through the activity's attachView.
     */
    public void showPopupMenu(View view, FullscreenController.ContextMenuData menuData) {
        BrowserView browserView = (BrowserView) activity;
        browserView.attachView(view, menuData);
    }

    public void showPopupMenuOption(View view, FullscreenController.ContextMenuData menuData, boolean isLongClick) {
        BrowserView browserView = (BrowserView) activity;
        // A long click goes through attachViewWithTitle with an empty title and false; a plain
        // click takes the same attachView path as showPopupMenu.
        if (isLongClick) {
            browserView.attachViewWithTitle(view, menuData, "", false);
        } else {
            browserView.attachView(view, menuData);
        }
    }

    /**
     * Handles a page's file input. It registers the WebView callback with the activity, shows the
     * three-way chooser menu when any accepted type contains "image", and otherwise opens the
     * typed file picker directly. It always returns true, which tells WebView the callback will be
     * answered, and each failure answers it with null.
     */
    public boolean onShowFileChooser(BrowserTab tab, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        boolean openFileMedely = false;
        // An exception while reading the mode is printed and leaves single-file mode.
        // MODE_OPEN_MULTIPLE turns on multiple selection for every picker path below.
        try {
            //多选模式时允许选择多个文件
            if (fileChooserParams.getMode() ==
                    WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                openFileMedely = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BrowserView browserView = (BrowserView) activity;
            browserView.setFileChooserCallback(filePathCallback);
            String[] acceptTypes;
            if (fileChooserParams != null) {
                acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null) {
                    for (String type : acceptTypes) {
                        if (type.contains("image")) {
                            showChooserMenu(activity, filePathCallback, openFileMedely);
                            return true;
                        }
                    }
                }
            }
            // A false return from pickFileWithType is answered with null at once, which cancels
            // the request.
            if (!FileUtils.pickFileWithType(activity, null, activity.getString(R.string.permission_web), openFileMedely)) {
                filePathCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
            filePathCallback.onReceiveValue(null);
            e.printStackTrace();
        }
        return true;
    }
}
