/*
 * Turns one downloaded userscript into a page script on a worker thread. A script containing GM is
 * wrapped in the app's template. The template's placeholders are filled from the script's escaped
 * name and source, its key and its metadata lines. Any @require files are fetched and put in
 * front, and the result is stored on the bean. The whole script list is then saved as JSON while
 * holding the AppSettings lock that addJsBean also takes.
 */
package unnamed;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;

import app.web.FileUtils;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

import java.util.ArrayList;

public final class JsInjectTask implements Runnable {
    public final JSFromNetBean bean;
    
    public JsInjectTask(JSFromNetBean jb1) {
        this.bean = jb1;
    }
    
    @Override
    public final void run() {
        JSFromNetBean jb = this.bean;
        // Only source containing the text GM is processed. Any other source, or a null one, leaves
        // the bean untouched and nothing is saved.
        if (jb.getJsconttent() != null && jb.getJsconttent().contains("GM")) {
            String gmsubstitute = BaseApplication.getAppContext().getVellaNexYouHouJs();
            String jsName = jb.getJsname();
            // ECMAScript escaping lets the name and source sit inside JavaScript string literals
            // in the template.
            CharSequenceTranslator translator = StringEscapeUtils.ESCAPE_ECMASCRIPT;
            // #yujiankey# and #uuid# both take the script key.
            String script = gmsubstitute.replace("#name#", translator.translate(jsName)).replace("#yujiankey#", jb.getJskey())
                    .replace("#uuid#", jb.getJskey()).replace("#scriptSource#", translator.translate(jb.getJsconttent()));
            String[] lines = jb.getJsconttent().split("\n");
            String metaStr = "";
            // Opens an arrow function that the final text closes after the original source, so the
            // required code and the script share one scope.
            String header = "(( ) => {";
            // Fill the template placeholders from the userscript's metadata lines
            for (String line : lines) {
                try {
                    // Comment lines are collected into metaStr, each preceded by a newline.
                    if (line.trim().startsWith("//")) {
                        metaStr = metaStr + "\n" + line;
                    }
                    // The checks are else-if, so a line counts only for the first tag it contains.
                    // replace fills every occurrence of a placeholder, so a later line for the
                    // same tag finds none left and only the first @match, @include and so on is
                    // used.
                    if (line.contains("@namespace")) {
                        script = script.replace("#namespace#", line.replace("@namespace", "").replace("//", "").trim());
                    } else if (line.contains("@version")) {
                        script = script.replace("#version#", line.replace("@version", "").replace("//", "").trim());
                    } else if (line.contains("@description")) {
                        script = script.replace("#description#", line.replace("@description", "").replace("//", "").trim());
                    } else if (line.contains("@exclude")) {
                        // The regex strips both @exclude and @excludes.
                        script = script.replace("#excludes#", line.replaceAll("@excludes?", "").replace("//", "").trim());
                    } else if (line.contains("@include")) {
                        script = script.replace("#includes#", line.replaceAll("@includes?", "").replace("//", "").trim());
                    } else if (line.contains("@match")) {
                        script = script.replace("#matches#", line.replaceAll("@match(es)?", "").replace("//", "").trim());
                    } else if (line.contains("@author")) {
                        script = script.replace("#author#", line.replace("@author", "").replace("//", "").trim());
                    } else if (line.contains("@scriptMetaStr")) {
                        script = script.replace("#matches#", line.replace("@matches", "").replace("//", "").trim());
                    } else if (line.contains("@require")) {
                        // Load the required script through the web view cache and put it in front
                        String requireUrl = line.split("@require")[1].trim();
                        String requireJs = FileUtils.readStreamToString(WebViewCacheInterceptorInst.getInstance().interceptRequestAll(requireUrl).getData());
                        header = header + "\n" + requireJs;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Final order: the header with required files, the filled template with escaped
            // metadata, the raw source, and then the closing call.
            jb.setDealedContent(header + "\n" + script.replace("#scriptMetaStr#", StringEscapeUtils.ESCAPE_ECMASCRIPT.translate(metaStr)) + "\n"
                    + jb.getJsconttent() + "\n})();");
            try {
                AppSettings settings = AppSettings.getInstance();
                // Same lock as addJsBean, so the list is not changed while it is serialized.
                // getJsList may load the stored cache if the list is unset. Save failures are
                // ignored.
                synchronized (settings) {
                    ArrayList<JSFromNetBean> list = settings.getJsList();
                    if (list != null) {
                        MmkvPrefs.putString("JSCACHE", GsonProvider.getInstance().getGson().toJson(list));
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
}
