/*
 * Runnable whose job depends on the constructor used. Mode 0, built from a HomeActivity and a menu
 * id string, gathers the tab's selected text, the type and link of the DOM element held in domBean
 * and the page URL into a JSON object, and sends it to the current tab with sendPortMsg. Mode 1,
 * built from a JSONObject and a Context, passes both to WebMessageHandler.receiveImageChunk.
 * Exceptions in either path are printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulebase.beans.DomBean;

import org.json.JSONObject;

public final class PortMessageTask implements Runnable {
    public final int mode;
    public final Context context;
    public final Object payload;

    public PortMessageTask(HomeActivity homeActivity, String string) {
        this.mode = 0;
        this.context = homeActivity;
        this.payload = string;
    }

    public PortMessageTask(JSONObject jSONObject, Context context) {
        this.mode = 1;
        this.payload = jSONObject;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
            Context context = this.context;
            Object menuId = this.payload;
            HomeActivity homeActivity = (HomeActivity) context;
            try {
            // The selection is also stored on the activity; the text is read again below for
            // selectionText.
            homeActivity.selectedText = homeActivity.currentTab.getSelectText();
            DomBean domBean = homeActivity.domBean;
            String className = domBean != null ? domBean.class_name : null;
            // Only img, video and audio set mediaType, and input sets editable instead; a null
            // domBean or any other class name leaves type empty and editable false.
            boolean editable = false;
            String type = "";
            if (TextUtils.equals(className, "img")) {
            type = "image";
            } else if (TextUtils.equals(className, "video")) {
            type = "video";
            } else if (TextUtils.equals(className, "audio")) {
            type = "audio";
            } else if (TextUtils.equals(className, "input")) {
                editable = true;
            }

            String selectText = homeActivity.currentTab.getSelectText();
            JSONObject jSONObject = new JSONObject();
            // The menu id goes under the key yujianmenuId; e.g. an element with class video gives
            // {yujianmenuId, mediaType: video, ..., editable: false}.
            jSONObject.put("yujianmenuId", (String)menuId);
            if (!TextUtils.isEmpty(type)) {
            jSONObject.put("mediaType", type);
            }

            DomBean domBean2 = homeActivity.domBean;
            if (domBean2 != null && !TextUtils.isEmpty(domBean2.href)) {
            // The same href fills both linkUrl and srcUrl.
            jSONObject.put("linkUrl", homeActivity.domBean.href);
            jSONObject.put("srcUrl", homeActivity.domBean.href);
            }

            if (!TextUtils.isEmpty(homeActivity.getCurrentUrl())) {
            jSONObject.put("pageUrl", homeActivity.getCurrentUrl());
            }

            if (!TextUtils.isEmpty(selectText)) {
            jSONObject.put("selectionText", selectText);
            }

            // editable is always sent, unlike the keys added only when non-empty.
            jSONObject.put("editable", editable);
            homeActivity.currentTab.sendPortMsg(jSONObject.toString());
            } catch (Exception e) {
            e.printStackTrace();
            }
            return;
            }
            // Only the JSONObject constructor sets a non-zero mode, so this branch handles mode 1.
            default:
            try {
            WebMessageHandler.receiveImageChunk((JSONObject)this.payload, this.context);
            } catch (Exception e) {
            e.printStackTrace();
            }
        }

    }
}
