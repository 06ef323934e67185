// Stand-in for GeckoView (the page engine, not rebuilt): SlowScriptResponse, the answer to a slow-script report.
package org.mozilla.geckoview;

public enum SlowScriptResponse {
    STOP,
    CONTINUE
}
