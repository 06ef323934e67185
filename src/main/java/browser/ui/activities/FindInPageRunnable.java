/*
 * Runnable that starts an asynchronous find of the query in the home activity's current tab, then
 * queues count findNext(true) steps on the application handler, 50 ms apart. When count is above 2
 * it also injects a script into the tab that waits for a JSInterface object and sends the page's
 * text to it. Any exception ends the run without a trace.
 */
package browser.ui.activities;

import android.os.Handler;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class FindInPageRunnable implements Runnable {
    public final HomeActivity.FindCallback.FindTask owner;
    public final String query;
    public final int count;

    public FindInPageRunnable(final HomeActivity.FindCallback.FindTask owner, final String query, final int count) {
        this.owner = owner;
        this.query = query;
        this.count = count;
    }

    @Override
    public final void run() {
        HomeActivity.FindCallback.FindTask owner = this.owner;
        try {
            owner.outer.homeActivity.currentTab.findAllAsync(query);
            for (int i = 0; i < count; i++) {
                Handler handler = BaseApplication.getAppContext().getHandler();
                // The delay grows with i, so the steps run in order: for count 3 they fire at 50,
                // 100 and 150 ms after the search started.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Each queued step catches its own failure, so one failed step does
                            // not stop the others.
                            owner.outer.homeActivity.currentTab.findNext(true);
                        } catch (Exception e) {}
                    }
                }, (i + 1) * 50);
            }

            // With count 0 no step is queued at all. The script checks for JSInterface up to 20
            // times, 500 ms apart, skips nodes hidden by display none, and sends 'iscircle'
            // instead of the text when a .circle-html element exists.
            if (count > 2) {
                // Collects the page's visible text and passes it to JSInterface.yuyin
                owner.outer.homeActivity.currentTab.loadJs("(function(){function getTextNodesIn(node){var textNodes=[];function getTextNodes(node){if(node.nodeType==3){textNodes.push(node)}else{try{if(window.getComputedStyle(node).display==='none'){return}}catch(e){}var children=node.childNodes;for(var i=0,len=children.length;i<len;++i){getTextNodes(children[i])}}}getTextNodes(node);return textNodes}function getTextArray(){var body=document.body;var textNodes=getTextNodesIn(body);var textArray=[];for(var i=0,len=textNodes.length;i<len;++i){var node=textNodes[i];var text=node.textContent.trim();if(text){textArray.push(text)}}return textArray}function waitJSInterfaceRun(){if(typeof JSInterface==='undefined'){window.vellanexJSInterfaceRunTime++;if(window.vellanexJSInterfaceRunTime<20){setTimeout(waitJSInterfaceRun,500)}}else{var isCircleRead=document.querySelector('.circle-html');if(isCircleRead){JSInterface.yuyin('iscircle')}else{var res=JSON.stringify(getTextArray());console.log(res);JSInterface.yuyin('keep:'+res)}}}window.vellanexJSInterfaceRunTime=0;waitJSInterfaceRun()})();");
            }
        } catch (Exception e) {
        }
    }
}
