/*
 * Handles the cloud result for an extension install request. A non-null result is read as a
 * FoxPlugBean, and its list uids are matched against the ids of the given extensions. Any match
 * calls the request's callback onDone; no match, a null result or onFailure all route to
 * showNeedGlqDialog with the request's manager, activity and callback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulebase.beans.FoxPlugBean;

import java.util.List;

import org.mozilla.geckoview.WebExtension;

public final class InstallResultCallback implements CloudClient.ResultCallback {
        public final ExtensionManager.InstallRequest installRequest;
        public final List<WebExtension> extensions;

        public InstallResultCallback(ExtensionManager.InstallRequest installRequest, List<WebExtension> extensions) {
            this.installRequest = installRequest;
            this.extensions = extensions;
        }


        @Override
        public void onSuccess(Object result) {
            AppCompatActivity activity = installRequest.activity;
            ExtensionManager extensionManager = installRequest.manager;
            ExtensionManager.Callback2 callback = installRequest.callback;

            // A null result is treated the same as a failure.
            if (result == null) {
                ExtensionManager.showNeedGlqDialog(extensionManager, activity, callback);
                return;
            }

            // A non-null result that is not a FoxPlugBean makes this cast throw.
            FoxPlugBean foxPlugBean = (FoxPlugBean) result;
            List<FoxPlugBean.ListsBean> lists = foxPlugBean.getLists();

            boolean isAuthorized = false;

            // Stops at the first extension whose id equals any list uid; empty extensions or empty
            // lists leave isAuthorized false. TextUtils.equals also treats two null ids as equal.
            for (int i = 0; i < extensions.size(); i++) {
                WebExtension extension = extensions.get(i);
                String extensionId = extension.id;

                for (FoxPlugBean.ListsBean listsBean : lists) {
                    if (TextUtils.equals(listsBean.getUid(), extensionId)) {
                        isAuthorized = true;
                        break;
                    }
                }

                if (isAuthorized) {
                    break;
                }
            }

            if (isAuthorized) {
                callback.onDone();
            } else {
                ExtensionManager.showNeedGlqDialog(extensionManager, activity, callback);
            }
        }

        @Override
        public void onFailure() {
            ExtensionManager.showNeedGlqDialog(installRequest.manager, installRequest.activity, installRequest.callback);
        }
    }
