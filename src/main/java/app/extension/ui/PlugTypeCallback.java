/*
 * Receives the plug categories requested by reloadAll. If the fragment is still attached, it posts
 * an AddTypeButtonsRunnable with the list and an inflater from the fragment's activity to the UI
 * thread. On failure it posts ShowTypeErrorRunnable instead, whose retry calls reloadAll again.
 */
package app.extension.ui;

import android.view.LayoutInflater;

import com.norvanex.modulebase.beans.FoxPlugTypeBean;
import custom.DataManager;

import java.util.List;

import app.web.DensityUtil;

class PlugTypeCallback implements DataManager.DataCallback {
    final PlugStoreFragment fragment;

    PlugTypeCallback(final PlugStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Null data is ignored without showing an error.
        if (data == null || fragment.getActivity() == null) return;
        List<FoxPlugTypeBean.ListsDTO> foxPlugTypeList = ((FoxPlugTypeBean) data).getLists();
        LayoutInflater from = LayoutInflater.from(fragment.getActivity());
        DensityUtil.dpToPx(5.0F);
        fragment.getActivity().runOnUiThread(new AddTypeButtonsRunnable(this, foxPlugTypeList, from));
    }

    @Override
    public void onFail() {
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new ShowTypeErrorRunnable(this));
    }
}
