/*
 * Runs the script of the plugin menu at the parent's index in the current tab as a javascript:
 * URL; the index must still be valid in plugMenus.
 */
package browser.ui.activities;

class LoadPlugMenuJsRunnable implements Runnable {

    final PlugMenuClickRunnable parent;

    LoadPlugMenuJsRunnable(PlugMenuClickRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.home.currentTab.loadJs("javascript:" + parent.home.plugMenus.get(parent.index).getJs());
    }
}
