/*
 * Menu callbacks for one tab. Two of them close every tab above or below it through the adapter,
 * and duplicate opens the tab's URL in a new tab by posting an event.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class TabActionListener implements TabMenuPopup.TabMenuListener {
    public final TabListAdapter2 owner;
    public final WebTab tab;

    public TabActionListener(final TabListAdapter2 owner, final WebTab tab) {
       this.owner = owner;
       this.tab = tab;
    }

    @Override
    public final void onCloseAbove() {
       WebTab tab = this.tab;
       // true selects the tabs above this one; onCloseBelow passes false.
       TabListAdapter2.closeTabs(this.owner, tab, true);
    }

    @Override
    public final void onDuplicate() {
       WebTab tab = this.tab;
       String url = tab.getUrl();
       try {
          String title = tab.getTitle();
          // When the title contains @yjunclose and getDalyLoad is non-empty, that value is
          // duplicated instead of the current URL. A failure here keeps the current URL.
          if (title != null && title.contains("@yjunclose") && !TextUtils.isEmpty(tab.getDalyLoad())) {
             url = tab.getDalyLoad();
          }
       } catch (Exception e) {
          e.printStackTrace();
       }
       // A null or empty URL posts nothing.
       if (!TextUtils.isEmpty(url)) {
          EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
       }
    }

    @Override
    public final void onCloseBelow() {
       WebTab tab = this.tab;
       TabListAdapter2.closeTabs(this.owner, tab, false);
    }
 }
