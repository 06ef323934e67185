package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tab of the home settings' menu row: selects it and shows its page. */
public final class TabClickListener implements View.OnClickListener {
    public final RainHomeSettings.TabAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public TabClickListener(RainHomeSettings.TabAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        RainHomeSettings settings = (RainHomeSettings) adapter.callback.owner;
        settings.currentTab = position;
        if (settings.viewPager != null) {
            settings.viewPager.setCurrentItem(position, true);
        }
    }
}
