/*
 * Receives the result of shortening the current URL for the QR-code action. Each outcome moves to
 * the owner's Activity UI thread and closes the wait dialog. It then shows the QR dialog and
 * dismisses the panel, or shows a toast.
 */
package com.norvanex.modulefunc.safe;

import android.app.Activity;
import android.text.TextUtils;

import app.web.ToastUtil;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.utils.AddonListFetcher;

/**
 * 请求结果的回调
 */
class ShowResultCallback implements AddonListFetcher.ResultCallback {

    final SafeActionListener actionListener;

    // 构造函数，接收操作监听器
    ShowResultCallback(final SafeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onFail() {
        // 处理失败情况
        ((Activity) actionListener.owner.mContext).runOnUiThread(() -> {
            TipDialog.dismiss();
            ToastUtil.showRes(R.string.fail);
        });
    }

    @Override
    public void onSuccess(Object data) {
        // 处理成功情况
        ((Activity) actionListener.owner.mContext).runOnUiThread(() -> {
            TipDialog.dismiss();
            // Only a non-empty String counts as a result; any other data, including null, gives
            // the generic failure toast.
            if (data instanceof String && !TextUtils.isEmpty((String) data)) {
                // 显示二维码弹窗
                SafeUtil.showQrCodeDialog((Activity) actionListener.owner.mContext, (String) data);
                // 关闭当前弹窗
                actionListener.owner.dismiss();
            } else {
                ToastUtil.showRes(R.string.fail);
            }
        });
    }

    public void onError(String code) {
        // 处理错误情况
        ((Activity) actionListener.owner.mContext).runOnUiThread(() -> {
            TipDialog.dismiss();
            // A null, empty or "empty" code shows the generic failure text; any other code is
            // shown to the user as it is.
            if (TextUtils.isEmpty(code) || TextUtils.equals("empty", code)) {
                ToastUtil.showRes(R.string.fail);
            } else {
                ToastUtil.show(code);
            }
        });
    }
}
