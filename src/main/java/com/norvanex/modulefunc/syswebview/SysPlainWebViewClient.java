/*
 * WebViewClient with no overrides, so every callback keeps platform defaults.
 */
package com.norvanex.modulefunc.syswebview;

import android.webkit.WebViewClient;

public final class SysPlainWebViewClient extends WebViewClient {

}
