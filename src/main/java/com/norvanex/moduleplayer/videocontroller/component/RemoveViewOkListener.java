/*
 * Handles a dialog button by posting a plain, unmarked RemovePlayViewEvent on the default
 * EventBus. In WebTitleView it is the OK (temp_remove) choice. It always returns false.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.RemovePlayViewEvent;

import org.greenrobot.eventbus.EventBus;

public final class RemoveViewOkListener implements OnDialogButtonClickListener {

    public RemoveViewOkListener() {
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {

        RemovePlayViewEvent event = new RemovePlayViewEvent();
        EventBus.getDefault().post(event);
        return false;
    }
}
