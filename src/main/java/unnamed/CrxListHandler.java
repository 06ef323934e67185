package unnamed;

import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.beans.CrxNet;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

/**
 * Applies the server's extension statuses to the installed extensions (an extension set to NOUSE
 * drops out of the page's extension menu). A failed request changes nothing.
 */
public final class CrxListHandler implements CrxNetListener {
    public final SupportJSActivity activity;

    public CrxListHandler(SupportJSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CrxNet crxNet) {
        if (crxNet == null || crxNet.getData() == null || BaseApplication.getAppContext() == null) {
            return;
        }
        for (CrxNet.Item item : crxNet.getData()) {
            VellaNexCrxBean bean = BaseApplication.getAppContext().getCrxList(item.getId());
            if (bean != null) {
                bean.setLocalStatus(item.getStatus());
            }
        }
    }
}
