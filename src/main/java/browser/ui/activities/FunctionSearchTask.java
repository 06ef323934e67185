/*
 * Rebuilds the picker's grid from the current search text. The shown callers submit it to a thread
 * pool. It copies the full function list and filters it, then posts two jobs to the UI thread in
 * order: the clear button's visibility, then a new adapter set on rv_functions. The context must
 * be an Activity, since each post casts it.
 */
package browser.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.FuncAddAdapter;
import unnamed.SettleMenuConfig;

public final class FunctionSearchTask implements Runnable {

    public final FunctionPickerDialog picker;
    public final Context context;

    public FunctionSearchTask(final FunctionPickerDialog picker, final Context context) {
        this.picker = picker;
        this.context = context;
    }

    @Override
    public final void run() {
        // A missing search box or null text is treated as an empty query.
        String query = "";
        if (picker.et_search != null && picker.et_search.getText() != null) {
            query = picker.et_search.getText().toString();
        }

        Context context = this.context;
        final ArrayList items = new ArrayList(SettleMenuConfig.getAllBeans(context));
        final ArrayList filteredItems = new ArrayList();
        // An empty query lists every bean, including those with pos -1 that the other branch
        // drops, and hides the clear button.
        if (TextUtils.isEmpty(query)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView clear = FunctionSearchTask.this.picker.iv_clear;
                    if (clear != null) {
                        clear.setVisibility(View.GONE);
                    }

                }
            });
            filteredItems.addAll(items);
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView clear = FunctionSearchTask.this.picker.iv_clear;
                    if (clear != null) {
                        clear.setVisibility(View.VISIBLE);
                    }

                }
            });
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                SettleActivityBean item = (SettleActivityBean)iterator.next();
                if (item.getPos() != -1) {
                    // Plain case-sensitive substring match on intro or name. Query "Scan" matches
                    // a name "QR Scan" but not "scan code", and a bean with both fields null never
                    // matches.
                    boolean match = item.getIntro() != null && item.getIntro().contains(query) || item.getName() != null && item.getName().contains(query);
                    if (match) {
                        filteredItems.add(item);
                    }
                }
            }
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FunctionPickerDialog dialog = FunctionSearchTask.this.picker;
                // A fresh adapter is built for each search instead of updating the old one, and it
                // shares the dialog's selectedIds set.
                dialog.adapter = new FuncAddAdapter(FunctionSearchTask.this.context, filteredItems, dialog.selectedIds, new FuncAddAdapter.OnItemClickListener() {
                    public void onItemClick(SettleActivityBean item) {
                        if (dialog.listener != null) {
                            dialog.listener.onSettleSelected(item);
                        }

                        // The listener runs first and the dialog closes after; with no listener, a
                        // tap only closes it.
                        dialog.dismiss();
                    }

                    public void onRemoveClick(SettleActivityBean item) {
                        // Removal here only closes the dialog; the bean is not passed anywhere.
                        dialog.dismiss();
                    }
                });
                dialog.rv_functions.setAdapter(dialog.adapter);
            }
        });
    }
}
