/*
 * Menu-item handler that posts a home-activity event to open the bookmark's URL in a new tab, then
 * closes the sheet and runs the completion callback.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.events.HomeActivityEvent;

public final class AddTabCallback implements ActionSheetDialog.MenuItemClickListener {
    public final NewBookmarkBean bookmark;
    public final Runnable onDone;

    public AddTabCallback(NewBookmarkBean bookmark, Runnable onDone) {
        this.bookmark = bookmark;
        this.onDone = onDone;
    }

    @Override
    public final void onClick2(ActionSheetDialog dialog) {
        EventBus.getDefault().post(new HomeActivityEvent(
                HomeActivityEvent.Type.TOURLADDTAB, bookmark.getUrl()));
        // The sheet is dismissed before onDone runs, so the callback always sees it closed.
        dialog.dismiss();
        onDone.run();
    }
}
