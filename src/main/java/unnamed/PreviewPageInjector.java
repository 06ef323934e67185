/*
 * Page listener for the preview web view. On each event it injects a script that runs every 500
 * ms, sets a device-width viewport meta tag, and, when an image's src is images/sorry.jpg,
 * restyles the page and replaces the .container content with a preview-failed notice. Selection is
 * passed through unchanged.
 */
package unnamed;

public final class PreviewPageInjector extends DefaultTaskListener {
        @Override
        public final void onEvent(BrowserWebView browserWebView, String event) {
            // The viewport tag is only touched inside the image loop, so pages with no img
            // elements are left as they are. Each event starts another interval, and none of them
            // is ever cleared.
            String cssCheckScript = "javascript:setInterval(()=>{const images=document.querySelectorAll(\"img\");for(let img of images){let meta=document.querySelector('meta[name=\"viewport\"]');if(!meta){meta=document.createElement('meta');meta.name=\"viewport\";document.head.appendChild(meta)}meta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0\");if(img.getAttribute(\"src\")===\"images/sorry.jpg\"){document.body.style.width='unset';document.body.style.backgroundColor='black';document.body.style.color='white';document.body.style.textAlign='center';document.querySelector('.container').style.width='unset';const container=document.querySelector(\".container\");if(container){container.innerHTML=`<p>\u5728\u7ebf\u9884\u89c8\u5931\u8d25\uff0c\u8bf7\u4e0b\u8f7d\u540e\u67e5\u770b</p><small>(Preview failed.Please download to view.)</small>`}break}}},500)";

            browserWebView.evaluateJavascript(cssCheckScript, null);
        }


        @Override
        public final boolean onSelectItem(WebRequestInfo webRequestInfo, boolean selected) {
            return selected;
        }
    }
