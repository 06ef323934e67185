package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class ClickHandler3 implements View.OnClickListener {
    public final int f$0;
    public final KeyEvent.Callback f$1;

    public ClickHandler3(KeyEvent.Callback callback, int i) {
        this.f$0 = i;
        this.f$1 = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // With 0, the clicked view is forwarded to the bookmark view's star filter. (The other
        // value, IptvActivity's now-playing line, is IptvActivity.onNowLineClick.)
        switch (this.f$0) {
            case 0:
                FolderBookmarkView.onStarFilterClick((FolderBookmarkView) this.f$1, v);
                return;
        }
    }
}
