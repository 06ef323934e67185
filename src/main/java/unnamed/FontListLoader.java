/*
 * Does one of two jobs, chosen by kind. Kind 0 puts a downloads list into selection mode with
 * every item unchecked. Any other kind builds the font choices for a web settings activity: a
 * follow-webpage entry, an import entry, the system default font found through fonts.xml, then the
 * remaining fonts in /system/fonts. These fill the activity's name list, its label-to-path map and
 * its label-to-font-name map. Along the way fontIndex is set to the entry whose font matches the
 * saved font name.
 */
package unnamed;

import app.web.FileUtils;

import android.text.TextUtils;

import browser.ui.activities.DownloadedActivity;
import browser.ui.activities.settle.WebSettleActivity;

import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class FontListLoader implements Runnable {
    /**
     * 0 selects the downloads reset; every other value selects the font list build.
     */
    public final int kind;
    public final BaseBackActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        DownloadedActivity downloadedActivity;
        // i serves both branches: in kind 0 it counts adapter items, and in the font branch it
        // indexes the collected label list. It starts at 0 in both, because only one branch runs
        // per call.
        int i = 0;
        switch (this.kind) {
            case 0:
                downloadedActivity = (DownloadedActivity) this.activity;
                try {
                    int count = downloadedActivity.adapter.getItemCount();
                    // checkedStates is replaced with one FALSE per adapter item, so every item starts
                    // unselected.
                    downloadedActivity.adapter.checkedStates = new ArrayList<>(count);
                    for (; i < count; i++) {
                        downloadedActivity.adapter.checkedStates.add(Boolean.FALSE);
                    }
                    // The button shows "select all" because every item has just been unchecked.
                    downloadedActivity.adapter.getSelectButton().setText(R.string.label_select_all);
                    downloadedActivity.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This line is outside the try block, so selection mode is turned on even if the
                // reset above threw.
                downloadedActivity.adapter.selectionMode = true;
                break;
            default:
                WebSettleActivity webSettleActivity = (WebSettleActivity) this.activity;
                HashMap<String, String> map = webSettleActivity.fontNameMap;
                // Defaults to an empty string when the key is absent. It is compared below against
                // the customs label and against parsed font names to choose fontIndex.
                String savedFontName = KeyValueStore.kv.decodeString("UP_CHINAFONTNAME", "");
                Message2 fontParser = new Message2();
                webSettleActivity.fontNames = new ArrayList<>();
                File[] fontFiles = new File("/system/fonts").listFiles();
                String followWebpage = webSettleActivity.getString(R.string.follow_webpage);
                // The list always begins with these two entries: index 0 is follow-webpage, mapped
                // to "sans", and index 1 is the import entry, mapped to the custom font file when
                // it exists and to "sans" otherwise.
                webSettleActivity.fontNames.add(followWebpage);
                webSettleActivity.typefaceMap.put(followWebpage, "sans");
                String importTtf = webSettleActivity.getString(R.string.import_ttf);
                webSettleActivity.fontNames.add(importTtf);
                String customFontPath = FileUtils.getCustomFontPath();
                if (AllowOrDenyMapper.fileExists(customFontPath)) {
                    webSettleActivity.typefaceMap.put(importTtf, customFontPath);
                } else {
                    webSettleActivity.typefaceMap.put(importTtf, "sans");
                }
                String defaultFontFile = null;
                // The default font file is read from the first font of the first zh-Hans family,
                // and only when that font's weight attribute is "100". For example, <family
                // lang="zh-Hans"><font weight="100">X.ttf</font></family> yields "X.ttf". Any
                // other weight leaves the value null.
                String fileContent = FileUtils.readTextFile("/system/etc/fonts.xml");
                Element document = Jsoup.parse(fileContent);
                Elements zhFamilies = document.select("family[lang=\"zh-Hans\"]");
                try {
                    if (zhFamilies != null) {
                        if (zhFamilies.size() > 0) {
                            // get(0) throws if the family has no font child; the catch then sets
                            // the value back to null so the sans-serif fallback below is tried.
                            Element font = zhFamilies.get(0).select("font").get(0);
                            if (TextUtils.equals(font.attr("weight"), "100")) {
                                defaultFontFile = font.text().trim();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    defaultFontFile = null;
                }
                // The sans-serif family is consulted only when no zh-Hans font was chosen, and it
                // uses the same weight-"100" rule.
                if (defaultFontFile == null) {
                    Elements sansFamilies = document.select("family[lang=\"sans-serif\"]");
                    if (sansFamilies != null && sansFamilies.size() > 0) {
                        Element sansFont = sansFamilies.get(0).select("font").get(0);
                        if (TextUtils.equals(sansFont.attr("weight"), "100")) {
                            defaultFontFile = sansFont.text().trim();
                        }
                    }
                }
                // A saved name equal to the customs string selects index 1, the import entry.
                if (TextUtils.equals(savedFontName, ((WebSettleActivity) this.activity).getString(R.string.customs))) {
                    webSettleActivity.fontIndex = 1;
                }
                // The system font name is kept so that the loop over /system/fonts skips a file
                // with the same name and does not list it twice.
                String systemFontName = null;
                if (!TextUtils.isEmpty(defaultFontFile)) {
                    String systemFontPath = "/system/fonts/" + defaultFontFile;
                    File file = new File("/system/fonts/" + defaultFontFile);
                    try {
                        fontParser.parse(file.getAbsolutePath());
                        systemFontName = fontParser.getFontName();
                        if (!TextUtils.isEmpty(systemFontName)) {
                            if (TextUtils.equals(savedFontName, fontParser.getFontName())) {
                                // Index 2 is the OS-font entry added just below, which becomes the
                                // third item in the list.
                                webSettleActivity.fontIndex = 2;
                            }
                            String label = webSettleActivity.getString(R.string.os_record) + systemFontName;
                            webSettleActivity.fontNames.add(label);
                            webSettleActivity.typefaceMap.put(label, systemFontPath);
                            map.put(label, systemFontName);
                            fontParser.getFontName();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                // A HashSet drops duplicate labels, so two files with the same font name give one
                // entry. The later file's path wins in typefaceMap, because put overwrites. The
                // resulting list order follows the set's iteration order and is not sorted.
                HashSet set = new HashSet();
                String selectedLabel = null;
                for (File file : fontFiles) {
                    try {
                        // A file that fails to parse is reported and skipped, and the loop
                        // continues with the next file.
                        fontParser.parse(file.getAbsolutePath());
                        if (!TextUtils.isEmpty(fontParser.getFontName()) && !TextUtils.equals(systemFontName, fontParser.getFontName())) {
                            String label = webSettleActivity.getString(R.string.system_inner) + fontParser.getFontName();
                            set.add(label);
                            if (TextUtils.equals(savedFontName, fontParser.getFontName())) {
                                selectedLabel = label;
                            }
                            webSettleActivity.typefaceMap.put(label, file.getAbsolutePath());
                            map.put(label, fontParser.getFontName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList list = new ArrayList(set);
                if (selectedLabel != null) {
                    while (i < list.size()) {
                        if (TextUtils.equals((CharSequence) list.get(i), selectedLabel)) {
                            // The labels are appended after the existing entries, so the list
                            // index is offset by the current size. For example, with 3 names
                            // already present and the saved font at position 4, fontIndex becomes
                            // 7.
                            webSettleActivity.fontIndex = webSettleActivity.fontNames.size() + i;
                        }
                        i++;
                    }
                }
                webSettleActivity.fontNames.addAll(list);
                break;
        }
    }

    public FontListLoader(BaseBackActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
