/*
 * Builds and themes a settings panel made of a tab list and a six-page pager covering wallpaper,
 * icon style, components, organizing placed items, cloud service and a desktop-entry switch. The
 * outer object holds the state every page shares: icon size, radius, padding, opacity, title
 * color, dark mode, wallpaper and placed items. PageAdapter reads these fields as it binds each
 * page and copies the dark flag and a listener into the nested adapters it creates. The color
 * dialog listener writes the chosen color back, then redraws the preview through updatePreview and
 * updateColorSelection. applyTheme recolors any view tree recursively for dark mode, and withAlpha
 * and scaleColor derive fill and stroke colors from percent and factor inputs.
 */
package unnamed;

import app.web.ThemeColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jrummyapps.android.colorpicker.ColorPanelView;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;
import com.norvanex.rainhome.beans.WallpaperItem;
import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and are read when a page binds or when the preview is redrawn, so callers set
 * them before the pager binds its pages.
 */
public final class RainHomeSettings {

    /**
     * Set once in the constructor; it supplies the inflater context, the display density for pixel
     * math and the string resources for page labels.
     */
    public final FragmentActivity activity;
    public ViewPager2 viewPager;
    public RecyclerView recyclerView;
    public TabAdapter tabAdapter;
    /**
     * Icon edge length in dp; updatePreview multiplies it by display density, and the icon page
     * seeds its size seek bar from it.
     */
    public int iconSize = 46;
    /**
     * Corner radius as a percent of the outer icon size; updatePreview uses iconRadius / 100 ×
     * outer pixels, so 50 on a 138 px icon gives a 69 px radius.
     */
    public int iconRadius = 0;
    /**
     * Title color as a "#RRGGBB" string; updateColorSelection compares it with the five swatches,
     * and updatePreview parses it, swapping null, "#333333" and white for a theme default.
     */
    public String selectedColor = "#333333";
    public TextView colorHexText;
    public ColorPanelView colorPanel;
    public HomeItemUpdater hexListener;
    /**
     * Set when page 1 binds; the color dialog listener redraws the preview and swatches only while
     * this is non-null.
     */
    public View iconPage;
    public ArrayList tabs;
    /**
     * Percent from 0 to 100, turned into an alpha by withAlpha; the default 93 gives alpha 237.
     */
    public int backgroundOpacity = 93;
    /**
     * Gap in dp between the outer and inner preview boxes; updatePreview caps it so the inner box
     * keeps at least 8 dp.
     */
    public int innerPadding = 11;
    public boolean privateCloudEnabled = false;
    /**
     * HomeItems already on the home page; the organize page lists them, and the icon page marks
     * common icons whose URL appears here. Null is treated the same as empty.
     */
    public ArrayList organizeItems;
    /**
     * Passed to WallpaperAdapter.setSelectedUrl on each bind of the wallpaper page to mark the
     * current choice.
     */
    public String selectedWallpaper = "";
    /**
     * Shared list given to each new WallpaperAdapter; while it is empty, every bind of page 0
     * reads the cached list and starts a network request.
     */
    public final ArrayList wallpapers = new ArrayList();
    /**
     * Chooses between ThemeColors values and fixed light colors everywhere; it is copied into each
     * nested adapter at bind time, so an adapter keeps the value it was created with.
     */
    public boolean darkMode = false;
    public boolean showDesktopEntry = true;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    public int currentTab = 0;
    // Receives the color chosen in the text color picker dialog (id 100)
    public final ColorPickerDialogListener colorListener = new ColorPickerDialogListener() {
        // Only dialog id 100 is handled, and dismissal does nothing. The panel, hex label and
        // hexListener are each updated only if set, so the color is still stored before the icon
        // page exists.
        @Override
        public final void onColorSelected(int dialogId, int color) {
            if (dialogId == 100) {
                // Masking with 0x00FFFFFF drops the alpha, so the result is always six hex digits:
                // 0xFF3B82F6 becomes "#3B82F6", and a translucent 0x803B82F6 gives the same
                // string.
                String hexString = String.format("#%06X", Integer.valueOf(ViewCompat.MEASURED_SIZE_MASK & color));

                RainHomeSettings mainHost = RainHomeSettings.this;
                ColorPanelView panelView = mainHost.colorPanel;
                if (panelView != null) {
                    panelView.setColor(color);
                }
                TextView textView = mainHost.colorHexText;
                if (textView != null) {
                    textView.setText(hexString);
                }
                HomeItemUpdater homeItemUpdater = mainHost.hexListener;
                if (homeItemUpdater != null) {
                    homeItemUpdater.refreshWithText(hexString);
                }

                // Stored before the redraw because updatePreview and updateColorSelection read
                // selectedColor rather than taking the color as a parameter.
                mainHost.selectedColor = hexString;
                View view = mainHost.iconPage;
                if (view != null) {
                    mainHost.updatePreview(view);
                    mainHost.updateColorSelection(mainHost.iconPage);
                }
            }
        }

        @Override
        public final void onDialogDismissed(int dialogId) {
        }
    };

    /**
     * Stores only the activity; views, adapters and settings keep their defaults until callers set
     * them.
     */
    public RainHomeSettings(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    /**
     * Paints a view tree in the dark theme, visiting each view in turn. Seek bars get accent
     * tints, and known ids get backgrounds. Text views get a text color chosen by id, with
     * textPrimary as the fallback, and image views get a tint unless their id is excluded. View
     * groups then recurse into every child. A null view returns at once, which also ends that
     * branch.
     */
    public static void applyTheme(View view) {
        int i;
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            seekBar.setProgressTintList(ColorStateList.valueOf(ThemeColors.accent));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ThemeColors.surface));
            seekBar.setThumbTintList(ColorStateList.valueOf(ThemeColors.accent));
        }
        if (viewId == R.id.btn_reset_bg) {
            view.setBackground(ThemeColors.roundedRect(ThemeColors.surface, 16, 0, 0));
        } else if (viewId == R.id.btn_apply_bg) {
            view.setBackground(ThemeColors.roundedRect(ThemeColors.accent, 16, 0, 0));
        } else if (viewId == R.id.layout_color_picker) {
            view.setBackgroundResource(R.drawable.bg_color_picker_selector_night);
        } else if (viewId == R.id.layout_upload_zone || viewId == R.id.layout_preview_container) {
            view.setBackground(ThemeColors.roundedRect(ThemeColors.card, 16, 1, ThemeColors.border));
        } else if (viewId == R.id.v_service_icon_bg) {
            view.setBackground(ThemeColors.roundedRect(ThemeColors.green, 16, 0, 0));
        } else if (viewId == R.id.v_sync_icon_bg) {
            view.setBackground(ThemeColors.roundedRect(ThemeColors.accent, 16, 0, 0));
        } else if (viewId == R.id.v_lock_icon_bg) {
            view.setBackground(ThemeColors.roundedRect(Color.parseColor("#BF5AF2"), 16, 0, 0));
        } else if (viewId == R.id.layout_desktop_entry) {
            view.setBackground(ThemeColors.roundedRect(ThemeColors.card, 16, 1, ThemeColors.border));
        }
        // The apply and reset ids are matched again here so that, when those views are text views,
        // their text contrasts with the backgrounds set just above; any id not listed falls back
        // to textPrimary.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (viewId == R.id.btn_apply_bg) {
                textView.setTextColor(Color.WHITE);
            } else if (viewId == R.id.btn_reset_bg) {
                textView.setTextColor(ThemeColors.textPrimary);
            } else if (viewId == R.id.tv_radius_value || viewId == R.id.tv_size_value || viewId == R.id.tv_inner_padding_value || viewId == R.id.tv_bg_opacity_value) {
                textView.setTextColor(ThemeColors.accent);
                textView.setBackground(ThemeColors.roundedRect(ThemeColors.surface, 8, 0, 0));
            } else if (viewId == R.id.tv_service_status_text) {
                textView.setTextColor(ThemeColors.green);
            } else if (viewId == R.id.tv_sync_status_text) {
                textView.setTextColor(ThemeColors.accent);
            } else if (viewId == R.id.tv_lock_status_text) {
                textView.setTextColor(Color.parseColor("#BF5AF2"));
            } else if (viewId == R.id.tv_service_desc || viewId == R.id.tv_sync_desc || viewId == R.id.tv_lock_desc || viewId == R.id.tv_empty_organize || viewId == R.id.tv_desktop_entry_desc) {
                textView.setTextColor(ThemeColors.textSecondary);
            } else {
                textView.setTextColor(ThemeColors.textPrimary);
            }
        }
        // The background preview, component preview and icon images are left untinted, so the
        // filter does not cover pictures loaded or tinted elsewhere, such as iv_icon, which
        // IconAdapter fills through Glide.
        if (view instanceof ImageView && !(viewId == R.id.iv_bg_preview || viewId == R.id.iv_component_preview || viewId == R.id.iv_icon)) {
            ((ImageView) view).setColorFilter(ThemeColors.textPrimary);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childIndex = 0;
            // A container holding a status icon background gets a card background
            while (true) {
                if (childIndex >= viewGroup.getChildCount()) {
                    break;
                }
                int childId = viewGroup.getChildAt(childIndex).getId();
                if (childId == R.id.v_service_icon_bg || childId == R.id.v_sync_icon_bg || childId == R.id.v_lock_icon_bg) {
                    view.setBackground(ThemeColors.roundedRect(ThemeColors.card, 32, 1, ThemeColors.border));
                    break;
                } else {
                    childIndex++;
                }
            }
            // Each child is styled on its own terms and inherits nothing from its parent; the
            // recursion depth equals the depth of the view tree.
            for (i = 0; i < viewGroup.getChildCount(); i++) {
                applyTheme(viewGroup.getChildAt(i));
            }
        }
    }

    // Applies an opacity given in percent (0..100) to the color
    public static int withAlpha(int color, int percent) {
        // The percent is clamped to 0..100, then scaled to 0..255 and rounded: 93 gives 237.15, so
        // 237; 150 gives 255; −5 gives 0. The input color's own alpha is discarded, and only its
        // RGB is kept.
        return Color.argb(Math.round(((float) Math.max(0, Math.min(100, percent))) / 100.0f * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Builds a type-2 item for the component page from a widget key and a title; the empty icon
     * URI means ComponentAdapter shows a built-in drawable for known keys and loads nothing for
     * the rest.
     */
    public static HomeItem createWidgetItem(String widget, String title) {
        HomeItem homeItem = new HomeItem();
        homeItem.setTitle(title);
        homeItem.setType(2);
        homeItem.setWidget(widget);
        homeItem.setIconUri("");
        return homeItem;
    }

    // Darkens the RGB channels by the factor, keeping alpha
    public static int scaleColor(float factor, int color) {
        // The factor is clamped to 0..1, and each RGB channel is multiplied and rounded: 255 ×
        // 0.94 = 239.7 gives 240, and 30 × 0.9 gives 27. Alpha passes through unchanged, so a
        // stroke built from a withAlpha color keeps the same opacity.
        float max = Math.max(0.0f, Math.min(1.0f, factor));
        return Color.argb(Color.alpha(color), Math.round(((float) Color.red(color)) * max), Math.round(((float) Color.green(color)) * max), Math.round(((float) Color.blue(color)) * max));
    }

    /**
     * Null-safe; it trims and ignores case, so " #ffffff " matches "#FFFFFF", while null never
     * matches.
     */
    public static boolean isSameColorText(String text, String expected) {
        return text != null && text.trim().equalsIgnoreCase(expected);
    }

    /**
     * Colors the panel frame: its background, title, close button and top and bottom dividers,
     * skipping any that the layout lacks. Unlike applyTheme, it handles both themes and does not
     * recurse. In light mode the dividers use the same #F9FAFB as the background, so they do not
     * stand out against it.
     */
    public final void applyPanelTheme(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(this.darkMode ? ThemeColors.background : Color.parseColor("#F9FAFB"));
        TextView textView = (TextView) view.findViewById(R.id.tv_settings_title);
        if (textView != null) {
            textView.setTextColor(this.darkMode ? ThemeColors.textPrimary : Color.parseColor("#111827"));
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.btn_close);
        if (imageView != null) {
            if (this.darkMode) {
                imageView.setBackground(ThemeColors.circle(ThemeColors.surface));
                imageView.setColorFilter(ThemeColors.iconTint);
            } else {
                imageView.setBackgroundResource(R.drawable.bg_gray_50_circle);
                imageView.setColorFilter(Color.parseColor("#9CA3AF"));
            }
        }
        int dividerColor = this.darkMode ? ThemeColors.border : Color.parseColor("#F9FAFB");
        View dividerTop = view.findViewById(R.id.v_divider_top);
        if (dividerTop != null) {
            dividerTop.setBackgroundColor(dividerColor);
        }
        View dividerBottom = view.findViewById(R.id.v_divider_bottom);
        if (dividerBottom != null) {
            dividerBottom.setBackgroundColor(dividerColor);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 8 dp at density 2.75 gives
     * 22.5, so 22. This rounding holds only for non-negative input.
     */
    public final int dpToPx(float dp) {
        return (int) ((dp * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Marks the swatch that matches selectedColor, and both "#111827" and "#333333" select the
     * black swatch. Any other non-null value selects the custom picker instead, so "#FF0000"
     * lights only the picker, and null selects nothing. Swatch views missing from the layout are
     * skipped.
     */
    public final void updateColorSelection(View view) {
        if (view == null) {
            return;
        }
        boolean isBlack = isSameColorText(this.selectedColor, "#111827") || isSameColorText(this.selectedColor, "#333333");
        boolean isPureBlack = isSameColorText(this.selectedColor, "#000000");
        boolean isWhite = isSameColorText(this.selectedColor, "#FFFFFF");
        boolean isBlue = isSameColorText(this.selectedColor, "#3B82F6");
        boolean isPurple = isSameColorText(this.selectedColor, "#A855F7");
        boolean isCustom = (isBlack || isPureBlack || isWhite || isBlue || isPurple) ? false : true;
        View blackView = view.findViewById(R.id.view_color_black);
        if (blackView != null) {
            blackView.setSelected(isBlack);
        }
        View pureBlackView = view.findViewById(R.id.view_color_pure_black);
        if (pureBlackView != null) {
            pureBlackView.setSelected(isPureBlack);
        }
        View whiteView = view.findViewById(R.id.view_color_white);
        if (whiteView != null) {
            whiteView.setSelected(isWhite);
        }
        View blueView = view.findViewById(R.id.view_color_blue);
        if (blueView != null) {
            blueView.setSelected(isBlue);
        }
        View purpleView = view.findViewById(R.id.view_color_purple);
        if (purpleView != null) {
            purpleView.setSelected(isPurple);
        }
        View pickerView = view.findViewById(R.id.layout_color_picker);
        if (pickerView != null) {
            pickerView.setSelected(this.selectedColor != null && isCustom);
        }
    }

    /**
     * Resizes and recolors the sample icon from iconSize, innerPadding, iconRadius,
     * backgroundOpacity, selectedColor and darkMode. It returns quietly if any of its four views
     * is missing, so it can be called on any page view.
     */
    public final void updatePreview(View view) {
        FrameLayout outerContainer = view.findViewById(R.id.preview_outer_container);
        FrameLayout iconContainer = view.findViewById(R.id.preview_icon_container);
        TextView iconCharText = view.findViewById(R.id.preview_tv_icon_char);
        TextView titleText = view.findViewById(R.id.preview_tv_title);
        if (outerContainer == null || iconContainer == null || iconCharText == null || titleText == null) {
            return;
        }
        float density = this.activity.getResources().getDisplayMetrics().density;
        // With the defaults at density 3, outer = 46 × 3 = 138 px, truncated. Padding is 11 × 3 +
        // 0.5, which truncates to 33, under the cap (138 − 24) / 2 = 57. Inner = max(24, 138 − 66)
        // = 72 px, and the glyph text is 72 × 0.3125 = 22.5 px. The cap keeps the inner box at
        // least 8 dp.
        int outerSizePx = (int) ((float) this.iconSize * density);
        int innerPaddingPx = Math.min((int) ((float) this.innerPadding * density + 0.5f), Math.max(0, (outerSizePx - dpToPx(8.0f)) / 2));
        int innerSizePx = Math.max(dpToPx(8.0f), outerSizePx - (innerPaddingPx * 2));
        iconCharText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) innerSizePx) * 0.3125f);
        android.view.ViewGroup.LayoutParams outerParams = outerContainer.getLayoutParams();
        // Layout params are reassigned only when the width changed, so a redraw with the same size
        // skips a layout request; height follows width because the box is square.
        if (outerParams.width != outerSizePx) {
            outerParams.width = outerSizePx;
            outerParams.height = outerSizePx;
            outerContainer.setLayoutParams(outerParams);
        }
        android.view.ViewGroup.LayoutParams innerParams = iconContainer.getLayoutParams();
        if (innerParams.width != innerSizePx) {
            innerParams.width = innerSizePx;
            innerParams.height = innerSizePx;
            iconContainer.setLayoutParams(innerParams);
        }
        // Both backgrounds are cast to GradientDrawable. Another drawable type throws
        // ClassCastException, and a malformed color string throws IllegalArgumentException; both
        // are caught below, leaving the preview partly updated.
        try {
            GradientDrawable outerBackground = (GradientDrawable) outerContainer.getBackground();
            if (outerBackground != null) {
                // With the default radius of 0 the corners are square; 20 on a 138 px box gives
                // 27.6 px.
                outerBackground.setCornerRadius((((float) this.iconRadius) / 100.0f) * ((float) outerSizePx));
                if (this.darkMode) {
                    // Dark mode uses #1E1E1E at the chosen opacity with a stroke scaled ×0.9.
                    // Light mode uses white with a ×0.94 stroke: at 93 % the fill is alpha 237,
                    // RGB 255, and the stroke is alpha 237, RGB 240.
                    outerBackground.setColor(withAlpha(Color.parseColor("#1E1E1E"), this.backgroundOpacity));
                    outerBackground.setStroke(dpToPx(1.0f), scaleColor(0.9f, withAlpha(Color.parseColor("#1E1E1E"), this.backgroundOpacity)));
                } else {
                    outerBackground.setColor(withAlpha(Color.WHITE, this.backgroundOpacity));
                    outerBackground.setStroke(dpToPx(1.0f), scaleColor(0.94f, withAlpha(Color.WHITE, this.backgroundOpacity)));
                }
            }
            GradientDrawable innerBackground = (GradientDrawable) iconContainer.getBackground();
            if (innerBackground != null) {
                // The inner square is always the same blue, with corners a quarter of its size: a
                // 72 px box gets 18 px corners.
                innerBackground.setColor(Color.parseColor("#3B82F6"));
                innerBackground.setCornerRadius(((float) innerSizePx) * 0.25f);
            }
            // Null, the default "#333333" and white all become the theme title color, "#F2F3F5" in
            // dark mode and "#333333" in light mode; any other chosen color is used as is.
            String titleColor = this.selectedColor;
            if (titleColor == null || "#333333".equalsIgnoreCase(titleColor) || "#ffffff".equalsIgnoreCase(titleColor) || "#FFFFFF".equalsIgnoreCase(titleColor)) {
                titleColor = this.darkMode ? "#F2F3F5" : "#333333";
            }
            titleText.setTextColor(Color.parseColor(titleColor));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // =====================TabAdapter=====================
    public final static class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        /**
         * titles must be set before the adapter is attached, because getItemCount reads its size
         * directly. selectedIndex is compared with each bound position to style the active tab.
         */
        public List<String> titles;
        public int selectedIndex;
        public SettingsItemListener callback;
        public boolean darkMode;

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            boolean dark = this.darkMode;
            TextView titleText = holder.titleView;
            View indicator = holder.indicatorView;
            titleText.setText(this.titles.get(position));
            View itemView = holder.itemView;
            itemView.setSelected(this.selectedIndex == position);

            // A fresh listener on each bind replaces the one left from the row's previous
            // position.
            itemView.setOnClickListener(new TabClickListener(this, holder));

            // The selected tab gets accent (dark) or #3148D9 (light) text and a visible indicator.
            // Other tabs hide the indicator with INVISIBLE, which keeps its space so row height
            // does not change.
            if (this.selectedIndex == position) {
                titleText.setTextColor(dark ? ThemeColors.accent : Color.parseColor("#3148D9"));
                indicator.setVisibility(View.VISIBLE);
                indicator.setBackgroundColor(dark ? ThemeColors.accent : Color.parseColor("#3148D9"));
            } else {
                titleText.setTextColor(dark ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
                indicator.setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_menu, parent, false);
            TabViewHolder holder = new TabViewHolder(view);
            holder.titleView = view.findViewById(R.id.tv_menu_title);
            holder.indicatorView = view.findViewById(R.id.view_tab_indicator);
            return holder;
        }

        public final class TabViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public View indicatorView;

            public TabViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    // =====================PageAdapter=====================
    public final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {
        /**
         * The count is fixed at six; it must match the layouts chosen in onCreateViewHolder and
         * the cases in onBindViewHolder.
         */
        @Override
        public int getItemCount() {
            return 6;
        }

        /**
         * Using the position as the view type gives each page its own layout and keeps a recycled
         * holder from being reused for a different page.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
            boolean dark = darkMode;
            Context context = activity;
            View view = holder.itemView;
            // Transparent, so in the light theme whatever lies behind the pager shows
            // through.
            view.setBackgroundColor(dark ? ThemeColors.background : Color.TRANSPARENT);

            // Each case reads the outer fields as they are now. The nested adapters are rebuilt on
            // every bind, so they reflect the current settings each time a page is rebound.
            switch (position) {
                case 0:
                    // Wallpaper
                    RecyclerView recyclerView = view.findViewById(R.id.rv_wallpapers);
                    // A new WallpaperAdapter is built from the shared wallpapers list on every
                    // bind, starting with no selection (-1), before setSelectedUrl marks the
                    // stored wallpaper.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                    // The tag under the list's own id records that the touch listener was added,
                    // so rebinding the same view does not stack a second listener.
                    if (recyclerView.getTag(R.id.rv_wallpapers) == null) {
                        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(RainHomeSettings.this));
                        recyclerView.setTag(R.id.rv_wallpapers, Boolean.TRUE);
                    }

                    ArrayList list = wallpapers;
                    SettingsItemListener callback = new SettingsItemListener(RainHomeSettings.this);
                    boolean wallpaperDark = RainHomeSettings.this.darkMode;
                    WallpaperAdapter adapter = new WallpaperAdapter();
                    adapter.selectedIndex = -1;
                    adapter.items = list;
                    adapter.listener = callback;
                    adapter.darkMode = wallpaperDark;
                    adapter.setSelectedUrl(selectedWallpaper);

                    recyclerView.setAdapter(adapter);

                    // This runs only while the shared list is empty: the cached JSON is parsed
                    // first, then the network request is enqueued whether or not the cache parsed,
                    // and both results go to the same adapter.
                    if (list.isEmpty()) {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder()
                                .url("https://cn.bing.com/HPImageArchive.aspx?format=js&idx=0&n=8")
                                .build();

                        // Cached Bing wallpapers.
                        String wallpaperJson = KeyValueStore2.mmkv.decodeString("KEY_BING_WALLPAPERS", "");
                        if (!TextUtils.isEmpty(wallpaperJson)) {
                            try {
                                JSONArray array = new JSONObject(wallpaperJson).getJSONArray("images");
                                ArrayList parsedList = new ArrayList();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject image = array.getJSONObject(i);
                                    String url = "https://cn.bing.com" + image.getString("url");
                                    String copyright = image.getString("copyright");
                                    String title = copyright.split("\\(")[0].trim();
                                    WallpaperItem item = new WallpaperItem();
                                    item.setUrl(url);
                                    item.setTitle(title);
                                    item.setCopyright(copyright);
                                    parsedList.add(item);
                                }
                                // The parsed list goes to WallpaperLoadTask through a main-thread
                                // Handler post, so the task runs after this bind returns rather
                                // than inside it.
                                new Handler(Looper.getMainLooper()).post(new WallpaperLoadTask(RainHomeSettings.this, 0, parsedList, adapter));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        client.newCall(request).enqueue(new WallpaperFetchCallback(RainHomeSettings.this, adapter));
                    }

                    // The reset listener gets the adapter built above, while the upload and apply
                    // listeners get only the outer object.
                    view.findViewById(R.id.layout_upload_zone).setOnClickListener(new ImagePickClickListener(RainHomeSettings.this));
                    view.findViewById(R.id.btn_reset_bg).setOnClickListener(new ResetClickListener2(RainHomeSettings.this, adapter));
                    view.findViewById(R.id.btn_apply_bg).setOnClickListener(new ApplyClickListener(RainHomeSettings.this));
                    break;
                case 1:
                    // Icons
                    iconPage = view;
                    // Each seek bar is seeded from its field before its listener is attached.
                    // Value labels use icon_value_px for the dp settings and icon_value_percent
                    // for opacity.
                    SeekBar radiusSeekBar = view.findViewById(R.id.seekbar_radius);
                    TextView radiusValue = view.findViewById(R.id.tv_radius_value);
                    radiusSeekBar.setProgress(iconRadius);
                    radiusValue.setText(context.getString(R.string.icon_value_px, Integer.valueOf(iconRadius)));

                    FontSizeSeekListener2 radiusListener = new FontSizeSeekListener2(RainHomeSettings.this, radiusValue, view);
                    radiusSeekBar.setOnSeekBarChangeListener(radiusListener);

                    SeekBar sizeSeekBar = view.findViewById(R.id.seekbar_size);
                    TextView sizeValue = view.findViewById(R.id.tv_size_value);
                    sizeSeekBar.setProgress(iconSize);
                    sizeValue.setText(context.getString(R.string.icon_value_px, Integer.valueOf(iconSize)));
                    sizeSeekBar.setOnSeekBarChangeListener(new IconSizeSeekListener(RainHomeSettings.this, sizeValue, view));

                    SeekBar paddingSeekBar = view.findViewById(R.id.seekbar_inner_padding);
                    TextView paddingValue = view.findViewById(R.id.tv_inner_padding_value);
                    // The padding seek bar and its label are optional in the layout; the other
                    // seek bars and labels are used without null checks.
                    if (paddingSeekBar != null && paddingValue != null) {
                        paddingSeekBar.setProgress(innerPadding);
                        paddingValue.setText(context.getString(R.string.icon_value_px, Integer.valueOf(innerPadding)));
                        PaddingSeekListener paddingListener = new PaddingSeekListener(RainHomeSettings.this, paddingValue, view);
                        paddingSeekBar.setOnSeekBarChangeListener(paddingListener);
                    }

                    SeekBar opacitySeekBar = view.findViewById(R.id.seekbar_background_opacity);
                    TextView opacityValue = view.findViewById(R.id.tv_bg_opacity_value);
                    opacitySeekBar.setProgress(backgroundOpacity);
                    opacityValue.setText(context.getString(R.string.icon_value_percent, Integer.valueOf(backgroundOpacity)));
                    OpacitySeekListener opacityListener = new OpacitySeekListener(RainHomeSettings.this, opacityValue, view);
                    opacitySeekBar.setOnSeekBarChangeListener(opacityListener);

                    colorPanel = view.findViewById(R.id.cpv_text_color);
                    colorHexText = view.findViewById(R.id.tv_text_color_hex);

                    View colorPickerLayout = view.findViewById(R.id.layout_color_picker);

                    // One listener holding the page view serves all five swatches, and the custom
                    // picker instead uses ClickHandler with code 2. updateColorSelection runs
                    // after wiring so the stored color is shown at once.
                    ColorSwatchClickListener colorClickListener = new ColorSwatchClickListener(RainHomeSettings.this, view);
                    view.findViewById(R.id.view_color_black).setOnClickListener(colorClickListener);
                    view.findViewById(R.id.view_color_pure_black).setOnClickListener(colorClickListener);
                    view.findViewById(R.id.view_color_white).setOnClickListener(colorClickListener);
                    view.findViewById(R.id.view_color_blue).setOnClickListener(colorClickListener);
                    view.findViewById(R.id.view_color_purple).setOnClickListener(colorClickListener);
                    updateColorSelection(view);

                    ClickHandler clickHandler = new ClickHandler(RainHomeSettings.this, 2);
                    if (colorPickerLayout != null) {
                        colorPickerLayout.setOnClickListener(clickHandler);
                    }
                    RecyclerView commonIconsList = view.findViewById(R.id.rv_common_icons);
                    commonIconsList.setLayoutManager(new GridLayoutManager(context, 4));
                    ArrayList iconItems = new ArrayList();
                    // Each row holds a title, an internal link and an icon address, and each
                    // becomes a type-0 HomeItem in that order.
                    String[][] iconData = {
                            {context.getString(R.string.icon_bookmark), "ktllq://bookmarks", "https://icon.browser.example/iconv2.php?host=https://bookmarks2.browser.example"},
                            {context.getString(R.string.icon_download), "ktllq://downloads", "https://icon.browser.example/iconv2.php?host=https://download.browser.example"},
                            {context.getString(R.string.icon_history), "ktllq://history", "https://icon.browser.example/iconv2.php?host=https://history.browser.example"},
                            {context.getString(R.string.icon_ai_assistant), "ktllq://aihelp", "https://images.appcdn.example/upload/static/rains/icon_chat.png"},
                            {context.getString(R.string.icon_discount), "ktllq://youhui", "https://images.appcdn.example/upload/static/rains/icon_youhuiv2.png"},
                            {context.getString(R.string.icon_translate), "ktllq://fanyi", "https://images.appcdn.example/upload/static/rains/icon_fanyiv2.png"},
                            {context.getString(R.string.icon_news), "ktllq://news", "https://images.appcdn.example/upload/static/rains/icon_500pxv2.png"},
                            {context.getString(R.string.icon_advanced), "ktllq://gaoji", "https://images.appcdn.example/upload/static/rains/icon_vips.png"},
                            {context.getString(R.string.icon_extension), "ktllq://extension", "https://images.appcdn.example/upload/static/rains/icon_olov2.png"},
                            {context.getString(R.string.icon_selection), "ktllq://jingxuan", "https://images.appcdn.example/upload/static/rains/icon_jxv2.png"}
                    };

                    for (String[] entry : iconData) {
                        HomeItem hi = new HomeItem();
                        hi.setTitle(entry[0]);
                        hi.setType(0);
                        hi.setUrl(entry[1]);
                        hi.setIconUri(entry[2]);
                        iconItems.add(hi);
                    }

                    // URLs already placed on the home page are shown as selected
                    HashSet selectedUrls = new HashSet();
                    // Null organizeItems leaves the set empty, so no icon shows as selected;
                    // placed items without a URL are skipped.
                    if (organizeItems != null) {
                        Iterator it = organizeItems.iterator();
                        while (it.hasNext()) {
                            HomeItem hi = (HomeItem) it.next();
                            if (hi.getUrl() != null) selectedUrls.add(hi.getUrl());
                        }
                    }

                    SettingsItemListener iconCallback = new SettingsItemListener(RainHomeSettings.this);
                    boolean iconDark = RainHomeSettings.this.darkMode;
                    // The adapter receives the set as is and reads it while binding each row.
                    IconAdapter iconAdapter = new IconAdapter();
                    iconAdapter.items = iconItems;
                    iconAdapter.callback = iconCallback;
                    iconAdapter.darkMode = iconDark;
                    iconAdapter.selectedUrls = selectedUrls;
                    commonIconsList.setAdapter(iconAdapter);

                    // The preview is drawn last, after all fields for this page have been read
                    // into the controls.
                    updatePreview(view);
                    break;
                case 2:
                    // Components
                    RecyclerView componentList = view.findViewById(R.id.rv_components);
                    // Nine widget items are listed in a fixed order; each key matches a branch in
                    // ComponentAdapter that picks its icon and colors.
                    componentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

                    ArrayList componentItems = new ArrayList();
                    componentItems.add(createWidgetItem("weather", context.getString(R.string.widget_weather_title)));
                    componentItems.add(createWidgetItem("yiyan", context.getString(R.string.widget_yiyan_title)));
                    componentItems.add(createWidgetItem("search", context.getString(R.string.widget_search_title)));
                    componentItems.add(createWidgetItem("ai-search", context.getString(R.string.widget_ai_search_title)));

                    HomeItem logoItem = createWidgetItem("logo", context.getString(R.string.widget_logo_title));
                    // Only the logo item carries an extra, which holds the source of the logo
                    // image.
                    HomeItemExtra extra = new HomeItemExtra();
                    extra.setLogoSrc("https://images.appcdn.example/upload/static/llq/home_top.png");
                    logoItem.setExtra(extra);
                    componentItems.add(logoItem);

                    componentItems.add(createWidgetItem("spacer", context.getString(R.string.widget_spacer_title)));
                    componentItems.add(createWidgetItem("hot-search", context.getString(R.string.widget_hot_search_title)));
                    componentItems.add(createWidgetItem("food-choice", context.getString(R.string.widget_food_choice_title)));
                    componentItems.add(createWidgetItem("clock", context.getString(R.string.widget_clock_title)));

                    SettingsItemListener componentCallback = new SettingsItemListener(RainHomeSettings.this);
                    boolean componentDark = RainHomeSettings.this.darkMode;
                    ComponentAdapter componentAdapter = new ComponentAdapter();
                    componentAdapter.items = componentItems;
                    componentAdapter.callback = componentCallback;
                    componentAdapter.darkMode = componentDark;
                    componentList.setAdapter(componentAdapter);
                    break;
                case 3:
                    // Organize
                    RecyclerView organizeList = view.findViewById(R.id.rv_organize);
                    // Null or empty items show the empty text and hide the list with GONE. The
                    // adapter is created only when items exist, and it receives the same
                    // organizeItems list object.
                    TextView emptyText = view.findViewById(R.id.tv_empty_organize);
                    ArrayList items = organizeItems;
                    if (items == null || items.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        organizeList.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        organizeList.setVisibility(View.VISIBLE);
                        organizeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        ArrayList organizeItemsList = organizeItems;
                        SettingsItemListener organizeCallback = new SettingsItemListener(RainHomeSettings.this);
                        boolean organizeDark = RainHomeSettings.this.darkMode;
                        HomeWidgetAdapter organizeAdapter = new HomeWidgetAdapter();
                        organizeAdapter.items = organizeItemsList;
                        organizeAdapter.listener = organizeCallback;
                        organizeAdapter.isDarkMode = organizeDark;
                        organizeList.setAdapter(organizeAdapter);
                    }
                    break;
                case 4:
                    // Cloud service
                    ImageView statusIcon = view.findViewById(R.id.iv_service_status);
                    // Both states use the same server icon; only the tint (#10B981 when the
                    // private cloud is on, #3B82F6 otherwise) and the title and description
                    // strings differ.
                    TextView serviceTitle = view.findViewById(R.id.tv_service_title);
                    TextView serviceDesc = view.findViewById(R.id.tv_service_desc);
                    if (privateCloudEnabled) {
                        statusIcon.setImageResource(R.drawable.ic_server);
                        statusIcon.setColorFilter(Color.parseColor("#10B981"));
                        serviceTitle.setText(context.getString(R.string.cloud_private_enabled));
                        serviceDesc.setText(context.getString(R.string.cloud_private_desc));
                    } else {
                        statusIcon.setImageResource(R.drawable.ic_server);
                        statusIcon.setColorFilter(Color.parseColor("#3B82F6"));
                        serviceTitle.setText(context.getString(R.string.cloud_builtin_title));
                        serviceDesc.setText(context.getString(R.string.cloud_builtin_desc));
                    }
                    break;
                case 5:
                    // Desktop entry
                    SwitchCompat switchCompat = view.findViewById(R.id.switch_show_desktop_entry);
                    // The switch is optional in the layout; it is seeded from showDesktopEntry
                    // before its listener is attached.
                    if (switchCompat != null) {
                        switchCompat.setChecked(showDesktopEntry);
                        switchCompat.setOnCheckedChangeListener(new DesktopModeSwitchListener(RainHomeSettings.this));
                    }
                    break;
            }
            // The dark theme runs after the page is bound, so it overrides colors set above; for
            // example, the cloud page's status icon tint is replaced by textPrimary, because that
            // id is not excluded in applyTheme.
            if (darkMode) {
                applyTheme(view);
            }
        }

        @NonNull
        @Override
        public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Unknown view types fall through to an empty FrameLayout, so a holder is returned
            // even for a type outside 0..5.
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = null;
            if (viewType == 0) {
                view = inflater.inflate(R.layout.layout_settings_background, parent, false);
            } else if (viewType == 1) {
                view = inflater.inflate(R.layout.layout_settings_icon, parent, false);
            } else if (viewType == 2) {
                view = inflater.inflate(R.layout.layout_settings_component, parent, false);
            } else if (viewType == 3) {
                view = inflater.inflate(R.layout.layout_settings_organize, parent, false);
            } else if (viewType == 4) {
                view = inflater.inflate(R.layout.layout_settings_service, parent, false);
            } else if (viewType == 5) {
                view = inflater.inflate(R.layout.layout_settings_desktop, parent, false);
            }

            if (view == null) {
                view = new FrameLayout(activity);
            }
            return new PageViewHolder(view);
        }

        public final class PageViewHolder extends RecyclerView.ViewHolder {
            public PageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    // =====================IconAdapter=====================
    public final static class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
        /**
         * items holds HomeItems. selectedUrls must be non-null, because each row with a URL is
         * looked up in it.
         */
        public ArrayList items;
        public SettingsItemListener callback;
        public boolean darkMode;
        public Set<String> selectedUrls;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
            boolean dark = darkMode;
            HomeItem homeItem = (HomeItem) items.get(position);
            // A row is selected when its URL is already placed on the home page; an item without a
            // URL is never selected.
            boolean selected = homeItem.getUrl() != null && selectedUrls.contains(homeItem.getUrl());
            View itemView = holder.itemView;
            ImageView selectedMark = holder.selectedIconView;
            TextView titleText = holder.titleView;
            View container = holder.containerView;
            ImageView iconImage = holder.iconView;
            itemView.setSelected(selected);
            container.setSelected(selected);
            titleText.setText(homeItem.getTitle());
            // Selected rows use accent (dark) or #3148D9 (light) text; unselected rows use
            // textSecondary (dark) or #333333 (light).
            titleText.setTextColor(selected ? dark ? ThemeColors.accent : Color.parseColor("#3148D9") : dark ? ThemeColors.textSecondary : Color.parseColor("#333333"));
            selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected) {
                // Selected rows get a tinted fill with a stroke argument of 2 in the accent color,
                // against 1 for unselected dark rows; the check mark sits on a circle of the same
                // accent.
                container.setBackground(ThemeColors.roundedRect(dark ? ThemeColors.surface : Color.parseColor("#EFF6FF"), 16, 2, dark ? ThemeColors.accent : Color.parseColor("#3148D9")));
                selectedMark.setBackground(ThemeColors.circle(dark ? ThemeColors.accent : Color.parseColor("#3148D9")));
            } else {
                if (dark) {
                    container.setBackground(ThemeColors.roundedRect(ThemeColors.card, 16, 1, ThemeColors.border));
                } else {
                    container.setBackgroundResource(R.drawable.bg_gray_50_rounded_16);
                }
            }

            // Visibility, padding and scale type are reset on each bind because holders are
            // recycled between rows.
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setPadding(0, 0, 0, 0);
            iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Context context = itemView.getContext();
            // The Glide corner radius is 8 dp, truncated: at density 2.75 it is 22 px; centerCrop
            // runs before the rounding so the corners land on the cropped image.
            int px = (int) (8.0f * context.getResources().getDisplayMetrics().density);
            RequestOptions options = new RequestOptions().centerCrop().transform(new RoundedCorners(px));

            // A null or empty icon URI skips the Glide request entirely.
            if (homeItem.getIconUri() != null && !homeItem.getIconUri().isEmpty()) {
                RequestBuilder<Drawable> request = Glide.with(itemView).load(homeItem.getIconUri());
                request.apply(options);
                request.into(iconImage);
            }
            itemView.setOnClickListener(new IconClickListener(this, holder));
        }

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_icon_settle, parent, false);
            IconViewHolder holder = new IconViewHolder(view);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.iconView = view.findViewById(R.id.iv_icon);
            holder.selectedIconView = view.findViewById(R.id.iv_selected);
            holder.containerView = view.findViewById(R.id.layout_icon_container);
            return holder;
        }

        public final static class IconViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView iconView;
            public ImageView selectedIconView;
            public View containerView;

            public IconViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    // =====================ComponentAdapter=====================
    public final static class ComponentAdapter extends RecyclerView.Adapter<ComponentAdapter.ComponentViewHolder> {
        /**
         * items holds HomeItems built by createWidgetItem; the list must be set before the adapter
         * is attached, since getItemCount reads it directly.
         */
        public ArrayList items;
        public SettingsItemListener callback;
        public boolean darkMode;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ComponentViewHolder holder, int position) {
            boolean dark = darkMode;
            HomeItem homeItem = (HomeItem) items.get(position);
            TextView nameText = holder.nameView;
            View addButton = holder.addButton;
            ImageView preview = holder.previewView;
            View itemView = holder.itemView;
            // A null title falls back to component_default_title, formatted with the row position.
            if (homeItem.getTitle() != null) {
                nameText.setText(homeItem.getTitle());
            } else {
                nameText.setText(itemView.getContext().getString(R.string.component_default_title, Integer.valueOf(position)));
            }

            if (dark) {
                nameText.setTextColor(ThemeColors.textPrimary);
                itemView.setBackground(ThemeColors.roundedRect(ThemeColors.card, 24, 1, ThemeColors.border));
            } else {
                nameText.setTextColor(Color.parseColor("#1F2937"));
                itemView.setBackgroundResource(R.drawable.bg_gray_50_rounded_24);
            }

            // Each widget key picks a light background drawable, a tint color and a built-in icon.
            // Unknown keys keep the gray background, #9CA3AF and iconRes 0.
            String widget = homeItem.getWidget();
            int containerBg = R.drawable.bg_gray_50_rounded_12;
            int iconColor = Color.parseColor("#9CA3AF");
            int iconRes = 0;

            if ("weather".equals(widget)) {
                containerBg = R.drawable.bg_orange_50_rounded_12;
                iconColor = Color.parseColor("#F97316");
                iconRes = R.drawable.ic_widget_weather;
            } else if ("yiyan".equals(widget)) {
                containerBg = R.drawable.bg_blue_50_rounded_12;
                iconColor = Color.parseColor("#3B82F6");
                iconRes = R.drawable.ic_widget_yiyan;
            } else if ("search".equals(widget)) {
                containerBg = R.drawable.bg_indigo_50_rounded_12;
                iconColor = Color.parseColor("#6366F1");
                iconRes = R.drawable.ic_widget_search;
            } else if ("ai-search".equals(widget)) {
                containerBg = R.drawable.bg_purple_50_rounded_12;
                iconColor = Color.parseColor("#A855F7");
                iconRes = R.drawable.ic_widget_ai_search;
            } else if ("logo".equals(widget)) {
                containerBg = R.drawable.bg_blue_50_rounded_12;
                iconColor = Color.parseColor("#2563EB");
                iconRes = R.drawable.ic_widget_logo;
            } else if ("spacer".equals(widget)) {
                containerBg = R.drawable.bg_gray_50_rounded_12;
                iconColor = Color.parseColor("#9CA3AF");
                iconRes = R.drawable.ic_widget_spacer;
            } else if ("hot-search".equals(widget)) {
                containerBg = R.drawable.bg_red_50_rounded_12;
                iconColor = Color.parseColor("#EF4444");
                iconRes = R.drawable.ic_widget_hot_search;
            } else if ("food-choice".equals(widget)) {
                containerBg = R.drawable.bg_green_50_rounded_12;
                iconColor = Color.parseColor("#10B981");
                iconRes = R.drawable.ic_widget_food_choice;
            } else if ("clock".equals(widget)) {
                containerBg = R.drawable.bg_gray_50_rounded_12;
                iconColor = Color.parseColor("#4B5563");
                iconRes = R.drawable.ic_widget_clock;
            }

            View iconContainer = holder.iconContainer;
            if (dark) {
                // In dark mode weather uses orange; yiyan, logo and search use accent; ai-search
                // uses #BF5AF2; hot-search uses red; food-choice uses green; and spacer, clock and
                // unknown keys use surface.
                iconContainer.setBackground(ThemeColors.roundedRect("weather".equals(widget) ? ThemeColors.orange : !"yiyan".equals(widget) && !"logo".equals(widget) && !"search".equals(widget) ? "ai-search".equals(widget) ? Color.parseColor("#BF5AF2") : "hot-search".equals(widget) ? ThemeColors.red : "food-choice".equals(widget) ? ThemeColors.green : ThemeColors.surface : ThemeColors.accent, 12, 0, 0));
            } else {
                iconContainer.setBackgroundResource(containerBg);
            }

            // A built-in icon is tinted white in dark mode or with its key color in light mode.
            // Without one, a non-empty icon URI is loaded through Glide and the color filter is
            // cleared so the picture shows untinted.
            if (iconRes != 0) {
                preview.setImageResource(iconRes);
                preview.setColorFilter(dark ? Color.WHITE : iconColor);
            } else if (homeItem.getIconUri() != null && !homeItem.getIconUri().isEmpty()) {
                Glide.with(itemView).load(homeItem.getIconUri()).into(preview);
                preview.clearColorFilter();
            }

            // The listener carries this row's item and code 1, so a click acts on the item bound
            // here.
            addButton.setOnClickListener(new SwitchClickListener(this, homeItem, 1));

            // The add button is a circle, accent in dark mode and the blue_600 drawable in light
            // mode, and its icon is tinted white in both when it is an ImageView.
            if (dark) {
                addButton.setBackground(ThemeColors.circle(ThemeColors.accent));
                if (addButton instanceof ImageView) {
                    ((ImageView) addButton).setColorFilter(Color.WHITE);
                }
            } else {
                addButton.setBackgroundResource(R.drawable.bg_blue_600_circle);
                if (addButton instanceof ImageView) {
                    ((ImageView) addButton).setColorFilter(Color.WHITE);
                }
            }
        }

        @NonNull
        @Override
        public ComponentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_component, parent, false);
            ComponentViewHolder holder = new ComponentViewHolder(view);
            holder.previewView = view.findViewById(R.id.iv_component_preview);
            holder.nameView = view.findViewById(R.id.tv_component_name);
            holder.iconContainer = view.findViewById(R.id.layout_icon_container);
            holder.addButton = view.findViewById(R.id.btn_add_component);
            return holder;
        }

        public final class ComponentViewHolder extends RecyclerView.ViewHolder {
            public ImageView previewView;
            public TextView nameView;
            public View iconContainer;
            public View addButton;

            public ComponentViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
