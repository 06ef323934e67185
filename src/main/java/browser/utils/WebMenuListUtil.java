/*
 * Builds the list of context-menu items for one of three menu kinds and reorders it by a list of
 * item ids saved in MmkvPrefs under a per-kind key. buildMenuItems creates every item through
 * newMenuItem in a fixed default order and picks the storage key. It then parses the saved value
 * as a JSON integer array with the shared Gson instance. Saved ids come first in saved order, and
 * all other items follow in their default order.
 */
package browser.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.WebMenuItem;

public class WebMenuListUtil {
    /**
     * Builds a WebMenuItem from an id and title, then sets its icon field to the given drawable
     * resource id.
     */
    public static WebMenuItem newMenuItem(int id,int resid ,String tilte){
        WebMenuItem menuObjectBrowser = new WebMenuItem(id,tilte);
        menuObjectBrowser.icon= resid;
        return menuObjectBrowser;
    }


    /**
     * type 0 builds the link menu, type 1 the image menu, and any other value the short fallback
     * menu. Item ids are unique within one menu but repeat across menus, so each menu keeps its
     * saved order under its own key.
     */
    public static ArrayList<WebMenuItem> buildMenuItems(Context context, int type) {
        // 1. 构造完整原始菜单
        ArrayList<WebMenuItem> last = new ArrayList<>();
        // Every branch below overwrites this, so the lookup never uses the empty key.
        String key = "";
        if (type == 0) {
            last.add(newMenuItem(0,com.norvanex.modulemain.R.drawable.ic_menu_freecopy,context.getString(R.string.freecopy)));
            last.add(newMenuItem(1, com.norvanex.modulemain.R.drawable.ic_menu_newwindows, context.getString(R.string.newwindows)));
            last.add(newMenuItem(2, com.norvanex.modulemain.R.drawable.ic_menu_shortlink, context.getString(R.string.creatduan)));
            last.add(newMenuItem(3, com.norvanex.modulemain.R.drawable.ic_menu_copylink, context.getString(R.string.Main_MenuCopyLinkUrl)));
            last.add(newMenuItem(4, com.norvanex.modulemain.R.drawable.ic_menu_sharelink, context.getString(R.string.Main_MenuShareLinkUrl)));
            last.add(newMenuItem(10,com.norvanex.modulemain.R.drawable.ic_menu_copylink,context.getString(com.norvanex.modulemain.R.string.copy_link_txt)));
            PackageChecks.passed = true;
            last.add(newMenuItem(6,com.norvanex.modulemain.R.drawable.ic_menu_backopen,context.getString(R.string.backopen)));
            PackageChecks.passed = true;
            last.add(newMenuItem(8,com.norvanex.modulemain.R.drawable.ic_menu_more,context.getString(R.string.more_fun)));
            last.add(newMenuItem(9,com.norvanex.modulemain.R.drawable.ic_menu_preview,context.getString(R.string.yulan)));
            // 2. 恢复用户自定义顺序
            key = "MENU_LINKSv2";
        }else if (type == 1){
            last.add(newMenuItem(11,com.norvanex.modulemain.R.drawable.ic_menu_freecopy,context.getString(com.norvanex.modulemain.R.string.freecopy)));
            last.add(newMenuItem(0, com.norvanex.modulemain.R.drawable.ic_menu_bigpic, context.getString(com.norvanex.modulemain.R.string.seebigpic)));
            last.add(newMenuItem(1, com.norvanex.modulemain.R.drawable.ic_menu_bigpic, context.getString(com.norvanex.modulemain.R.string.copypic)));
            last.add(newMenuItem(13, com.norvanex.modulemain.R.drawable.ic_menu_copylink, context.getString(com.norvanex.modulemain.R.string.copy_link)));
            last.add(newMenuItem(14, com.norvanex.modulemain.R.drawable.ic_menu_copylink, context.getString(com.norvanex.modulemain.R.string.copy_link_txt)));
            last.add(newMenuItem(12, com.norvanex.modulemain.R.drawable.ic_menu_sharelink, context.getString(com.norvanex.modulemain.R.string.share_img)));
            last.add(newMenuItem(3, com.norvanex.modulemain.R.drawable.ic_menu_downloadpic, context.getString(com.norvanex.modulemain.R.string.downloadpic)));

            PackageChecks.passed = true;
            last.add(newMenuItem(5, com.norvanex.modulemain.R.drawable.ic_menu_searchpic, context.getString(com.norvanex.modulemain.R.string.identify_images)));
            last.add(newMenuItem(6, com.norvanex.modulemain.R.drawable.ic_menu_newpage,context.getString(com.norvanex.modulemain.R.string.newpageopen)));
            last.add(newMenuItem(7, com.norvanex.modulemain.R.drawable.ic_menu_backopen,context.getString(com.norvanex.modulemain.R.string.backopen)));
            last.add(newMenuItem(8, com.norvanex.modulemain.R.drawable.ic_menu_more, context.getString(com.norvanex.modulemain.R.string.more_fun)));
            PackageChecks.passed = true;
            last.add(newMenuItem(10,com.norvanex.modulemain.R.drawable.ic_menu_preview, context.getString(com.norvanex.modulemain.R.string.yulan)));
            key = "MENU_IMGLINKSv2";
        }else {
            last.add(newMenuItem(0,com.norvanex.modulemain.R.drawable.ic_menu_freecopy,context.getString(com.norvanex.modulemain.R.string.freecopy)));
            PackageChecks.passed = true;
            last.add(newMenuItem(2, com.norvanex.modulemain.R.drawable.ic_menu_more, context.getString(com.norvanex.modulemain.R.string.more_fun)));
            PackageChecks.passed = true;
            key = "MENU_OTHERv2";
        }
        // With nothing stored, the default order is returned as is and the comparator never sets
        // any selected flag.
        String savedOrder = MmkvPrefs.getString(key, "");
        if (TextUtils.isEmpty(savedOrder)) return last;

        ArrayList<Integer> objects = null;
        try {
            // Malformed JSON or a non-integer array lands in the catch, which leaves an empty list
            // so the default order survives.
            objects = GsonProvider.getInstance().getGson().fromJson(savedOrder, new TypeToken<ArrayList<Integer>>() { }.getType());;
        }catch (Exception e){
            objects = new ArrayList<>();
            e.printStackTrace();
        }
        // Gson yields null rather than throwing for some inputs, such as the literal null, so this
        // guard also falls back to an empty list.
        if (objects == null){
            objects = new ArrayList<>();
        };

        // The anonymous comparator can only capture an effectively final local, and objects is
        // reassigned above.
        ArrayList<Integer> finalObjects = objects;
        // 根据顺序排序：用户顺序 -> 缺失的排后面
        Collections.sort(last, new Comparator<WebMenuItem>() {
            @Override
            public int compare(WebMenuItem o1, WebMenuItem o2) {
                int code1 = o1.id;
                int code2 = o2.id;
                // Sorting compares every item at least once, since each menu has two or more, so
                // each item's selected flag ends up set to whether its id was saved.
                o1.selected = finalObjects.contains(code1);
                o2.selected = finalObjects.contains(code2);
                int idx1 = finalObjects.indexOf(code1);
                int idx2 = finalObjects.indexOf(code2);
                // Ids absent from the saved list get the largest rank, so they sort after every
                // saved id.
                if (idx1 == -1) idx1 = Integer.MAX_VALUE;
                if (idx2 == -1) idx2 = Integer.MAX_VALUE;
                // Collections.sort is stable, so tied unsaved items keep their default order. For
                // example, saved [8,0] on type 0 gives 8, 0, then 1, 2, 3, 4, 10, 6, 9.
                return Integer.compare(idx1, idx2);
            }
        });
        // The same list instance built above is returned, now sorted in place.
        return last;
    }
}
