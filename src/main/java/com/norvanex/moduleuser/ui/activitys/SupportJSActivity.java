/*
 * Shows the user-script list. onCreate fetches the catalogue from the cloud API, and the list is
 * then drawn from allItems, the local master list, through JsListAdapter. storeMode and searchMode
 * change which items are shown and how rows react; back, from the header or the system, clears
 * both and shows allItems again. Rows turn scripts on and off in the MySptDao store and in
 * AppSettings' running JS list through toggleScript and toggleItem. applyEditedScript copies
 * edited text from netItems into the database, both lists and the running list. onActivityResult
 * copies a picked file locally and either opens it as a script or installs it.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.moduleuser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Request;

import unnamed.BodyTextCallback;
import unnamed.AppSettings;
import unnamed.BeanSaveCallback;
import unnamed.ActivityLauncher2;
import unnamed.CloudClient;
import unnamed.CloudUrls;
import unnamed.DatabaseHelper;
import unnamed.DeferredUiTask;
import unnamed.DownloadWaitRunnable;
import org.greenrobot.eventbus.EventBus;
import unnamed.CrxInstaller;
import app.web.FileUtils;
import unnamed.JsFileCallback;
import unnamed.JsFromNetCallback;
import app.web.FeatureFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.JsHeaderParser;
import unnamed.MySptDao;
import unnamed.MmkvPrefs;
import unnamed.JsListCallback;
import unnamed.SearchHttpClient;
import app.web.ToastUtil;

public class SupportJSActivity extends BaseBackActivity {

    public static final int NO_ACTION = 0;

    /**
     * The store-mode click handler and showItemMenu read rows back from this ListView's adapter.
     */
    public ListView scriptListView;
    /**
     * Set to this first thing in onCreate. Inner listeners and helper classes use it as the
     * Context for dialogs and resources.
     */
    public SupportJSActivity hostActivity7;
    /**
     * Store-mode row taps reach toggleItem and the row data through this field, so it must be the
     * adapter currently attached to the list.
     */
    public JsListAdapter adapter;
    /**
     * MoreMenuListener retitles this header when entering store mode.
     */
    public CustomNewUiHeader header;
    //列表当前显示的数据
    public final ArrayList<JSForListViewNetBean> displayedItems = new ArrayList<>();
    // 列表本地数据总库，显示的数据都是从这里获取
    public ArrayList<JSForListViewNetBean> allItems = new ArrayList<>();
    // 网络获取的脚本数据
    public final ArrayList<JSFromNetBean> netItems = new ArrayList<>();
    /**
     * True while the list shows only enabled store items. Rows then show install/uninstall labels,
     * and a tap toggles the script instead of doing nothing.
     */
    public boolean storeMode = false;
    /**
     * Set by a non-empty search. Like storeMode, it makes back restore allItems instead of
     * closing.
     */
    public boolean searchMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so that every listener created below can use it.
        hostActivity7 = this;
        super.onCreate(savedInstanceState);
        // Prefs are migrated before any MmkvPrefs read below, so JSFROZZ and SHOWYUJIAN come from
        // migrated data.
        MmkvPrefs.migrateFromPrefs(this);
        setContentView(R.layout.activity_supportjsactivity);
        // JSFROZZ defaults to true, so the tip is hidden unless false has been stored. Tapping the
        // tip stores true again and shows a toast.
        boolean isFrot = MmkvPrefs.getBoolean("JSFROZZ", true);
        TextView tv_frotip = findViewById(R.id.tv_frotip);
        tv_frotip.setVisibility(isFrot ? View.GONE : View.VISIBLE);
        tv_frotip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_frotip.setVisibility(View.GONE);
                MmkvPrefs.putBoolean("JSFROZZ", true);
                ToastUtil.postToast(getString(R.string.plug_run_normal));
            }
        });

        View fl_vellanex = findViewById(R.id.cl_root);
        // SHOWYUJIAN also defaults to true. HideTipClickListener stores false, which keeps the
        // banner hidden on later starts.
        boolean show_vellanex = MmkvPrefs.getBoolean("SHOWYUJIAN", true);
        ImageView iv_delete = findViewById(R.id.iv_delete);
        if (!show_vellanex)
            fl_vellanex.setVisibility(View.GONE);
        iv_delete.setOnClickListener(new HideTipClickListener(fl_vellanex));
        // Same view as fl_vellanex. A tap on the banner opens the page, while iv_delete hides it.
        findViewById(R.id.cl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher2.openMain(hostActivity7, "https://browser.example");
            }
        });
        this.header = findViewById(R.id.sh_top);
        // MoreClickListener needs the header's iv_more view as the FloatMenu anchor.
        View iv_more = header.findViewById(R.id.iv_more);
        this.header.setMoreListener(new MoreClickListener(this, iv_more));
        // Same rule as onBackPressed: in search or store mode it clears both flags and reposts
        // allItems; otherwise it closes the activity.
        this.header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchMode || storeMode) {
                    searchMode = false;
                    storeMode = false;
                    runOnUiThread(new JsListUpdateRunnable(SupportJSActivity.this, allItems));
                } else {
                    hostActivity7.finish();
                }
            }
        });
        this.header.setTitle(getString(R.string.user_script));
        this.scriptListView =  findViewById(R.id.mylist);
        WaitDialog.show(hostActivity7, "Loading...");
        CloudClient cloudClient = CloudClient.getInstance();
        JsListCallback allJsCallback = new JsListCallback(this);
        // The script catalogue is fetched asynchronously. The OkHttp callback hands the result to
        // JsListCallback, which holds this activity.
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Initv2/alljs").get().build();
        cloudClient.httpClient.newCall(request).enqueue(new BodyTextCallback(allJsCallback));
        final RadioGroup rg = findViewById(R.id.select);
        final RadioButton textview = findViewById(R.id.tv_all);
        textview.setChecked(true);// 设置默认选中某个RadioButton
    }

    /**
     * Posts finalKf to the list through JsListUpdateRunnable; runOnUiThread is used because the
     * caller may be a pool thread, as in EnabledListRunnable. Only while netItems is empty does it
     * then fetch source code. It fetches each item whose course contains user.js and starts with
     * http, and JsHeaderParser handles each response through JsFileCallback. Example: of three
     * items, one with an http course ending in user.js sends one request; a user.js course without
     * http is skipped.
     */
    public final void loadUserScripts(final ArrayList<JSForListViewNetBean> finalKf) {
        runOnUiThread(new JsListUpdateRunnable(this, finalKf));
        if (netItems == null || netItems.size() == 0) {
            for (int j = 0; j < finalKf.size(); j++) {
                String js = finalKf.get(j).getJscourse();
                if (!TextUtils.isEmpty(js) && js.contains("user.js")) {
                    JSForListViewNetBean justOne = finalKf.get(j);
                    String scriptUrl = justOne.getJscourse();
                    SearchHttpClient httpClient = SearchHttpClient.getInstance();
                    JsHeaderParser parser = new JsHeaderParser(this, justOne);
                    if (!TextUtils.isEmpty(scriptUrl) && scriptUrl.startsWith("http")) {
                        // A fixed desktop User-Agent replaces the client default for these script
                        // downloads.
                        Request request = new Request.Builder().url(scriptUrl).removeHeader("User-Agent")
                                .addHeader("User-Agent",
                                        "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3947.100 Safari/537.36")
                                .get().build();
                        httpClient.client.newCall(request).enqueue(new JsFileCallback(parser));
                    }
                }
            }
        }
    }

    /**
     * Turns one script on (add true) or off in the local store and in AppSettings' JS list. With
     * no local row for this uid, the script is requested from the downloadsjs endpoint and
     * BeanSaveCallback gets the add flag; nothing local changes here. A negative id means the row
     * is keyed by md5, passed in as name, so the md5 update is used instead of the uid update.
     * Enabling writes "0" to the extra column and disabling writes "1", and MmkvPrefs.putInt gets
     * that same 0 or 1 with the script's jskey.
     */
    public static void toggleScript(SupportJSActivity host, int id, String name, boolean add) {
        final MySptBean detail = MySptDao.queryByUid(id);
        if (detail == null) {
            CloudClient cloudClient = CloudClient.getInstance();
            BeanSaveCallback saveCallback = new BeanSaveCallback(add);
            // The User-Agent is the configured one plus a fixed suffix, or a fixed mobile string
            // when none is configured.
            Request.Builder builder = new Request.Builder().removeHeader("User-Agent")
                    .addHeader("User-Agent",
                            TextUtils.isEmpty(AppSettings.getInstance().getUserAgent())
                                    ? "Mozilla/5.0 (Linux; Android 8.0; MI 6 Build/OPR1.170623.027; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/48.0.2564.116 Mobile Safari/537.36 T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)"
                                    : AppSettings.getInstance().getUserAgent() + " T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)");
            String url = CloudUrls.baseApiUrl() + "/Initv2/downloadsjs?id=";
            // Example: id 42 builds the downloadsjs URL with id=42 and language= followed by
            // FeatureFlags.getLanguage().
            Request request = builder.url(url + id + "&language=" + FeatureFlags.getLanguage()).build();
            cloudClient.httpClient.newCall(request).enqueue(new JsFromNetCallback(saveCallback));
        } else {
            if (add) {
                AppSettings.getInstance().addJsBean(detail.getDetail());
                if (id < 0) {
                    MySptDao.updateExtraByMd5(name, "0");
                } else {
                    MySptDao.updateExtraByUid(id, "0");
                }
                MmkvPrefs.putInt(0, detail.getDetail().getJskey());
            } else {
                for (int j = 0; j < AppSettings.getInstance().getJsList().size(); j++) {
                    if (AppSettings.getInstance().getJsList().get(j).getId() == id) {
                        AppSettings.getInstance().getJsList().remove(j);
                    }
                }
                if (id < 0) {
                    MySptDao.updateExtraByMd5(name, "1");
                } else {
                    MySptDao.updateExtraByUid(id, "1");
                }
                MmkvPrefs.putInt(1, detail.getDetail().getJskey());
            }
        }
    }

    /**
     * Adapter over the list passed in. items keeps that same list object, so the store-mode tap
     * edits the row objects it displays.
     */
    public final class JsListAdapter extends BaseAdapter {

        public final ArrayList<JSForListViewNetBean> items;
        public final LayoutInflater inflater;

        public JsListAdapter(ArrayList<JSForListViewNetBean> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(SupportJSActivity.this);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list changes.
            return position;
        }

        /**
         * Turns the script at position on or off. A positive id goes to toggleScript by uid, with
         * the row's md5 as the name. Otherwise the local row is looked up, by md5 when the id is
         * negative. Enabling copies the row's md5 onto the stored detail, adds it to AppSettings
         * and marks the row "0". Disabling marks it "1" and removes matching entries from the JS
         * list, matching jskey against the md5 for md5-keyed rows and id otherwise. Any exception
         * is caught and reported in a long toast on the UI thread.
         */
        public final void toggleItem(int position, boolean add) {
            SupportJSActivity host = JsListAdapter.this.getHostActivity();
            try {
                if (items.get(position).getId() > 0) {
                    toggleScript(host, items.get(position).getId(), items.get(position).getMd5(), add);
                    return;
                } else {
                    MySptBean detail = MySptDao.queryByUid(items.get(position).getId());
                    if (items.get(position).getId() < 0) {
                        detail = MySptDao.queryByMd5(items.get(position).getMd5());
                    }
                    if (add) {
                        String jsname = items.get(position).getMd5();
                        detail.getDetail().setMd5(jsname);
                        AppSettings.getInstance().addJsBean(detail.getDetail());
                        if (items.get(position).getId() < 0) {
                            MySptDao.updateExtraByMd5(items.get(position).getMd5(), "0");
                        } else {

                            MySptDao.updateExtraByUid(items.get(position).getId(), "0");
                        }
                    } else {
                        if (detail.getUid() < 0) {
                            MySptDao.updateExtraByMd5(detail.getMd5(), "1");
                            for (int j = 0; j < AppSettings.getInstance().getJsList().size(); j++) {
                                if (TextUtils.equals(AppSettings.getInstance().getJsList().get(j).getJskey(), detail.getMd5())) {
                                    AppSettings.getInstance().getJsList().remove(j);
                                }
                            }
                        } else {
                            MySptDao.updateExtraByUid(detail.getId(), "1");
                            for (int j = 0; j < AppSettings.getInstance().getJsList().size(); j++) {
                                if (AppSettings.getInstance().getJsList().get(j).getId() == detail.getId()) {
                                    AppSettings.getInstance().getJsList().remove(j);
                                }
                            }
                        }
                    }
                }
            } catch (Exception bug) {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(hostActivity7, "脚本加载异常，请重启app试试" + bug.getMessage());

                    }
                });
                bug.printStackTrace();
            }

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so the listeners below apply
            // only to this row's position.
            convertView = inflater.inflate(R.layout.list_jssupport_item, null);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            // The name is white in night mode and black otherwise.
            tv_name.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
            TextView tv_intro = convertView.findViewById(R.id.tv_intro);
            TextView tv_chakan = convertView.findViewById(R.id.tv_chakan);
            TextView tv_enable = convertView.findViewById(R.id.tv_enable);
            TextView tv_install = convertView.findViewById(R.id.tv_install);
            TextView tv_uninstall = convertView.findViewById(R.id.tv_uninstall);
            TextView tv_update = convertView.findViewById(R.id.tv_update);
            ImageView iv_icon = convertView.findViewById(R.id.iv_icon);
            final SwitchCompat sc_open = convertView.findViewById(R.id.sc_open);

            tv_update.setVisibility(View.GONE);

            // Returning true consumes the long press. Both the row and the name open the
            // same edit/delete menu.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showItemMenu(JsListAdapter.this.getHostActivity(), position);
                    return true;
                }
            });

            // With no icon URL the bundled drawable is shown. Otherwise Glide loads the URL and
            // uses that drawable as placeholder and error image.
            String icon = items.get(position).getIcon();
            if (TextUtils.isEmpty(icon)) {
                iv_icon.setImageResource(R.drawable.new_plug);
            } else {
                RequestBuilder<Drawable> drawableGlideRequest = Glide.with(iv_icon.getContext()).load(icon);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.new_plug)
                        .error(R.drawable.new_plug);

                drawableGlideRequest.apply(options);
                drawableGlideRequest.into(iv_icon);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A row tap acts only in store mode. An open value containing "0" means
                    // installed, so the tap disables the script and sets "1". Otherwise the tap
                    // enables it, sets "0" and shows a success toast. The refresh then swaps the
                    // install/uninstall labels.
                    if (storeMode) {
                        JSForListViewNetBean item = (JSForListViewNetBean) getHostActivity().scriptListView.getAdapter().getItem(position);
                        if (item != null) {
                            if (item.getOpen().contains("0")) {
                                getHostActivity().adapter.toggleItem(position, false);
                                getHostActivity().adapter.items.get(position).setOpen("1");
                                getHostActivity().adapter.notifyDataSetChanged();
                            } else {
                                getHostActivity().adapter.toggleItem(position, true);
                                getHostActivity().adapter.items.get(position).setOpen("0");
                                ToastUtil.postToast(getString(R.string.install_success));
                                getHostActivity().adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            });

            // The caption depends on the course. A user.js course whose jseffective contains
            // update gets the update button and the update caption, and a user.js course without
            // it keeps the caption as inflated. Any other http course shows the see-course
            // caption, and anything else hides it.
            if (!TextUtils.isEmpty((items.get(position).getJscourse()))
                    && (items.get(position).getJscourse().contains("user.js"))) {
                if (items.get(position).getJseffective().contains("update")) {
                    tv_update.setVisibility(View.VISIBLE);
                    tv_update.setOnClickListener(new UpdateClickListener(this, position));
                    tv_chakan.setVisibility(View.VISIBLE);
                    tv_chakan.setText(R.string.youhouupdate);
                }
            } else if (!TextUtils.isEmpty((items.get(position).getJscourse())) && (items.get(position).getJscourse().trim().startsWith("http"))) {
                tv_chakan.setVisibility(View.VISIBLE);
                tv_chakan.setText(R.string.see_course);
            } else {
                tv_chakan.setVisibility(View.GONE);
            }

            // Tapping the name shows the introduction in a message dialog, or a toast when the
            // introduction is empty.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(items.get(position).getJsintroduce()))
                        MessageDialog.show(hostActivity7, getString(R.string.intro), items.get(position).getJsintroduce(), getString(R.string.install));
                    else
                        ToastUtil.postToast(SupportJSActivity.this.getString(R.string.js_no_intro));
                }
            });
            tv_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showItemMenu(JsListAdapter.this.getHostActivity(), position);
                    return true;
                }
            });

            // Binding errors are printed and the row is still returned, possibly only partly
            // filled.
            try {
                String jsname = items.get(position).getJsname();
                tv_name.setText(jsname);
                tv_intro.setText(items.get(position).getJsintroduce());
                int uid = items.get(position).getId();
                // The enabled badge shows when jseffective contains "1".
                tv_enable.setVisibility(items.get(position).getJseffective().contains("1") ? View.VISIBLE : View.GONE);
                // In store mode the switch is hidden and the label follows the open flag: "0"
                // shows uninstall. In normal mode the switch shows isRun and both labels are
                // hidden.
                if (storeMode) {
                    sc_open.setVisibility(View.GONE);
                    if (items.get(position).getOpen().contains("0")) {
                        tv_install.setVisibility(View.GONE);
                        tv_uninstall.setVisibility(View.VISIBLE);
                    } else {
                        tv_install.setVisibility(View.VISIBLE);
                        tv_uninstall.setVisibility(View.GONE);
                    }
                } else {
                    sc_open.setVisibility(View.VISIBLE);
                    sc_open.setChecked(items.get(position).isRun());
                    sc_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only a change made while the user presses the switch is stored,
                            // under "js" plus the row's md5.
                            if (buttonView.isPressed()) {
                                MmkvPrefs.putBoolean("js" + items.get(position).getMd5(), isChecked);
                            }
                        }
                    });
                    tv_install.setVisibility(View.GONE);
                    tv_uninstall.setVisibility(View.GONE);
                }
                tv_chakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Everything from updateCheck: onward is cut off before opening. Example:
                        // a course "pageupdateCheck:v2" opens "page".
                        String url = items.get(position).getJscourse().trim();
                        try {
                            if (url.contains("updateCheck:"))
                                url = url.split("updateCheck:")[0];
                        } catch (Exception e) {
                        }
                        ActivityLauncher2.openLightApp(getHostActivity().hostActivity7, url);
                    }
                });

            } catch (Exception bug) {
                bug.printStackTrace();
            }
            return convertView;
        }

        final SupportJSActivity getHostActivity() {
            return SupportJSActivity.this;
        }
    }

    @Override
    public final void onBackPressed() {
        if (searchMode || storeMode) {
            searchMode = false;
            storeMode = false;
            runOnUiThread(new JsListUpdateRunnable(this, allItems));
        } else
            super.onBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (requestCode == 32) {
            GeekThreadPools.executeWithGeekThreadPool(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (resultIntent == null) {
                                    return;
                                }
                                final Uri uri = resultIntent.getData();
                                if (uri == null) {
                                    return;
                                }

                                String path = FileUtils.getPathFromUri(SupportJSActivity.this, uri);
                                InputStream input = hostActivity7.getContentResolver().openInputStream(uri);
                                String name = URLUtil.guessFileName(uri.toString(), null, null);
                                try {
                                    //如果点击的是.bin,则取出path
                                    if (name.endsWith(".bin")) {
                                        path = FileUtils.getPathFromUri(hostActivity7, uri);
                                        if (!TextUtils.isEmpty(path)) {
                                            name = URLUtil.guessFileName(path, null, null);
                                        } else {
                                            name = "temo" + System.currentTimeMillis() + ".crx";
                                        }
                                    }
                                } catch (Exception r) {
                                    r.printStackTrace();
                                }

                                File fileP = new File(FileUtils.getClearDir() + "/" + name);
                                FileOutputStream fop = new FileOutputStream(fileP);
                                FileUtils.copyStream(input, fop);
                                final String absolutePath = fileP.getAbsolutePath();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (absolutePath.contains(".js")) {
                                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, "file://" + absolutePath));
                                            hostActivity7.finish();
                                        } else {
                                            CrxInstaller.installAsync(absolutePath, false, hostActivity7, null);
                                        }
                                    }
                                });
                            } catch (Exception bug) {
                                ToastUtil.postToast("读取文件失败");
                            }
                        }
                    });
        }

    }

    /**
     * 显示更多的对话框
     *
     * @param position 列表里的索引
     */
    public static void showItemMenu(SupportJSActivity sj, final int position) {
        // Reads the row back from the list's adapter and returns without a dialog when it is null.
        // The two-entry edit/delete list is handled by JsItemDialogClickListener with the row's
        // uid, position and md5.
        final JSForListViewNetBean item = (JSForListViewNetBean) sj.scriptListView.getAdapter().getItem(position);
        if (item == null) {
            return;
        }
        final int uid = item.getId();
        final String md5 = item.getMd5();

        String[] array = new String[]{sj.hostActivity7.getResources().getString(R.string.edit), sj.hostActivity7.getResources().getString(R.string.delete)};

        AlertDialog.Builder builder2 = new AlertDialog.Builder(sj.hostActivity7, R.style.MyDialog);
        builder2.setItems(array, new JsItemDialogClickListener(sj, uid, position, md5));
        builder2.create().show();
    }


    /**
     * 从本地数据库找到某个脚本并修改上下文。并找到对应展示列表的内容，全部覆盖。
     *
     * @param host  宿主
     * @param md5 对应的md5值
     */
    public static void applyEditedScript(SupportJSActivity host, String md5) {

        // netItems must already hold the edited bean for this md5. If none matches, only
        // DownloadWaitRunnable is posted and nothing else changes.
        final ArrayList<JSFromNetBean> people = host.netItems;
        host.runOnUiThread(new DownloadWaitRunnable(host));
        for (int k = 0; k < people.size(); k++) {
            if (TextUtils.equals(people.get(k).getMd5(), md5)) {
                JSFromNetBean newBean = people.get(k);
                //3，找到本地数据库的内容，并写入
                SQLiteDatabase db = null;
                try {
                    String where = "MD5" + " = ?";
                    String[] whereArgs = new String[]{newBean.getMd5()};
                    db = DatabaseHelper.getDatabase();
                    // Only the first matching row is rewritten. Column 2 is parsed as JSON, its
                    // name, content and introduction are replaced, and the result is written to
                    // DETAIL with the same md5 filter.
                    Cursor cursor = db.query("myspt", MySptDao.COLUMNS, where, whereArgs, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        JSFromNetBean to = new Gson().fromJson(cursor.getString(2), JSFromNetBean.class);
                        to.setJsname(newBean.getJsname());
                        to.setJsconttent(newBean.getJsconttent());
                        to.setJsintroduce(newBean.getJsintroduce());
                        ContentValues values = new ContentValues();
                        values.put("DETAIL", new Gson().toJson(to));
                        db.update("myspt", values, where, whereArgs);
                    }
                    cursor.close();
                } catch (Exception bug) {
                    bug.printStackTrace();
                } finally {
                    // The database is closed in finally, whether or not the update succeeded.
                    DatabaseHelper.closeDatabase();
                }


                //4，找到展示的列表直接修改
                ArrayList data = new ArrayList<>(host.displayedItems);
                for (int j = 0; j < data.size(); j++) {
                    if (!TextUtils.equals(((JSForListViewNetBean) data.get(j)).getMd5(), md5)) {
                        continue;
                    }
                    ((JSForListViewNetBean) data.get(j)).setJsname(people.get(k).getJsname());
                    ((JSForListViewNetBean) data.get(j)).setJscourse("");
                    ((JSForListViewNetBean) data.get(j)).setJsintroduce(people.get(k).getJsintroduce());
                    host.runOnUiThread(new DeferredUiTask(host,data, 1));
                    break;
                }

                //5，修改全部列表
                for (int j = 0; j < host.allItems.size(); j++) {
                    if (TextUtils.equals(host.allItems.get(j).getMd5(), md5)) {
                        host.allItems.get(j).setJsname(people.get(k).getJsname());
                        host.allItems.get(j).setJscourse("");
                        host.allItems.get(j).setJsintroduce(people.get(k).getJsintroduce());
                        break;
                    }

                }

                //6，将修改好内容的js，丢入运行库中
                try {
                    // The running entry is removed and added again through addJsBean with the new
                    // content. return ends the method after the first match.
                    for (int i = 0; i < AppSettings.getInstance().getJsList().size(); i++) {
                        if (TextUtils.equals(AppSettings.getInstance().getJsList().get(i).getMd5(), md5)) {
                            JSFromNetBean bean = AppSettings.getInstance().getJsList().get(i);
                            bean.setJsconttent(people.get(k).getJsconttent());
                            AppSettings.getInstance().getJsList().remove(i);
                            AppSettings.getInstance().addJsBean(bean);
                            return;
                        }
                    }
                } catch (Exception bug) {
                    bug.printStackTrace();
                }
                break;
            }
        }

    }

}
