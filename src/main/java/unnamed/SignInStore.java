package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;

/**
 * The store field holds what the caller passes (an ItemHolder for the click, or the sign-in store
 * object built for the service routes). Each method casts it to the type it expects.
 */
public final class SignInStore implements OnDialogButtonClickListener {
    public final Object store;

    public SignInStore(Object store) {
        this.store = store;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        BookmarkDeleteTask source = ((ItemHolder) this.store).source;
        // The wait dialog and the background task start only for an AppCompatActivity context. For
        // any other context the click does nothing.
        if (source.context instanceof AppCompatActivity) {
            WaitDialog.show((AppCompatActivity) source.context, source.context.getString(R.string.please_wait));
            GeekThreadPools.executeWithGeekThreadPool(new BookmarkActionTask(source, 0));
        }
        return false;
    }
}
