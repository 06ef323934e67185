package unnamed;

import android.view.View;
import android.widget.TextView;

import browser.ui.activities.FunctionPickerDialog;

import com.pelvivel.thread.GeekThreadPools;

public final class ClickActionListener3 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickActionListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a HistoryPanel as target; any other value expects a FunctionPickerDialog.
        switch (this.kind) {
            case 0:
                HistoryPanelAction runnable = new HistoryPanelAction((HistoryPanel) this.target, 2);
                // Both branches run the same action on the shared thread pool; webTab only picks
                // the wrapper around it.
                if (((HistoryPanel) this.target).webTab) {
                    GeekThreadPools.executeWithGeekThreadPool(new TaskWrapper(runnable, 3));
                    break;
                } else {
                    GeekThreadPools.executeWithGeekThreadPool(new HistoryDedupTask(runnable));
                    break;
                }
            default:
                TextView searchInput = ((FunctionPickerDialog) target).et_search;
                // The search field may be null, in which case the click does nothing.
                if (searchInput != null) {
                    searchInput.setText("");
                }
                break;
        }
    }
}
