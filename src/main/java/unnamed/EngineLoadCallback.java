package unnamed;

import android.text.TextUtils;

import com.norvanex.modulenetrequest.model.SearchEnigneBean;
import com.norvanex.modulewebbase.R;

import java.util.ArrayList;

public final class EngineLoadCallback implements CloudClient.ResultCallback {
    public final SearchEngineManager manager;

    public EngineLoadCallback(final SearchEngineManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(Object data) {
        SearchEnigneBean searchEnigneBean;
        SearchEnigneBean searchEnigneBean2;
        SearchEnigneBean searchEnigneBean3;
        ArrayList<SearchEnigneBean> arrayList = (ArrayList<SearchEnigneBean>) data;
        this.manager.originalEngines = new ArrayList<>(arrayList);
        SearchEngineManager.loaded = true;
        try {
            String str = KeyValueStore.kv.decodeString("engine_0", "");
            if (!TextUtils.isEmpty(str)) {
                if (str.contains("\n")) {
                    String[] split = StringUtils.splitWithLimit(-1, str, "\n");
                    for (int i = 0; i < split.length; i++) {
                        try {
                            String s = split[i];
                            if (s.contains("$")) {
                                String[] split2 = StringUtils.splitWithLimit(2, s, "$");
                                if (!split2[1].contains("")) {
                                    split2[1] = split2[1] + "";
                                }
                                searchEnigneBean3 = new SearchEnigneBean(split2[0], split2[1], "https://api.appsite.example/static/images/webicon.png");
                            } else {
                                if (!s.contains("")) {
                                    s = s + "";
                                }
                                searchEnigneBean3 = new SearchEnigneBean(this.manager.context.getString(R.string.custom_h) + i, s, "https://api.appsite.example/static/images/webicon.png");
                            }
                            arrayList.add(searchEnigneBean3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    String string = this.manager.context.getResources().getString(R.string.custom_I);
                    if (str.contains("$")) {
                        String[] split3 = StringUtils.splitWithLimit(2, str, "$");
                        String str2 = split3[0];
                        if (!split3[1].contains("")) {
                            split3[1] = split3[1] + "";
                        }
                        searchEnigneBean = new SearchEnigneBean(str2, split3[1], "https://cdn.appsite.example/static/images/webicon.png");
                    } else {
                        if (!str.contains("")) {
                            str = str + "";
                        }
                        searchEnigneBean = new SearchEnigneBean(string, str, "https://api.appsite.example/static/images/webicon.png");
                    }
                    arrayList.add(searchEnigneBean);
                }
                searchEnigneBean2 = new SearchEnigneBean(this.manager.context.getString(R.string.edit_jk), "", "https://api.appsite.example/static/images/webicon.png");
                arrayList.add(searchEnigneBean2);
            } else {
                searchEnigneBean2 = new SearchEnigneBean(this.manager.context.getResources().getString(R.string.custom_I), "", "https://api.appsite.example/static/images/webicon.png");
                arrayList.add(searchEnigneBean2);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        synchronized (this.manager) {
            this.manager.engines.clear();
            this.manager.engines = arrayList;
        }
        this.manager.refresh(null);
    }
}
