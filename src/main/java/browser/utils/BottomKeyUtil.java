/*
 * Lets the user assign a function from SettleMenuConfig to each gesture slot of one bottom key,
 * identified by mPos. show() opens the sheet and then, on the GeekThreadPool, builds a header row
 * plus four slot rows. Each slot row carries the name saved under "CUTOMBOTTOM_<mPos>_<slot>".
 * Tapping a slot opens a FunctionPickerDialog, stores the picked entry's position under that key
 * and rebuilds the list so the new name appears. One instance is cached per Activity.
 */
package browser.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashSet;

import browser.ui.activities.FunctionPickerDialog;
import unnamed.MmkvPrefs;
import unnamed.SettleMenuConfig;

public class BottomKeyUtil extends DrawerDialog {

    /**
     * Cached instance, replaced whenever getInstance is given a different Activity.
     */
    private static BottomKeyUtil mInstance;
    private ListView mMenuList;
    private int mPos;
    private String mName;

    private String mName1;
    boolean init;
    CallBack mCb;

    public BottomKeyUtil(Activity activity) {
        this.mContext = activity;
    }

    /**
     * Returns the cached instance only when it was built for the same Activity. For example,
     * asking with Activity B after Activity A creates a new instance bound to B and discards A's.
     */
    public static synchronized BottomKeyUtil getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new BottomKeyUtil(activity);
        } else if (mInstance.mContext != activity) {
            mInstance = new BottomKeyUtil(activity);
        }
        return mInstance;
    }

    /**
     * Nulls the static field only; the instance itself keeps its views and state.
     */
    public final void clearInstance() {
        mInstance = null;
    }


    @Override
    public final void init() {
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.simple_list, null);
        mMenuList = mMDrawercontentView.findViewById(R.id.lv_all);
        mMenuList.setDivider(null);
        // The list view exists before the sheet is built, but it has no adapter until
        // buildMenuItems posts one.
        buildDialog();

        init = true;
    }

    /**
     * Builds five rows: a header at position -1 and four slots. It posts a fresh adapter to the UI
     * thread and returns the same list so the click handler can map a row index to a slot id.
     */
    public static ArrayList<SettleActivityBean> buildMenuItems(BottomKeyUtil util) {
        ArrayList<SettleActivityBean> items = new ArrayList<>();

        items.add(new SettleActivityBean(-1, util.mName, SettleAdapter.SettleItemType.MAINTITLE, ""));
        // Key 11 uses slot 6 (down scroll) in place of slot 1 (long press); for example, show(11,
        // t) gives slots 6, 3, 4, 5, while any other key gives 1, 3, 4, 5.
        if (util.mPos == 11) {
            items.add(new SettleActivityBean(6, util.mContext.getString(R.string.down_scroll), SettleAdapter.SettleItemType.SELECT, getSavedTitle(util.mContext, util.mPos, 6), R.drawable.action_down));
        } else
            items.add(new SettleActivityBean(1, util.mContext.getString(R.string.onlong), SettleAdapter.SettleItemType.SELECT, getSavedTitle(util.mContext, util.mPos, 1), R.drawable.action_long));
        items.add(new SettleActivityBean(3, util.mContext.getString(R.string.left_go), SettleAdapter.SettleItemType.SELECT, getSavedTitle(util.mContext, util.mPos, 3), R.drawable.action_left));
        items.add(new SettleActivityBean(4, util.mContext.getString(R.string.right_go), SettleAdapter.SettleItemType.SELECT, getSavedTitle(util.mContext, util.mPos, 4), R.drawable.action_right));
        items.add(new SettleActivityBean(5, util.mContext.getString(R.string.top_go), SettleAdapter.SettleItemType.SELECT, getSavedTitle(util.mContext, util.mPos, 5), R.drawable.action_top));

        // Called from both the pool thread and the picker callback. runOnUiThread runs the
        // runnable at once when already on the UI thread and posts it otherwise.
        ArrayList<SettleActivityBean> finalItems = items;
        ((Activity) util.mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                util.mMenuList.setAdapter(new SettleAdapter(finalItems, util.mContext, new SettleAdapter.NightModeProvider() {
                    @Override
                    public boolean isNightMode() {
                        return BaseApplication.getAppContext().isNightMode();
                    }
                }));

            }
        });
        return items;
    }

    /**
     * Looks up the entry position saved under "CUTOMBOTTOM_<pos>_<seletepos>" and returns that
     * entry's name. For example, if 7 is saved under "CUTOMBOTTOM_2_3", it returns the name of the
     * bean whose position is 7.
     */
    public static String getSavedTitle(Context mContext, int pos, int seletepos) {
        // A result of -1 is the default and means nothing has been saved for this slot.
        int saveid = MmkvPrefs.getInt(-1, "CUTOMBOTTOM_" + pos + "_" + seletepos);
        if (saveid != -1) {
            ArrayList<SettleActivityBean> tempbeans = new ArrayList<>(SettleMenuConfig.getAllBeans(mContext));
            for (SettleActivityBean bean : tempbeans) {
                if (bean.getPos() == saveid) {
                    return bean.getName();
                }
            }
        }
        // Reached both when nothing is saved and when the saved position matches no current entry.
        return "";
    }

    public final void show(int pos, String menutitle) {
        mPos = pos;
        mName = menutitle;
        // The sheet opens before the rows exist; they arrive once the pool task and the posted
        // adapter have run.
        showSheet(false);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<SettleActivityBean> items = buildMenuItems(BottomKeyUtil.this);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The key is read at tap time and captured for the picker
                                // callback, so the save goes to the key shown when the row was
                                // tapped.
                                int selectpos = getPos(BottomKeyUtil.this);
                                // The slot id of the tapped row, for example 3 for the left-go
                                // row; the header row yields -1.
                                int from = items.get((i)).getPos();
                                // An empty set is passed for the picker's second argument.
                                new FunctionPickerDialog((Activity) mContext, new HashSet<>(), new FunctionPickerDialog.OnSettleSelectedListener() {
                                    @Override
                                    public void onSettleSelected(SettleActivityBean bean) {
                                        if (bean.getPos() != -1) {
                                            String key = "CUTOMBOTTOM_" + selectpos + "_" + from;
                                            // Uses the same key format that BottomActionUtil
                                            // writes and getSavedTitle reads.
                                            MmkvPrefs.putInt(bean.getPos(), key);
                                            // Rebuilds all rows with a new adapter so the slot
                                            // shows its newly saved name.
                                            buildMenuItems(BottomKeyUtil.this);
                                        }
                                    }
                                }).showDialog(false);
                            }
                        });
                    }
                });
            }
        });
    }


    public static ListView getMenuList(BottomKeyUtil mMenuList) {
        return mMenuList.mMenuList;
    }

    public static int getPos(BottomKeyUtil bottomKeyUtil) {
        return bottomKeyUtil.mPos;
    }

    public interface CallBack {}

}
