package unnamed;

import com.norvanex.modulebase.beans.BackUpBean;

public final class BackupResponseHandler implements CloudClient.ResultCallback {
    public final CloudClient.ResultCallback listener;

    public BackupResponseHandler(CloudClient.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        // The response must be a String. A parse or restore failure is swallowed, and the listener
        // still gets the raw response.
        String response = (String) result;
        try {
            PasswordStore.restoreBackup(GsonProvider.getInstance().getGson().fromJson(response, BackUpBean.class));
        } catch (Exception e) {
            // malformed backup data is ignored
        }

        this.listener.onSuccess(result);
    }

    @Override
    public final void onFailure() {
    }
}
