/*
 * Extends the Gecko session with the state a browser tab tracks for itself: its address, title,
 * load progress, blank-page flag, active flag, last scroll position and last zoom. The overrides
 * first pass each call to GeckoSession and then update this state. Scroll and zoom updates from
 * the compositor also set flags on the shared ToolbarAnimState and on the app's Gecko view. Reload
 * picks a cache mode from a stored preference, and selection state is read live from the selection
 * delegate.
 */
package org.mozilla.geckoview;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.GeckoInnerWeb;

import unnamed.MmkvPrefs;
import unnamed.ToolbarAnimState;

public class TabSession extends GeckoSession {
    /**
     * Empty by default; getTitle turns an empty or null title into "about:blank", so callers
     * always get text back.
     */
    private String mTitle="";

    /**
     * Holds the vertical scroll offset last reported by the compositor; updateOverscrollOffset
     * checks it to tell whether the page sits at its top.
     */
    private float mScrollY=0.0f;
   boolean inSelect =false;

    private boolean isActive;

    public WebExtension.Action action;

    boolean inDo;

    boolean fullPwBlock;
    private String mUri="";

    /**
     * Zoom level last seen by onCompositorScrollUpdate, compared against each new report to detect
     * a zoom change.
     */
    float lastZoom=0.0f;

    public View getGeckoView() {
        return mGeckoView;
    }

    View mGeckoView;
    public float getLastZoom() {
        return lastZoom;
    }

    boolean isBlank=false;

    public boolean isBlank() {
        return isBlank;
    }

    public int getProgress() {
        return mProgress;
    }

    int mProgress=0;

    public boolean isActive() {
        return isActive;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }


    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public TabSession(GeckoSessionSettings geckoSessionSettings) {
        super(geckoSessionSettings);
    }

    public void setView(GeckoView geckoView) {
    this.mGeckoView= geckoView;
    }

    public TabSession() {
    }

    public String getTitle() {
        if(mTitle==null||mTitle.length()==0){
            return "about:blank";
        }
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }


    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Set after super.setActive, so isActive reports the state most recently passed in.
        this.isActive=active;
    }

    @Override
    public void updateOverscrollOffset(float overscrollX, float overscrollY){
        // Overscroll while the page is exactly at scroll 0 turns toolbar animation off; the
        // offsetChanged flag below is raised on every call either way.
        if(overscrollY!=0.0f&&mScrollY==0.0f){
            ToolbarAnimState.getInstance().animate = false;
        }
        super.updateOverscrollOffset(overscrollX, overscrollY);
        ToolbarAnimState.getInstance().offsetChanged = true;
    }

    @Override
    public void updateOverscrollVelocity(float overscrollX, float overscrollY) {
        super.updateOverscrollVelocity(overscrollX, overscrollY);
    }

    @Override
    public void onCompositorScrollUpdate(float scrollX, float scrollY, float zoom, int observerTime){
        super.onCompositorScrollUpdate(scrollX, scrollY, zoom, observerTime);
        mScrollY=scrollY;
        // Reacts only when the zoom changes: going from 1.0 to 1.5 stores 1.5 and calls
        // setOnTouchUpShow(false) once, and further reports of 1.5 do nothing; a failed cast or
        // lookup is swallowed.
        if(lastZoom!=zoom){
            lastZoom=zoom;
            try {
                GeckoView webView = (GeckoView) BaseApplication.getAppContext().getGeckoView();
                ((GeckoInnerWeb)webView).setOnTouchUpShow(false);
            } catch (Exception e) {
            }
        }
    }


    public void setUrl(String url) {
        // about:blank only marks the tab blank and keeps the previous address and fullPwBlock; any
        // other URL clears both flags and becomes the stored address.
        if (TextUtils.equals(url, "about:blank")) {
            isBlank = true;
            return;
        } else {
            this.isBlank = false;
            fullPwBlock=false;
            this.mUri = url;
        }
    }

    public void onLocationChange(String uri) {
        this.mUri = uri;
    }

    @Override
    public void load(GeckoSession.Loader loader){
        super.load(loader);
    }

    @Override
    public void loadUri(String uri) {
        // The load is started before the check, so javascript: URIs still run but leave mUri
        // pointing at the page.
        super.loadUri(uri);
        try {

            if(uri.startsWith("javascript:")){
                return;
            }
            this.mUri=uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reload() {
        // fullPwBlock is cleared before every reload.
        fullPwBlock=false;
        int freshType = MmkvPrefs.getInt(1, "FRESHTYPEv2");
        // A stored value of 0 reloads while bypassing the cache, and any other value does a normal
        // reload.
        if(freshType==0) {
            super.reload(LOAD_FLAGS_BYPASS_CACHE);
        }else{
            super.reload();
        }
    }


    public void setFullPwBlock(boolean ok){
        fullPwBlock=ok;
    }

    public boolean isFullPwBlock() {
        return fullPwBlock;
    }

    public void setInSelect(boolean ok){
        this.inSelect=ok;
    }

    public boolean isInSelect() {
        try {
            // The result comes from the delegate's current selection, not from the inSelect field.
            // It is true only for non-empty selected text. It is false when there is no delegate
            // or no selection, or when the delegate is not a BasicSelectionActionDelegate (the
            // ClassCastException is caught).
            BasicSelectionActionDelegate selectionActionDelegate = (BasicSelectionActionDelegate) getSelectionActionDelegate();
            if (selectionActionDelegate != null) {
                GeckoSession.SelectionActionDelegate.Selection selection = selectionActionDelegate.getSelection();
                if (selection != null) {
                    return !TextUtils.isEmpty(selection.text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
