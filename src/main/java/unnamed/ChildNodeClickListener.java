/*
 * Click handler that moves the page's selected DOM node, held in the page variable intouDom, one
 * step back down. It first undoes steps recorded by ParentNodeClickListener, otherwise takes the
 * first child, and reports the new node through JSInterface.touedDom.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

public final class ChildNodeClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ChildNodeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // window.zoomHistory is popped before falling back to children[0], so after going up
        // twice, two taps return to exactly the earlier nodes. When neither source yields an
        // element, intouDom is left unchanged and nothing is reported.
        this.activity.getCurrentTab().loadJs("javascript:    var element ;\n" +
                "            if (window.zoomHistory.length > 0) {\n" +
                "                const previousElement = window.zoomHistory.pop(); // 从记录中取出上一个元素\n" +
                "                element = previousElement;\n" +
                "            } else if (intouDom && intouDom.children.length > 0) {\n" +
                "                element = intouDom.children[0]; // 选中第一个子元素\n" +
                "            }     if(element){\n" +
                "         intouDom=element;\n" +
                "JSInterface.touedDom(JSON.stringify(target_to_rules(intouDom)));\n" +
                "     }");
    }
}
