/*
 * Draws one icon slot of the bottom bar from a SettleActivityBean and keeps its tint matched to
 * day or night mode and to whether the slot's feature is on. setBody must come first, because the
 * getters, setActive and the mode changes all read the bean it stores. setActive records the on
 * state, which changeToDay and changeToNight respect. In a BrowserBridge context, setBody also
 * wires a tap that posts an event and then re-reads that state.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunImageView;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BottomItem;
import unnamed.BrowserBridge;
import org.greenrobot.eventbus.EventBus;
import unnamed.ScreenUtils;
import unnamed.SettleMenuConfig;
import unnamed.UserAgentManager;

public class CustomButton extends MutiFunImageView implements BottomItem {

    private BottomBarView parentBar;
    private SettleActivityBean mSettleActivityBean;
    /**
     * True while the feature is on; changeToDay and changeToNight then return early, so the accent
     * tint is kept.
     */
    boolean active;

    public CustomButton(Context context) {
        super(context);
        initView(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void setParent(BottomBarView parentBar) {
        this.parentBar = parentBar;
    }


    @Override
    public void afterAddParent() {
        // The cast needs LinearLayout params, so the view must already sit in a LinearLayout.
        // Weight 1 with width 0 shares the width evenly; for example, five such buttons each take
        // a fifth.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
        params.weight = 1;
        params.width = 0;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setLayoutParams(params);
    }


    @Override
    public String getTagName() {
        return mSettleActivityBean.getName();
    }

    @Override
    public void changeToDay() {
        if (active)
            return;
        setImageResource(mSettleActivityBean.getIcon());
        setColorFilter(0xFF000000);
    }

    @Override
    public int getTagId() {
        return mSettleActivityBean.getPos();
    }

    @Override
    public void changeToNight() {
        if (active)
            return;
        setImageResource(mSettleActivityBean.getIcon());
        setColorFilter(0xFFFFFFFF);
    }

    public void initView(Context context) {

        BaseApplication.getAppContext().isNightMode();

        mContext = context;
        try {

            TypedValue outValue = new TypedValue();
            // The theme's selectableItemBackground gives the standard press feedback; if resolving
            // it fails, the error is only logged and the default background stays.
            getContext()
                    .getTheme()
                    .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setBackgroundResource(outValue.resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int padding = ScreenUtils.dpToPx(15F);
        setPadding(0, padding, 0, padding);

        setScaleType(ScaleType.FIT_CENTER);
        setColorFilter(0xFF000000);
    }

    @Override
    public void setActive(boolean active, int colormode) {
        this.active = active;
        SettleActivityBean bean = mSettleActivityBean;
        if (active) {
            setImageResource(bean.getIcon());
            // With an iconActive of -1 no accent is applied, so the previous tint stays on the
            // reset icon.
            if (bean.getIconActive() != -1) {
                setColorFilter(Color.parseColor("#FF9800"));
            }
        } else {
            setImageResource(bean.getIcon());
            // color mode 0 is the night mode
            if (colormode == 0)
                setColorFilter(0xFFFFFFFF);
            else
                setColorFilter(0xFF000000);
        }
    }

    public void setBody(SettleActivityBean settleActivityBean) {
        mSettleActivityBean = settleActivityBean;
        if (mContext instanceof BrowserBridge) {
            final int tagId = settleActivityBean.getPos();
            // An action and a tap handler are wired only in a BrowserBridge context, with the pos
            // remapped by SettleMenuConfig.remapLegacyId.
            seAction(SettleMenuConfig.remapLegacyId(tagId));
            onSingleTapUp(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC,
                                            tagId + ""));

                            // Without a parent bar colormode stays -1, which setActive treats like
                            // day mode and tints black.
                            int colormode = -1;
                            if (parentBar != null)
                                colormode = parentBar.iconMode;
                            // After the post, only pos 7 (night mode) and pos 5 (desktop user
                            // agent) re-read their state; other slots keep their tint.
                            if (tagId == 7) {
                                setActive(BaseApplication.getAppContext().isNightMode(), colormode);
                            } else if (tagId == 5) {
                                setActive(UserAgentManager.isDesktopSelected(), colormode);
                            }
                        }
                    });
        }
        int tagId = mSettleActivityBean.getPos();
        // 0 is night and 1 is day. Example: night mode with pos 7 gives setActive(true, 0), the
        // accent tint if the bean has one; day mode with pos 5 and no desktop agent gives
        // setActive(false, 1), a black tint.
        int colormode = BaseApplication.getAppContext().isNightMode() ? 0 : 1;
        if (tagId == 7) {
            setActive(BaseApplication.getAppContext().isNightMode(), colormode);
        } else if (tagId == 5) {
            setActive(UserAgentManager.isDesktopSelected(), colormode);
        } else if (tagId == 35) {
            setActive(BaseApplication.getAppContext().isOpenIncognitog() > 0, colormode);
        } else {
            // Slots with no on state just get the mode tint, read here from the modulebase
            // BaseApplication's nightMode field.
            if (com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().nightMode) {
                setImageResource(settleActivityBean.getIcon());
                setColorFilter(0xFFFFFFFF);
            } else {
                setImageResource(settleActivityBean.getIcon());
                setColorFilter(0xFF000000);
            }
        }
    }
}
