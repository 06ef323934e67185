/*
 * Handler that reacts to messages for a BookmarkAdapter3 on the thread whose looper it uses. what
 * 3 posts a sticky DIRECTLOGIN HomeActivityEvent and then calls the adapter listener's
 * onLoginRequired. what 5 closes the tip dialog and shows a failure message. 4 and every other
 * code are ignored.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;

public final class LoginHandler extends Handler {
    public final BookmarkAdapter3 adapter;

    public LoginHandler(final BookmarkAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        Context context = this.adapter.context;
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
                this.adapter.listener.onLoginRequired();
                return;
            case 4:
            default:
                return;
            case 5:
                TipDialog.dismiss();
                // The adapter's context must be an AppCompatActivity; any other Context throws
                // ClassCastException here.
                MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), context.getResources().getString(R.string.fail));
                return;
        }
    }
}
