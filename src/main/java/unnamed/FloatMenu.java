/*
 * Builds and immediately shows a popup menu anchored to a view. It inflates the float_menu layout,
 * colours the card for night or day mode, fills its ListView through a FloatMenuAdapter, and
 * routes row taps to the caller's MenuSelectionListener through a PopupItemClickListener. The mode
 * argument chooses how the BubbleFactory popup is placed, and the finished popup is kept in the
 * popup field.
 */
package unnamed;

import app.web.DensityUtil;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.cardview.widget.CardView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class FloatMenu {
    public final BasePopup popup;

    public interface MenuSelectionListener {
        void onItemSelected(int i);
    }

    public FloatMenu(View anchorView, String[] items, MenuSelectionListener listener, int mode) {
        Context context = anchorView.getContext();
        View popupView = LayoutInflater.from(context).inflate(R.layout.float_menu, null);
        CardView cardView = (CardView) popupView.findViewById(R.id.ll_bg);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_menu);
        // Night mode is read from the application object once here and handed to the adapter, so
        // the card and text colours agree. -16777216 is opaque black (0xFF000000) and -1 is opaque
        // white.
        boolean nightMode = ((BaseApplication) BaseApplication.getAppContext()).nightMode;
        if (nightMode) {
            cardView.setCardBackgroundColor(-16777216);
        } else {
            cardView.setCardBackgroundColor(-1);
        }
        FloatMenuAdapter adapter = new FloatMenuAdapter(items, context, nightMode);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.divider)));
        // The divider height is 2 dp converted to pixels for the current screen density.
        listView.setDividerHeight(DensityUtil.dpToPx(2.0f));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PopupItemClickListener(this, listener));
        // Mode 1 aligns the popup to the right. Mode 2 places it above the anchor and uses
        // FloatMenuAnimator. Mode 3 puts it to the left. Any other value keeps BubbleFactory's
        // defaults.
        if (mode == 1) {
            BasePopup popup = BubbleFactory.create(anchorView);
            popup.getConfig().horizontalAlign = HorizontalAlign.ALIGN_RIGHT;
            popup.getContentHolder().contentView = popupView;
            this.popup = popup;
        } else if (mode == 2) {
            BasePopup popup = BubbleFactory.create(anchorView);
            popup.getConfig().verticalAlign = VerticalAlign.ABOVE;
            popup.getContentHolder().contentView = popupView;
            FloatMenuAnimator animatorCreator = new FloatMenuAnimator();
            popup.getConfig().animatorCreator = animatorCreator;
            this.popup = popup;
        } else if (mode == 3) {
            BasePopup popup = BubbleFactory.create(anchorView);
            popup.getConfig().horizontalAlign = HorizontalAlign.TO_LEFT;
            popup.getContentHolder().contentView = popupView;
            this.popup = popup;
        } else {
            BasePopup popup = BubbleFactory.create(anchorView);
            popup.getContentHolder().contentView = popupView;
            this.popup = popup;
        }
        // Showing happens inside the constructor, so creating a FloatMenu is enough to display it.
        this.popup.show();
    }
}
