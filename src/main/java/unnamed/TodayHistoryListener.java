/*
 * Dialog button handler that deletes synced history for the local calendar day of a group's first
 * entry. It shows a wait dialog, runs the deletion on a GeekThreadPools worker and then, on the UI
 * thread, dismisses the tip dialog and refreshes the owning fragment. The deleted range runs from
 * local midnight to the next local midnight.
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

public final class TodayHistoryListener implements OnDialogButtonClickListener {
    public final HistoryGroupBean group;
    public final BaseGroupFragment owner;

    public TodayHistoryListener(BaseGroupFragment baseGroupFragment, HistoryGroupBean historyGroupBean) {
        this.owner = baseGroupFragment;
        this.group = historyGroupBean;
    }

    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // The owner's activity must be an AppCompatActivity, or this cast throws.
        WaitDialog.show((AppCompatActivity) this.owner.activity, "loading...");
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() { // from class: unnamed.TodayHistoryListener.1
            @Override // java.lang.Runnable
            public final void run() {
                TodayHistoryListener todayHistoryListener = TodayHistoryListener.this;
                try {
                    // The day is taken from the first child's getData time in milliseconds. An
                    // empty list throws here; the exception is caught below, so nothing is
                    // deleted.
                    long time = todayHistoryListener.group.getList().get(0).getData();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    // Clears the time of day. For
                    // example, 15:42:07.500 becomes 00:00:00.000 of the same local day.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long dayStart = calendar.getTimeInMillis();
                    // A clone is used so that adding a day does not move dayStart.
                    Calendar nextDay = (Calendar) calendar.clone();
                    // Adding a calendar day lands on the next midnight,
                    // even on 23- or 25-hour DST days.
                    nextDay.add(Calendar.DAY_OF_MONTH, 1);
                    long dayEnd = nextDay.getTimeInMillis();
                    // Prints the raw time and both computed bounds to standard output.
                    System.out.println("原始时间戳: " + time);
                    System.out.println("当天 00:00 时间戳: " + dayStart);
                    System.out.println("当天 24:00 时间戳: " + dayEnd);
                    SyncHistoryDao.deleteBetweenDates(dayStart, dayEnd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                todayHistoryListener.owner.activity.runOnUiThread(new Runnable() { // from class: unnamed.TodayHistoryListener.1.1
                    @Override // java.lang.Runnable
                    public final void run() {
                        TipDialog.dismiss();
                        TodayHistoryListener.this.owner.refresh();
                    }
                });
            }
        });
        return false;
    }
}
