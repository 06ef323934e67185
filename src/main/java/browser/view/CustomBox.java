/*
 * A drawer panel that inflates the box layout, shows a paged grid of menu entries, an optional
 * menu guide and a tip bar, and keeps each entry's on/off state in step with the current page.
 * loadMenuItems builds the entry list and posts a MenuLoader, which fills menuItems, rebuilds
 * menuIndexById and attaches a MenuAdapter. Until that has run, menuIndexById is null and the
 * state-updating methods return early. setCurrentUrl, setHandActive and autoFillForm look an entry
 * up by id, change its active flag on the UI thread and redraw only that position. The context
 * must be an Activity for every runOnUiThread call, and a HomeActivity for autoFillForm and some
 * checks in checkMenuCondition.
 */
package browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.HomeActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.CustomBoxClickListener;
import unnamed.GsonProvider;
import app.web.StringCipher;
import unnamed.SafeGridLayoutManager;
import unnamed.PageMenuTouchListener;
import unnamed.DismissClickListener5;
import unnamed.ScreenUtils;
import unnamed.IndicatorInitTask;
import unnamed.SettleMenuConfig;
import unnamed.UrlUtil;
import unnamed.MmkvPrefs;
import unnamed.HulianFloatManager;
import unnamed.KeyValueStore;
import unnamed.UrlUtils;
import unnamed.BookmarkDao;
import unnamed.AccountCrypto;
import unnamed.UserAgentManager;

public class CustomBox extends ConstraintLayout {


    /**
     * Cast to Activity for runOnUiThread and to HomeActivity for the current URL, tab and dev tool
     * script, so a box built with any other context fails in those paths.
     */
    public Context context;
    /**
     * The nullable views are looked up in init and stay null when the inflated layout lacks the
     * id, so every use checks them first.
     */
    @Nullable
    public TextView recordText;
    @Nullable
    public TextView confirmButton;
    @Nullable
    public View alertView;                 // R.id.rl_alert
    @Nullable
    public TextView coreText;              // R.id.tv_core
    @Nullable
    public ImageView titleRightIcon;
    @Nullable
    public ConstraintLayout menuGuideLayout;
    @Nullable
    public ImageView menuGuideArrow;

    /**
     * Holds what inflate returned when given this box as parent, which is the box itself, so
     * lookups on it also match the box.
     */
    public View rootView;
    public RecyclerView pageMenu;
    /**
     * Maps a MenuItemBean id to its position in menuItems. It is null until the first MenuLoader
     * run, and an id not on the grid yields the -1 default at each lookup.
     */
    public SparseArray<Integer> menuIndexById;
    /**
     * The same list instance is read by MenuAdapter; MenuLoader refills it in place instead of
     * replacing it, which keeps that shared reference valid.
     */
    public final ArrayList<MenuItemBean> menuItems = new ArrayList<>();
    public IndicatorView indicator;

    /**
     * Hides the guide arrow and guide panel, fading out whichever one was visible. It is static
     * and takes the box as an argument.
     */
    public static void hideMenuGuide(CustomBox box, boolean persist) {
        ImageView arrow = box.menuGuideArrow;
        if (arrow != null) {
            if (arrow.getVisibility() == View.VISIBLE) {
                try {
                    Animation animation = AnimationUtils.loadAnimation(box.context, R.anim.fade_out);
                    arrow.startAnimation(animation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A view that is not visible may still have a scale-in from showMenuGuide pending,
                // which is cleared so it cannot run after the view is hidden.
                arrow.clearAnimation();
            }
            arrow.setVisibility(GONE);
        }

        ConstraintLayout guide = box.menuGuideLayout;
        if (guide != null) {
            if (guide.getVisibility() == View.VISIBLE) {
                try {
                    Animation animation = AnimationUtils.loadAnimation(box.context, R.anim.fade_out);
                    guide.startAnimation(animation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                guide.clearAnimation();
            }
            guide.setVisibility(GONE);
        }

        // With persist false the views are only hidden for now, and no MmkvPrefs entry is written.
        if (persist) {
            MmkvPrefs.putInt(2, "SHOWMENUGUIDEv8");
        }
    }

    public static void showMenuGuide(CustomBox box) {
        // Returning when the panel is already visible keeps a repeated call from restarting the
        // scale-in. The arrow is shown only when the panel is about to be shown.
        if (box.menuGuideLayout == null || box.menuGuideLayout.getVisibility() == VISIBLE) {
            return;
        }

        if (box.menuGuideArrow != null) {
            box.menuGuideArrow.setVisibility(VISIBLE);
            try {
                Animation animation = AnimationUtils.loadAnimation(box.context, R.anim.anim_scale_in);
                box.menuGuideArrow.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        box.menuGuideLayout.setVisibility(VISIBLE);
        try {
            Animation animation = AnimationUtils.loadAnimation(box.context, R.anim.anim_scale_in);
            box.menuGuideLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RecyclerView getPageMenuLayout() {
        return pageMenu;
    }

    /**
     * Sets the active flag of the entry with id 32 and redraws its cell. It does nothing when the
     * menu is not loaded or has no such entry.
     */
    public void setHandActive(boolean active) {
        if (menuIndexById == null)
            return;
        Integer index = menuIndexById.get(32, -1);
        if (index == -1)
            return;
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                ArrayList menu = menuItems;
                // The index was captured before posting. The list is read here, on the UI thread,
                // when the runnable runs.
                MenuItemBean menus = (MenuItemBean) menu.get(index);
                menus.setActive(active);
                if (pageMenu != null && pageMenu.getAdapter() != null) {
                    try {
                        pageMenu.getAdapter().notifyItemChanged(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * All three constructors delegate to init, so a box built in code and one inflated from XML
     * end up with the same views and listeners.
     */
    public CustomBox(Context context) {
        super(context);
        init(context);
    }

    public CustomBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Also true when there is no tip bar view at all. INVISIBLE counts as hidden.
     */
    public static boolean isTipBarHidden(CustomBox box) {
        View bar = box.getTipBarTarget();
        return bar == null || bar.getVisibility() != VISIBLE;
    }

    /**
     * Passing true hides the bar and coreText, with a fade only when the bar was visible. Passing
     * false shows both at once without an animation.
     */
    public static void toggleTipBar(CustomBox box, boolean enabled) {
        View bar = box.getTipBarTarget();
        if (bar == null) {
            return;
        }

        if (enabled) {
            if (bar.getVisibility() == VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(box.context, R.anim.animal_alpha_dismiss);
                bar.startAnimation(animation);
            }
            bar.setVisibility(GONE);
            if (box.coreText != null) {
                box.coreText.setVisibility(GONE);
            }
        } else {
            bar.setVisibility(VISIBLE);
            if (box.coreText != null) {
                box.coreText.setVisibility(VISIBLE);
            }
        }
    }

    public static View getTipBar(CustomBox box) {
        return box.getTipBarTarget();
    }

    /**
     * Prefers the alert view and falls back to coreText, so in a layout without the alert view
     * coreText itself acts as the bar.
     */
    @Nullable
    private View getTipBarTarget() {
        if (alertView != null) {
            return alertView;
        }
        return coreText;
    }

    public final void applyLightTheme() {
        // rootView is the box and init gave it the ll_box id, so this lookup returns the box
        // itself and restyles its own background.
        ConstraintLayout root = rootView.findViewById(R.id.ll_box);
        root.setBackgroundResource(R.drawable.shape_extension_card_bg);
        // Update title color
        TextView title = rootView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setTextColor(Color.parseColor("#111827"));
        }
        applyGuideTheme(false);
        if (indicator != null) {
            indicator.setIndicatorColor(Color.parseColor("#333333"));
        }
    }

    public final void applyDarkTheme() {
        ConstraintLayout root = rootView.findViewById(R.id.ll_box);
        root.setBackgroundResource(R.drawable.shape_extension_card_bg_night);
        TextView title = rootView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setTextColor(Color.WHITE);
        }
        applyGuideTheme(true);
        if (indicator != null) {
            indicator.setIndicatorColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Colors the optional guide views: the title icon tint, the guide background and arrow
     * drawables, the record text, and the confirm button's background and text. Missing views are
     * skipped.
     */
    public final void applyGuideTheme(boolean nightMode) {
        int titleTextColor = nightMode ? Color.WHITE : Color.parseColor("#111827");
        int bodyTextColor = nightMode ? Color.parseColor("#CBD5E1") : Color.parseColor("#475569");
        int actionTextColor = nightMode ? Color.parseColor("#93C5FD") : Color.parseColor("#2563EB");

        if (titleRightIcon != null) {
            titleRightIcon.setColorFilter(titleTextColor);
        }
        if (menuGuideLayout != null) {
            menuGuideLayout.setBackgroundResource(
                    nightMode ? R.drawable.bg_reside_prob_guide_night : R.drawable.bg_reside_prob_guide);
        }
        if (menuGuideArrow != null) {
            menuGuideArrow.setImageResource(
                    nightMode ? R.drawable.ic_reside_prob_guide_arrow_night : R.drawable.ic_reside_prob_guide_arrow);
        }
        if (recordText != null) {
            recordText.setTextColor(bodyTextColor);
        }
        if (confirmButton != null) {
            confirmButton.setBackgroundResource(
                    nightMode ? R.drawable.bg_reside_prob_ack_night : R.drawable.bg_reside_prob_ack);
            confirmButton.setTextColor(actionTextColor);
        }
    }

    // Fills the page's inputs with the values saved for the current host, or runs the page's own form filler
    public final void autoFillForm() throws Exception {
        // The saved inputs and the account are both keyed by host, so different pages on one host
        // share the same saved values.
        String host = UrlUtils.getHost(((HomeActivity) context).getCurrentUrl());
        String savedInputs = MmkvPrefs.getString(host + "inputs", "");
        boolean filled;
        if (!TextUtils.isEmpty(savedInputs)) {
            // Decryption runs on the calling thread and only the script injection is posted to the
            // UI thread. A failing decrypt throws out of the method before any menu state changes.
            String inputs = new StringCipher(UrlUtil.buildKey(host, "moujiji")).decrypt(savedInputs);
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    // The decrypted text is placed into the script as the arr expression. Input i
                    // gets arr[i] only when arr[i] is truthy and the field is empty, for example
                    // arr ["bob","",…] fills input 0 and skips input 1. Filled fields are tinted,
                    // and an input event is dispatched so page scripts see the change.
                    try {
                        ((HomeActivity) context).currentTab
                                .loadJs("javascript:try {var arr=" + inputs
                                + ";var inputs=document.querySelectorAll(\"input\");for(var i=0;i<inputs.length;i++){if(arr[i]&&inputs[i].value==''){inputs[i].value=arr[i];inputs[i].style.background = \"#F9FBBF\";inputs[i].dispatchEvent(new Event('input'));}}}catch(e){}");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            filled = true;
        } else if (AccountCrypto.getAccount(host) == null) {
            // No saved inputs and no account for the host means nothing can be filled, so the
            // entry is later shown as inactive.
            filled = false;
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    // Calls the page-side auto_fill_form. The try/catch inside the script swallows
                    // a missing function, so filled is set to true even when nothing was filled.
                    try {
                        ((HomeActivity) context).currentTab.loadJs("javascript:try {auto_fill_form();}catch(e){}");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            filled = true;
        }
        // The fill has already been requested at this point; only the status of entry 49 on the
        // grid is skipped when the menu is not loaded or lacks that entry.
        if (menuIndexById == null)
            return;
        Integer index = menuIndexById.get(49, -1);
        if (index == -1)
            return;
        // Copied into a final local so the posted runnable can capture it.
        boolean active = filled;
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    menuItems.get(index).setActive(active);
                    if (pageMenu != null && pageMenu.getAdapter() != null) {
                        pageMenu.getAdapter().notifyItemChanged(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronized so two concurrent calls do not interleave their reads of the column setting.
     */
    public final synchronized void loadMenuItems(boolean isTransverseScreen) {
        try {
            // Landscape and portrait keep separate column counts, each defaulting to 4. The value
            // becomes the grid's span count in MenuLoader, not a number of pages.
            int pageCount = isTransverseScreen ? KeyValueStore.kv.decodeInt("PAGELIE_RIGHT", 4) : KeyValueStore.kv.decodeInt("PAGELIE", 4);
            ArrayList<MenuItemBean> menuItems = new ArrayList<>();
            SettleMenuConfig.fillMenuItems(menuItems, isTransverseScreen, context);
            // The list is built here, and the swap into menuItems plus the adapter reset happen
            // later, when the application handler runs MenuLoader.
            BaseApplication.getAppContext().getHandler().post(new MenuLoader(this, pageCount, menuItems));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the box: id, night-aware background, 15 dp padding, layout inflation, optional guide
     * views, grid and indicator. Theming here reads night mode once; later switches go through
     * applyLightTheme or applyDarkTheme.
     */
    public final void init(Context context) {
        this.context = context;
        // applyLightTheme and applyDarkTheme find the box through this id.
        this.setId(R.id.ll_box);
        this.setBackgroundResource(BaseApplication.getAppContext().isNightMode()?R.drawable.shape_extension_card_bg_night:R.drawable.shape_extension_card_bg);
        int pad = ScreenUtils.dpToPx(15.0F);
        this.setPadding(pad,pad,pad,pad);
        rootView = LayoutInflater.from(context).inflate(R.layout.reside_box, this);

        // Set title color based on night mode
        TextView titleView = rootView.findViewById(R.id.tv_title);
        if (titleView != null) {
            boolean nightMode = BaseApplication.getAppContext().isNightMode();
            titleView.setTextColor(nightMode ? Color.WHITE : Color.parseColor("#111827"));
        }

        menuGuideLayout = findViewById(R.id.cl_menu_guide);
        if (menuGuideLayout != null) {
            // The guide panel and the confirm button share one listener type, each with its own
            // instance bound to this box.
            menuGuideLayout.setOnClickListener(new CustomBoxClickListener(this));
        }
        alertView = findViewById(R.id.rl_alert);
        coreText = findViewById(R.id.tv_core);
        titleRightIcon = findViewById(R.id.cl_box_title_right);
        menuGuideArrow = findViewById(R.id.iv_menu_guide_arrow);
        recordText = findViewById(R.id.tv_record);
        confirmButton = findViewById(R.id.tv_iknow);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new CustomBoxClickListener(this));
        }
        applyGuideTheme(BaseApplication.getAppContext().isNightMode());

        pageMenu = rootView.findViewById(R.id.pagemenu);
        // A four-column placeholder until MenuLoader installs a MenuGridLayoutManager with the
        // configured span count.
        pageMenu.setLayoutManager(new SafeGridLayoutManager(4));
        pageMenu.setOnTouchListener(new PageMenuTouchListener());

        rootView.setOnClickListener(new DismissClickListener5(this));
        indicator = rootView.findViewById(R.id.main_home_entrance_indicator);
        if (indicator != null) {
            // The indicator is set up on a background pool and only when the layout has one.
            GeekThreadPools.executeWithGeekThreadPool(new IndicatorInitTask(this));
        }
    }

    /** The page the drawer opens over: the menu entries show their state for it. */
    public final void setCurrentUrl(String url) {
        // A null url becomes an empty string, so checkMenuCondition never receives null. The
        // refresh runs on the thread pool, and each view change inside it is posted back to the UI
        // thread.
        GeekThreadPools.executeWithGeekThreadPool(() -> refreshIndicators(url == null ? "" : url));
    }

    /**
     * Applies the indicator settings and then recomputes the state of every visible configured
     * entry for url.
     */
    public final void refreshIndicators(String url) {
        //肯定显示第一个
        if (MmkvPrefs.getBoolean("MENUINDICATORSHOW", false)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    pageMenu.scrollToPosition(0);
                    if (indicator != null)
                        indicator.setCurrentIndicator(0);
                }
            });
        }
        //其他参照每个配置
        boolean indicatorShow = MmkvPrefs.getBoolean("INDICATORSHOW", true);
        // INDICATORSHOW defaults to true, so the indicator is shown unless that setting was turned
        // off.
        if (!indicatorShow) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (indicator != null)
                        indicator.setVisibility(GONE);
                }
            });

        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (indicator != null)
                        indicator.setVisibility(VISIBLE);
                }
            });

        }

        if (menuIndexById == null)
            return;
        // Each visible bean's pos is used as a menu item id. Beans whose id is not on the grid are
        // skipped.
        for (SettleActivityBean bean : SettleMenuConfig.visibleBeans) {
            final Integer index = menuIndexById.get(bean.getPos(), -1);
            if (index == -1)
                continue;
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // The condition is evaluated inside the posted runnable on the UI thread,
                        // so a slow check there, such as the bookmark lookup, runs on that thread.
                        int status = checkMenuCondition(bean.getPos(), url);
                        if (status == -1)
                            return;
                        ArrayList menu = menuItems;
                        MenuItemBean menus = (MenuItemBean) menu.get(index);
                        // A status of 0 turns the entry on and 1 turns it off. For example, id 47
                        // with a bookmarked url gives 0, so the adapter draws it highlighted with
                        // the "added" title.
                        menus.setActive(status == 0);
                        if (pageMenu != null && pageMenu.getAdapter() != null) {
                            try {
                                pageMenu.getAdapter().notifyItemChanged(index);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Returns 0 when the feature for itemId is on for this page, 1 when it is off, and -1 when
     * itemId has no condition, which callers use to leave the entry untouched.
     */
    public final int checkMenuCondition(int itemId, String url) {
        if (itemId == 47)
            return BookmarkDao.existsUrl(url) ? 0 : 1;
        else if (itemId == 5)
            return UserAgentManager.isDesktopSelected() ? 0 : 1;
        else if (itemId == 7)
            return BaseApplication.getAppContext().isNightMode() ? 0 : 1;
        else if (itemId == 35)
            return BaseApplication.getAppContext().isOpenIncognitog() > 0 ? 0 : 1;
        else if (itemId == 65) {
            // The cast or the field read can throw, and any failure falls back to 1 (off).
            try {
                return TextUtils.isEmpty(((HomeActivity) context).devToolScript) ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        } else if (itemId == 48) {
            // The state depends on whether the current tab's key is in keyMap; a failure reports
            // off.
            try {
                String k = ((HomeActivity) context).getCurrentUrl();
                return GsonProvider.getInstance().keyMap.containsKey(((HomeActivity) context).currentTab.getKey()) ? 0 : 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        } else if (itemId == 53) {
            // The entry counts as on only while the float button exists and is shown on screen.
            HulianFloatManager floatManager = HulianFloatManager.getInstance((Activity) context);
            return floatManager.floatButton != null && floatManager.floatButton.isShown() ? 0 : 1;
        } else if (itemId == 52) {
            return GsonProvider.getInstance().featureEnabled ? 0 : 1;
        }
        return -1;
    }

}
