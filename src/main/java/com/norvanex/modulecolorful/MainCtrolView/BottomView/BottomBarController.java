/*
 * Builds and drives a browser's bottom toolbar. The constructor reads the saved style and button
 * layout from SettingsStore, has ButtonFactory fill one of two LinearLayout containers, and
 * indexes the buttons by tag so later calls can reach them. Callers then push state in through the
 * BottomBarView methods: the title or URL text, the site icon, day/night switching, the background
 * color and the new-tab count badge. The themeMode field is shared state that most methods pass on
 * when they restyle a button. One extra CustomButton can be inserted at index 1 on demand, and the
 * weightSum is recomputed each time it is shown or hidden.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browse.BookmarkStore;
import app.browse.BookmarkUtils;

import app.browser.web.BrowserView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ButtonFactory;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ParentNoDragLinerlayout;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ParentNoDragNeLinerlayout;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.BottomAssembly;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.BottomButtonItem;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.BottomParentLayout;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.CustomButton;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.HashMap;

import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import unnamed.StatusBarUtil;
import app.web.UrlUtils;

import com.bumptech.glide.request.RequestOptions;

import imagetarget.DrawableTarget;

import imagetransition.ImageTransition;

import theme.HomeThemeType;

import bottombar.BottomBarView;
import controller.ControllerCallback;
import badge.BadgeDrawableHelper;

public class BottomBarController implements BottomBarView {
    private LinearLayout container;
    /**
     * Count drawn in the new-tab badge; it is kept when setNewTabButtonNumber receives -1, so a
     * theme switch redraws the same number in the new color.
     */
    public int newTabNumber;
    /**
     * Filled once in initViews from the container's children; if two buttons carry the same tag,
     * the later child replaces the earlier entry. setActive only reaches buttons found here.
     */
    HashMap<Integer, BottomButtonItem> buttonsByTag = new HashMap<>();
    private BottomButtonItem tabsButton;
    private BottomButtonItem searchButton;
    private BottomButtonItem historyButton;
    private BottomButtonItem downloadButton;
    private BottomButtonItem menuButton;
    private BottomButtonItem booksButton;
    private BottomButtonItem sniffButton;
    private SettleActivityBean playSettleBean;
    private SettleActivityBean sniffSettleBean;
    /**
     * At most one instance exists; updatePlayButton and updateSniffButton share it, so whichever
     * runs first with show true creates it and the other only swaps its body.
     */
    private BottomButtonItem settleButton;
    ImageButton newTabButton;
    BottomAssembly titleView;
    private ControllerCallback callback;
    /**
     * Created lazily on the first setIcon call that gets past the count check, then reused for
     * every icon load.
     */
    RoundedCorners iconTransform;
    // 0 夜间 1日间
    public int themeMode = 1;


    /**
     * Last tag applied by setFirstButtonVisibility; a repeated tag returns at once.
     */
    protected BaseBottom.FirstTag firstButtonState = BaseBottom.FirstTag.NONE;

    Context context;

    private int backgroundColor;
    /**
     * False until setColorInternal first runs, so the first color is applied even when it equals
     * the field's default of 0.
     */
    private boolean hasBackgroundColor;

    /**
     * True only when the context is a BrowserView whose content view exists and is VISIBLE; any
     * other context gives false.
     */
    private boolean isExtraViewVisible() {
        if (!(context instanceof BrowserView)) return false;
        View contentView = ((BrowserView) context).getContentView();
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Color 0 (fully transparent in ARGB) is replaced by black in night mode or white in day mode,
     * unless the extra view is visible; e.g. night mode, no content view, 0 gives Color.BLACK. Any
     * nonzero color passes through.
     */
    private int adjustBackgroundColor(int color) {
        if (color == 0 && !isExtraViewVisible()) {
            return BaseApplication.getAppContext().isNightMode()
                    ? Color.BLACK
                    : Color.WHITE;
        }
        return color;
    }

    @Override
    public void addBookMarkView() {

    }

    /**
     * The context is later cast to BrowserView by setText and to Activity by the theme and setText
     * methods, so it must be both for those calls to work.
     */
    public BottomBarController(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public void destory() {

    }


    public int getThemeMode() {
        return themeMode;
    }

    public boolean isNewStyle() {
        // True only when initViews picked ParentNoDragNeLinerlayout, which happens for the
        // NEWMIMICRY style.
        return container != null && container instanceof ParentNoDragNeLinerlayout;
    }

    @Override
    public int getHeight() {
        return container.getHeight();
    }

    @Override
    public String getLastNormalTitle() {
        // Any exception, including a missing title button, is printed and yields an empty string.
        try {
            return titleView.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getShowHeight() {
        return container.getHeight();
    }

    @Override
    public String getText() {
        // Returns an empty string when the layout has no BottomAssembly child.
        if (null != titleView) {
            return (String) titleView.getText();
        } else {
            return "";
        }
    }

    @Override
    public int getTopHeight() {
        return 0;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void iconChangetoBlack() {
        // Switches to day mode; the early return keeps buttons from being restyled when day mode
        // is already set.
        if (themeMode == 1) return;
        themeMode = 1;
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child is cast, which holds for ButtonFactory's buttons and for the
            // CustomButton, since settleButton is typed BottomButtonItem.
            BottomButtonItem buttonItem = (BottomButtonItem) container.getChildAt(i);
            buttonItem.changeToDay();
        }
        // -1 keeps newTabNumber; themeMode argument 0 matches neither 1 nor 2 in
        // setNewTabButtonNumber, so the badge is redrawn in black.
        setNewTabButtonNumber(-1, 0);
        if (StatusBarUtil.hasNavigationBar(context))
            StatusBarUtil.setLowProfile((Activity) context, true);
    }

    @Override
    public void iconChangetoLight() {
        // Switches to night mode, with the same early return as the day switch.
        if (themeMode == 0) return;
        themeMode = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            BottomButtonItem buttonItem = (BottomButtonItem) container.getChildAt(i);
            buttonItem.changeToNight();
        }
        // Argument 1 makes setNewTabButtonNumber draw the badge in white.
        setNewTabButtonNumber(-1, 1);
        // Low profile is turned off only on devices with a navigation bar whose current color
        // differs from this specific value.
        if (StatusBarUtil.hasNavigationBar(context) &&
                ((Activity) context).getWindow().getNavigationBarColor() != -657931) {
            StatusBarUtil.setLowProfile((Activity) context, false);
        }
    }


    @Override
    public void initHome() {

    }

    @Override
    public boolean initTabView() {
        return false;
    }

    @Override
    public void setActive(int tag, boolean active) {
        // Unknown tags are ignored; the current themeMode is passed so the active look matches the
        // theme.
        if (buttonsByTag == null || !buttonsByTag.containsKey(tag)) return;
        BottomButtonItem button = buttonsByTag.get(tag);
        if (button != null) {
            button.setActive(active, themeMode);
        }
    }

    @Override
    public void setBgColorWithIncoginito() {

    }

    @Override
    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }


    @Override
    public void setFirstButtonVisibility(BaseBottom.FirstTag tag) {
        // BOOKS marks the books button active with mode -1 when it exists, otherwise shows the
        // play body in the extra button. VIDEOS shows the sniff body, and NONE deactivates books
        // and hides the extra button.
        if (tag == firstButtonState) return;
        if (tag == BaseBottom.FirstTag.BOOKS) {
            if (booksButton != null) {
                booksButton.setActive(true, -1);
            } else {
                // the video button keeps its place; state stays unchanged
                if (firstButtonState == BaseBottom.FirstTag.VIDEOS) return;
                updatePlayButton(true);
            }
        } else if (tag == BaseBottom.FirstTag.VIDEOS) {
            updateSniffButton(true);
        } else if (tag == BaseBottom.FirstTag.NONE) {
            if (booksButton != null) {
                booksButton.setActive(false, themeMode);
            }
            // Sets the sniff body on the shared extra button before hiding it, whichever body it
            // showed.
            updateSniffButton(false);
        }
        firstButtonState = tag;
    }

    @Override
    public void setHengPing(boolean hengping) {

    }


    @Override
    public void setIcon(HomeActivityEvent homeActivityEvent) {
        // When this stored flag is 1 the message-count gate below is skipped; otherwise a count of
        // 1 blocks the icon in night mode and any count above 1 always blocks it.
        int adblockStatus = SettingsStore.getInt("xiaoqiuposv2", 0);
        if (adblockStatus != 1) {
            int count = SettingsStore.getInt("PLUGMSGCOUNT", 0);
            if (count == 1) {
                if (BaseApplication.getAppContext().isNightMode()) {
                    return;
                }
            } else if (count > 1) {
                return;
            }
        }
        if (iconTransform == null) {
            // Glide's RoundedCorners radius is in pixels.
            iconTransform = new RoundedCorners(5);
        }
        // "yuyin" removes any left icon from the title; initViews posts this value one second
        // after building so the bar starts without an icon.
        if (TextUtils.equals(homeActivityEvent.getValue(), "yuyin")) {
            if (this.titleView != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return;
        } else if (TextUtils.equals(homeActivityEvent.getValue(), "error")) {
            Glide.with(this.titleView.getContext())
                    .load(R.drawable.bottom_unsafe)
                    .apply(new RequestOptions().create(iconTransform)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(DensityUtil.dp(15), DensityUtil.dp(15)))
                    .into(new DrawableTarget<TextView, Drawable>(this.titleView.getView()) {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                        }

                        @Override
                        public void onResourceReady(Drawable bitmap, ImageTransition<? super Drawable> transition) {
                            // Places the loaded drawable on the left of the title text.
                            titleView.setCompoundDrawablesWithIntrinsicBounds(bitmap, null, null, null);
                        }
                    });

        } else if (TextUtils.equals(homeActivityEvent.getValue(), "safe")) {
            Glide.with(this.titleView.getContext())
                    .load(R.drawable.bottom_safe)
                    .apply(new RequestOptions().create(iconTransform)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(DensityUtil.dp(15), DensityUtil.dp(15)))
                    .into(new DrawableTarget<TextView, Drawable>(this.titleView.getView()) {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                        }

                        @Override
                        public void onResourceReady(Drawable bitmap, ImageTransition<? super Drawable> transition) {
                            titleView.setCompoundDrawablesWithIntrinsicBounds(bitmap, null, null, null);
                        }
                    });
        } else {
            // Any value other than the three keywords is passed to loadUrl.
            Glide.with(this.titleView.getContext())
                    .loadUrl(homeActivityEvent.getValue())
                    .apply(new RequestOptions().create(iconTransform)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(DensityUtil.dp(15), DensityUtil.dp(15)))
                    .into(new DrawableTarget<TextView, Drawable>(this.titleView.getView()) {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                        }

                        @Override
                        public void onResourceReady(Drawable bitmap, ImageTransition<? super Drawable> transition) {
                            titleView.setCompoundDrawablesWithIntrinsicBounds(bitmap, null, null, null);
                        }
                    });
        }
    }

    @Override
    public void setIconBitmap(Bitmap bm) {
        if (titleView == null) return;
        // Scales to a 45dp square regardless of the source aspect ratio, so a 100x50 bitmap is
        // stretched vertically; filtering is on.
        Bitmap bitmap = Bitmap.createScaledBitmap(bm, DensityUtil.dp(45), DensityUtil.dp(45), true);
        Drawable drawable = new BitmapDrawable(bitmap);
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

    }

    @Override
    public void setJustBackgroundColor(int color) {
        // Updates the layout and the stored color but neither hasBackgroundColor nor the status
        // bar, so a following setmBackgroundColor with the same adjusted color returns early once
        // a color has been applied.
        int adjustedColor = adjustBackgroundColor(color);
        backgroundColor = adjustedColor;
        ((BottomParentLayout) container).setmBackgroundColor(adjustedColor);
    }


    @Override
    public void setNewTabButtonNumber(int number, int themeMode) {
        if (newTabButton == null) return;

        if (number != -1) {
            newTabNumber = number;
        }
        // Argument 1 gives white, 2 follows the field (white only in night mode), anything else
        // gives black; e.g. (5, 2) with the field at 0 draws a white badge showing 5.
        int iconColor = (themeMode == 1 || (themeMode == 2 && this.themeMode == 0))
                ? Color.WHITE : Color.BLACK;
        // Clearing the filter stops any tint from recoloring the badge bitmap.
        newTabButton.clearColorFilter();
        newTabButton.setImageBitmap(BadgeDrawableHelper.createBadge(newTabNumber,
                DensityUtil.dp(24), DensityUtil.dp(24), iconColor, DensityUtil.dp(2)));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (container != null) {
            container.setOnClickListener(listener);
        }
    }

    @Override
    public void setText(String text) {
        // Read even without a title, because the bookmark check below needs it.
        String url = ((BrowserView) context).getCurrentUrl();
        if (titleView != null) {
            // Mode 0 shows the page title, 1 the full URL, and any other value the host, falling
            // back to the URL when the host is empty.
            int mode = SettingsStore.getInt("BOTTOMTITLEMODE", 0);
            if (mode == 0) {
                titleView.setText(text);
            } else if (mode == 1) {
                titleView.setText(url);
            } else {

                try {
                    String domain = UrlUtils.getHost2(url);
                    titleView.setText(TextUtils.isEmpty(domain) ? url : domain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (sniffButton != null) {
            // The bookmark lookup runs on a pool thread and only the result is posted to the UI
            // thread; which store answers depends on FeatureFlags.
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                try {
                    boolean b;
                    if (FeatureFlags.isEnabled()) {
                        b = BookmarkUtils.isBookmarked(url);
                    } else {
                        b = BookmarkStore.containsUrl(url);
                    }
                    ((Activity) context).runOnUiThread(() -> {
                        try {
                            sniffButton.setActive(b, themeMode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

    @Override
    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    @Override
    public void setmBackgroundColor(int color) {
        setColorInternal(color);
    }

    private void setColorInternal(int color) {
        int adjustedColor = adjustBackgroundColor(color);
        // Unchanged colors return early, so the layout and the status bar are updated only on a
        // real change; the first call always applies.
        if (hasBackgroundColor && backgroundColor == adjustedColor) return;

        backgroundColor = adjustedColor;
        hasBackgroundColor = true;
        ((BottomParentLayout) container).setmBackgroundColor(adjustedColor);
        // Runs only on a real color change, together with the layout update.
        StatusBarUtil.setStatusBarColor(context, 0);
    }

    private void initViews() {
        // 0 stands for night and 1 for day, as noted on the field.
        themeMode = BaseApplication.getAppContext().isNightMode() ? 0 : 1;
        int currentStyle = BaseApplication.getAppContext().getHomeTheme();
        int styleToUse;
        // Home themes above QUARK fall back to OLD as the default, and a saved BOTTOMVIEWSTYLE
        // overrides either; e.g. no saved style and a theme above QUARK gives OLD.
        if (currentStyle > HomeThemeType.QUARK.getState()) {
            styleToUse = HomeThemeType.OLD.getState();
        } else {
            styleToUse = currentStyle;
        }
        currentStyle = SettingsStore.getInt("BOTTOMVIEWSTYLE", styleToUse);

        if (currentStyle == HomeThemeType.NEWMIMICRY.getState()) {
            container = new ParentNoDragNeLinerlayout(context);
        } else {
            container = new ParentNoDragLinerlayout(context);
        }
        // A JSON int array of button tags; an empty setting uses the default list.
        String json = SettingsStore.getString("BOTTOMVIEWv4", "");
        int buttons[];
        if (TextUtils.isEmpty(json)) {
            buttons = new int[]{15, 26, -2, 4, 9};
        } else {
            buttons = GlobalConfig.getInstance().getGson().fromJson(json, int[].class);
        }

        // The container was just created, so this only runs if its constructor already added
        // children.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.setGravity(Gravity.CENTER_VERTICAL);
        ButtonFactory.addButtons(buttons, container, context, currentStyle);

        // Each child is cast to BottomButtonItem; the last BottomAssembly found becomes titleView.
        for (int i = 0; i < container.getChildCount(); i++) {
            View childView = container.getChildAt(i);
            BottomButtonItem button = (BottomButtonItem) childView;
            int tag = button.getTagId();

            if (childView instanceof BottomAssembly) {
                titleView = (BottomAssembly) childView;
            }

            button.setParent(this);
            buttonsByTag.put(tag, button);

            // The tag 4 child must be an ImageButton; its badge starts black whatever the theme
            // until setNewTabButtonNumber is called.
            if (tag == 4) {
                newTabButton = (ImageButton) childView;
                newTabButton.clearColorFilter();
                Bitmap badgeBitmap = BadgeDrawableHelper.createBadge(newTabNumber,
                        DensityUtil.dp(24), DensityUtil.dp(24), Color.BLACK, DensityUtil.dp(2));
                newTabButton.setImageBitmap(badgeBitmap);
            } else if (tag == 32) {
                searchButton = button;
            } else if (tag == 26) {
                // Gives the tag 26 child a fixed id so other code can find it by id.
                childView.setId(R.id.ib_menu);
            } else if (tag == 6) {
                booksButton = button;
            } else if (tag == 47) {
                sniffButton = button;
            } else if (tag == 53) {
                tabsButton = button;
            } else if (tag == 52) {
                historyButton = button;
            } else if (tag == 35) {
                downloadButton = button;
            } else if (tag == 7) {
                menuButton = button;
            }
        }

        // Needs a title button; e.g. five tags and a title weight of 2 give a weightSum of 7.
        container.setWeightSum(buttons.length + titleView.getWeight());
        // Posted on the container so it runs on the UI thread one second later.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                setIcon(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin"));
            }
        }, 1000);
    }


    private void updatePlayButton(boolean show) {
        // The body is built once and reused on later calls.
        if (playSettleBean == null)
            playSettleBean = new SettleActivityBean(6, context.getString(R.string.play_icon), SettleAdapter.SettleItemType.SELECT, "", com.example.moduledatabase.R.mipmap.bottom_book, com.example.moduledatabase.R.mipmap.bottom_book);
        // Created on the first show; index 1 places it after the first child. Its click goes to
        // callback.onSettleClick, so setCallback must run before a click.
        if (show && settleButton == null) {
            CustomButton participateButton = new CustomButton(context);
            participateButton.setBody(playSettleBean);
            participateButton.setVisibility(View.VISIBLE);
            participateButton.setOnClickListener(view -> {
                BottomBarController.this.callback.onSettleClick();
            });
            settleButton = participateButton;
            container.addView(participateButton, 1);
        }
        if (settleButton != null) {
            ((CustomButton) settleButton).setBody(playSettleBean);
            // The hidden button stays a child, so hiding subtracts one; e.g. six children and
            // title weight 2 give 8 when shown and 7 when hidden.
            if (show) {
                container.setWeightSum(container.getChildCount() + titleView.getWeight());
            } else {
                container.setWeightSum(container.getChildCount() - 1 + titleView.getWeight());
            }
            settleButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void updateSniffButton(boolean show) {
        // Same flow as updatePlayButton but with the sniff body; because settleButton is shared, a
        // button created here also takes the play body later.
        if (sniffSettleBean == null)
            sniffSettleBean = new SettleActivityBean(33, context.getString(R.string.play_icon), SettleAdapter.SettleItemType.SELECT, "", com.example.moduledatabase.R.mipmap.sniff_video_ai_normal, com.example.moduledatabase.R.mipmap.sniff_video_ai_normal);
        if (show && settleButton == null) {
            CustomButton participateButton = new CustomButton(context);
            participateButton.setBody(sniffSettleBean);
            participateButton.setVisibility(View.VISIBLE);
            participateButton.setOnClickListener(view -> {
                BottomBarController.this.callback.onSettleClick();
            });
            settleButton = participateButton;
            container.addView(participateButton, 1);
        }
        if (settleButton != null) {
            ((CustomButton) settleButton).setBody(sniffSettleBean);
            if (show) {
                // Same weight rule as in updatePlayButton: the hidden button stays a child and is
                // subtracted.
                container.setWeightSum(container.getChildCount() + titleView.getWeight());
            } else {
                container.setWeightSum(container.getChildCount() - 1 + titleView.getWeight());
            }
            settleButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


}
