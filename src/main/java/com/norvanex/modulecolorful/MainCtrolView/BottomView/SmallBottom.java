/*
 * Compact bottom toolbar built on BaseBottom. It inflates a day or night layout and wires taps on
 * its left button, tab counter, refresh and menu buttons to the host callback. It tracks theme
 * state so that repeated calls do nothing. type records the current icon scheme (1 for dark icons,
 * 0 for light icons) and is checked by both icon switches. lastcolor and hasLastcolor cache the
 * last applied background, so setmBackgroundColor skips identical colours. Every constructor runs
 * initView right after the super constructor.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import browser.ui.activities.HomeActivity.HomeActivityCallback;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunImageView;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunTextview;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.GsonProvider;
import unnamed.BottomThemeEnum;

public class SmallBottom extends BaseBottom {

    MutiFunImageView IbFresh;
    MutiFunTextview tv_newtab;
    /**
     * Last colour passed to setmBackgroundColor; it has meaning only once hasLastcolor is true.
     */
    private int lastcolor;
    private boolean hasLastcolor;

    public SmallBottom(Context context) {
        super(context);
        initView(context);
    }

    public SmallBottom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public SmallBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SmallBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    public void changetoLight() {
        // The light theme sets the parsed fixed colour as the background, then switches to dark
        // icons.
        setmBackgroundColor(Color.parseColor("#f5f5f5f5"));
        iconChangetoBlack();
    }

    @Override
    public int getShowHeight() {
        // Current laid-out height, so this is 0 before the first layout pass.
        return getHeight();
    }

    @Override
    public void setText(String text) {
        // If the field is still null, the label is looked up from the inflated layout first.
        if (mReturnHomeTabBtn == null) {
            mReturnHomeTabBtn = (MutiFunTextview) findViewById(R.id.returnHomeTabBtn);
        }
        mReturnHomeTabBtn.setText(text);

    }

    @Override
    public String getText() {
        // Returns an empty string when the label cannot be read, for example while the field is
        // null.
        String oldname = "";
        try {
            oldname = mReturnHomeTabBtn.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldname;
    }


    @Override
    public void iconChangetoBlack() {
        // type 1 means dark icons are already set, so the call returns without redoing them.
        if (type == 1) return;
        type = 1;
        if (mIbMenu != null) {
            mIbMenu.setImageResource(R.drawable.bottom_small_menu);
        }
        if (IbFresh != null) {
            IbFresh.setImageResource(R.drawable.bottom_small_fresh);
        }
        if (mReturnHomeTabBtn != null) {
            mReturnHomeTabBtn.setTextColor(Color.BLACK);
        }
        // -1 keeps the current tab count; background type 0 gives the counter its grey text
        // colour.
        setNewTabButtonNumber(-1, 0);
    }

    @Override
    public void setHengPing(boolean isHengPing) {
    }

    @Override
    public void iconChangetoLight() {
        // type 0 means light icons are already set; otherwise every icon that was found, and the
        // label, switches to white.
        if (type == 0) return;
        type = 0;
        if (mIbMenu != null) {
            mIbMenu.setImageResource(R.drawable.bottom_small_menu_white);
        }
        if (IbFresh != null) {
            IbFresh.setImageResource(R.drawable.bottom_small_fresh_white);
        }
        if (mReturnHomeTabBtn != null) {
            mReturnHomeTabBtn.setTextColor(Color.WHITE);
        }
        // -1 keeps the count; background type 1 turns the counter text white.
        setNewTabButtonNumber(-1, 1);
    }

    @Override
    public void changetoBlack() {
        // The dark theme takes its colour from the shared theme config, then switches to light
        // icons.
        setmBackgroundColor(GsonProvider.getInstance().themeConfig.darkColor);
        iconChangetoLight();
    }

    @Override
    public void setJustBackgroundColor(int color) {
        // Colours only the root layout and bypasses the colour cache used by setmBackgroundColor.
        mRl_root.setBackgroundColor(color);
    }

    private MimicryLayout mRl_root;
    private MimicryLayout ml_center;
    boolean isRight = false;

    public void initView(Context context) {
        mContext = context;
        // Night mode starts with the night layout and type 0 (light icons); day mode starts with
        // the normal layout and type 1 (dark icons). The first icon switch that matches the
        // starting scheme is therefore a no-op.
        if (BaseApplication.getAppContext().isNightMode()) {
            LayoutInflater.from(context).inflate(R.layout.bottom_view_small_night, this);
            type = 0;
        } else {
            LayoutInflater.from(context).inflate(R.layout.bottom_view_small, this);
            type = 1;
        }
        mRl_root = (MimicryLayout) findViewById(R.id.rl_root);
        ml_center = (MimicryLayout) findViewById(R.id.ml_center);

        mIb_left = findViewById(R.id.ib_left);
        mIb_left.onSingleTapUp(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap priority is the bookmarks tag, then the videos tag, then forward or back by
                // isRight. Each action needs a non-null callback, which is cast to
                // HomeActivityCallback.
                if (mFirstTag == FirstButtonTag.BOOKS) {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback) mControllerCallback).openBookmarks();
                    }
                    return;
                }
                if (mFirstTag == FirstButtonTag.VIDEOS) {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback) mControllerCallback).showSniffedVideos();
                    }
                    return;
                }
                if (isRight) {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback) mControllerCallback).goForward();
                    }
                } else {
                    if (mControllerCallback != null) {
                        ((HomeActivityCallback) mControllerCallback).goBack();
                    }
                }
            }
        });
        mIb_left.seAction(0);
        mReturnHomeTabBtn = findViewById(R.id.returnHomeTabBtn);
        mReturnHomeTabBtn.setCallBack(new SmallBottomTextCallback());
        // The icon event is applied one second later on this view's message queue rather than
        // during construction.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeActivityEvent homeActivityEvent = new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin");
                setIcon(homeActivityEvent);
            }
        }, 1000);
        tv_newtab = findViewById(R.id.mNewTabButton);
        tv_newtab.seAction(3);
        tv_newtab.onSingleTapUp(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).showTabs();
                }
            }
        });
        IbFresh = findViewById(R.id.ib_fresh);
        IbFresh.seAction(4);
        IbFresh.onSingleTapUp(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).refresh();
                }
            }
        });
        mIbMenu = findViewById(R.id.ib_menu);
        mIbMenu.onSingleTapUp(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControllerCallback != null) {
                    ((HomeActivityCallback) mControllerCallback).showMenu();
                }
            }
        });
    }

    @Override
    public void setmBackgroundColor(int colorRes) {
        // The first call always applies, whatever colour it passes.
        if (hasLastcolor && lastcolor == colorRes) {
            // Same colour as last time, so nothing is repainted; for example, two calls with
            // 0xFF202020 repaint only on the first.
            return;
        }
        super.setmBackgroundColor(colorRes);
        lastcolor = colorRes;
        hasLastcolor = true;
        // Colour 0 leaves the inner colours untouched unless the bottom theme is NEWMIMICRY, where
        // both mimicry layouts get the fixed light inner colour.
        if (colorRes == 0) {
            if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.NEWMIMICRY.getState()) {
                mRl_root.setInnerColor(0xfff5f5f5);
                ml_center.setInnerColor(0xfff5f5f5);
            }
        } else {
            mRl_root.setInnerColor(colorRes);
            ml_center.setInnerColor(colorRes);
        }
        // The root and this view both get colorRes, so 0 makes them transparent.
        mRl_root.setBackgroundColor(colorRes);
        setBackgroundColor(colorRes);
    }

    @Override
    public void setFirstButtonVisibility(FirstButtonTag tag) {
        // The icon updates only when the tag changes, so repeating the current tag does nothing.
        if (tag != mFirstTag) {
            mFirstTag = tag;
            if (tag == FirstButtonTag.BOOKS) {
                if (mIb_left != null) {
                    mIb_left.setImageResource(R.mipmap.bottom_book);
                    mIb_left.setRotation(0);
                }
            } else if (tag == FirstButtonTag.VIDEOS) {
                if (mIb_left != null) {
                    mIb_left.setImageResource(R.mipmap.sniff_video_ai);
                    mIb_left.setRotation(0);
                }
            } else {
                if (mIb_left != null) {
                    mIb_left.setImageResource(R.drawable.forwaord);
                    // With isRight false, the forward arrow is turned 180 degrees, matching the
                    // click handler, which then calls goBack.
                    if (isRight) {
                        mIb_left.setRotation(0);
                    } else
                        mIb_left.setRotation(180);
                }
            }
        }
    }

    @Override
    public void setNewTabButtonNumber(int numbers, int backgroundType) {

        // -1 keeps the stored count and text; any other value replaces both.
        if (numbers != -1) {
            mNumber = numbers;
            tv_newtab.setText("" + numbers);

        }
        // The text is white for type 1, or for type 2 in night mode; all other cases use grey
        // #515151.
        tv_newtab.setTextColor(backgroundType == 1 || (backgroundType == 2 && BaseApplication.getAppContext().isNightMode()) ? Color.WHITE : Color.parseColor("#515151"));


    }

}
