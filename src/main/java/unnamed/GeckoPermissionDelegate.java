/*
 * Answers GeckoView permission requests for one activity. For Android permission requests, it
 * checks each permission, shows a notification listing the missing ones for five seconds and then
 * asks the system; when the activity is a PermissionActivity, the result comes back through it.
 * Camera and microphone requests first need the matching Android permission, then follow a stored
 * per-host decision or show a dialog for picking sources. Content permissions are decided by
 * stored preferences, by network type for autoplay, by a per-domain record and dialog for
 * geolocation, or by a yes/no dialog. pendingPrompt stops a second geolocation dialog from opening
 * while one is shown.
 */
package unnamed;


import okhttp3.Callback;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulebase.activitys.base.PermissionActivity;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.Locale;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public final class GeckoPermissionDelegate implements GeckoSession.PermissionDelegate {

    /**
     * Cast from the constructor argument. Every dialog, toast and permission check uses it.
     */
    public final AppCompatActivity activity;
    /**
     * True from the moment the geolocation dialog is shown until a choice is made; geolocation
     * requests that arrive in between are denied.
     */
    public boolean pendingPrompt = false;

    public GeckoPermissionDelegate(final Activity activity) {
        // Throws ClassCastException unless the activity is an AppCompatActivity.
        this.activity = (AppCompatActivity) activity;
    }

    /**
     * Adds a spinner listing the sources, labelled from ss by position as built by sourceNames,
     * with the first source preselected. The caller keeps the returned spinner so it can read the
     * selection later.
     */
    public static Spinner createSourceSpinner(final Context context, final LinearLayout parent,
                                              final GeckoSession.PermissionDelegate.MediaSource[] sources,
                                              final String[] ss
                                              ) {
        final ArrayAdapter<GeckoSession.PermissionDelegate.MediaSource> adapter = new MediaSourceAdapter(context, ss);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(sources);

        final Spinner spinner = new Spinner(context);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);

        parent.addView(spinner);
        return spinner;
    }

    /**
     * Grants at once when every permission is already held. Otherwise it notifies the user and
     * asks the system, passing the PermissionActivity's grant or reject on to the callback. A null
     * callback is skipped in every branch.
     */
    @Override
    public void onAndroidPermissionsRequest(final GeckoSession session, final String[] permissions,
                                            final Callback callback) {
        final Activity activity = this.activity;
        // If the check itself fails, the permissions are requested anyway
        boolean needAlert = true;
        try {
            // Stops at the first denied permission, since one is enough to need the system
            // request.
            boolean denied = false;
            for (String p :
                    permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    break;
                }
            }
            needAlert = denied;
            if (needAlert) {
                // Each permission's label is followed by a semicolon, so two permissions give
                // "label1;label2;".
                String names = "";
                for (String p :
                        permissions) {
                    names += GeckoPermissionDelegate.describePermission(p) + ";";
                }
                String finalNames = names;
                // The notification is shown on the UI thread and dismissed 5000 ms later by a task
                // posted to the application handler.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Notification notification = Notification.show(activity, activity.getString(R.string.web_permission_normal) + finalNames);
                        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new DismissNotificationTask(notification), 5000);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (needAlert) {
                // When the activity is a PermissionActivity, its grant or reject result is passed
                // on to this callback.
                if (activity instanceof PermissionActivity) {
                    ((PermissionActivity) activity).setCallback(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void grant() {
                            if (callback != null) {
                                callback.grant();
                            }
                        }

                        @Override
                        public void reject() {
                            if (callback != null) {
                                callback.reject();
                            }
                        }
                    });
                }
                activity.requestPermissions(permissions, 1);
            } else {
                // All permissions are already held, so there is nothing to ask.
                if (callback != null) {
                    callback.grant();
                }
            }
        } catch (Exception e) {
            // If asking the system throws, the request is granted to Gecko anyway.
            e.printStackTrace();
            if (callback != null) {
                callback.grant();
            }
        }

    }

    /**
     * Gives the label shown in the notification for a permission name. Any name not listed falls
     * to the default case.
     */
    public static String describePermission(String permission) {
        switch (permission) {
            case "android.permission.READ_SMS":
                return "读取短信";
            case "android.permission.READ_CALENDAR":
                return "读取日历";
            case "android.permission.READ_CALL_LOG":
                return "读取通话记录";
            case "android.permission.ACCESS_FINE_LOCATION":
                return "精确定位";
            case "android.permission.RECEIVE_WAP_PUSH":
                return "接收WAP推送";
            case "android.permission.BODY_SENSORS":
                return "访问身体传感器";
            case "android.permission.RECEIVE_MMS":
                return "接收彩信";
            case "android.permission.RECEIVE_SMS":
                return "接收短信";
            case "android.permission.READ_EXTERNAL_STORAGE":
                return "读取外部存储";
            case "android.permission.ACCESS_COARSE_LOCATION":
                return "粗略定位";
            case "android.permission.READ_PHONE_STATE":
                return "读取电话状态";
            case "android.permission.SEND_SMS":
                return "发送短信";
            case "android.permission.CALL_PHONE":
                return "拨打电话";
            case "android.permission.WRITE_CONTACTS":
                return "写入联系人";
            case "android.permission.CAMERA":
                return "访问相机";
            case "android.permission.WRITE_CALENDAR":
                return "写入日历";
            case "android.permission.WRITE_CALL_LOG":
                return "写入通话记录";
            case "android.permission.USE_SIP":
                return "使用SIP";
            case "android.permission.GET_ACCOUNTS":
                return "访问账户列表";
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return "写入外部存储";
            case "android.permission.RECORD_AUDIO":
                return "使用麦克风";
            case "android.permission.READ_CONTACTS":
                return "读取联系人";
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                return "添加语音邮件";
            default:
                return "未知权限";
        }
    }


    /**
     * Rejects when a requested kind lacks its Android permission. It then looks up the stored
     * decision for the page host: deny rejects with a toast, allow grants using the stored source
     * indexes, and any other status opens the picker dialog. A null video or audio array means
     * that kind was not requested. Any exception rejects the request.
     */
    @Override
    public void onMediaPermissionRequest(final GeckoSession session, final String uri,
                                         final GeckoSession.PermissionDelegate.MediaSource[] video, final GeckoSession.PermissionDelegate.MediaSource[] audio,
                                         final GeckoSession.PermissionDelegate.MediaCallback callback) {

        final AppCompatActivity context = activity;
        try {
            if ((audio != null && ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)
                    || (video != null && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)) {
                // We don't have the Android permissions needed to access these sources yet
                callback.reject();
                return;
            }
            // The host is the key for both the stored status and the stored source indexes.
            String host = UrlUtil.getHost2(uri);
            PowerBean.Status status = PowerDao.getPopupStatus(host);
            if (status == PowerBean.Status.deny) {
                callback.reject();
                // The callback is rejected first; the toast is then posted to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(context, context.getString(R.string.block_redirect_alert));
                    }
                });
                return;
            }

            if (status == PowerBean.Status.allow) {
                MediaSource videoO = null;
                if (video != null && video.length > 0) {
                    try {
                        // The stored index defaults to -1, which leaves the source null. An index
                        // outside the array throws and falls back to the first source; for
                        // example, a stored 3 with two cameras grants video[0].
                        int index = MmkvPrefs.getInt(-1, "POWEREXTRA__video_" + host);
                        if (index != -1)
                            videoO = video[index];
                    } catch (Exception e1) {
                        videoO = video[0];
                    }
                }
                MediaSource audioO = null;
                if (audio != null && audio.length > 0) {
                    try {
                        // Uses the same -1 default and first-source fallback for the audio list.
                        int index = MmkvPrefs.getInt(-1, "POWEREXTRA__audio_" + host);
                        if (index != -1)
                            audioO = audio[index];
                    } catch (Exception e2) {
                        audioO = audio[0];
                    }
                }
                // A null entry is passed when no index was stored or when that kind was not
                // requested.
                callback.grant(videoO, audioO);
                return;
            }

            // A null audio array means only video was requested, and a null video array means only
            // audio; when both are present, the combined title is used. If both are null, the
            // video title is chosen, but showSourceDialog then rejects.
            String title;
            if (audio == null) {
                title = context.getString(R.string.request_video, host);
            } else if (video == null) {
                title = context.getString(R.string.request_audio, host);
            } else {
                title = context.getString(R.string.request_media, host);
            }

            String[] videoNames = sourceNames(video);
            String[] audioNames = sourceNames(audio);

            showSourceDialog(session, title, video, audio, videoNames, audioNames, callback, host);
        } catch (Exception e) {
            callback.reject();
        }
    }

    /**
     * Builds display labels that line up with the sources by position, or returns null when
     * sources is null. Cameras are labelled front or back by whether their name contains "front"
     * in any case: "Front camera" gets the front label and "Camera 1" the back label. Other
     * sources use their own name when it is non-empty, otherwise the microphone label or the
     * generic label.
     */
    @Nullable
    public String[] sourceNames(final GeckoSession.PermissionDelegate.MediaSource[] sources) {
        if (sources == null) {
            return null;
        }
        String[] ss = new String[sources.length];
        for (int i = 0; i < sources.length; i++) {
            final GeckoSession.PermissionDelegate.MediaSource source = sources[i];
            final String sourceType = source.name;
            int index = source.source;
            final Activity activity = this.activity;
            if (index == GeckoSession.PermissionDelegate.MediaSource.SOURCE_CAMERA) {
                if (sourceType.toLowerCase(Locale.ROOT).contains("front")) {
                    ss[i] = activity.getString(R.string.media_front_camera);
                } else {
                    ss[i] = activity.getString(R.string.media_back_camera);
                }
            } else if (!sourceType.isEmpty()) {
                ss[i] = sourceType;
            } else if (GeckoSession.PermissionDelegate.MediaSource.SOURCE_MICROPHONE == index) {
                ss[i] = activity.getString(R.string.media_microphone);
            } else {
                ss[i] = activity.getString(R.string.media_other);
            }
        }
        return ss;
    }

    /**
     * Rejects when there is no activity or nothing to pick from. Otherwise it builds a scrolling
     * vertical list with one spinner per requested kind and a remember checkbox. The outcome is
     * left to the OK and cancel listeners, which receive the spinners (null for a kind not
     * requested), the checkbox, the host, the session and the callback.
     */
    public void showSourceDialog(final GeckoSession session, final String title, @Nullable final GeckoSession.PermissionDelegate.MediaSource[] video, @Nullable final GeckoSession.PermissionDelegate.MediaSource[] audio,
                                 @Nullable final String[] videoNames, @Nullable final String[] audioNames, final GeckoSession.PermissionDelegate.MediaCallback callback, String host) {
        final Activity activity = this.activity;
        if (activity == null || (video == null && audio == null)) {
            callback.reject();
            return;
        }

        MessageDialog dialog = MessageDialog.build(activity);
        final ScrollView root = new ScrollView(activity);
        final LinearLayout container = new LinearLayout(activity);
        // Padding comes from the theme's list item left padding, or 1 px if the theme lacks it.
        // The TypedArray is recycled right after reading, as Android requires.
        final TypedArray attrs = activity.obtainStyledAttributes(new int[]{android.R.attr.listPreferredItemPaddingLeft});
        final int padding =
                attrs.getDimensionPixelSize(0, 1);
        attrs.recycle();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, padding, padding, padding);
        root.addView(container);

        dialog.setTitle(title)
                .setMessage(null)
                .setCustomView(root);
        Spinner videoSpinner = null;
        if (video != null) {
            videoSpinner = createSourceSpinner(activity, container, video, videoNames);
        }

        Spinner audioSpinner = null;
        if (audio != null) {
            audioSpinner = createSourceSpinner(activity, container, audio, audioNames);
        }
        CheckBox box = new CheckBox(activity);
        box.setText(R.string.remember_thia_decide);
        if (BaseApplication.getAppContext().isNightMode()) {
            box.setTextColor(Color.WHITE);
        }
        container.addView(box);
        dialog.setOnOkButtonClickListener(new ConfirmClickListener(videoSpinner, audioSpinner, callback, host, box, session));


        dialog.setCancelButton(R.string.cancel)
                .setOnCancelButtonClickListener(new CancelClickListener(callback, box, session, host))
        ;
        // The dialog is not cancelable, so it is closed through its buttons.
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Picks an answer by permission type. autoAllow reads the "PERMISSION" preference, which is
     * true when unset. When it is false, notification, persistent storage, XR and storage access
     * requests ask the user through geckoMyapp, and unlisted types are denied.
     */
    @Override
    public GeckoResult<Integer> onContentPermissionRequest(final GeckoSession session, final ContentPermission perm) {

        boolean autoAllow = MmkvPrefs.getBoolean("PERMISSION", true);
        String des;
        final Context context = activity;
        switch (perm.permission) {

            // Geolocation goes through the per-domain record and dialog; an exception there denies
            // the request.
            case GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION:
                try {
                    return handlePermissionRequest(session, perm);
                } catch (Exception e) {
                    e.printStackTrace();
                    return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
                }

            case GeckoSession.PermissionDelegate.PERMISSION_DESKTOP_NOTIFICATION:
                if (autoAllow) {
                    return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
                }
                des = context.getString(R.string.desktop_notification);
                return geckoMyapp(context, des);

            case GeckoSession.PermissionDelegate.PERMISSION_PERSISTENT_STORAGE:
                if (autoAllow) {
                    return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
                }
                return geckoMyapp(context, "PERMISSION_PERSISTENT_STORAGE");

            case GeckoSession.PermissionDelegate.PERMISSION_XR:
                if (autoAllow) {
                    return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
                }
                return geckoMyapp(context, "PERMISSION_XR");

            // Autoplay is denied while a BrowserBridge activity is in the background. Otherwise
            // the "VIDEOSUTOPLAY" setting decides, defaulting to 2. For inaudible playback, 0 and
            // 2 allow, 1 allows only when the network type is 2, and any other value denies.
            case GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_INAUDIBLE:
                try {
                    if (context instanceof BrowserBridge) {
                        if (((BrowserBridge) context).isInBackground()) {
                            return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int autosD = MmkvPrefs.getInt(2, "VIDEOSUTOPLAY");
                BaseApplication.getAppContext();
                boolean isMobileT = NetworkTypeHelper.getNetworkType() == 2;
                if (autosD == 0 || (autosD == 1 && isMobileT) || autosD == 2)
                    return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
                return GeckoResult.fromValue(ContentPermission.VALUE_DENY);

            // Audible playback differs only in that setting 2 denies. With the default setting of
            // 2, inaudible autoplay is allowed and audible autoplay is denied.
            case GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_AUDIBLE:
                try {
                    if (context instanceof BrowserBridge) {
                        if (((BrowserBridge) context).isInBackground()) {
                            return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int autosD2 = MmkvPrefs.getInt(2, "VIDEOSUTOPLAY");
                BaseApplication.getAppContext();
                boolean isMobileT2 = NetworkTypeHelper.getNetworkType() == 2;
                if (autosD2 == 0 || (autosD2 == 1 && isMobileT2))
                    return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
                return GeckoResult.fromValue(ContentPermission.VALUE_DENY);

            // Media key system access is granted without any preference check.
            case GeckoSession.PermissionDelegate.PERMISSION_MEDIA_KEY_SYSTEM_ACCESS:
                return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
            case GeckoSession.PermissionDelegate.PERMISSION_STORAGE_ACCESS:
                if (autoAllow) {
                    return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
                }
                return geckoMyapp(context, "PERMISSION_STORAGE_ACCESS");

            default:
                if (autoAllow) {
                    return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
                }
                return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
        }

    }

    /**
     * Asks the user with a yes/no dialog titled with the request string followed by des. The
     * dialog is attached to the activity held by the current tab's prompt delegate. That needs
     * context to be a BrowserBridge whose tab session is a TabSession with a FilePromptHolder
     * delegate; otherwise a ClassCastException propagates to the caller.
     */
    private GeckoResult<Integer> geckoMyapp(Context context, String des) {
        String description = context.getString(R.string.power_request) + des;
        Activity activity = ((FilePromptHolder) ((TabSession) ((BrowserBridge)
                context).getTabManager().getCurrentTab().getSession()).getPromptDelegate()).activity;

        GeckoResult<Integer> ges = new GeckoResult<>();
        // With no activity to host the dialog, the result is completed immediately.
        if (activity == null) {
            ges.complete(ContentPermission.VALUE_PROMPT);
            return ges;
        }

        new AlertDialog.Builder(activity)
                .setTitle(description)
                .setNegativeButton(android.R.string.cancel, new PermissionDenyListener(ges))
                .setPositiveButton(R.string.agreethis, new PermissionAllowListener(ges)).create().show();
        // Returned before any button is pressed; both button listeners hold this result.
        return ges;
    }

    /**
     * Decides geolocation for the request's domain by checking, in order: background denial, an
     * already open dialog, the stored per-domain status, then a new dialog. The returned result is
     * already completed except in the dialog case, where it completes when the user picks.
     */
    public GeckoResult<Integer> handlePermissionRequest(GeckoSession session, final ContentPermission perm) {

        final Activity activity = this.activity;
        try {
            if (((BrowserBridge) activity).isInBackground()) {
                // "BACKGEO" defaults to true, so a browser in the background denies location
                // unless that preference is turned off. If the activity is not a BrowserBridge,
                // the cast throws, the exception is logged, and the checks continue.
                boolean back = MmkvPrefs.getBoolean("BACKGEO", true);
                if (back)
                    return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pendingPrompt) {
            return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
        }
        // If host extraction throws, the raw uri is used as the key instead.
        String domain = perm.uri;
        try {
            domain = UrlUtil.getHost2(domain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PowerDao.getTwoStatus(domain) == PowerBean.Status.deny) {
            return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
        }
        // A stored allow still denies while the browser is in the background.
        if (PowerDao.getTwoStatus(domain) == PowerBean.Status.allow) {
            try {
                if (((BrowserBridge) activity).isInBackground()) {

                    return GeckoResult.fromValue(ContentPermission.VALUE_DENY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return GeckoResult.fromValue(ContentPermission.VALUE_ALLOW);
        }

        GeckoResult<Integer> pending = new GeckoResult<>();

        // Set before the dialog shows, so requests that arrive while it is open are denied at the
        // check above. It is cleared on any choice.
        pendingPrompt = true;
        String finalDomain = domain;
        com.norvanex.modulebase.views.GeoPermissionDialog.showGeoPermissionDialog(activity, domain, new com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback() {
            @Override
            public void onChoice(int pos) {

                pendingPrompt = false;

                try {
                    String title = "";
                    try {
                        // The tab title is stored with a remembered choice; it stays empty if the
                        // session is not a TabSession.
                        title = ((TabSession) session).getTitle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Positions 0 and 1 allow or deny only this request. Positions 2 and 3 do the
                    // same and also save a "TWO" record for the domain, with 0 for allow and 1 for
                    // deny.
                    switch (pos) {

                        case 0:
                            try {
                                pending.complete(ContentPermission.VALUE_ALLOW);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        case 1:
                            try {
                                pending.complete(ContentPermission.VALUE_DENY);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        case 2:
                            try {
                                pending.complete(ContentPermission.VALUE_ALLOW);
                                // Completing the result before saving means a failed save is only
                                // logged, and Gecko still gets the answer.
                                PowerDao.saveRecord(0, finalDomain, title, "TWO");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        case 3:
                            try {
                                pending.complete(ContentPermission.VALUE_DENY);
                                PowerDao.saveRecord(1, finalDomain, title, "TWO");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        default:

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        return pending;
    }

}
