/*
 * Runs the plugin menu entry at menuIndex of the activity's plugMenus. Entries whose md5 holds a #
 * and which have no fun script send a JSON message describing the current page, selection and
 * tapped element to the current tab's port. All others run their fun text as a javascript: URL in
 * the current tab. Both branches do their tab work on the UI thread and print any exception.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulebase.beans.DomBean;
import com.norvanex.modulebase.beans.PlugMenuBean;

import org.json.JSONObject;

public final class PlugMenuRunnable implements Runnable {
    public final HomeActivity activity;
    public final int menuIndex;

    /**
     * The two trailing string arguments are not stored.
     */
    public PlugMenuRunnable(final HomeActivity activity, final int menuIndex, final String extra1, final String extra2) {
        this.activity = activity;
        this.menuIndex = menuIndex;
    }

    @Override
    public final void run() {
        final HomeActivity activity = this.activity;
        try {
            final PlugMenuBean plugMenuBean = activity.plugMenus.get(this.menuIndex);
            if (plugMenuBean.getMd5().contains("#") && TextUtils.isEmpty(plugMenuBean.getFun())) {
                AddBookUtil.alevel = true;
                // The part after the first # is the menu id sent in the message; if nothing
                // follows the #, split yields one element and split[1] throws into the outer
                // catch.
                final String[] split = plugMenuBean.getMd5().split("#");
                String s = split[0];
                final String menuId = split[1];
                // The web view is bound on the calling thread, before the UI-thread message is
                // posted.
                activity.extensionBridge.bindWebView(activity.currentTab);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        final HomeActivity activity = PlugMenuRunnable.this.activity;
                        try {
                            final DomBean domBean = activity.domBean;
                            final String className = domBean != null ? domBean.class_name : null;
                            // Maps the tapped element's class name: img, video and audio set
                            // mediaType, input marks the message editable, and anything else or no
                            // domBean leaves mediaType empty. Example: class_name input gives
                            // editable true and no mediaType key.
                            final boolean equals = TextUtils.equals(className, "img");
                            boolean editable = false;
                            String mediaType = "";
                            if (equals) {
                                mediaType = "image";
                            } else if (TextUtils.equals(className, "video")) {
                                mediaType = "video";
                            } else if (!TextUtils.equals(className, "audio")) {
                                if (TextUtils.equals(className, "input")) {
                                    editable = true;
                                }
                                mediaType = "";
                            } else {
                                mediaType = "audio";
                            }
                            final String selectText = activity.currentTab.getSelectText();
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("yujianmenuId", menuId);
                            if (!TextUtils.isEmpty(mediaType)) {
                                jsonObject.put("mediaType", mediaType);
                            }
                            final DomBean linkBean = activity.domBean;
                            // The link target fills both linkUrl and srcUrl.
                            if (linkBean != null && !TextUtils.isEmpty(linkBean.href)) {
                                jsonObject.put("linkUrl", activity.domBean.href);
                                jsonObject.put("srcUrl", activity.domBean.href);
                            }
                            if (!TextUtils.isEmpty(activity.getCurrentUrl())) {
                                jsonObject.put("pageUrl", activity.getCurrentUrl());
                            }
                            if (!TextUtils.isEmpty(selectText)) {
                                jsonObject.put("selectionText", selectText);
                            }
                            // editable is always sent, unlike the optional keys above.
                            jsonObject.put("editable", editable);
                            activity.currentTab.sendPortMsg(jsonObject.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        final HomeActivity activity = PlugMenuRunnable.this.activity;
                        // The entry is read again by index when this runs, so it reflects
                        // plugMenus at that time.
                        activity.currentTab.loadJs("javascript:" + activity.plugMenus.get(PlugMenuRunnable.this.menuIndex).getFun());
                    }
                });
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
