/*
 * Handles a dialog button by posting a RemovePlayViewEvent that markInblockList has flagged on the
 * default EventBus. It does not use the dialog or the view. It returns false every time.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.RemovePlayViewEvent;

import org.greenrobot.eventbus.EventBus;

public final class RemoveViewConfirmListener implements OnDialogButtonClickListener {

    public RemoveViewConfirmListener() {
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        RemovePlayViewEvent event = new RemovePlayViewEvent();
        // The marking is the only difference from RemoveViewOkListener, which posts the same event
        // unmarked.
        event.markInblockList();
        EventBus.getDefault().post(event);
        return false;
    }
}
