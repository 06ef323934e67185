/*
 * Routes a click to one of three behaviours, chosen by the action code fixed at construction. Each
 * behaviour casts the shared target to the type that code expects: code 0 toggles search on a
 * downloads activity, code 1 opens a food roulette dialog for a view holder, and code 2 passes the
 * click to a search bar's clear-or-close handler.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.norvanex.modulerainhome.R;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * The runtime type must match the action code, for example a FoodRouletteViewHolder for action
     * 1; a mismatch throws ClassCastException only when the click arrives.
     */
    public final Object target;

    public final int action;

    public ActionClickListener3(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Object target = this.target;
        switch (this.action) {
            case 0:
                ((Downloadedv2Activity) target).toggleSearch();
                break;
            case 1:
                FoodRouletteViewHolder holder = (FoodRouletteViewHolder) target;
                Context context = holder.itemView.getContext();
                // A new dialog is built on every click, so repeated taps each create their own
                // instance; the bind listener receives the holder and the item view's context.
                per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(context);
                dialog.setContentView(R.layout.dialog_food_roulette);
                dialog.setBackgroundDimDefault();
                // 17 is Gravity.CENTER
                dialog.setGravity(Gravity.CENTER);
                dialog.addOnBindDataListener(new FoodRouletteBindListener(holder, context));
                dialog.show();
                break;
            case 2:
                ((SearchViewBar) target).onClearOrCloseClick(v);
                break;
            // Any other action: the bookmark dialog's clear entry (now BookmarkLayerListener2.onClearClick).
            default:
                break;
        }
    }
}
