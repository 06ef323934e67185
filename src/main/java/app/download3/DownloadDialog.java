/*
 * Shows a pending download in a bottom sheet where the user can check or edit the URL, file name
 * and target folder, preview the file, hand it to an external app, or start the download through a
 * DownloadCallback. A caller gets the shared instance from getInstance and then calls
 * showDownloadDialog, which fills the fields and picks between a single-file preview area and a
 * multi-file list. A preview works by first asking the callback to download into the private
 * download directory. previewLocalFile later loads a viewer page for that local file. The
 * previewReady and downloadStarted flags, the static instance and the preview URL held in
 * GlobalConfig link these steps. When the sheet closes after a preview the user did not keep, the
 * download record and local file are removed; when the user confirms, the file is copied to the
 * chosen folder instead.
 */
package app.download3;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.DownloadDao;

import app.browser.web.BrowserView;

import unnamed.WebRequestInfo;

import app.prefs.events.FullScreenController;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulebase.views.DownloaderSelectView.DownloaderSelectView;
import com.norvanex.modulebase.views.pullListView.FloatMenu;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.views.MaxHeightNestedScrollView;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulefunc.utils.DownloadDirs;

import com.norvanex.modulecomom.elonen.HttpServerHandle;
import com.norvanex.modulecomom.elonen.LocalFileServer;

import prefs.PrefKeys;
import settings.SettingsStore;

import permission.PermissionChecker;

import unnamed.PowerDao;

import webclient.FileChooserParams;
import webclient.FullscreenController;
import webclient.PageEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.BrowserUtils;
import app.web.DensityUtil;
import unnamed.FileOpener;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HttpProbe;
import app.web.KeyboardUtils;
import app.web.ToastUtil;
import app.web.UrlUtils;

public class DownloadDialog extends BaseBottomDialog {
    /**
     * Input for the file name. When it is non-empty its text takes priority over fileName when a
     * previewed file is saved (see getFileNameInput).
     */
    private EditText nameEdit;
    private TextView pathText;
    /**
     * One bean per distinct URL passed to showDownloadDialog while the sheet stays open. It is
     * cleared only when showDownloadDialog runs while hidden. A size above one switches the sheet,
     * the download button and the downloader buttons into multi-file mode.
     */
    ArrayList<DownloadV2Bean> downloadList = new ArrayList<>();
    /**
     * When non-empty, resolveUrl returns it ahead of the URL field and every other source. It is
     * reset to null when the sheet is dismissed.
     */
    String previewUrl;
    /**
     * Alternative URL shown in the URL field in place of url and used as the intent data for
     * external downloaders. If the field text still equals it, resolveUrl returns url instead.
     */
    String customUrl;
    private EditText urlEdit;

    String previewTitle;
    /**
     * Embedded page for online preview. It is created lazily by showPreview, and on dismiss it is
     * blanked and then destroyed.
     */
    FullScreenController webPreview;
    boolean initialized;
    private DownloadFileAdapter listAdapter;
    /**
     * Becomes true once startPreviewLoad has asked the callback to download the file for preview.
     * From then on the download button finalizes that copy instead of starting a new download, and
     * dismiss discards it unless downloadStarted is also set.
     */
    boolean previewReady;
    /**
     * Set by the download button in the preview branch just before dismiss, so onPreDismiss keeps
     * the preview download rather than deleting it.
     */
    boolean downloadStarted = false;
    private MaxHeightNestedScrollView contentScroll;
    /**
     * Non-null exactly while registered with the view tree. registerLayoutListener and
     * unregisterLayoutListener use it to avoid double registration and to avoid removing a
     * listener that was never added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private String url;
    private String savePath;
    private String fileName;
    private String pageTitle;
    private long fileSize;
    /**
     * Local file being previewed. getDownloadFile reads it first, and dismiss deletes it when the
     * preview was not kept.
     */
    private String localPath;
    private DownloadCallback downloadCallback;
    /**
     * Largest bottom inset computed so far and the value returned by getBottomInset. It starts at
     * 0 and only ever grows.
     */
    int maxHeight = 0;

    /**
     * Receives the final URL, target folder and file name. In multi-file mode it is called once
     * per selected file.
     */
    public interface DownloadCallback {
        void startDownload(String url, String savePath, String fileName);
    }

    /**
     * Shared dialog. getInstance replaces it when the context changes, and it is cleared on
     * dismiss and by releaseInstance.
     */
    public static DownloadDialog instance;

    /**
     * Destroys and forgets the shared dialog. An exception from destory is printed and not
     * rethrown, and in that case the assignment to null in the same try block is skipped.
     */
    public static void releaseInstance() {
        try {
            if (instance != null) {
                instance.destory();
            }
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DownloadDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Caps the scroll area's height to the visible window minus a 24dp top gap and the bottom
     * inset, with a floor of 220dp. Example at density 2.5 with a 2000px visible frame and no
     * measured bottom bar: 2000 − 60 − 213 = 1727px. If the keyboard shrinks the frame to 600px,
     * 600 − 60 − 213 = 327 falls below the 550px floor, so 550 is used.
     */
    private void updateMaxHeight() {
        if (contentScroll == null) {
            return;
        }
        Rect visibleRect = new Rect();
        mMDrawercontentView.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.height();
        // An empty frame (for example before the view is attached) falls back to screen height
        // minus the system bars, and then to the raw screen height if that is still not positive.
        if (visibleHeight <= 0) {
            visibleHeight = mContext.getResources().getDisplayMetrics().heightPixels
                    - getStatusBarHeight() - getNavigationBarHeight();
            if (visibleHeight <= 0) {
                visibleHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            }
        }
        int topGap = dpToPx(24);
        int bottomInset = getBottomInset();
        int available = visibleHeight - topGap - bottomInset;
        int minHeight = dpToPx(220);
        int maxHeight = Math.max(minHeight, available);
        contentScroll.setMaxHeight(maxHeight);
    }

    /**
     * Rounds to the nearest pixel, so 85dp at density 2.5 gives 212.5, which rounds to 213.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Starts from 85dp and, once the bottom button bar has been measured, uses its height plus
     * 1dp. The result only raises the maxHeight field, so the returned inset is the largest seen
     * on any call and never shrinks when the bar gets shorter.
     */
    private int getBottomInset() {
        int inset = dpToPx(85);
        if (mMDrawercontentView != null) {
            // 使用底部按钮区域的测量高度作为底部留白
            View btn = mMDrawercontentView.findViewById(R.id.ll_bottom);
            if (btn != null) {
                int height = btn.getMeasuredHeight();
                if (height > 0) {
                    inset = height + dpToPx(1);
                }
            }
        }
        if (inset > maxHeight) {
            maxHeight = inset;
        }

        return maxHeight;
    }

    /**
     * Reads the platform's status_bar_height dimension. It returns 24dp when the resource is
     * missing or the lookup throws.
     */
    private int getStatusBarHeight() {
        try {
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return mContext.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpToPx(24);
    }

    /**
     * Reads the platform's navigation_bar_height dimension. It returns 0 when the resource is
     * missing, so the fallback height then subtracts only the status bar.
     */
    private int getNavigationBarHeight() {
        try {
            int resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return mContext.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the same dialog for the same context. A different context destroys the old dialog
     * and builds a new one, so a dialog is never reused across hosts. The host is registered on
     * every call when it is a BrowserView. The method is synchronized so two callers cannot both
     * create an instance.
     */
    public static synchronized DownloadDialog getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDialog(context);
        } else if (instance.getContext2() != context) {
            instance.destory();
            instance = new DownloadDialog(context);
        }
        if (context instanceof BrowserView) {
            ((BrowserView) context).registerDialog(instance);
        }
        return instance;
    }

    @Override
    public void init() {
        // The content view must exist before buildDialog, and the show and dismiss listeners below
        // can only be attached to mBuild after buildDialog has run.
        initContentView();
        buildDialog();
        initialized = true;
        applyNightTheme(mMDrawercontentView);
        mBuild.addOnShowListener(new per.goweii.anylayer.Layer.OnShowListener() {
            @Override
            public void onPreShow(per.goweii.anylayer.Layer layer) {
                // Tells BadgeManager that a download sheet is open, before the show animation.
                BadgeManager.getInstance().setDialogOpen(true);
            }

            @Override
            public void onPostShow(per.goweii.anylayer.Layer layer) {
            }
        });
        mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                BadgeManager.getInstance().setDialogOpen(false);
                // A preview download that the user did not confirm is undone: the active transfer
                // is cancelled, the record for url is deleted, and the locally previewed file is
                // removed.
                if (previewReady && !downloadStarted) {
                    DownloadV2Bean downloads = new DownloadDao(mContext).findByUrl(url);
                    if (downloads != null) {
                        browser.utils.AriaDownloadUtil.cancelDownload(downloads);
                    }
                    new DownloadDao(mContext).deleteByUrl(url);
                    if (!TextUtils.isEmpty(localPath)) {
                        BrowserUtils.deleteFile(localPath);
                    }
                }
                if (webPreview != null) {
                    // The preview is navigated to a blank page before it is destroyed.
                    webPreview.loadUrl("about:blank");
                    webPreview.destroy();
                }
                // Clearing the static reference makes the next getInstance build a fresh dialog.
                instance = null;
                previewUrl = null;
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }
        });
    }

    /**
     * Returns this unchanged; the holder argument is not read.
     */
    public DownloadDialog withBuilder(BrowserView.TagHolder holder) {
        return this;
    }

    private void initContentView() {
        // Inflated with a null parent, so layout parameters from the XML root are not applied at
        // inflation time.
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.download_dialog_normal, null);
        contentScroll = mMDrawercontentView.findViewById(R.id.nsv_content);
        // Must run after contentScroll is looked up, because setupContentScroll returns early when
        // it is null.
        setupContentScroll();
        urlEdit = mMDrawercontentView.findViewById(R.id.down_url);
        View urlF = mMDrawercontentView.findViewById(R.id.mll_url);
        View toggleOther = mMDrawercontentView.findViewById(R.id.ll_toggle_other);
        View otherContent = mMDrawercontentView.findViewById(R.id.ll_other_content);
        ImageView ivArrow = mMDrawercontentView.findViewById(R.id.iv_other_arrow);
        if (toggleOther != null) {
            toggleOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expanded state is read from the section's visibility. The arrow is
                    // rotated 180 degrees when the section is open and back to 0 when it closes.
                    if (otherContent.getVisibility() == View.VISIBLE) {
                        otherContent.setVisibility(View.GONE);
                        ivArrow.setRotation(0);
                    } else {
                        otherContent.setVisibility(View.VISIBLE);
                        ivArrow.setRotation(180);
                    }
                }
            });
        }
        View ivClearUrl = mMDrawercontentView.findViewById(R.id.iv_clear_url);
        if (ivClearUrl != null) {
            ivClearUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urlEdit != null) {
                        urlEdit.setText("");
                    }
                }
            });
        }

        DownloaderSelectView downloaderSelectView = mMDrawercontentView.findViewById(R.id.downloaderSelectView);
        // Sends the download URL to an external app chosen in the selector. An empty cls means
        // only the package is fixed, so the system resolves the activity inside that package.
        downloaderSelectView.setOnDownloaderClickListener(new DownloaderSelectView.OnDownloaderClickListener() {
            @Override
            public void onDownloaderClick(String pkg, String cls, String name) {
                // Multi-file mode opens one ACTION_VIEW intent per selected item.
                if (downloadList.size() > 1) {
                    // 多个文件，批量打开
                    List<DownloadV2Bean> selectedList = listAdapter.getSelectedItems();
                    for (DownloadV2Bean item : selectedList) {
                        String itemUrl = item.getUrl();
                        // An empty, blob: or moz- URL ends the whole handler with an alert. Items
                        // earlier in the selection have already been launched; items after it are
                        // not sent.
                        if (TextUtils.isEmpty(itemUrl) || itemUrl.startsWith("blob:") || itemUrl.startsWith("moz-")) {
                            ToastUtil.show(mContext.getString(R.string.download_alert2));
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(item.getUrl()), "*/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (!TextUtils.isEmpty(cls)) {
                            ComponentName cn = new ComponentName(pkg, cls);
                            intent.setComponent(cn);
                        } else {
                            intent.setPackage(pkg);
                        }

                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            ToastUtil.showRes(R.string.fail_open_app);
                        }
                    }
                } else {
                    String itemUrl = url;
                    // Only url is validated here, but the intent below carries customUrl whenever
                    // one is set.
                    if (TextUtils.isEmpty(itemUrl) || itemUrl.startsWith("blob:") || itemUrl.startsWith("moz-")) {
                        ToastUtil.show(mContext.getString(R.string.download_alert2));
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (!TextUtils.isEmpty(customUrl)) {
                        intent.setDataAndType(Uri.parse(customUrl), "*/*");
                    } else {
                        intent.setDataAndType(Uri.parse(url), "*/*");
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!TextUtils.isEmpty(cls)) {
                        ComponentName cn = new ComponentName(pkg, cls);
                        intent.setComponent(cn);
                    } else {
                        intent.setPackage(pkg);
                    }

                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        ToastUtil.showRes(R.string.fail_open_app);
                    }
                }
            }
        });

        // Selects the name up to the last dot so that typing replaces the base name and keeps the
        // extension. For "report.final.pdf", "report.final" is selected. With no dot, or if the
        // selection throws, the whole text is selected.
        mMDrawercontentView.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = mMDrawercontentView.findViewById(R.id.down_name);
                String fileName = editText.getText().toString();
                int dotIndex = fileName.lastIndexOf('.');
                try {
                    if (dotIndex != -1) {
                        editText.setSelection(0, dotIndex);
                    } else {
                        editText.selectAll();
                    }
                } catch (Exception e) {
                    editText.selectAll();
                }
                editText.requestFocus();
                KeyboardUtils.showKeyboard(editText);
            }
        });

        CustomNewUiHeader head = mMDrawercontentView.findViewById(R.id.sh_top);
        head.setTitle(R.string.HomeActivity_download_file);
        head.showMore();
        head.setMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu positions follow this array: 0 copies the URL field and reveals its row, 1
                // blocks downloads from the site, 2 renames the file to the page title, and 3
                // opens download settings.
                String[] stringArray = new String[]{mContext.getString(R.string.copy_url), mContext.getString(R.string.block_download),
                        mContext.getString(R.string.file_use_webtitle), mContext.getString(R.string.settle)};
                new FloatMenu(view, stringArray, new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                urlF.setVisibility(View.VISIBLE);
                                AppUtils.copyText(mContext, urlEdit.getText().toString(), mContext.getString(R.string.copysuccess));
                                break;
                            case 1:
                                try {
                                    // Inside a BrowserView the block rule uses the host of the
                                    // current page rather than the host of the download URL. The
                                    // rule is saved and the sheet closes only when canAddBlockRule
                                    // allows it.
                                    String siteUrl = url;
                                    if (mContext instanceof BrowserView) {
                                        siteUrl = ((BrowserView) mContext).getCurrentWebView().getUrl();
                                    }
                                    if (BrowserUtils.canAddBlockRule(mContext)) {
                                        PowerDao.saveRecord(1, UrlUtils.getHost2(siteUrl), pageTitle + ":下载"
                                                , "DOWNLOAD"
                                        );
                                        dismiss();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    // The browser's last normal title replaces pageTitle unless it
                                    // is empty, "about:blank" or a URL. A title that is still
                                    // empty or starts with "http" is rejected below.
                                    if (mContext instanceof BrowserView) {
                                        String webtitle = ((BrowserView) mContext).getLastNormalTitle();
                                        if (!TextUtils.isEmpty(webtitle) && !TextUtils.equals(webtitle,"about:blank") && !UrlUtils.isUrl(webtitle)) {
                                            pageTitle = webtitle;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (TextUtils.isEmpty(pageTitle) || pageTitle.startsWith("http")) {
                                    ToastUtil.showIn(mContext, mContext.getString(R.string.get_webtitle_fail));
                                } else {
                                    // Keeps the current extension from the last dot onward. For
                                    // example, name "clip.v2.mp4" with title "Trip" becomes
                                    // "Trip.mp4"; a name without a dot becomes just "Trip".
                                    String fileName = nameEdit.getText().toString();
                                    String finalName = "";
                                    if (fileName.contains(".")) {
                                        finalName = fileName.substring(fileName.lastIndexOf("."));
                                    }
                                    nameEdit.setText(pageTitle + finalName);
                                }
                                break;
                            case 3:
                                ActivityLauncher.openDownloadSettings(mContext);
                                break;
                        }
                    }
                });
            }
        });

        mMDrawercontentView.findViewById(R.id.iv_mysettle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openDownloadSettings(mContext);
            }
        });

        mMDrawercontentView.findViewById(R.id.iv_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preview's current page in the browser, but only when it is a URL.
                if (webPreview != null) {
                    String url = webPreview.getUrl();
                    if (UrlUtils.isUrl(url)) {
                        ActivityLauncher.openUrl(mContext, url);
                    }
                }
            }
        });

        // The mask overlays the name field. The first tap removes it for good and, if nothing is
        // selected yet, selects the base name.
        TextView tvNameMask = mMDrawercontentView.findViewById(R.id.tv_name_mask);
        tvNameMask.setVisibility(View.VISIBLE);
        nameEdit = mMDrawercontentView.findViewById(R.id.down_name);
        bindFocusScroll(nameEdit, null);
        tvNameMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNameMask.setVisibility(View.GONE);
                int startS = nameEdit.getSelectionStart();
                int endS = nameEdit.getSelectionEnd();
                if (startS == endS) {
                    String fileName = nameEdit.getText().toString();
                    int dotIndex = fileName.lastIndexOf('.');
                    try {
                        // The keyboard is opened only in the branch with an extension. Without one
                        // the text is just selected, and selection errors are ignored.
                        if (dotIndex != -1) {
                            nameEdit.setSelection(0, dotIndex);
                            nameEdit.requestFocus();
                            KeyboardUtils.showKeyboard(nameEdit);
                        } else {
                            nameEdit.selectAll();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        EditText down_url = mMDrawercontentView.findViewById(R.id.down_url);
        // On focus gain, the URL text is stored in the view's tag. On focus loss, a changed,
        // non-empty URL regenerates the file name with guessFileName, which overwrites any name
        // the user typed.
        bindFocusScroll(down_url, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = down_url.getText().toString();
                if (hasFocus) {
                    v.setTag(text);
                } else if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, (String) v.getTag())) {
                    String nameStr = FileUtils.guessFileName(text, "", "");
                    nameEdit.setText(nameStr);
                }
            }
        });
        pathText = mMDrawercontentView.findViewById(R.id.tv_path);
        // Shows savePath as it was when the view was inflated. Later changes go through
        // setSavePath or the path chooser.
        pathText.setText(FileUtils.replacePhoneMemLabel(savePath));

        mMDrawercontentView.findViewById(R.id.ml_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge manager is told the sheet is closed before any branch runs, including
                // branches that keep the sheet open after a validation failure.
                BadgeManager.getInstance().setDialogOpen(false);
                if (downloadList.size() > 1) {
                    downloadSelected();
                } else if (previewReady) {
                    downloadStarted = true;
                    // A non-empty preview URL means previewLocalFile has not run yet, because it
                    // clears that value. In that case only the record's folder is redirected.
                    if (!TextUtils.isEmpty(GlobalConfig.getInstance().getPreviewUrl())) {
                        updateDownloadRecord(savePath, null);
                        GlobalConfig.getInstance().setPreviewUrl("");
                    } else if (!TextUtils.equals(savePath, FileUtils.getDownloadDir())) {
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                String saveFileName = getFileNameInput();
                                saveFileToPath(getDownloadFile(), saveFileName);
                                updateDownloadRecord(savePath, saveFileName);

                                // The badge refresh is posted to the main handler 200 ms after the
                                // copy and record update finish.
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BadgeManager.getInstance().refresh("", mContext);
                                        BadgeManager.getInstance().setProgress(mContext, "100");
                                    }
                                }, 200);
                            }
                        });
                    } else {
                        // The file already sits in the private download directory, so only the
                        // badge is marked as complete.
                        BadgeManager.getInstance().refresh("", mContext);
                        BadgeManager.getInstance().setProgress(mContext, "100");
                    }
                    // downloadStarted was set above, so onPreDismiss keeps the file instead of
                    // deleting it.
                    dismiss();
                } else {
                    startDownload();
                }
            }
        });
        mMDrawercontentView.findViewById(R.id.ml_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMDrawercontentView.findViewById(R.id.mml_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPathChooser();
            }
        });
    }

    /**
     * Resolves the finished preview download: the local preview path first, then the stored
     * record's folder and name for url. It returns null when neither exists or a lookup throws,
     * and saveFileToPath then does nothing.
     */
    private File getDownloadFile() {
        try {
            if (!TextUtils.isEmpty(localPath)) {
                return new File(localPath);
            }
            DownloadV2Bean downloads = new DownloadDao(mContext).findByUrl(url);
            if (downloads != null) {
                File localFile = new File(downloads.getPath(), downloads.getName());
                return localFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Points the stored record for url at savePath. It does nothing when savePath is empty or is
     * the private download directory, or when no record exists. An empty fileName keeps the
     * record's existing name.
     */
    private void updateDownloadRecord(String savePath, String fileName) {
        try {
            boolean pathOk = !TextUtils.isEmpty(savePath) && !TextUtils.equals(savePath, FileUtils.getDownloadDir());
            if (!pathOk) {
                return;
            }
            DownloadDao downloadDao = new DownloadDao(mContext);
            DownloadV2Bean record = downloadDao.findByUrl(url);
            if (record != null) {
                record.setPath(savePath);
                if (!TextUtils.isEmpty(fileName)) {
                    record.setName(fileName);
                }
                downloadDao.update(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the URL to download, in this order: previewUrl; a data: url in single-file mode,
     * whatever the field says; url when there is no input; otherwise the input text, unless it
     * equals customUrl, in which case url. Example: with customUrl "x", a field holding "x" gives
     * url and an edited field "y" gives "y". An empty field gives "", which startDownload rejects.
     */
    private String resolveUrl(CharSequence inputUrl) {
        if (!TextUtils.isEmpty(previewUrl)) {
            return previewUrl;
        }
        try {
            // A null url makes startsWith throw. That exception is swallowed and resolution
            // continues with the input checks.
            if (url.startsWith("data:") && downloadList.size() <= 1) {
                return url;
            }
        } catch (Exception e) {

        }
        if (inputUrl == null) {
            return url;
        }
        String inputValue = inputUrl.toString();
        if (TextUtils.isEmpty(inputValue) || TextUtils.isEmpty(customUrl) || !TextUtils.equals(customUrl, inputValue)) {
            return inputValue;
        }
        return url;
    }

    private void saveFileToPath(File file, String fileName) {
        try {
            boolean fileOk = file != null && file.exists();
            if (!fileOk) {
                return;
            }
            String name = fileName;
            if (TextUtils.isEmpty(name)) {
                name = file.getName();
            }
            String treeUri = SettingsStore.getString(SettingsStore.DOWNLOAD_DIR, "");
            if (!TextUtils.isEmpty(treeUri) && treeUri.startsWith("content://")) {
                Uri treeUri2 = Uri.parse(treeUri);
                FileUtils.copyToTree(treeUri2, file, BaseApplication.getAppContext(), name);
                return;
            }
            File directory = new File(savePath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File destFile = new File(directory, name);
            FileInputStream in = new FileInputStream(file);
            FileOutputStream out;
            try {
                out = new FileOutputStream(destFile);
            } catch (Exception e) {
                // The input stream is closed here only when the output cannot be opened, and the
                // error is then rethrown to the outer handler.
                in.close();
                throw e;
            }
            FileUtils.copyStream(in, out, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure resets savePath to the private directory. The following
            // updateDownloadRecord call then sees the private directory and leaves the record
            // unchanged.
            savePath = FileUtils.getDownloadDir();
        }
    }

    /**
     * Returns the typed name when the field has text, otherwise the name the dialog was opened
     * with.
     */
    private String getFileNameInput() {
        try {
            if (nameEdit != null && !TextUtils.isEmpty(nameEdit.getText())) {
                return nameEdit.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * A view holds only one focus listener, so the caller's listener is chained in here first. On
     * focus gain, scrolling the field into view is deferred by 120 ms rather than done inside the
     * focus callback.
     */
    private void bindFocusScroll(EditText target, View.OnFocusChangeListener extraListener) {
        if (target == null) {
            return;
        }
        target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (extraListener != null) {
                    extraListener.onFocusChange(v, hasFocus);
                }
                if (!hasFocus) {
                    return;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToView(v);
                    }
                }, 120);
            }
        });
    }

    /**
     * Sets the cap once right away, then recomputes it and tracks layout changes whenever the view
     * is attached, and stops tracking on detach.
     */
    private void setupContentScroll() {
        if (contentScroll == null) {
            return;
        }
        updateMaxHeight();
        mMDrawercontentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerLayoutListener();
                updateMaxHeight();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterLayoutListener();
            }
        });
        // If the view is already attached, the attach callback will not fire for that attachment,
        // so the layout listener is registered directly.
        if (mMDrawercontentView.isAttachedToWindow()) {
            registerLayoutListener();
        }
    }

    private void registerLayoutListener() {
        // The null check on layoutListener keeps a second attach from adding a duplicate listener.
        // A dead observer cannot accept listeners, so registration is skipped then.
        if (layoutListener != null || mMDrawercontentView == null) {
            return;
        }
        ViewTreeObserver observer = mMDrawercontentView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each layout pass, for example when the keyboard opens, changes the visible
                // frame. The cap is recomputed and a focused field inside the scroll area is kept
                // on screen.
                updateMaxHeight();
                View focus = mMDrawercontentView.findFocus();
                if (focus != null && isDescendant(focus, contentScroll)) {
                    scrollToView(focus);
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    private void unregisterLayoutListener() {
        if (layoutListener == null || mMDrawercontentView == null) {
            return;
        }
        ViewTreeObserver observer = mMDrawercontentView.getViewTreeObserver();
        // An observer that is no longer alive cannot remove listeners. The field is cleared either
        // way so a later attach can register again.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
    }

    /**
     * Views outside contentScroll are ignored. The scroll is posted so it runs after pending
     * layout.
     */
    private void scrollToView(final View target) {
        if (contentScroll == null || target == null) {
            return;
        }
        if (!isDescendant(target, contentScroll)) {
            return;
        }
        contentScroll.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                target.getDrawingRect(rect);
                contentScroll.offsetDescendantRectToMyCoords(target, rect);
                // The target's rectangle in scroll coordinates is widened by 24dp on each side,
                // with its top clamped at 0, so the field does not sit flush against an edge.
                // Passing true requests an immediate, non-animated scroll.
                int padding = dpToPx(24);
                rect.top = Math.max(0, rect.top - padding);
                rect.bottom += padding;
                contentScroll.requestChildRectangleOnScreen(target, rect, true);
            }
        });
    }

    /**
     * Walks up the parents. It returns true when view is the ancestor itself and stops at the
     * first parent that is not a View, such as the root of the view hierarchy.
     */
    private boolean isDescendant(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return false;
        }
        View current = view;
        while (current != null && current != ancestor) {
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
        }
        return current == ancestor;
    }

    private void showPathChooser() {
        // The current type, private path and public path seed the chooser so it can show the
        // present choice.
        int currentType = SettingsStore.getInt(SettingsStore.DOWNLOAD_PATH_TYPE, 0);
        String privatePath = FileUtils.getDownloadDir();
        String publicPath = DownloadDirs.getDownloadPath();

        DownloadPathDialog dialog = new DownloadPathDialog(
                mContext,
                currentType,
                privatePath,
                publicPath,
                new DownloadPathDialog.PathSelectListener() {
                    @Override
                    public void onPathSelected(int pathType, String customPath) {
                        // The chosen type is stored first, before any permission check or reset
                        // below.
                        SettingsStore.putInt(SettingsStore.DOWNLOAD_PATH_TYPE, pathType);
                        if (FeatureFlags.isFullVersion()) {
                            // In full-version builds a custom folder needs storage permission.
                            // Without it the chooser opens again and savePath is left as it was.
                            if (pathType == 1) {
                                if (!FileUtils.checkStoragePermission(mContext,mContext.getString(R.string.permission_choose_path)
                                )) {
                                    showPathChooser();
                                    return;
                                }
                                savePath = customPath;
                            } else {
                                savePath = FileUtils.getDownloadDir();
                            }
                        } else {
                            // In other builds, type 1 hands off to FileUtils.pickDirectory and
                            // savePath is not changed here. Type 0 resets the stored folder and
                            // type and disables the custom folder.
                            if (pathType == 1) {
                                FileUtils.pickDirectory(848461, mContext);
                            } else {
                                SettingsStore.putString(SettingsStore.DOWNLOAD_DIR, FileUtils.getDownloadDir());
                                SettingsStore.putInt(SettingsStore.DOWNLOAD_PATH_TYPE, 0);
                                GlobalConfig.getInstance().setCustomDirEnabled(false);
                                savePath = FileUtils.getDownloadDir();
                            }
                        }
                        // The label is refreshed in every branch that does not return early. After
                        // pickDirectory it still shows the unchanged savePath.
                        pathText.setText(FileUtils.replacePhoneMemLabel(savePath));
                    }
                }
        );
        dialog.show();
    }

    /**
     * Runs only when getNightModeParent() is true. showDownloadDialog separately recolours some of
     * the same text views each time, based on isNightMode(), and may override colours set here.
     */
    private void applyNightTheme(View contentView) {
        if (!com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent()) {
            return;
        }

        // 夜间模式背景色
        int nightBg = Color.parseColor("#111827");
        int nightWebBg = Color.parseColor("#1F2937");
        int nightTextPrimary = Color.parseColor("#FFFFFF");
        int nightTextSecondary = Color.parseColor("#9CA3AF");
        int nightTextPlaceholder = Color.parseColor("#6B7280");

        // 1. 根背景 - 圆角矩形
        GradientDrawable rootBg = new GradientDrawable();
        rootBg.setColor(nightBg);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded to 32dp.
        rootBg.setCornerRadii(new float[]{
            DensityUtil.dp2px(32), DensityUtil.dp2px(32),
            DensityUtil.dp2px(32), DensityUtil.dp2px(32),
            0, 0, 0, 0
        });
        contentView.setBackground(rootBg);

        // 2. CustomNewUiHeader - 顶部标题栏
        CustomNewUiHeader header = contentView.findViewById(R.id.sh_top);
        // Each view is looked up by id and null-checked, so a layout without one of these ids
        // simply skips that step.
        if (header != null) {
            header.changeToNight();
        }

        // 3. 主标题
        TextView mainTitle = contentView.findViewById(R.id.tv_main_title);
        if (mainTitle != null) {
            mainTitle.setTextColor(nightTextPrimary);
        }

        // 4. 分割线
        View dividerTitle = contentView.findViewById(R.id.v_divider_title);
        if (dividerTitle != null) {
            dividerTitle.setBackgroundColor(Color.parseColor("#1F2937"));
        }

        // 5. Web 容器 - 圆角矩形
        View llWeb = contentView.findViewById(R.id.ll_web);
        if (llWeb != null) {
            GradientDrawable webBg = new GradientDrawable();
            webBg.setColor(nightWebBg);
            webBg.setCornerRadius(DensityUtil.dp2px(18));
            llWeb.setBackground(webBg);
        }

        // 6. 预览文字
        TextView tvPreview = contentView.findViewById(R.id.tv_preview);
        if (tvPreview != null) {
            tvPreview.setTextColor(Color.parseColor("#60A5FA"));
        }

        TextView tvPreviewProgress = contentView.findViewById(R.id.tv_preview_progress);
        if (tvPreviewProgress != null) {
            tvPreviewProgress.setTextColor(Color.parseColor("#60A5FA"));
        }

        // 7. 浮动按钮 - 圆形
        ImageView ivSettle = contentView.findViewById(R.id.iv_mysettle);
        if (ivSettle != null) {
            GradientDrawable settleBg = new GradientDrawable();
            // The settings and full-screen buttons get an oval backdrop and white icons so they
            // stay visible over the preview page.
            settleBg.setColor(Color.parseColor("#40000000"));
            settleBg.setShape(GradientDrawable.OVAL);
            ivSettle.setBackground(settleBg);
            ivSettle.setColorFilter(Color.WHITE);
        }

        ImageView ivFull = contentView.findViewById(R.id.iv_full);
        if (ivFull != null) {
            GradientDrawable fullBg = new GradientDrawable();
            fullBg.setColor(Color.parseColor("#40000000"));
            fullBg.setShape(GradientDrawable.OVAL);
            ivFull.setBackground(fullBg);
            ivFull.setColorFilter(Color.WHITE);
        }

        // 8. 多文件下载容器
        View llMultiDownload = contentView.findViewById(R.id.ll_multi_download);
        if (llMultiDownload != null) {
            GradientDrawable multiBg = new GradientDrawable();
            multiBg.setColor(nightWebBg);
            multiBg.setCornerRadius(DensityUtil.dp2px(18));
            llMultiDownload.setBackground(multiBg);
        }

        TextView tvTotalFiles = contentView.findViewById(R.id.tv_total_files);
        if (tvTotalFiles != null) {
            tvTotalFiles.setTextColor(nightTextSecondary);
        }

        // 9. 链接、文件名、路径等输入区
        TextView tvUrlLabel = contentView.findViewById(R.id.tv_url_label);
        if (tvUrlLabel != null) {
            tvUrlLabel.setTextColor(nightTextSecondary);
        }

        View llUrlInputBg = contentView.findViewById(R.id.ll_url_input_bg);
        if (llUrlInputBg != null) {
            GradientDrawable urlInputBg = new GradientDrawable();
            urlInputBg.setColor(nightWebBg);
            urlInputBg.setCornerRadius(DensityUtil.dp2px(18));
            llUrlInputBg.setBackground(urlInputBg);
        }

        ImageView ivLinkIcon = contentView.findViewById(R.id.iv_link_icon);
        if (ivLinkIcon != null) {
            ivLinkIcon.setColorFilter(Color.WHITE);
        }

        EditText downUrl = contentView.findViewById(R.id.down_url);
        if (downUrl != null) {
            downUrl.setTextColor(nightTextPrimary);
            downUrl.setHintTextColor(nightTextPlaceholder);
        }

        ImageView ivClearUrl = contentView.findViewById(R.id.iv_clear_url);
        if (ivClearUrl != null) {
            GradientDrawable clearBg = new GradientDrawable();
            clearBg.setColor(Color.parseColor("#4B5563"));
            clearBg.setShape(GradientDrawable.OVAL);
            ivClearUrl.setBackground(clearBg);
            ivClearUrl.setColorFilter(Color.WHITE);
        }

        TextView tvName = contentView.findViewById(R.id.tv_name);
        if (tvName != null) {
            tvName.setTextColor(nightTextSecondary);
        }

        EditText downName = contentView.findViewById(R.id.down_name);
        if (downName != null) {
            GradientDrawable nameBg = new GradientDrawable();
            nameBg.setColor(nightWebBg);
            nameBg.setCornerRadius(DensityUtil.dp2px(18));
            downName.setBackground(nameBg);
            downName.setTextColor(nightTextPrimary);
            downName.setHintTextColor(nightTextPlaceholder);
        }

        ImageView ivEdit = contentView.findViewById(R.id.iv_edit);
        if (ivEdit != null) {
            ivEdit.setColorFilter(Color.WHITE);
        }

        TextView tvSizeLabel = contentView.findViewById(R.id.tv_size_label);
        if (tvSizeLabel != null) {
            tvSizeLabel.setTextColor(nightTextSecondary);
        }

        TextView tvFilesize = contentView.findViewById(R.id.tv_filesize);
        if (tvFilesize != null) {
            GradientDrawable filesizeBg = new GradientDrawable();
            filesizeBg.setColor(nightWebBg);
            filesizeBg.setCornerRadius(DensityUtil.dp2px(18));
            tvFilesize.setBackground(filesizeBg);
            tvFilesize.setTextColor(nightTextSecondary);
        }

        TextView tvDownDoc = contentView.findViewById(R.id.tv_downloaddoc);
        if (tvDownDoc != null) {
            tvDownDoc.setTextColor(nightTextSecondary);
        }

        View llPathInputBg = contentView.findViewById(R.id.ll_path_input_bg);
        if (llPathInputBg != null) {
            GradientDrawable pathBg = new GradientDrawable();
            pathBg.setColor(nightWebBg);
            pathBg.setCornerRadius(DensityUtil.dp2px(18));
            llPathInputBg.setBackground(pathBg);
        }

        ImageView ivFolderIcon = contentView.findViewById(R.id.iv_folder_icon);
        if (ivFolderIcon != null) {
            GradientDrawable folderBg = new GradientDrawable();
            folderBg.setColor(Color.parseColor("#4B5563"));
            folderBg.setShape(GradientDrawable.OVAL);
            ivFolderIcon.setBackground(folderBg);
            ivFolderIcon.setColorFilter(Color.WHITE);
        }

        TextView tvPath = contentView.findViewById(R.id.tv_path);
        if (tvPath != null) {
            tvPath.setTextColor(nightTextPrimary);
        }

        TextView tvChangePath = contentView.findViewById(R.id.tv_change_path);
        if (tvChangePath != null) {
            GradientDrawable changePathBg = new GradientDrawable();
            changePathBg.setColor(Color.parseColor("#374151"));
            changePathBg.setCornerRadius(DensityUtil.dp2px(8));
            tvChangePath.setBackground(changePathBg);
            tvChangePath.setTextColor(Color.parseColor("#60A5FA"));
        }

        View llOtherDownloadersBg = contentView.findViewById(R.id.ll_other_downloaders_bg);
        if (llOtherDownloadersBg != null) {
            GradientDrawable otherBg = new GradientDrawable();
            otherBg.setColor(nightWebBg);
            otherBg.setCornerRadius(DensityUtil.dp2px(18));
            llOtherDownloadersBg.setBackground(otherBg);
        }

        ImageView ivOtherDownloadersIcon = contentView.findViewById(R.id.iv_other_downloaders_icon);
        if (ivOtherDownloadersIcon != null) {
            GradientDrawable iconBg = new GradientDrawable();
            iconBg.setColor(Color.parseColor("#4B5563"));
            iconBg.setShape(GradientDrawable.OVAL);
            ivOtherDownloadersIcon.setBackground(iconBg);
            ivOtherDownloadersIcon.setColorFilter(Color.WHITE);
        }

        TextView tvOtherDownloader = contentView.findViewById(R.id.tv_other_downloader);
        if (tvOtherDownloader != null) {
            tvOtherDownloader.setTextColor(nightTextPrimary);
        }

        ImageView ivOtherArrow = contentView.findViewById(R.id.iv_other_arrow);
        if (ivOtherArrow != null) {
            ivOtherArrow.setColorFilter(Color.WHITE);
        }

        View vDividerOther = contentView.findViewById(R.id.v_divider_other);
        if (vDividerOther != null) {
            vDividerOther.setBackgroundColor(Color.parseColor("#374151"));
        }

        // 10. 底部按钮
        TextView mlClose = contentView.findViewById(R.id.ml_close);
        if (mlClose != null) {
            GradientDrawable closeBg = new GradientDrawable();
            closeBg.setColor(nightWebBg);
            closeBg.setCornerRadius(DensityUtil.dp2px(16));
            mlClose.setBackground(closeBg);
            mlClose.setTextColor(nightTextPrimary);
        }

        TextView mlDownload = contentView.findViewById(R.id.ml_download);
        if (mlDownload != null) {
            GradientDrawable downloadBg = new GradientDrawable();
            downloadBg.setColor(Color.parseColor("#4B5563"));
            downloadBg.setCornerRadius(DensityUtil.dp2px(16));
            mlDownload.setBackground(downloadBg);
            mlDownload.setTextColor(nightTextPrimary);
        }
    }

    /**
     * On the first call the preview controller is built, and loading starts from its onCreated
     * callback using the url field rather than this argument. Later calls pass the argument
     * directly to startPreviewLoad.
     */
    final void showPreview(String url) {

        if (webPreview == null) {
            webPreview = new FullScreenController(mContext, null, new FullScreenController.PreviewLoadListener() {
                @Override
                public void onCreated(FullScreenController fullScreenController) {
                    startPreviewLoad(DownloadDialog.this.url, fullScreenController);
                    fullScreenController.setChromeClient(new FullscreenController() {
                        @Override
                        public void onProgressChanged(FileChooserParams view, int progress) {
                            super.onProgressChanged(view, progress);
                        }
                    });
                    fullScreenController.setWebViewClient(new PageEventListener() {
                        @Override
                        public void onPageFinished(FileChooserParams fileChooserParams, String url) {
                            super.onPageFinished(fileChooserParams, url);
                            // Every 500 ms the injected script forces a device-width viewport. If
                            // it finds an img whose src is "images/sorry.jpg", it restyles the
                            // page and replaces the .container contents with a bilingual "preview
                            // failed, download to view" message.
                            fileChooserParams.evaluateJavascript("javascript:setInterval(()=>{const images=document.querySelectorAll(\"img\");" +
                                    "for(let img of images){let meta=document.querySelector('meta[name=\"viewport\"]');" +
                                    "if(!meta){meta=document.createElement('meta');meta.name=\"viewport\";document.head.appendChild(meta)}" +
                                    "meta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0\");if(img.getAttribute(\"src\")===\"images/sorry.jpg\"){" +
                                    "document.body.style.width='unset';" +
                                    "document.body.style.backgroundColor='black';" +
                                    "document.body.style.color='white';" +
                                    "document.body.style.textAlign='center';" +
                                    "document.querySelector('.container').style.width='unset';" +
                                    "const container=document.querySelector(\".container\");" +
                                    "if(container){container.innerHTML=`<p>在线预览失败，请下载后查看" +
                                    "</p><small>(Preview failed.Please download to view.)</small>`}break}}},500)", null);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(FileChooserParams view, WebRequestInfo request, boolean isFrameMainPage) {
                            return super.shouldOverrideUrlLoading(view, request, isFrameMainPage);
                        }
                    });
                    // The controller's view is added only if it has no parent, so repeated
                    // callbacks do not add it twice. At index 0 it is drawn beneath the other
                    // children of ll_web. Non-full-version builds give it MATCH_PARENT size on
                    // both axes.
                    if (mMDrawercontentView != null) {
                        ViewGroup ll_web = mMDrawercontentView.findViewById(R.id.ll_web);
                        if (fullScreenController.getView().getParent() == null) {
                            if (FeatureFlags.isFullVersion()) {
                                ll_web.addView(fullScreenController.getView(), 0);
                            } else {
                                ll_web.addView(fullScreenController.getView(), 0, new ConstraintLayout.LayoutParams(-1, -1));
                            }
                        }
                    }

                }
            }, !FeatureFlags.isFullVersion());
        } else {
            startPreviewLoad(url, webPreview);
        }
    }

    /**
     * Does not load a page itself. It shows the loading text, stores u as the global preview URL,
     * marks the preview as ready, and asks the callback to download url into the private directory
     * under the typed name, or fileName if the field is empty. Any failure, including a missing
     * callback, is only printed.
     */
    private void startPreviewLoad(String u, FullScreenController fullScreenController) {
        try {
            TextView tvProgress = mMDrawercontentView.findViewById(R.id.tv_preview_progress);
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(R.string.loding);
            GlobalConfig.getInstance().setPreviewUrl(u);
            previewReady = true;
            String currentName = nameEdit.getText().toString();
            String finalFileName = TextUtils.isEmpty(currentName) ? fileName : currentName;
            downloadCallback.startDownload(url, FileUtils.getDownloadDir(), finalFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the downloaded file's path. It records that path, clears the global preview URL
     * so the download button takes the copy branch, and builds the viewer URL on a worker thread.
     * Updates go back to the UI thread only while the sheet is showing, and mContext must be an
     * Activity.
     */
    public void previewLocalFile(String path) {
        localPath = path;
        GlobalConfig.getInstance().setPreviewUrl("");
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                String previewPageUrl;
                // Paths ending in pdf, xlsx or docx are served from a local file server and opened
                // through an online document page. Any other file is uploaded first and its remote
                // URL is Base64-encoded and then URL-encoded into a viewer page address.
                if (!path.endsWith("pdf") && !path.endsWith("xlsx") && !path.endsWith("docx")) {
                    String remoteUrl = AddonListFetcher.getInstance().uploadFile(path);
                    if (!TextUtils.isEmpty(remoteUrl)) {
                        previewPageUrl = "http://fileview.vendor.example/onlinePreview?url=" + URLEncoder.encode(Base64.encodeToString(remoteUrl.getBytes(), Base64.NO_WRAP));
                    } else {
                        previewPageUrl = "";
                    }
                } else {
                    // 本地启动文件服务供在线文档页面读取
                    int port = LocalFileServer.BASE_PORT + 200;
                    // The server serves this one file on a fixed port offset from BASE_PORT. A
                    // start failure is only printed, and the loopback URL is still built and
                    // loaded.
                    HttpServerHandle server = new LocalFileServer(port, new File(path));
                    try {
                        server.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    previewPageUrl = "https://third.vendor.example/h5/pages/word/word?url="
                            + URLEncoder.encode("http://127.0.0.1:" + port + path);
                }
                // An empty viewer URL, meaning the upload returned nothing, leaves the preview
                // area showing a tip text instead of a page.
                if (TextUtils.isEmpty(previewPageUrl)) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                ((TextView) mMDrawercontentView.findViewById(R.id.tv_preview_progress))
                                        .setText(R.string.YunBookmarksListActivity_tip1);
                            }
                        }
                    });
                } else {
                    String finalUrl = previewPageUrl;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                mMDrawercontentView.findViewById(R.id.tv_preview_progress).setVisibility(View.GONE);
                                webPreview.loadUrl(finalUrl);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Decides whether the preview area appears and how. The size must be over 5 bytes and under 50
     * MiB (52,428,800 bytes), so an unknown size of 0 never previews. The file name must be
     * previewable, mode 2 turns preview off, and builds without full version or local preview
     * accept only http URLs. Mode 0 waits for a tap on the preview button, mode 1 loads at once,
     * and any other mode leaves the area visible with its views as inflated.
     */
    private void updatePreviewArea(String url, String fileName, long fileSize) {
        boolean canOnlinePreview = fileSize > 5 && fileSize < 50 * 1024 * 1024;

        if (!FileOpener.isPreviewable(fileName)) {
            canOnlinePreview = false;
        }

        // 预览模式：0=显示预览按钮，1=直接加载预览，2=不预览
        int previewMode = SettingsStore.getInt(PrefKeys.PREVIEW_MODE, 0);

        if (previewMode == 2) {
            canOnlinePreview = false;
        }

        if (!FeatureFlags.isFullVersion() || !FeatureFlags.isLocalPreviewEnabled()) {
            try {
                // A null url throws here. The exception is printed and canOnlinePreview keeps
                // whatever value it had.
                if (!url.startsWith("http")) {
                    canOnlinePreview = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ViewGroup llWeb = mMDrawercontentView.findViewById(R.id.ll_web);
        if (canOnlinePreview) {
            llWeb.setVisibility(View.VISIBLE);

            View tvPreview = mMDrawercontentView.findViewById(R.id.tv_preview);
            View ivMySettle = mMDrawercontentView.findViewById(R.id.iv_mysettle);
            View ivFull = mMDrawercontentView.findViewById(R.id.iv_full);

            if (previewMode == 0) {
                // 默认：显示"预览"按钮，点击后再加载
                tvPreview.setVisibility(View.VISIBLE);
                ivMySettle.setVisibility(View.GONE);
                ivFull.setVisibility(View.GONE);

                tvPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvPreview.setVisibility(View.GONE);
                        ivMySettle.setVisibility(View.VISIBLE);
                        ivFull.setVisibility(View.VISIBLE);

                        showPreview(url);
                    }
                });

            } else if (previewMode == 1) {
                // 直接加载预览
                tvPreview.setVisibility(View.GONE);
                ivMySettle.setVisibility(View.VISIBLE);
                ivFull.setVisibility(View.VISIBLE);

                showPreview(url);
            }
        } else {
            llWeb.setVisibility(View.GONE);
        }
    }

    /**
     * Normalizes the path through DownloadDirs and shows it directly, without the phone-memory
     * label replacement used elsewhere.
     */
    public void setSavePath(String savePath) {
        this.savePath = DownloadDirs.normalize(savePath);
        pathText.setText(this.savePath);
    }

    /**
     * Shows "<loading text>...<description>%", so a description of "42" ends in "...42%". The
     * title is kept even when the sheet is hidden.
     */
    public void updatePreviewProgress(String description, String title) {
        previewTitle = title;
        try {
            if (isShowing()) {
                TextView tvProgress = mMDrawercontentView.findViewById(R.id.tv_preview_progress);
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText(mContext.getText(R.string.loding) + "..." + description + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fluent setter. On the shared instance the value stays in effect for later shows until it is
     * set again.
     */
    public DownloadDialog setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
        return this;
    }

    /**
     * url1 is stored as pageTitle. If the sheet is already open, a new URL is added to the list
     * rather than replacing it: showing A and then B gives [A, B] and multi-file mode, while
     * showing A again adds nothing. The scalar fields always take the latest call's values.
     */
    public void showDownloadDialog(String url, String fileName, String savePath, String url1, DownloadCallback downloadCallback, long fileSize) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
        this.pageTitle = url1;
        this.fileSize = fileSize;
        this.downloadCallback = downloadCallback;

        if (!isShowing()) {
            downloadList.clear();
        }
        boolean needAdd = true;
        for (DownloadV2Bean bean : downloadList) {
            if (TextUtils.equals(bean.getUrl(), url)) {
                needAdd = false;
                break;
            }
        }
        if (needAdd) {
            DownloadV2Bean preBean = new DownloadV2Bean();
            preBean.setName(fileName);
            preBean.setUrl(url);
            downloadList.add(preBean);
        }

        // Everything below looks up views in mMDrawercontentView, so the content view must exist
        // once showDialog returns.
        super.showDialog(false);
        TextView tvFilesize = mMDrawercontentView.findViewById(R.id.tv_filesize);
        // An m3u8 URL wins over the size check. Otherwise 0 means unknown, and any other size is
        // shown in MiB with one decimal; for example 5,767,168 bytes gives "5.5MB".
        if (this.url.contains(".m3u8")) {
            tvFilesize.setText(R.string.m3u8_tip);
        } else if (this.fileSize == 0) {
            tvFilesize.setText(R.string.unknow_size);
        } else {
            float size = (float) fileSize / (1024 * 1024);
            tvFilesize.setText(String.format(Locale.US, "%.1fMB", size));
        }
        if (downloadList.size() > 1) {
            showMultiDownloadView();
        } else {
            updatePreviewArea(url, fileName, fileSize);
        }

        EditText downName = mMDrawercontentView.findViewById(R.id.down_name);
        // A name ending in "." has no extension. The URL is probed on a worker thread, and the
        // first Content-Type value is mapped to an extension that replaces the trailing dot in the
        // name field. If the header is missing, the name stays as it was.
        if (this.fileName.endsWith(".")) {
            WaitDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.incompletename));
            TipDialog.dismiss(5000);
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {

                        HttpProbe.HttpResponse tipPair = HttpProbe.probe(DownloadDialog.this.url);
                        if (tipPair != null) {
                            Map<String, List<String>> headers = tipPair.getHeaders();
                            if (headers != null) {
                                if (headers.containsKey("Content-Type")) {
                                    String ext = headers.get("Content-Type").get(0);
                                    String extName = FileUtils.getExtensionFromMime(ext);
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TipDialog.dismiss();
                                            try {
                                                String currentName = DownloadDialog.this.fileName;
                                                downName.setText(currentName.substring(0, currentName.length() - 1) + extName);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Set right away. The probe above may overwrite it later from the UI thread.
        downName.setText(this.fileName);
        View urlF = mMDrawercontentView.findViewById(R.id.mll_url);
        urlEdit = mMDrawercontentView.findViewById(R.id.down_url);
        // Only http(s) URLs record their file type.
        if (!TextUtils.isEmpty(this.url) && this.url.startsWith("http")) {
            FileOpener.recordFileType(this.fileName);
        }

        // An empty URL reveals the URL row so it can be typed in. Otherwise the field shows
        // customUrl if set, else url.
        if (TextUtils.isEmpty(this.url)) {
            urlF.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(customUrl)) {
            urlEdit.setText(customUrl);
        } else {
            urlEdit.setText(this.url);
        }

        TextView downName_tv = mMDrawercontentView.findViewById(R.id.tv_path);
        TextView name_tv = mMDrawercontentView.findViewById(R.id.tv_name);
        TextView downDoc_tv = mMDrawercontentView.findViewById(R.id.tv_downloaddoc);
        TextView otherDownloader_tv = mMDrawercontentView.findViewById(R.id.tv_other_downloader);
        ImageView ivEdit = mMDrawercontentView.findViewById(R.id.iv_edit);
        TextView downUrl_et = mMDrawercontentView.findViewById(R.id.down_url);
        int downNameColor = Color.parseColor("#111827");
        int urlColor = Color.parseColor("#374151");
        int colorHint = Color.parseColor("#6B7280");
        // Recolours inputs and labels for the current night setting on every show. The light
        // branch clears the edit icon's filter so a colour from an earlier night-mode show does
        // not remain.
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode()) {
            int textPrimary = Color.parseColor("#F9FAFB");
            int textSecondary = Color.parseColor("#9CA3AF");
            downUrl_et.setTextColor(textPrimary);
            downUrl_et.setHintTextColor(textSecondary);
            nameEdit.setTextColor(textPrimary);
            nameEdit.setHintTextColor(textSecondary);
            pathText.setTextColor(textPrimary);
            name_tv.setTextColor(textPrimary);
            downDoc_tv.setTextColor(textPrimary);
            otherDownloader_tv.setTextColor(textPrimary);
            ivEdit.setColorFilter(Color.WHITE);
        } else {
            downUrl_et.setTextColor(downNameColor);
            downUrl_et.setHintTextColor(colorHint);
            nameEdit.setTextColor(downNameColor);
            nameEdit.setHintTextColor(colorHint);
            pathText.setTextColor(urlColor);
            name_tv.setTextColor(urlColor);
            downDoc_tv.setTextColor(urlColor);
            otherDownloader_tv.setTextColor(downNameColor);
            ivEdit.clearColorFilter();
        }
    }

    /**
     * Switches to the list view: hides the preview, shows the file count, and builds a new adapter
     * over downloadList. It hides the name box because each file keeps its own name, and replaces
     * the header menu with a two-item version.
     */
    private void showMultiDownloadView() {
        mMDrawercontentView.findViewById(R.id.ll_web).setVisibility(View.GONE);
        mMDrawercontentView.findViewById(R.id.ll_multi_download).setVisibility(View.VISIBLE);
        ((TextView) mMDrawercontentView.findViewById(R.id.tv_total_files))
                .setText(downloadList.size() + mContext.getString(R.string.a_files));

        RecyclerView rvMultiFiles = mMDrawercontentView.findViewById(R.id.rv_multi_files);
        rvMultiFiles.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new DownloadFileAdapter(downloadList);
        rvMultiFiles.setAdapter(listAdapter);
        mMDrawercontentView.findViewById(R.id.ll_name_box).setVisibility(View.GONE);

        ((CustomNewUiHeader) (mMDrawercontentView.findViewById(R.id.sh_top))).setMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] stringArray = new String[]{mContext.getString(R.string.block_download),
                        mContext.getString(R.string.settle)};
                new FloatMenu(view, stringArray, new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                try {
                                    if (BrowserUtils.canAddBlockRule(mContext)) {
                                        // A blob: prefix is stripped before extracting the host,
                                        // so the rule targets the page that created the blob.
                                        PowerDao.saveRecord(1, url.startsWith("blob:") ? UrlUtils.getHost2(url.replace("blob:", "")) : UrlUtils.getHost2(url), pageTitle + ":下载"
                                                , "DOWNLOAD"
                                        );
                                        dismiss();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 1:
                                ActivityLauncher.openDownloadSettings(mContext);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads the checked items from the list. It does nothing without an adapter and shows a
     * tip when nothing is selected. Permission prompts do not wait for an answer. Only a failed
     * storage check stops the downloads, and otherwise every selected item goes to savePath under
     * its own name before the sheet closes.
     */
    private void downloadSelected() {
        if (listAdapter != null) {
            List<DownloadV2Bean> selectedList = listAdapter.getSelectedItems();
            if (selectedList.isEmpty()) {
                ToastUtil.showTip(mContext.getString(R.string.please_select_one));
                return;
            }

            // From API 28, foreground-service permission is requested with request code 1111 when
            // missing. The code continues without waiting for the result.
            if (android.os.Build.VERSION.SDK_INT >= 28 && androidx.core.content.ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.FOREGROUND_SERVICE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.FOREGROUND_SERVICE}, 1111);
            }

            // On Android 13 and later, when PermissionChecker allows it, the notification prompt
            // is shown until the user cancels it once. Cancelling stores PLUGNOTOFY as false.
            if (PermissionChecker.isEnabled(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                boolean enabled = NotificationPermissionHelper.isNotificationEnabled(mContext);
                if (!enabled && SettingsStore.getBoolean("PLUGNOTOFY", true)) {
                    MessageDialog.show((androidx.appcompat.app.AppCompatActivity) mContext, mContext.getString(R.string.tip)
                                    , mContext.getString(R.string.allow_notify_download))
                            .setOnOkButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    NotificationPermissionHelper.requestPermission((Activity) mContext);
                                    return false;
                                }
                            }).setOnCancelButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    SettingsStore.putBoolean("PLUGNOTOFY", false);
                                    return false;
                                }
                            })
                            .setCancelButton(R.string.cancel);
                }
            }

            if (!DownloadDirs.checkPermission(mContext)) {
                return;
            }

            for (DownloadV2Bean downloadBean : selectedList) {
                if (downloadCallback != null) {
                    // Each URL goes through resolveUrl, so a set previewUrl replaces every item's
                    // URL, and an item equal to customUrl is sent as url.
                    downloadCallback.startDownload(resolveUrl(downloadBean.getUrl()), savePath, downloadBean.getName());
                }
            }
            dismiss();
        }
    }

    /**
     * Single-file download. It runs the same permission steps as downloadSelected, then requires a
     * non-empty name and a non-empty resolved URL.
     */
    private void startDownload() {


        EditText downUrl_et = mMDrawercontentView.findViewById(R.id.down_url);
        if (android.os.Build.VERSION.SDK_INT >= 28 && androidx.core.content.ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.FOREGROUND_SERVICE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.FOREGROUND_SERVICE}, 1111);
        }

        if (PermissionChecker.isEnabled(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            boolean enabled = NotificationPermissionHelper.isNotificationEnabled(mContext);
            if (!enabled && SettingsStore.getBoolean("PLUGNOTOFY", true)) {
                MessageDialog.show((androidx.appcompat.app.AppCompatActivity) mContext, mContext.getString(R.string.tip)
                                , mContext.getString(R.string.allow_notify_download))
                        .setOnOkButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                NotificationPermissionHelper.requestPermission((Activity) mContext);
                                return false;
                            }
                        }).setOnCancelButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                SettingsStore.putBoolean("PLUGNOTOFY", false);
                                return false;
                            }
                        })
                        .setCancelButton(R.string.cancel);
            }
        }

        if (!DownloadDirs.checkPermission(mContext)) {
            return;
        }
        if (!TextUtils.isEmpty(nameEdit.getText().toString()) && !TextUtils.isEmpty(resolveUrl(downUrl_et.getText()))) {
            boolean chinesePathAlert = (SettingsStore.getBoolean("downloadChineseAlert", true));
            // A folder path containing Chinese characters triggers a warning while the
            // downloadChineseAlert setting stays true. OK reopens the folder chooser without
            // downloading. "Keep using" turns the warning off for good and downloads to the
            // current folder.
            if (BrowserUtils.containsChinese(savePath) && chinesePathAlert) {
                MessageDialog.show((androidx.appcompat.app.AppCompatActivity) mContext, mContext.getString(R.string.tip)
                                , mContext.getString(R.string.download_path_no_chines)
                        )
                        .setOkButton(R.string.sure)
                        .setOnOkButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                showPathChooser();
                                return false;
                            }
                        })
                        .setCancelButton(R.string.keepuse)
                        .setOnCancelButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                SettingsStore.putBoolean("downloadChineseAlert", false);
                                downloadCallback.startDownload(resolveUrl(downUrl_et.getText()), savePath, nameEdit.getText().toString());
                                dismiss();
                                return false;
                            }
                        });
            } else {
                // The URL is resolved again at this point, so it reflects the field's current
                // text.
                downloadCallback.startDownload(resolveUrl(downUrl_et.getText()), savePath, nameEdit.getText().toString());
                dismiss();
            }
        } else {
            ToastUtil.showTip(mContext.getString(R.string.cannotnull));
        }
    }

}
