/*
 * Builds and caches a catalog of menu entries, each a SettleActivityBean keyed by an integer id,
 * and turns a stored id layout into MenuItemBean rows for either the left or the bottom menu.
 * getAllBeans creates the catalog once, with some entries present or labelled differently
 * depending on PackageChecks results. getBeanMap indexes that catalog by id. fillMenuItems reads a
 * JSON int array from MmkvPrefs or falls back to built-in defaults, applies one-time additions of
 * newer ids, and resolves each id through the index. The remaining helpers read a custom id stored
 * per plate and group, then look it up in the same catalog or post it as an event; all catalog
 * state lives in static fields shared by every caller and is not rebuilt once set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.example.moduledatabase.R;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;

public final class SettleMenuConfig {

    /**
     * Catalog in insertion order, built on the first getAllBeans call and returned as the same
     * list afterwards; getCustomIconRes and getCustomId scan it front to back and stop at the
     * first bean whose id matches.
     */
    public static ArrayList<SettleActivityBean> allBeans;
    /**
     * Beans with a real id (not -1) from the most recent fillMenuItems call, in menu order; one
     * list is cleared and refilled for both sides, so it reflects whichever side was filled last.
     */
    public static ArrayList<SettleActivityBean> visibleBeans;
    /**
     * Id-to-bean index over allBeans, built once by getBeanMap. The two -1 section headers share a
     * key, so only the later one put (the function header) is kept.
     */
    public static SparseArray<SettleActivityBean> beanById;

    /**
     * Builds the index lazily on the first call; the context matters only then, when it is passed
     * on to getAllBeans, and later calls return the cached map whatever context they pass.
     */
    public static SparseArray<SettleActivityBean> getBeanMap(Context context) {
        if (beanById == null) {
            beanById = new SparseArray<>();
            for (SettleActivityBean bean : getAllBeans(context)) {
                beanById.put(bean.getPos(), bean);
            }
        }
        return beanById;
    }

    /**
     * Appends one MenuItemBean per resolvable id to dataList in layout order without clearing it
     * first, so the caller decides what the list already holds. fromLeft selects the left keys
     * versus the bottom keys, both for the layout and for the six migration flags.
     */
    public static void fillMenuItems(ArrayList<MenuItemBean> dataList, boolean fromLeft, Context context) {
        // The layout is stored as a Gson-serialized int array under a key specific to each side.
        String key = fromLeft ? "RESIDEDATA_LEFTv2" : "RESIDEDATAv3";
        String value = MmkvPrefs.getString(key, "");
        String addItemKey = "ADDMENUS" + (fromLeft ? "left" : "bottom");
        // Each flag marks a pending one-time addition of one id to a saved layout, with true
        // passed as the fallback when reading. The flags map to ids 57 (ADDMENUS), 62
        // (ADDDINGYUE), 65 (ADDDEVTOOL), 58 (FULLSCREENNAME), 59 (ADDPICNAME) and 66 (ADDDLNAv2).
        boolean hasAddItem = MmkvPrefs.getBoolean(addItemKey, true);
        String addDingYueKey = "ADDDINGYUE" + (fromLeft ? "left" : "bottom");
        boolean hasAddDingYue = MmkvPrefs.getBoolean(addDingYueKey, true);
        String addDevToolKey = "ADDDEVTOOL" + (fromLeft ? "left" : "bottom");
        boolean hasAddDevTool = MmkvPrefs.getBoolean(addDevToolKey, true);
        String fullscreenKey = "FULLSCREENNAME" + (fromLeft ? "left" : "bottom");
        boolean hasFullScreen = MmkvPrefs.getBoolean(fullscreenKey, true);
        String picModeKey = "ADDPICNAME" + (fromLeft ? "left" : "bottom");
        boolean hasPicMode = MmkvPrefs.getBoolean(picModeKey, true);
        String dlnaKey = "ADDDLNAv2" + (fromLeft ? "left" : "bottom");
        boolean hasDlna = MmkvPrefs.getBoolean(dlnaKey, true);

        int[] ids;
        // No saved layout, so a built-in default is used. The default is not written back, so the
        // key stays empty and later calls keep taking this branch until a layout is stored
        // elsewhere.
        if (TextUtils.isEmpty(value)) {
            if (fromLeft) {
                // Four defaults, chosen by side and by PackageChecks.cached. The non-cached left
                // default includes 48, 49, 50 and 56, which getAllBeans registers only when cached
                // is false; the cached variants leave them out.
                ids = PackageChecks.cached ? new int[]{
                        47, 57, 62, 6, 30, 11, 31, 45, 5, 46, 59,
                        32, 65,
                        51, 52,
                        1,
                        35, 44, 55, 43, 42, 41, 38, 53, 19, 36, 40, 22, 58, 66
                } : new int[]{
                        47, 57, 62, 6, 30, 11, 31, 45, 5, 65, 46,
                        48, 49, 50, 56, 59, 32,
                        51, 52,
                        1,
                        35, 44, 55, 43, 42, 41, 38, 53, 19, 36, 40, 22, 58, 66
                };
            } else {
                // Both bottom defaults also carry 7 and 39, which neither left default has; the
                // non-cached one again adds 48, 49, 50 and 56.
                ids = PackageChecks.cached ? new int[]{
                        47, 57, 62, 6, 30, 11, 7, 31, 45, 59, 65,
                        5, 46, 39, 32,
                        51, 52,
                        1,
                        35, 44, 55, 43, 42, 41, 38, 53, 19, 36, 40, 22, 58, 66
                } : new int[]{
                        47, 57, 62, 59, 32, 31, 45, 7, 5, 65, 46,
                        30, 39, 51, 52,
                        1,
                        43, 50,
                        6, 35, 44, 55,
                        36, 49, 48, 56, 53, 38, 41, 42, 40, 22, 58, 66
                };
            }
            // Every default already contains all six migrated ids, so each pending flag is only
            // cleared here; otherwise a layout saved later without one of these ids would have it
            // added back on the next call.
            if (hasAddItem) {
                MmkvPrefs.putBoolean(addItemKey, false);
            }
            if (hasAddDingYue) {
                MmkvPrefs.putBoolean(addDingYueKey, false);
            }
            if (hasAddDevTool) {
                MmkvPrefs.putBoolean(addDevToolKey, false);
            }
            if (hasFullScreen) {
                MmkvPrefs.putBoolean(fullscreenKey, false);
            }
            if (hasPicMode) {
                MmkvPrefs.putBoolean(picModeKey, false);
            }
            if (hasDlna) {
                MmkvPrefs.putBoolean(dlnaKey, false);
            }
        } else {
            // Decodes the saved JSON array, e.g. the text [47,1,5] becomes the array {47, 1, 5}.
            ids = GsonProvider.getInstance().getGson().fromJson(value, int[].class);
            // One-time migration: add newly introduced entries to a saved layout
            if (hasAddItem) {
                // Ids 57, 62 and 65 are prepended, so each lands at index 0. The three steps run
                // in order on the already updated array, so a layout missing all three ends up
                // starting 65, 62, 57.
                try {
                    boolean exists = false;
                    for (int id : ids) {
                        // The scan does not stop at the first hit; it only records whether 57
                        // occurs anywhere.
                        if (id == 57) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        // arraycopy shifts the existing ids right by one to free slot 0, e.g. {1,
                        // 5} becomes {0, 1, 5} and then {57, 1, 5}.
                        int[] newIds = new int[ids.length + 1];
                        System.arraycopy(ids, 0, newIds, 1, ids.length);
                        newIds[0] = 57;
                        // The grown array is saved at once under this side's layout key, so a
                        // failure in a later step still keeps this addition; a failed save is
                        // ignored and the in-memory array is used anyway.
                        try {
                            if (fromLeft) {
                                MmkvPrefs.putString("RESIDEDATA_LEFTv2", GsonProvider.getInstance().getGson().toJson(newIds));
                            } else {
                                MmkvPrefs.putString("RESIDEDATAv3", GsonProvider.getInstance().getGson().toJson(newIds));
                            }
                        } catch (Exception ignored) {
                        }
                        ids = newIds;
                    }
                } catch (Exception ignored) {
                }
                // The flag is cleared whether the id was added, was already present or the step
                // threw, so each addition is tried at most once per side.
                MmkvPrefs.putBoolean(addItemKey, false);
            }
            if (hasAddDingYue) {
                try {
                    boolean exists = false;
                    for (int id : ids) {
                        if (id == 62) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        int[] newIds = new int[ids.length + 1];
                        System.arraycopy(ids, 0, newIds, 1, ids.length);
                        // Same prepend as for 57, so 62 ends up before 57 when both were added.
                        newIds[0] = 62;
                        try {
                            if (fromLeft) {
                                MmkvPrefs.putString("RESIDEDATA_LEFTv2", GsonProvider.getInstance().getGson().toJson(newIds));
                            } else {
                                MmkvPrefs.putString("RESIDEDATAv3", GsonProvider.getInstance().getGson().toJson(newIds));
                            }
                        } catch (Exception ignored) {
                        }
                        ids = newIds;
                    }
                } catch (Exception ignored) {
                }
                MmkvPrefs.putBoolean(addDingYueKey, false);
            }
            if (hasAddDevTool) {
                try {
                    boolean exists = false;
                    for (int id : ids) {
                        if (id == 65) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        int[] newIds = new int[ids.length + 1];
                        System.arraycopy(ids, 0, newIds, 1, ids.length);
                        // Prepended last of the three, so 65 becomes the first id.
                        newIds[0] = 65;
                        try {
                            if (fromLeft) {
                                MmkvPrefs.putString("RESIDEDATA_LEFTv2", GsonProvider.getInstance().getGson().toJson(newIds));
                            } else {
                                MmkvPrefs.putString("RESIDEDATAv3", GsonProvider.getInstance().getGson().toJson(newIds));
                            }
                        } catch (Exception ignored) {
                        }
                        ids = newIds;
                    }
                } catch (Exception ignored) {
                }
                MmkvPrefs.putBoolean(addDevToolKey, false);
            }
            if (hasFullScreen) {
                try {
                    boolean exists = false;
                    for (int id : ids) {
                        if (id == 58) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        // Ids 58, 59 and 66 go to the end instead. Arrays.copyOf pads the new last
                        // slot with 0, which is then overwritten, e.g. {65, 1} becomes {65, 1, 0}
                        // and then {65, 1, 58}.
                        int[] newIds = Arrays.copyOf(ids, ids.length + 1);
                        newIds[newIds.length - 1] = 58;
                        try {
                            if (fromLeft) {
                                MmkvPrefs.putString("RESIDEDATA_LEFTv2", GsonProvider.getInstance().getGson().toJson(newIds));
                            } else {
                                MmkvPrefs.putString("RESIDEDATAv3", GsonProvider.getInstance().getGson().toJson(newIds));
                            }
                        } catch (Exception ignored) {
                        }
                        ids = newIds;
                    }
                } catch (Exception ignored) {
                }
                MmkvPrefs.putBoolean(fullscreenKey, false);
            }
            if (hasPicMode) {
                try {
                    boolean exists = false;
                    for (int id : ids) {
                        if (id == 59) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        int[] newIds = Arrays.copyOf(ids, ids.length + 1);
                        // Appended after 58 when both were missing, so the layout ends 58, 59.
                        newIds[newIds.length - 1] = 59;
                        try {
                            if (fromLeft) {
                                MmkvPrefs.putString("RESIDEDATA_LEFTv2", GsonProvider.getInstance().getGson().toJson(newIds));
                            } else {
                                MmkvPrefs.putString("RESIDEDATAv3", GsonProvider.getInstance().getGson().toJson(newIds));
                            }
                        } catch (Exception ignored) {
                        }
                        ids = newIds;
                    }
                } catch (Exception ignored) {
                }
                MmkvPrefs.putBoolean(picModeKey, false);
            }
            if (hasDlna) {
                try {
                    boolean exists = false;
                    for (int id : ids) {
                        if (id == 66) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        int[] newIds = Arrays.copyOf(ids, ids.length + 1);
                        // Full trace with all six flags pending and a saved {1, 5}: the steps give
                        // {57,1,5}, {62,57,1,5}, {65,62,57,1,5}, then append 58, 59 and 66 for
                        // {65,62,57,1,5,58,59,66}, which is also what the last save stores.
                        newIds[newIds.length - 1] = 66;
                        try {
                            if (fromLeft) {
                                MmkvPrefs.putString("RESIDEDATA_LEFTv2", GsonProvider.getInstance().getGson().toJson(newIds));
                            } else {
                                MmkvPrefs.putString("RESIDEDATAv3", GsonProvider.getInstance().getGson().toJson(newIds));
                            }
                        } catch (Exception ignored) {
                        }
                        ids = newIds;
                    }
                } catch (Exception ignored) {
                }
                MmkvPrefs.putBoolean(dlnaKey, false);
            }
        }

        // The index is built on the first call from whichever context arrives first.
        SparseArray<SettleActivityBean> beanMap = getBeanMap(context);
        // The shared list is reused rather than replaced, so any holder of a reference to it sees
        // it cleared and refilled.
        if (visibleBeans == null) {
            visibleBeans = new ArrayList<>();
        } else {
            visibleBeans.clear();
        }
        for (int id : ids) {
            SettleActivityBean bean = beanMap.get(id);
            // Ids without a bean are dropped silently. These include ids getAllBeans leaves out of
            // this build, such as 57 when PackageChecks.isSpecialChannel() is true or 48 when
            // PackageChecks.cached is true.
            if (bean == null) {
                continue;
            }
            // Night mode is read from the application object for each item and picks one of the
            // two icon resources; the choice is fixed into the item, so a later mode change needs
            // another fill.
            boolean nightMode = BaseApplication.getAppContext().nightMode;
            MenuItemBean menuItem = new MenuItemBean(
                    bean.getName(),
                    nightMode ? bean.getIconNight() : bean.getIcon(),
                    bean,
                    bean.getPos()
            );
            // Every bean that is found becomes a menu item. Only beans whose id is not -1 (a section
            // header) are also recorded in visibleBeans.
            if (bean.getPos() != -1) {
                visibleBeans.add(bean);
            }
            dataList.add(menuItem);
        }
    }

    /**
     * Maps a legacy id by scanning the remap table in order and returning the value at the first
     * matching index; ids not in the table come back unchanged. E.g. 15 gives 0, 26 gives 1, -2
     * gives 2, 4 gives 3, 0 gives -3, 3 gives -6, and 7 stays 7.
     */
    public static int remapLegacyId(int id) {
        // The two arrays are parallel: value is indexed with the position found in remap, so they
        // must keep the same length and order.
        int[] remap = new int[]{15, 26, -2, 4, 9, 0, 1, 2, 3, 4};
        int[] value = new int[]{0, 1, 2, 3, 4, -3, -4, -5, -6, -7};
        int index = 0;
        for (int ignored : remap) {
            if (id == remap[index]) {
                return value[index];
            }
            index++;
        }
        return id;
    }

    /**
     * Reports whether a custom entry id is stored for this plate and group pair, under the key
     * CUTOMBOTTOM_<plateId>_<startGroup>, where a stored 0 counts as none. E.g. plateId 2 with
     * startGroup 1 reads CUTOMBOTTOM_2_1.
     */
    public static boolean hasCustomBottom(int plateId, int startGroup) {
        int customId = MmkvPrefs.getInt(0, "CUTOMBOTTOM_" + plateId + "_" + startGroup);
        return customId != 0;
    }

    /**
     * Returns false and posts nothing when no id is stored. Otherwise it posts a DIFINEDFUC
     * HomeActivityEvent carrying the id and returns true, so the caller can tell whether the
     * action was handled here. The id is not checked against the catalog.
     */
    public static boolean postCustomBottomFunc(int plateId, int startGroup) {
        int customId = MmkvPrefs.getInt(0, "CUTOMBOTTOM_" + plateId + "_" + startGroup);
        if (customId == 0) {
            return false;
        }
        // The stored catalog id is posted as text.
        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, DirNameBuilder.concat(customId, "")));
        return true;
    }

    /**
     * Resolves the stored id to the night icon of the first catalog bean with that id, whatever
     * the current night mode. Returns 0 both when nothing is stored and when this build has no
     * bean for the id, so callers cannot tell those cases apart.
     */
    public static int getCustomIconRes(Context context, int plateId, int startGroup) {
        int customId = MmkvPrefs.getInt(0, "CUTOMBOTTOM_" + plateId + "_" + startGroup);
        if (customId == 0) {
            return 0;
        }
        for (SettleActivityBean bean : getAllBeans(context)) {
            if (bean.getPos() == customId) {
                return bean.getIconNight();
            }
        }
        return 0;
    }

    /**
     * Returns the stored id only if a catalog bean with that id exists, otherwise 0. This filters
     * out ids that the current build leaves out of getAllBeans, e.g. 38 when
     * PackageChecks.isInternetBuild is true.
     */
    public static int getCustomId(Context context, int plateId, int startGroup) {
        int customId = MmkvPrefs.getInt(0, "CUTOMBOTTOM_" + plateId + "_" + startGroup);
        if (customId == 0) {
            return 0;
        }
        for (SettleActivityBean bean : getAllBeans(context)) {
            if (bean.getPos() == customId) {
                return bean.getPos();
            }
        }
        return 0;
    }

    /**
     * Builds the catalog once and returns the same list on every later call, so labels are
     * resolved against the first context's resources and the PackageChecks conditions are checked
     * only once. Insertion order sets the list order, with the -1 entries acting as section
     * headers between groups.
     */
    public static ArrayList<SettleActivityBean> getAllBeans(Context context) {
        if (allBeans != null) {
            return allBeans;
        }
        allBeans = new ArrayList<>();
        if (context == null) {
            // A null context is handled only on the building call; later calls return before the
            // context is used.
            context = BaseApplication.getAppContext();
        }

        // Id 0 is created with 0 for both icon resources, so a menu item built from it carries
        // icon resource 0.
        allBeans.add(new SettleActivityBean(0, context.getResources().getString(R.string.set_null), SettleAdapter.SettleItemType.SELECT, "", 0, 0));
        // Section header: type SBLIT and id -1, which fillMenuItems keeps out of visibleBeans.
        allBeans.add(new SettleActivityBean(-1, context.getResources().getString(R.string.page), SettleAdapter.SettleItemType.SBLIT, ""));

        allBeans.add(new SettleActivityBean(2, context.getResources().getString(R.string.bookmark_settle), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_collect, R.drawable.ic_menu_collect));
        allBeans.add(new SettleActivityBean(3, context.getResources().getString(R.string.cl3), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_history, R.drawable.ic_menu_history));
        allBeans.add(new SettleActivityBean(8, context.getResources().getString(R.string.opendown), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_download, R.drawable.ic_menu_download));
        allBeans.add(new SettleActivityBean(12, context.getResources().getString(R.string.more_settle), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_settle, R.drawable.ic_menu_settle));
        SettleActivityBean lianfuBean = new SettleActivityBean(53, context.getResources().getString(R.string.hulian_service), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_hulian, R.drawable.ic_menu_hulian);
        lianfuBean.setIconActive(R.mipmap.bar_hulian_yellow);
        allBeans.add(lianfuBean);

        // Id 37 is always present; only its label depends on PackageChecks.cached.
        if (!PackageChecks.cached) {
            allBeans.add(new SettleActivityBean(37, context.getResources().getString(R.string.plug_in_management), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_extension2, R.drawable.ic_menu_extension2));
        } else {
            allBeans.add(new SettleActivityBean(37, context.getResources().getString(R.string.tuozhan_meange), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_extension2, R.drawable.ic_menu_extension2));
        }

        allBeans.add(new SettleActivityBean(45, context.getString(R.string.web_settle_2), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_power, R.drawable.ic_menu_power));
        allBeans.add(new SettleActivityBean(-1, context.getResources().getString(R.string.function), SettleAdapter.SettleItemType.SBLIT, ""));
        // Id 57 exists only when isSpecialChannel() is false; otherwise layouts and migrations
        // that add 57 show nothing for it.
        if (!PackageChecks.isSpecialChannel()) {
            allBeans.add(new SettleActivityBean(57, context.getResources().getString(R.string.ai_txt), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_ai, R.drawable.ic_menu_ai));
        }

        allBeans.add(new SettleActivityBean(62, context.getString(R.string.subscribe), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_rss, R.drawable.ic_menu_rss));
        allBeans.add(new SettleActivityBean(20, context.getResources().getString(R.string.page_search), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_search, R.drawable.ic_menu_search));
        allBeans.add(new SettleActivityBean(25, context.getResources().getString(R.string.search_in_window), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_search, R.drawable.ic_menu_search));
        // A different constructor overload: the two icon resources come before an extra label
        // string instead of after an empty string.
        allBeans.add(new SettleActivityBean(1, context.getResources().getString(R.string.window_page), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_float, R.drawable.ic_menu_float, context.getResources().getString(R.string.HomeActivity_windows)));
        allBeans.add(new SettleActivityBean(4, context.getResources().getString(R.string.muti_page_settle), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_multitask, R.drawable.ic_menu_multitask));
        SettleActivityBean pcModeBean = new SettleActivityBean(5, context.getResources().getString(R.string.go_pc_mode), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_pc, R.drawable.ic_menu_pc, context.getResources().getString(R.string.pc_mode));
        pcModeBean.setIconActive(R.mipmap.bar_pc_yellow);
        allBeans.add(pcModeBean);
        SettleActivityBean readModeBean = new SettleActivityBean(6, context.getResources().getString(R.string.go_read_mode), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_read, R.drawable.ic_menu_read, context.getResources().getString(R.string.read_mode));
        readModeBean.setIconActive(R.mipmap.bottom_book);
        allBeans.add(readModeBean);
        allBeans.add(new SettleActivityBean(59, context.getString(R.string.pic_mode), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_pic, R.drawable.ic_menu_pic));
        SettleActivityBean nightModeBean = new SettleActivityBean(7, context.getResources().getString(R.string.go_night_mode), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_night, R.drawable.ic_menu_night, context.getResources().getString(R.string.night_mode));
        nightModeBean.setIconActive(R.mipmap.bar_moon_yellow);
        allBeans.add(nightModeBean);
        allBeans.add(new SettleActivityBean(9, context.getResources().getString(R.string.go_home), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_home, R.drawable.ic_menu_home));
        allBeans.add(new SettleActivityBean(10, context.getResources().getString(R.string.share), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_share, R.drawable.ic_menu_share));
        allBeans.add(new SettleActivityBean(11, context.getResources().getString(R.string.fresh_page), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_refresh_share, R.drawable.ic_menu_refresh_share));
        allBeans.add(new SettleActivityBean(13, context.getResources().getString(R.string.new_page), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_add_new, R.drawable.ic_menu_add_new));
        allBeans.add(new SettleActivityBean(14, context.getResources().getString(R.string.go_froword), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_forward_new, R.drawable.ic_menu_forward_new));
        allBeans.add(new SettleActivityBean(15, context.getResources().getString(R.string.go_back), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_back, R.drawable.ic_menu_back));
        allBeans.add(new SettleActivityBean(16, context.getResources().getString(R.string.last_page), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_last_tab, R.drawable.ic_menu_last_tab));
        allBeans.add(new SettleActivityBean(17, context.getResources().getString(R.string.next_page), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_next_tab, R.drawable.ic_menu_next_tab));
        allBeans.add(new SettleActivityBean(18, context.getResources().getString(R.string.recent_history), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_history, R.drawable.ic_menu_history));
        allBeans.add(new SettleActivityBean(30, context.getResources().getString(R.string.translate), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_translate, R.drawable.ic_menu_translate));
        // Id 19 needs both a non-restricted and a non-main build; the restricted check uses the
        // application context, not the one passed in.
        if (!PackageChecks.isRestrictedBuild(BaseApplication.getAppContext()) && !PackageChecks.isMainBuild(context)) {
            allBeans.add(new SettleActivityBean(19, context.getResources().getString(R.string.open_yuyin), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_voice_assistant, R.drawable.ic_menu_voice_assistant, context.getResources().getString(R.string.yuyin_ass)));
        }
        // Id 21 is always added; only its label pair changes with the restricted-build check.
        if (!PackageChecks.isRestrictedBuild(BaseApplication.getAppContext())) {
            allBeans.add(new SettleActivityBean(21, context.getResources().getString(R.string.open_crx), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_extension3, R.drawable.ic_menu_extension3, context.getResources().getString(R.string.plug_manage)));
        } else {
            allBeans.add(new SettleActivityBean(21, context.getResources().getString(R.string.open_js_manage), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_extension3, R.drawable.ic_menu_extension3, context.getResources().getString(R.string.js_manager)));
        }
        allBeans.add(new SettleActivityBean(31, context.getResources().getString(R.string.reside_simple_0), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_toolbox, R.drawable.ic_menu_toolbox, context.getResources().getString(R.string.reside_simple_0)));
        allBeans.add(new SettleActivityBean(22, context.getResources().getString(R.string.open_qrcode), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_qrcode, R.drawable.ic_menu_qrcode, context.getResources().getString(R.string.scankit_title)));
        allBeans.add(new SettleActivityBean(23, context.getResources().getString(R.string.web_to_top), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_top, R.drawable.ic_menu_top, context.getResources().getString(R.string.top)));
        allBeans.add(new SettleActivityBean(24, context.getResources().getString(R.string.web_to_bottom), SettleAdapter.SettleItemType.SELECT, R.drawable.ic_menu_bottom, R.drawable.ic_menu_bottom, context.getResources().getString(R.string.bottom)));
        allBeans.add(new SettleActivityBean(60, context.getString(R.string.last_page_0), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_prev_page, R.drawable.ic_menu_prev_page));
        allBeans.add(new SettleActivityBean(61, context.getString(R.string.next_page_0), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_next_page, R.drawable.ic_menu_next_page));
        allBeans.add(new SettleActivityBean(26, context.getResources().getString(R.string.open_menu), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_menu, R.drawable.ic_menu_menu));
        SettleActivityBean wuHenBean = new SettleActivityBean(35, context.getResources().getString(R.string.ignore_mode), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_incognito, R.drawable.ic_menu_incognito);
        wuHenBean.setIconActive(R.mipmap.bar_wuhen_collect);
        allBeans.add(wuHenBean);
        allBeans.add(new SettleActivityBean(46, context.getResources().getString(R.string.web_search), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_search, R.drawable.ic_menu_search));
        SettleActivityBean favoriteBean = new SettleActivityBean(47, context.getString(R.string.collect_s), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_collect_star, R.drawable.ic_menu_collect_star);
        favoriteBean.setIconActive(R.mipmap.bar_collect_yellow);
        allBeans.add(favoriteBean);
        SettleActivityBean handModeBean = new SettleActivityBean(32, context.getResources().getString(R.string.hand_mode), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_hand, R.drawable.ic_menu_hand);
        handModeBean.setIconActive(R.mipmap.bar_hand_yellow);
        allBeans.add(handModeBean);
        // Id 38 is left out for internet builds and for the special channel.
        if (!PackageChecks.isInternetBuild(context) && !PackageChecks.isSpecialChannel()) {
            allBeans.add(new SettleActivityBean(38, context.getResources().getString(R.string.detect_update), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_update, R.drawable.ic_menu_update));
        }
        allBeans.add(new SettleActivityBean(39, context.getResources().getString(R.string.quit), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_quit, R.drawable.ic_menu_quit));
        if (!PackageChecks.isSpecialChannel()) {
            allBeans.add(new SettleActivityBean(40, context.getResources().getString(R.string.donate), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_donate, R.drawable.ic_menu_donate));
        }
        // The Devtools label is a literal rather than a string resource, so it is the same in
        // every locale; its active icon is the same drawable as its normal one.
        SettleActivityBean codeBean = new SettleActivityBean(65, "Devtools", SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_code_source, R.drawable.ic_menu_code_source);
        codeBean.setIconActive(R.drawable.ic_menu_code_source);
        allBeans.add(codeBean);
        allBeans.add(new SettleActivityBean(41, context.getResources().getString(R.string.viewcode), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_view_code, R.drawable.ic_menu_view_code));
        if (!PackageChecks.isSpecialChannel()) {
            allBeans.add(new SettleActivityBean(42, context.getResources().getString(R.string.auto_go), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_auto_refresh, R.drawable.ic_menu_auto_refresh));
        }
        allBeans.add(new SettleActivityBean(43, context.getResources().getString(R.string.pageread), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_voice, R.drawable.ic_menu_voice));
        allBeans.add(new SettleActivityBean(44, context.getResources().getString(R.string.screen_bright), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_brightness, R.drawable.ic_menu_brightness));
        allBeans.add(new SettleActivityBean(51, context.getResources().getString(R.string.capture_long_pic), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_capture, R.drawable.ic_menu_capture));
        // Ids 48, 49, 50 and 56 exist only when PackageChecks.cached is false, matching the
        // non-cached defaults that list them.
        if (!PackageChecks.cached) {
            SettleActivityBean uaBean = new SettleActivityBean(48, context.getResources().getString(R.string.duli_ua3), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_ua, R.drawable.ic_menu_ua);
            uaBean.setIconActive(R.drawable.ic_menu_ua);
            allBeans.add(uaBean);
            SettleActivityBean saveInputBean = new SettleActivityBean(49, context.getResources().getString(R.string.save_Input), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_save_input, R.drawable.ic_menu_save_input);
            saveInputBean.setIconActive(R.drawable.ic_menu_save_input);
            allBeans.add(saveInputBean);
            allBeans.add(new SettleActivityBean(50, context.getResources().getString(R.string.ad_filter), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_ad_filter, R.drawable.ic_menu_ad_filter));
            allBeans.add(new SettleActivityBean(56, context.getResources().getString(R.string.net_history), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_network_log, R.drawable.ic_menu_network_log));
        }
        // Id 52 is always added; its label switches between two resources on PackageChecks.cached.
        String bigTxtName = !PackageChecks.cached ? context.getResources().getString(R.string.big_txt) : context.getResources().getString(R.string.scale);
        SettleActivityBean bigTxtBean = new SettleActivityBean(52, bigTxtName, SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_zoom, R.drawable.ic_menu_zoom);
        bigTxtBean.setIconActive(R.mipmap.bar_large_txt_yellow);
        allBeans.add(bigTxtBean);
        allBeans.add(new SettleActivityBean(54, context.getResources().getString(R.string.close_current_page), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_close_tab, R.drawable.ic_menu_close_tab));
        allBeans.add(new SettleActivityBean(55, context.getResources().getString(R.string.pdf), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_pdf, R.drawable.ic_menu_pdf));
        // 58 and 66 are the last catalog entries; their place here does not affect where
        // fillMenuItems puts them in a layout.
        allBeans.add(new SettleActivityBean(58, context.getString(R.string.full_mode), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_more_full, R.drawable.ic_menu_more_full));
        allBeans.add(new SettleActivityBean(66, context.getString(R.string.super_dlna), SettleAdapter.SettleItemType.SELECT, "", R.drawable.ic_menu_super_dlna, R.drawable.ic_menu_super_dlna));
        return allBeans;
    }
}
