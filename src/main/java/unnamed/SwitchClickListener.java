/*
 * A click listener that branches on kind. Kind 0 passes the owning RainHomeView, the target view
 * holder and the clicked view to RainHomeView.handleItemTouch. Any other kind treats owner as a
 * component adapter and target as a HomeItem to add to the home screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.HomeItemUpdater;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public SwitchClickListener(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RainHomeView.handleItemTouch((RainHomeView) this.owner, (RecyclerView.ViewHolder) this.target, view);
                return;
            default:
                RainHomeSettings.ComponentAdapter adapter = (RainHomeSettings.ComponentAdapter) this.owner;
                HomeItem item = (HomeItem) this.target;
                // The settings screen is reached through the adapter's callback owner. The item is
                // added only when an updater is set, and the "component added" toast is shown
                // either way.
                RainHomeSettings settings = (RainHomeSettings) adapter.callback.owner;
                HomeItemUpdater homeItemUpdater = settings.hexListener;
                if (homeItemUpdater != null) {
                    homeItemUpdater.addHomeItem(item);
                }
                Context context = settings.activity;
                Toast.makeText(context, context.getString(R.string.msg_component_added), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
