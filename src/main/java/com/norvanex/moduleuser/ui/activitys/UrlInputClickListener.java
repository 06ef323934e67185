/*
 * Handles OK in the add-by-URL dialog. It joins the typed text with "#user.js" through
 * UrlUtil.concat, posts the result as a TOURL event on the default EventBus and finishes the
 * activity.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

import unnamed.UrlUtil;
import org.greenrobot.eventbus.EventBus;

public final class UrlInputClickListener implements OnInputDialogButtonClickListener {
    public final MoreMenuListener menuListener;

    public UrlInputClickListener(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlUtil.concat(inputText, "#user.js")));
        // The activity is closed before returning false, leaving the posted address to whoever
        // handles the event.
        menuListener.moreClick.activity.finish();
        return false;
    }
}
