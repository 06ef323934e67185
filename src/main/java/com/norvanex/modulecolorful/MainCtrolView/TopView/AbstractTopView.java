/*
 * Base for the browser's top bar views: it holds the hosting activity, cast once to BrowserView,
 * and turns bar actions into direct host calls or HomeActivityEvent posts on the default EventBus.
 * Subclasses supply click wiring and plug binding and fill rootView, which getTopHeight reads.
 */
package com.norvanex.modulecolorful.MainCtrolView.TopView;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.HomeViewContract;

import app.browser.web.BrowserView;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public abstract class AbstractTopView implements HomeViewContract {
    protected final Activity activity;
    public LinearLayout rootView;
    public int tabIndex = -1;
    BrowserView host;

    public AbstractTopView(Activity activity) {
        this.activity = activity;
        // The cast makes construction throw ClassCastException unless the activity implements
        // BrowserView; every host call below relies on it.
        this.host = (BrowserView) activity;
    }


    @Override
    public abstract void setOnClickListener(View.OnClickListener onClickListener);

    @Override
    public int getTopHeight() {
        // A height of 0 means layout has not run yet, so the measuring fallback is used; with a
        // null rootView the result is -1.
        if (rootView != null && rootView.getHeight() != 0) {
            return rootView.getHeight();
        }
        int sizeH = -1;
        // Not laid out yet: measure the view unconstrained
        if (sizeH == -1 && rootView != null) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rootView.measure(w, h);
            sizeH = rootView.getMeasuredHeight();
        }

        return sizeH;
    }

    protected void addTab() {
        // Sticky so a subscriber that registers later still receives it; EventBus keeps only the
        // latest sticky event per class, so each sticky post replaces the previous
        // HomeActivityEvent.
        EventBus.getDefault().postSticky(
                new HomeActivityEvent(HomeActivityEvent.Type.ADDTAB, ""));
    }

    protected void deleteTab(int index) {
        // The index travels as a decimal string, e.g. index 3 becomes "3"; selectPage encodes its
        // position the same way.
        EventBus.getDefault().postSticky(
                new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, "" + index));
    }

    protected void showTabList() {
        host.showTabList();
    }

    protected void openSettings() {
        host.showSettings();
    }

    protected void showResideUtil() {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.ResideUtil, null));
    }

    protected void selectPage(int i) {
        EventBus.getDefault().postSticky(
                new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + i));
    }

    protected void openHistory() {
        host.openHistory();
    }

    protected void openBookmarks() {
        host.showBookmarks();
    }

    protected void openQrCode() {
        // Unlike the tab events this is a plain post, so only subscribers registered at this
        // moment receive it.
        EventBus.getDefault().post(
                new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
    }

    public abstract void bindPlugList(ArrayList<PlugStatusList> list, PadTopView.PlugActionCallback callback);


    protected void openDownloads() {
        host.openDownloads();
    }

    protected void showBottomBar() {
        host.showBottomBar(true, true);
    }
}
