package browser.utils;

import android.app.Activity;

import unnamed.CloudClient;
import unnamed.ToastUtils;

/**
 * Reply to the WeChat login link request: on the UI thread the login code is copied and the link
 * opened (OpenWeChatRunnable); a failed request says WeChat could not be opened.
 */
public final class WxUrlResultCallback implements CloudClient.ResultCallback {
    public final LoginScreenUtil owner;

    public WxUrlResultCallback(LoginScreenUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) LoginScreenUtil.getContext(owner)).runOnUiThread(new OpenWeChatRunnable(this, result));
    }

    @Override
    public void onFailure() {
        Activity activity = (Activity) LoginScreenUtil.getContext(owner);
        activity.runOnUiThread(() -> ToastUtils.show(activity, activity.getString(com.norvanex.modulemain.R.string.wechat_open_failed)));
    }
}
