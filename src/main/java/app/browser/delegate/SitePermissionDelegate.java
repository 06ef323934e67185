/*
 * Answers GeckoView permission requests for a browser activity. For Android runtime permissions,
 * any missing one triggers a notification listing the request and a system request, and
 * PermissionActivity passes the outcome back to Gecko's callback. Page permissions are decided by
 * kind: geolocation uses stored per-host choices and a GeoPermissionDialog; notification,
 * persistent storage, XR and storage access are allowed outright when the PERMISSION setting is
 * on, or else go to the current tab's PromptDelegateImpl; autoplay follows the VIDEOSUTOPLAY
 * setting and the network type. Camera and microphone requests reuse a stored per-host decision
 * and source index, or show a dialog whose choice can be remembered through PowerDao and
 * SettingsStore.
 */
package app.browser.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.browser.web.BrowserView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulebase.activitys.base.PermissionActivity;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.views.GeoPermissionDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.Locale;

import app.web.NetworkTypeUtil;
import app.web.ToastUtil;
import app.web.UrlUtils;

import unnamed.PowerDao;

import settings.SettingsStore;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public class SitePermissionDelegate implements GeckoSession.PermissionDelegate {
    /**
     * Cast to AppCompatActivity in the constructor, so any other Activity fails there with
     * ClassCastException; several paths also cast it to BrowserView.
     */
    AppCompatActivity activity;
    /**
     * Passed to requestPermissions; this class never reads the system result itself, which comes
     * back through PermissionActivity's callback.
     */
    public int requestCode = 1;

    public SitePermissionDelegate(Activity activity) {
        this.activity = (AppCompatActivity) activity;
    }

    /**
     * Builds a spinner of the given sources, adds it to parent and returns it with the first entry
     * selected. Each row shows the entry of sourceNames at the same position, or the source's own
     * name when sourceNames is null, so both arrays must have the same length and order.
     */
    private Spinner createSourceSpinner(final Context context,
                                        final ViewGroup parent,
                                        final GeckoSession.PermissionDelegate.MediaSource[] sources,
                                        final String[] sourceNames) {
        final ArrayAdapter<GeckoSession.PermissionDelegate.MediaSource> adapter =
                new ArrayAdapter<GeckoSession.PermissionDelegate.MediaSource>(
                        context, android.R.layout.simple_spinner_item) {

                    // Used for both the closed spinner and its drop-down rows: in night mode the
                    // text is white on a dark background, otherwise the default look stays.
                    private View styleSpinnerItem(int position, View view) {
                        if (view != null) {
                            GeckoSession.PermissionDelegate.MediaSource item = getItem(position);
                            TextView textView = (TextView) view;
                            textView.setText(sourceNames != null ? sourceNames[position] : item.name);
                            if (BaseApplication.getAppContext().isNightMode()) {
                                textView.setTextColor(Color.WHITE);
                                view.setBackgroundColor(Color.parseColor("#202327"));
                            }
                        }
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        return styleSpinnerItem(position, super.getDropDownView(position, convertView, parent));
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return styleSpinnerItem(position, super.getView(position, convertView, parent));
                    }
                };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(sources);

        Spinner spinner = new Spinner(context);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
        parent.addView(spinner);

        return spinner;
    }

    /**
     * Wraps a vertical LinearLayout in a ScrollView and sets it as the dialog's custom view with
     * the title and message, then returns the layout for the caller to fill. Top and bottom
     * padding are applied only when the message is null or empty; for example, a null message gets
     * padding on all four sides.
     */
    private LinearLayout buildDialogLayout(MessageDialog builder, String title,
                                           String message) {
        final ScrollView scrollView = new ScrollView(this.activity);
        final LinearLayout container = new LinearLayout(this.activity);
        final int padding = getDialogPadding(builder);
        final int vPadding = (message == null || message.isEmpty()) ? padding : 0;
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, vPadding, padding, vPadding);
        scrollView.addView(container);
        builder.setTitle(title).setMessage(message).setCustomView(scrollView);
        return container;
    }

    /**
     * 获取权限的中文名称
     */
    @NonNull
    public static String getPermissionName(String permission) {
        // Any permission outside these cases gets the generic unknown label; a null permission
        // throws NullPointerException from the string switch.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "访问相机";
            case Manifest.permission.RECORD_AUDIO:
                return "使用麦克风";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "精确定位";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "粗略定位";
            case Manifest.permission.CALL_PHONE:
                return "拨打电话";
            case Manifest.permission.READ_PHONE_STATE:
                return "读取电话状态";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "写入外部存储";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "读取外部存储";
            case Manifest.permission.READ_CONTACTS:
                return "读取联系人";
            case Manifest.permission.WRITE_CONTACTS:
                return "写入联系人";
            case Manifest.permission.READ_CALENDAR:
                return "读取日历";
            case Manifest.permission.WRITE_CALENDAR:
                return "写入日历";
            case Manifest.permission.SEND_SMS:
                return "发送短信";
            case Manifest.permission.RECEIVE_SMS:
                return "接收短信";
            case Manifest.permission.READ_SMS:
                return "读取短信";
            case Manifest.permission.RECEIVE_MMS:
                return "接收彩信";
            case Manifest.permission.RECEIVE_WAP_PUSH:
                return "接收WAP推送";
            case Manifest.permission.BODY_SENSORS:
                return "访问身体传感器";
            case Manifest.permission.USE_SIP:
                return "使用SIP";
            case Manifest.permission.GET_ACCOUNTS:
                return "访问账户列表";
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                return "添加语音邮件";
            case Manifest.permission.READ_CALL_LOG:
                return "读取通话记录";
            case Manifest.permission.WRITE_CALL_LOG:
                return "写入通话记录";
            default:
                return "未知权限";
        }
    }

    private int getDialogPadding(MessageDialog builder) {
        final TypedArray attr = activity.obtainStyledAttributes(new int[]{android.R.attr.listPreferredItemPaddingLeft});
        // Uses the theme's left padding for list items, or 1 pixel when the theme does not define
        // it.
        final int padding = attr.getDimensionPixelSize(0, 1);
        attr.recycle();
        return padding;
    }

    private static boolean isPermissionDenied(final Context context, final String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns true at the first denied permission; an empty array gives false.
     */
    private static boolean anyPermissionDenied(final Context context, final String[] permissions) {
        for (final String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds display labels in the same order as sources. A camera gets the front-camera label
     * when its name contains "front" in any case, and the back-camera label otherwise. Other
     * sources keep a non-empty name, and a nameless one gets the microphone or the generic label
     * by its type. For example, a camera named "Front Camera" gets media_front_camera, and an
     * unnamed microphone gets media_microphone. Null input gives null, which createSourceSpinner
     * takes as a sign to show the raw names.
     */
    private String[] sourceNames(final GeckoSession.PermissionDelegate.MediaSource[] sources) {
        if (sources == null) {
            return null;
        }

        final String[] sourceNames = new String[sources.length];
        for (int i = 0; i < sources.length; i++) {
            final GeckoSession.PermissionDelegate.MediaSource source = sources[i];
            final int type = source.source;
            final String name = source.name;
            if (type == GeckoSession.PermissionDelegate.MediaSource.SOURCE_CAMERA) {
                if (name.toLowerCase(Locale.ROOT).contains("front")) {
                    sourceNames[i] = activity.getString(R.string.media_front_camera);
                } else {
                    sourceNames[i] = activity.getString(R.string.media_back_camera);
                }
            } else if (!name.isEmpty()) {
                sourceNames[i] = name;
            } else if (GeckoSession.PermissionDelegate.MediaSource.SOURCE_MICROPHONE == type) {
                sourceNames[i] = activity.getString(R.string.media_microphone);
            } else {
                sourceNames[i] = activity.getString(R.string.media_other);
            }
        }
        return sourceNames;
    }

    /**
     * Set while the geolocation dialog is open; any other geolocation request in that time is
     * denied without a prompt, and the user's choice clears the flag.
     */
    boolean promptOpen = false;

    /**
     * Decides a geolocation request in this order: deny on the home page when BACKGEO is on
     * (default true), deny while a dialog is open, apply a stored choice for the host, and only
     * then ask the user. A failing home-page check is logged and skipped.
     */
    public GeckoResult<Integer> resolveContentPermission(GeckoSession session,
                                                         GeckoSession.PermissionDelegate.ContentPermission perm) {
        try {
            if (((BrowserView) activity).isHomePage() && SettingsStore.getBoolean("BACKGEO", true)) {
                return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (promptOpen) {
            return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
        }

        final var pageUri = perm.uri;
        String uri = pageUri;

        // If the host can't be extracted, the full page URI is used instead, so stored choices are
        // then looked up and saved under that URI.
        try {
            uri = UrlUtils.getHost2(pageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (PowerDao.getTwoStatus(uri) == PowerBean.Status.deny) {
            return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
        }
        // Even a stored allow is refused on the home page, whatever BACKGEO says.
        if (PowerDao.getTwoStatus(uri) == PowerBean.Status.allow) {
            try {
                if (((BrowserView) activity).isHomePage()) {
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
        }

        // This result stays pending until the dialog reports a choice.
        final var result = new GeckoResult<Integer>();
        promptOpen = true;
        final String host = uri;

        GeoPermissionDialog.showGeoPermissionDialog(activity,
                uri,
                new GeoPermissionDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(int trapType) {
                        promptOpen = false;
                        try {
                            String title = "";
                            // The tab title is saved with the record; it stays empty if the
                            // session is not a TabSession.
                            try {
                                title = ((TabSession) session).getTitle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Choices 0 and 1 allow or deny this request only. Choice 2 allows and
                            // choice 3 denies, and each also saves a record of kind TWO for the
                            // host, with status 0 or 1 respectively.
                            switch (trapType) {
                                case 0:
                                    result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                                    break;
                                case 1:
                                    result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                                    break;
                                case 3:
                                    result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                                    PowerDao.saveRecord(1, host, title, "TWO");
                                    break;
                                case 2:
                                    result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                                    PowerDao.saveRecord(0, host, title, "TWO");
                                    break;
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });

        return result;
    }

    /**
     * Grants at once when every requested Android permission is already held. Otherwise it shows a
     * notification that names every requested permission, each followed by a semicolon, and asks
     * the system for the whole set.
     */
    @Override
    public void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, Callback callback) {
        // True when at least one requested permission is not held.
        boolean hasPermission;
        try {
            hasPermission = anyPermissionDenied(activity, permissions);
            if (hasPermission) {
                final String[] sysPermissions = permissions;
                String message = "";
                final int length = sysPermissions.length;
                for (int i = 0; i < length; i++) {
                    message += getPermissionName(sysPermissions[i]) + ";";
                }
                final String dd = message;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Notification notification = Notification.show(activity, activity.getString(R.string.web_permission_normal) + dd);
                        // The notification is dismissed after five seconds; a failure to dismiss
                        // it is only logged.
                        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    notification.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }, 5000);
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // If the check itself fails, the code behaves as if a permission were missing and asks
            // the system.
            hasPermission = true;
        }
        try {
            if (hasPermission) {
                // The wrapper passes the system's answer to Gecko's callback once and then removes
                // itself from the activity.
                if (activity instanceof PermissionActivity) {
                    ((PermissionActivity) activity).setCallback(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void grant() {
                            if (callback != null) {
                                callback.grant();
                            }
                            ((PermissionActivity) activity).setCallback(null);
                        }

                        @Override
                        public void reject() {
                            if (callback != null) {
                                callback.reject();
                            }
                            ((PermissionActivity) activity).setCallback(null);
                        }
                    });
                }
                activity.requestPermissions(permissions, requestCode);
            } else {
                if (callback != null) {
                    callback.grant();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // If the request cannot be made, Gecko is told the permissions were rejected.
            if (callback != null) {
                callback.reject();
            }
        }
    }

    /**
     * The PERMISSION setting (default true) allows notification, persistent storage, XR, storage
     * access and unrecognised kinds without asking. When it is off, the first four go to the
     * current tab's prompt delegate and unrecognised kinds are denied. Media key system access is
     * allowed regardless of the setting.
     */
    @Override
    public GeckoResult<Integer> onContentPermissionRequest(GeckoSession session,
                                                           ContentPermission perm) {
        boolean singleOpen0 = SettingsStore.getBoolean("PERMISSION", true);

        switch (perm.permission) {
            case GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION:
                try {
                    // Geolocation does not look at the PERMISSION setting; any exception while
                    // resolving it becomes a deny.
                    return resolveContentPermission(session, perm);
                } catch (
                        Exception e) {
                    e.printStackTrace();
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                }
            case GeckoSession.PermissionDelegate.PERMISSION_DESKTOP_NOTIFICATION: {

                if (singleOpen0)
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                String title = activity.getString(R.string.desktop_notification);
                String dd = activity.getString(R.string.power_request) + title;

                // Reaches the prompt delegate through the current tab's session, which requires
                // activity to be a BrowserView and that session to be a TabSession with a
                // PromptDelegateImpl.
                PromptDelegateImpl promptDelegate = (PromptDelegateImpl) ((TabSession) ((BrowserView) activity).getTabManager().getCurrentTab().getSession()).getPromptDelegate();
                return promptDelegate.showPermissionPrompt(
                        session, dd, perm);
            }
            case GeckoSession.PermissionDelegate.PERMISSION_PERSISTENT_STORAGE:
                if (singleOpen0)
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                String title = "PERMISSION_PERSISTENT_STORAGE";
                String dd = activity.getString(R.string.power_request) + title;
                PromptDelegateImpl promptDelegate = (PromptDelegateImpl) ((TabSession) ((BrowserView) activity).getTabManager().getCurrentTab().getSession()).getPromptDelegate();
                return promptDelegate.showPermissionPrompt(
                        session, dd, perm);

            case GeckoSession.PermissionDelegate.PERMISSION_XR:
                if (singleOpen0)
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                String title2 = "PERMISSION_XR";
                String dd2 = activity.getString(R.string.power_request) + title2;
                PromptDelegateImpl promptDelegate2 = (PromptDelegateImpl) ((TabSession) ((BrowserView) activity).getTabManager().getCurrentTab().getSession()).getPromptDelegate();
                return promptDelegate2.showPermissionPrompt(
                        session, dd2, perm);

            case GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_INAUDIBLE: {
                try {
                    if (activity instanceof BrowserView && ((BrowserView) activity).isHomePage())
                        return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // VIDEOSUTOPLAY defaults to 2. Inaudible autoplay is allowed for modes 0 and 2,
                // and for mode 1 only when the network type is 2 (the isWifi case); any other mode
                // is denied.
                int autoPlayMode = SettingsStore.getInt("VIDEOSUTOPLAY", 2);

                boolean isWifi = NetworkTypeUtil.getNetworkType(BaseApplication.getAppContext()) == 2;

                if (autoPlayMode == 0 || (autoPlayMode == 1 && isWifi) || autoPlayMode == 2) {
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                } else {
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                }
            }

            case GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_AUDIBLE: {
                try {
                    if (activity instanceof BrowserView && ((BrowserView) activity).isHomePage())
                        return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int autoplay = SettingsStore.getInt("VIDEOSUTOPLAY", 2);
                boolean isWifi = NetworkTypeUtil.getNetworkType(BaseApplication.getAppContext()) == 2;
                // Audible autoplay allows mode 0, and mode 1 only on network type 2. The default
                // mode 2 denies it, so with default settings silent media may autoplay and media
                // with sound may not.
                if (autoplay == 0 || (autoplay == 1 && isWifi)) {
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                } else {
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                }
            }
            case GeckoSession.PermissionDelegate.PERMISSION_MEDIA_KEY_SYSTEM_ACCESS:
                return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
            case GeckoSession.PermissionDelegate.PERMISSION_STORAGE_ACCESS:
                if (singleOpen0)
                    return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                String title3 = "PERMISSION_STORAGE_ACCESS";
                String dd3 = activity.getString(R.string.power_request) + title3;
                PromptDelegateImpl promptDelegate3 = (PromptDelegateImpl) ((TabSession) ((BrowserView) activity).getTabManager().getCurrentTab().getSession()).getPromptDelegate();
                return promptDelegate3.showPermissionPrompt(
                        session, dd3, perm);
            default:

        }

        if (singleOpen0)
            return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
        return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
    }

    /**
     * Shows a non-cancelable dialog with one spinner for each non-null source list and a remember
     * checkbox. OK grants the selected sources and stores each selected position per
     * permissionUri; when the box is checked it also saves a status-0 record of kind MMKV_AUDIO.
     * Cancel rejects and, when the box is checked, saves a status-1 record. With no activity or no
     * sources it rejects without showing anything.
     */
    public void showMediaPermissionDialog(
            final GeckoSession session,
            final String title,
            final GeckoSession.PermissionDelegate.MediaSource[] video,
            final GeckoSession.PermissionDelegate.MediaSource[] audio,
            final String[] videoNames,
            final String[] audioNames,
            final GeckoSession.PermissionDelegate.MediaCallback callback,
            final String permissionUri) {
        final AppCompatActivity context = activity;
        if (context == null || (video == null && audio == null)) {
            callback.reject();
            return;
        }

        final MessageDialog dialog = MessageDialog.build(context);
        final ViewGroup container = buildDialogLayout(dialog, title, null);

        final Spinner videoSpinner = video != null ? createSourceSpinner(activity, container, video, videoNames) : null;
        final Spinner audioSpinner = audio != null ? createSourceSpinner(activity, container, audio, audioNames) : null;

        final CheckBox thiaCheckbox = new CheckBox(activity);
        thiaCheckbox.setText(R.string.remember_thia_decide);
        if (BaseApplication.getAppContext().isNightMode()) {
            thiaCheckbox.setTextColor(Color.WHITE);
        }
        container.addView(thiaCheckbox);

        dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                final var video = videoSpinner != null ? (GeckoSession.PermissionDelegate.MediaSource) videoSpinner.getSelectedItem() : null;
                final var audio = audioSpinner != null ? (GeckoSession.PermissionDelegate.MediaSource) audioSpinner.getSelectedItem() : null;
                callback.grant(video, audio);

                // A missing spinner gives -1 and nothing is stored for it;
                // onMediaPermissionRequest reads these positions back when the host is already
                // allowed.
                int videoPosition = videoSpinner != null ? videoSpinner.getSelectedItemPosition() : -1;
                int audioPosition = audioSpinner != null ? audioSpinner.getSelectedItemPosition() : -1;
                if (videoPosition != -1) {
                    SettingsStore.putInt("POWEREXTRA__video_" + permissionUri, videoPosition);
                }
                if (audioPosition != -1) {
                    SettingsStore.putInt("POWEREXTRA__audio_" + permissionUri, audioPosition);
                }

                if (thiaCheckbox != null && thiaCheckbox.isChecked()) {
                    String title = ((TabSession) session).getTitle();
                    PowerDao.saveRecord(0, permissionUri, title, "MMKV_AUDIO");
                }
                return false;
            }
        });
        dialog.setCancelButton(R.string.cancel)
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        callback.reject();
                        if (thiaCheckbox != null && thiaCheckbox.isChecked()) {
                            String title = ((TabSession) session).getTitle();
                            PowerDao.saveRecord(1, permissionUri, title, "MMKV_AUDIO");
                        }
                        return false;
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Checks that the app holds the needed Android permissions, then applies any stored decision
     * for the host, and asks the user only when none is stored.
     */
    @Override
    public void onMediaPermissionRequest(@NonNull GeckoSession geckoSession, @NonNull String uri, @Nullable GeckoSession.PermissionDelegate.MediaSource[] video, @Nullable GeckoSession.PermissionDelegate.MediaSource[] audio, @NonNull GeckoSession.PermissionDelegate.MediaCallback callback) {
        try {
            // Rejects at once when an audio request lacks RECORD_AUDIO or a video request lacks
            // CAMERA; 0 is PackageManager.PERMISSION_GRANTED.
            if (audio != null && androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0
                    || video != null && androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                callback.reject();
                return;
            }
            // Stored decisions and source positions are keyed by this host, the same value
            // showMediaPermissionDialog receives as permissionUri.
            String host = UrlUtils.getHost2(uri);

            var power = PowerDao.getAudioStatus(host);

            // A stored deny rejects the request and shows a toast on the UI thread.
            if (power == PowerBean.Status.deny) {
                callback.reject();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity, activity.getString(R.string.block_redirect_alert));
                    }
                });
                return;
            }

            // A stored allow grants without a dialog, using the saved spinner positions. A missing
            // position (-1) leaves that source null, and a position outside the current array
            // throws and falls back to the first source; for example, saved video position 2 with
            // only two cameras grants video[0].
            if (power == PowerBean.Status.allow) {
                MediaSource selectedVideo = null;
                int index;

                if (video != null && video.length > 0) {
                    try {
                        index = SettingsStore.getInt("POWEREXTRA__video_" + host, -1);
                        if (index != -1) {
                            selectedVideo = video[index];
                        }
                    } catch (Exception e) {
                        selectedVideo = video[0];
                    }
                }

                MediaSource selectedAudio = null;
                if (audio != null && audio.length > 0) {
                    try {
                        index = SettingsStore.getInt("POWEREXTRA__audio_" + host, -1);
                        if (index != -1) {
                            selectedAudio = audio[index];
                        }
                    } catch (Exception e) {
                        selectedAudio = audio[0];
                    }
                }
                callback.grant(selectedVideo, selectedAudio);
                return;
            }

            // The title names the host and whether video, audio or both are requested.
            String title;
            if (audio == null) {
                title = activity.getString(R.string.request_video, host);
            } else if (video == null) {
                title = activity.getString(R.string.request_audio, host);
            } else {
                title = activity.getString(R.string.request_media, host);
            }
            showMediaPermissionDialog(
                    geckoSession,
                    title,
                    video,
                    audio,
                    sourceNames(video),
                    sourceNames(audio),
                    callback,
                    host);

        } catch (Exception e) {
            // Any exception, including a failed host parse, rejects the request.
            callback.reject();
        }
    }

}
