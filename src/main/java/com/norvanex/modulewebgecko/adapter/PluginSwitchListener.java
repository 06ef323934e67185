/*
 * Reacts to a user flipping an extension's switch. Unpressed changes are ignored, switching off
 * posts a removal event, Dark Reader gets a warning dialog that can't be dismissed, and other
 * extensions go through the adapter to PluginStateCallback.
 */
package com.norvanex.modulewebgecko.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import unnamed.EventDispatcher;

/**
 * 状态切换监听器：当开关被用户主动触发时进行拦截处理。
 */
class PluginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ExtensionAdapter adapter;
    final LikeWebExtension extension;
    final ExtensionAdapter.ExtensionViewHolder holder;

    PluginSwitchListener(final ExtensionAdapter adapter, final LikeWebExtension extension, final ExtensionAdapter.ExtensionViewHolder holder) {
        this.adapter = adapter;
        this.extension = extension;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 防呆保护：必须是手指主动按下的才响应开关
        if (!buttonView.isPressed()) {
            // setChecked calls made from code, such as when a row is bound, leave the button
            // unpressed and stop here.
            return;
        }

        // 插件被关闭时，发送移除事件
        if (!isChecked) {
            // Posted before the Dark Reader check, so switching Dark Reader off sends this event
            // even while its dialog is still open.
            EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.REMOVEPLUG, extension.id));
        }

        // 特殊拦截：处理夜间模式插件 Dark Reader
        if (TextUtils.equals(extension.id, "addon@darkreader.org")) {
            // The OK slot, labelled sure, goes to NightModeCancelListener and the cancel slot goes
            // to NightModeConfirmListener; setCancelable(false) keeps back and outside taps from
            // dismissing the dialog.
            MessageDialog.show(
                            (AppCompatActivity) adapter.context,
                            adapter.context.getResources().getString(R.string.tip),
                            adapter.context.getString(R.string.night_close_tip))
                    .setOnOkButtonClickListener(new NightModeCancelListener(this, buttonView, isChecked))
                    .setCancelButton(adapter.context.getString(R.string.keep_don))
                    .setOkButton(R.string.sure)
                    .setOnCancelButtonClickListener(new NightModeConfirmListener(this, isChecked))
                    .setCancelable(false);
            return;
        }

        // 触发通用状态切换
        adapter.findGeckoExtension(extension, new PluginStateCallback(this, isChecked));
    }
}
