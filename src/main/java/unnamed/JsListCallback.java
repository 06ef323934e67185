/*
 * Handles the script list returned by a cloud request for SupportJSActivity. On success it parses
 * a JSON array into remote beans, merges each with the locally stored MySptBean rows to rebuild
 * the activity's allItems, appends rows with negative uids, reverses the list and passes only
 * items whose open flag is "0" to loadUserScripts. Both success and failure dismiss the tip
 * dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulenetrequest.model.JSAllSimpleFromNetBean;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class JsListCallback implements CloudClient.ResultCallback {
    public final SupportJSActivity activity;

    public JsListCallback(final SupportJSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        TipDialog.dismiss();
    }

    @Override
    public final void onSuccess(Object result) {
        String json = (String) result;
        // An empty body, or one without the jsname field, skips the rebuild and leaves allItems as
        // it was.
        if (!TextUtils.isEmpty(json) && json.contains("jsname")) {
            ArrayList remoteList = new ArrayList();
            // The body must be a JSON array; Gson maps each element to a JSAllSimpleFromNetBean.
            Iterator<JsonElement> it = new JsonParser().parse(json).getAsJsonArray().iterator();
            Gson gson = new Gson();
            while (it.hasNext()) {
                remoteList.add(gson.fromJson(it.next(), JSAllSimpleFromNetBean.class));
            }
            SupportJSActivity supportJSActivity = this.activity;
            ArrayList<JSForListViewNetBean> items = supportJSActivity.allItems;
            // An existing allItems list is cleared and reused, so the activity keeps the same list
            // object; otherwise a new list is created.
            if (items == null) {
                supportJSActivity.allItems = new ArrayList<>();
            } else {
                items.clear();
            }
            ArrayList<MySptBean> allList = MySptDao.queryAllParsed();
            for (int i = 0; i < remoteList.size(); i++) {
                JSForListViewNetBean jSForListViewNetBean = new JSForListViewNetBean();
                JSAllSimpleFromNetBean jSAllSimpleFromNetBean = (JSAllSimpleFromNetBean) remoteList.get(i);
                // Linear scan for a local row whose uid equals the remote id. Each non-matching
                // row sets open to "1" and the first match overwrites it with that row's extra.
                // Example: local uids [5, 7] and remote id 7 give "1" then row 7's extra; no match
                // leaves "1"; an empty local table leaves open unset.
                int localIndex = 0;
                while (true) {
                    if (localIndex >= allList.size()) {
                        break;
                    } else if (((JSAllSimpleFromNetBean) remoteList.get(i)).getId() == allList.get(localIndex).getUid()) {
                        jSForListViewNetBean.setOpen(allList.get(localIndex).getExtra());
                        break;
                    } else {
                        jSForListViewNetBean.setOpen("1");
                        localIndex++;
                    }
                }
                // The run flag is read per script from a preference keyed "js" plus its md5,
                // defaulting to true.
                jSForListViewNetBean.setRun(MmkvPrefs.getBoolean("js" + jSAllSimpleFromNetBean.getMd5(), true));
                jSForListViewNetBean.setPosition(jSAllSimpleFromNetBean.getPosition());
                jSForListViewNetBean.setJsname(jSAllSimpleFromNetBean.getJsname());
                jSForListViewNetBean.setJsintroduce(jSAllSimpleFromNetBean.getJsintroduce());
                jSForListViewNetBean.setId(jSAllSimpleFromNetBean.getId());
                jSForListViewNetBean.setIcon(jSAllSimpleFromNetBean.getIcon());
                jSForListViewNetBean.setMd5(jSAllSimpleFromNetBean.getMd5());
                jSForListViewNetBean.setJscourse(jSAllSimpleFromNetBean.getJscourse());
                jSForListViewNetBean.setJseffective(jSAllSimpleFromNetBean.getJseffective());
                this.activity.allItems.add(jSForListViewNetBean);
            }
            for (int i = 0; i < allList.size(); i++) {
                // Rows with a negative uid are added from their stored detail after all remote
                // items; other rows only feed the match above.
                if (allList.get(i).getUid() < 0) {
                    JSForListViewNetBean jSForListViewNetBean2 = new JSForListViewNetBean();
                    MySptBean mySptBean = allList.get(i);
                    jSForListViewNetBean2.setOpen(mySptBean.getExtra());
                    jSForListViewNetBean2.setJsname(mySptBean.getDetail().getJsname());
                    jSForListViewNetBean2.setJscourse(mySptBean.getDetail().getJscourse());
                    jSForListViewNetBean2.setJsintroduce(mySptBean.getDetail().getJsintroduce());
                    jSForListViewNetBean2.setId(mySptBean.getUid());
                    jSForListViewNetBean2.setIcon(mySptBean.getDetail().getIcon());
                    jSForListViewNetBean2.setJseffective(mySptBean.getDetail().getJseffective());
                    jSForListViewNetBean2.setMd5(mySptBean.getMd5());
                    jSForListViewNetBean2.setPosition(mySptBean.getDetail().getPosition() + "");
                    jSForListViewNetBean2.setRun(MmkvPrefs.getBoolean("js" + mySptBean.getMd5(), true));
                    this.activity.allItems.add(jSForListViewNetBean2);
                }
            }
            // Reversing puts the negative-uid rows first and the remote items after them in
            // reverse order.
            Collections.reverse(this.activity.allItems);
            ArrayList<JSForListViewNetBean> enabledItems = new ArrayList<>();
            for (int i = 0; i < this.activity.allItems.size(); i++) {
                // Only the open value "0" qualifies; "1", set above for unmatched rows, excludes
                // the item.
                if (TextUtils.equals(this.activity.allItems.get(i).getOpen(), "0")) {
                    enabledItems.add(this.activity.allItems.get(i));
                }
            }
            this.activity.loadUserScripts(enabledItems);
        }
        TipDialog.dismiss();
    }
}
