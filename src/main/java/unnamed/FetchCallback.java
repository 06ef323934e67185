/*
 * Receives subscription state from CloudClient, saves its open flag with the INITSUBSCRIBE key and
 * hands the bean to ApplyRunnable on the application handler; failures and null results change
 * nothing.
 */
package unnamed;

import com.norvanex.modulebase.beans.SubscribeBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class FetchCallback implements CloudClient.ResultCallback {
    public final FetchTask task;

    public FetchCallback(FetchTask task) {
        this.task = task;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // A result of another type throws ClassCastException, which is caught and only logged.
            SubscribeBean bean = (SubscribeBean) result;
            if (bean != null) {
                MmkvPrefs.putValue(bean.getIsOpenSubscrbe(), "INITSUBSCRIBE");
                BaseApplication.getAppContext().getHandler().post(new ApplyRunnable(this, bean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
