/*
 * Shows a paged, searchable store of browser plugs that can be filtered by category, in a pull-up
 * list. The list header holds the category radio group and shortcuts to three external extension
 * stores. The fields page, typeId, searchKeyword and plugId are shared state: search, category
 * clicks and load-more change them and then call loadPlugs. loadPlugs passes them to DataManager
 * with a PlugListCallback, whose runnables write back into plugList, errorView and adapter on the
 * UI thread. reloadAll fetches the categories and the first list together.
 */
package app.extension.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.views.pullListView.PulmListView;
import custom.DataManager;
import unnamed.SearchEngineManager;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.adapter.PlugShopAdapter;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;
import com.norvanex.modulewebgecko.views.ErrorStateView;
import com.norvanex.modulewebgecko.views.FoxSearchView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.web.ActivityLauncher;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.ThemeColors;
import app.web.ToastUtil;

public class PlugStoreFragment extends Fragment {
    RadioGroup typeGroup;
    int loadState = 0;
    /**
     * Zero-based page index. At 0 the callbacks replace the list and show full-screen errors; at
     * higher pages they append results or show a toast.
     */
    int page = 0;
    /**
     * -1 is the value onCreateView falls back to when no category is given; TypeCheckedListener
     * replaces it with a category key.
     */
    int typeId = -1;
    boolean loading = false;
    String searchKeyword;
    private String plugId;
    private Activity activity;

    PulmListView plugList;
    ErrorStateView errorView;
    private FoxSearchView searchView;
    PlugTypeProvider provider;
    private View storeListView;

    /**
     * Created by ShowListRunnable on the first successful page and kept afterwards. It is null
     * until then, which the error runnables check.
     */
    PlugShopAdapter adapter;
    public static PlugStoreFragment newInstance() {
        return new PlugStoreFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // The host becomes the provider only if it implements PlugTypeProvider. Otherwise provider
        // stays null and PlugListCallback marks nothing as installed.
        if (context instanceof PlugTypeProvider) {
            provider = (PlugTypeProvider) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plug_store, container, false);
        // Both extras are read from the host activity's intent, so the fragment must be attached
        // to an activity when its view is created.
        plugId = getActivity().getIntent().getStringExtra("plugid");
        // Using -2 as the default detects a missing "type" extra. A missing extra and an explicit
        // -2 both end up as -1.
        typeId = getActivity().getIntent().getIntExtra("type", -2);
        if (typeId == -2) {
            typeId = -1;
        }
        // initViews must run before applyNightMode, which styles plugList, searchView and
        // errorView only if they have already been found.
        initViews(view);
        applyNightMode(view);

        return view;
    }

    private void initViews(View view) {
        searchView = view.findViewById(R.id.fox_search_view);
        searchView.setHint(getString(R.string.plug_store_search_hint));

        searchView.setOnSearchListener(new FoxSearchView.OnSearchListener() {
            @Override
            public void onSearch(String query) {
                // An empty query only shows a toast; the previous keyword and page stay in effect.
                if (TextUtils.isEmpty(query)) {
                    ToastUtil.show(getString(R.string.you_no_input));
                } else {
                    // A new search restarts at page 0, so its results replace the current list.
                    searchKeyword = query;
                    page = 0;
                    loadPlugs();
                }
            }
        });
        
        searchView.setOnTextChangeListener(new FoxSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String query) {
                // 搜索过程中隐藏商店列表
                if (storeListView != null) {
                    // Any non-empty text hides the store shortcuts, and clearing the text shows
                    // them again.
                    storeListView.setVisibility(TextUtils.isEmpty(query) ? View.VISIBLE : View.GONE);
                }
            }
        });

        plugList = view.findViewById(R.id.pl_plug);
        errorView = view.findViewById(R.id.error_view);

        // 创建HeaderView
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_plug_store_header, plugList, false);
        // The header belongs to the list, so the category group and the shortcuts scroll together
        // with the plugs.
        plugList.addHeaderView(headerView);
        
        // 应用夜间模式到HeaderView
        applyHeaderNightMode(headerView);

        // 初始化Header中的控件
        typeGroup = headerView.findViewById(R.id.rg_type);
        storeListView = headerView.findViewById(R.id.ll_store_list);

        // 初始化显示商店列表
        storeListView.setVisibility(View.VISIBLE);

        // 设置商店跳转事件
        headerView.findViewById(R.id.iv_chrome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送事件通知主Activity添加标签
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, "https://chrome.google.com/webstore/category/extensions"));
                // The store page is not passed to the activity here. It is posted as an event for
                // the main activity to open in a tab, and the activity is started with an empty
                // URL.
                ActivityLauncher.startMainActivityWithUrl(getActivity(), "");
            }
        });
        headerView.findViewById(R.id.iv_edge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When FeatureFlags.isSupported is false, this store's page is replaced by a
                // search for it through the configured search engine.
                if (FeatureFlags.isSupported(activity)) {
                    // 发送事件通知主Activity添加标签
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, "https://microsoftedge.microsoft.com/addons"));
                    ActivityLauncher.startMainActivityWithUrl(getActivity(), "");
                } else {
                    ActivityLauncher.startMainActivityWithUrl(activity, SearchEngineManager.getInstance(activity).getSearchUrl("microsoftedge加载项"));
                }
            }
        });
        headerView.findViewById(R.id.iv_fox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supported builds open the site's root page; others open a fixed extensions
                // listing on the same site.
                if (FeatureFlags.isSupported(activity)) {
                    ActivityLauncher.startMainActivityWithUrl(activity, "https://addons.mozilla.org/");
                } else {
                    ActivityLauncher.startMainActivityWithUrl(activity, "https://addons.mozilla.org/zh-CN/firefox/extensions/");
                }
            }
        });
    }

    /**
     * 应用Header中的夜间模式
     */
    private void applyHeaderNightMode(View headerView) {
        // Does nothing in day mode, so the header keeps its layout colours.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        if (nightMode) {
            headerView.setBackgroundColor(ThemeColors.colorBlack);
            
            if (headerView instanceof ViewGroup) {
                // 设置标题颜色
                ViewGroup vgStore = headerView.findViewById(R.id.ll_store_list);
                // Children 0 and 2 of the store list are treated as title and hint by position.
                // Each is recoloured only if it is a TextView, so a different layout is skipped
                // rather than crashing.
                if (vgStore != null) {
                    if (vgStore.getChildAt(0) instanceof TextView) {
                        TextView tvStore = (TextView) vgStore.getChildAt(0);
                        tvStore.setTextColor(ThemeColors.colorGrayText);
                    }
                    
                    // 设置提示文本颜色
                    if (vgStore.getChildAt(2) instanceof TextView) {
                        TextView tvHint = (TextView) vgStore.getChildAt(2);
                        tvHint.setTextColor(ThemeColors.colorLightText);
                    }
                }
            }

            // 设置商店标签颜色和背景
            int[] storeIds = {
                R.id.iv_chrome,
                R.id.iv_edge,
                R.id.iv_fox
            };

            for (int storeId : storeIds) {
                View storeView = headerView.findViewById(storeId);
                // Each shortcut that is a ViewGroup gets its own rounded dark background. Its
                // child 1, if it is a TextView, gets light text.
                if (storeView instanceof ViewGroup) {
                    // 设置商店项背景为圆角矩形
                    android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
                    drawable.setColor(ThemeColors.colorDarkBg);
                    drawable.setCornerRadius(DensityUtil.dpToPx(24.0F));
                    storeView.setBackground(drawable);

                    // 设置商店名称文本颜色
                    if (((ViewGroup) storeView).getChildAt(1) instanceof TextView) {
                        TextView tvStoreName = (TextView) ((ViewGroup) storeView).getChildAt(1);
                        tvStoreName.setTextColor(ThemeColors.colorLightText);
                    }
                }
            }
        }
    }

    private void applyNightMode(View fragmentView) {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        // Day mode sets the background to transparent rather than leaving it unchanged, so
        // whatever is behind the view shows through.
        fragmentView.setBackgroundColor(nightMode ? ThemeColors.colorBlack : android.graphics.Color.TRANSPARENT);

        if (plugList != null) {
            plugList.setBackgroundColor(nightMode ? ThemeColors.colorBlack : android.graphics.Color.TRANSPARENT);
        }

        if (searchView != null) {
            searchView.setupNightMode(nightMode);
        }

        // 应用错误状态视图的夜间模式
        if (errorView != null) {
            errorView.setupNightMode();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing provider stops a late PlugListCallback from calling into a detached host; that
        // callback then treats every item as not installed.
        provider = null;
    }

    /**
     * The category request and the list request are started together, and neither waits for the
     * other.
     */
    public void reloadAll() {
        DataManager.getInstance().loadPlugTypes(new PlugTypeCallback(this));
        loadPlugs();
    }

    public boolean isLoading() {
        return loading;
    }

    final void loadPlugs() {
        // Does nothing once the fragment is detached, so no dialog is shown without an activity.
        if (getActivity() == null) return;
        // Only the first page shows the blocking wait dialog and hides the error view; later pages
        // load without it.
        if (page == 0) {
            WaitDialog.show((AppCompatActivity) getActivity(), getString(R.string.loading));
            if (errorView != null) {
                errorView.hide();
            }
        }
        loadState = 1;
        loading = true;
        // On page 0 the result replaces the list, so the list scrolls back to the top first.
        if (plugList != null && page == 0) {
            plugList.smoothScrollToPosition(0);
        }
        // The current keyword, category and plug id are sent with every page. Changing any of them
        // requires resetting page to 0, as the search and category handlers do.
        DataManager.getInstance().loadPlugList(page, searchKeyword, typeId, plugId, new PlugListCallback(this));
    }

    /**
     * Implemented by the host activity to report installed extensions, whose ids PlugListCallback
     * compares with plug uids.
     */
    public interface PlugTypeProvider {
        ArrayList<LikeWebExtension> getInstalledExtensions();
    }
}
