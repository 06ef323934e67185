/*
 * Writes false to the HISTORYSYNCALERT key in MmkvPrefs, then hides the alert layout passed in at
 * construction.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 关闭历史同步提示点击监听器
 * 点击后关闭提示并记住不再显示
 */
public final class HistorySyncAlertClickListener implements View.OnClickListener {
    public final LinearLayout alertView;

    public HistorySyncAlertClickListener(LinearLayout alertView) {
        this.alertView = alertView;
    }

    @Override
    public void onClick(View v) {
        // 记住用户已关闭提示
        MmkvPrefs.putBoolean("HISTORYSYNCALERT", false);
        // 隐藏提示视图
        alertView.setVisibility(View.GONE);
    }
}
