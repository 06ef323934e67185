/*
 * Reads the metadata header of a downloaded script on a GeekThreadPools worker, builds a
 * JSFromNetBean from it and adds that to the activity's netItems. When the parsed name differs
 * from the list bean's name, entries whose md5 matches are marked "update" twice. One set is a
 * copy of the displayed list, which is then reloaded on the UI thread. The other is allItems,
 * marked on the worker thread.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

import java.util.ArrayList;

public final class JsHeaderParser {

    public final SupportJSActivity activity;
    public final JSForListViewNetBean bean;

    public JsHeaderParser(final SupportJSActivity activity, final JSForListViewNetBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    /**
     * Returns at once; an empty or null result produces no bean at all.
     */
    public final void parseScriptHeader(String result) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                String jsconttent = result;
                if (TextUtils.isEmpty(jsconttent)) return;

                String name = "", introduce = "", ver = "";
                // Splits on LF or CRLF line endings.
                String[] lines = jsconttent.split("\r?\n");
                for (int i = 0; i < lines.length; i++) {
                    // Needs "@name" followed by a space. Example: "// @name My Script" becomes
                    // "MyScript", because the tag, every space and every slash are removed.
                    if (lines[i].contains("@name ")) {
                        name = lines[i].replace("@name", "");
                        name = name.replaceAll(" ", "");
                        name = name.replaceAll("/", "");
                    } else if (lines[i].contains("@description")) {
                        introduce = lines[i].replace("@description", "");
                        introduce = introduce.replaceAll(" ", "");
                        introduce = introduce.replaceAll("/", "");
                    } else if (lines[i].contains("@version")) {
                        // The version text is appended to name, so "// @version 1.2" after the
                        // name above gives "MyScript1.2"; the comparison with the bean's name
                        // below uses this combined value.
                        name += lines[i].replace("@version", "");
                        name = name.replaceAll(" ", "");
                        name = name.replaceAll("/", "");
                    } else if (lines[i].contains("@icon")) {
                        // The icon URL parsed from this line goes into ver, which becomes the
                        // bean's icon.
                        ver = BrowserUtils.parseIconUrl(lines[i]);
                    } else if (i > 10) {// 头部信息直接读取
                        if (TextUtils.isEmpty(lines[i]) || lines[i].contains("//") || lines[i].contains("/*")) {
                            continue;
                        } else {
                            break;
                        }
                    }
                }
                JSFromNetBean jsFromNetBean = new JSFromNetBean();
                jsFromNetBean.setJsname(name);
                jsFromNetBean.setJsintroduce(introduce);
                jsFromNetBean.setJsconttent(jsconttent);
                jsFromNetBean.setMd5(bean.getMd5());
                jsFromNetBean.setIcon(ver);
                activity.netItems.add(jsFromNetBean);
                if (!TextUtils.equals(name, bean.getJsname())) {
                    // The copy is taken and marked on the UI thread, after the list's swap posted
                    // before this fetch, so it holds the shown rows. Shallow copy: the beans are
                    // shared, so setJseffective also changes the displayed items.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList displayNetItems = new ArrayList(activity.displayedItems);
                            for (int i = 0; i < displayNetItems.size(); i++) {
                                if (((JSForListViewNetBean) displayNetItems.get(i)).getMd5() == bean.getMd5()) {
                                    ((JSForListViewNetBean) displayNetItems.get(i)).setJseffective("update");
                                }
                            }
                            activity.loadUserScripts(displayNetItems);
                        }
                    });
                    // allItems is marked here on the pool thread, so this loop may still be running
                    // when the posted reload runs.
                    for (int i = 0; i < activity.allItems.size(); i++) {
                        if (activity.allItems.get(i).getMd5() == bean.getMd5()) {
                            activity.allItems.get(i).setJseffective("update");
                        }
                    }
                }
            }
        });

    }
}
