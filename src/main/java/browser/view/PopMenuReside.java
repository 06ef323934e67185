/*
 * Side pop-up menu that inflates reside_popmenu into itself and holds two menus: a horizontal
 * RecyclerView of four fixed shortcuts built in initView, and a paged grid over dataSourceList_sc
 * that setDate starts through PageMenuSetupTask. Helper tasks in this package read its
 * package-private fields directly. Pool-thread work posts view changes through the Activity's
 * runOnUiThread, so the context must be an Activity. changeNight recolours both menus, and show
 * refreshes indicator visibility and item toggle states for a url.
 */
package browser.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.web.ActivityLauncher;

import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.prefs.CacheStore;
import com.example.moduledatabase.store.SettleActivityStore;
import app.web.FeatureFlags;
import com.example.moduledatabase.util.UrlRules;
import com.pelvivel.thread.GeekThreadPools;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulebase.beans.SettleActivityBean;
import unnamed.AppSettings;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.helpers.ActivityStateHelper;
import com.norvanex.modulefunc.helpers.UaManager;
import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.ThemeManager;
import com.norvanex.moduleuser.launch.UserCenterLauncher;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PopMenuReside extends LinearLayout {

    private boolean isnight;

    /**
     * Wraps the list given to setDate; setReadShelf and setAlway edit its items by fixed index, so
     * both need setDate to have run first.
     */
    private MenuListAdapter mAdapter, mAdapter2;
    private View mCl_root;
    private LayoutInflater inflater;
    PageMenuLayout mPageMenuLayout;
    /**
     * Night state last applied by changeNight, seeded from the application in initView; a call
     * with the same value returns early.
     */
    private boolean currentStatu;
    private RecyclerView mRv_icons;
    private int LastTag = -1;
    /**
     * Items of the paged grid; grid cells index it by position, while show and setHandActive reach
     * items through mIndexSparseArray.
     */
    ArrayList<MenuItemBean> dataSourceList_sc = new ArrayList<>();

    IndicatorView mEntranceIndicatorView;
    View mRootView;
    Context mContext;
    public String mCurrenturl;
    /**
     * Picks the fixed normal item layouts over the theme's; it is read each time a cell is
     * inflated, so changing it through setPad affects only cells inflated afterwards.
     */
    boolean isPad = false;

    /**
     * Receives menu clicks and stays null until setCallBack; the night shortcut reports tag 13 and
     * a grid cell reports -1.
     */
    MenuCallback mBottomCallback;

    /**
     * Maps an item's pos key to its index in dataSourceList_sc, for example key 32 for the item
     * setHandActive toggles; while null, setHandActive and show skip their item updates.
     */
    SparseArray<Integer> mIndexSparseArray;

    /**
     * Every constructor runs initView, whose cast needs the context to be an Activity.
     */
    public PopMenuReside(Context context) {
        super(context);
        initView(context);
    }

    public PopMenuReside(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopMenuReside(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PopMenuReside(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Sets the active flag of the item with pos key 32 on the UI thread and rebinds only that
     * cell; returns early when the map is null or the key is absent.
     */
    public void setHandActive(boolean b) {
        if (mIndexSparseArray == null)
            return;
        int i = mIndexSparseArray.get(32, -1);
        if (i == -1)
            return;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataSourceList_sc.get(i).setActive(b);
                // If the grid is not built yet only the bean changes, and bindView shows the flag
                // when the cell is later bound.
                if(mPageMenuLayout==null)return;
                mPageMenuLayout.notifyData(i);
            }
        });
    }

    /**
     * Titles the fifth setDate item (index 4) with the read-shelf string on the home page and the
     * read-mode string elsewhere, leaving an equal title untouched; needs at least five items.
     */
    public void setReadShelf(boolean isHome) {
        String text = isHome ? mContext.getString(R.string.read_shelf) : mContext.getString(R.string.read_mode);
        if (TextUtils.equals(text, mAdapter.getItem(4).getTitle())) {
            return;
        }
        mAdapter.getItem(4).setTitle(text);
    }

    /**
     * Recolours shortcut cells in place and asks the grid to rebind every cell, since the grid's
     * bindView reads night mode itself.
     */
    public void changeNight(boolean isNight) {

        if (currentStatu == isNight)
            return;

        if (isNight) {
            if (mRv_icons != null) {
                // Only cells attached to the RecyclerView right now are reached; cells created
                // later take their colour in onCreateViewHolder, and ll_bg types other than
                // CardView and MimicryLayout are left as they are.
                for (int i = 0; i < mRv_icons.getChildCount(); i++) {
                    View child = mRv_icons.getChildAt(i).findViewById(R.id.ll_bg);
                    if (child instanceof CardView) {
                        ((CardView) child).setCardBackgroundColor(mContext.getResources().getColor(R.color.nightgray));
                    } else if (child instanceof MimicryLayout) {
                        ((MimicryLayout) child).setInnerColor(mContext.getResources().getColor(R.color.nightgray));
                    }
                }
            }
            if (mPageMenuLayout != null)
                mPageMenuLayout.notifyDataAll();
        } else {
            if (mRv_icons != null) {
                for (int i = 0; i < mRv_icons.getChildCount(); i++) {
                    View child = mRv_icons.getChildAt(i).findViewById(R.id.ll_bg);
                    if (child instanceof CardView) {
                        ((CardView) child).setCardBackgroundColor(mContext.getResources().getColor(R.color.daygray));
                    } else if (child instanceof MimicryLayout) {
                        ((MimicryLayout) child).setInnerColor(mContext.getResources().getColor(R.color.daygray));
                    }
                }

            }
            if (mPageMenuLayout != null)
                mPageMenuLayout.notifyDataAll();
        }
        currentStatu = isNight;

    }


    /**
     * Gives the second setDate item (index 1) the always-light icon and the screen-bright title;
     * only the bean is edited here.
     */
    public void setAlway() {
        mAdapter.getItem(1).setIcon(R.drawable.left_alwaylight);
        mAdapter.getItem(1).setTitle(mContext.getString(R.string.screen_bright));
    }

    public void setPad(boolean isPad) {
        this.isPad = isPad;
    }

    public void setUa(String text) {
    }

    /**
     * On a pool thread, waits 300 ms, then shows or hides the indicator by the INDICATORSHOW flag
     * (shown when unset), and for every stored SettleActivityBean whose pos maps to a grid index
     * posts a UI task that recomputes that item's state against url.
     */
    public void show(String url) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!CacheStore.getBoolean("INDICATORSHOW", true)) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mEntranceIndicatorView != null)
                                mEntranceIndicatorView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mEntranceIndicatorView != null)
                                mEntranceIndicatorView.setVisibility(View.VISIBLE);
                        }
                    });
                }
                if (mIndexSparseArray != null) {
                    for (SettleActivityBean bean : SettleActivityStore.getAll()) {
                        // Beans whose pos has no grid index are skipped, so no UI task is posted
                        // for them.
                        int index = mIndexSparseArray.get(bean.getPos(), -1);
                        if (index != -1) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Computed on the UI thread because some cases query the
                                    // activity; -1 leaves the item as is, 0 sets it active and 1
                                    // inactive, so for pos 7 while the app is in night mode the
                                    // result is 0 and that cell turns active and is rebound.
                                    int activeByPos = getActiveByPos(bean.getPos(), url);
                                    if (activeByPos != -1) {
                                        dataSourceList_sc.get(index).setActive(activeByPos == 0);
                                        if (mPageMenuLayout != null)
                                            mPageMenuLayout.notifyData(index);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    // 0 = active, 1 = inactive, -1 = item has no toggle state
    public int getActiveByPos(int pos, String otherString) {
        // Each case maps one pos key to a feature state; otherString matters only for 48 and 47,
        // where show passes the current url, and unknown keys fall through to -1.
        switch (pos) {
            case 5:
                return FeatureFlags.isEnabled() ? 0 : 1;
            case 7:
                return BaseApplication.getInstance().isNightMode() ? 0 : 1;
            case 35:
                // Any level above zero counts as on, so level 2 gives 0.
                return BaseApplication.getInstance().getModeLevel() > 0 ? 0 : 1;
            case 53:
                return ActivityStateHelper.getInstance((Activity) mContext).isEnabled() ? 0 : 1;
            case 52:
                return AppSettings.getInstance().isEnabled() ? 0 : 1;
            case 48:
                return isUa(otherString) ? 0 : 1;
            case 47:
                return UrlRules.matches(otherString) ? 0 : 1;

        }
        return -1;
    }

    /**
     * Inflates the layout into this view, records the context, seeds currentStatu from the app's
     * night mode and sets up the horizontal shortcut list; the four beans are built on a pool
     * thread and the adapter is attached on the UI thread.
     */
    public void initView(Context context) {
        mContext = context;
        inflater = ((Activity) context).getLayoutInflater();
        mRootView = inflater.inflate(R.layout.reside_popmenu, this);
        mCl_root = mRootView.findViewById(R.id.cl_root);
        currentStatu = BaseApplication.getInstance().isNightMode();
        mRv_icons = mRootView.findViewById(R.id.rv_icons);
        //线性布局管理器
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager.J2(LinearLayoutManager.HORIZONTAL);
        mRv_icons.setLayoutManager(linearLayoutManager);

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {

                ArrayList<MenuItemBean> dataSourceList = new ArrayList<>();
                // Tags 0 to 3 set here are the cases the click switch in RecyclerMenuAdapter
                // handles; the night shortcut starts with left_menu_sum when a night style is set
                // (not -1), else left_menu_night.
                dataSourceList.add(new MenuItemBean(mContext.getString(R.string.night_mode), BaseApplication.getInstance().getNightStyle() != -1 ? R.drawable.left_menu_sum : R.drawable.left_menu_night, 0));
                dataSourceList.add(new MenuItemBean(mContext.getString(R.string.collect), R.drawable.left_menu_book, 1));
                dataSourceList.add(new MenuItemBean(mContext.getString(R.string.download), R.drawable.left_menu_download, 2));
                dataSourceList.add(new MenuItemBean(mContext.getString(R.string.hisotry), R.drawable.left_menu_history, 3));
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerMenuAdapter recyclerMenuAdapter = new RecyclerMenuAdapter(dataSourceList, mContext);
                        mRv_icons.setAdapter(recyclerMenuAdapter);
                    }
                });
            }
        });
    }


    /**
     * True when UaManager's UA map has an entry keyed by the current tab's key; any exception,
     * such as a context that is not a HomeActivity, is printed and gives false.
     */
    public boolean isUa(String text) {
        try {
            // Also stores the activity's current url in the public mCurrenturl field.
            mCurrenturl = ((HomeActivity) mContext).getCurrentUrl();
            if (UaManager.getInstance().getUaMap().containsKey(((HomeActivity) mContext).currentTab.getKey())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCallBack(MenuCallback callBack) {
        mBottomCallback = callBack;
    }


    /**
     * Keeps the list for the index-based edits and starts PageMenuSetupTask on the pool, so the
     * grid is built asynchronously.
     */
    public void setDate(ArrayList<MenuItemBean> mLists) {
        mAdapter = new MenuListAdapter(mLists);
        GeekThreadPools.executeWithGeekThreadPool(new PageMenuSetupTask(this));
    }

    /**
     * tag names the action: 13 from the night shortcut, -1 from any grid cell, where view is null.
     */
    public interface MenuCallback {
        void onItemClick(int tag, View view);
    }


    /**
     * List adapter over the setDate list; getView inflates a new cell on each call, using the same
     * layout choice as the grid factory.
     */
    class MenuListAdapter extends BaseAdapter {

        ArrayList<MenuItemBean> menuItems;

        public MenuListAdapter(ArrayList<MenuItemBean> menuItemBeans) {
            menuItems = menuItemBeans;

        }


        @Override
        public MenuItemBean getItem(int i) {
            return menuItems.get(i);
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View view1;
            if (isPad) {
                view1 = inflater.inflate(R.layout.item_menu_normal, null);
            } else
                view1 = inflater.inflate(ThemeManager.getInstance().getMenuItemLayout(), null);

            ImageView v_icon = view1.findViewById(R.id.iv_icon);
            TextView v_name = view1.findViewById(R.id.tv_title);
            v_icon.setImageResource(menuItems.get(i).getIcon());
            v_name.setText(menuItems.get(i).getTitle());

            // Compares the exact class, so any ll_bg that is not exactly MimicryLinnerLayout is
            // cast to CardView and coloured as a card.
            if (view1.findViewById(R.id.ll_bg).getClass() == MimicryLinnerLayout.class) {
                MimicryLinnerLayout ll = view1.findViewById(R.id.ll_bg);
                if (BaseApplication.getInstance().isNightMode())
                    ll.setInnerColor(mContext.getResources().getColor(R.color.nightgray));
                else ll.setInnerColor(mContext.getResources().getColor(R.color.daygray));
            } else {
                CardView cardView = view1.findViewById(R.id.ll_bg);
                if (BaseApplication.getInstance().isNightMode())
                    cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.nightgray));
                else cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.daygray));
            }

            if (BaseApplication.getInstance().isNightMode())
                v_name.setTextColor(mContext.getResources().getColor(R.color.nightgraytext));
            else v_name.setTextColor(mContext.getResources().getColor(R.color.left_fonts_color));

            return view1;
        }
    }


    /**
     * Adapter for the four shortcut icons: cells get their day or night background once when
     * created, and each bind sets the icon and a click handler chosen by the item's tag.
     */
    public class RecyclerMenuAdapter extends RecyclerView.Adapter<RecyclerMenuAdapter.IconViewHolder> {
        private final ArrayList<MenuItemBean> dataList;
        private final Context context;


        private String filter = "";

        public RecyclerMenuAdapter(ArrayList<MenuItemBean> dataSource, Context ctx) {
            dataList = dataSource;
            context = ctx;
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (isPad)
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.yj_left_item_normal, parent, false);
            else
                view = LayoutInflater.from(parent.getContext())
                        .inflate(ThemeManager.getInstance().getLeftItemLayout(), parent, false);


            IconViewHolder holder = new IconViewHolder(view);
            View child = holder.bgView;
            // Any ll_bg that is not a CardView is cast to MimicryLayout, so the item layout must
            // use one of the two.
            if (child instanceof CardView) {
                ((CardView) child).setCardBackgroundColor(context.getResources().getColor(BaseApplication.getInstance().isNightMode() ? R.color.nightgray : R.color.daygray));
            } else {
                ((MimicryLayout) child).setInnerColor(context.getResources().getColor(BaseApplication.getInstance().isNightMode() ? R.color.nightgray : R.color.daygray));
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, final int position) {
            final int adapterPosition = holder.q();
            holder.iconView.setImageResource(dataList.get(adapterPosition).getIcon());
            // The handler looks the bean up by the index captured at bind time, so its current tag
            // decides the action on each click.
            holder.bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (dataList.get(adapterPosition).getTag()) {
                        // Flips the icon against the current night style, calls j(), then reports
                        // tag 13 with the clicked view when a callback is set.
                        case 0://夜间模式
                            if (BaseApplication.getInstance().getNightStyle() != -1)
                                dataList.get(adapterPosition).setIcon(R.drawable.left_menu_night);
                            else
                                dataList.get(adapterPosition).setIcon(R.drawable.left_menu_sum);
                            j();
                            if (mBottomCallback != null)
                                mBottomCallback.onItemClick(13, v);
                            break;

                        case 1://收藏
                            // Handles the collect item by posting a NEWINTENT event with the text
                            // openBooki.
                            EventBus.getDefault().m(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
                            break;
                        case 2://下载
                            ActivityLauncher.openDownloads(context);
                            break;
                        case 3://历史
                            UserCenterLauncher.openHistory(context);
                            break;
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class IconViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            View bgView;

            public IconViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_full);
                bgView = itemView.findViewById(R.id.ll_bg);
            }
        }
    }

}
