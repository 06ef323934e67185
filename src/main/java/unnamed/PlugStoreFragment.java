/*
 * Fragment that lists extensions from a paged server endpoint and flags each item as white-listed
 * or already installed. loadPage sends one asynchronous request for the current page with the
 * keyword, plugId and type filters, marks the returned items, then on the UI thread fills the list
 * or shows an error or empty state. page drives paging: 0 starts a fresh list, higher values
 * append, and the pull-up listener set after each successful load advances it and loads again.
 * onCreateView reads the filters from the host intent and styles the header, while onAttach and
 * onDetach manage the ExtensionProvider used for the installed check.
 */
package unnamed;

import app.web.ThemeColors;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.views.pullListView.PulmListView;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.adapter.PlugShopAdapter;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;
import com.norvanex.modulewebgecko.views.ErrorStateView;
import com.norvanex.modulewebgecko.views.FoxSearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PlugStoreFragment extends Fragment {
    /**
     * Page number sent as start; 0 shows the wait dialog, scrolls to the top and replaces the
     * list, while higher values append and report failures as a toast.
     */
    public int page = 0;
    public String plugId;
    public PulmListView listView;
    public PlugShopAdapter adapter;
    public Activity activity;
    /**
     * Host activity seen as an ExtensionProvider, set in onAttach and cleared in onDetach; while
     * it is null, no item is marked as installed.
     */
    public ExtensionProvider listener;
    public FoxSearchView searchView;
    public RadioGroup typeGroup;
    public String keyword;
    /**
     * Always sent as the type query value; it is -1 when the intent carries none.
     */
    public int type = -1;
    public View storeListView;
    public ErrorStateView errorView;

    /**
     * Set to true whenever loadPage starts a request.
     */
    public boolean isLoading = false;

    public interface ExtensionProvider {
        ArrayList<LikeWebExtension> getExtensions();
    }

    public final void loadPage(){
       // Callbacks and getString need an attached activity, so a detached fragment sends no
       // request.
       if (getActivity()==null){
           return;
       }
        if (page == 0) {
            WaitDialog.show((AppCompatActivity) getActivity(), getString(R.string.loading));
            if (errorView != null) {
                errorView.hide();
            }
        }
        isLoading = true;
        if (listView != null && page == 0) {
            listView.smoothScrollToPosition(0);
        }
        CloudClient client = CloudClient.getInstance();
        CloudClient.ResultCallback callback = new CloudClient.ResultCallback() {
            @Override
            public void onFailure() {
                // Transport failures reuse the message path with the text UNKNOWN, so the user
                // gets the same error view or toast as for a server message.
                onMessage("UNKNOWN");
            }

            @Override
            public void onSuccess(Object result) {
                // The response can arrive after the fragment has detached, and its result is then
                // dropped.
                if (getActivity() == null)
                    return;
                try {
                    // A null result or a missing or empty list goes to the empty branch below.
                    if (result != null && ((FoxPlugBean) result).getLists() != null && !((FoxPlugBean) result).getLists().isEmpty()) {
                        FoxPlugBean foxPlugBean = (FoxPlugBean) result;
                        foxPlugBean.getCounts();
                        List<FoxPlugBean.ListsBean> wlist = AppSettings.getInstance().foxPlugLists;
                        List<FoxPlugBean.ListsBean> list = foxPlugBean.getLists();
                        // mark entries that are on the white list
                        if (wlist != null) {
                            // Each item is compared by uid with every white-list entry; a match
                            // sets the flag, and nothing here clears it.
                            for (int i = 0; i < list.size(); i++) {
                                FoxPlugBean.ListsBean listsBean = list.get(i);
                                for (FoxPlugBean.ListsBean listsBean1 : wlist) {
                                    if (TextUtils.equals(listsBean.getUid(), listsBean1.getUid())) {
                                        list.get(i).setWhite(true);
                                    }
                                }
                            }
                        }
                        // mark entries that are already installed locally
                        ArrayList<LikeWebExtension> tempList = listener == null ? new ArrayList<>() : listener.getExtensions();
                        // The same uid matching runs against the extensions the host reports as
                        // installed; with no host listener the list is empty and no item is
                        // marked.
                        for (int i = 0; i < list.size(); i++) {
                            FoxPlugBean.ListsBean listsBean = list.get(i);
                            for (LikeWebExtension lweb : tempList) {
                                if (TextUtils.equals(listsBean.getUid(), lweb.id))
                                    list.get(i).setLocalHave(true);
                            }
                        }
                        // Views are touched only on the UI thread, and attachment is checked again
                        // because the fragment can detach before the posted task runs.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null)
                                    return;
                                try {
                                    TipDialog.dismiss();
                                    if (errorView != null) {
                                        errorView.hide();
                                    }
                                    // The first successful load hands the fetched list straight to
                                    // a new adapter. Later loads build a fresh list, empty for
                                    // page 0 or a copy of the shown items otherwise, and then add
                                    // the new items; 20 shown items plus 10 from page 2 give 30.
                                    if (adapter == null) {
                                        adapter = new PlugShopAdapter(getActivity(), list);
                                        listView.setAdapter(adapter);
                                    } else {
                                        ArrayList<FoxPlugBean.ListsBean> oldList = adapter.getList();
                                        ArrayList<FoxPlugBean.ListsBean> mergedList = page == 0
                                                ? new ArrayList<>()
                                                : new ArrayList<>(oldList);
                                        mergedList.addAll(list);
                                        adapter.setList(mergedList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // onFinishLoading2 gets true as its first argument when
                                    // nothing arrived or a request failed, and false after a load
                                    // that returned items.
                                    if (list.size() == 0) {
                                        listView.onFinishLoading2(true, false);
                                    } else
                                        listView.onFinishLoading2(false, false);
                                    // Registered again after every successful load; each pull-up
                                    // moves page forward by one and requests that page.
                                    listView.setOnPullUpLoadMoreListener(new PulmListView.OnPullUpLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            page++;
                                            loadPage();
                                        }
                                    });
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // With no items, the first page shows the empty state and clears whatever
                        // the adapter still holds; a later page only finishes the loading footer.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null)
                                    return;
                                TipDialog.dismiss();
                                listView.onFinishLoading2(true, false);
                                if (page == 0) {
                                    if (errorView != null) {
                                        errorView.showError(getString(R.string.plug_store_empty_title),
                                                getString(R.string.plug_store_empty_message),
                                                null,
                                                new EmptyStateRetry(this));
                                    }
                                    if (adapter != null) {
                                        adapter.getList().clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onMessage(String msg) {
                if (getActivity() == null)
                    return;
                // Copied into a local so the posted Runnable can capture it.
                String errorText = msg;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null)
                            return;
                        TipDialog.dismiss();
                        // The first page gets the full error view with the server text and a retry
                        // action; a later page keeps its shown items and reports the text in a
                        // toast.
                        if (page == 0) {
                            if (errorView != null) {
                                errorView.showError(getString(R.string.plug_store_request_error_title),
                                        getString(R.string.plug_store_request_error_message),
                                        errorText,
                                        new RetryAction(PlugStoreFragment.this, 1));
                            }
                            if (adapter != null) {
                                adapter.getList().clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.postToast(getString(R.string.plug_store_load_fail_format, errorText));
                        }
                        // Runs on both branches, so the list's loading state ends after any error.
                        listView.onFinishLoading2(true, false);
                    }
                });

            }
        };
        // The query always starts with start and ends with type, with optional kw and id in
        // between; page 2 with type -1 and no keyword or id gives .../crx/getPage?start=2&type=-1.
        // Only the keyword is URI-encoded.
        String url = ServerConfig.getBaseUrl() + "/crx/getPage" + "?start=" + page;
        if (!TextUtils.isEmpty(keyword)) {
            url = TextJoiner.join(url, "&kw=", Uri.encode(keyword));
        }
        if (!TextUtils.isEmpty(plugId)) {
            url = TextJoiner.join(url, "&id=", plugId);
        }
        url = url + "&type=" + type;
        Request request = new Request.Builder().url(url).get().build();
        // enqueue returns at once; the response reaches the ResultCallback above through
        // PageCallback.
        client.httpClient.newCall(request).enqueue(new PageCallback(callback));
    }

    /**
     * Starts the type-list request and then the page request without waiting, so the two responses
     * may arrive in either order.
     */
    public final void loadFoxTypes() {
        CloudClient client = CloudClient.getInstance();
        PlugStoreCallback callback = new PlugStoreCallback(this);
        String url = ApiUrls.build(new StringBuilder(), "/crx/getFoxType");
        Request request = new Request.Builder().url(url).get().build();
        client.httpClient.newCall(request).enqueue(new FoxTypeCallback(callback));
        loadPage();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both casts are optional; a host that is not an ExtensionProvider leaves listener null,
        // which only turns off the installed marks.
        if (context instanceof Activity)
            activity = (Activity) context;

        if(context instanceof ExtensionProvider){
            listener = (ExtensionProvider) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plug_store, container, false);
        // Both filters come from the host activity's intent, so getActivity must be non-null while
        // the view is created.
        plugId = getActivity().getIntent().getStringExtra("plugid");
        // -2 marks a missing extra and is turned into -1, so an explicit -2 also ends up as -1.
        type = getActivity().getIntent().getIntExtra("type", -2);
        if (type == -2)
            type = -1;


        searchView = view.findViewById(R.id.fox_search_view);
        searchView.setHint(getString(R.string.plug_store_search_hint));
        searchView.setOnSearchListener(new SearchSubmitListener(this));
        searchView.setOnTextChangeListener(new TextChangeListener(this));
        listView = view.findViewById(R.id.pl_plug);
        errorView = view.findViewById(R.id.error_view);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_plug_store_header, listView, false);
        listView.addHeaderView(header);

        // Night mode restyles the header by child position: children 0 and 2 of the store list get
        // text colours, and each store icon gets a rounded card background with a 24 dp radius,
        // with its child 1 recoloured. These positions depend on the header layout.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            header.setBackgroundColor(ThemeColors.background);
            if (header instanceof ViewGroup) {
                ViewGroup headerGroup = (ViewGroup) header;
                ViewGroup storeListGroup = headerGroup.findViewById(R.id.ll_store_list);
                if (storeListGroup != null) {
                    View itemLabel = storeListGroup.getChildAt(0);
                    if (itemLabel instanceof TextView) {
                        ((TextView) itemLabel).setTextColor(ThemeColors.primaryText);
                    }
                    View typeLabel = storeListGroup.getChildAt(2);
                    if (typeLabel instanceof TextView) {
                        ((TextView) typeLabel).setTextColor(ThemeColors.secondaryText);
                    }
                }
            }

            int[] storeIconIds = new int[]{R.id.iv_chrome, R.id.iv_edge, R.id.iv_fox};
            for (int storeIconId : storeIconIds) {
                View storeIcon = header.findViewById(storeIconId);
                if (storeIcon instanceof ViewGroup) {
                    ViewGroup storeIconGroup = (ViewGroup) storeIcon;
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(ThemeColors.cardBackground);
                    drawable.setCornerRadius(ScreenUtils.dpToPx(24.0F));
                    storeIconGroup.setBackground(drawable);
                    View storeName = storeIconGroup.getChildAt(1);
                    if (storeName instanceof TextView) {
                        ((TextView) storeName).setTextColor(ThemeColors.secondaryText);
                    }
                }
            }
        }
        typeGroup = header.findViewById(R.id.rg_type);
        storeListView = header.findViewById(R.id.ll_store_list);
        // The store list row is shown whatever the intent holds.
        storeListView.setVisibility(View.VISIBLE);
        header.findViewById(R.id.iv_chrome).setOnClickListener(new ChromeClickListener(this));
        header.findViewById(R.id.iv_edge).setOnClickListener(new AddonStoreClickListener(this));
        header.findViewById(R.id.iv_fox).setOnClickListener(new FoxClickListener(this));
        // Night mode is read again here; the root and list get the theme background at night and a
        // transparent one otherwise.
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        view.setBackgroundColor(night ? ThemeColors.background : Color.TRANSPARENT);
        if (listView != null) {
            listView.setBackgroundColor(night ? ThemeColors.background : Color.TRANSPARENT);
        }
        if (searchView != null) {
            searchView.setupNightMode(night);
        }
        if (errorView != null) {
            errorView.setupNightMode();
        }
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Once the host is dropped, a response that lands after detaching cannot read the old
        // activity's extension list.
        listener= null;
    }
}
