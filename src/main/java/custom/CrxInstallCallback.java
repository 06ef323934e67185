/*
 * Receives the outcome of an addon list lookup and posts a ShopCheckRunnable, carrying this
 * callback's bean, file, context and name plus the result, to the application handler, so the
 * install decision runs on that handler's thread.
 */
package custom;

import android.content.Context;

import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import java.io.File;

class CrxInstallCallback implements AddonListFetcher.ResultCallback {
    final VellaNexCrxBean bean;
    final File file;
    final Context context;
    final String name;

    CrxInstallCallback(final VellaNexCrxBean bean,
                       final File file, final Context context, final String name) {
        this.bean = bean;
        this.file = file;
        this.context = context;
        this.name = name;
    }

    @Override
    public void onSuccess(Object result) {
        BaseApplication.getAppContext().getHandler().post(new ShopCheckRunnable(this, result));
    }

    @Override
    public void onFail() {
        // A failed lookup is passed on as a null result, which ShopCheckRunnable treats like code
        // 2 and installs directly.
        onSuccess(null);
    }
}
