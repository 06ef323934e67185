/*
 * Click handler with two actions chosen by mode. Mode 0 passes a view holder to the onMoveStart of
 * a BookmarkAdapter's listener. Any other mode opens a centered dialog with the
 * dialog_yiyan_settings layout for a SentenceViewHolder and its HomeItem.
 */
package unnamed;


import android.view.Gravity;
import app.web.ThemeColors;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;

public final class HomeItemClickListener implements View.OnClickListener {
    public final Object item;
    public final Object source;
    public final int mode;

    public HomeItemClickListener(Object source, Object item, int mode) {
        this.mode = mode;
        this.source = source;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object item = this.item;
        Object source = this.source;
        switch (mode) {
            case 0:
                // Mode 0 expects source to be the adapter and item the view holder; any other
                // types fail the casts.
                BookmarkAdapter bookmarkAdapter = (BookmarkAdapter) source;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) item;
                BookmarkAdapter.BookmarkListener listener = bookmarkAdapter.listener;
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onMoveStart(viewHolder);
                }
                return;
            default:
                SentenceViewHolder sentenceViewHolder = (SentenceViewHolder) source;
                HomeItem homeItem = (HomeItem) item;
                Context context = view.getContext();
                // Night mode is read once and used for both the background color and
                // DialogShowListener, so the two agree.
                boolean nightModeParent = BaseApplication.getAppContext().getNightModeParent();
                per.goweii.anylayer.dialog.DialogLayer dialogBuilder = new per.goweii.anylayer.dialog.DialogLayer(context);
                int layoutRes = R.layout.dialog_yiyan_settings;
                dialogBuilder.setContentView(layoutRes);
                dialogBuilder.setGravity(Gravity.CENTER);
                int backgroundColor = nightModeParent ? ThemeColors.NIGHT : ThemeColors.DAY;
                dialogBuilder.setBackgroundColorInt(backgroundColor);
                FadeAnimation fadeAnimation = new FadeAnimation();
                dialogBuilder.setContentAnimator(fadeAnimation);
                int[] clickIds = {R.id.btn_close};
                // Only btn_close dismisses on click; DialogShowListener fills in the content when
                // the dialog binds its data.
                dialogBuilder.addOnClickToDismiss(clickIds);
                dialogBuilder.addOnBindDataListener(new DialogShowListener(sentenceViewHolder, nightModeParent, homeItem, context));
                dialogBuilder.show();
                return;
        }
    }
}
