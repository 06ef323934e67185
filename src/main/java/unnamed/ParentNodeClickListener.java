/*
 * Moves the page's selected node intouDom to its parent, pushing the old node onto
 * window.zoomHistory so ChildNodeClickListener can step back, then reports the new node. At a node
 * with no parent nothing happens.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

public final class ParentNodeClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ParentNodeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.currentTab.loadJs("javascript:var selectedElement = intouDom; if(intouDom.parentElement){intouDom=intouDom.parentElement;window.zoomHistory.push(selectedElement);JSInterface.touedDom(JSON.stringify(target_to_rules(intouDom)));}");

    }
}
