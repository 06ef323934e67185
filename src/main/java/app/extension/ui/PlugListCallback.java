/*
 * Receives the plug-list response for PlugStoreFragment.loadPlugs and posts each outcome to the UI
 * thread through runOnUiThread. A null or empty list goes to EmptyResultRunnable. Otherwise each
 * item is flagged white when its uid appears in the BrowserConfig plug list, and flagged
 * local-have when it matches the id of an installed extension from the fragment's provider.
 * ShowListRunnable then displays the flagged list. Failures and messages go to ShowErrorRunnable.
 */
package app.extension.ui;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulefunc.utils.BrowserConfig;
import custom.DataManager;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import java.util.ArrayList;
import java.util.List;

class PlugListCallback implements DataManager.DataCallback {
    final PlugStoreFragment fragment;

    PlugListCallback(final PlugStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (fragment.getActivity() == null)
            return;
        try {
            // The data is cast to FoxPlugBean before the list is checked. An object of another
            // type throws ClassCastException, which the catch below absorbs, so no task is posted.
            if (data == null || ((FoxPlugBean)data).getLists() == null || ((FoxPlugBean)data).getLists().isEmpty()) {
                fragment.getActivity().runOnUiThread(new EmptyResultRunnable(this));
                return;
            }
            FoxPlugBean foxPlugBean = (FoxPlugBean) data;
            foxPlugBean.getCounts();
            List<FoxPlugBean.ListsBean> foxPlugListsBeans = BrowserConfig.getInstance().getFoxPlugLists();
            List<FoxPlugBean.ListsBean> foxPlugListsBeanResultList = foxPlugBean.getLists();
            // Matching is by uid with TextUtils.equals, which treats two null uids as equal. An
            // item that matches several entries is simply flagged again.
            if (foxPlugListsBeans != null) {
                for (int i = 0; i < foxPlugListsBeanResultList.size(); i++) {
                    FoxPlugBean.ListsBean listsBean = foxPlugListsBeanResultList.get(i);
                    for (FoxPlugBean.ListsBean whiteFoxPlugBean : foxPlugListsBeans) {
                        if (TextUtils.equals(listsBean.getUid(), whiteFoxPlugBean.getUid())) {
                            foxPlugListsBeanResultList.get(i).setWhite(true);
                        }
                    }
                }
            }
            // With no provider, because the fragment is detached or the host does not implement
            // PlugTypeProvider, no item is marked as installed.
            ArrayList<LikeWebExtension> allExtensions = fragment.provider == null ? new ArrayList<>() : fragment.provider.getInstalledExtensions();
            for (int i = 0; i < foxPlugListsBeanResultList.size(); i++) {
                FoxPlugBean.ListsBean listsBean = foxPlugListsBeanResultList.get(i);
                for (LikeWebExtension extension : allExtensions) {
                    if (TextUtils.equals(listsBean.getUid(), extension.id)) {
                        foxPlugListsBeanResultList.get(i).setLocalHave(true);
                    }
                }
            }
            fragment.getActivity().runOnUiThread(new ShowListRunnable(this, foxPlugListsBeanResultList));
        } catch (Exception e) {
        }
    }

    @Override
    public void onFail() {
        // Failure reuses the message path with the fixed text "UNKNOWN". ShowErrorRunnable shows
        // it as the error detail or in the toast.
        onMessage("UNKNOWN");
    }

    public void onMessage(String message) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new ShowErrorRunnable(this, message));
    }
}
