/*
 * WebView subclass with two setups. The usual constructors call initWebViewSettings, which pairs
 * SysWebViewClient with SysPromptChromeClient. The boolean constructor calls initWebViewSettings2,
 * which pairs SysPlainWebViewClient with SysTitleChromeClient and keeps built-in zoom controls on.
 * loadUrl caches the URL and its host so getUrl can answer off the main thread, and titles fall
 * back from the page to the recorded title to the URL. A stored preference can force window
 * visibility to visible.
 */
package com.norvanex.modulefunc.syswebview;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import com.norvanex.modulewebsys.view.LollipopFixedWebView;

import java.net.URL;

import unnamed.MmkvPrefs;

public class SysWebView extends LollipopFixedWebView {


   /**
    * Set only by loadUrl(String); pages reached any other way leave the last loaded value here.
    */
   private String  mUrl = "";
   /**
    * Host of the last URL that parsed; it stays unchanged when parsing fails.
    */
   private String mHost = "";
   String title = "";

   public SysWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initWebViewSettings();
   }

   public SysWebView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initWebViewSettings();
   }

   /**
    * Selects initWebViewSettings2 instead of initWebViewSettings.
    */
   public SysWebView(Context context, boolean enableCache) {
      super(context);
      initWebViewSettings2();
   }

   public SysWebView(Context context) {
      super(context);
      initWebViewSettings();
   }


   public void loadJs(String js) {
      // Off the main thread the call returns silently without evaluating anything.
      if (Thread.currentThread() != Looper.getMainLooper().getThread())
         return;
      evaluateJavascript(js, new SysEvaluateCallback());
   }

   /**
    * @Title: initWebViewSettings
    * @Description: 进行WebView的一些初始化，比如：WebViewClient、WebChromeClient、启用js等
    */
   public void initWebViewSettings() {
      WebSettings settings = this.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setBuiltInZoomControls(true);
      settings.setSavePassword(true);
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);

      setLayerType(View.LAYER_TYPE_HARDWARE, null);

      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      settings.setLoadsImagesAutomatically(true);
      settings.setSupportMultipleWindows(false);
      settings.setAllowFileAccess(true);

      settings.setDatabaseEnabled(true);
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      // 视窗线程是否调整以适应屏幕大小。
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
      // 视窗中加载页面
      settings.setLoadWithOverviewMode(true);
      // 设置 WebView 使用一个广泛的视窗
      settings.setUseWideViewPort(true);
      // 设置是否控制WebView的焦点
      settings.setNeedInitialFocus(true);
      settings.setDefaultTextEncodingName("utf-8");
      // 设置默认的字体大小。
      settings.setDefaultFontSize(16);
      settings.setMinimumFontSize(12);

      // 启用或禁止WebView访问地理位置
      settings.setGeolocationEnabled(true);
      // 设置是否支持缩放
      settings.setSupportZoom(true);
      // Overrides the earlier setBuiltInZoomControls(true), so this setup ends with built-in
      // controls off while zoom support stays on.
      settings.setBuiltInZoomControls(false);

      // 支持DOM存储
      settings.setDomStorageEnabled(true);
      // Both clients are attached after all settings have been applied.
      setWebViewClient(new SysWebViewClient());
      setWebChromeClient(new SysPromptChromeClient());
   }

   /**
    * @Title: initWebViewSettings2
    * @Description: 进行WebView的一些初始化，比如：WebViewClient、WebChromeClient、启用js等
    */

   public void initWebViewSettings2() {

      final WebSettings settings = this.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setBuiltInZoomControls(true);
      settings.setSavePassword(true);
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);

      setLayerType(View.LAYER_TYPE_HARDWARE, null);


      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      settings.setLoadsImagesAutomatically(true);
      settings.setSupportMultipleWindows(false);
      settings.setAllowFileAccess(true);

      settings.setDatabaseEnabled(true);
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      // 视窗线程是否调整以适应屏幕大小。
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
      // 视窗中加载页面
      settings.setLoadWithOverviewMode(true);
      // 设置 WebView 使用一个广泛的视窗
      settings.setUseWideViewPort(true);
      // 设置是否控制WebView的焦点
      settings.setNeedInitialFocus(true);
      settings.setDefaultTextEncodingName("utf-8");
      // 设置默认的字体大小。
      settings.setDefaultFontSize(16);
      settings.setMinimumFontSize(12);
      // 启用或禁止WebView访问地理位置
      settings.setGeolocationEnabled(true);
      // 支持DOM存储
      settings.setDomStorageEnabled(true);

      setWebChromeClient(new SysTitleChromeClient());
      setWebViewClient(new SysPlainWebViewClient());

   }


   public void setTitle(String string) {
      title = string;
   }

   /**
    * Falls back from the page's title to the one recorded by the chrome client, then to getUrl(),
    * so an untitled page returns its URL.
    */
   @Override
   public String getTitle() {
      if (!TextUtils.isEmpty(super.getTitle())) {
         return super.getTitle();
      } else if (!TextUtils.isEmpty(title)) {
         return title;
      } else {
         return getUrl();
      }

   }

   @Override
   public String getUrl() {
      try {
         // Off the main thread the cached mUrl is returned without touching the WebView, and any
         // exception from the platform call also falls back to it.
         if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return mUrl;
         }
         return super.getUrl();
      } catch (Exception e) {
      }
      return mUrl;
   }


   @Override
   public void onWindowVisibilityChanged(int visibility) {
      // 允许后台播放时始终按可见处理
      boolean canBackground = MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true);
      // The preference defaults to true, so without a stored value the WebView is always told its
      // window is visible, even when it is hidden.
      if (canBackground) {
         super.onWindowVisibilityChanged(View.VISIBLE);
      } else {
         super.onWindowVisibilityChanged(visibility);
      }
   }


   public String getHost() {
      return mHost;
   }

   @Override
   public void loadUrl(String url) {
      try {

         mUrl = url;
         URL parsedUrl = new URL(mUrl);
         mHost = parsedUrl.getHost();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The platform load runs whatever the outcome of the parse.
      super.loadUrl(url);
   }



}
