package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import browser.ui.activities.settle.WebSettleActivity;

import com.google.android.gms.common.api.ApiMetadata;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * One handler for three callbacks. The type of target depends on which callback is used, and each
 * method casts it accordingly.
 */
public final class SettleDialogHandler implements OnDialogButtonClickListener, OnMenuItemClickListener, ParcelableWriter {
    public final Object target;

    public SettleDialogHandler(Object target) {
        this.target = target;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        NotificationPermissions.requestNotificationPermission((Activity) ((DownloadDialog) target).mContext);
        return false;
    }

    @Override
    public void onClick(String text, int index) {
        AppSettings.getInstance().getClass();
        // The chosen menu index becomes the go-back mode. The activity is notified only after it
        // is saved.
        AppSettings.setGoBackMode(index, true);
        ((WebSettleActivity) target).onSetupComplete();
    }

    @Override
    public void accept(Object clientArg, Object callbackArg) throws RemoteException {
        Fido2Client2 client = (Fido2Client2) target;
        CallbackHolder2 callback = (CallbackHolder2) callbackArg;

        FidoClientImpl clientImpl = (FidoClientImpl) clientArg;
        FidoResultCallback resultCallback = new FidoResultCallback(client, callback);
        BinderProxyBase service = (FidoServiceProxy) clientImpl.getService();
        ApiMetadata metadata = ApiMetadataProvider.get();
        // The write order must match what the service reads: the callback binder, the int 1, then
        // the metadata, sent as request 3.
        Parcel parcel = service.obtainRequestParcel();
        ClassLoader classLoader = ParcelHelper.classLoader;
        parcel.writeStrongBinder(resultCallback);
        parcel.writeInt(1);
        metadata.writeToParcel(parcel, 0);
        service.transactRequest(3, parcel);
    }
}
