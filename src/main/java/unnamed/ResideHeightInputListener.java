/*
 * Serves two roles with one host object. As a dialog listener it clamps an entered percentage,
 * stores it and calls onSetupComplete on a MenuSettleActivity host. As a TimelineSource it exposes
 * one item, and the host is its list.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.settle.MenuSettleActivity;
import browser.utils.ResideSimpleUtil;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Collections;
import java.util.List;

public final class ResideHeightInputListener implements OnInputDialogButtonClickListener, TimelineSource {
    public final Object host;

    public ResideHeightInputListener(Object obj) {
        this.host = obj;
    }

    /**
     * Negative keys get type 0 and all others get -1. getItems uses the same split, returning the
     * host list for non-negative keys and an empty list otherwise.
     */
    @Override
    public final int getItemType(long j) {
        return j < 0 ? 0 : -1;
    }

    @Override
    public final List getItems(long j) {
        return j >= 0 ? (List) this.host : Collections.EMPTY_LIST;
    }

    @Override
    public final long getItemId(int i) {
        Assertions3.e(i == 0);
        return 0;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override // com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view, String str) {
        try {
            int parseInt = Integer.parseInt(str);
            if (parseInt > 0) {
                int i = 30;
                if (parseInt < 30) {
                    int defaultPercent = ResideSimpleUtil.DEFAULT_OPEN_HEIGHT_PERCENT;
                    parseInt = i;
                } else {
                    i = ResideSimpleUtil.MAX_OPEN_HEIGHT_PERCENT;
                    if (parseInt > i) {
                        parseInt = i;
                    }
                }
                KeyValueStore.putInt(parseInt, "RESIDE_SIMPLE_DEFAULT_HEIGHT");
                ((MenuSettleActivity) this.host).onSetupComplete();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
