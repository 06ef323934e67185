/*
 * Abstract LinearLayout base for the bottom toolbar variants behind HomeViewContract, plus a
 * static factory that picks the variant from the stored bottom theme. For the CUSTOM theme, the
 * factory builds a BottomBarView from a persisted list of button ids. Instance methods share
 * mutable state: type (icon shade), mFirstTag (what the right-hand button does), mNumber (tab
 * count on the badge) and the button fields. Icon swaps in iconChangetoBlack/iconChangetoLight
 * consult both type and mFirstTag. Click handlers installed by the add*Event methods reach the
 * activity only through mControllerCallback, so setCallback must run before taps have any effect.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import browser.ui.activities.HomeActivity.HomeActivityCallback;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ParentLinerlayout;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ParentNoDragLinerlayout;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ParentNoDragNeLinerlayout;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunImageView;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunTextview;
import com.norvanex.modulefunc.activitys.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ButtonFactory;

import java.io.File;
import java.util.HashMap;

import unnamed.BottomCallback;
import unnamed.BottomItem;
import unnamed.BottomThemeEnum;
import unnamed.BitmapUtils;
import unnamed.BottomInitTask;
import unnamed.BottomLabel;
import unnamed.DisplayCutoutHelper;
import unnamed.GsonProvider;
import unnamed.HomeThemeEnum;
import unnamed.HomeViewContract;
import unnamed.KeyValueStore;
import unnamed.LightStatusBarHelper;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtil;

/**
 * The constructors only forward to LinearLayout and assign no fields, so mContext and every button
 * field stay null until assigned elsewhere. Methods that dereference mContext, mIb_back or
 * mNewTabButton without a check need them set first.
 */
public abstract class BaseBottom extends LinearLayout implements HomeViewContract {

    public Context mContext;

    ImageButton IbGoforward;
    /**
     * Any of these may be null for a given layout; most methods null-check them, but showRight and
     * the FORWARDS branch of setFirstButtonVisibility use mIb_back directly.
     */
    public MutiFunImageView mIbMenu, mIb_back, mIb_right, mIb_left, mIb_home;
     public MutiFunImageView mNewTabButton;
    public MutiFunTextview mReturnHomeTabBtn;
    /**
     * Last tab count drawn on the new-tab badge; setNewTabButtonNumber keeps it unchanged when
     * passed -1, so icon-shade changes can redraw the badge without knowing the count.
     */
    public int mNumber;

    /**
     * 类型 0 白色，1 黑色
     */
    public int type = 1;

    /**
     * Read by getLastNormalTitle; nothing in this class assigns it, so it stays null unless set
     * elsewhere.
     */
    String lastNormalTitle = null;
    /**
     * Created lazily on the first setIcon call with radius 5 and then reused by every Glide load
     * there.
     */
    private RoundedCorners mRoundedCorners;

    protected BottomCallback mControllerCallback;
    /**
     * Static, so it is shared by all instances and overwritten on each create call: 129 for the V8
     * theme, 55 for every other theme.
     */
    public static int HEIGHT = 55;

    public BaseBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the last argument passed to showRight.
     */
    boolean rightIconShow;

    public BaseBottom(Context context) {
        super(context);
    }


    /**
     * Scales the bitmap to a 45dp square and sets it as the left compound drawable of the
     * home/title button; it does nothing when that button is absent.
     */
    @Override
    public void setIconBitmap(Bitmap bitmap) {
        if (mReturnHomeTabBtn == null) {
            return;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, ScreenUtils.dpToPx(45), ScreenUtils.dpToPx(45), true);
        Drawable drawable = new BitmapDrawable(bitmap);
        mReturnHomeTabBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The int states run 0 to 3 in declaration order; callers compare the constants themselves,
     * not getState.
     */
    public enum FirstButtonTag {
        VIDEOS(0), BOOKS(1), FORWARDS(2), NONE(3);
        private int mState;

        FirstButtonTag(int stata) {
            this.mState = stata;
        }

        public int getState() {
            return mState;
        }
    }

    /**
     * Requires the view to be attached to a ViewGroup; a detached view has a null parent and the
     * call throws.
     */
    public void destory() {
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * 去获取不同类型底部
     *
     * @param context
     * @return
     */
    public static HomeViewContract create(Context context) {
        // The V8 theme is tested before all others and is the only one that sets HEIGHT to 129.
        if (isV8Bottom()) {
            HEIGHT = 129;
            return new V8NewBottom(context);
        }
        // OLD and DINARY both produce OldBottom, and any theme value that matches no branch falls
        // through to NeBottom at the end.
        HEIGHT = 55;
        if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.NEWMIMICRY.getState()) {
            return new NeBottom(context);
        } else if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.OLD.getState()) {
            return new OldBottom(context);
        } else if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.LINE.getState()) {
            return new LineBottom(context);
        } else if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.DINARY.getState()) {
            return new OldBottom(context);
        } else if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.SMALL.getState()) {
            return new SmallBottom(context);
        } else if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.NEORDER.getState()) {
            return new NeOrderBottom(context);
        } else if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.OLDORDER.getState()) {
            return new OldOrderBottom(context);
        } else if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.CUSTOM.getState()) {
            // CUSTOM builds a BottomBarView holder and fills its fields directly instead of
            // returning a BaseBottom subclass.
            BottomBarView holder = new BottomBarView();
            holder.itemsById = new HashMap<>();
            holder.iconMode = 1;
            holder.firstButton = FirstButtonTag.NONE;
            holder.context = context;
            // iconMode is reset from night mode: 0 in night mode, 1 otherwise, so the earlier
            // assignment of 1 only matters if this check is removed.
            if (BaseApplication.getAppContext().isNightMode()) {
                holder.iconMode = 0;
            } else {
                holder.iconMode = 1;
            }

            // Any home theme above QUARK's state is clamped to OLD. A stored BOTTOMVIEWSTYLE value
            // then overrides the result, and the clamped value is only the default for that
            // lookup.
            int state = BaseApplication.getAppContext().getHomeTheme();
            if (state > HomeThemeEnum.QUARK.getState()) {
                state = HomeThemeEnum.OLD.getState();
            }
            state = KeyValueStore.kv.decodeInt("BOTTOMVIEWSTYLE", state);


            //底部容器
            if (state == HomeThemeEnum.NEWMIMICRY.getState()) {
                // The container class depends on the style: NEWMIMICRY gets the Ne variant, and
                // every other style gets the plain no-drag container.
                holder.container = new ParentNoDragNeLinerlayout(context);
            } else {
                holder.container = new ParentNoDragLinerlayout(context);
            }
            // BOTTOMVIEWv4 stores the button ids as a JSON int array in display order. A missing
            // or empty string falls back to the built-in five ids. For example, "[15,26,-2,4,9]"
            // parses to the same array as the default.
            String json = KeyValueStore.kv.decodeString("BOTTOMVIEWv4", "");
            int[] kvs;
            if (TextUtils.isEmpty(json)) {
                kvs = new int[]{15, 26, -2, 4, 9};
            } else {
                kvs = GsonProvider.getInstance().getGson().fromJson(json, int[].class);
            }
            //防止数据叠加
            if (holder.container.getChildCount() > 0)
                holder.container.removeAllViews();
            //居中

            holder.container.setGravity(Gravity.CENTER_VERTICAL);

            // Drag-capable containers receive each child through addDragView, passing the view as
            // both arguments; other containers use a plain addView.
            ViewGroup parent = holder.container;
            // One child view per stored id, created by ButtonFactory in stored order, so the JSON
            // order is the on-screen order.
            for (int i : kvs) {
                View contrl = ButtonFactory.createButton(i, context, state);
                if (parent instanceof ParentLinerlayout) {
                    ((ParentLinerlayout) parent).addDragView(contrl, contrl);
                } else {
                    parent.addView(contrl);
                }
            }
            // The second pass casts every child to BottomItem, so the factory must return
            // BottomItem views for every id. Each item is registered in itemsById by tag, and a
            // duplicate tag replaces the earlier entry, so the last one wins.
            for (int ii = 0; ii < holder.container.getChildCount(); ii++) {
                View contrl = holder.container.getChildAt(ii);
                BottomItem bottomItem = (BottomItem) contrl;
                int tag = bottomItem.getTagId();
                //居中
                if (contrl instanceof BottomLabel) {
                    // If several BottomLabel children exist, the last one seen becomes
                    // holder.label.
                    holder.label = (BottomLabel) contrl;
                }

                bottomItem.setParent(holder);
                holder.itemsById.put(tag, bottomItem);
                // Tag 4 is treated as the new-tab ImageButton. In day mode its tint is cleared and
                // it shows a black 24dp badge with a 2dp stroke, drawn from holder.newTabNumber.
                if (tag == 4) {
                    holder.newTabIcon = (ImageButton) contrl;
                    if (!BaseApplication.getAppContext().isNightMode()) {
                        holder.newTabIcon.clearColorFilter();
                        holder.newTabIcon.setImageBitmap(BitmapUtils.createBadgeIcon(holder.newTabNumber, ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(24), Color.BLACK, ScreenUtils.dpToPx(2)));
                    }
                } else if (tag == 32) {
                    holder.slotD = bottomItem;
                } else if (tag == 26) {
                    // Tag 26 receives the fixed ib_menu view id, so it can be located by that id
                    // later.
                    contrl.setId(com.norvanex.modulecolorful.R.id.ib_menu);
                } else if (tag == 6) {
                    holder.booksItem = bottomItem;
                } else if (tag == 47) {
                    holder.bookmarkItem = bottomItem;
                } else if (tag == 53) {
                    holder.slotE = bottomItem;
                } else if (tag == 52) {
                    holder.slotF = bottomItem;
                } else if (tag == 35) {
                    holder.slotG = bottomItem;
                } else if (tag == 7) {
                    holder.slotH = bottomItem;
                }
            }
            // Each child contributes weight 1 and the label adds its own extra weight. For
            // example, the five default ids with a label weight of 2 give a weight sum of 7. The
            // list must produce a BottomLabel, otherwise holder.label is null at this point.
            float totalWeight = kvs.length;
            totalWeight += holder.label.getWeight();
            holder.container.setWeightSum(totalWeight);

            // BottomInitTask runs one second later on the container's message queue, and the
            // holder is returned immediately, so callers receive it before that task has run.
            parent.postDelayed(new BottomInitTask(holder), 1000);
            return holder;
        }
        return new NeBottom(context);
    }


    /**
     * True only when the stored bottom theme equals the V8NEWBOTTOM state.
     */
    public static boolean isV8Bottom() {
        return BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.V8NEWBOTTOM.getState();
    }


    /**
     * Returns the home button's text only while lastNormalTitle is null or empty. When
     * lastNormalTitle holds text, or the lookup throws (for example with no button), the method
     * returns null.
     */
    @Override
    public String getLastNormalTitle() {
        try {
            if (TextUtils.isEmpty(lastNormalTitle))
                return mReturnHomeTabBtn.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract String getText();

    /**
     * Starts as NONE, so the first non-NONE request always applies.
     */
    protected FirstButtonTag mFirstTag = FirstButtonTag.NONE;

    @Override
    public void setFirstButtonVisibility(FirstButtonTag videos) {
        // Acts only when the tag changes. A BOOKS request while VIDEOS is active returns before
        // mFirstTag is updated. For example, with VIDEOS current, asking for BOOKS leaves both the
        // icons and mFirstTag at VIDEOS.
        if (videos != mFirstTag) {
            if (videos == FirstButtonTag.BOOKS) {
                if (mFirstTag == FirstButtonTag.VIDEOS)
                    return;
                if (IbGoforward != null)
                    IbGoforward.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_book);
                if (mIb_right != null) {
                    mIb_right.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_book);
                    showRight(true);
                }
            } else if (videos == FirstButtonTag.VIDEOS) {
                if (IbGoforward != null)
                    IbGoforward.setImageResource(com.norvanex.modulecolorful.R.mipmap.sniff_video_ai);
                if (mIb_right != null) {
                    mIb_right.setImageResource(com.norvanex.modulecolorful.R.mipmap.sniff_video_ai);
                    showRight(true);
                }
            } else if (videos == FirstButtonTag.FORWARDS) {
                // FORWARDS is the only tag whose icons depend on type: white arrows when type is 0
                // and dark arrows otherwise. mIb_back must be non-null on this path.
                if (type == 0) {
                    mIb_back.setImageResource(com.norvanex.modulecolorful.R.mipmap.bar_goback_white);
                    if (mIb_right != null) {
                        mIb_right.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_back_white);
                        showRight(true);
                    }
                } else {
                    mIb_back.setImageResource(com.norvanex.modulecolorful.R.mipmap.bar_goback);
                    if (mIb_right != null) {
                        mIb_right.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_back);
                        showRight(true);
                    }
                }
            } else if (videos == FirstButtonTag.NONE) {
                // NONE only hides the right-hand button; the icon it showed is left in place.
                showRight(false);
            }
            mFirstTag = videos;
        }
    }


    /**
     * Back and the left/right pair are mutually exclusive. Showing hides back and reveals left and
     * right (where present), and hiding does the reverse.
     */
    public void showRight(boolean show) {
        rightIconShow = show;
        if (show) {
            mIb_back.setVisibility(GONE);
            if (mIb_left != null) {
                mIb_left.setVisibility(VISIBLE);
            }
            if (mIb_right != null)
                mIb_right.setVisibility(VISIBLE);
        } else {
            mIb_back.setVisibility(VISIBLE);
            if (mIb_left != null) {
                mIb_left.setVisibility(GONE);
            }
            if (mIb_right != null)
                mIb_right.setVisibility(GONE);
        }
    }

    /**
     * The toolbar is itself the view handed to the host layout.
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * Default no-ops for contract methods; subclasses override the ones they support.
     */
    @Override
    public void addBookMarkView() {

    }

    @Override
    public void initHome() {
    }

    /**
     * Returns false by default.
     */
    @Override
    public boolean initTabView() {
        return false;
    }

    /**
     * Returns early when type is already 1, so repeated calls cost nothing. The right icon is
     * swapped only under FORWARDS, because the BOOKS and VIDEOS icons set in
     * setFirstButtonVisibility have a single variant.
     */
    @Override
    public void iconChangetoBlack() {
        if (type != 1) {
            type = 1;
            if (mIbMenu != null) {
                mIbMenu.setImageResource(com.norvanex.modulecolorful.R.mipmap.bar_menu);
            }
            if (mIb_back != null) {
                mIb_back.setImageResource(com.norvanex.modulecolorful.R.mipmap.bar_goback);
            }
            if (mIb_home != null) {
                mIb_home.setImageResource(com.norvanex.modulecolorful.R.mipmap.ic_home_24px);
            }
            if (mIb_left != null) {
                mIb_left.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_back);
            }
            if (mIb_right != null && mFirstTag == FirstButtonTag.FORWARDS) {
                mIb_right.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_back);
            }
            if (mReturnHomeTabBtn != null) {
                mReturnHomeTabBtn.setTextColor(Color.BLACK);
            }
            // Passes -1 to keep mNumber and 0 to select the dark #333333 badge color.
            setNewTabButtonNumber(-1, 0);
            // Casts mContext to Activity, so this requires an Activity context whenever a
            // navigation bar is present.
            if (StatusBarUtil.hasNavigationBar(mContext)) {
                StatusBarUtil.setLowProfile((Activity) mContext, true);
            }
        }
    }

    @Override
    public void iconChangetoLight() {
        // Mirror of iconChangetoBlack: runs only when type is not already 0 and switches every
        // present button to its white icon.
        if (type != 0) {
            type = 0;
            if (mIbMenu != null) {
                mIbMenu.setImageResource(com.norvanex.modulecolorful.R.mipmap.bar_menu_white);
            }
            if (mIb_back != null) {
                mIb_back.setImageResource(com.norvanex.modulecolorful.R.mipmap.bar_goback_white);
            }
            if (mIb_home != null) {
                mIb_home.setImageResource(com.norvanex.modulecolorful.R.mipmap.ic_home_24px_night);
            }
            if (mIb_left != null) {
                mIb_left.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_back_white);
            }
            if (mIb_right != null && mFirstTag == FirstButtonTag.FORWARDS) {
                mIb_right.setImageResource(com.norvanex.modulecolorful.R.mipmap.bottom_back_white);
            }
            if (mReturnHomeTabBtn != null) {
                mReturnHomeTabBtn.setTextColor(Color.WHITE);
            }
            // Passes 1 to select a white badge while keeping the current count.
            setNewTabButtonNumber(-1, 1);
            // Low-profile mode is turned off only when a navigation bar exists and the window's
            // navigation bar color differs from -657931.
            if (StatusBarUtil.hasNavigationBar(mContext) && ((Activity) mContext).getWindow().getNavigationBarColor() != -657931) {
                StatusBarUtil.setLowProfile((Activity) mContext, false);
            }
        }
    }

    /**
     * Acts only in night mode. It sets the navigation bar color to 0 and, on Android Q and later,
     * applies LightStatusBarHelper to the window. Any exception, including a failed Activity cast,
     * is printed and swallowed.
     */
    @Override
    public void setmBackgroundColor(int color) {
        try {
            if (StatusBarUtil.isNightMode) {
                StatusBarUtil.setNavigationBarColor2(mContext, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    LightStatusBarHelper.apply(((Activity) mContext).getWindow());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void setJustBackgroundColor(int color);

    public abstract int getShowHeight();

    public abstract void setHengPing(boolean isHengPing);

    public abstract void changetoLight();

    public abstract void changetoBlack();

    public abstract void setText(String s);

    @Override
    public void setIcon(HomeActivityEvent event) {
        // Unless xiaoqiuposv2 is 1, PLUGMSGCOUNT gates the update. A value of 1 skips it in night
        // mode, a value above 1 always skips it, and 0 or less lets it proceed. For example,
        // PLUGMSGCOUNT 2 with xiaoqiuposv2 0 returns here.
        if (KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0) != 1) {
            int xiaoqiupos = MmkvPrefs.getInt(0, "PLUGMSGCOUNT");
            if (xiaoqiupos == 1) {
                if (BaseApplication.getAppContext().isNightMode())
                    return;
            } else if (xiaoqiupos > 1) {
                return;
            }
        }
        if (mRoundedCorners == null)
            mRoundedCorners = new RoundedCorners(5);
        // The message selects the icon: "yuyin" removes all compound drawables, "error" and "safe"
        // load bundled drawables, and any other string is passed to Glide as the load model.
        if (TextUtils.equals(event.getMsg(), "yuyin")) {
            if (mReturnHomeTabBtn != null) {
                mReturnHomeTabBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return;
        } else if (TextUtils.equals(event.getMsg(), "error")) {
            RequestBuilder<Drawable> builder = Glide.with(mReturnHomeTabBtn.getContext()).load(com.norvanex.modulecolorful.R.drawable.bottom_unsafe);
            RequestOptions options = new RequestOptions();
            // Every branch loads at a 15dp override with 5px rounded corners and DATA disk
            // caching, so each icon appears at the same small size.
            builder.apply(options.transform(mRoundedCorners).diskCacheStrategy(DiskCacheStrategy.DATA).override(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15)));
            builder.into(new ViewTarget<MutiFunTextview, Drawable>(mReturnHomeTabBtn) {
                // onLoadCleared leaves the current drawable in place rather than blanking the
                // button.
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                // Placed as the left compound drawable, replacing whatever icon was shown before.
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mReturnHomeTabBtn.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                }
            });
            return;
        } else if (TextUtils.equals(event.getMsg(), "safe")) {
            RequestBuilder<Drawable> builder = Glide.with(mReturnHomeTabBtn.getContext()).load(com.norvanex.modulecolorful.R.drawable.bottom_safe);
            RequestOptions options = new RequestOptions();
            builder.apply(options.transform(mRoundedCorners).diskCacheStrategy(DiskCacheStrategy.DATA).override(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15)));
            builder.into(new ViewTarget<MutiFunTextview, Drawable>(mReturnHomeTabBtn) {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mReturnHomeTabBtn.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                }
            });
        } else {
            // Any other message string, such as a URL or file path, is loaded as an image by
            // Glide.
            RequestBuilder<Drawable> builder = Glide.with(mReturnHomeTabBtn.getContext()).load(event.getMsg());
            RequestOptions options = new RequestOptions();
            builder.apply(options.transform(mRoundedCorners).diskCacheStrategy(DiskCacheStrategy.DATA).override(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15)));
            builder.into(new ViewTarget<MutiFunTextview, Drawable>(mReturnHomeTabBtn) {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mReturnHomeTabBtn.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                }
            });
            return;
        }
    }

    /**
     * Scales to 45 raw pixels, not dp as in the Bitmap overload, so the icon looks smaller on
     * dense screens. If the file cannot be decoded, the scaling call throws and the exception is
     * printed and swallowed.
     */
    public void setIconBitmap(File file) {
        try {
            if (mReturnHomeTabBtn == null) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // 设置目标宽高
            int targetWidth = 45;
            int targetHeight = 45;

            // 缩放图片
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

            // 创建 Drawable 并设置 bounds
            Drawable drawable = new BitmapDrawable(getResources(), scaledBitmap);
            drawable.setBounds(0, 0, targetWidth, targetHeight);  // 设置 drawable 的边界

            mReturnHomeTabBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * num -1 keeps the stored count. isBlack 1 gives white, isBlack 2 gives white only while type
     * is 0, and any other value gives #333333. For example, (5, 2) with type 0 draws a white "5"
     * badge.
     */
    public void setNewTabButtonNumber(int num, int isBlack) {
        if (num != -1) {
            mNumber = num;
        }
        int color = (isBlack == 1 || (isBlack == 2 && type == 0)) ?
                Color.WHITE : Color.parseColor("#333333");
        // Clears any tint so the badge keeps the color drawn into it.
        mNewTabButton.clearColorFilter();

        // 1. 准备尺寸参数
        int size = ScreenUtils.dpToPx(22); // 基础尺寸
        int borderW = ScreenUtils.dpToPx(2); // 边框宽度
        // Counts above 99 show "∞": 120 gives "∞", while 99 gives "99".
        String text = mNumber > 99 ? "∞" : String.valueOf(mNumber);

        // 2. 创建超采样画布（3倍采样）
        Bitmap scaledBitmap = Bitmap.createBitmap(size * 3, size * 3, Bitmap.Config.ARGB_8888);
        // The bitmap is three times the final size and the canvas is scaled by 3, so drawing uses
        // final-size coordinates at higher resolution. At density 3, size is 66px and the bitmap
        // is 198px square.
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.scale(3f, 3f); // 超采样缩放

        Paint paint = new Paint();
        // ORing with 0xFF000000 forces full alpha whatever color was chosen.
        paint.setColor(color | 0xFF000000);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setTextSize(ScreenUtils.dpToPx(13));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // 3. 绘制外边框
        int cornerRadius = ScreenUtils.dpToPx(3); // 圆角半径
        // Fills the whole badge as a rounded square before the center is cut out.
        RectF rect = new RectF(0, 0, size, size);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // 4. 绘制内边框（使内部镂空）
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR mode erases the inner rectangle, leaving a ring borderW thick around the edge.
        RectF innerRect = new RectF(
                borderW, borderW,
                size - borderW, size - borderW
        );
        // The inner corners are 1dp tighter so the ring keeps an even thickness around the curve.
        // At density 3 that is 9px - 3px = 6px.
        int innerRadius = cornerRadius - ScreenUtils.dpToPx(1); // 内边框圆角比外边框小
        canvas.drawRoundRect(innerRect, innerRadius, innerRadius, paint);

        // 5. 恢复混合模式并绘制文本
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // size / 2 is integer division before widening to float, so odd sizes round down by half a
        // pixel.
        float x = size / 2;

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Subtracting the text bounds' centerY, which is negative for glyphs above the baseline,
        // moves the baseline down so the glyphs are centered vertically. For example, bounds from
        // -27 to 0 give centerY -14, so y = 33 + 14 = 47 for size 66.
        float y = size / 2 - textBounds.centerY();

        // The oversampled bitmap then goes to BitmapUtils.scaleAndTint with the final size and the
        // same opaque color.
        canvas.drawText(text, x, y, paint);

        // 6. 缩放并统一着色
        Bitmap resultBitmap = BitmapUtils.scaleAndTint(
                scaledBitmap,
                size, size,
                color | 0xFF000000
        );

        // 7. 应用结果
        mNewTabButton.setImageBitmap(resultBitmap);
    }


    /**
     * Default no-op.
     */
    @Override
    public void setActive(int active, boolean isActive) {

    }

    /**
     * Must be set before taps do anything; every click handler below checks it for null. It is
     * also cast to HomeActivityCallback, so it has to be that type.
     */
    @Override
    public void setCallback(BottomCallback callback) {
        mControllerCallback = callback;
    }

    /**
     * Default no-op.
     */
    @Override
    public void setBgColorWithIncoginito() {

    }

    /**
     * True only when the display has a cutout and the device runs API level 35 or later.
     */
    public boolean isTarget35() {
        return DisplayCutoutHelper.hasCutout(mContext) && Build.VERSION.SDK_INT >= 35;
    }

    /**
     * The bottom bar reports no top height.
     */
    @Override
    public int getTopHeight() {
        return 0;
    }

    /**
     * Only acts while VISIBLE. It starts the fade-out and sets GONE in the same call, so a second
     * call during the fade does nothing.
     */
    public void animaGone() {
        if (getVisibility() == VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), com.norvanex.modulecolorful.R.anim.animal_alpha_dismiss);
            startAnimation(animation);
            setVisibility(GONE);
        }
    }

    /**
     * Only acts while GONE, so repeated calls do not restart the fade-in.
     */
    public void animaShow() {
        if (getVisibility() == GONE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), com.norvanex.modulecolorful.R.anim.animal_alpha_show);
            startAnimation(animation);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Binds a single tap to the activity's goBack and tags the button with action code 0. The
     * action codes used here are back 0, menu 1, center 2, multi-window 3 and home 4.
     */
    public void addGoBackEvent(MutiFunImageView ButtonStyle) {
        ButtonStyle.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).activity.goBack();
                }
            }
        });
        ButtonStyle.seAction(0);
    }

    /**
     * Binds a single tap to the activity's showMenu, with action code 1.
     */
    public void addMenuEvent(MutiFunImageView ButtonStyle) {
        ButtonStyle.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).activity.showMenu();
                }
            }
        });
        ButtonStyle.seAction(1);
    }

    /**
     * mFirstTag is read at tap time, so the button follows later setFirstButtonVisibility calls.
     * BOOKS opens bookmarks, VIDEOS calls showVideos on the callback, and FORWARDS or NONE go
     * forward. No action code is set here.
     */
    public void addRightEvent(MutiFunImageView right) {
        right.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFirstTag == FirstButtonTag.BOOKS) {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback) mControllerCallback).activity.showBookmarks();
                    }
                } else if (mFirstTag == FirstButtonTag.VIDEOS) {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback) mControllerCallback).showVideos();
                    }
                } else {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback) mControllerCallback).activity.goForward();
                    }
                }
            }
        });
    }

    /**
     * Only sets action code 2; no tap listener is attached.
     */
    public void addCenterEvent(widget.ActionTarget ButtonStyle) {
        ButtonStyle.seAction(2);
    }

    /**
     * Same behavior as addGoBackEvent: a tap goes back, with action code 0.
     */
    public void addLeftEvent(MutiFunImageView left) {
        left.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).activity.goBack();
                }
            }
        });
        left.seAction(0);
    }

    /**
     * A tap calls goHome on the callback itself, not on its activity; the action code 4 is set
     * before the listener.
     */
    public void addHomeEvent(MutiFunImageView home) {
        home.seAction(4);
        home.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).goHome();
                }

            }
        });
    }

    /**
     * A tap opens the activity's multi-window view, with action code 3.
     */
    public void addMutiEvent(MutiFunImageView muti) {
        muti.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).activity.showMultiWindow();
                }
            }
        });
        muti.seAction(3);
    }
}
