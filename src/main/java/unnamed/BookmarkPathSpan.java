/*
 * Clickable text span for one segment of a bookmark folder path. A tap builds the list of folder
 * ids from the path start up to the tapped segment, hands that list to the callback, and then
 * dismisses the dialog. The span also draws its text in a fixed color without an underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

public final class BookmarkPathSpan extends ClickableSpan {
    public final BookmarkActionMenu.PathSegment item;
    public final BookmarkActionMenu.PathSelectListener callback;
    public final ArrayList items;
    public final int position;
    public final ActionSheetDialog dialog;
    public final int linkColor;

    public BookmarkPathSpan(BookmarkActionMenu.PathSegment item, BookmarkActionMenu.PathSelectListener callback, ArrayList items, int i, ActionSheetDialog actionSheetDialog, int linkColor) {
        this.item = item;
        this.callback = callback;
        this.items = items;
        this.position = i;
        this.dialog = actionSheetDialog;
        this.linkColor = linkColor;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        NewBookmarkBean newBookmarkBean = new NewBookmarkBean();
        BookmarkActionMenu.PathSegment item = this.item;
        newBookmarkBean.setId(item.id);
        newBookmarkBean.setTitle(item.title);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = this.items;
        // An empty path or a negative position skips this block, so the callback receives an empty
        // id list.
        if (!arrayList2.isEmpty() && this.position >= 0) {
            // Unless the first segment's id is "-2", the root id "0" goes first. For example,
            // segments with ids [a, b, c] and position 1 give ["0", a, b].
            if (!TextUtils.equals("-2", ((BookmarkActionMenu.PathSegment) arrayList2.get(0)).id)) {
                arrayList.add("0");
            }
            // Clamping to the last index keeps a large position in bounds: position 5 over three
            // segments collects all three ids.
            int iMin = Math.min(this.position, arrayList2.size() - 1);
            for (int i = 0; i <= iMin; i++) {
                arrayList.add(((BookmarkActionMenu.PathSegment) arrayList2.get(i)).id);
            }
        }
        this.callback.onSegmentClick(arrayList);
        // The dialog closes only after the callback has received the ids.
        this.dialog.dismiss();
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // These settings replace the default link color and underline that the super call applies.
        textPaint.setColor(this.linkColor);
        textPaint.setUnderlineText(false);
    }
}
