/*
 * Watches a metaso page in a plain WebView and reports the first assistant answer to the backend
 * under one session. After each page finishes loading, it injects a script that installs a
 * once-per-window timer, so repeated page-finished events add no extra timers. Every second the
 * timer checks for a search-v2 conversation URL and a result element. The first time both are
 * present, it fetches the conversation's branched messages and posts the first ASSISTANT message
 * as a "metaso" upload.
 */
package com.norvanex.modulerainai;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MetasoMonitorClient extends WebViewClient {

    /**
     * Session id inserted into the injected script as a single-quoted literal.
     */
    private final String aiSession;

    public MetasoMonitorClient(String aiSession) {
        this.aiSession = aiSession;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // window.__metasoFetched makes the fetch happen once per page window. The timer keeps
        // running afterwards but does nothing more. Network or parse errors are only logged to the
        // console.
        String js = "(function() {" +
                "   if (!window.__metasoMonitorInjected) {" +
                "     window.__metasoMonitorInjected = true;" +
                "     setInterval(() => {" +
                "       let currentUrl = window.location.href;" +
                "       let match = currentUrl.match(/https:\\/\\/metaso\\.cn\\/search-v2\\/(\\d+)/);" +
                "       let targetElement = document.querySelector('div.flex.flex-row.items-center.gap-2.mt-4');" +
                "       if (match && match[1] && targetElement && !window.__metasoFetched) {" +
                "         window.__metasoFetched = true;" +

                // 第一步：拿branched-messages
                "         let id = match[1];" +
                "         fetch('https://metaso.cn/api/conversation/' + id + '/branched-messages')" +
                "           .then(response => response.json())" +
                "           .then(result => {" +

                // 第二步：找 activePathMessages 里的 ASSISTANT
                "               let assistantMessage = '';" +
                "               if (result && result.data && result.data.activePathMessages) {" +
                "                   let messages = result.data.activePathMessages;" +
                "                   for (let i = 0; i < messages.length; i++) {" +
                "                       if (messages[i].role === 'ASSISTANT') {" +
                "                           assistantMessage = JSON.stringify(messages[i]);" +
                "                           break;" +
                "                       }" +
                "                   }" +
                "               }" +

                // 第三步：上传assistantMessage
                "               if(assistantMessage) {" +
                "                   fetch('https://backend.example/Aibrowser/save', {" +
                "                       method: 'POST'," +
                "                       headers: { 'Content-Type': 'application/json' }," +
                "                       body: JSON.stringify({" +
                "                           aisession: '" + aiSession + "'," +
                "                           type: 'metaso'," +
                "                           data: assistantMessage" +
                "                       })" +
                "                   }).catch(error => console.log('upload error', error));" +
                "               }" +
                "           })" +
                "           .catch(error => console.log('error', error));" +
                "       }" +
                "     }, 1000);" +
                "   }" +
                " })();";
        // Runs with no result callback; the script returns nothing.
        view.evaluateJavascript(js, null);
    }
}
