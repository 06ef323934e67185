/*
 * Builds a JSON message that describes the context of a plugin-menu click and sends it to the
 * current tab through sendPortMsg. It reads the element last recorded on the activity (domBean) to
 * classify media and editable input. Link, page and selected-text fields are added only when
 * non-empty, and the message always carries the menu id given at construction. Any exception, such
 * as a missing current tab, is printed and no message is sent.
 */
package browser.ui.activities;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.DomBean;

import app.web.GlobalConfig;

import org.json.JSONObject;

class BuildMenuMessageRunnable implements Runnable {

    final PlugMenuClickRunnable parent;
    final String menuId;


    BuildMenuMessageRunnable(PlugMenuClickRunnable parent, String menuId) {
        this.parent = parent;
        this.menuId = menuId;
    }

    @Override
    public void run() {
        try {
            String mediaType = "";
            DomBean bean = parent.home.domBean;

            // class_name maps to mediaType as follows: "img" becomes "image", while "video" and
            // "audio" keep their names. Any other value, or a null bean, leaves mediaType empty,
            // so the key is left out.
            if (bean != null && TextUtils.equals(bean.class_name, "img"))
                mediaType = "image";
            else if (bean != null && TextUtils.equals(bean.class_name, "video"))
                mediaType = "video";
            else if (bean != null && TextUtils.equals(bean.class_name, "audio"))
                mediaType = "audio";

            String menuId = this.menuId;

            //可编辑
            boolean editable = false;
            if (bean != null && TextUtils.equals(bean.class_name, "input"))
                editable = true;


            String selectTxt = parent.home.currentTab.getSelectText();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("yujianmenuId", menuId);
            if (!TextUtils.isEmpty(mediaType))
                jsonObject.put("mediaType", mediaType);

            // The same href is written under both the linkUrl and srcUrl keys.
            if (bean != null && !TextUtils.isEmpty(bean.href)) {
                jsonObject.put("linkUrl", parent.home.domBean.href);
                jsonObject.put("srcUrl", parent.home.domBean.href);
            }

            if (!TextUtils.isEmpty(parent.home.homeUrl))
                jsonObject.put("pageUrl", parent.home.homeUrl);


            if (!TextUtils.isEmpty(selectTxt))
                jsonObject.put("selectionText", selectTxt);

            // editable is always present, unlike the optional keys, and is true only for
            // class_name "input".
            jsonObject.put("editable", editable);
            parent.home.currentTab.sendPortMsg(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
