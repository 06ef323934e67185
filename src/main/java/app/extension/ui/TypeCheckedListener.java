/*
 * Reacts when the user checks a category radio button: it stores that category's key as the
 * fragment's typeId, resets to page 0 and reloads the plugs.
 */
package app.extension.ui;

import com.norvanex.modulebase.beans.FoxPlugTypeBean;

/**
 * 分类选择监听器
 */
class TypeCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final AddTypeButtonsRunnable runnable;
    final FoxPlugTypeBean.ListsDTO foxPlugTypeBean;

    TypeCheckedListener(final AddTypeButtonsRunnable runnable, final FoxPlugTypeBean.ListsDTO foxPlugTypeBean) {
        this.runnable = runnable;
        this.foxPlugTypeBean = foxPlugTypeBean;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out checks made in code, such as AddTypeButtonsRunnable restoring the
        // selection, so only a touch triggers a reload.
        if (buttonView.isPressed()) {
            // The radio group also unchecks the previous button, which fires this listener with
            // isChecked false; that call is ignored.
            if (isChecked) {
                runnable.callback.fragment.typeId = foxPlugTypeBean.getKey();
                runnable.callback.fragment.page = 0;
                runnable.callback.fragment.loadPlugs();
            }
        }
    }
}
