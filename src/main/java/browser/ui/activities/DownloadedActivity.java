/*
 * Shows the list of downloaded files, filtered by type, and keeps the rows updated as downloads
 * report progress. onCreate builds a strip of type tabs and the two bottom action bars, then
 * starts a reload on the GeekThreadPools pool. reloadFilteredList reads every record from
 * downloadStore on that worker thread, filters the records by file extension according to
 * filterType, and hands the result to the UI thread, where the adapter is created on first use and
 * its list is replaced in place later. The onJiexi and onPic EventBus handlers change
 * adapter.beans in place and refresh single rows, and updateListState syncs the title count and
 * the empty-state hint. Edit mode is signalled by adapter.selectionMode, which back navigation
 * checks before it closes the screen.
 */
package browser.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;
import com.norvanex.modulebase.events.InJiexiInputEvent;
import com.norvanex.modulebase.events.PicInputEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulefunc.views.DownloadEditTask;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.modulefunc.views.DownloadDataTask;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseViewClickListener;
import unnamed.DownloadDatabase2;
import unnamed.DownloadDialog;
import unnamed.DownloadedBackClickListener;
import unnamed.DownloadedListAdapter;
import unnamed.DownloadedRefreshTask;
import unnamed.DownloadedReloadTask;
import unnamed.DownloadedSelectListener;
import unnamed.DownloadedTabListener;
import unnamed.DownloadSettleClickListener;
import unnamed.EditSettleSelectListener;
import unnamed.ErrorHintClickListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileOpener;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.HideViewClickListener;
import unnamed.HintClickListener;
import unnamed.OutputSwitchListener;
import unnamed.PackageChecks;
import unnamed.ScreenUtils;
import unnamed.SortResultClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ClipboardUtil;
import unnamed.DownloadMediaHelper;
import unnamed.MmkvPrefs;

public class DownloadedActivity extends BaseBackActivity implements
        View.OnClickListener {
    /**
     * Tab index 0, the tab that keeps every download; filterType starts here, and onCreate
     * highlights this tab.
     */
    public static final int DEFAULT_FILTER = 0;
    
    /**
     * Created in onCreate and set to null in onDestroy; reloadFilteredList returns early when it
     * is null, so a reload that finishes after destroy never touches the views.
     */
    public DownloadDatabase2 downloadStore;
    public View hintView;
    public CustomNewUiHeader header;
    /**
     * Chooses the switch case in reloadFilteredList; values 0 to 9 match the tab indices built in
     * onCreate, and any other value yields an empty list.
     */
    public int filterType = DEFAULT_FILTER;
    public MutiCtrolRecycleView settleView, editSettleView;
    /**
     * Points to this instance and is assigned at the start of onCreate; the helper listeners and
     * the dialog code use it as their Context.
     */
    public DownloadedActivity activity;
    public FileOpener fileTypeHelper;
    public RecyclerView recyclerView;
    public DownloadedListAdapter adapter;
    public View downloadFooter;
    public HorizontalScrollView scrollView;

    /**
     * Paints the tab whose child index equals filterType with the blue circle and blue text, and
     * resets every other tab to plain text with no background. The cast to TextView holds because
     * onCreate fills ll_types with TextViews only.
     */
    public final void selectTypeTab(int filterType) {
        final ViewGroup llTypes = findViewById(R.id.ll_types);
        final int childCount = llTypes.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final TextView childAt = (TextView) llTypes.getChildAt(i);

            if (filterType == i) {
                childAt.setBackgroundResource(R.drawable.ignore_blue_circle);
                childAt.setTextColor(getResources().getColor(com.norvanex.moduleuser.R.color.newblue));
            } else {
                // Unselected text must stay readable on the current theme, so it is white in night
                // mode and black otherwise.
                childAt.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
                childAt.setBackgroundResource(0);
            }
        }
    }

    // 根据列表是否为空刷新标题和视图显示
    public final void updateListState(boolean scrollToTop) {
        // Any exception is swallowed, so a call made before the adapter exists, when adapter is
        // still null, leaves the views as they are.
        try {
            ArrayList<DownloadV2Bean> list = adapter.beans;
            boolean shouldShowList = list.size() > 0;

            // The count is appended only when there are rows; with 3 rows the title reads the
            // opendown string followed by "(3)", and with none it is the bare string.
            header.setTitle(activity.getString(R.string.opendown) + (shouldShowList ? "(" + list.size() + ")" : ""));
            if (shouldShowList) {
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (hintView.getVisibility() == View.VISIBLE) {
                    hintView.setVisibility(View.GONE);
                }
                if (scrollView.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.VISIBLE);
                }
            } else {
                // The empty branch hides the list and shows the hint but leaves scrollView
                // visible, so the type tabs stay usable and the user can switch filters.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (hintView.getVisibility() != View.VISIBLE) {
                    hintView.setVisibility(View.VISIBLE);
                }
            }
            // Callers pass false for progress updates so the user's scroll position is kept.
            if (scrollToTop)
                recyclerView.scrollToPosition(0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean moveTaskToBack(boolean nonRoot) {
        // While rows are being selected, a request to move the task to the back only leaves edit
        // mode, and returning true reports the request as handled.
        if (adapter.selectionMode) {
            exitEditMode();
            return true;
        } else {
            return super.moveTaskToBack(nonRoot);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 848461) {
            // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
            if (resultCode == -1) {
                Uri highestRatedFileUri = data.getData();
                // Taking the persistable grant keeps the chosen folder writable after the app
                // restarts.
                FileUtils.persistUriPermission(highestRatedFileUri, DownloadedActivity.this.activity);
                final DownloadDialog downloadDialog = DownloadDialog.getInstance(activity);
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    // The dialog is updated only if it is on screen; the folder is still saved to
                    // prefs below either way.
                    String resolvedPath = DownloadMediaHelper.resolveDownloadPath(highestRatedFileUri.toString());
                    downloadDialog.savePath = resolvedPath;
                    downloadDialog.pathView.setText(resolvedPath);
                }
                // Stores the folder URI and the index value 1 so that later download dialogs start
                // from this folder.
                MmkvPrefs.putString("DOWNLOADURLv2", highestRatedFileUri.toString());
                MmkvPrefs.putInt(1, "DOWNLOADINDEXv2");
                GsonProvider.getInstance();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // Leaves edit mode first when it is active; a second back press then finishes the
            // screen.
            if (adapter != null && adapter.selectionMode) {
                exitEditMode();
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            // If leaving edit mode throws, the screen still closes, so back never stops working.
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two delete buttons are registered with this listener in onCreate, but this branch
        // does nothing for them.
        if (R.id.download_delete == id || R.id.download_delete_no == id) {
            
        } else {
            View rlTypes = findViewById(R.id.sort_result);
            View hsView = findViewById(R.id.hs_view);

            // Swaps the tab scroller for the sort_result view; its SortResultClickListener gets
            // hsView so it can reverse the swap, and the list is reloaded on the pool.
            hsView.setVisibility(View.GONE);
            rlTypes.setVisibility(View.VISIBLE);
            
            rlTypes.setOnClickListener(new SortResultClickListener(this, hsView));
            GeekThreadPools.executeWithGeekThreadPool(new DownloadedReloadTask(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_downloaded);
        // Must be set before any code below that passes activity as a Context.
        this.activity = this;

        fileTypeHelper = new FileOpener(activity);
        this.downloadStore = new DownloadDatabase2();
        this.header = findViewById(R.id.cnuh_top);
        this.header.setSettleListener(new DownloadSettleClickListener(this));
        this.header.setTitle(R.string.opendown);
        this.header.setBackListener(new DownloadedBackClickListener(this));
        
        final ViewGroup llTypes = findViewById(R.id.ll_types);

        // The array order sets the tab index: entry i becomes the tab whose
        // DownloadedSelectListener gets i, and that number is the filterType case in
        // reloadFilteredList.
        String[] types = {
                activity.getString(R.string.all),
                activity.getString(R.string.filetype_0),
                activity.getString(R.string.filetype_6),
                activity.getString(R.string.filetype_3),
                activity.getString(R.string.filetype_4),
                activity.getString(R.string.plug),
                activity.getString(R.string.filetype_2),
                getString(R.string.off_page),
                activity.getString(R.string.filetype_1),
                activity.getString(R.string.filetype_5)};

        // The text padding is 10dp on all sides. The horizontal margin is 6dp, and the vertical
        // margin uses half of it with integer division, so 18 px gives 9 px and 17 px gives 8 px.
        int padding = ScreenUtils.dpToPx(10.0F);
        int margin2 = ScreenUtils.dpToPx(6.0F);

        for (int i = 0; i < types.length; i++) {
            String type = types[i];

            final TextView typeTextView = new TextView(activity);

            typeTextView.setText(type);
            typeTextView.setTextSize(13);
            typeTextView.setPadding(padding, padding, padding, padding);

            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(margin2, margin2 / 2, margin2, margin2 / 2);

            llTypes.addView(typeTextView, layoutParams);

            typeTextView.setOnClickListener(new DownloadedSelectListener(this, i));
        }

        // The tabs exist only after the loop, so the default highlight can be applied only now.
        selectTypeTab(0);

        final View downloadErr = findViewById(R.id.ll_error);

        // The error banner defaults to shown until the DOWNLOADERRSHOW preference is set to false.
        if (MmkvPrefs.getBoolean("DOWNLOADERRSHOW", true)) {
            downloadErr.setVisibility(View.VISIBLE);
        } else {
            downloadErr.setVisibility(View.GONE);
        }

        // For a build that PackageChecks reports as a Play build, the banner is hidden whatever
        // the preference says.
        if (PackageChecks.isPlayBuild(activity)) {
            downloadErr.setVisibility(View.GONE);
        }

        downloadErr.setOnClickListener(new ErrorHintClickListener(this));

        boolean isOutPutSwitchShow = MmkvPrefs.getBoolean("DOWNLOADSWITCHSHOW", true);
        final Switch sb_output = findViewById(R.id.sb_output);
        final View ll_output = findViewById(R.id.ll_output);

        // The output row shows only when both DOWNLOADSWITCHSHOW and tuku are true (each defaults
        // to true); when shown, the switch starts checked.
        if (!isOutPutSwitchShow || !MmkvPrefs.getBoolean("tuku", true)) {
            ll_output.setVisibility(View.GONE);
        } else {
            sb_output.setChecked(true);
            ll_output.setVisibility(View.VISIBLE);
        }
        
        sb_output.setOnCheckedChangeListener(new OutputSwitchListener());
        
        if (BaseApplication.getAppContext().isNightMode()) {
            sb_output.setTextColor(Color.WHITE);
        }
        
        // The close icons only hide their own rows, using the view handed to each listener.
        findViewById(R.id.iv_close).setOnClickListener(new CloseViewClickListener(downloadErr));
        findViewById(R.id.iv_output_close).setOnClickListener(new HideViewClickListener(ll_output));
        settleView = findViewById(R.id.mcrv_settle);
        // The normal bottom bar has two entries, add task and edit, with white icons in night
        // mode; its items are posted to the UI thread through DownloadDataTask, and
        // DownloadedTabListener handles taps by position.
        ArrayList<IntStringBean> settleItems = new ArrayList<>();
        if (BaseApplication.getAppContext().isNightMode()) {
            settleItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.add_white,
                    settleView.getContext().getString(com.norvanex.modulefunc.R.string.add_task)));
            settleItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.editpan_white,
                    settleView.getContext().getString(com.norvanex.modulefunc.R.string.edit_s)));
        } else {
            settleItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.add,
                    settleView.getContext().getString(com.norvanex.modulefunc.R.string.add_task)));
            settleItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.editpan,
                    settleView.getContext().getString(com.norvanex.modulefunc.R.string.edit_s)));
        }
        ((Activity) settleView.context).runOnUiThread(new DownloadDataTask(settleView, settleItems));
        settleView.setPosCallBack(new DownloadedTabListener(this));
        editSettleView = findViewById(R.id.mcrv_settle_edit);
        // The edit bar has four entries: select all, delete, a second trash-icon action and
        // finish. EditSettleSelectListener receives the tapped position, so changing the order
        // here changes which action each position runs.
        ArrayList<IntStringBean> editItems = new ArrayList<>();
        if (BaseApplication.getAppContext().isNightMode()) {
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_selectall_white,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.label_select_all)));
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_trash_white,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.delete)));
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_trash_white,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.fragment_downloaded_text_0)));
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_yes_white,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.mfinish)));
        } else {
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_selectall,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.label_select_all)));
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_trash,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.delete)));
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_trash,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.fragment_downloaded_text_0)));
            editItems.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_yes,
                    editSettleView.getContext().getString(com.norvanex.modulefunc.R.string.mfinish)));
        }
        ((Activity) editSettleView.context).runOnUiThread(new DownloadEditTask(editSettleView, editItems));
        editSettleView.setPosCallBack(new EditSettleSelectListener(this));
        this.scrollView = findViewById(R.id.hs_view);
        this.hintView = findViewById(R.id.download_hint);
        hintView.setOnClickListener(new HintClickListener(this));
        this.downloadFooter = findViewById(R.id.download_footer);
        // Turning off change animations stops the row from cross-fading each time
        // notifyItemChanged reports new progress.
        recyclerView = findViewById(R.id.download_recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        findViewById(R.id.download_delete).setOnClickListener(this);
        findViewById(R.id.download_delete_no).setOnClickListener(this);

        // No adapter is set here; the first reload creates it, so adapter is null until
        // DownloadedRefreshTask's work reaches the UI thread.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(RecyclerView.VERTICAL));
        GeekThreadPools.executeWithGeekThreadPool(new DownloadedRefreshTask(this));
        // A non-empty "from" extra opens the add-task dialog right away.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            showAddTaskDialog();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Setting this to null makes any reload still running on the pool return early;
        // unregistering stops onJiexi and onPic from reaching views that are gone.
        downloadStore = null;
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiexi(InJiexiInputEvent event) {
        // Rows are matched by URL and every matching row is updated, so duplicate URLs all show
        // the same progress.
        ArrayList<DownloadV2Bean> list = adapter.beans;
        for (int i = 0; i < list.size(); i++) {
            if (event.getUrl().equals(list.get(i).getUrl())) {
                list.get(i).setStatus("jiexi");
                list.get(i).setPercent(event.getProgress() + "");
                adapter.notifyItemChanged(i);
            }
        }
        // Passing false keeps the scroll position while the progress updates.
        updateListState(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPic(PicInputEvent event) {
        ArrayList<DownloadV2Bean> list = adapter.beans;
        GsonProvider.getInstance().getGson().toJson(list);
        for (int i = 0; i < list.size(); i++) {
            // Rows are matched by numeric id, and the progress value picks the outcome: 100 means
            // complete, any other value of 0 or more means running, and a negative value means
            // failed.
            if (event.getId() == list.get(i).getId()) {
                if ( event.getProgress() == 100) {
                    // A finished row clears its speed and takes the final name from the event,
                    // unless that name is empty.
                    list.get(i).setStatus("taskComplete");
                    list.get(i).setSpeed("");
                    list.get(i).setPercent(event.getProgress() + "");
                    String name = event.getName();
                    if (!TextUtils.isEmpty(name))
                        list.get(i).setName(name);
                }   else if ( event.getProgress() >= 0) {
                    // Reached for progress 0 to 99, and also for any value above 100, which is
                    // shown as running with that percentage.
                    list.get(i).setStatus("running");
                    list.get(i).setSpeed(event.getSpeed());
                    list.get(i).setPercent(event.getProgress() + "");
                } else {
                    // A failed row resets its percentage to "0" and keeps its last speed.
                    list.get(i).setStatus("taskFail");
                    list.get(i).setPercent("0");
                }

                // File size is updated in every branch, but only when the event carries a
                // non-empty size.
                if (!TextUtils.isEmpty(event.getFileSize()))
                    list.get(i).setLength(event.getFileSize());

                adapter.notifyItemChanged(i);
            }
        }
        updateListState(false);
    }

    public final void showAddTaskDialog() {
        // The dialog opens with empty name, URL and extra fields and the default download folder;
        // it does not open at all when ClipboardUtil.isAvailable returns false.
        final String defDownloadPath = DownloadMediaHelper.getDownloadDirectory();
        if (!ClipboardUtil.isAvailable(DownloadedActivity.this.activity)) {
            return;
        }

        final String defaultName = "";
        final String defaultUrl = "";
        final String defaultExtra = "";
        DownloadDialog.getInstance(DownloadedActivity.this.activity).bindDownloadInfo(defaultName, defaultUrl, defDownloadPath, defaultExtra, new DownloadDialog.DownloadStartCallback() {
            @Override
            public void onStartDownload(final String fileName, final String savePath, final String url) {
                final Context context = DownloadedActivity.this.activity;
                // The URL, name and path are checked only after storage permission is granted;
                // without it the callback returns and no task is added.
                if (!FileUtils.checkStoragePermission(context, context.getString(R.string.permission_choose_path))) {
                    return;
                }
                // All three of url, fileName and savePath must be non-empty; otherwise a toast is
                // posted and no task is created.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(savePath)) {
                    EventBus.getDefault().post(new ShowToastMessageEvent("不能为空"));
                } else {
                    AddNewDownloadTaskEvent e = new AddNewDownloadTaskEvent(url, fileName, savePath);
                    // The task uses the system http.agent property as its User-Agent header.
                    e.setUserAgent(System.getProperty("http.agent"));
                    EventBus.getDefault().post(e);
                    EventBus.getDefault().post(new ShowToastMessageEvent(getResources().getString(R.string.download_task_added_successfully)));
                    // The new record is not read back at once: a pool thread waits one second
                    // before reloading, which gives the task time to appear in downloadStore. An
                    // interrupt only ends the wait early.
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            reloadFilteredList();
                        }
                    });
                }
            }
        }, 0L);
    }

    public final void exitEditMode() {
        // The bars swap and slide in at once, but selectionMode stays true until the delayed block
        // runs 500 ms later, so the checked rows keep showing while the bar animates.
        editSettleView.setVisibility(View.GONE);
        settleView.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        settleView.startAnimation(animation);
        settleView.postDelayed(() -> {

            // Clearing the checked map and setting it to null, then notifying the whole list,
            // removes every selection mark before selectionMode is turned off.
            if (adapter.checkedStates != null) {
                adapter.checkedStates.clear();
                adapter.checkedStates = null;
            }
            adapter.notifyDataSetChanged();
            adapter.selectionMode = false;
        }, 500);
    }

    /**
     * Must run off the UI thread: getAll runs on the calling thread, and only the adapter update
     * is posted with runOnUiThread.
     */
    public final void reloadFilteredList() {
        final DownloadDatabase2 store = downloadStore;
        // Copying the field to a local means a concurrent onDestroy cannot set it to null partway
        // through this method.
        if (store == null) {
            return;
        }
        ArrayList<DownloadV2Bean> allDownloads = store.getAll();
        ArrayList<DownloadV2Bean> filteredDownloads = new ArrayList<>();
        
        for (DownloadV2Bean download : allDownloads) {
            // Every category test uses the extension taken from the display name, so renaming a
            // file can move it to another tab.
            String fileExt = fileTypeHelper.getFileExtension(download.getName());
            
            switch (filterType) {
                case 0: // ALL
                    filteredDownloads.add(download);
                    break;
                    
                case 1: // VIDEO
                    if (fileTypeHelper.isVideo(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                case 2: // IMAGE
                    if (fileTypeHelper.isImage(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                case 3: // APP
                    if ("apk".equals(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                case 4: // ZIP
                    // The ZIP tab also accepts "rar", even where isArchive does not.
                    if (fileTypeHelper.isArchive(fileExt) || "rar".equals(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                case 5: // PLUGIN
                    if (fileTypeHelper.isBrowserExtension(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                case 6: // DOCUMENT
                    if (fileTypeHelper.isDocument(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                case 7: // PAGE
                    if (fileTypeHelper.isWebPage(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                case 8: // AUDIO
                    if (fileTypeHelper.isAudio(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
                    
                // OTHER keeps only downloads that none of cases 1 to 8 would keep, so its checks
                // must be changed whenever a category test above changes.
                case 9: // OTHER
                    if (!fileTypeHelper.isWebPage(fileExt) && 
                        !fileTypeHelper.isDocument(fileExt) &&
                        !fileTypeHelper.isBrowserExtension(fileExt) &&
                        !fileTypeHelper.isImage(fileExt) &&
                        !"rar".equals(fileExt) &&
                        !fileTypeHelper.isArchive(fileExt) &&
                        !fileTypeHelper.isAudio(fileExt) &&
                        !fileTypeHelper.isVideo(fileExt) &&
                        !"apk".equals(fileExt)) {
                        filteredDownloads.add(download);
                    }
                    break;
            }
        }
        
        // Adapter and view changes must happen on the main thread, so the filtered list is handed
        // over here.
        runOnUiThread(() -> {
            try {
                // On the first call the adapter is built from a copy of the result and receives
                // downloadStore.
                if (adapter == null) {
                    // 首次创建适配器，初始化数据
                    ArrayList<DownloadV2Bean> initialData = new ArrayList<>(filteredDownloads);
                    adapter = new DownloadedListAdapter(activity, initialData, downloadStore);
                    recyclerView.setAdapter(adapter);
                } else {
                    // 适配器已存在，更新数据
                    ArrayList<DownloadV2Bean> currentData = adapter.beans;
                    // The existing list is refilled in place instead of replaced, so
                    // adapter.beans, which onJiexi and onPic read, stays the same object; any
                    // error while copying is printed and the list is still notified.
                    try {
                        ArrayList<DownloadV2Bean> newData = new ArrayList<>(filteredDownloads);
                        currentData.clear();
                        currentData.addAll(newData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            
            }
        });
    }
}
