/*
 * Replaces the stored image for one tab and tells the fragment that the tab's row changed.
 */
package unnamed;

import java.util.ArrayList;

public final class ReplaceItemTask implements Runnable {
    public final WebTab tab;
    public final String image;
    public final LocalTabsFragment fragment;

    public ReplaceItemTask(LocalTabsFragment localTabsFragment, WebTab webTab, String str) {
        this.fragment = localTabsFragment;
        this.tab = webTab;
        this.image = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebTab webTab = this.tab;
        String str = this.image;
        LocalTabsFragment localTabsFragment = this.fragment;
        ArrayList<String> arrayList = localTabsFragment.tabImages;
        try {
            // The tab's position in the tab manager's list is used as its index into tabImages as
            // well.
            int iIndexOf = ((BrowserBridge) localTabsFragment.host).getTabManager().tabs.indexOf(webTab);
            // Skips the update when the tab is no longer listed (index -1) or tabImages has no
            // entry at that index.
            if (iIndexOf >= 0 && iIndexOf < arrayList.size()) {
                arrayList.set(iIndexOf, str);
                localTabsFragment.notifyTabChanged(iIndexOf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
