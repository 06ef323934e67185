/*
 * Builds the search engine list once engines load from the cloud client. The loaded list is copied
 * to originalEngines before the custom entries are added. Entries parsed from the stored
 * "engine_0" value are then appended, plus one entry with an empty URL. The finished list is
 * published to the manager under its lock before refresh runs. onFailure does nothing, so the
 * manager keeps what it had.
 */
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
        SearchEnigneBean customBean;
        SearchEnigneBean editBean;
        SearchEnigneBean lineBean;
        ArrayList<SearchEnigneBean> engines = (ArrayList<SearchEnigneBean>) data;
        // The copy is taken before anything is appended, so originalEngines holds only the engines
        // that were fetched.
        this.manager.originalEngines = new ArrayList<>(engines);
        SearchEngineManager.loaded = true;
        try {
            // An empty default means nothing is stored and the else branch adds only the fallback
            // entry.
            String customEngine = KeyValueStore.kv.decodeString("engine_0", "");
            if (!TextUtils.isEmpty(customEngine)) {
                if (customEngine.contains("\n")) {
                    // One entry per line, where "name$url" gives a named entry; for example,
                    // "A$u1\nu2" gives "A" with url u1, then the custom_h text plus index 1 with
                    // url u2.
                    String[] lines = StringUtils.splitWithLimit(-1, customEngine, "\n");
                    for (int i = 0; i < lines.length; i++) {
                        // Each line has its own try, so a line that fails to parse is skipped
                        // without losing the other lines.
                        try {
                            String s = lines[i];
                            if (s.contains("$")) {
                                // With a limit of 2, only the first "$" splits, so later "$"
                                // characters stay in the url.
                                String[] parts = StringUtils.splitWithLimit(2, s, "$");
                                if (!parts[1].contains("")) {
                                    parts[1] = parts[1] + "";
                                }
                                lineBean = new SearchEnigneBean(parts[0], parts[1], "https://api.appsite.example/static/images/webicon.png");
                            } else {
                                if (!s.contains("")) {
                                    s = s + "";
                                }
                                // Lines without "$" are named from custom_h plus their index in
                                // the stored value, not their position in engines.
                                lineBean = new SearchEnigneBean(this.manager.context.getString(R.string.custom_h) + i, s, "https://api.appsite.example/static/images/webicon.png");
                            }
                            engines.add(lineBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    String defaultName = this.manager.context.getResources().getString(R.string.custom_I);
                    if (customEngine.contains("$")) {
                        String[] parts = StringUtils.splitWithLimit(2, customEngine, "$");
                        String engineName = parts[0];
                        if (!parts[1].contains("")) {
                            parts[1] = parts[1] + "";
                        }
                        customBean = new SearchEnigneBean(engineName, parts[1], "https://cdn.appsite.example/static/images/webicon.png");
                    } else {
                        if (!customEngine.contains("")) {
                            customEngine = customEngine + "";
                        }
                        customBean = new SearchEnigneBean(defaultName, customEngine, "https://api.appsite.example/static/images/webicon.png");
                    }
                    engines.add(customBean);
                }
                // Appended last, after all custom entries, with an empty url.
                editBean = new SearchEnigneBean(this.manager.context.getString(R.string.edit_jk), "", "https://api.appsite.example/static/images/webicon.png");
                engines.add(editBean);
            } else {
                editBean = new SearchEnigneBean(this.manager.context.getResources().getString(R.string.custom_I), "", "https://api.appsite.example/static/images/webicon.png");
                engines.add(editBean);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Only the assignment is guarded; refresh runs after the lock is released.
        synchronized (this.manager) {
            this.manager.engines = engines;
        }
        this.manager.refresh(null);
    }
}
