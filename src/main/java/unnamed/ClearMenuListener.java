/*
 * Reacts to a history menu choice by position: 0 shows a confirmation for clearing all history and
 * then refreshes, 1 confirms and then removes duplicate entries on a background pool, reporting
 * the count and refreshing back on the UI thread, and any other position goes to
 * handleOtherAction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public final class ClearMenuListener implements MutiCtrolRecycleView.PosCallback {
    public final HistoryAdapterHolder fragment;

    public ClearMenuListener(final HistoryAdapterHolder historyAdapterHolder) {
        this.fragment = historyAdapterHolder;
    }

    @Override
    public final void onSelect(int i) {
        final HistoryAdapterHolder historyAdapterHolder = this.fragment;
        if (i == 0) {
            // clearAll() is evaluated before showDialog is entered, and refresh() runs once
            // showDialog returns.
            ClipboardUtil.showDialog(historyAdapterHolder.getContext(), R.string.ClearHistory, R.string.NoUndoMessage, historyAdapterHolder.clearAll());
            historyAdapterHolder.refresh();
        } else if (i == 1) {
            ClipboardUtil.showDialog(historyAdapterHolder.activity, R.string.tip, R.string.clear_same_hi, new OnDialogButtonClickListener() {
                @Override
                public final boolean onClick(BaseDialog baseDialog, View view) {
                    // The wait dialog needs the activity to be an AppCompatActivity; any other
                    // Activity throws ClassCastException here.
                    WaitDialog.show((AppCompatActivity) historyAdapterHolder.activity, "load...");
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public final void run() {
                            // Runs on a pool thread; only the size of the returned list is used,
                            // as the count shown in the toast.
                            ArrayList removed = HistoryAdapterHolder.removeDuplicates();
                            // The toast, the refresh and dismissing the tip dialog are posted to
                            // the UI thread.
                            historyAdapterHolder.activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ToastUtils.postToast(historyAdapterHolder.getString(R.string.cleared) + removed.size());
                                    historyAdapterHolder.refresh();
                                    TipDialog.dismiss();
                                }
                            });
                        }
                    });
                    return false;
                }
            });
        } else {
            historyAdapterHolder.handleOtherAction();
        }
    }
}
