/*
 * Shows a searchable drawer list of every menu entry from SettleMenuConfig and saves the one the
 * user taps under the preference key "CUTOMBOTTOM_<mPos>_<mFromSettleTools>". init() inflates the
 * view and wires the search box. It then builds the entry list on the GeekThreadPool and attaches
 * the adapter and click handling back on the UI thread. Typing, ENTER and the clear icon each
 * start a SearchRunnable, which reads this dialog's fields through the static accessors at the end
 * of the class. Dismissing the dialog resets the search box and drops the static instance.
 */
package browser.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.web.KeyboardUtils;
import unnamed.MmkvPrefs;
import unnamed.SettleMenuConfig;

public  class BottomActionUtil extends DrawerDialog {

    private static BottomActionUtil mInstance;
    private ListView mMenuList;

    /**
     * Second half of the preference key built on item click; mPos is the first half.
     */
    private int mFromSettleTools;
    private int mPos;
    /**
     * Set to true only as the last step of init(), after the dialog has been built.
     */
    boolean init;

    /**
     * Entry positions to show disabled; when null, init() leaves every entry's enabled state as
     * SettleMenuConfig returned it.
     */
    private HashSet<Integer> mHaveList;


    private SettleAdapter mSettleAdapter;

    private EditText mEt_search;
    private ImageView mIvClear;


    /**
     * Called from onPreDismiss, so the static reference is dropped every time the dialog starts
     * closing.
     */
    public final void  clearInstance(){
        mInstance=null;
    }


    /**
     * When non-null, a tap calls this instead of saving the tapped entry, and mCb is not called.
     */
    BottomCallBack mBcb;
    /**
     * Notified only after a choice with a position other than -1 has been written to preferences.
     */
    CallBack mCb;

    public interface BottomCallBack {
        void onBottomCallBack();
    }

    public interface CallBack {
        void onCallBack();
    }


    @Override
    public final void init() {
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.simple_list, null);
        mMDrawercontentView.findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        mEt_search = mMDrawercontentView.findViewById(R.id.et_search);
        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The enter key re-runs the search and is consumed here
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Only ACTION_DOWN starts a search, so one press runs it once even though
                        // both the down and up events are consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN)
                            GeekThreadPools.executeWithGeekThreadPool(new SearchRunnable(BottomActionUtil.this, mContext));
                        return true;
                    default:
                        return false;
                }
            }
        });

        mIvClear = mMDrawercontentView.findViewById(R.id.iv_clear);
        // Clearing the text fires afterTextChanged below, so the full list is searched again and
        // SearchRunnable hides this icon.
        mMDrawercontentView.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEtSearch(BottomActionUtil.this).setText("");

            }
        });
        getEtSearch(BottomActionUtil.this).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit queues a new search on the pool over the full SettleMenuConfig list,
                // not over the previously filtered one.
                GeekThreadPools.executeWithGeekThreadPool(new SearchRunnable(BottomActionUtil.this, mContext));
            }
        });


        mMenuList = mMDrawercontentView.findViewById(R.id.lv_all);


        // The entry list is built off the UI thread, and the adapter is created and attached only
        // inside the posted runnable. Until that runs, mSettleAdapter stays null.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<SettleActivityBean> tempbeans = new ArrayList<>(SettleMenuConfig.getAllBeans(mContext));
                if (mHaveList != null) {
                    for (SettleActivityBean item : tempbeans) {
                        // An entry is disabled when its position is in mHaveList; for example,
                        // with mHaveList {3}, the entry at position 3 is greyed and all others are
                        // enabled.
                        item.setEnable(!mHaveList.contains(item.getPos()));
                    }
                }
                ArrayList<SettleActivityBean> finalTempbeans = tempbeans;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMenuList.setDivider(null);
                        setSettleAdapter(BottomActionUtil.this, new SettleAdapter(finalTempbeans, mContext, new SettleAdapter.NightModeProvider() {
                            @Override
                            public boolean isNightMode() {
                                return BaseApplication.getAppContext().isNightMode();
                            }
                        }));
                        mMenuList.setAdapter(getSettleAdapter(BottomActionUtil.this));
                        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row is looked up through the adapter rather than the list
                                // built above, so after a search the index matches the filtered
                                // rows on screen.
                                SettleActivityBean bean = getSettleAdapter(BottomActionUtil.this).getItem(position);
                                if (mBcb == null) {
                                    // Entries at position -1 are never saved, and mCb is not
                                    // called for them.
                                    if (bean.getPos() != -1) {
                                        // For example, with mPos 2 and mFromSettleTools 0, the key
                                        // is "CUTOMBOTTOM_2_0". BottomKeyUtil.getSavedTitle reads
                                        // this same format.
                                        String key = "CUTOMBOTTOM_" + getPos(BottomActionUtil.this) + "_" + getFromSettleTools(BottomActionUtil.this);
                                        MmkvPrefs.putInt(bean.getPos(), key);
                                        if (mCb != null)
                                            mCb.onCallBack();
                                    }
                                } else {
                                    mBcb.onBottomCallBack();
                                }
                                // Runs after every tap, including taps on entries at position -1
                                // that save nothing.
                                dismiss();
                            }
                        });
                    }
                });

            }
        });


        buildDialog();

        mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {


            @Override
            public final void onPostDismiss(per.goweii.anylayer.Layer layer) {
                // Resets the query so the next opening starts unfiltered; setText also triggers
                // the text watcher, which starts one more full search.
                getEtSearch(BottomActionUtil.this).setText("");
                getEtSearch(BottomActionUtil.this).clearFocus();
                KeyboardUtils.hide(getEtSearch(BottomActionUtil.this));
            }

            @Override
            public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // Clearing before dismissal finishes means the static field is already null by the
                // time onPostDismiss runs.
                clearInstance();
            }
        });
        init = true;
    }

    /**
     * These static accessors let SearchRunnable and SettleRefreshTask reach the private fields of
     * a given instance from the same package.
     */
    public static SettleAdapter getSettleAdapter(BottomActionUtil util) {
        return util.mSettleAdapter;
    }

    public static void setSettleAdapter(BottomActionUtil util, SettleAdapter settleAdapter) {
        util.mSettleAdapter = settleAdapter;
    }

    public static HashSet getHaveList(BottomActionUtil util) {
        return util.mHaveList;
    }

    public static EditText getEtSearch(BottomActionUtil util) {
        return util.mEt_search;
    }

    public static ImageView getIvClear(BottomActionUtil util) {
        return util.mIvClear;
    }

    public static ListView getMenuList(BottomActionUtil util) {
        return util.mMenuList;
    }

    public static int getPos(BottomActionUtil util) {
        return util.mPos;
    }

    public static int getFromSettleTools(BottomActionUtil util) {
        return util.mFromSettleTools;
    }
}
