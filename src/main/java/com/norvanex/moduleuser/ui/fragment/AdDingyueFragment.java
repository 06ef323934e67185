/*
 * Lists the subscribed ad-block rules held by RuleManager and lets the user toggle, delete,
 * re-fetch or view each one from a tap dialog, or add one by URL from a popup menu. Toggle and
 * delete edit the in-memory rules list, write it back to SettingsStore as JSON without its outer
 * brackets, clear CacheStore, then call reloadRules. reloadRules fetches through ConfigManager,
 * saves the result via RuleManager on a pool thread, and reports back on the main thread.
 * Downloads and imports report through createImportCallback, which posts a toast to the activity's
 * main thread. initView must run before loadRules, because loadRules sets the adapter on the list
 * view.
 */
package com.norvanex.moduleuser.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.moduledatabase.prefs.CacheStore;
import settings.SettingsStore;
import com.example.moduledatabase.dao.AdRuleLoader;
import com.example.modulewebExposed.web.ExposedWebView;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.FullScreenDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.AdRuleBeans;
import com.norvanex.modulebase.utils.AppUtil;
import app.web.ToastUtil;
import com.norvanex.modulebase.views.PopupMenu2;
import com.norvanex.modulefunc.RuleManager;
import com.norvanex.modulefunc.utils.DataUtil;
import com.norvanex.modulefunc.manager.ConfigManager;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleadblockview.AdSettleActivity;

import java.util.ArrayList;

public class AdDingyueFragment extends Fragment {

    private ListView listView;
    private SettleAdapter adapter;
    /**
     * Shared by the adapter and every click handler; loadRules replaces it with the list
     * RuleManager returns, and toggle and delete edit it in place by position.
     */
    private ArrayList<AdRuleBeans> rules = new ArrayList<>();
    /**
     * Holds the viewer opened by the "see" action until its dialog is dismissed, so the dismiss
     * listener can tear it down.
     */
    private ExposedWebView webView;

    private void initView(View v) {
        listView = v.findViewById(R.id.mylist);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The option order matches the switch below: 0 toggles status, 1 deletes, 2
                // re-fetches from the source, 3 shows the rule file; the first label depends on
                // whether the status is 0.
                String[] ss = new String[]{
                        getString(rules.get(position).getStatus() == 0 ? R.string.stopthis : R.string.running),
                        getString(R.string.delete),
                        getString(R.string.update),
                        getString(R.string.see)};
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialog);
                builder.setItems(ss, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                CacheStore.clear(getContext());
                                // Maps status 0 to 1 and any other value to 0, so a status of 1 or
                                // 2 both become 0.
                                rules.get(position).setStatus(rules.get(position).getStatus() == 0 ? 1 : 0);
                                adapter.notifyDataSetChanged();
                                Gson gson = new Gson();
                                String temps = gson.toJson(rules);
                                // Gson writes the list as "[...]" and the substring drops the
                                // first and last character, so "[{a},{b}]" is stored as "{a},{b}"
                                // and an empty list as "".
                                SettingsStore.putString("blockrule", temps.substring(1, temps.length() - 1));
                                reloadRules();

                                break;
                            case 1:
                                // Removing by position shifts later rules down one slot; the
                                // adapter is notified before saving so the list redraws from the
                                // shortened list.
                                rules.remove(position);
                                adapter.notifyDataSetChanged();
                                CacheStore.clear(getContext());
                                Gson gson2 = new Gson();
                                String rulesJson = gson2.toJson(rules);
                                SettingsStore.putString("blockrule", rulesJson.substring(1, rulesJson.length() - 1));
                                reloadRules();
                                break;
                            case 2:
                                // The casts here and in case 3 require the host context to be an
                                // AppCompatActivity, otherwise a ClassCastException is thrown.
                                WaitDialog.show((AppCompatActivity) getContext(), "downloading");
                                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on a pool thread: a source starting with "http" is
                                        // downloaded again, and any other source is treated as a
                                        // file path and re-imported.
                                        String path = rules.get(position).getSource();
                                        if (path.startsWith("http")) {
                                            RuleManager.getInstance().download(path, getActivity(), createImportCallback());
                                        } else {
                                            RuleManager.getInstance().importFile(path, getActivity(), createImportCallback());
                                        }
                                    }
                                });
                                break;
                            case 3:
                                // The viewer is created when the full-screen dialog binds its
                                // layout, and it loads the rule's local path as a file URL once
                                // the web view reports ready.
                                FullScreenDialog.show((AppCompatActivity) getContext(), R.layout.layout_full_webview_x5, new FullScreenDialog.OnBindView() {
                                    @Override
                                    public void onBind(FullScreenDialog dialog, View v) {
                                        ViewGroup mContentView = v.findViewById(R.id.v_root);
                                        webView = new ExposedWebView(getContext(), mContentView, new ExposedWebView.OnWebViewReady() {
                                            @Override
                                            public void onReady(ExposedWebView mWebView) {
                                                mWebView.loadUrl("file://" + rules.get(position).getPath());
                                            }
                                        });
                                    }
                                }).setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Teardown order is destroy, blank page, then detaching
                                        // the content view from its parent; the field is nulled
                                        // last, so a failure partway prints the trace and leaves
                                        // the reference set.
                                        if (webView != null) {
                                            try {
                                                webView.destroy();
                                                webView.loadUrl("about:blank");
                                                ((ViewGroup) webView.getContentView().getParent()).removeAllViews();
                                                webView = null;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).setOkButton(R.string.close).setTitle(rules.get(position).getTitle());
                                break;

                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * The import result may arrive on a background thread, so the UI work is posted to the
     * activity's main thread. If the fragment is no longer attached by then, the result is
     * dropped.
     */
    private RuleManager.ImportCallback createImportCallback() {
        return new RuleManager.ImportCallback() {
            @Override
            public void onImportResult(int size) {
                // Read when the result arrives rather than when the request starts, so a fragment
                // detached in between gets null here.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The imported count is turned into a string and filled into the
                        // import_rule_tip format.
                        ToastUtil.showToast(activity, String.format(activity.getString(R.string.import_rule_tip), size + ""));
                        TipDialog.dismiss();
                        // Exact class match, so a subclass of AdSettleActivity is not notified,
                        // unlike the instanceof checks in reloadRules.
                        if (activity.getClass() == AdSettleActivity.class) {
                            ((AdSettleActivity) activity).onRulesImported();
                        }
                    }
                });

            }
        };
    }

    /**
     * Takes no arguments, so a recreated instance needs nothing restored from a bundle.
     */
    public static AdDingyueFragment newInstance() {
        AdDingyueFragment fragment = new AdDingyueFragment();
        return fragment;
    }

    /**
     * Re-fetches rules after a local edit and shows a wait dialog until a result comes back; both
     * outcomes notify the host through onRulesReloaded.
     */
    private void reloadRules() {
        // Captured before the asynchronous work so the callbacks can post to the main thread even
        // if the fragment detaches later; it is null if the fragment was already detached when
        // this was called.
        final Activity host = getActivity();
        WaitDialog.show((AppCompatActivity) getContext(), "loading");
        ConfigManager.getInstance().fetchRules(getContext(), 1, new ConfigManager.SniffCallback() {
            @Override
            public void onSuccess(Object data) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // The fetched data is cast to a raw ArrayList and saved with the current
                        // user key and rule source, off the main thread.
                        RuleManager.getInstance().saveRules((ArrayList) data, DataUtil.getUserKey(), new AdRuleLoader(host).getRuleSource());
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.dismiss();
                                // Re-read on the main thread, and the instanceof check also
                                // accepts subclasses of AdSettleActivity.
                                Activity activity = getActivity();
                                if (activity instanceof AdSettleActivity) {
                                    ((AdSettleActivity) activity).onRulesReloaded();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail() {
                // Unlike onSuccess, this saves on whatever thread delivers onFail.
                RuleManager.getInstance().saveRules(new ArrayList<>(), DataUtil.getUserKey(), new AdRuleLoader(host).getRuleSource());
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        Activity activity = getActivity();
                        if (activity instanceof AdSettleActivity) {
                            ((AdSettleActivity) activity).onRulesReloaded();
                        }
                    }
                });
            }
        });
    }

    //添加菜单弹窗
    public void showAddMenu(Point p) {
        // Two fixed items: position 0 asks for a rule URL, and any other position opens the file
        // picker.
        PopupMenu2 popupMenu = new PopupMenu2(getActivity());
        popupMenu.addItems(getString(R.string.from_net), getString(R.string.form_local));
        popupMenu.show(p);
        popupMenu.setOnItemClickListener(new PopupMenu2.OnPopupItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                if (position == 0) {
                    InputDialog.build((AppCompatActivity) getActivity())
                            .setTitle(getString(R.string.input_rule))
                            .setInputText("")
                            .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                    if (inputStr.startsWith("http")) {
                                        WaitDialog.show((AppCompatActivity) getContext(), "loading");
                                        RuleManager.getInstance().download(inputStr, getActivity(), createImportCallback());
                                    } else {
                                        ToastUtil.showToast(getContext(), getString(R.string.input_right));
                                    }
                                    return false;
                                }
                            })
                            .setCancelButton(R.string.cancel)
                            .setHintText(R.string.please_input)
                            .setCancelable(true)
                            .show();
                } else {
                    AppUtil.openFilePicker(getActivity());
                }
            }
        });
    }

    /**
     * Creates a fresh adapter rather than notifying the old one, because the rules field now
     * points at a new list.
     */
    public void loadRules() {
        rules = RuleManager.getInstance().getRules();
        adapter = new SettleAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adsettle, container, false);
        initView(v);
        // Runs after initView, since loadRules sets the adapter on the listView that initView
        // looks up.
        loadRules();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the outer rules field on every call, so it always reflects the fragment's current
     * list; item ids are simply positions.
     */
    public class SettleAdapter extends BaseAdapter {
        private Context mContext;

        @Override
        public int getCount() {
            return rules.size();
        }

        @Override
        public Object getItem(int position) {
            return rules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int ps, View view, ViewGroup viewGroup) {
            // A new row is inflated for every call and the recycled view is ignored, so no state
            // carries over between rows.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_dingyue_bean, viewGroup, false);

            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_status = v.findViewById(R.id.tv_status);

            tv_title.setText(rules.get(ps).getTitle());
            // A nonzero status draws the title struck through; zero clears only that flag by
            // ANDing with its complement, leaving the other paint flags unchanged.
            if (rules.get(ps).getStatus() != 0) {
                tv_title.setPaintFlags(tv_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tv_title.setPaintFlags(tv_title.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            ImageView iv_more = v.findViewById(R.id.iv_more);

            // The stored time string is parsed as a long, so a non-numeric value throws while
            // binding; the row shows the formatted time, a dash, then the rule count.
            tv_status.setText(AppUtil.formatTime(Long.parseLong(rules.get(ps).getTime())) + "-"
                    + rules.get(ps).getCount());

            return v;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

}
