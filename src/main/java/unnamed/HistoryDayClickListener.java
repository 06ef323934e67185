/*
 * Deletes one day's history when a dialog button is clicked. A wait dialog is shown on the UI
 * thread, and the deletion runs on a pool thread. The UI thread then closes the dialog and
 * refreshes the holder. The day comes from the group's first entry and is turned into a local
 * midnight-to-midnight range.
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
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.Calendar;

public final class HistoryDayClickListener implements OnDialogButtonClickListener {
    public final HistoryAdapterHolder host;
    public final HistoryGroupBean group;
    public HistoryDayClickListener(HistoryAdapterHolder historyAdapterHolder, HistoryGroupBean historyGroupBean) {
        this.host = historyAdapterHolder;
        this.group = historyGroupBean;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        // 弹出进度对话框
        WaitDialog.show((AppCompatActivity) host.activity, "loading...");
        
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public final void run() {
                try {
                    // 1. 取该组第一条记录的时间戳
                    long timestamp = group.getList().get(0).getData();

                    // 2. 创建 Calendar 对象
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timestamp);

                    // 3. 计算当天 00:00:00.000 的时间戳
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long startOfDay = calendar.getTimeInMillis();

                    // 4. 计算当天 24:00:00.000 的时间戳
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    long endOfDay = calendar.getTimeInMillis();

                    // 5. 输出结果
                    System.out.println("原始时间戳: " + timestamp);
                    System.out.println("当天 00:00 时间戳: " + startOfDay);
                    System.out.println("当天 24:00 时间戳: " + endOfDay);
                    SyncHistoryDao.deleteBetweenDates(startOfDay, endOfDay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is posted outside the try, so the dialog is closed and the list refreshed
                // even when the deletion fails.
                host.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // 结束进度对话框，并刷新列表
                        TipDialog.dismiss();
                        host.refresh();
                    }
                });
            }
        });
        return false;
    }
}
