package com.example.modulewebExposed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;

import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.google.gson.Gson;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;

import java.util.ArrayList;
import java.util.Map;

import app.browser.web.BrowserView;
import app.browser.web.FindResultListener;
import app.browser.web.HitTestData;
import unnamed.MediaPlaybackController;
import android.webkit.WebBackForwardList;
import unnamed.SettingsDelegate;
import app.browser.web.WebViewWrapper;
import app.browser.web.BrowserTab;
import unnamed.WebViewType;

/**
 * There is no XML-inflation constructor, and this annotation suppresses the lint warning about it.
 */
@SuppressLint("ViewConstructor")
public class MutiWebYjSearchView extends MutiYjSearchView implements WebViewWrapper {
    /**
     * The key goes to the parent; MyYjWebView passes the search word here.
     */
    public MutiWebYjSearchView(Context context, YjSearchAdapter.SearchResultCallback searchResultCallback, String key) {
        super(context, searchResultCallback,key);
    }

    @Override
    public void captureBitmap(BrowserTab.BitmapCaptureCallback bitmapCallback, int width) {
        // The drawing cache is rebuilt so the capture shows current content. An empty cache gives
        // a blank white bitmap; any other exception is only logged.
        try {
            destroyDrawingCache();
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            // 获取 StatusBar 实时高度
            final Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            final int contentWidth = this.getWidth();
            // Example: a 1920px-tall view under a 72px status bar gives a 1848px crop that starts
            // at y=72.
            final int contentHeight = this.getHeight() - statusBarHeight;
            final Bitmap cache = this.getDrawingCache();
            Bitmap bmp = cache == null ? null : Bitmap
                    .createBitmap(cache, 0, statusBarHeight, contentWidth,
                            contentHeight);
            if (bmp == null) {
                // The fallback uses the full view height rather than the cropped height, so its
                // size differs from a real capture.
                bmp = Bitmap.createBitmap(contentWidth, this.getHeight(), Bitmap.Config.ARGB_8888);
                bmp.eraseColor(Color.WHITE); // 填充背景颜色
            }
            // The width is passed to the callback unchanged; the bitmap is not scaled here.
            bitmapCallback.onBitmapReady(bmp, width);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even after a failure, so the drawing cache is not left enabled.
            setDrawingCacheEnabled(false);
            destroyDrawingCache();
        }
    }

    /**
     * Empty, so the callback is never invoked.
     */
    @Override
    public void captureBitmapAsync(BrowserTab.BitmapCallback callback) {

    }

    @Override
    public void captureLongBitmapAsync(BrowserTab.BitmapCallback callback) {

    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> valueCallback) {

    }

    /**
     * Returns null, so callers must handle a missing history list.
     */
    public WebBackForwardList copyMyBackForwardList() {
        return null;
    }

    @Override
    public String getTitle() {
        return mQuery;
    }

    @Override
    public String getUrl() {
        return "yjsearch://go?q=".concat(mQuery);
    }

    @Override
    public String getRealUrl() {
        return "yjsearch://go?q=".concat(mQuery);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPauseJustVideo(boolean clearvideoview) {

    }

    public String getStarthost() {
        return null;
    }

    @Override
    public void freeMemory() {

    }

    @Override
    public String getOutUrl(String url) {
        // The given url is ignored; the result depends only on mQuery.
        return "yjsearch://go?q=".concat(mQuery);
    }

    @Override
    public void addAdNum() {

    }

    @Override
    public int getAdNum() {
        return 0;
    }

    @Override
    public void cleatAdNum() {

    }

    @Override
    public String getUserAgentString() {
        return null;
    }

    @Override
    public void setViewportMode(boolean currentPcMode) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void setTitle(String url) {

    }

    public String getLastUrl() {
        return null;
    }

    @Override
    public void setTrueouchByUser(boolean isTouchByUser) {

    }

    @Override
    public boolean getIsTop() {
        return false;
    }

    @Override
    public SettingsDelegate getMySetting() {
        return null;
    }

    @Override
    public void setStatus_indongjiewithmusic(boolean status_indongjiewithmusic) {

    }

    @Override
    public int getCore() {
        // Lets callers tell this view apart from real web engines by its core type.
        return WebViewType.YJSEARCHVIEW.getState();
    }

    @Override
    public void loadUrl(String url) {

    }

    public void addWeb(String url) {
    }

    @Override
    public boolean getIsPcViewPort() {
        return false;
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public float getMyScrollX() {
        // Only the horizontal scroll is read from the view.
        return getScrollX();
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public boolean canGoForward(ArrayList<Object> artcilelists) {
        // Forward is possible whenever the supplied list is non-empty; the view's own state plays
        // no part.
        return artcilelists.size() > 0;
    }

    @Override
    public void goForward() {

    }

    @Override
    public boolean canWebGoForward() {
        return false;
    }

    @Override
    public void findAllAsync(String item) {

    }

    @Override
    public void findNext(boolean fORWARD) {

    }

    @Override
    public void clearMatches() {

    }


    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void addJavascriptInterface(Object detectImageAPi, String extraApiName) {

    }

    @Override
    public void postUrl(String url, byte[] data) {

    }

    @Override
    public void loadUrl(String value, Map<String, String> extraHeaders) {

    }


    @Override
    public void setInitialScale(int width) {

    }

    @Override
    public void setTextZoom(int textZoom) {

    }

    @Override
    public boolean isStatus_indongjie() {
        return false;
    }

    @Override
    public void setStatus_indongjie(boolean status_indongjie) {
        super.setStatus_indongjie(status_indongjie);
    }

    @Override
    public void setLoadsImagesAutomatically(boolean enabled) {

    }

    @Override
    public void saveWebArchive(String url) {

    }

    @Override
    public void createPrintDocumentAdapter(String job, WebViewWrapper.PrintAdapterCallback adapterCallback) {

    }

    @Override
    public void destory() {
        super.destory();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Delegates to the parent's scroll(x, y) rather than the standard View scrolling.
        scroll(x, y);
    }

    @Override
    public void loadJs(String url) {

    }

    @Override
    public void setDayOrNight(boolean isDayMode) {

    }

    @Override
    public void clearCache(boolean persist) {

    }

    @Override
    public String getWebkey() {
        return null;
    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String assets, String type, String utf8, String url) {

    }

    @Override
    public MediaPlaybackController getVideoview() {
        return null;
    }

    @Override
    public void resumeCurrent(AlphaAnimation alphaAnimation,BrowserView ecyActivity) {
        // Resumes the parent view, then sets the browser's current URL to a fixed address rather
        // than getUrl().
        resume();
        ecyActivity.setCurrentUrl("https://gw.example");
    }

    @Override
    public Bitmap getBitMapByCache(String s) {
        return null;
    }

    @Override
    public void setWebViewTransport(BrowserTab webTabView, Object transport) {

    }

    @Override
    public void setFindListener(FindResultListener findListener) {

    }

    public boolean checkIsWeb() {
        return false;
    }

    @Override
    public void restoreMyState(Bundle bundle) {

    }

    public String getCookie(String url){
        return null;
    }

    @Override
    public HitTestData getMyHitTestResult(){return null;}


    @Override
    public void saveMyState(Bundle bundle) {
        // Gson serializes the bean returned by restore(), and the JSON is stored under the key
        // url.
        SaveYjSearchBean saveYjSearchBean = restore();
        Gson gson = new Gson();
        bundle.putString("url", gson.toJson(saveYjSearchBean));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
