/*
 * Click handler for one hot-search platform tab. It makes the tab its holder's selection, saves
 * it, brings every other attached holder back in line, then resets and reloads its own holder.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class HotTabClickListener implements View.OnClickListener {
   public final HotSearchViewHolder owner;
   public final NewsPlatformSync.Platform item;

   public HotTabClickListener(HotSearchViewHolder owner, NewsPlatformSync.Platform item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      final String tab = this.item.id;
      final HotSearchViewHolder current = this.owner;
      // Clicking the tab that is already selected does nothing, not even scrolling.
      // TextUtils.equals also treats two nulls as equal.
      if (TextUtils.equals(tab, current.selectedTab)) {
         return;
      }

      current.selectedTab = tab;
      KeyValueStore2.putString("rainhome_hot_selected", tab);

      // Each other holder re-applies its selection through restoreSelectedTab, is enabled and
      // refreshed, and reloads only if its selected tab changed. Holders that keep the same tab
      // therefore do not fetch again.
      for (HotSearchViewHolder holder : (CopyOnWriteArrayList<HotSearchViewHolder>) HotSearchViewHolder.attachedHolders) {
         if (holder != current) {
            String previousTab = holder.selectedTab;
            holder.restoreSelectedTab();
            holder.enabled = true;
            holder.scheduleUpdate();
            if (!TextUtils.equals(previousTab, holder.selectedTab)) {
               holder.loadTab(holder.selectedTab);
            }
         }
      }

      ScrollView scroll = current.itemsScroll;
      if (scroll != null) {
         scroll.scrollTo(0, 0);
      }

      // The visible item count resets to 15 and the list scrolls to the top, so the new tab starts
      // from its first items.
      current.maxVisibleItems = 15;
      current.scheduleUpdate();
      current.loadTab(tab);
   }
}
