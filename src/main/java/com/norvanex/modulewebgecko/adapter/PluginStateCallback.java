/*
 * Applies a switch change once the matching GeckoView extension has been found. It copies the new
 * state into the local bean and updates the row's look, then asks the hosting activity to change
 * the engine-side state and passes on any result it returns.
 */
package com.norvanex.modulewebgecko.adapter;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * 状态回调：当 Gecko 插件对象获取成功后，执行状态切换逻辑。
 */
class PluginStateCallback implements ExtensionAdapter.OnExtensionReadyListener {
    /**
     * The switch state to apply, fixed when the callback is created.
     */
    final boolean enabled;
    final PluginSwitchListener switchListener;

    PluginStateCallback(final PluginSwitchListener switchListener, final boolean enabled) {
        this.switchListener = switchListener;
        this.enabled = enabled;
    }

    /**
     * The update argument is the engine object, handed unchanged to onEnabledChanged.
     */
    @Override
    public void onExtensionReady(WebExtension update) {
        // 更新本地状态对象
        switchListener.extension.enabled = enabled;

        // 启用 → 1.0（全亮），禁用 → 0.7（半透明）
        switchListener.holder.rootLayout.setAlpha(enabled ? 1.0f : 0.7f);

        // 如果启用了 StatusView，也同步更新文字和颜色
        if (switchListener.holder.statusView != null) {
            switchListener.holder.statusView.setText(switchListener.adapter.getStatusText(enabled));
            switchListener.holder.statusView.setTextColor(switchListener.adapter.getStatusColor(enabled));
        }

        // The adapter's context must implement ExtensionDetailCallback, otherwise this cast throws
        // ClassCastException.
        ExtensionDetailDialog.ExtensionDetailCallback actions = (ExtensionDetailDialog.ExtensionDetailCallback) switchListener.adapter.context;

        GeckoResult<WebExtension> result = actions.onEnabledChanged(update, enabled);
        // A null result means there is nothing to wait on, so no follow-up listener is attached.
        if (result != null) {
            result.accept(new ResultAcceptListener(this));
        }
    }
}
