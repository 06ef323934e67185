/*
 * Drives a bottom toolbar built on a LinearLayout container. It shows a title label whose text
 * follows a stored display mode, swaps the label's leading icon through Glide, and toggles an
 * extra button at child index 1 for play or books. It also paints the bar background and switches
 * the child items between day and night looks. State is shared across methods through iconMode,
 * the cached background colour, firstButton and newTabNumber. The public fields must be assigned
 * from outside, setCallback must run before the extra button is clicked, and the context must be
 * an Activity that also implements BrowserBridge.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import browser.ui.activities.HomeActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom.FirstButtonTag;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.CustomButton;
import com.norvanex.modulefunc.activitys.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;

import unnamed.BottomCallback;
import unnamed.BottomItem;
import unnamed.BitmapUtils;
import unnamed.BackgroundColorTarget;
import unnamed.BookmarkDao;
import unnamed.BottomLabel;
import unnamed.BrowserBridge;
import unnamed.HomeViewContract;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.NeverEqualPolicy;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtil;

public final class BottomBarView implements HomeViewContract {

    /**
     * Cast to Activity, BrowserBridge and HomeActivityCallback users, and checked for
     * BrowserHostView, so the object assigned here must satisfy the casts of whichever methods are
     * called.
     */
    public Context context;
    public LinearLayout container;
    /**
     * Lookup table for setActive; a null map or an absent id makes that call do nothing.
     */
    public HashMap<Integer, BottomItem> itemsById;
    public BottomItem slotD, slotE, slotF, slotG, slotH;
    public BottomItem booksItem;
    public CustomButton extraButton;
    public BottomItem bookmarkItem;
    public HomeActivity.HomeActivityCallback homeCallback;
    public SettleActivityBean booksBean;
    public SettleActivityBean playBean;
    public ImageButton newTabIcon;
    public BottomLabel label;
    /**
     * Set to 1 by iconChangetoBlack and 0 by iconChangetoLight; it starts at 0, so
     * iconChangetoLight does nothing until the black mode has been applied once. It is passed to
     * items' setActive and picks the badge colour when the flag is 2.
     */
    public int iconMode;
    public FirstButtonTag firstButton;
    /**
     * Last count drawn on the new-tab badge, kept when setNewTabButtonNumber receives -1.
     */
    public int newTabNumber;
    public RoundedCorners iconTransform;
    public int backgroundColor;
    /**
     * Distinguishes "never painted" from a cached colour, so a first resolved colour equal to the
     * field's default still gets applied.
     */
    private boolean hasBackgroundColor;

    // A transparent colour (0) falls back to the theme colour unless the view page is showing.
    public int resolveBackground(int color) {
        // Example: with 0 and a visible view page, 0 comes back and the bar stays transparent;
        // otherwise night mode gives BLACK and day gives WHITE. Any non-zero colour is returned
        // unchanged.
        if (color == 0) {
            if (context instanceof unnamed.BrowserHostView) {
                View viewPage = ((unnamed.BrowserHostView) context).getViewPage();
                if (viewPage != null && viewPage.getVisibility() == View.VISIBLE)
                    return color;
            }
            if (BaseApplication.getAppContext().isNightMode())
                return Color.BLACK;
            return Color.WHITE;
        }
        return color;
    }

    /**
     * Shows or hides the shared extra button at child index 1 and rebalances the weight sum.
     * Example: 4 children including the button and a label weight of 2 gives 6 when shown, or 5
     * when hidden, so the gone button is not counted.
     */
    public void updatePlayButton(boolean addIfMissing) {
        // The play bean is built once and reused on later calls.
        if (playBean == null) {
            playBean = new SettleActivityBean(33, context.getString(R.string.play_icon), SettleAdapter.SettleItemType.SELECT, "", com.example.moduledatabase.R.mipmap.sniff_video_ai_normal, com.example.moduledatabase.R.mipmap.sniff_video_ai_normal);
        }

        // Hiding never creates the button; with no button present, a hide call changes nothing.
        if (addIfMissing && extraButton == null) {
            extraButton = new CustomButton(context);
            extraButton.setBody(playBean);
            extraButton.setVisibility(View.VISIBLE);
            extraButton.clearColorFilter();
            extraButton.setOnClickListener(v -> homeCallback.onPlayClick());
            container.addView(extraButton, 1);
        }

        // Setting the body again turns a button first created with the books bean into the play
        // button.
        if (extraButton != null) {
            extraButton.setBody(playBean);
            if (addIfMissing)
                container.setWeightSum(container.getChildCount() + label.getWeight());
            else
                container.setWeightSum(container.getChildCount() - 1 + label.getWeight());
            extraButton.setVisibility(!addIfMissing ? View.GONE : View.VISIBLE);
            extraButton.clearColorFilter();
        }
    }

    @Override
    public String getText() {
        if (label != null)
            return (String) label.getText();
        return "";
    }

    @Override
    public void destory() {
    }

    @Override
    public int getShowHeight() {
        return container.getHeight();
    }

    @Override
    public int getTopHeight() {
        return 0;
    }

    @Override
    public int getHeight() {
        return container.getHeight();
    }

    @Override
    public void setIcon(HomeActivityEvent event) {
        // Unless the stored flag equals 1, the update is skipped when the count is 1 in night mode
        // or when the count is above 1. Example: a count of 2 returns early; a count of 1 in day
        // mode, or a count of 0, continues.
        if (KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0) != 1) {
            int count = MmkvPrefs.getInt(0, "PLUGMSGCOUNT");
            if (count == 1 ? BaseApplication.getAppContext().isNightMode() : count > 1) {
                return;
            }
        }
        if (iconTransform == null) {
            // Built once and shared by all three loads; Glide's RoundedCorners radius is in
            // pixels.
            iconTransform = new RoundedCorners(5);
        }
        // "yuyin" clears the label's drawables, "error" and "safe" load bundled drawables, and any
        // other message is handed to Glide as the load model. Every load is scaled to a 15 dp
        // square and caches source data on disk.
        if (TextUtils.equals(event.getMsg(),"yuyin")) {
            if (label != null) {
                label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            if (TextUtils.equals(event.getMsg(),"error")) {
                Glide.with(label.getContext())
                        .load(R.drawable.bottom_unsafe)
                        .apply(new RequestOptions().transform(iconTransform)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .override(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F)))
                        .into(new ViewTarget<android.widget.TextView, Drawable>(label.getView()) {
                            // The loaded drawable goes at the label's start with its intrinsic
                            // bounds; onLoadCleared leaves whatever drawable is already shown.
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                label.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } else {
                if (TextUtils.equals(event.getMsg(),"safe")) {
                    Glide.with(label.getContext())
                            .load(R.drawable.bottom_safe)
                            .apply(new RequestOptions().transform(iconTransform)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .override(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F)))
                            .into(new ViewTarget<android.widget.TextView, Drawable>(label.getView()) {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    label.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                } else {
                    Glide.with(label.getContext())
                            .load(event.getMsg())
                            .apply(new RequestOptions().transform(iconTransform)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .override(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F)))
                            .into(new ViewTarget<android.widget.TextView, Drawable>(label.getView()) {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    label.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                }
            }
        }
    }

    @Override
    public void setIconBitmap(Bitmap bitmap) {
        if (label == null)
            return;
        // The bitmap is scaled to a 45 dp square whatever its aspect ratio, with filtering on.
        float bitmapdp = 45.0F;
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, ScreenUtils.dpToPx(bitmapdp), ScreenUtils.dpToPx(bitmapdp), true);
        Drawable drawable = new BitmapDrawable(bitmap1);
        label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setHengPing(boolean flag) {
    }

    @Override
    public void addBookMarkView() {
    }

    @Override
    public void setCallback(BottomCallback callback) {
        // The callback must be a HomeActivityCallback, or the cast throws.
        this.homeCallback = (HomeActivity.HomeActivityCallback) callback;
    }

    @Override
    public void iconChangetoBlack() {
        // The guard makes repeated calls a no-op; each child of the container is cast to
        // BottomItem.
        if (iconMode != 1) {
            iconMode = 1;
            for (int i = 0; i < container.getChildCount(); i++) {
                ((BottomItem) container.getChildAt(i)).changeToDay();
            }
            // -1 keeps the current count, and flag 0 draws a black badge.
            setNewTabButtonNumber(-1,0);
            if (StatusBarUtil.hasNavigationBar(context)) {
                StatusBarUtil.setLowProfile((Activity) context, true);
            }
        }

    }

    @Override
    public void iconChangetoLight() {
        if (iconMode != 0) {
            iconMode = 0;
            for (int i = 0; i < container.getChildCount(); i++) {
                ((BottomItem) container.getChildAt(i)).changeToNight();
            }
            // -1 keeps the current count, and flag 1 draws a white badge.
            setNewTabButtonNumber(-1,1);
            if (StatusBarUtil.hasNavigationBar(context)) {
                // Low-profile mode is left on when the navigation bar colour equals the one value
                // compared here.
                if (((Activity) context).getWindow().getNavigationBarColor() != -657931) {
                    StatusBarUtil.setLowProfile((Activity) context, false);
                }
            }
        }

    }

    @Override
    public void setJustBackgroundColor(int color) {
        // Unlike setmBackgroundColor, this neither caches nor touches the navigation bar, so it
        // repaints on every call.
        color = resolveBackground(color);
        backgroundColor = color;
        ((BackgroundColorTarget) container).setmBackgroundColor(color);
    }

    @Override
    public void setmBackgroundColor(int color) {
        int resolvedColor = resolveBackground(color);
        // The resolved colour is cached so repeated calls skip the repaint and the navigation bar
        // update. The first call always applies, whatever colour it resolves to.
        if (hasBackgroundColor && backgroundColor == resolvedColor) {
            return;
        }
        backgroundColor = resolvedColor;
        hasBackgroundColor = true;
        ((BackgroundColorTarget) container).setmBackgroundColor(backgroundColor);
        // The navigation bar colour is set to 0 only when the resolved bar colour actually
        // changes.
        StatusBarUtil.setNavigationBarColor2(context, 0);
    }

    @Override
    public void initHome() {
    }

    @Override
    public String getLastNormalTitle() {
        // A null label or null text is caught, and the method then returns an empty string.
        try {
            return label.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void setBgColorWithIncoginito() {

    }

    @Override
    public boolean initTabView() {
        return false;
    }

    @Override
    public void setNewTabButtonNumber(int num, int flag) {
        // Without a badge view even the new count is not stored.
        if (newTabIcon == null)
            return;
        if (num != -1) {
            newTabNumber = num;
        }
        int color2 = Color.BLACK;
        // Flag 1 is white, flag 2 follows iconMode (white when it is 0), and anything else is
        // black. Example: flag 2 with iconMode 1 gives black.
        if (flag == 1 || (flag == 2 && iconMode == 0)) {
            color2 = Color.WHITE;
        }
        newTabIcon.clearColorFilter();
        // The badge is redrawn on every call at 24 dp by 24 dp, using the stored count.
        newTabIcon.setImageBitmap(BitmapUtils.createBadgeIcon(newTabNumber,
                ScreenUtils.dpToPx(24.0F),
                ScreenUtils.dpToPx(24.0F),
                color2,
                ScreenUtils.dpToPx(2.0F)));
    }

    @Override
    public void setActive(int id, boolean active) {
        if (itemsById != null && itemsById.containsKey(id)) {
            BottomItem item = itemsById.get(id);
            if (item != null) {
                // The current iconMode is passed so the item matches the bar's day or night look.
                item.setActive(active, iconMode);
            }
        }
    }

    @Override
    public void setFirstButtonVisibility(FirstButtonTag tag) {
        // Repeating the current tag does nothing; firstButton is updated at the end unless the
        // early return below is taken.
        if (tag != firstButton) {
            if (tag == FirstButtonTag.BOOKS) {
                if (booksItem != null) {
                    // An existing books item is marked active with mode -1 instead of using the
                    // extra button.
                    booksItem.setActive(true, -1);
                } else {
                    // Going from VIDEOS to BOOKS without a books item returns before firstButton
                    // is updated, so the play button stays and the tag stays VIDEOS.
                    if (firstButton == FirstButtonTag.VIDEOS)
                        return;
                    if (booksBean == null) {
                        booksBean = new SettleActivityBean(6, context.getString(R.string.play_icon), SettleAdapter.SettleItemType.SELECT, "", com.example.moduledatabase.R.mipmap.bottom_book, com.example.moduledatabase.R.mipmap.bottom_book);
                    }
                    // The books button shares the extra button slot and its click also calls
                    // onPlayClick.
                    if (extraButton == null) {
                        extraButton = new CustomButton(context);
                        extraButton.setBody(booksBean);
                        extraButton.setVisibility(View.VISIBLE);
                        extraButton.clearColorFilter();
                        extraButton.setOnClickListener(v -> homeCallback.onPlayClick());
                        container.addView(extraButton, 1);
                    }
                    if (extraButton != null) {
                        extraButton.setBody(booksBean);
                        // Same weight sum as the shown case in updatePlayButton.
                        container.setWeightSum(container.getChildCount() + label.getWeight());
                        extraButton.setVisibility(View.VISIBLE);
                        extraButton.clearColorFilter();
                    }
                }
            } else if (tag == FirstButtonTag.VIDEOS) {
                // Reuses the play path, which swaps the button body to the play bean.
                updatePlayButton(true);
            } else if (tag == FirstButtonTag.NONE) {
                // NONE deactivates the books item and hides the extra button.
                if (booksItem != null) {
                    booksItem.setActive(false, iconMode);
                }
                updatePlayButton(false);
            }
            firstButton = tag;
        }
    }

    @Override
    public void setText(String text) {
        // The URL is read before the label check because the bookmark lookup below needs it too.
        String url = ((BrowserBridge) context).getCurrentUrl();
        if (label != null) {
            // Mode 0 shows the given title and mode 1 the full URL; any other mode shows the host
            // from getHost2, falling back to the full URL when that is empty.
            int mode = KeyValueStore.kv.decodeInt("BOTTOMTITLEMODE", 0);
            if (mode == 0) {
                label.setText(text);
            } else if (mode == 1) {
                label.setText(url);
            } else {
                try {
                    String domain = NeverEqualPolicy.getHost2(url);
                    if (TextUtils.isEmpty(domain)) {
                        domain = url;
                    }
                    label.setText(domain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (bookmarkItem != null) {
            // The bookmark lookup runs on a pool thread and its result is applied on the UI
            // thread; iconMode is read when that UI runnable executes.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean exist = BookmarkDao.existsUrl(url);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    bookmarkItem.setActive(exist, iconMode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // A null container makes this call do nothing.
        if (container != null)
            container.setOnClickListener(listener);
    }

    @Override
    public View getView() {
        return container;
    }
}
