/*
 * Serves two unrelated callbacks through one untyped target. As a player event listener it expects
 * an ExoPlayerImpl, and as an input-dialog button listener it expects a BookmarkLayer. Each
 * instance may only be used in the role that matches its target.
 */
package unnamed;


import com.google.android.exoplayer2.ExoPlayerImpl;
import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

public final class DialogEventListener implements OnInputDialogButtonClickListener, ListenerRegistry.Listener
{
    public final Object target;

    public DialogEventListener(final Object target) {
        super();
        this.target = target;
    }

    @Override
    public void dispatchEvent(final Object o, final FlagBits flags) {

        // A target of any other type throws ClassCastException here.
        final ExoPlayerImpl a = (ExoPlayerImpl)this.target;
        ((PlayerApi.EventListener)o).onEvents(a.wrappingPlayer, new PlayerApi.EventSet(flags));
    }

    @Override
    public boolean onClick(BaseDialog dialogView, View view, String value) {

        final BookmarkLayer a = (BookmarkLayer) this.target;
        if (!TextUtils.isEmpty(value)) {
            // Only the MD5 hex of the entered text is stored, under key bookkey. Empty input
            // leaves the stored value unchanged and shows no toast.
            MmkvPrefs.putString("bookkey", MiscUtils3.md5Hex(value));
            ToastUtils.postToast(a.activity.getString(R.string.password_set_success));
        }

        return false;
    }
}
