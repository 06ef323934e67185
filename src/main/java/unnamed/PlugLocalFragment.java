/*
 * Screen that lists the locally installed browser extensions. onCreateView inflates the layout,
 * wires the quick-action buttons and a row of five generated function buttons, applies night or
 * day colours, and then calls loadExtensionList, whose result consumers fill the RecyclerView
 * through the adapter. installFromPath routes a picked file by suffix to zip extraction, CRX/XPI
 * install or backup restore, mostly on the GeekThreadPools pool. refreshFrozenTip re-posts itself
 * every second through the application handler while the TEMPFROZZ setting is non-empty, and
 * onDestroy cancels that poll. context is set in onAttach, which must run before onCreateView.
 */
package unnamed;

import app.web.ThemeColors;
import app.web.FileUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.views.FoxSearchView;

import java.io.File;

import org.mozilla.geckoview.GeckoRuntime;

public class PlugLocalFragment extends Fragment {
    public FoxSearchView searchView;
    public TextView tipView;
    public RecyclerView recyclerView;
    public Context context;
    public ExtensionAdapter adapter;
    /**
     * Set when the launching intent carries a "type" extra; it stops automatic unfreezing from
     * reloading the list or showing its start toast.
     */
    public boolean hasTypeExtra = false;
    public View rootView;
    public View quickActionsView;
    /**
     * Poll body for refreshFrozenTip; it is posted and removed as this one instance, so
     * removeCallbacks can cancel a pending run.
     */
    public final Runnable frozenTipPoll = new Runnable() {
        @Override
        public void run() {
            refreshFrozenTip();
        }
    };

    public PlugLocalFragment() {
        new LruCache<>(100);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView and refreshFrozenTip build views and dialogs from this, so they depend on
        // it having been set here.
        this.context = context;
    }

    @Override
    public final void onDestroy() {
        // Cancels the pending tip poll so refreshFrozenTip does not run against this fragment
        // after it is destroyed.
        BaseApplication.getAppContext().getHandler().removeCallbacks(frozenTipPoll);
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plug_local, container, false);
        rootView = view;
        // -2 marks a missing extra; any other value, including -1 or 0, sets hasTypeExtra.
        int intData = getActivity().getIntent().getIntExtra("type", -2);
        if (intData != -2)
            hasTypeExtra = true;
        // 初始化视图
        tipView = view.findViewById(R.id.tv_frotip);
        recyclerView = view.findViewById(R.id.lv_plug);
        searchView = view.findViewById(R.id.fox_search_view);
        quickActionsView = view.findViewById(R.id.hsv_quick_actions);

        searchView.setHint(getString(R.string.search_extension_name_hint));
        searchView.setOnTextChangeListener(new SearchTextListener(PlugLocalFragment.this));

        view.findViewById(R.id.btn_update).setOnClickListener(new UpdateClickListener(this, 1));

        view.findViewById(R.id.btn_import).setOnClickListener(new ImportClickListener(this, 2));

        view.findViewById(R.id.btn_backup).setOnClickListener(new BackupClickListener(this, 1));

        view.findViewById(R.id.btn_script).setOnClickListener(new ScriptClickListener(this, 1));

        view.findViewById(R.id.btn_repair).setOnClickListener(new RepairClickListener(this, 2));

        LinearLayout ll = view.findViewById(R.id.ll_func);
        // Labels follow the loop index i that FuncButtonClickListener receives, so index 4 is
        // repair.
        String[] strings = new String[]{context.getString(R.string.update), context.getString(R.string.imports), context.getString(R.string.back_up), context.getString(R.string.script_js), getString(R.string.repair)};

        // Runs after tipView has been found, since refreshFrozenTip uses tipView directly.
        refreshFrozenTip();

        // 6 dp in pixels is the spacing unit: each button gets 12 dp side padding, 6 dp top and
        // bottom padding, and 6 dp margins.
        int finalInt = ScreenUtils.dpToPx(6.0f);

        for (int i = 0; i < 5; i++) {
            String stringList = strings[i];
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            
            // Only the repair button gets the red outline and the id tv_rrepair.
            if (i == 4) {
                textView.setBackgroundResource(R.drawable.ignore_line_red);
                textView.setId(R.id.tv_rrepair);
            } else {
                textView.setBackgroundResource(R.drawable.ignore_all_blue);
            }
            
            textView.setTextSize(12);
            textView.setPadding(finalInt * 2, finalInt, finalInt * 2, finalInt);
            textView.setText(stringList);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(finalInt, finalInt, finalInt, finalInt);
            // Equal weight with wrap_content shares any leftover row width evenly among the five
            // buttons.
            layoutParams.weight = 1.0f;
            ll.addView(textView, layoutParams);
            textView.setOnClickListener(new FuncButtonClickListener(this, i));
        }

        // 应用主题和夜间模式
        boolean isNightMode = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent();
        
        // 设置背景色
        view.setBackgroundColor(isNightMode ? ThemeColors.background : 0);
        // In day mode the colour 0 is fully transparent, so whatever lies behind shows through.
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(isNightMode ? ThemeColors.background : 0);
        }
        
        // 设置文本颜色
        TextView noreView = view.findViewById(R.id.tv_nore);
        if (noreView != null) {
            noreView.setTextColor(isNightMode ? ThemeColors.hintText : 0xFF4B5563);
        }
        TextView tipView = this.tipView;
        if (tipView != null) {
            int repairColor = isNightMode ? ThemeColors.repairColor : 0xFFE11D48;
            tipView.setBackgroundColor(repairColor);
            final int WHITE = 0xFFFFFFFF;
            tipView.setTextColor(WHITE);
        }
        
        // 应用搜索框主题
        if (searchView != null) {
            searchView.setupNightMode(isNightMode);
        }
        
        // 应用快捷按钮主题，确保图标也有颜色
        if (quickActionsView != null) {
            int[] buttonIds = {R.id.btn_update, R.id.btn_import, R.id.btn_backup, R.id.btn_script, R.id.btn_repair};
            // Parallel to buttonIds by position, with backup reusing importColor; these tints are
            // applied only in night mode.
            int[] buttonColors = {
                ThemeColors.updateColor,
                ThemeColors.importColor,
                ThemeColors.importColor,
                ThemeColors.scriptColor,
                ThemeColors.repairColor
            };
            
            for (int i = 0; i < buttonIds.length; i++) {
                View buttonView = quickActionsView.findViewById(buttonIds[i]);
                // Each button is expected to be a group with the icon at child 0 and the label at
                // child 1; other view types are left untouched.
                if (buttonView instanceof ViewGroup) {
                    // 设置按钮背景
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(isNightMode ? ThemeColors.cardBackground : 0xFFFFFFFF); // WHITE
                    bg.setCornerRadius(ScreenUtils.dpToPx(24.0f));
                    buttonView.setBackground(bg);
                    
                    ViewGroup buttonGroup = (ViewGroup) buttonView;
                    // 设置图标颜色
                    if (buttonGroup.getChildAt(0) instanceof ImageView) {
                        ImageView icon = (ImageView) buttonGroup.getChildAt(0);
                        // Day mode clears any tint so the icon keeps its drawable colours.
                        if (isNightMode) {
                            icon.setColorFilter(buttonColors[i]);
                        } else {
                            icon.clearColorFilter();
                        }
                    }
                    // 设置文字颜色
                    if (buttonGroup.getChildAt(1) instanceof TextView) {
                        TextView label = (TextView) buttonGroup.getChildAt(1);
                        label.setTextColor(isNightMode ? ThemeColors.buttonText : 0xFF4B5563);
                    }
                }
            }
        }

        // Loads the list last, once recyclerView has been assigned, since the result path fills
        // it.
        loadExtensionList();
        return view;
    }

    /**
     * Offers two import choices under the CRX/XPI title; ImportMenuItemClickListener handles the
     * pick.
     */
    public final void showImportMenu() {
        String[] list = new String[]{getString(R.string.dowload_tip_0), getString(R.string.dowload_tip_1)};
        BottomMenu.show((AppCompatActivity) getActivity(), getString(R.string.import_crx_xpi), list, new ImportMenuItemClickListener(this));
    }

    public final void loadExtensionList() {
        final GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        // A null runtime ends with the plug_load_error toast, and no request is made.
        if (runtime == null) {
            ToastUtils.postToast(getString(R.string.plug_load_error));
            return;
        }
        // Asks Gecko for the installed extensions; success goes to ExtensionListConsumer, and
        // failure goes to ExtensionListErrorConsumer, which posts RestartDialogRunnable.
        runtime.getWebExtensionController()
            .list()
            .accept(new ExtensionListConsumer(this), new ExtensionListErrorConsumer(this,runtime));
    }

    public final void installFromPath(String str) {
        try {
            String pathUrl = "file://" + str;
            if (pathUrl.endsWith(".zip")) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        String temp = str;
                        try {
                            System.currentTimeMillis();
                            try {
                                // Extracts the CRX from the zip into the clear directory; on
                                // failure temp keeps the zip path, and the rename below is tried
                                // instead.
                                File extractedCrx = ZipUtils.extractCrx(new File(temp), new File(FileUtils.getClearDir()));
                                temp = extractedCrx.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A path still ending in .zip is renamed to .crx, so "/sdcard/x.zip"
                            // becomes "/sdcard/x.crx"; if the rename fails, temp still ends in
                            // .zip.
                            if (temp.endsWith(".zip")) {
                                File file = new File(temp);
                                if (file.exists()) {
                                    File renamedFile = new File(temp.replace(".zip", ".crx"));
                                    if (file.renameTo(renamedFile)) {
                                        temp = renamedFile.getAbsolutePath();
                                    }
                                }
                            }
                            // A path still ending in .zip gets the plug_10 toast; any other path
                            // re-enters installFromPath, so "/sdcard/x.crx" goes on to
                            // CrxImportTask.
                            if (temp.endsWith(".zip")) {
                                ToastUtils.postToast(getString(R.string.plug_10));
                            } else {
                                installFromPath(temp);
                            }
                        } catch (Exception e2) {
                            ToastUtils.postToast(getString(R.string.plug_11));
                            e2.printStackTrace();
                        }
                    }
                });
            } else if (pathUrl.endsWith(".xpi") || pathUrl.endsWith(".crx")) {
                // Both path and fileUrl get the same URL; CrxImportTask chooses the viewer step
                // only for .crx.
                GeekThreadPools.executeWithGeekThreadPool(new CrxImportTask(this, pathUrl, pathUrl));
            } else if (pathUrl.endsWith(".back")) {
                // The two choices are menu indices 0 and 1, which PluginMenuClickListener passes
                // on as the restore index.
                BottomMenu.show((AppCompatActivity) getActivity(), new String[]{getString(R.string.just_reovery_plug), getString(R.string.all_reovery_plug)}, new PluginMenuClickListener(this, pathUrl));
            } else {
                // Any other suffix gets the houzhui_tip toast.
                ToastUtils.postToast(getString(R.string.houzhui_tip));
            }
        } catch (Exception e) {
            ToastUtils.postToast(getString(R.string.read_fail));
        }
    }

    /**
     * Unpacks the CRX, reads its manifest and looks the name and version up through
     * CloudClient. A missing file or a null manifest ends here without any message. Exceptions
     * go to the caller.
     */
    public static void installCrxFile(PlugLocalFragment fragment, String path, String refName) throws Exception {
        final PlugLocalFragment plugLocalFragment = fragment;
        final String crxRefName = refName;
        File file = CrxInstaller.extractCrx(path);
        if (file.exists()) {
            VellaNexCrxBean vellaNexCrxBean = CrxInstaller.readManifest(file);
            if (vellaNexCrxBean != null) {
                // ShopHaveCallback carries the fragment, the parsed manifest, the unpacked file
                // and the ref name into the lookup's result.
                CloudClient.getInstance().fetchShopHave(new ShopHaveCallback(plugLocalFragment, vellaNexCrxBean, file, crxRefName), vellaNexCrxBean.getName(), vellaNexCrxBean.getVersion());
            }
        }
    }

    public final void refreshFrozenTip() {
        // An empty TEMPFROZZ hides the tip and skips re-posting, which is what stops the
        // one-second poll.
        if (TextUtils.isEmpty(MmkvPrefs.getString("TEMPFROZZ", ""))) {
            tipView.setVisibility(View.GONE);
        } else {
            // Removing before posting keeps at most one poll pending, however often this runs.
            BaseApplication.getAppContext().getHandler().removeCallbacks(frozenTipPoll);
            BaseApplication.getAppContext().getHandler().postDelayed(frozenTipPoll, 1000L);
            try {
                // PLUGTYPE 0 unfreezes automatically with the tip hidden; any other value shows
                // the tip so the user can tap it.
                if (MmkvPrefs.getInt(-1, "PLUGTYPE") == 0) {
                    tipView.setVisibility(View.GONE);
                    // This call passes false and the tap handler passes true; when it finishes,
                    // the list reloads unless hasTypeExtra is set, and the start toast shows only
                    // when the call returns true.
                    if (ExtensionManager.unfreezeExtensions(context, new ExtensionManager.Callback2() {
                        @Override
                        public void onDone() {
                            if (hasTypeExtra) {
                                return;
                            }
                            loadExtensionList();
                        }
                    }, false) && !hasTypeExtra) {

                        ToastUtils.showShortToast(context, getString(R.string.plug_in_start));
                    }
                } else {
                    tipView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
        // The tap handler is set again on every call, including each poll; a tap unfreezes, then
        // refreshes the tip and reloads the list.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExtensionManager.unfreezeExtensions(context, new ExtensionManager.Callback2() {
                    @Override
                    public void onDone() {
                        refreshFrozenTip();
                        loadExtensionList();
                    }
                }, true);
            }
        });

    }
}
