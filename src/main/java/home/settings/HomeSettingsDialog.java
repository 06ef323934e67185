/*
 * Shows a full-screen settings dialog for the home screen and reports every change the user makes
 * through a SettingsListener. show5 builds the dialog, and setupSettingsPager links a horizontal
 * tab strip to a ViewPager2 of five pages: background, icon, component, organize and service.
 * PagerAdapter2 inflates each page and calls the matching setup method when it binds. In night
 * mode it then recolours the page with applyTheme. The pages read shared fields such as iconSize,
 * radius, colorHex, bgOpacity, wallpaperUrl and homeItems at bind time, so applyConfig,
 * setHomeItems and setListener must run before a page binds for that page to show their values.
 */
package home.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jrummyapps.android.colorpicker.ColorPanelView;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.WallpaperItem;
import com.norvanex.rainhome.widget.ImagePickDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.web.ThemeColors;

import com.bumptech.glide.Glide;
import unnamed.AppSettings;
import picker.ColorPickerListener;
import com.bumptech.glide.request.RequestOptions;
import per.goweii.anylayer.AnyLayer;

/**
 * Holds the settings values and view references used while the dialog is shown; the nested
 * adapters reach this state through callbacks or, for PagerAdapter2, as an inner class.
 */
public class HomeSettingsDialog {

    // Variables
    private final Context context;
    /**
     * The tab strip. The pager's page-change callback keeps its highlight in step with the visible
     * page.
     */
    private RecyclerView settingsMenu;
    /**
     * Besides paging, this view has swiping switched off while a slider or the wallpaper list is
     * being dragged, so horizontal drags do not flip pages.
     */
    private ViewPager2 contentPager;
    private MenuAdapter menuAdapter;
    /**
     * Null until show5 runs, which is why dismiss checks it.
     */
    private per.goweii.anylayer.dialog.DialogLayer dialog;
    /**
     * Icon size in dp; updatePreview multiplies it by display density, and the size slider never
     * stores less than 24.
     */
    private int iconSize = 46;
    /**
     * Corner radius as a percent of the preview container's size, not in pixels; updatePreview
     * computes sizeInPx * radius / 100.
     */
    private int radius = 0;
    /**
     * Label text colour as a "#RRGGBB" string; the default equals the dark preset swatch, so that
     * swatch starts out selected.
     */
    private String colorHex = "#333333";
    /**
     * Background opacity in percent, kept within 0..100 by clampOpacity wherever it is assigned.
     */
    private int bgOpacity = 93;
    private boolean cloudEnabled = false;
    /**
     * The wallpaper currently highlighted in the list. Picking one only updates this field; the
     * listener hears of it on Apply. An empty string is what Reset sends.
     */
    private String wallpaperUrl = "";
    /**
     * Root of the icon page, kept so colorListener can refresh the preview and swatch selection
     * after a custom colour is picked.
     */
    private View pageView;
    /**
     * Set in setupIconPage and only updated by colorListener; the preset swatches leave it
     * unchanged.
     */
    private ColorPanelView colorPanel;
    private TextView hexText;
    /**
     * One list shared with every WallpaperAdapter created for the background page; it is refilled
     * in place so the adapter sees new items without being replaced.
     */
    private List<WallpaperItem> wallpapers = new ArrayList<>();
    /**
     * Only items of type 0, as filtered by setHomeItems; null until that method is called.
     */
    private List<HomeItem> homeItems;
    private SettingsListener listener;
    /**
     * Read from BaseApplication in show5 and applyConfig; it selects between the dark palette
     * (ThemeColors) and hard-coded light colours throughout.
     */
    private boolean nightMode = false;

    /**
     * Callbacks for every change the dialog can make; each call site checks the listener for null
     * first, so none are required.
     */
    public interface SettingsListener {
        void onWallpaperSelected(String url);
        void onWallpaperUploaded(Uri uri);
        void onComponentAdded(HomeItem item);
        void onRadiusChanged(int radius);
        void onIconSizeChanged(int size);
        void onOpacityChanged(int opacity);
        void onColorChanged(String hex);
        void onOrganizeItemRemoved(HomeItem item);
    }

    /**
     * The context inflates pages, resolves strings and shows toasts; image upload only works when
     * it is a FragmentActivity, and the colour picker only opens when it is an Activity.
     */
    public HomeSettingsDialog(Context context) {
        this.context = context;
    }

    /**
     * Five titles whose indexes match the page positions in PagerAdapter2.
     */
    private List<String> menuTitles;

    /**
     * Walks the view tree depth-first and recolours views for night mode by id and by type. The
     * checks are independent, so one view can get a background from the id chain and a text colour
     * from the TextView chain; for example btn_apply_bg gets a blue rounded background and white
     * text. Only PagerAdapter2 calls it, and only when nightMode is true.
     */
    private void applyTheme(View root) {
        if (root == null)
            return;
        int id = root.getId();

        // SeekBar
        if (root instanceof SeekBar) {
            // Any SeekBar in the page gets the blue progress and thumb tint, whatever its id.
            tintSeekBar((SeekBar) root);
        }

        // Buttons / Background
        if (id == com.norvanex.modulerainhome.R.id.btn_reset_bg) {
            root.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 16));
        } else if (id == com.norvanex.modulerainhome.R.id.btn_apply_bg) {
            root.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorBlue, 16));
        } else if (id == com.norvanex.modulerainhome.R.id.layout_color_picker) {
            root.setBackgroundResource(com.norvanex.modulerainhome.R.drawable.bg_color_picker_selector_night);
        } else if (id == com.norvanex.modulerainhome.R.id.layout_upload_zone ||
                id == com.norvanex.modulerainhome.R.id.layout_preview_container) {
            setCardBackground(root);
        } else if (id == com.norvanex.modulerainhome.R.id.v_service_icon_bg) {
            root.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorGreen, 16));
        } else if (id == com.norvanex.modulerainhome.R.id.v_sync_icon_bg) {
            root.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorBlue, 16));
        } else if (id == com.norvanex.modulerainhome.R.id.v_lock_icon_bg) {
            root.setBackground(ThemeColors.createRoundedDrawable(Color.parseColor("#BF5AF2"), 16));
        }

        // Text Colors
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            if (id == com.norvanex.modulerainhome.R.id.btn_apply_bg) {
                tv.setTextColor(Color.WHITE);
            } else if (id == com.norvanex.modulerainhome.R.id.btn_reset_bg) {
                tv.setTextColor(ThemeColors.colorLightText);
            } else if (id == com.norvanex.modulerainhome.R.id.tv_radius_value ||
                    id == com.norvanex.modulerainhome.R.id.tv_size_value ||
                    id == com.norvanex.modulerainhome.R.id.tv_bg_opacity_value) {
                tv.setTextColor(ThemeColors.colorBlue);
                tv.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 8));
            } else if (id == com.norvanex.modulerainhome.R.id.tv_service_status_text) {
                tv.setTextColor(ThemeColors.colorGreen);
            } else if (id == com.norvanex.modulerainhome.R.id.tv_sync_status_text) {
                tv.setTextColor(ThemeColors.colorBlue);
            } else if (id == com.norvanex.modulerainhome.R.id.tv_lock_status_text) {
                tv.setTextColor(Color.parseColor("#BF5AF2"));
            } else if (id == com.norvanex.modulerainhome.R.id.tv_service_desc ||
                    id == com.norvanex.modulerainhome.R.id.tv_sync_desc ||
                    id == com.norvanex.modulerainhome.R.id.tv_lock_desc ||
                    id == com.norvanex.modulerainhome.R.id.tv_empty_organize) {
                tv.setTextColor(ThemeColors.colorGrayText);
            } else {
                tv.setTextColor(ThemeColors.colorLightText);
            }
        }

        // Images
        if (root instanceof ImageView) {
            // The three preview and icon image ids keep their own colours; every other ImageView
            // is tinted with the light text colour.
            if (id != com.norvanex.modulerainhome.R.id.iv_bg_preview &&
                    id != com.norvanex.modulerainhome.R.id.iv_component_preview && id != com.norvanex.modulerainhome.R.id.iv_icon) {
                ((ImageView) root).setColorFilter(ThemeColors.colorLightText);
            }
        }

        // Recursion
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            // Only direct children are checked: a group that directly holds one of the three
            // status icon backgrounds gets a bordered card before its children are themed.
            if (containsStatusIcon(vg)) {
                root.setBackground(ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkBg, 32, 1, ThemeColors.colorSurface));
            }
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyTheme(vg.getChildAt(i));
            }
        }
    }

    /**
     * Converts a percent to an 8-bit alpha and keeps the RGB channels. For example, an opacity of
     * 93 gives round(0.93 * 255) = round(237.15) = 237.
     */
    private int withOpacity(int color, int opacity) {
        int alpha = Math.round(clampOpacity(opacity) / 100f * 255f);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Styles the dialog shell outside the pager: the root background, title, close button and the
     * two dividers. In light mode it uses fixed colours; in night mode it uses ThemeColors.
     */
    private void styleRoot(View view) {
        if (view == null)
            return;
        view.setBackgroundColor(nightMode ? ThemeColors.colorBlack : 0xFFF9FAFB);
        TextView title = view.findViewById(com.norvanex.modulerainhome.R.id.tv_settings_title);
        if (title != null) {
            title.setTextColor(nightMode ? ThemeColors.colorLightText : 0xFF111827);
        }
        ImageView close = view.findViewById(com.norvanex.modulerainhome.R.id.btn_close);
        if (close != null) {
            if (nightMode) {
                close.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
                close.setColorFilter(ThemeColors.colorDivider);
            } else {
                close.setBackgroundResource(com.norvanex.modulerainhome.R.drawable.bg_gray_50_circle);
                close.setColorFilter(0xFF9CA3AF);
            }
        }
        // In light mode the dividers use the same colour as the light root background.
        int divider = nightMode ? ThemeColors.colorSurface : 0xFFF9FAFB;
        View top = view.findViewById(com.norvanex.modulerainhome.R.id.v_divider_top);
        if (top != null)
            top.setBackgroundColor(divider);
        View bottom = view.findViewById(com.norvanex.modulerainhome.R.id.v_divider_bottom);
        if (bottom != null)
            bottom.setBackgroundColor(divider);
    }

    /**
     * Blue progress and thumb over a dark-gray track; applyTheme uses it for every SeekBar it
     * meets.
     */
    private void tintSeekBar(SeekBar seekBar) {
        seekBar.setProgressTintList(
                android.content.res.ColorStateList.valueOf(ThemeColors.colorBlue));
        seekBar.setProgressBackgroundTintList(
                android.content.res.ColorStateList.valueOf(ThemeColors.colorDarkGray));
        seekBar.setThumbTintList(
                android.content.res.ColorStateList.valueOf(ThemeColors.colorBlue));
    }

    /**
     * Looks one level deep only; a status icon nested further down does not count.
     */
    private boolean containsStatusIcon(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            int id = vg.getChildAt(i).getId();
            if (id == com.norvanex.modulerainhome.R.id.v_service_icon_bg ||
                    id == com.norvanex.modulerainhome.R.id.v_sync_icon_bg ||
                    id == com.norvanex.modulerainhome.R.id.v_lock_icon_bg) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing if show5 has not built the dialog yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Night mode is read before the dialog is built because the scrim colour and every page bound
     * later depend on it. The content view only exists after show(), so styling and pager setup
     * follow it.
     */
    public void show5() {
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        dialog = AnyLayer.dialog(context)
                .setAvoidStatusBar(true)
                .setContentView(com.norvanex.modulerainhome.R.layout.fragment_settings)
                .setBackgroundColorInt(nightMode ? ThemeColors.colorScrim : 0)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);
        dialog.show();

        // Styled here and again at the end of setupSettingsPager.
        View view = dialog.getContentView();
        styleRoot(view);
        setupSettingsPager(view);
    }

    private void setupSettingsPager(View view) {
        // The close button only dismisses; settings already sent to the listener stay applied.
        view.findViewById(com.norvanex.modulerainhome.R.id.btn_close).setOnClickListener(v -> dismiss());
        settingsMenu = view.findViewById(com.norvanex.modulerainhome.R.id.rv_settings_menu);
        contentPager = view.findViewById(com.norvanex.modulerainhome.R.id.vp_settings_content);
        menuTitles = new ArrayList<>();
        menuTitles.add(context.getString(com.norvanex.modulerainhome.R.string.settings_menu_background));
        menuTitles.add(context.getString(com.norvanex.modulerainhome.R.string.settings_menu_icon));
        menuTitles.add(context.getString(com.norvanex.modulerainhome.R.string.settings_menu_component));
        menuTitles.add(context.getString(com.norvanex.modulerainhome.R.string.settings_menu_manage));
        menuTitles.add(context.getString(com.norvanex.modulerainhome.R.string.settings_menu_service));

        // Tapping a tab calls selectPage, which scrolls the pager; the page-change callback then
        // highlights the tab. Tab clicks and swipes therefore reach the menu highlight by the same
        // route.
        menuAdapter = new MenuAdapter(menuTitles, this::selectPage, nightMode);
        settingsMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        settingsMenu.setAdapter(menuAdapter);

        PagerAdapter2 pagerAdapter = new PagerAdapter2();
        contentPager.setAdapter(pagerAdapter);
        // The callback's override receives the new position, highlights that tab through selectTab
        // and passes the position to settingsMenu.A1.
        contentPager.g(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                menuAdapter.selectTab(position);
                settingsMenu.A1(position);
            }
        });

        // Opens on the background page.
        selectPage(0);
        styleRoot(view);
    }

    /**
     * Does nothing before setupSettingsPager has found the pager; otherwise it scrolls with
     * animation.
     */
    private void selectPage(int index) {
        if (contentPager != null) {
            contentPager.setCurrentItem(index, true);
        }
    }

    /**
     * Binds the background page: a horizontal wallpaper list, the upload zone and the Reset and
     * Apply buttons. It runs each time PagerAdapter2 binds position 0.
     */
    private void setupWallpaperPage(View view) {
        RecyclerView rvWallpapers = view.findViewById(com.norvanex.modulerainhome.R.id.rv_wallpapers);
        rvWallpapers.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Turns pager swiping off on ACTION_DOWN and back on at ACTION_UP or ACTION_CANCEL, so
        // horizontal drags scroll the wallpapers instead of changing pages. It returns false, so
        // it never takes events from the list.
        RecyclerView.OnItemTouchListener pagerLock = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
                int action = e.getAction();
                if (action == android.view.MotionEvent.ACTION_DOWN) {
                    contentPager.setUserInputEnabled(false);
                } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                    contentPager.setUserInputEnabled(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        };
        // A rebound page keeps the listener it was given at its first bind.
        if (rvWallpapers.getTag(com.norvanex.modulerainhome.R.id.rv_wallpapers) == null) {
            rvWallpapers.addOnItemTouchListener(pagerLock);
            // The tag key is the list's own id; the stored TRUE only marks that the touch listener
            // is already installed.
            rvWallpapers.setTag(com.norvanex.modulerainhome.R.id.rv_wallpapers, Boolean.TRUE);
        }

        // A new adapter is made on each bind. Its selection callback only stores the URL in
        // wallpaperUrl, and the current value is re-highlighted right after.
        WallpaperAdapter wpAdapter = new WallpaperAdapter(wallpapers, url -> wallpaperUrl = url, nightMode);
        wpAdapter.setSelectedUrl(wallpaperUrl);
        rvWallpapers.setAdapter(wpAdapter);

        // Fetching only starts while the shared list is empty; once it has items, later binds
        // reuse them.
        if (wallpapers.isEmpty()) {
            loadBingWallpapers(wpAdapter);
        }

        // Upload Zone
        view.findViewById(com.norvanex.modulerainhome.R.id.layout_upload_zone).setOnClickListener(v -> {
            // With any other kind of context the upload zone click does nothing.
            if (context instanceof androidx.fragment.app.FragmentActivity) {
                ImagePickDialog.show((androidx.fragment.app.FragmentActivity) context, selectedUri -> {
                    dismiss(); // Close settings dialog first
                    if (listener != null) {
                        listener.onWallpaperUploaded(selectedUri);
                    }
                });
            }
        });

        // Reset/Apply buttons
        view.findViewById(com.norvanex.modulerainhome.R.id.btn_reset_bg).setOnClickListener(v -> {
            // Reset clears the stored URL, tells the listener at once with an empty string and
            // removes the highlight, but leaves the dialog open.
            wallpaperUrl = "";
            if (listener != null)
                listener.onWallpaperSelected("");
            wpAdapter.setSelectedUrl("");
        });

        // Apply sends whatever wallpaperUrl holds, even if it is unchanged or empty, and then
        // closes the dialog.
        view.findViewById(com.norvanex.modulerainhome.R.id.btn_apply_bg).setOnClickListener(v -> {
            if (listener != null)
                listener.onWallpaperSelected(wallpaperUrl);
            dismiss();
        });
    }

    /**
     * Rebuilds the fixed catalogue of nine widgets on every bind, in display order; only the logo
     * entry carries extra data.
     */
    private void setupComponentPage(View view) {
        RecyclerView rvComponents = view.findViewById(com.norvanex.modulerainhome.R.id.rv_components);
        rvComponents.setLayoutManager(new LinearLayoutManager(context));

        List<HomeItem> list = new ArrayList<>();
        list.add(createWidgetItem("weather", context.getString(com.norvanex.modulerainhome.R.string.widget_weather_title), ""));
        list.add(createWidgetItem("yiyan", context.getString(com.norvanex.modulerainhome.R.string.widget_yiyan_title), ""));
        list.add(createWidgetItem("search", context.getString(com.norvanex.modulerainhome.R.string.widget_search_title), ""));
        list.add(createWidgetItem("ai-search", context.getString(com.norvanex.modulerainhome.R.string.widget_ai_search_title), ""));
        // The logo widget also gets a HomeItemExtra holding a fixed logo image source.
        HomeItem item = createWidgetItem("logo", context.getString(com.norvanex.modulerainhome.R.string.widget_logo_title), "");
        com.norvanex.rainhome.beans.HomeItemExtra extra = new com.norvanex.rainhome.beans.HomeItemExtra();
        extra.setLogoSrc("https://images.example/upload/static/llq/home_top.png");
        item.setExtra(extra);
        list.add(item);
        list.add(createWidgetItem("spacer", context.getString(com.norvanex.modulerainhome.R.string.widget_spacer_title), ""));
        list.add(createWidgetItem("hot-search", context.getString(com.norvanex.modulerainhome.R.string.widget_hot_search_title), ""));
        list.add(createWidgetItem("food-choice", context.getString(com.norvanex.modulerainhome.R.string.widget_food_choice_title), ""));
        list.add(createWidgetItem("clock", context.getString(com.norvanex.modulerainhome.R.string.widget_clock_title), ""));

        // compact is passed as false. Adding a widget notifies the listener and shows a toast, but
        // the dialog stays open.
        ComponentAdapter adapter = new ComponentAdapter(list, comp -> {
            if (listener != null)
                listener.onComponentAdded(comp);
            Toast.makeText(context, context.getString(com.norvanex.modulerainhome.R.string.msg_component_added), Toast.LENGTH_SHORT).show();
        }, false, nightMode);
        rvComponents.setAdapter(adapter);
    }

    /**
     * Every widget item made here is type 2, unlike the type 0 shortcuts used on the icon and
     * organize pages; all callers pass an empty icon URI.
     */
    private HomeItem createWidgetItem(String widget, String title, String iconUri) {
        HomeItem item = new HomeItem();
        item.setTitle(title);
        item.setType(2); // Custom component type
        item.setWidget(widget);
        item.setIconUri(iconUri);
        return item;
    }

    /**
     * Binds the icon page: three sliders, the colour swatches, the custom colour picker, the
     * shortcut grid and a live preview. Each slider writes its field, updates its label, redraws
     * the preview and notifies the listener on every progress change.
     */
    private void setupIconPage(View view) {
        this.pageView = view;
        SeekBar seekRadius = view.findViewById(com.norvanex.modulerainhome.R.id.seekbar_radius);
        TextView tvRadius = view.findViewById(com.norvanex.modulerainhome.R.id.tv_radius_value);
        // On the first bind no change listener is attached yet, so setting the starting progress
        // reports nothing.
        seekRadius.setProgress(radius);
        tvRadius.setText(context.getString(com.norvanex.modulerainhome.R.string.icon_value_px, radius));
        seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius is taken exactly as the slider reports it, with no lower bound.
                radius = progress;
                tvRadius.setText(context.getString(com.norvanex.modulerainhome.R.string.icon_value_px, progress));
                updatePreview(view);
                if (listener != null)
                    listener.onRadiusChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Swiping is switched off while the thumb is held so the drag does not turn the
                // page; onStopTrackingTouch switches it back on.
                if (contentPager != null) {
                    contentPager.setUserInputEnabled(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (contentPager != null) {
                    contentPager.setUserInputEnabled(true);
                }
            }
        });

        // Size Slider
        SeekBar seekSize = view.findViewById(com.norvanex.modulerainhome.R.id.seekbar_size);
        TextView tvSize = view.findViewById(com.norvanex.modulerainhome.R.id.tv_size_value);
        seekSize.setProgress(iconSize);
        tvSize.setText(context.getString(com.norvanex.modulerainhome.R.string.icon_value_px, iconSize));
        seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below 24 are raised to 24 for the field, the label and the listener, even
                // though the thumb itself can sit lower. Dragging to 10 stores and shows 24.
                if (progress < 24)
                    progress = 24;
                iconSize = progress;
                tvSize.setText(context.getString(com.norvanex.modulerainhome.R.string.icon_value_px, progress));
                updatePreview(view);
                if (listener != null)
                    listener.onIconSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (contentPager != null) {
                    contentPager.setUserInputEnabled(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (contentPager != null) {
                    contentPager.setUserInputEnabled(true);
                }
            }
        });

        // Background Opacity Slider
        SeekBar seekBgOpacity = view.findViewById(com.norvanex.modulerainhome.R.id.seekbar_background_opacity);
        TextView tvBgOpacity = view.findViewById(com.norvanex.modulerainhome.R.id.tv_bg_opacity_value);
        seekBgOpacity.setProgress(bgOpacity);
        tvBgOpacity.setText(context.getString(com.norvanex.modulerainhome.R.string.icon_value_percent, bgOpacity));
        seekBgOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The clamped value is used for the field, the label and the listener alike.
                bgOpacity = clampOpacity(progress);
                tvBgOpacity.setText(context.getString(com.norvanex.modulerainhome.R.string.icon_value_percent, bgOpacity));
                updatePreview(view);
                if (listener != null)
                    listener.onOpacityChanged(bgOpacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (contentPager != null) {
                    contentPager.setUserInputEnabled(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (contentPager != null) {
                    contentPager.setUserInputEnabled(true);
                }
            }
        });

        // Color Picker
        colorPanel = view.findViewById(com.norvanex.modulerainhome.R.id.cpv_text_color);
        hexText = view.findViewById(com.norvanex.modulerainhome.R.id.tv_text_color_hex);
        View customPicker = view.findViewById(com.norvanex.modulerainhome.R.id.layout_color_picker);

        // Maps the clicked swatch's id to its hex value, falling back to "#333333" for any other
        // id. It updates colorHex, the preview, the swatch selection and the listener, but leaves
        // colorPanel and hexText unchanged.
        View.OnClickListener colorClickListener = v -> {
            String hex = "#333333";
            if (v.getId() == com.norvanex.modulerainhome.R.id.view_color_black)
                hex = "#333333";
            else if (v.getId() == com.norvanex.modulerainhome.R.id.view_color_pure_black)
                hex = "#000000";
            else if (v.getId() == com.norvanex.modulerainhome.R.id.view_color_white)
                hex = "#FFFFFF";
            else if (v.getId() == com.norvanex.modulerainhome.R.id.view_color_blue)
                hex = "#3B82F6";
            else if (v.getId() == com.norvanex.modulerainhome.R.id.view_color_purple)
                hex = "#A855F7";

            colorHex = hex;
            updatePreview(view);
            updateColorSelection(view);
            if (listener != null)
                listener.onColorChanged(hex);
        };

        view.findViewById(com.norvanex.modulerainhome.R.id.view_color_black).setOnClickListener(colorClickListener);
        view.findViewById(com.norvanex.modulerainhome.R.id.view_color_pure_black).setOnClickListener(colorClickListener);
        view.findViewById(com.norvanex.modulerainhome.R.id.view_color_white).setOnClickListener(colorClickListener);
        view.findViewById(com.norvanex.modulerainhome.R.id.view_color_blue).setOnClickListener(colorClickListener);
        view.findViewById(com.norvanex.modulerainhome.R.id.view_color_purple).setOnClickListener(colorClickListener);

        // Initial selection
        updateColorSelection(view);

        // Custom picker click
        View.OnClickListener pickerListener = v -> {
            // The picker starts from the current colour. If colorHex is empty or cannot be parsed,
            // the error is swallowed and it starts from "#333333".
            int initialColor = Color.parseColor("#333333");
            try {
                if (colorHex != null && !colorHex.isEmpty()) {
                    initialColor = Color.parseColor(colorHex);
                }
            } catch (Exception e) {
            }

            ColorPickerDialog colorPicker = ColorPickerDialog.newBuilder()
                    .d(initialColor)
                    .g(com.norvanex.modulerainhome.R.string.edit_color)
                    .f(100)
                    .h(0)
                    .j(true)
                    .c(false)
                    .a();

            colorPicker.k(colorListener);
            // The picker is shown through the framework fragment manager only when the context is
            // an Activity; otherwise a click builds it but shows nothing.
            if (context instanceof android.app.Activity) {
                colorPicker.show(((android.app.Activity) context).getFragmentManager(), "color-picker-dialog");
            }
        };

        // Checked for null so the page still binds if its layout has no custom picker view.
        if (customPicker != null)
            customPicker.setOnClickListener(pickerListener);

        // A four-column grid of ten built-in shortcuts.
        RecyclerView rvIcons = view.findViewById(com.norvanex.modulerainhome.R.id.rv_common_icons);
        rvIcons.setLayoutManager(new GridLayoutManager(context, 4));
        List<HomeItem> icons = new ArrayList<>();

        // Each row holds a title, an in-app URL and an icon image URL, stored in that order on the
        // items built below.
        String[][] defaultIcons = {
                { context.getString(R.string.icon_bookmark), "ktllq://bookmarks",
                        "https://icons.example/iconv2.php?host=https://bookmarks2.example" },
                { context.getString(R.string.icon_download), "ktllq://downloads",
                        "https://icons.example/iconv2.php?host=https://download.example" },
                { context.getString(R.string.icon_history), "ktllq://history",
                        "https://icons.example/iconv2.php?host=https://history.example" },
                { context.getString(R.string.icon_ai_assistant), "ktllq://aihelp",
                        "https://images.example/upload/static/rains/icon_chat.png" },
                { context.getString(R.string.icon_discount), "ktllq://youhui",
                        "https://images.example/upload/static/rains/icon_youhuiv2.png" },
                { context.getString(R.string.icon_translate), "ktllq://fanyi",
                        "https://images.example/upload/static/rains/icon_fanyiv2.png" },
                { context.getString(R.string.icon_news), "ktllq://news",
                        "https://images.example/upload/static/rains/icon_500pxv2.png" },
                { context.getString(R.string.icon_advanced), "ktllq://gaoji",
                        "https://images.example/upload/static/rains/icon_vips.png" },
                { context.getString(R.string.icon_extension), "ktllq://extension",
                        "https://images.example/upload/static/rains/icon_olov2.png" },
                { context.getString(R.string.icon_selection), "ktllq://jingxuan",
                        "https://images.example/upload/static/rains/icon_jxv2.png" }
        };

        for (String[] appInfo : defaultIcons) {
            HomeItem item = new HomeItem();
            item.setTitle(appInfo[0]);
            // Type 0 matches the items setHomeItems keeps, so these shortcuts can be compared by
            // URL with the current home items.
            item.setType(0);
            item.setUrl(appInfo[1]);
            item.setIconUri(appInfo[2]);
            icons.add(item);
        }

        // URLs of shortcuts already on the home screen, so they bind as selected. IconAdapter
        // keeps this same set and adds to it on each click.
        Set<String> existingUrls = new HashSet<>();
        if (homeItems != null) {
            for (HomeItem hItem : homeItems) {
                if (hItem.getUrl() != null) {
                    existingUrls.add(hItem.getUrl());
                }
            }
        }

        // Adding a shortcut notifies the listener and shows a toast while the dialog stays open.
        IconAdapter iconAdapter = new IconAdapter(icons, icon -> {
            if (listener != null)
                listener.onComponentAdded(icon);
            Toast.makeText(context, context.getString(com.norvanex.modulerainhome.R.string.msg_icon_added), Toast.LENGTH_SHORT).show();
        }, nightMode, existingUrls);
        rvIcons.setAdapter(iconAdapter);

        // Initial Preview Update
        updatePreview(view);
    }

    /**
     * Lists the current type 0 home items for removal, or shows the empty text when there are none
     * or setHomeItems was never called. The layout manager is only set in the non-empty branch.
     */
    private void setupOrganizePage(View view) {
        RecyclerView rvOrganize = view.findViewById(com.norvanex.modulerainhome.R.id.rv_organize);
        TextView tvEmpty = view.findViewById(com.norvanex.modulerainhome.R.id.tv_empty_organize);

        if (homeItems == null || homeItems.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvOrganize.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvOrganize.setVisibility(View.VISIBLE);
            rvOrganize.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets homeItems itself, not a copy.
            OrganizeAdapter adapter = new OrganizeAdapter(homeItems, item -> {
                if (listener != null) {
                    listener.onOrganizeItemRemoved(item);
                }
                Toast.makeText(context, context.getString(com.norvanex.modulerainhome.R.string.msg_component_removed), Toast.LENGTH_SHORT).show();
            }, nightMode);
            rvOrganize.setAdapter(adapter);
        }
    }

    /**
     * Both states use the same server icon; only the tint and the title and description strings
     * depend on cloudEnabled.
     */
    private void setupServicePage(View view) {
        ImageView ivStatus = view.findViewById(com.norvanex.modulerainhome.R.id.iv_service_status);
        TextView tvTitle = view.findViewById(com.norvanex.modulerainhome.R.id.tv_service_title);
        TextView tvDesc = view.findViewById(com.norvanex.modulerainhome.R.id.tv_service_desc);

        if (cloudEnabled) {
            ivStatus.setImageResource(com.norvanex.modulerainhome.R.drawable.ic_server);
            ivStatus.setColorFilter(Color.parseColor("#10B981")); // Green
            tvTitle.setText(context.getString(com.norvanex.modulerainhome.R.string.cloud_private_enabled));
            tvDesc.setText(context.getString(com.norvanex.modulerainhome.R.string.cloud_private_desc));
        } else {
            ivStatus.setImageResource(com.norvanex.modulerainhome.R.drawable.ic_server);
            ivStatus.setColorFilter(Color.parseColor("#3B82F6")); // Blue
            tvTitle.setText(context.getString(com.norvanex.modulerainhome.R.string.cloud_builtin_title));
            tvDesc.setText(context.getString(com.norvanex.modulerainhome.R.string.cloud_builtin_desc));
        }
    }

    /**
     * Fills the shared wallpaper list in two steps. JSON cached in AppSettings is parsed and shown
     * first, then a request to the Bing image archive for eight images is always enqueued and
     * handled by BingWallpaperCallback. If the cache is missing or fails to parse, only the
     * request remains.
     */
    private void loadBingWallpapers(WallpaperAdapter adapter) {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://cn.bing.com/HPImageArchive.aspx?format=js&idx=0&n=8")
                .build();

        String key = "KEY_BING_WALLPAPERS";
        String cache = AppSettings.getString(key, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(cache);
                org.json.JSONArray images = json.getJSONArray("images");
                List<WallpaperItem> bWallpapers = new ArrayList<>();
                for (int i = 0; i < images.length(); i++) {
                    org.json.JSONObject imageObj = images.getJSONObject(i);
                    // The archive gives relative image paths, so the host is put in front of each
                    // one.
                    String urlBase = "https://cn.bing.com" + imageObj.getString("url");
                    String copyright = imageObj.getString("copyright");
                    String title = copyright.split("\\(")[0].trim();
                    WallpaperItem item = new WallpaperItem();
                    item.setUrl(urlBase);
                    item.setTitle(title);
                    item.setCopyright(copyright);
                    bWallpapers.add(item);
                }
                // The swap is posted to the main looper, so the list changes and the adapter is
                // notified on the UI thread, after the current bind has returned.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    wallpapers.clear();
                    wallpapers.addAll(bWallpapers);
                    adapter.notifyDataSetChanged();
                    adapter.setSelectedUrl(wallpaperUrl);
                });
            } catch (Exception e) {
                // A malformed cache is only logged; the list keeps its current contents and the
                // network request below still goes out.
                e.printStackTrace();
            }
        }

        // Enqueued whether or not the cache was used, so cached items can be replaced by fresh
        // ones later.
        client.newCall(request).enqueue(new BingWallpaperCallback(this, adapter));
    }

    /**
     * Stores values for pages that have not been bound yet; pages already on screen are not
     * refreshed. Only opacity is clamped, and night mode is read again from BaseApplication.
     */
    public void applyConfig(int size, int r, String color, int opacity, boolean cloud, String url, boolean isLightIconUI) {
        this.iconSize = size;
        this.radius = r;
        this.colorHex = color;
        this.bgOpacity = clampOpacity(opacity);
        this.cloudEnabled = cloud;
        this.wallpaperUrl = url;
        nightMode = BaseApplication.getAppContext().getNightModeParent();
    }

    /**
     * Keeps only type 0 items in a new list; the items themselves are the same objects. A null
     * input gives an empty list, so the organize page shows its empty state.
     */
    public void setHomeItems(List<HomeItem> items) {
        List<HomeItem> filtered = new ArrayList<>();
        if (items != null) {
            for (HomeItem item : items) {
                if (item.getType() == 0) {
                    filtered.add(item);
                }
            }
        }
        this.homeItems = filtered;
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Resizes and recolours the icon preview from iconSize, radius, bgOpacity and colorHex. It
     * returns quietly when any of the four preview views is missing. For example, 46 dp at density
     * 3 gives a 138 px container, a 69 px inner box and a 69 * 0.3125 = 21.5625 px glyph.
     */
    private void updatePreview(View root) {
        FrameLayout previewContainer = root.findViewById(com.norvanex.modulerainhome.R.id.preview_outer_container);
        FrameLayout previewIconContainer = root.findViewById(com.norvanex.modulerainhome.R.id.preview_icon_container);
        TextView previewIcon = root.findViewById(com.norvanex.modulerainhome.R.id.preview_tv_icon_char);
        TextView previewTV = root.findViewById(com.norvanex.modulerainhome.R.id.preview_tv_title);

        if (previewContainer == null || previewIconContainer == null || previewIcon == null || previewTV == null)
            return;

        // Apply size to the icon container
        float density = context.getResources().getDisplayMetrics().density;
        int sizeInPx = (int) (iconSize * density);
        int iconInnerSizeInPx = (int) (sizeInPx * 0.5f); // 50% of container size

        // Apply font size to the icon TextView (31.25% of its container)
        previewIcon.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, iconInnerSizeInPx * 0.3125f);

        // Update View Sizes
        ViewGroup.LayoutParams containerParams = previewContainer.getLayoutParams();
        // Layout params are only replaced when the width really changed, so unchanged slider
        // values cause no new layout pass.
        if (containerParams.width != sizeInPx) {
            containerParams.width = sizeInPx;
            containerParams.height = sizeInPx;
            previewContainer.setLayoutParams(containerParams);
        }

        ViewGroup.LayoutParams iconParams = previewIconContainer.getLayoutParams();
        if (iconParams.width != iconInnerSizeInPx) {
            iconParams.width = iconInnerSizeInPx;
            iconParams.height = iconInnerSizeInPx;
            previewIconContainer.setLayoutParams(iconParams);
        }

        // Border radius based on % of container
        try {
            // The cast assumes a GradientDrawable background. If it fails, the exception is logged
            // and the rest of this block, including the text colour, is skipped.
            GradientDrawable outerDrawable = (GradientDrawable) previewContainer.getBackground();
            if (outerDrawable != null) {
                // Percent radius applied to the container size. At 138 px and a radius of 50, the
                // corner is 69 px, half the side.
                outerDrawable.setCornerRadius(sizeInPx * (radius / 100f));
                if (nightMode) {
                    outerDrawable.setColor(withOpacity(Color.parseColor("#1E1E1E"), bgOpacity));
                    // The one-dp border uses the same translucent fill, darkened to 90 percent in
                    // night mode and 94 percent in light mode, so it follows the opacity slider.
                    outerDrawable.setStroke(dpToPx(1), scaleColor(withOpacity(Color.parseColor("#1E1E1E"), bgOpacity), 0.9f));
                } else {
                    outerDrawable.setColor(withOpacity(Color.WHITE, bgOpacity));
                    outerDrawable.setStroke(dpToPx(1), scaleColor(withOpacity(Color.WHITE, bgOpacity), 0.94f));
                }
            }


            // Update Inner Icon Container (Background stays blue, but radius updates)
            GradientDrawable innerDrawable = (GradientDrawable) previewIconContainer.getBackground();
            if (innerDrawable != null) {
                innerDrawable.setColor(Color.parseColor("#3B82F6"));
                // The inner box keeps a fixed blue and a corner of one quarter of its own side:
                // 17.25 px for a 69 px box.
                innerDrawable.setCornerRadius(iconInnerSizeInPx * 0.25f);
            }

            // Update Text Color
            String textColor = colorHex;
            // The default dark colour and white are both shown in the theme's own text colour, so
            // picking white in light mode previews as "#333333" and the label stays readable.
            // Other colours are shown as picked.
            if (textColor == null || "#333333".equalsIgnoreCase(textColor) || "#ffffff".equalsIgnoreCase(textColor)
                    || "#FFFFFF".equalsIgnoreCase(textColor)) {
                textColor = nightMode ? "#F2F3F5" : "#333333";
            }
            previewTV.setTextColor(Color.parseColor(textColor));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps to 0..100. For example, -5 becomes 0 and 150 becomes 100.
     */
    private int clampOpacity(int opacity) {
        if (opacity < 0) {
            return 0;
        }
        return Math.min(opacity, 100);
    }

    /**
     * Multiplies each RGB channel by a factor limited to 0..1 and keeps alpha. White at factor
     * 0.94 gives round(255 * 0.94) = round(239.7) = 240 per channel.
     */
    private int scaleColor(int color, float factor) {
        float clamped = Math.max(0, Math.min(1, factor));
        int alpha = Color.alpha(color);
        int red = Math.round(Color.red(color) * clamped);
        int green = Math.round(Color.green(color) * clamped);
        int blue = Math.round(Color.blue(color) * clamped);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.625 gives 3.125,
     * which becomes 3.
     */
    private int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Ignores case and surrounding spaces; a null current colour never matches.
     */
    private boolean isSameColor(String current, String expected) {
        return current != null && current.trim().equalsIgnoreCase(expected);
    }

    /**
     * Marks the swatch matching colorHex as selected. "#111827" also counts as the dark swatch
     * even though that swatch itself sets "#333333". The custom picker is selected when a colour
     * is set and no preset matches, so a null colour selects nothing.
     */
    private void updateColorSelection(View dialogView) {
        if (dialogView == null)
            return;

        boolean isDarkSelected = isSameColor(colorHex, "#111827") || isSameColor(colorHex, "#333333");
        boolean isPureBlackSelected = isSameColor(colorHex, "#000000");
        boolean isWhiteSelected = isSameColor(colorHex, "#FFFFFF");
        boolean isBlueSelected = isSameColor(colorHex, "#3B82F6");
        boolean isPurpleSelected = isSameColor(colorHex, "#A855F7");
        boolean isPresetSelected = isDarkSelected || isPureBlackSelected || isWhiteSelected
                || isBlueSelected || isPurpleSelected;

        setSelectedById(dialogView, com.norvanex.modulerainhome.R.id.view_color_black, isDarkSelected);
        setSelectedById(dialogView, com.norvanex.modulerainhome.R.id.view_color_pure_black, isPureBlackSelected);
        setSelectedById(dialogView, com.norvanex.modulerainhome.R.id.view_color_white, isWhiteSelected);
        setSelectedById(dialogView, com.norvanex.modulerainhome.R.id.view_color_blue, isBlueSelected);
        setSelectedById(dialogView, com.norvanex.modulerainhome.R.id.view_color_purple, isPurpleSelected);
        setSelectedById(dialogView, com.norvanex.modulerainhome.R.id.layout_color_picker,
                colorHex != null && !isPresetSelected);
    }

    /**
     * Missing ids are skipped, so layouts without some swatches still work.
     */
    private void setSelectedById(View root, int id, boolean selected) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * Dark card with a one-pixel surface border, used for the upload zone and the preview
     * container.
     */
    private void setCardBackground(View root) {
        root.setBackground(ThemeColors.createBorderedDrawable(
                ThemeColors.colorDarkBg, 16, 1, ThemeColors.colorSurface));
    }

    /**
     * MenuAdapter calls this with a tapped tab's position; setupSettingsPager supplies selectPage.
     */
    interface OnMenuTabClickListener {
        void onTabSelected(int position);
    }

    /**
     * Lists widget entries, each with a tinted icon box, a name and an add button that hands the
     * bound item to the listener.
     */
    private static class ComponentAdapter
            extends RecyclerView.Adapter<ComponentAdapter.ComponentViewHolder> {
        private List<HomeItem> items;

        interface OnComponentClickListener {
            void onComponentSelected(HomeItem item);
        }

        private OnComponentClickListener listener;
        private boolean compact;
        private boolean darkMode;

        ComponentAdapter(List<HomeItem> items, OnComponentClickListener listener, boolean compact,
                         boolean darkMode) {
            this.items = items;
            this.listener = listener;
            this.compact = compact;
            this.darkMode = darkMode;
        }

        @Override
        public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(com.norvanex.modulerainhome.R.layout.item_component, parent,
                            false);
            return new ComponentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(
                ComponentViewHolder holder,
                int position) {
            // Items without a title show a default string formatted with their position.
            HomeItem item = items.get(position);

            // Title
            holder.nameView.setText(
                    item.getTitle() != null
                            ? item.getTitle()
                            : holder.itemView
                            .getContext()
                            .getString(
                                    com.norvanex.modulerainhome.R.string.component_default_title,
                                    position));

            if (darkMode) {
                holder.nameView.setTextColor(ThemeColors.colorLightText);
                holder.itemView.setBackground(ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkBg, 24, 1, ThemeColors.colorSurface));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#1F2937"));
                holder.itemView.setBackgroundResource(com.norvanex.modulerainhome.R.drawable.bg_gray_50_rounded_24);
            }

            // Widget Logic
            String widget = item.getWidget();
            // An unknown widget keeps the gray background and no icon resource, so its icon comes
            // from iconUri instead.
            int bgRes = com.norvanex.modulerainhome.R.drawable.bg_gray_50_rounded_12;
            int iconRes = 0;
            int iconColor = Color.parseColor("#9CA3AF");
            if ("weather".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_orange_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_weather;
                iconColor = Color.parseColor("#F97316");
            } else if ("yiyan".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_blue_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_yiyan;
                iconColor = Color.parseColor("#3B82F6");
            } else if ("search".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_indigo_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_search;
                iconColor = Color.parseColor("#6366F1");
            } else if ("ai-search".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_purple_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_ai_search;
                iconColor = Color.parseColor("#A855F7");
            } else if ("logo".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_blue_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_logo;
                iconColor = Color.parseColor("#2563EB");
            } else if ("spacer".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_gray_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_spacer;
                iconColor = Color.parseColor("#9CA3AF");
            } else if ("hot-search".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_red_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_hot_search;
                iconColor = Color.parseColor("#EF4444");
            } else if ("food-choice".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_green_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_food_choice;
                iconColor = Color.parseColor("#10B981");
            } else if ("clock".equals(widget)) {
                bgRes = com.norvanex.modulerainhome.R.drawable.bg_gray_50_rounded_12;
                iconRes = com.norvanex.modulerainhome.R.drawable.ic_widget_clock;
                iconColor = Color.parseColor("#4B5563");
            }

            // In dark mode the icon box colour comes from getWidgetColor; in light mode it uses
            // the pastel drawable chosen above.
            if (darkMode) {
                holder.iconContainer.setBackground(
                        ThemeColors.createRoundedDrawable(getWidgetColor(widget), 12));
            } else {
                holder.iconContainer.setBackgroundResource(bgRes);
            }
            // Built-in widget icons are tinted, white in dark mode. Images loaded from a URI have
            // any earlier tint cleared so they keep their own colours.
            if (iconRes != 0) {
                holder.previewView.setImageResource(iconRes);
                holder.previewView.setColorFilter(darkMode ? Color.WHITE : iconColor);
            } else if (item.getIconUri() != null && !item.getIconUri().isEmpty()) {
                Glide.with(holder.itemView)
                        .load(item.getIconUri())
                        .into(holder.previewView);
                holder.previewView.clearColorFilter();
            }

            // The click sends the item captured at bind time.
            holder.addButton.setOnClickListener(v -> listener.onComponentSelected(item));

            // Dark mode: blue circle + white icon
            if (darkMode) {
                holder.addButton.setBackground(
                        ThemeColors.createOvalDrawable(ThemeColors.colorBlue));
                if (holder.addButton instanceof ImageView) {
                    ((ImageView) holder.addButton).setColorFilter(Color.WHITE);
                }
            } else {
                holder.addButton.setBackgroundResource(
                        com.norvanex.modulerainhome.R.drawable.bg_blue_600_circle);
                if (holder.addButton instanceof ImageView) {
                    ((ImageView) holder.addButton).setColorFilter(Color.WHITE);
                }
            }
        }

        /**
         * Widgets not listed here, such as spacer and clock, get dark gray.
         */
        private int getWidgetColor(String widget) {
            if ("weather".equals(widget))
                return ThemeColors.colorOrange;
            if ("yiyan".equals(widget) || "logo".equals(widget) || "search".equals(widget))
                return ThemeColors.colorBlue;
            if ("ai-search".equals(widget))
                return Color.parseColor("#BF5AF2");
            if ("hot-search".equals(widget))
                return ThemeColors.colorRed;
            if ("food-choice".equals(widget))
                return ThemeColors.colorGreen;
            return ThemeColors.colorDarkGray;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ComponentViewHolder extends RecyclerView.ViewHolder {
            ImageView previewView;
            TextView nameView;
            View iconContainer;
            View addButton;

            ComponentViewHolder(View itemView) {
                super(itemView);
                previewView = itemView.findViewById(com.norvanex.modulerainhome.R.id.iv_component_preview);
                nameView = itemView.findViewById(
                        com.norvanex.modulerainhome.R.id.tv_component_name);
                iconContainer = itemView.findViewById(
                        com.norvanex.modulerainhome.R.id.layout_icon_container);
                addButton = itemView.findViewById(
                        com.norvanex.modulerainhome.R.id.btn_add_component);
            }
        }
    }

    /**
     * Grid of shortcut icons. URLs in selectedUrls bind as selected, and clicking an icon adds its
     * URL to that set.
     */
    private static class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
        private List<HomeItem> items;

        interface OnIconClickListener {
            void onIconSelected(HomeItem item);
        }

        private OnIconClickListener listener;
        private boolean darkMode;
        private Set<String> selectedUrls;

        IconAdapter(List<HomeItem> items, OnIconClickListener listener, boolean darkMode,
                    Set<String> selectedUrls) {
            this.items = items;
            this.listener = listener;
            this.darkMode = darkMode;
            // A null set is replaced by an empty one so the contains checks never hit null.
            this.selectedUrls = selectedUrls != null ? selectedUrls : new HashSet<>();
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(com.norvanex.modulerainhome.R.layout.item_home_icon_settle, parent,
                            false);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, int position) {
            HomeItem item = items.get(position);
            // Items without a URL can never show as selected.
            boolean isSelected = item.getUrl() != null && selectedUrls.contains(item.getUrl());

            holder.itemView.setSelected(isSelected);
            holder.iconContainer.setSelected(isSelected);

            holder.titleView.setText(item.getTitle());
            holder.titleView.setTextColor(
                    isSelected
                            ? (darkMode ? ThemeColors.colorBlue : Color.parseColor("#3148D9"))
                            : (darkMode ? ThemeColors.colorGrayText : Color.parseColor("#333333")));

            holder.selectedBadge.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            // Styling based on selected state
            if (isSelected) {
                // Selected icons get a two-pixel accent border and a filled badge; unselected ones
                // get a one-pixel border in dark mode or the plain gray drawable in light mode.
                holder.iconContainer.setBackground(ThemeColors.createBorderedDrawable(
                        darkMode ? ThemeColors.colorDarkGray : Color.parseColor("#EFF6FF"),
                        16, 2,
                        darkMode ? ThemeColors.colorBlue : Color.parseColor("#3148D9")));
                holder.selectedBadge.setBackground(ThemeColors.createOvalDrawable(
                        darkMode ? ThemeColors.colorBlue : Color.parseColor("#3148D9")));
            } else {
                if (darkMode) {
                    holder.iconContainer.setBackground(ThemeColors.createBorderedDrawable(
                            ThemeColors.colorDarkBg, 16, 1, ThemeColors.colorSurface));
                } else {
                    holder.iconContainer.setBackgroundResource(
                            com.norvanex.modulerainhome.R.drawable.bg_gray_50_rounded_16);
                }
            }

            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setPadding(0, 0, 0, 0);
            holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            float density = holder.itemView.getContext().getResources().getDisplayMetrics().density;
            // Corners of 8 dp; at density 2 this is a 16 px radius applied after the centre crop.
            int radiusPx = (int) (8 * density);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new RoundedCorners(radiusPx));
            // Items with no icon URI load no image.
            if (item.getIconUri() != null && !item.getIconUri().isEmpty()) {
                Glide.with(holder.itemView)
                        .load(item.getIconUri())
                        .apply(options)
                        .into(holder.iconView);
            }

            holder.itemView.setOnClickListener(v -> {
                // A position of -1 from holder.k() is ignored. Otherwise the item is read again
                // from items at that position instead of using the one captured at bind time.
                int pos = holder.k();
                if (pos == -1)
                    return;
                HomeItem clickedItem = items.get(pos);
                // Only items with a URL are recorded in the shared set and passed to l, but the
                // listener is notified either way.
                if (clickedItem.getUrl() != null) {
                    selectedUrls.add(clickedItem.getUrl());
                    l(pos);
                }
                listener.onIconSelected(clickedItem);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class IconViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;
            ImageView selectedBadge;
            View iconContainer;

            IconViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(com.norvanex.modulerainhome.R.id.tv_title);
                iconView = itemView.findViewById(com.norvanex.modulerainhome.R.id.iv_icon);
                selectedBadge = itemView.findViewById(com.norvanex.modulerainhome.R.id.iv_selected);
                iconContainer = itemView.findViewById(
                        com.norvanex.modulerainhome.R.id.layout_icon_container);
            }
        }
    }

    /**
     * Tab strip adapter. selectedIndex starts at 0, and tinted carries the night mode flag.
     */
    private static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        private List<String> titles;
        private OnMenuTabClickListener listener;
        private int selectedIndex = 0;
        private boolean tinted;

        MenuAdapter(List<String> titles, OnMenuTabClickListener listener, boolean tinted) {
            this.titles = titles;
            this.listener = listener;
            this.tinted = tinted;
        }

        /**
         * Stores the new index, then hands both the old and the new position to l.
         */
        public void selectTab(int position) {
            int oldIndex = selectedIndex;
            selectedIndex = position;
            l(oldIndex);
            l(selectedIndex);
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.norvanex.modulerainhome.R.layout.item_settings_menu, parent, false);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            holder.titleView.setText(titles.get(position));
            boolean isSelected = (selectedIndex == position);
            holder.itemView.setSelected(isSelected);

            // The click reports the position from holder.k(), not the position captured at bind
            // time.
            holder.itemView.setOnClickListener(v -> {
                listener.onTabSelected(holder.k());
            });

            if (isSelected) {
                // The selected tab gets accent text and a visible indicator. Others get muted text
                // and an invisible indicator that still keeps its space.
                holder.titleView.setTextColor(tinted ? ThemeColors.colorBlue : Color.parseColor("#3148D9"));
                holder.indicator.setVisibility(View.VISIBLE);
                holder.indicator.setBackgroundColor(tinted ? ThemeColors.colorBlue : Color.parseColor("#3148D9"));
            } else {
                holder.titleView.setTextColor(tinted ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View indicator;

            MenuViewHolder(View v) {
                super(v);
                titleView = v.findViewById(com.norvanex.modulerainhome.R.id.tv_menu_title);
                indicator = v.findViewById(com.norvanex.modulerainhome.R.id.view_tab_indicator);
            }
        }
    }

    /**
     * Inner, not static, because page setup reads and writes the dialog's fields. Using the
     * position as the view type gives each page its own layout, so a holder is never reused for a
     * different page.
     */
    private class PagerAdapter2
            extends RecyclerView.Adapter<PagerAdapter2.PageViewHolder> {
        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view;
            switch (viewType) {
                case 0:
                    view = inflater.inflate(com.norvanex.modulerainhome.R.layout.layout_settings_background, parent, false);
                    break;
                case 1:
                    view = inflater.inflate(com.norvanex.modulerainhome.R.layout.layout_settings_icon, parent, false);
                    break;
                case 2:
                    view = inflater.inflate(com.norvanex.modulerainhome.R.layout.layout_settings_component, parent, false);
                    break;
                case 3:
                    view = inflater.inflate(com.norvanex.modulerainhome.R.layout.layout_settings_organize, parent, false);
                    break;
                case 4:
                    view = inflater.inflate(com.norvanex.modulerainhome.R.layout.layout_settings_service, parent, false);
                    break;
                default:
                    // Positions outside 0..4 get an empty FrameLayout.
                    view = new FrameLayout(context);
                    break;
            }
            return new PageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            // A black page background in night mode, transparent otherwise.
            holder.itemView.setBackgroundColor(nightMode ? ThemeColors.colorBlack : 0x00000000);
            switch (position) {
                case 0:
                    setupWallpaperPage(holder.itemView);
                    break;
                case 1:
                    setupIconPage(holder.itemView);
                    break;
                case 2:
                    setupComponentPage(holder.itemView);
                    break;
                case 3:
                    setupOrganizePage(holder.itemView);
                    break;
                case 4:
                    setupServicePage(holder.itemView);
                    break;
            }
            if (nightMode) {
                // Runs after page setup, so its night-mode colours replace any colours the setup
                // method just set on the same views.
                applyTheme(holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            // Must match the five menu titles and the cases in the switch statements above.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class PageViewHolder extends RecyclerView.ViewHolder {
            PageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Handles results from the custom colour picker and only acts on id 100. The colour is
     * formatted as six hex digits with alpha dropped, so 0xFF3B82F6 becomes "#3B82F6". The
     * listener hears the new colour before colorHex is updated, and the preview is only refreshed
     * once the icon page has stored pageView.
     */
    ColorPickerListener colorListener = new ColorPickerListener() {
        @Override
        public void onColorSelected(int id, int color) {
            if (id == 100) {
                String hex = String.format("#%06X", (0xFFFFFF & color));
                if (colorPanel != null)
                    colorPanel.setColor(color);
                if (hexText != null)
                    hexText.setText(hex);
                if (listener != null)
                    listener.onColorChanged(hex);
                colorHex = hex;
                if (pageView != null) {
                    updatePreview(pageView);
                    updateColorSelection(pageView);
                }
            }
        }

        @Override
        public void onDialogDismissed(int dialogId) {
        }
    };

}
