/*
 * Drives a bottom drawer sheet that confirms a download. getInstance returns one shared dialog per
 * context, and init inflates the layout, wires the click and focus listeners and applies
 * night-mode styling. bindDownloadInfo stores the URL, name, path, size and callback, shows the
 * sheet and fills in its views. While the content view is attached, every global layout recomputes
 * the scroll area's maximum height from the visible window frame. An optional web preview asks the
 * callback to start a download into the downloads folder; on dismiss, unless skipCleanup is set,
 * that download is cancelled and its database row and local file are removed. Entries bound while
 * the sheet is already showing accumulate and switch the sheet to a multi-file list.
 */
package unnamed;

import app.download3.PreviewClickListener;
import app.web.FileUtils;


import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulebase.views.DownloaderSelectView.DownloaderSelectView;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.views.MaxHeightNestedScrollView;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.Locale;

public final class DownloadDialog extends DrawerDialog {
    /**
     * Largest bottom-bar height seen by updateMaxHeight, in pixels. It only ever grows, so a
     * later, smaller measurement never lets the scroll area expand again.
     */
    public int maxBottomHeight = 0;
    /**
     * Save folder from the last bind; init shows it in the path view with the storage prefix
     * replaced by a label.
     */
    public String savePath;
    public String url;
    /**
     * Size in bytes. A value of 0 shows the unknown-size text and also rules out the single-file
     * preview.
     */
    public long fileSize;
    public String userAgent;
    /**
     * Path of the preview's local file; when it is non-empty, the file is deleted on dismiss after
     * a preview was started.
     */
    public String localPath;

    /**
     * Pending entries, at most one per URL. A bind made while the sheet is hidden clears the list,
     * so only binds made while it is showing accumulate.
     */
    public final ArrayList<DownloadV2Bean> downloadBeans = new ArrayList<>();
    /**
     * Shared dialog. It is rebuilt when the context changes and set to null on pre-dismiss, so the
     * next getInstance call builds a fresh dialog.
     */
    public static DownloadDialog instance;
    /**
     * When set, the URL field shows this instead of url, and resolveUrl maps the same text back to
     * url.
     */
    public String sourceUrl;
    public EditText nameEdit;
    public EditText urlEdit;
    public String fileName;
    /**
     * Set by startPreview. On dismiss it triggers cancelling the preview download and deleting its
     * row and file, unless skipCleanup is set.
     */
    public boolean previewStarted = false;

    public TextView pathView;


    public DownloadStartCallback callback;

    /**
     * Only stores the context; views are built later in init.
     */
    public DownloadDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * When true, pre-dismiss keeps the preview download, its database row and its local file.
     */
    public boolean skipCleanup = false;
    /**
     * Created lazily by showWebPreview; on dismiss it is loaded with about:blank and then
     * destroyed.
     */
    public PreviewWebController webController;
    /**
     * List adapter, replaced on each bind that ends up with more than one entry.
     */
    public MultiDownloadAdapter multiFileAdapter;
    public MaxHeightNestedScrollView scrollView;
    /**
     * Global-layout listener registered on the content view's observer. It is null whenever none
     * is registered, which keeps at most one registered at a time.
     */
    public FocusScrollListener layoutListener;


    /**
     * Moves the stored bean for dialog.url to newPath and, when newName is non-empty, renames it.
     * Nothing changes when newPath is empty or equals the default downloads folder, or when no row
     * matches the URL. Any exception is printed and swallowed.
     */
    public static void updateDownloadBean(DownloadDialog dialog, String newPath, String newName) {
        try {
            if (!TextUtils.isEmpty(newPath) && !TextUtils.equals(newPath, FileUtils.getDownloadsDir())) {
                DownloadDatabase2 db2 = new DownloadDatabase2();
                DownloadV2Bean bean = db2.findByUrl(dialog.url);
                if (bean != null) {
                    bean.setPath(newPath);
                    if (!TextUtils.isEmpty(newName)) {
                        bean.setName(newName);
                    }
                    DownloadDatabase2.updateBean(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared dialog. A new one is created when none exists or when the stored one was
     * built for a different context object (compared by reference); in that case the base class's
     * mInstance is cleared as well. A context that implements BrowserBridge is handed the instance
     * on every call, not only on creation.
     */
    public static synchronized DownloadDialog getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDialog(context);
        } else if (instance.mContext != context) {
            DrawerDialog.mInstance = null;
            instance = new DownloadDialog(context);
        }

        if (context instanceof BrowserBridge) {
            ((BrowserBridge) context).handleEvent(instance);
        }

        return instance;

    }

    @Override
    public final void init() {
        // Every lookup below searches this freshly inflated tree, so inflation must come first.
        this.mMDrawercontentView = View.inflate(mContext,
                R.layout.download_dialog_normal, null);
        
        scrollView = mMDrawercontentView.findViewById(R.id.nsv_content);
        if (scrollView != null) {
            // Applies a first limit before attachment. At this point the window frame and the
            // bottom bar's measured height may still be zero, so the fallbacks in updateMaxHeight
            // decide the value.
            updateMaxHeight();
            
            // Registers the layout listener on attach and removes it on detach, so the height is
            // only recalculated while the sheet is on screen.
            mMDrawercontentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    updateMaxHeight();
                    // 确保窗口可见区域变化监听已注册
                    if (layoutListener == null) {
                        View decorView = mMDrawercontentView;
                        if (decorView != null) {
                            ViewTreeObserver vto = decorView.getViewTreeObserver();
                            if (vto.isAlive()) {
                                layoutListener = new FocusScrollListener();
                                vto.addOnGlobalLayoutListener(layoutListener);
                            }
                        }
                    }
                }
                
                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (layoutListener != null) {
                        // Removes the listener through the detaching view's own observer, which is
                        // the same view the listener was added to.
                        ViewTreeObserver vto = v.getViewTreeObserver();
                        if (vto.isAlive()) {
                            vto.removeOnGlobalLayoutListener(layoutListener);
                        }
                        // Cleared even when the observer was no longer alive, so the next attach
                        // registers a fresh listener.
                        layoutListener = null;
                    }
                }
            });
            
            // Covers a content view that is already attached when init runs, because no attach
            // callback would fire in that case.
            if (mMDrawercontentView.isAttachedToWindow() && layoutListener == null) {
                View decorView = mMDrawercontentView;
                if (decorView != null) {
                    ViewTreeObserver vto = decorView.getViewTreeObserver();
                    if (vto.isAlive()) {
                        layoutListener = new FocusScrollListener();
                        vto.addOnGlobalLayoutListener(layoutListener);
                    }
                }
            }
        }

        urlEdit = mMDrawercontentView.findViewById(R.id.down_url);
        final View mllUrl = mMDrawercontentView.findViewById(R.id.mll_url);
        View llToggle = mMDrawercontentView.findViewById(R.id.ll_toggle_other);
        View llOtherContent = mMDrawercontentView.findViewById(R.id.ll_other_content);
        ImageView ivOtherArrow = mMDrawercontentView.findViewById(R.id.iv_other_arrow);
        if (llToggle != null) {
            llToggle.setOnClickListener(new VisibilityToggleListener(llOtherContent, ivOtherArrow));
        }
        View ivClear = mMDrawercontentView.findViewById(R.id.iv_clear_url);
        if (ivClear != null) {
            ivClear.setOnClickListener(new ClearTextClickListener(this));
        }
        DownloaderSelectView downloaderSelectView = mMDrawercontentView.findViewById(R.id.downloaderSelectView);
        downloaderSelectView.setOnDownloaderClickListener(new DownloaderSelectListener(this));
        mMDrawercontentView.findViewById(R.id.iv_edit).setOnClickListener(new FileNameSelectListener(this));
        CustomNewUiHeader customNewUiHeader = mMDrawercontentView.findViewById(R.id.sh_top);
        customNewUiHeader.setTitle(R.string.HomeActivity_download_file);
        if (customNewUiHeader.backView != null) {
            customNewUiHeader.backView.setVisibility(View.GONE);
        }
        // The more button receives the URL row view; in multi-file mode bindDownloadInfo replaces
        // this listener.
        customNewUiHeader.setMoreListener(new DownloadMoreClickListener(this, mllUrl));
        mMDrawercontentView.findViewById(R.id.iv_mysettle).setOnClickListener(new ContextClickListener(this));
        mMDrawercontentView.findViewById(R.id.iv_full).setOnClickListener(new FullscreenClickListener(this));
        TextView nameMask = mMDrawercontentView.findViewById(R.id.tv_name_mask);
        nameMask.setVisibility(View.VISIBLE);
        nameEdit = mMDrawercontentView.findViewById(R.id.down_name);
        if (nameEdit != null) {
            nameEdit.setOnFocusChangeListener(new FocusScrollListener2(this, null));
        }
        nameMask.setOnClickListener(new NameMaskClickListener(this, nameMask));
        EditText downUrl = mMDrawercontentView.findViewById(R.id.down_url);
        // The URL focus handler is passed only to the URL field's focus listener; the name field's
        // listener gets null instead.
        UrlFocusHandler urlFocusHandler = new UrlFocusHandler(this, downUrl);
        if (downUrl != null) {
            downUrl.setOnFocusChangeListener(new FocusScrollListener2(this, urlFocusHandler));
        }
        pathView = mMDrawercontentView.findViewById(R.id.tv_path);
        pathView.setText(FileUtils.replaceStoragePathWithLabel(savePath));
        mMDrawercontentView.findViewById(R.id.ml_download).setOnClickListener(new DownloadClickListener(this, downUrl));
        mMDrawercontentView.findViewById(R.id.ml_close).setOnClickListener(new DismissOnClickListener(this));
        mMDrawercontentView.findViewById(R.id.mml_path).setOnClickListener(new PathClickListener(this));

        buildDialog();

        View dlg = this.mMDrawercontentView;
        // Night-mode styling. Each optional view is null-checked, and each view gets its own new
        // GradientDrawable, because a drawable instance shared between views would share its
        // mutable state.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            GradientDrawable gd = new GradientDrawable();
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. The
            // top corners are rounded by 32 dp, the bottom corners stay square, and the top-left x
            // radius is whatever applyColorDrawable returns.
            gd.setCornerRadii(new float[]{ThemeColorMapper.applyColorDrawable("#111827", gd, 32),
                    ScreenUtils.dpToPx(32), ScreenUtils.dpToPx(32), ScreenUtils.dpToPx(32), 0, 0, 0, 0});
            dlg.setBackground(gd);

            CustomNewUiHeader header = dlg.findViewById(R.id.sh_top);
            if (header != null) {
                // The title color follows the base module's nightMode flag, which is checked
                // independently of the condition that opened this block.
                if (com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().nightMode) {
                    header.titleView.setTextColor(Color.WHITE);
                } else {
                    header.titleView.setTextColor(Color.BLACK);
                }
            }

            TextView tvMainTitle = dlg.findViewById(R.id.tv_main_title);
            if (tvMainTitle != null) tvMainTitle.setTextColor(Color.parseColor("#FFFFFF"));

            View vDividerTitle = dlg.findViewById(R.id.v_divider_title);
            if (vDividerTitle != null) vDividerTitle.setBackgroundColor(Color.parseColor("#1F2937"));

            View llWeb = dlg.findViewById(R.id.ll_web);
            if (llWeb != null) {
                GradientDrawable bg = new GradientDrawable();
                // The value returned by applyColorDrawable is used as the corner radius.
                bg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", bg, 18));
                llWeb.setBackground(bg);
            }

            TextView tvPreview = dlg.findViewById(R.id.tv_preview);
            if (tvPreview != null) tvPreview.setTextColor(Color.parseColor("#60A5FA"));

            TextView tvPreviewProgress = dlg.findViewById(R.id.tv_preview_progress);
            if (tvPreviewProgress != null) tvPreviewProgress.setTextColor(Color.parseColor("#60A5FA"));

            ImageView ivSettle = dlg.findViewById(R.id.iv_mysettle);
            if (ivSettle != null) {
                GradientDrawable b2 = new GradientDrawable();
                // ARGB color: black at alpha 0x40 (about 25% opacity), drawn as an oval behind the
                // icon.
                b2.setColor(Color.parseColor("#40000000"));
                b2.setShape(GradientDrawable.OVAL);
                ivSettle.setBackground(b2);
                ivSettle.setColorFilter(Color.WHITE);
            }

            ImageView ivFull = dlg.findViewById(R.id.iv_full);
            if (ivFull != null) {
                GradientDrawable b3 = new GradientDrawable();
                b3.setColor(Color.parseColor("#40000000"));
                b3.setShape(GradientDrawable.OVAL);
                ivFull.setBackground(b3);
                ivFull.setColorFilter(Color.WHITE);
            }

            View llMulti = dlg.findViewById(R.id.ll_multi_download);
            if (llMulti != null) {
                GradientDrawable bgMulti = new GradientDrawable();
                bgMulti.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", bgMulti, 18));
                llMulti.setBackground(bgMulti);
            }

            TextView tvTotalFiles = dlg.findViewById(R.id.tv_total_files);
            if (tvTotalFiles != null) tvTotalFiles.setTextColor(Color.parseColor("#9CA3AF"));

            TextView tvUrlLabel = dlg.findViewById(R.id.tv_url_label);
            if (tvUrlLabel != null) tvUrlLabel.setTextColor(Color.parseColor("#9CA3AF"));

            View urlBg = dlg.findViewById(R.id.ll_url_input_bg);
            if (urlBg != null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", bg, 18));
                urlBg.setBackground(bg);
            }

            ImageView ivLinkIcon = dlg.findViewById(R.id.iv_link_icon);
            if (ivLinkIcon != null) ivLinkIcon.setColorFilter(Color.WHITE);

            EditText urlInput = dlg.findViewById(R.id.down_url);
            if (urlInput != null) {
                urlInput.setTextColor(Color.parseColor("#FFFFFF"));
                urlInput.setHintTextColor(Color.parseColor("#6B7280"));
            }

            ImageView ivClearUrl = dlg.findViewById(R.id.iv_clear_url);
            if (ivClearUrl != null) {
                GradientDrawable cb = new GradientDrawable();
                cb.setColor(Color.parseColor("#4B5563"));
                cb.setShape(GradientDrawable.OVAL);
                ivClearUrl.setBackground(cb);
                ivClearUrl.setColorFilter(Color.WHITE);
            }

            TextView tvNameLabel = dlg.findViewById(R.id.tv_name);
            if (tvNameLabel != null) tvNameLabel.setTextColor(Color.parseColor("#9CA3AF"));

            EditText downName = dlg.findViewById(R.id.down_name);
            if (downName != null) {
                GradientDrawable nameBg = new GradientDrawable();
                nameBg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", nameBg, 18));
                downName.setBackground(nameBg);
                downName.setTextColor(Color.parseColor("#FFFFFF"));
                downName.setHintTextColor(Color.parseColor("#6B7280"));
            }

            ImageView ivEdit = dlg.findViewById(R.id.iv_edit);
            if (ivEdit != null) ivEdit.setColorFilter(Color.WHITE);

            TextView tvSizeLabel = dlg.findViewById(R.id.tv_size_label);
            if (tvSizeLabel != null) tvSizeLabel.setTextColor(Color.parseColor("#9CA3AF"));

            TextView tvFilesize = dlg.findViewById(R.id.tv_filesize);
            if (tvFilesize != null) {
                GradientDrawable sizeBg = new GradientDrawable();
                sizeBg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", sizeBg, 18));
                tvFilesize.setBackground(sizeBg);
                tvFilesize.setTextColor(Color.parseColor("#9CA3AF"));
            }

            TextView tvPathLabel = dlg.findViewById(R.id.tv_downloaddoc);
            if (tvPathLabel != null) tvPathLabel.setTextColor(Color.parseColor("#9CA3AF"));

            View pathBg = dlg.findViewById(R.id.ll_path_input_bg);
            if (pathBg != null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", bg, 18));
                pathBg.setBackground(bg);
            }

            ImageView ivFolderIcon = dlg.findViewById(R.id.iv_folder_icon);
            if (ivFolderIcon != null) {
                GradientDrawable fb = new GradientDrawable();
                fb.setColor(Color.parseColor("#4B5563"));
                fb.setShape(GradientDrawable.OVAL);
                ivFolderIcon.setBackground(fb);
                ivFolderIcon.setColorFilter(Color.WHITE);
            }

            TextView tvPath = dlg.findViewById(R.id.tv_path);
            if (tvPath != null) tvPath.setTextColor(Color.parseColor("#FFFFFF"));

            TextView tvChangePath = dlg.findViewById(R.id.tv_change_path);
            if (tvChangePath != null) {
                GradientDrawable cbg = new GradientDrawable();
                cbg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#374151", cbg, 8));
                tvChangePath.setBackground(cbg);
                tvChangePath.setTextColor(Color.parseColor("#60A5FA"));
            }

            View otherBg = dlg.findViewById(R.id.ll_other_downloaders_bg);
            if (otherBg != null) {
                GradientDrawable bg2 = new GradientDrawable();
                bg2.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", bg2, 18));
                otherBg.setBackground(bg2);
            }

            ImageView ivOtherIcon = dlg.findViewById(R.id.iv_other_downloaders_icon);
            if (ivOtherIcon != null) {
                GradientDrawable ob = new GradientDrawable();
                ob.setColor(Color.parseColor("#4B5563"));
                ob.setShape(GradientDrawable.OVAL);
                ivOtherIcon.setBackground(ob);
                ivOtherIcon.setColorFilter(Color.WHITE);
            }

            TextView tvOtherDownloader = dlg.findViewById(R.id.tv_other_downloader);
            if (tvOtherDownloader != null) tvOtherDownloader.setTextColor(Color.parseColor("#FFFFFF"));

            ImageView otherArrow = dlg.findViewById(R.id.iv_other_arrow);
            if (otherArrow != null) otherArrow.setColorFilter(Color.WHITE);

            View dividerOther = dlg.findViewById(R.id.v_divider_other);
            if (dividerOther != null) dividerOther.setBackgroundColor(Color.parseColor("#374151"));

            // The close and download buttons are assigned to TextView, so the layout must declare
            // them as a TextView or a subclass, or the cast fails.
            TextView closeBtn = dlg.findViewById(R.id.ml_close);
            if (closeBtn != null) {
                GradientDrawable cb = new GradientDrawable();
                cb.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", cb, 16));
                closeBtn.setBackground(cb);
                closeBtn.setTextColor(Color.parseColor("#FFFFFF"));
            }

            TextView downloadBtn = dlg.findViewById(R.id.ml_download);
            if (downloadBtn != null) {
                GradientDrawable dbg = new GradientDrawable();
                dbg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#4B5563", dbg, 16));
                downloadBtn.setBackground(dbg);
                downloadBtn.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        // The show listener disables the download snack bar while the sheet is up, and pre-dismiss
        // re-enables it.
        mBuild.addOnShowListener(new DialogStateListener());
        mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                DownloadSnackBar.getInstance().disabled = false;

                // Cleanup runs only when a preview download was started and the caller did not ask
                // to keep it.
                if (previewStarted && !skipCleanup) {
                    // The preview's download is stopped before its row and file are removed.
                    DownloadDatabase2 db2 = new DownloadDatabase2();
                    DownloadV2Bean v1Bean12 = db2.findByUrl(url);
                    if (v1Bean12 != null) {
                        browser.utils.AriaDownloadUtil.cancelDownload(v1Bean12);
                    }

                    new DownloadDatabase2();
                    try {
                        // Deletes every downloadv4 row whose URL column equals the dialog's url.
                        // The database is closed in finally even when the delete throws.
                        DatabaseHelper.getDatabase().delete("downloadv4", "URL = ?", new String[]{url});
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        DatabaseHelper.closeDatabase();
                    }
                    if (!TextUtils.isEmpty(localPath)) {
                        BrowserUtils.deleteFileAtPath(localPath);
                    }
                }

                // Blanks the page and then destroys the controller. The field still holds the
                // destroyed controller afterwards, but because instance is cleared below,
                // getInstance builds a new dialog next time.
                if (webController != null) {
                    webController.loadUrl("about:blank");
                    webController.destroy();
                }
                instance = null;
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }
        });
    }

    /**
     * Rounds to the nearest pixel; for example, 85 dp at density 2.75 is 233.75, which rounds to
     * 234.
     */
    public final int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    
    /**
     * 更新对话框最大高度，动态计算屏幕可用高度
     */
    public final void updateMaxHeight() {
        if (scrollView == null) return;
        
        // 获取当前窗口可见区域高度
        Rect copy = new Rect();
        // Before the view is attached the frame can be empty, which sends the calculation into the
        // fallback below.
        mMDrawercontentView.getWindowVisibleDisplayFrame(copy);
        int screenHeight = copy.height();
        
        // 如果获取失败，使用屏幕总高度减去状态栏和导航栏
        if (screenHeight <= 0) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            screenHeight = dm.heightPixels;
            
            // 减去状态栏高度
            int statusBarHeight = 0;
            try {
                // Looks up the system dimension by name. A non-positive id means it does not
                // exist, and 24 dp is assumed instead.
                int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                } else {
                    statusBarHeight = dpToPx(24);
                }
            } catch (Exception e) {
                e.printStackTrace();
                statusBarHeight = dpToPx(24);
            }
            int availableHeight = screenHeight - statusBarHeight;
            
            // 减去导航栏高度（如果有）
            int navigationBarHeight = 0;
            try {
                int resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            availableHeight -= navigationBarHeight;
            // 结果无效时保留屏幕总高度
            if (availableHeight > 0) {
                screenHeight = availableHeight;
            }
        }
        
        // 减去上下边距
        final int verticalMargin = dpToPx(24);
        
        // 确保最小高度（滚动区域最小高度220dp）
        final int rootMinHeight = dpToPx(220);
        
        // 计算底部区域高度
        int bottomViewHeight = dpToPx(85);
        View bottomView = mMDrawercontentView != null ? 
            mMDrawercontentView.findViewById(R.id.ll_bottom) : null;
        
        if (bottomView != null) {
            // 使用已测量的布局高度，为0时保留默认值
            int measuredHeight = bottomView.getMeasuredHeight();
            if (measuredHeight > 0) {
                // One extra dp is added to the measured height.
                bottomViewHeight = measuredHeight + dpToPx(1);
            }
        }
        
        // 记录最大值
        if (bottomViewHeight > maxBottomHeight) {
            // Holding on to the maximum stops the scroll area from growing back when the bar later
            // measures smaller.
            maxBottomHeight = bottomViewHeight;
        }
        
        // 计算最大高度（screenHeight - 上下边距 - 底部固定区域），确保不小于最小值
        int maxHeight = Math.max(rootMinHeight, 
            screenHeight - verticalMargin - maxBottomHeight);
        
        // 更新最大高度
        scrollView.setMaxHeight(maxHeight);
    }

    /**
     * Kept as a single named instance in layoutListener so that exactly this object can be removed
     * again on detach.
     */
    private final class FocusScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // 窗口可见区域变化时重新计算最大高度
            updateMaxHeight();
        }
    }

    /**
     * On the first call this builds the preview controller, and its onCreated callback starts the
     * preview with the dialog's url field rather than this argument. Later calls pass the argument
     * straight to startPreview.
     */
    public final void showWebPreview(String url) {
        if (webController == null) {

            webController = new PreviewWebController(mContext, null, new PreviewWebController.Callback2() {

                @Override
                public void onCreated(PreviewWebController webViewWrapper) {
                    startPreview(DownloadDialog.this.url);
                    WebChromeClient2 wc = new PreviewWebChromeClient();
                    webViewWrapper.setWebClient(wc);
                    webViewWrapper.setListener(new PreviewPageInjector());
                    if (mMDrawercontentView != null) {
                        ViewGroup ll_web = mMDrawercontentView.findViewById(R.id.ll_web);
                        // The web view is added as the first child of ll_web, filling it, and only
                        // when it has no parent yet, because an Android view cannot be added to a
                        // second parent.
                        if (webViewWrapper.getView().getParent() == null) {
                            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                            ll_web.addView(webViewWrapper.getView(), 0, lp);
                        }
                    }
                }
            }, true, null);
        } else {
            startPreview(url);
        }
    }


    /**
     * Receives the URL, the target folder and the file name when a download should start;
     * startPreview always passes the downloads folder.
     */
    public interface DownloadStartCallback {
        void onStartDownload(String url, String path, String fileName);
    }

    /**
     * Chooses the URL to download from the URL field text. A bound url starting with data: is
     * returned as is. Field text equal to a non-empty sourceUrl maps back to url. Any other
     * non-null text is returned as typed, even when it is empty. Null text falls back to url.
     */
    public final String resolveUrl(CharSequence charSequence) {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        // A null url throws here; the exception is ignored and resolution falls through to the
        // field text.
        try {
            if (url.startsWith("data:")) {
                return url;
            }
        } catch (Exception ignored) {
        }
        if (charSequence != null) {
            String input = charSequence.toString();
            if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(sourceUrl) && TextUtils.equals(sourceUrl, input)) {
                return url;
            }
            return input;
        }
        return url;
    }

    /**
     * Shows the loading label, stores the argument in GsonProvider's previewUrl and sets
     * previewStarted. It then asks the callback to download this.url into the downloads folder
     * under the typed name, or under fileName when the field is empty. previewStarted is set
     * before the callback, so dismiss still cleans up if the callback throws. Exceptions,
     * including a null callback, are printed and swallowed.
     */
    public final void startPreview(String url) {
        try {
            TextView preview_progress = mMDrawercontentView.findViewById(R.id.tv_preview_progress);
            preview_progress.setVisibility(View.VISIBLE);
            preview_progress.setText(R.string.loding);

            GsonProvider.getInstance().previewUrl = url;
            previewStarted = true;

            String name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                name = fileName;
            }
            callback.onStartDownload(this.url, FileUtils.getDownloadsDir(), name);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the folder picker as a sheet, with the index stored under DOWNLOADINDEXv2 and the
     * downloads folder. The choice is delivered to DownloadPathListener, which is bound to the
     * given dialog.
     */
    public static void showDownloadIndex(DownloadDialog dialog) {
        int index = MmkvPrefs.getInt(0, "DOWNLOADINDEXv2");
        String downloadsDir = FileUtils.getDownloadsDir();
        DownloadPathDialog dialog2 = new DownloadPathDialog(dialog.mContext, index, downloadsDir, new DownloadPathListener(dialog));
        dialog2.showSheet(false);
    }


    /**
     * Sets the label to the loading text followed by "...", the message and "%"; for example, the
     * message "42" ends the label with ...42%. Nothing happens while the sheet is hidden.
     */
    public final void updatePreviewProgress(String message) {
        try {
            if (isShowing()) {
                TextView preview_progress = mMDrawercontentView.findViewById(R.id.tv_preview_progress);
                preview_progress.setVisibility(View.VISIBLE);
                preview_progress.setText(mContext.getText(R.string.loding) + "..." + message + "%");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the download details, adds an entry for url unless one with the same URL is already
     * listed, shows the sheet, and then fills the views: size text, single preview or multi-file
     * list, name, URL field and text colors.
     */
    public final void bindDownloadInfo(String url, String fileName, String path, String userAgent,
                                   DownloadStartCallback callback, long size) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = path;
        this.userAgent = userAgent;
        this.fileSize = size;
        this.callback = callback;

        // A bind while the sheet is hidden starts a new list; binds while it is showing add to the
        // current list.
        if (!isShowing()) {
            downloadBeans.clear();
        }

        boolean exists = false;
        for (DownloadV2Bean item : downloadBeans) {
            if (TextUtils.equals(item.getUrl(), url)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            DownloadV2Bean bean = new DownloadV2Bean();
            bean.setName(fileName);
            bean.setUrl(url);
            downloadBeans.add(bean);
        }

        showSheet(false);

        TextView tvFilesize = mMDrawercontentView.findViewById(R.id.tv_filesize);
        // .m3u8 anywhere in the URL shows the stream tip instead of a size.
        if (url.contains(".m3u8")) {
            tvFilesize.setText(R.string.m3u8_tip);
        } else if (fileSize == 0) {
            tvFilesize.setText(R.string.unknow_size);
        } else {
            // Example: 5,242,880 bytes divided by 1,048,576 is 5.0, shown as 5.0MB. Locale.US
            // keeps the decimal separator a dot.
            tvFilesize.setText(String.format(Locale.US, "%.1fMB", fileSize / (1024f * 1024)));
        }

        // Two or more entries switch the sheet to the list: the preview area and name box are
        // hidden, every row starts selected, and the header's more button gets a different
        // listener.
        boolean isMulti = downloadBeans.size() > 1;
        if (isMulti) {
            ViewGroup llWeb = mMDrawercontentView.findViewById(R.id.ll_web);
            llWeb.setVisibility(View.GONE);

            LinearLayout llMulti = mMDrawercontentView.findViewById(R.id.ll_multi_download);
            llMulti.setVisibility(View.VISIBLE);

            TextView tvTotal = mMDrawercontentView.findViewById(R.id.tv_total_files);
            // The count is concatenated directly in front of the a_files string.
            tvTotal.setText(downloadBeans.size() + mContext.getString(R.string.a_files));

            RecyclerView rvFiles = mMDrawercontentView.findViewById(R.id.rv_multi_files);
            rvFiles.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            MultiDownloadAdapter adapter = new MultiDownloadAdapter();
            adapter.items = downloadBeans;
            // One true per entry keeps the selections aligned with the items by index.
            adapter.selections = new ArrayList<>();
            for (int i = 0; i < downloadBeans.size(); i++) {
                adapter.selections.add(true);
            }
            multiFileAdapter = adapter;
            rvFiles.setAdapter(adapter);

            View llName = mMDrawercontentView.findViewById(R.id.ll_name_box);
            llName.setVisibility(View.GONE);

            CustomNewUiHeader topBar = mMDrawercontentView.findViewById(R.id.sh_top);
            topBar.setMoreListener(new DownloadMenuClickListener2(this));
        } else {
            // The preview area needs a size from 6 bytes up to just under 50 MiB (52,428,800
            // bytes) and a name with a dot that FileOpener.isPreviewable accepts. An unknown size
            // of 0 therefore never gets a preview.
            boolean showName = fileSize > 5 && fileSize < 50 * 1024 * 1024;
            boolean knownType;
            try {
                if (fileName != null && fileName.contains(".")) {
                    String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
                    knownType = FileOpener.isPreviewable(fileName);
                } else {
                    knownType = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                knownType = false;
            }
            if (!knownType) {
                showName = false;
            }

            boolean hideName = false;
            // Preview mode from DOWNLOADPREVIEWv2. Mode 2 hides the preview, and so does any URL
            // not starting with http. Mode 0 shows a button that starts the preview on click. Mode
            // 1 starts it at once and shows the two overlay buttons. Any other value shows the
            // area without touching its controls.
            int pvMode = MmkvPrefs.getInt(0, "DOWNLOADPREVIEWv2");
            if (pvMode == 2) {
                hideName = true;
            }
            try {
                if (!url.startsWith("http")) {
                    hideName = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ViewGroup llWeb = mMDrawercontentView.findViewById(R.id.ll_web);
            if (showName && !hideName) {
                llWeb.setVisibility(View.VISIBLE);
                View tvPreview = mMDrawercontentView.findViewById(R.id.tv_preview);
                View ivSettle = mMDrawercontentView.findViewById(R.id.iv_mysettle);
                View ivFull = mMDrawercontentView.findViewById(R.id.iv_full);
                if (pvMode == 0) {
                    tvPreview.setVisibility(View.VISIBLE);
                    ivSettle.setVisibility(View.GONE);
                    ivFull.setVisibility(View.GONE);
                    tvPreview.setOnClickListener(new PreviewClickListener(this, tvPreview, ivSettle, ivFull, url));
                } else if (pvMode == 1) {
                    tvPreview.setVisibility(View.GONE);
                    ivSettle.setVisibility(View.VISIBLE);
                    ivFull.setVisibility(View.VISIBLE);
                    showWebPreview(url);
                }
            } else {
                llWeb.setVisibility(View.GONE);
            }
        }

        final EditText nameField = mMDrawercontentView.findViewById(R.id.down_name);
        // A name ending in a dot lacks an extension. A wait dialog is shown and a pool thread
        // looks up the Content-Type. Its result is posted to the UI thread, so it runs after this
        // method returns and overwrites the name set just below.
        if (fileName.endsWith(".")) {
            WaitDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.incompletename));
            TipDialog.dismiss(5000);
            GeekThreadPools.executeWithGeekThreadPool(new UrlContentTypeResolver(this, nameField));
        }
        nameField.setText(fileName);

        final View mllUrl = mMDrawercontentView.findViewById(R.id.mll_url);
        urlEdit = mMDrawercontentView.findViewById(R.id.down_url);

        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            boolean isDoc = fileName.endsWith("doc")
                    || fileName.endsWith("docx")
                    || fileName.endsWith("ppt")
                    || fileName.endsWith("pptx")
                    || fileName.endsWith("xls")
                    || fileName.endsWith("xlsx")
                    || fileName.endsWith("pdf")
                    || fileName.endsWith("wps")
                    || fileName.endsWith("csv")
                    || fileName.endsWith("epub");
        }

        // With an empty URL the URL row is revealed for manual entry; otherwise the field shows
        // sourceUrl when that is set, else url.
        if (TextUtils.isEmpty(url)) {
            mllUrl.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(sourceUrl)) {
                urlEdit.setText(sourceUrl);
            } else {
                urlEdit.setText(url);
            }
        }

        TextView tvPath = mMDrawercontentView.findViewById(R.id.tv_path);
        TextView tvNameLabel = mMDrawercontentView.findViewById(R.id.tv_name);
        TextView tvDownloadDoc = mMDrawercontentView.findViewById(R.id.tv_downloaddoc);
        TextView tvOtherDownloader = mMDrawercontentView.findViewById(R.id.tv_other_downloader);
        ImageView ivEditPath = mMDrawercontentView.findViewById(R.id.iv_edit);
        EditText urlField = mMDrawercontentView.findViewById(R.id.down_url);

        int colorTextDark = Color.parseColor("#111827");
        int colorTextGray = Color.parseColor("#374151");
        int colorHint = Color.parseColor("#6B7280");

        // Text colors are reapplied on every bind, switching between the light and dark palettes
        // according to isNightMode.
        if (BaseApplication.getAppContext().isNightMode()) {
            int colorTextLight = Color.parseColor("#F9FAFB");
            int colorSubLight = Color.parseColor("#9CA3AF");
            urlField.setTextColor(colorTextLight);
            urlField.setHintTextColor(colorSubLight);
            nameEdit.setTextColor(colorTextLight);
            nameEdit.setHintTextColor(colorSubLight);
            pathView.setTextColor(colorTextLight);
            tvNameLabel.setTextColor(colorTextLight);
            tvDownloadDoc.setTextColor(colorTextLight);
            tvOtherDownloader.setTextColor(colorTextLight);
            ivEditPath.setColorFilter(Color.WHITE);
        } else {
            urlField.setTextColor(colorTextDark);
            urlField.setHintTextColor(colorHint);
            nameEdit.setTextColor(colorTextDark);
            nameEdit.setHintTextColor(colorHint);
            pathView.setTextColor(colorTextGray);
            tvNameLabel.setTextColor(colorTextGray);
            tvDownloadDoc.setTextColor(colorTextGray);
            tvOtherDownloader.setTextColor(colorTextDark);
            ivEditPath.clearColorFilter();
        }
    }
}
