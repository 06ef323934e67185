package browser.ui.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import unnamed.WebRequestInfo;
import app.browser.web.WebResponse2;
import app.prefs.events.FullScreenController;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;

import webclient.FileChooserParams;
import webclient.PageEventListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class CrxWebViewClient extends PageEventListener {

    /**
     * Gives access to the loader fields crxBean, nativeLang, manifest, messages, js and initUrl.
     */
    final CrxWebViewInitCallback initCallback;

    final FullScreenController fullScreenController;
    /**
     * One-element array shared with the creator so the flag change lasts across calls; it starts
     * true and is cleared after the first reload.
     */
    final boolean[] needRun;

    CrxWebViewClient(final CrxWebViewInitCallback callback, final FullScreenController fullScreenController, final boolean[] needRun) {
        this.initCallback = callback;
        this.fullScreenController = fullScreenController;
        this.needRun = needRun;
    }

    @Override
    public void onPageFinished(FileChooserParams webView, String url) {
        super.onPageFinished(webView, url);
        try {
            // Reloads only on the first finished load; the flag is cleared after reload(), so
            // later finishes do nothing. Exceptions are swallowed.
            if (needRun[0]) {
                webView.reload();
                needRun[0] = false;
            }

        } catch (Exception e) {

        }

    }

    @Override
    public void onPageStarted(FileChooserParams webView, String url, Bitmap favicon) {
        String js0 = BaseApplication.getAppContext().getVellaNexCrxJs();
        // replaceAll treats the placeholder as a regular expression and treats $ and \ in the
        // replacement as special. The id placeholder uses literal replace instead.
        String replacedLocalUrl = js0.replaceAll("#yujianreplacelocalUrl#", initCallback.loader.crxBean.getBaseUrl(""));
        String replacedLanguage = replacedLocalUrl.replaceAll("#yujianreplacelanguage#", initCallback.loader.nativeLang);
        String replacedPort = replacedLanguage.replace("#yujianreplacelocalId#", initCallback.loader.crxBean.getID());
        //先插入yujiancrx 参数
        fullScreenController.evaluateJavascript(replacedPort, null);
        // manifest and messages are placed inside double-quoted JS strings as they are, so they
        // must already be escaped for that context. window.close is replaced so that closing posts
        // "close" to JSInterface instead.
        String yujiancrxfunc = "javascript:yujiancrx.runtime.setManifest(\"" + initCallback.loader.manifest + "\");yujiancrx.i18n.setMessage(\"" + initCallback.loader.messages + "\");window.close=function(){JSInterface.postNativeMsg(\"close\",'pop');}";
        fullScreenController.evaluateJavascript(yujiancrxfunc, null);
        //再插入js内容
        fullScreenController.evaluateJavascript(initCallback.loader.js, null);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public WebResponse2 shouldInterceptRequest(FileChooserParams webView, WebRequestInfo request) {
        try {
            String url = null;

            Uri uri0 = request.getUrl();
            url = uri0.toString();

            // Local pages without originyjdata are handled here. Only the start URL and the
            // default popup page are rewritten; any other local URL goes to the superclass.
            if (url.startsWith("http://127.0.0.1") && !url.contains("originyjdata=")) {
                if (!TextUtils.equals(initCallback.loader.initUrl, url) && !TextUtils.equals(initCallback.loader.crxBean.getBaseUrl(initCallback.loader.crxBean.getBrowser_action().getDefault_popup()), url)) {
                    return super.shouldInterceptRequest(webView, request);
                }
                WebResourceResponse response2 = WebViewCacheInterceptorInst.getInstance().interceptRequestAll(url);
                // A null cached response returns null, leaving the WebView to load the page
                // itself.
                if (response2 == null)//直接返回原web
                    return null;
                // try-with-resources closes the cached stream. The page is read line by line and
                // rejoined with '\n', so its line endings become '\n'.
                try (InputStream content = response2.getData()) {
                    String str = null;
                    BufferedReader in = null;
                    if (content != null) {
                        in = new BufferedReader(new InputStreamReader(content));
                        StringBuilder builder = new StringBuilder();
                        while ((str = in.readLine()) != null) {
                            builder.append(str).append('\n');
                        }
                        String html = builder.toString();
                        Document document = Jsoup.parse(html);
                        Element script = new Element("script");
                        String js0 = BaseApplication.getAppContext().getVellaNexCrxJs();
                        // Kept as the value if reading the default locale throws; this language is
                        // used only for non-start pages.
                        String nativeLang = "zh";
                        try {
                            nativeLang = Locale.getDefault().toString();
                        } catch (Exception e2) {

                        }
                        String replacedInfo;
                        // The start page gets the same three parts as onPageStarted. Other pages,
                        // such as the popup, also get JSInterface.type set to "pop" and use the
                        // device locale for the language placeholder.
                        if (TextUtils.equals(initCallback.loader.initUrl, url)) {
                            String js1 = js0.replaceAll("#yujianreplacelocalUrl#", initCallback.loader.crxBean.getBaseUrl(""));
                            String js2 = js1.replaceAll("#yujianreplacelanguage#", initCallback.loader.nativeLang);
                            String js3 = js2.replace("#yujianreplacelocalId#", initCallback.loader.crxBean.getID());

                            replacedInfo = "yujiancrx.runtime.setManifest(\"" + initCallback.loader.manifest + "\");yujiancrx.i18n.setMessage(\"" + initCallback.loader.messages + "\");window.close=function(){JSInterface.postNativeMsg(\"close\",'pop');}";
                            // The runtime, the setup call and the extension script share one
                            // script element, separated by newlines plus a ';' before the
                            // extension script.
                            script.appendChild(new DataNode(js3 + "\n" + replacedInfo + "\n;" + initCallback.loader.js));
                        } else {
                            String localUrl = js0.replaceAll("#yujianreplacelocalUrl#", initCallback.loader.crxBean.getBaseUrl(""));
                            String languaageRep = localUrl.replaceAll("#yujianreplacelanguage#", nativeLang);
                            String localId = languaageRep.replace("#yujianreplacelocalId#", initCallback.loader.crxBean.getID());
                            replacedInfo = "JSInterface.type=\"pop\";yujiancrx.runtime.setManifest(\"" + initCallback.loader.manifest + "\");yujiancrx.i18n.setMessage(\"" + initCallback.loader.messages + "\");window.close=function(){JSInterface.postNativeMsg(\"close\",'pop');}";
                            script.appendChild(new DataNode(localId + "\n" + replacedInfo + "\n;" + initCallback.loader.js));
                        }
                        Elements heads = document.select("head");
                        if (heads.isEmpty()) heads = document.select("body");
                        Element head = heads.get(0);
                        Elements scripts = head.select("script");
                        // The script is inserted before the first existing script so the runtime
                        // is defined before page scripts run; otherwise it is appended to the
                        // element.
                        if (scripts.size() > 0) {
                            scripts.get(0).before(script);
                        } else
                            script.appendTo(head);
                        // the injected script is a data node, so outerHtml leaves its text unescaped
                        final String dataString = document.outerHtml();
                        InputStream shellStream = new ByteArrayInputStream(dataString.getBytes(StandardCharsets.UTF_8));

                        // The body is re-encoded as UTF-8, while the mime type and encoding are
                        // taken from the cached response.
                        WebResponse2 r = new WebResponse2(response2.getMimeType(), response2.getEncoding(), shellStream);
                        Map<String, String> r2 = response2.getResponseHeaders();
                        // For these pages, any origin is allowed with credentials; headers are set
                        // only when the cached response has some.
                        if (r2 != null) {
                            r2.remove("Access-Control-Allow-Origin");
                            r2.put("Access-Control-Allow-Origin", "*");
                            r2.put("Access-Control-Allow-Credentials", "true");
                            r.setResponseHeaders(r2);
                        }
                        return r;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(webView, request);
            }

            if (url.contains("originyjdata="))
                uri0 = Uri.parse(URLDecoder.decode(url.substring(url.indexOf("originyjdata=")).replace("originyjdata=", ""), "utf-8"));

            // The wrapper supplies the target Uri while keeping the original request's method,
            // flags and headers.
            WebResourceResponse response2 = WebViewCacheInterceptorInst.getInstance()
                    .interceptRequestAll(new CrxWebResourceRequest(this, uri0, request));
            if (response2 == null)//直接返回原web
                return super.shouldInterceptRequest(webView, request);
            WebResponse2 r = new WebResponse2(response2.getMimeType(), response2.getEncoding(), response2.getData());
            //返回前进行跨域处理
            Map<String, String> map = response2.getResponseHeaders();
            // Allowed headers are built as "yj" followed by each request header name, then the
            // value of Access-Control-Request-Headers if present. For example, headers Accept and
            // Range give "yj,Accept,Range". Each header is also printed to stdout.
            Map<String, String> hs = request.getRequestHeaders();
            String str = "yj";
            for (Map.Entry<String, String> entry : hs.entrySet()) {
                System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue());
                str += "," + entry.getKey();
            }
            if (request.getRequestHeaders().containsKey("Access-Control-Request-Headers"))
                str = str + "," + request.getRequestHeaders().get("Access-Control-Request-Headers");
            // Both casings of the origin header are removed before the fixed one is set, so only
            // one remains. The origin is the local server at the extension's port.
            map.remove("access-control-allow-origin");
            map.remove("Access-Control-Allow-Origin");

            map.put("Access-Control-Allow-Origin", "http://127.0.0.1:" + initCallback.loader.crxBean.getPort());

            map.put("Access-Control-Allow-Credentials", "true");
            map.remove("Access-Control-Allow-Headers");
            map.put("Access-Control-Allow-Headers", str);

            r.setResponseHeaders(map);
            return r;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(FileChooserParams webView, WebRequestInfo request, boolean isReload) {
        return super.shouldOverrideUrlLoading(webView, request, isReload);
    }

}
