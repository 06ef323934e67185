package unnamed;

import com.norvanex.modulebase.beans.BackUpBean;

public final class BackupResponseHandler implements CloudClient.ResultCallback {
    public final CloudClient.ResultCallback listener;

    public BackupResponseHandler(CloudClient.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        // The response must be a String. An empty one (no backup yet) restores nothing; a parse or
        // restore failure goes to the listener as a failure, so no list is uploaded over it.
        String response = (String) result;
        try {
            BackUpBean backUpBean = GsonProvider.getInstance().getGson().fromJson(response, BackUpBean.class);
            if (backUpBean != null)
                PasswordStore.restoreBackup(backUpBean);
        } catch (Exception e) {
            this.listener.onFailure();
            return;
        }

        this.listener.onSuccess(result);
    }

    @Override
    public final void onFailure() {
        this.listener.onFailure();
    }
}
