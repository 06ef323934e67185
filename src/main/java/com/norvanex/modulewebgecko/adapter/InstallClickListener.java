/*
 * Handles the install button of one plugin shop row. An already installed plugin only gets a
 * toast. Otherwise a confirmation dialog opens, and its OK button is handed a ConfirmListener
 * built from this listener, so the adapter, bean, state and position are all read through it.
 */
package com.norvanex.modulewebgecko.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulewebgecko.R;

import app.web.ToastUtil;

class InstallClickListener implements View.OnClickListener {
    final PlugShopAdapter adapter;
    /**
     * The state and position are captured when the row is bound, so they do not follow later list
     * changes.
     */
    final boolean installed;
    final FoxPlugBean.ListsBean bean;
    final int position;

    InstallClickListener(final PlugShopAdapter adapter, final boolean installed, final FoxPlugBean.ListsBean bean, final int position) {
        this.adapter = adapter;
        this.installed = installed;
        this.bean = bean;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        if (installed) {
            ToastUtil.show(adapter.mContext.getString(R.string.you_installed));
            return;
        }
        // A checked value of 0 picks foxinstall_tip, and any other value, e.g. 1, picks
        // foxinstall_tip2.
        int value = bean.getChecked() == 0 ? R.string.foxinstall_tip : R.string.foxinstall_tip2;
        // The cast needs mContext to be an AppCompatActivity, or it throws ClassCastException.
        MessageDialog.show(((AppCompatActivity) adapter.mContext), R.string.fox_use_tip, value, R.string.agree_install, R.string.cancel).setTextAlain().setOnOkButtonClickListener(new ConfirmListener(this));

    }
}
