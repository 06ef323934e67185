/*
 * Shows the home-grid icons in a draggable grid, lets the user pick one icon to edit its title and
 * image, and syncs the icon set with a cloud service. onCreate sets up the views, registers
 * eventReceiver and calls loadGridIcons. loadGridIcons works on a pool thread: it merges the
 * default icons, mini-program entries and stored launcher icons, sorts them and copies them into
 * the static launcherIcons list on the UI thread. On the first load it builds the grid adapter and
 * then the light-app row. Backing out can save the grid order to the database and upload it.
 * Picked images go through the clipper and come back as an IconUpdateEvent.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.example.moduledatabase.sql.model.MiniProgramLists;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.IconUpdateEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.ImageClipperActivity;
import com.norvanex.moduleuser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddIconDialog;
import unnamed.AddIconsResponseCallback;
import unnamed.AppThemeEnum;
import unnamed.BookmarkStore;
import unnamed.CloudClient;
import unnamed.DatabaseHelper;
import unnamed.DragActivityClickListener;
import unnamed.DragBeanCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.BodyTextCallback;
import app.web.FileUtils;
import app.web.HashUtils;
import unnamed.HomeIconCache;
import unnamed.HomeThemeEnum;
import unnamed.HttpRequestFactory;
import unnamed.IconSyncCallback;
import unnamed.ItemTouchCallback;
import unnamed.LauncherGridAdapter;
import unnamed.LauncherIconAdapter;
import unnamed.LauncherIconUtils;
import unnamed.LoadingDialogClickListener;
import unnamed.MiniProgramDao;
import unnamed.MmkvPrefs;
import unnamed.PermissionIconClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.UrlUtil;
import unnamed.HttpClientMapper;
import app.bookmark.LauncherCacheUtils;
import unnamed.ClipboardUtil;

public class DragActivity extends BaseActivity {

    /**
     * Backs the grid adapter and is shared by every instance because it is static. It is only
     * cleared and refilled on the UI thread inside loadGridIcons. saveHomeIcons writes its current
     * order as the stored positions.
     */
    public static final ArrayList<LauncherIconBean> launcherIcons = new ArrayList<>();
    /**
     * A null cloudIcons makes syncIcons fetch from the server instead of uploading. lightAppIcons
     * is rebuilt on each loadLightApps callback and is the list the light-app adapter shows.
     */
    public ArrayList<LauncherIconBean> cloudIcons, lightAppIcons;
    /**
     * Set only while null, to the first loaded icon whose id equals selectedId. It must be
     * non-null before showIconEditor runs. An id of -1 marks a mini-program entry, which cannot be
     * edited.
     */
    public LauncherIconBean selectedIcon;
    /**
     * Assigned to this at the very start of onCreate, so the later code that uses it as a Context
     * gets the activity itself.
     */
    public DragActivity hostActivity;
    public RecyclerView gridView, lightAppGrid;
    public LauncherGridAdapter iconAdapter;
    public LauncherIconAdapter lightAppAdapter;
    public EditText titleEdit;
    public AddIconDialog iconChooser;
    public TextView timeView;
    /**
     * Starts from the "selectid" intent extra, default 0. Each reload after the first replaces it
     * with the adapter's selectedId.
     */
    public int selectedId;
    public int currentPosition;

    /**
     * The activity itself is never registered with EventBus. This object is registered in onCreate
     * and unregistered in finish or onDestroy, whichever comes first.
     */
    public final EventReceiver eventReceiver = new EventReceiver();
    /**
     * An UpdateGridFirstEvent triggers a reload only while this is true. finish sets it true
     * again.
     */
    public boolean gridDirty = true;
    /**
     * Set true on the UI thread after a successful upload. While true, syncIcons returns at once;
     * the refresh button clears it to allow another sync.
     */
    public boolean synced = false;
    public boolean dirty = false;

    /**
     * The bean keeps its default id. Its image is the favicon URL that UrlUtil derives from the
     * link, so these entries carry no image of their own.
     */
    public static LauncherIconBean createIconBean(DragActivity activity, String ktllqDownloads, String s) {
        LauncherIconBean bean = new LauncherIconBean();
        LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
        titleBean.setTitle(s);
        bean.setUrl(ktllqDownloads);
        bean.setTitle(titleBean);
        titleBean.setImg(UrlUtil.getFaviconUrl(ktllqDownloads));
        return bean;
    }

    /**
     * Deleting and re-inserting are two separate database sessions. If the delete throws, the
     * error is printed and the inserts still run on top of the old rows.
     */
    public static void saveHomeIcons(DragActivity activity) {

        //删除旧的home数据表
        try {
            SQLiteDatabase database = DatabaseHelper.getDatabase();
            database.delete("homeappPlcae", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

        //重新保存
        ArrayList<LauncherIconBean> myItems = launcherIcons;
        try {
            SQLiteDatabase database = DatabaseHelper.getDatabase();
            // Each row stores the icon id, its URL and its list index. For example [A id 7, B id
            // -1] gives (7, urlA, 0) and (-1, urlB, 1). Mini-program entries are saved with linkid
            // -1 as well.
            for (int i = 0; i < myItems.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("linkid", myItems.get(i).getId());
                values.put("type", myItems.get(i).getUrl());
                values.put("pos", i);
                database.insert("homeappPlcae", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

        // The upload sends BookmarkStore's launcher icons, not launcherIcons, and is skipped when
        // nobody is logged in.
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        if (userMsgBean != null)
            activity.uploadIcons(BookmarkStore.getLauncherIcons(), userMsgBean);

        // Closing here triggers the overridden finish, which posts the sticky refresh event.
        activity.finish();

    }

    /**
     * Both handlers run on the main thread, so they can touch views and the static list directly.
     */
    public final class EventReceiver {
        EventReceiver() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onIconUpdateEvent(IconUpdateEvent iconUpdateEvent) {

            // The image is accepted only if the path is non-empty and decodes as a bitmap.
            // Otherwise the event is ignored and nothing is stored.
            if (TextUtils.isEmpty(iconUpdateEvent.getUrl())) return;
            if (BitmapFactory.decodeFile(iconUpdateEvent.getUrl(), null) == null)
                return;
            // hostActivity is this activity, so this reads the same field that is saved further
            // down.
            LauncherIconBean selectedIcon = hostActivity.selectedIcon;
            if (selectedIcon == null) {
                ToastUtils.showLongToast(hostActivity, getString(R.string.please_choose_icon));
                return;
            }
            // The new path is written into the title bean and persisted through BookmarkStore
            // before the grid is refreshed.
            selectedIcon.getTitle().setImg(iconUpdateEvent.getUrl());
            BookmarkStore.updateLauncherIcon(DragActivity.this.selectedIcon);
            // The posted event is also delivered to updategridF here, so while gridDirty is true
            // the grid reloads twice: once from the event and once from the direct call below.
            EventBus.getDefault().post(new UpdateGridFirstEvent());

            loadGridIcons();
        }



        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updategridF(UpdateGridFirstEvent updateGridListEvent2) {
            // The home cache is disabled before reloading, so the reload does not reuse it.
            if (gridDirty) {
                HomeIconCache.getInstance().disableHomeCache();
                loadGridIcons();
            }
        }
    }

    /**
     * Static and thread-agnostic: it is called from the pool thread in loadGridIcons and from the
     * refresh button. UI work is therefore posted with runOnUiThread.
     */
    public static void syncIcons(final DragActivity activity, final ArrayList<LauncherIconBean> iconBeans) {


        if (activity.synced) return;

        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        // Without a user there is nothing to sync; the time label shows the not-logged-in text
        // instead.
        if (userMsgBean == null) {
            activity.runOnUiThread(() -> activity.timeView.setText(R.string.nologin));
            return;
        }

        // The first sync fetches the cloud list from /Navigation/getv2, sending the user's key and
        // the current time in milliseconds. IconSyncCallback handles the reply, with connect and
        // read limits of 5 seconds each.
        if (activity.cloudIcons == null) {
            CloudClient.getInstance();
            IconSyncCallback syncCallback = new IconSyncCallback(activity, iconBeans, userMsgBean);
            FormBody body = new FormBody.Builder().add("key", userMsgBean.getMkey())
                    .add("t", "" + System.currentTimeMillis()).build();
            OkHttpClient.Builder clientBuilder = HttpClientMapper.newHttpBuilder();
            TimeUnit unit = TimeUnit.SECONDS;
            OkHttpClient client = clientBuilder.connectTimeout(5L, unit).readTimeout(5L, unit).build();
            Request.Builder requestBuilder = new Request.Builder();
            HttpRequestFactory.newCall(new StringBuilder(), "/Navigation/getv2", requestBuilder, body, client)
                    .enqueue(new BodyTextCallback(syncCallback));
        } else {
            // Once cloudIcons is known, syncing means pushing the local icons up.
            activity.uploadIcons(iconBeans, userMsgBean);
        }
    }

    /**
     * Must run on the UI thread with selectedIcon non-null, since it touches views and
     * dereferences it without a check.
     */
    public static void showIconEditor(DragActivity activity) {
        // Mini-program entries (id -1, built in loadGridIcons) hide the control panel and show the
        // light-app tip, and no editor dialog is created.
        if (activity.selectedIcon.getId() == -1) {
            activity.findViewById(R.id.ll_ctrol).setVisibility(View.GONE);

            View viewById = activity.findViewById(R.id.tv_lighttip);
            if (viewById.getVisibility() == View.GONE) {
                viewById.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The editable title is prefilled first, then the control panel is shown and the tip is
        // hidden.
        activity.titleEdit.setText(activity.selectedIcon.getTitle().getTitle());
        View viewById = activity.findViewById(R.id.ll_ctrol);
        if (viewById.getVisibility() == View.GONE) {
            viewById.setVisibility(View.VISIBLE);
        }
        View lightTip = activity.findViewById(R.id.tv_lighttip);
        if (lightTip.getVisibility() == View.VISIBLE) {
            lightTip.setVisibility(View.GONE);
        }
        // Each call builds a new AddIconDialog for the current icon. onActivityResult forwards
        // results to the latest one.
        activity.iconChooser = new AddIconDialog(activity.hostActivity, activity.selectedIcon, null, new DragBeanCallback(activity));
        activity.iconChooser.populateFields();
    }

    /**
     * Rebuilds the grid off the UI thread. Only the onDefaultIcons path does any work, and list
     * and adapter changes are handed to the UI thread.
     */
    public final void loadGridIcons() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            final public void run() {
                HomeIconCache.buildDefaultIcons(DragActivity.this.hostActivity, true, new HomeIconCache.IconLoadCallback() {
                    @Override
                    public void onCachedIcons(ArrayList<LauncherIconBean> iconBeans, ArrayList<LauncherIconBean> cloudIcons, ArrayList<MiniProgramEvent> events) {
                    }

                    @Override
                    public void onDefaultIcons(int color, ArrayList iconBeans) {

                        try {
                            for (MiniProgramLists one : MiniProgramDao.getAllEvents()) {
                                MiniProgramEvent miniProgramEvent = one.getMiniProgramEvent();
                                // An entry without an event is skipped; later entries are still
                                // added.
                                if (miniProgramEvent == null) continue;
                                // Only entries with place 0 join the grid. They get id -1, mode 1,
                                // a background color of 0 and the provided title color.
                                if (one.getPlace() == 0) {
                                    LauncherIconBean launcherIconBean = new LauncherIconBean();
                                    launcherIconBean.setId(-1);
                                    launcherIconBean.setUrl(miniProgramEvent.getUrl());
                                    LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                                    titleBean.setTitle(miniProgramEvent.getName());
                                    titleBean.setMode(1);
                                    titleBean.setImg(miniProgramEvent.getImg());
                                    titleBean.setStitle(miniProgramEvent.getTopcoler());
                                    titleBean.setColorbg(0);
                                    titleBean.setColortitle(color);
                                    launcherIconBean.setTitle(titleBean);
                                    iconBeans.add(launcherIconBean);
                                }
                            }
                            ArrayList<LauncherIconBean> myItems = BookmarkStore.getLauncherIcons();
                            // This runs on the pool thread, so a server fetch or upload may start
                            // before the grid is shown.
                            syncIcons(DragActivity.this, myItems);
                            // The combined list, mini-program entries included, is put in the
                            // order saveHomeIcons stored.
                            iconBeans.addAll(myItems);
                            LauncherCacheUtils.sortIconsByPosition(iconBeans);
                            // The copy lets the UI-thread task fill launcherIcons without sharing
                            // the callback's list.
                            final ArrayList<LauncherIconBean> loadedIcons = new ArrayList<LauncherIconBean>(iconBeans);

                            // After the first load the adapter's selection wins over the intent
                            // extra.
                            if (iconAdapter != null) selectedId = iconAdapter.selectedId;

                            // Only the first icon with a matching id is used, and only when
                            // nothing is selected yet. So the editor opens once, and later reloads
                            // keep the earlier selected object. If no id matches, selectedIcon
                            // stays null and image updates show the choose-icon toast.
                            for (LauncherIconBean iconBean : loadedIcons) {
                                if (iconBean.getId() == selectedId) {
                                    if (selectedIcon == null) {
                                        selectedIcon = iconBean;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showIconEditor(DragActivity.this);
                                            }
                                        });
                                    }
                                    break;
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is cleared and refilled inside the UI task, so the
                                    // adapter only ever sees it change on the main thread.
                                    launcherIcons.clear();
                                    try {
                                        launcherIcons.addAll(loadedIcons);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The first load creates the adapter with selectedId and a
                                    // drag helper bound to gridView. Later loads just notify the
                                    // existing adapter.
                                    if (DragActivity.this.iconAdapter == null) {
                                        DragActivity.this.iconAdapter = new LauncherGridAdapter(DragActivity.this.hostActivity,
                                                launcherIcons, selectedId, new LoadingDialogClickListener(DragActivity.this));
                                        ItemTouchHelper ith = new ItemTouchHelper(new ItemTouchCallback(DragActivity.this));
                                        ith.attachToRecyclerView(DragActivity.this.gridView);
                                        DragActivity.this.gridView.setAdapter(DragActivity.this.iconAdapter);
                                        // This is the only caller of loadLightApps, so the
                                        // light-app row is built once, after the first grid load.
                                        DragActivity.this.loadLightApps();
                                    } else {
                                        DragActivity.this.iconAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public final void loadLightApps() {
        // The snapshot is taken on the UI thread before loading starts. Changes to the grid made
        // later are not seen by the check below.
        final ArrayList<LauncherIconBean> gridIcons = new ArrayList<>(launcherIcons);
        // The horizontal layout manager is installed only before the adapter exists, so repeat
        // calls keep the first one.
        if (this.lightAppAdapter == null) {
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(1);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.lightAppGrid.setLayoutManager(linearLayoutManager);
        }

        HomeIconCache.getInstance();
        HomeIconCache.IconLoadCallback callback = new HomeIconCache.IconLoadCallback() {
            @Override
            final public void onCachedIcons(ArrayList<LauncherIconBean> launcherIconBeans,
                                            ArrayList<LauncherIconBean> cloudIconBeans,
                                            ArrayList<MiniProgramEvent> list) {
            }

            @Override
            final public void onDefaultIcons(int i, ArrayList iconBeans) {
                if (DragActivity.this.lightAppIcons == null) {
                    DragActivity.this.lightAppIcons = new ArrayList<>();
                }
                DragActivity.this.lightAppIcons.clear();
                DragActivity.this.lightAppIcons.addAll(iconBeans);

                boolean downloads = false, bookmarks = false, history = false;

                try {
                    for (LauncherIconBean iconBean : gridIcons) {
                        if (TextUtils.equals(iconBean.getUrl(), "ktllq://downloads")) {
                            downloads = true;
                        }

                        if (TextUtils.equals(iconBean.getUrl(), "ktllq://history")) {
                            history = true;
                        }

                        if (TextUtils.equals(iconBean.getUrl(), "ktllq://bookmarks")) {
                            bookmarks = true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!downloads) {
                    DragActivity.this.lightAppIcons.add(DragActivity.createIconBean(DragActivity.this, "ktllq://downloads",
                            DragActivity.this.hostActivity.getResources().getString(R.string.download)));
                }

                if (!history) {
                    DragActivity.this.lightAppIcons.add(DragActivity.createIconBean(DragActivity.this, "ktllq://history",
                            DragActivity.this.hostActivity.getResources().getString(R.string.hisotry)));
                }

                if (!bookmarks) {
                    DragActivity.this.lightAppIcons.add(DragActivity.createIconBean(DragActivity.this, "ktllq://bookmarks",
                            DragActivity.this.hostActivity.getResources().getString(R.string.bookmark)));
                }

                // The row is hidden only when the list ends up empty, which needs an empty default
                // list and all three built-in pages already on the grid.
                if (DragActivity.this.lightAppIcons.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.ll_lightapp).setVisibility(View.GONE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.ll_lightapp).setVisibility(View.VISIBLE);
                            if (DragActivity.this.lightAppAdapter == null) {
                                DragActivity.this.lightAppAdapter = new LauncherIconAdapter(DragActivity.this.hostActivity,
                                        DragActivity.this.lightAppIcons);
                                DragActivity.this.lightAppGrid.setAdapter(DragActivity.this.lightAppAdapter);
                            }
                            DragActivity.this.lightAppAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        // Falls back to the application context when hostActivity is not set yet.
        ContextWrapper context = this.hostActivity == null ? BaseApplication.getAppContext() : this.hostActivity;
        GeekThreadPools.executeWithGeekThreadPool(() -> HomeIconCache.getInstance().loadIcons(context, callback));
    }

    public final void uploadIcons(final ArrayList<LauncherIconBean> iconBeans, final UserMsgBean userMsgBean) {

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            final public void run() {
                try {
                    // ICONYUN holds the MD5 of the last image set whose zip upload succeeded; it
                    // is empty when none has.
                    String oldMd5 = MmkvPrefs.getString("ICONYUN", "");
                    StringBuilder sb = new StringBuilder();
                    // Image strings are joined in list order, and a null image appends "null". For
                    // example "a.png" then "b.png" hashes "a.pngb.png". A null title throws, which
                    // the outer catch prints, and the zip upload is skipped.
                    for (LauncherIconBean s : iconBeans) {
                        sb.append(s.getTitle().getImg());
                    }

                    String svgmd5 = sb.toString();
                    String md5 = HashUtils.md5Hex(svgmd5);
                    // Uploads the icon zip only when at least one image string is present and the
                    // MD5 of all image strings joined in order differs from the last stored one.
                    // The hash is saved only once the upload succeeds, so a later call with the
                    // same images tries again if this upload fails.
                    if (!TextUtils.isEmpty(svgmd5) && !TextUtils.equals(md5, oldMd5)) {
                        // The zip is written to one fixed path in the clear directory and is
                        // overwritten on each upload.
                        String iconPath = FileUtils.getClearDir() + "/icon.zip";
                        LauncherIconUtils.saveIconsToCache(iconBeans, iconPath, DragActivity.this.hostActivity);
                        CloudClient.getInstance().uploadIconFile(userMsgBean, md5, iconPath, new CloudClient.ResultCallback() {
                            @Override
                            final public void onSuccess(Object result) {
                                MmkvPrefs.putString("ICONYUN", md5);
                            }

                            @Override
                            final public void onFailure() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        CloudClient.getInstance();
        // This JSON upload runs whether or not the zip upload above ran, and the two do not wait
        // for each other.
        CloudClient.ResultCallback resultCallback = new CloudClient.ResultCallback() {
            @Override
            final public void onSuccess(Object result) {
                Runnable updateTimeTask = new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Marking synced on success makes later syncIcons calls return early
                            // until the refresh button resets it.
                            DragActivity.this.synced = true;

                            // The same formatted text is stored under HOMEICONYUN and shown, and
                            // onCreate reads it back for the label.
                            String timeFormatted = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(new Date(System.currentTimeMillis()));
                            MmkvPrefs.putString("HOMEICONYUN", timeFormatted);
                            DragActivity.this.timeView.setText(timeFormatted);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                DragActivity.this.runOnUiThread(updateTimeTask);
            }

            @Override
            final public void onFailure() {

                Runnable failLog = new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("fail");
                    }
                };
                DragActivity.this.runOnUiThread(failLog);
            }
        };
        // The icon list is serialized on the calling thread. The same JSON is sent as both content
        // and zipicon to /Navigation/add, with 5-second connect and read timeouts.
        String json = (new Gson()).toJson(iconBeans);
        FormBody body = new FormBody.Builder().add("key", userMsgBean.getMkey()).add("content", json)
                .add("zipicon", json).build();
        OkHttpClient.Builder clientBuilder = HttpClientMapper.newHttpBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        OkHttpClient client = clientBuilder.connectTimeout(5L, unit).readTimeout(5L, unit).build();
        Request.Builder requestBuilder = new Request.Builder();
        HttpRequestFactory.newCall(new StringBuilder(), "/Navigation/add", requestBuilder, body, client)
                .enqueue(new AddIconsResponseCallback(resultCallback));
    }

    /**
     * When saving from the back dialog, this runs twice: once from saveHomeIcons and once from the
     * OK handler.
     */
    @Override
    public final void finish() {
        gridDirty = true;
        // The isRegistered check lets a repeated call skip unregistering. After this point the
        // receiver gets no more events.
        if (EventBus.getDefault().isRegistered(eventReceiver)) {
            EventBus.getDefault().unregister(eventReceiver);
        }
        // Sticky, so subscribers that register later still receive the refresh. This activity's
        // receiver was already removed and does not see it.
        EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
        super.finish();
    }

    /**
     * The current AddIconDialog gets first claim on every result. When it consumes one, super is
     * not called.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (this.iconChooser != null && this.iconChooser.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // 2418 returns a picked image. It is saved to a file, then sent to ImageClipperActivity
        // with a size factor of 1, and the result comes back as 2417.
        if (requestCode == 2418) {
            if (resultCode == RESULT_OK) {
                try {
                    String newPath = FileUtils.saveImageFromIntent(hostActivity, data);
                    if (!TextUtils.isEmpty(newPath)) {
                        Intent intent = new Intent(getApplication(), ImageClipperActivity.class);
                        intent.putExtra("IMAGE_URI", newPath);
                        intent.putExtra("IMAGE_KGSIZE", 1f);
                        startActivityForResult(intent, 2417);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    EventBus.getDefault().post(new ShowToastMessageEvent(getString(R.string.deny_read)));
                }
            }
        } else if (requestCode == 2417 && resultCode == RESULT_OK) {

            try {
                // The clipper's output is decoded as ARGB_8888 and stretched to exactly 400 by
                // 400, so a non-square crop loses its aspect ratio. A decode failure gives null,
                // the scale call throws, and the deny-read toast is shown.
                String path = data.getStringExtra("CLIPPED_IMG_PATH_RESULT");

                BitmapFactory.Options mOptions = new BitmapFactory.Options();
                mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap orginalImage = BitmapFactory.decodeFile(path, mOptions);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(orginalImage, 400, 400, true);
                long currentTime = System.currentTimeMillis();
                // The millisecond timestamp gives each clipped icon a new file name. The image
                // path therefore changes, and uploadIcons sees a new hash.
                File miniIconFile = new File(hostActivity.getExternalFilesDir(
                        Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath(),
                        "icon" + currentTime + ".png");
                if (!miniIconFile.exists()) {
                    miniIconFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(miniIconFile);
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                IconUpdateEvent event = new IconUpdateEvent();
                event.setUrl(miniIconFile.getAbsolutePath());
                // The receiver's onIconUpdateEvent picks up this path and applies it to the
                // selected icon.
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                e.getMessage();
                EventBus.getDefault().post(new ShowToastMessageEvent(getString(R.string.deny_read)));
            }
        } else if (requestCode == 2422) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                ContentResolver cr = getContentResolver();
                try (InputStream in = cr.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // Reached for all request codes unless the dialog consumed the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so back only closes the screen through one of the dialog buttons.
     */
    @Override
    public final void onBackPressed() {
        //修改提示
            MessageDialog.show(
                    hostActivity,
                    hostActivity.getResources().getString(R.string.tip),
                    getString(R.string.save_result_sort))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Saves the order and uploads it, then closes; saveHomeIcons has
                            // already called finish once.
                            DragActivity.saveHomeIcons(DragActivity.this);
                            finish();
                            return false;
                        }
                    }).setCancelButton(R.string.cancel)
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Cancel closes without writing the new order to the database.
                            finish();
                            return false;
                        }
                    });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code running during creation already has the host
        // reference.
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_gridview_layout);


        this.selectedId = getIntent().getIntExtra("selectid", 0);


        CustomNewUiHeader customNewUiHeader = findViewById(R.id.cnuh_header);
        customNewUiHeader.setTitle(R.string.lightappsettle);
        customNewUiHeader.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Prefs are migrated before HOMEICONYUN is read for the time label.
        MmkvPrefs.migrateFromPrefs(hostActivity);
        EventBus.getDefault().register(eventReceiver);

        TextView parmTextView = findViewById(R.id.tv_parmtxt);
        parmTextView.setTextColor(BaseApplication.getAppContext().isNightMode() ?
                Color.WHITE : Color.BLACK);

        this.timeView = findViewById(R.id.tv_time);
        this.lightAppGrid = findViewById(R.id.rv_light);

        // The label first shows the stored sync time, or the 未同步 placeholder. One second later it
        // is read again, but only if a user is logged in, so an earlier nologin text from
        // syncIcons is left alone for logged-out users.
        this.timeView.postDelayed(() -> {
            if (UserSession.getCurrentUser() != null)
                timeView.setText(MmkvPrefs.getString("HOMEICONYUN", "未同步"));
        }, 1000L);
        String cloudTimeCurr = MmkvPrefs.getString("HOMEICONYUN", "未同步");
        this.timeView.setText(cloudTimeCurr);

        this.gridView = findViewById(R.id.dragGridView);

        // The grid uses 4 columns for the NEWMIMICRY and CHROME home themes and 5 for every other
        // value.
        int gridLen = 5;
        if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.NEWMIMICRY.getState()) {
            gridLen = 4;
        } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.OLD.getState()
                || BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.QUARK.getState()) {
            gridLen = 5;
        } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.CHROME.getState()) {
            gridLen = 4;
        } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.VIA.getState()) {
            gridLen = 5;
        }

        this.gridView.setLayoutManager(new WrapContentGridLayoutManager(gridLen));
        View finishView = findViewById(R.id.tv_finish);
        finishView.setOnClickListener(new DragActivityClickListener(this));

        View txtTheme = findViewById(R.id.tv_theme);
        // Only the NEWMIMICRY app theme makes the theme entry visible; otherwise it keeps its
        // layout visibility.
        if (BaseApplication.getAppContext().getAppTheme() == AppThemeEnum.NEWMIMICRY.getState()) {
            txtTheme.setVisibility(View.VISIBLE);
        }
        txtTheme.setOnClickListener(v -> startActivity(new Intent(this, ThemeActivity.class)));

        this.titleEdit = findViewById(R.id.et_title);

        View uploadView = findViewById(R.id.ll_upload);
        uploadView.setOnClickListener(new PermissionIconClickListener(this));

        View introView = findViewById(R.id.ll_intro);
        introView.setOnClickListener(v -> ClipboardUtil.showTip(this, R.string.tip, R.string.home_intro, null));

        View freshView = findViewById(R.id.ll_fresh);
        // Clearing synced first lets the sync run again. It then runs on the pool thread with the
        // stored icons.
        freshView.setOnClickListener(v -> {
            synced = false;
            GeekThreadPools.executeWithGeekThreadPool(() -> syncIcons(this, BookmarkStore.getLauncherIcons()));
        });


        View moreView = findViewById(R.id.ll_more);
        moreView.setOnClickListener(v -> startActivity(new Intent(this, browser.ui.activities.LightAppSearchActivity.class)));

        // In night mode the four action views lose their backgrounds.
        if (BaseApplication.getAppContext().isNightMode()) {
            freshView.setBackground(null);
            moreView.setBackground(null);
            uploadView.setBackground(null);
            introView.setBackground(null);
        }

        // Runs last, because its callbacks use gridView, timeView and the other views assigned
        // above.
        loadGridIcons();
    }

    /**
     * Unregisters only if finish has not already done so.
     */
    @Override
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this.eventReceiver)) {
            EventBus.getDefault().unregister(this.eventReceiver);
        }
        super.onDestroy();
    }
}
