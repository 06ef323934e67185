package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.ShopHaveBean;
import com.norvanex.modulewebgecko.R;

import java.io.File;

/**
 * The shop lookup for a crx installed without a callback. No result or code 2 installs the local
 * copy; code 0 offers the shop copy (cancel installs nothing); any other code offers the shop copy
 * and cancel installs the local one. Runs its dialogs on the app handler; the context must be an
 * activity for them.
 */
public final class ShopHaveInstallCallback implements CloudClient.ResultCallback {
    public final VellaNexCrxBean crxBean;
    public final File extractedDir;
    public final Context context;
    public final String crxid;

    public ShopHaveInstallCallback(VellaNexCrxBean crxBean, File extractedDir, Context context, String crxid) {
        this.crxBean = crxBean;
        this.extractedDir = extractedDir;
        this.context = context;
        this.crxid = crxid;
    }

    @Override
    public void onSuccess(Object result) {
        BaseApplication.getAppContext().getHandler().post(() -> decide((ShopHaveBean) result));
    }

    @Override
    public void onFailure() {
    }

    private void decide(ShopHaveBean bean) {
        if (bean == null || bean.getCode() == 2) {
            installLocal();
            return;
        }
        String shopUrl = bean.getDetail().getDownloadurl();
        if (bean.getCode() == 0) {
            MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.plug_138))
                    .setOnOkButtonClickListener((dialog, v) -> {
                        ExtensionManager.installExtension(context, shopUrl, () -> { });
                        return false;
                    })
                    .setOkButton(context.getString(R.string.install_shop));
            return;
        }
        MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.plug_09))
                .setOnOkButtonClickListener((dialog, v) -> {
                    ExtensionManager.installExtension(context, shopUrl, () -> { });
                    return false;
                })
                .setOnCancelButtonClickListener((dialog, v) -> {
                    installLocal();
                    return false;
                })
                .setCancelButton(R.string.cancel);
    }

    private void installLocal() {
        CrxInstaller.loadExtension(crxBean, extractedDir, context, null, crxid);
    }
}
