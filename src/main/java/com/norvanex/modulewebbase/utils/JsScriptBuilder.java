package com.norvanex.modulewebbase.utils;

import app.browser.web.BrowserTab;

import unnamed.ExternalLinkHelper;

/**
 * Builds a user script for a test run in a tab: the tab's address fills the script's url
 * placeholder (as for the scripts a page gets on load), and the script runs in its own scope.
 */
public final class JsScriptBuilder {

    private JsScriptBuilder() {
    }

    public static String build(BrowserTab tab, String script) {
        String url = tab != null ? tab.getUrl() : null;
        return "(function(){\n" + ExternalLinkHelper.fillUrlTemplate(url == null ? "" : url, script) + "\n})();";
    }
}
