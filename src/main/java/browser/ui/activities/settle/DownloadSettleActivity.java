/*
 * Download settings screen. buildSettleList builds rows from stored preferences. When an external
 * download app name is stored, only its selector row and the help section appear; otherwise the
 * built-in downloader options follow it. onActivityResult handles the folder picker result on the
 * background pool, where it either stores the chosen tree URI or shows an error dialog on the UI
 * thread. Stored changes end with onSetupComplete, which queues SettleInitTask again.
 */
package browser.ui.activities.settle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import app.web.FileUtils;
import unnamed.GsonProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.SettleInitTask;
import unnamed.TreeDocument;
import unnamed.DocumentFileBase;

public class DownloadSettleActivity extends SimpleListv2Activity {
    public static final int defaultCode = 0;
    /**
     * Same order as the labels used for row 494: index 0 is handle_open, 1 is auto_preview and 2
     * is close.
     */
    public final int[] previewOptions = {R.string.handle_open, R.string.auto_preview, R.string.close};

    public static ArrayList buildSettleList(BaseBackActivity activity) {
        ArrayList<SettleActivityBean> baseList = new ArrayList<>();
        baseList.add(new SettleActivityBean(-1, activity.getString(R.string.download_main_settle), SettleAdapter.SettleItemType.MAINTITLE, null));
        baseList.add(new SettleActivityBean(-1, activity.getString(R.string.download_settings_general), SettleAdapter.SettleItemType.SBLIT, ""));

        MmkvPrefs.getString("DOWNLOAD_packageName", "");
        String appName = MmkvPrefs.getString("DOWNLOAD_appName", "");
        // The summary falls back to the built-in downloader label when no app name is stored.
        baseList.add(new SettleActivityBean(16, activity.getString(R.string.download_settle), SettleAdapter.SettleItemType.SELECT, !TextUtils.isEmpty(appName) ? appName : activity.getString(R.string.download_builtin), R.drawable.ph_download_simple_v2, R.drawable.ph_download_simple_v2));
        // All the built-in options below depend on no external app being chosen.
        if (TextUtils.isEmpty(appName)) {
            MmkvPrefs.getInt(0, "DOWNLOADINDEXv2");
            String downloadUrl = MmkvPrefs.getString("DOWNLOADURLv2", "");
            // Readable folder label taken from the stored tree URI
            String substring = "";
            // The label is the text after the first "/" if there is one, otherwise
            // "sdcard/download" for a segment equal to "downloads", otherwise the text after the
            // first ":". For example, "primary:Download/Sub" gives "Sub" and "primary:Download"
            // gives "Download".
            if (!TextUtils.isEmpty(downloadUrl)) {
                String lastPathSegment = Uri.parse(downloadUrl).getLastPathSegment();
                if (lastPathSegment.contains("/")) {
                    substring = lastPathSegment.substring(lastPathSegment.indexOf("/") + 1);
                } else if (TextUtils.equals(lastPathSegment, "downloads")) {
                    substring = "sdcard/download";
                } else if (lastPathSegment.contains(":")) {
                    substring = lastPathSegment.substring(lastPathSegment.indexOf(":") + 1);
                }
            }
            // An empty label falls back to the download_tip1 text.
            SettleActivityBean placeBean = new SettleActivityBean(307, activity.getString(R.string.download_settle_place), SettleAdapter.SettleItemType.SELECT, TextUtils.isEmpty(substring) ? activity.getString(com.norvanex.modulecommon.R.string.download_tip1) : substring, R.drawable.ph_folder_fill, R.drawable.ph_folder_fill);
            placeBean.setSmallIntro(-1);
            baseList.add(placeBean);
            baseList.add(new SettleActivityBean(-1, activity.getString(R.string.download_behavior), SettleAdapter.SettleItemType.SBLIT, ""));
            SettleActivityBean settleActivityBean = new SettleActivityBean(31, activity.getString(R.string.copy_pic_video_photo), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("tuku", true) ? "0" : "1", R.drawable.ph_image_square_fill, R.drawable.ph_image_square_fill);
            settleActivityBean.setSmallIntroStr(activity.getString(R.string.download_copy_media_desc));
            baseList.add(settleActivityBean);

            // The thread row appears only when PackageChecks.cached is true, a flag that
            // FirefoxSettleActivity sets in its onCreate. A stored 80 shows as ">80M".
            if (PackageChecks.cached) {
                SettleActivityBean threadBean = new SettleActivityBean(98, activity.getString(R.string.mutiNum), SettleAdapter.SettleItemType.SELECT, ">" + MmkvPrefs.getInt(80, "MUTITHREAD") + "M", R.drawable.ph_lightning_fill, R.drawable.ph_lightning_fill);
                threadBean.setSmallIntro(R.string.xx_mb);
                baseList.add(threadBean);
            }

            SettleActivityBean settleActivityBean2 = new SettleActivityBean(376, activity.getString(R.string.auto_install_app), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("AUTOINSTALLAPP", true) ? "0" : "1", R.drawable.ph_package_fill, R.drawable.ph_package_fill);
            settleActivityBean2.setSmallIntroStr(activity.getString(R.string.download_auto_install_desc));
            baseList.add(settleActivityBean2);

            SettleActivityBean settleActivityBean3 = new SettleActivityBean(413, activity.getString(R.string.download_snackbar_progress), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("DOWNLOADSNACKBAR", true) ? "0" : "1", R.drawable.ph_chat_centered_text_fill, R.drawable.ph_chat_centered_text_fill);
            settleActivityBean3.setSmallIntroStr(activity.getString(R.string.download_snackbar_progress_desc));
            baseList.add(settleActivityBean3);

            // The stored DOWNLOADPREVIEWv2 value picks the label: 0 is handle_open, 1 is
            // auto_preview and 2 is close.
            baseList.add(new SettleActivityBean(494, activity.getString(R.string.download_file_preview_method), SettleAdapter.SettleItemType.SELECT, activity.getString(new int[]{R.string.handle_open, R.string.auto_preview, R.string.close}[MmkvPrefs.getInt(0, "DOWNLOADPREVIEWv2")]), R.drawable.ph_eye_fill, R.drawable.ph_eye_fill));
        }

        baseList.add(new SettleActivityBean(-1, activity.getString(R.string.help), SettleAdapter.SettleItemType.SBLIT, ""));
        // The error-tip help row is left out for Play builds.
        if (!PackageChecks.isPlayBuild(activity)) {
            baseList.add(new SettleActivityBean(426, activity.getString(R.string.error_tip), SettleAdapter.SettleItemType.BUTTOM, "", R.drawable.ph_question_fill, R.drawable.ph_question_fill));
        }
        return baseList;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 848461 with RESULT_OK (-1) is handled here; other results go only to super.
        if (requestCode == 848461 && resultCode == -1) {
            // The work runs on the background pool, which is why the error dialog below is posted
            // back with runOnUiThread.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public final void run() {
                    Uri data = intent.getData();
                    TreeDocument documentFileFromTreeUri = DocumentFileBase.fromTreeUri(swipeActivity, data);
                    // The folder name is stored under a key built from the MD5 hex of the URI
                    // string, so each picked URI gets its own entry.
                    MmkvPrefs.putString("DOWNLOADURLKET_" + MiscUtils3.md5Hex(data.toString()), documentFileFromTreeUri.getName());
                    // A sub-folder of the Downloads provider was picked: show a hint instead of saving it
                    if ("com.android.providers.downloads.documents".equals(documentFileFromTreeUri.uri.getAuthority()) && !TextUtils.equals("content://com.android.providers.downloads.documents/tree/downloads", data.toString())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                MessageDialog build = MessageDialog.build(swipeActivity);
                                build.setTitle(com.norvanex.modulemain.R.string.error).setMessage(getString(com.norvanex.modulemain.R.string.choose_path_error));
                                ImageView imageView = new ImageView(swipeActivity);
                                RequestOptions imageOptions = new RequestOptions();
                                RequestBuilder requestBuilder = Glide.with(swipeActivity).asDrawable();
                                requestBuilder = requestBuilder.apply(imageOptions);
                                // Glide loads the image into the view asynchronously, so the
                                // dialog can appear before the image does.
                                requestBuilder.load("https://file.browser.example/Video_20230906_023429_947.gif").into(imageView);
                                build.setCustomView(imageView);
                                build.show();
                            }
                        });
                        // Nothing else is saved in this branch, although the folder-name entry
                        // above has already been written.
                        return;
                    }
                    // Only a tree that passes the check above reaches this point; its permission
                    // is persisted, then its URI and index 1 are stored.
                    FileUtils.persistUriPermission(data, swipeActivity);
                    MmkvPrefs.putString("DOWNLOADURLv2", data.toString());
                    MmkvPrefs.putInt(1, "DOWNLOADINDEXv2");
                    GsonProvider.getInstance().getClass();
                    // Safe to call from the pool thread because onSetupComplete only queues
                    // SettleInitTask.
                    onSetupComplete();
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.download_main_settle);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new SettleInitTask(this));
    }

    /** The office-document menu's choice: stores its index and reloads the rows. */
    public final void onDocMenuClick(final String s, final int n) {
        // n becomes the label index for row 494, so it must stay within the three preview labels.
        MmkvPrefs.putInt(n, "DOWNLOADPREVIEWv2");
        this.onSetupComplete();
    }
}
