/*
 * Decides from the loaded plug list whether any installed extension appears in it. A match reports
 * onDone(true), while a failure, a null result or no match calls the manager's showGlqDialog
 * instead.
 */
package app.autofill;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxPlugBean;
import custom.DataManager;

import java.util.List;

import org.mozilla.geckoview.WebExtension;

class PlugCheckCallback implements DataManager.DataCallback {
    final PlugCheckConsumer plugCheckConsumer;
    final List list;
    PlugCheckCallback(PlugCheckConsumer plugCheckConsumer, List list) {
        this.plugCheckConsumer = plugCheckConsumer;
        this.list = list;
    }
    @Override
    public void onFail() {
        plugCheckConsumer.manager.showGlqDialog(plugCheckConsumer.activity, plugCheckConsumer.callback);
    }
    @Override
    public void onSuccess(Object result) {
        if (result == null) {
            plugCheckConsumer.manager.showGlqDialog(plugCheckConsumer.activity, plugCheckConsumer.callback);
            return;
        }
        FoxPlugBean bean = (FoxPlugBean) result;
        List<FoxPlugBean.ListsBean> listsBeans = bean.getLists();
        // Compares each installed extension id with each plug uid and stops at the first equal
        // pair. For example, ids [a, b] against uids [b] match on b, and onDone is called once.
        for (WebExtension ws : (List<WebExtension>) list) {
            String id = ws.id;
            for (FoxPlugBean.ListsBean listsBean : listsBeans) {
                if (TextUtils.equals(listsBean.getUid(), id)) {
                    plugCheckConsumer.callback.onDone(true);
                    return;
                }
            }
        }
        // Reached when no pair matched, including when the plug list is empty.
        plugCheckConsumer.manager.showGlqDialog(plugCheckConsumer.activity, plugCheckConsumer.callback);
    }
}
