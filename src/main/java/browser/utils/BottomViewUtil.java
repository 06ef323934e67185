/*
 * Builds and shows a bottom sheet from which the user picks a numbered style for the bottom bar,
 * or opens the custom-bar editor or its settings screen. `init()` inflates the layout, recolors it
 * in night mode, wires each card's click listener, then calls `buildDialog()` and hooks the built
 * layer's dismiss event. Each numbered card goes through `applyBottomTheme`, which saves the
 * number, posts a sticky `HomeActivityEvent` and closes the sheet. One instance is shared through
 * a static field. `getInstance` creates it lazily, and dismissing the sheet or calling
 * `clearInstance`/`release` drops it.
 */
package browser.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import per.goweii.anylayer.Layer;

import unnamed.BottomThemeEnum;
import unnamed.KeyValueStore;
import unnamed.ScreenUtils;
import unnamed.ThemeColorMapper;
import org.greenrobot.eventbus.EventBus;

public class BottomViewUtil extends DrawerDialog {

    /**
     * The shared sheet returned by `getInstance`. It is set to null on dismiss and by
     * `clearInstance` and `release`.
     */
    private static BottomViewUtil mInstance;
    boolean init;
    private final boolean mShowBotton;


    /**
     * Stores the activity in the inherited `mContext`. Inflation, the message dialog, the editor
     * sheet and `startActivity` all use it later.
     */
    public BottomViewUtil(Activity mContexts) {
        super();
        mContext = mContexts;
        mShowBotton = false;
    }



    /**
     * Synchronized, so two first calls at once still create only one sheet. While an instance
     * exists, the context passed in is ignored: a call from activity B after activity A created
     * the sheet returns A's sheet.
     */
    public static synchronized BottomViewUtil getInstance(AppCompatActivity context) {
        if (mInstance == null) {
            mInstance = new BottomViewUtil(context);
        }
        return mInstance;
    }



    CallBack mCb;

    public interface CallBack {
    }

    @Override
    public void init() {
        // A fresh view tree is inflated on each `init`, so the night-mode restyling below starts
        // from the layout's own colors every time.
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottoms, null);
        
        // 【动态换肤】暗黑模式适配
        if(BaseApplication.getAppContext().getNightModeParent()){
            // 主容器背景
            GradientDrawable mainBg = new GradientDrawable();
            // The value returned by `applyColorDrawable` serves as the corner radius; 32f is what
            // is passed in for the main panel.
            float mainRadius = ThemeColorMapper.applyColorDrawable("#111827", mainBg, 32f);
            // `setCornerRadii` takes x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Only the top two corners are rounded, so the sheet's bottom
            // edge stays square against the screen.
            mainBg.setCornerRadii(new float[]{mainRadius, mainRadius, mainRadius, mainRadius, 0, 0, 0, 0});
            mMDrawercontentView.setBackground(mainBg);
            
            // 标题文字颜色（白色）
            TextView tvTitle = mMDrawercontentView.findViewById(R.id.tv_title);
            // Each lookup is null-checked, so the recoloring still runs on a layout variant that
            // lacks one of these views.
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            }
            
            // 关闭按钮
            View inow = mMDrawercontentView.findViewById(R.id.tv_inow);
            if (inow != null) {
                GradientDrawable closeBtnBg = new GradientDrawable();
                closeBtnBg.setColor(Color.parseColor("#1F2937"));
                closeBtnBg.setShape(GradientDrawable.OVAL);
                inow.setBackground(closeBtnBg);
                // 关闭按钮图标也改为白色
                if (inow instanceof ViewGroup) {
                    // Only the first child is tinted, and only when that child is an `ImageView`.
                    View iconView = ((ViewGroup) inow).getChildAt(0);
                    if (iconView instanceof ImageView) {
                        ((ImageView) iconView).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
            }
            
            // 创建自定义按钮
            View mMenuWeb = mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_custom);
            // This view and the card IDs below come from another module's `R` class, yet they are
            // looked up in this sheet's own layout.
            if (mMenuWeb != null) {
                GradientDrawable customBtnBg = new GradientDrawable();
                float customBtnRadius = ThemeColorMapper.applyColorDrawable("#1F2937", customBtnBg, 16f);
                customBtnBg.setCornerRadius(customBtnRadius);
                mMenuWeb.setBackground(customBtnBg);
            }
            
            // 创建自定义按钮内的文字
            TextView mainText = mMDrawercontentView.findViewById(R.id.tv_main);
            if (mainText != null) {
                mainText.setTextColor(Color.parseColor("#FFFFFF"));
            }
            TextView subtitleText = mMDrawercontentView.findViewById(R.id.tv_subtitle);
            if (subtitleText != null) {
                subtitleText.setTextColor(Color.parseColor("#9CA3AF"));
            }
            ImageView goIcon = mMDrawercontentView.findViewById(R.id.iv_go);
            if (goIcon != null) {
                goIcon.setColorFilter(Color.parseColor("#FFFFFF"));
            }
            
            // 第二标题
            TextView tvTitle2 = mMDrawercontentView.findViewById(R.id.tv_title2);
            if (tvTitle2 != null) {
                tvTitle2.setTextColor(Color.parseColor("#FFFFFF"));
            }
            
            // 遍历所有可能的主题卡片容器
            int[] cardContainerIds = {
                com.norvanex.moduleuser.R.id.ll_999,  // 自定义主题按钮
                com.norvanex.moduleuser.R.id.ll_8,
                com.norvanex.moduleuser.R.id.ll_0,
                com.norvanex.moduleuser.R.id.ll_1,
                com.norvanex.moduleuser.R.id.ll_2,
                com.norvanex.moduleuser.R.id.ll_4,
                com.norvanex.moduleuser.R.id.ll_5,
                com.norvanex.moduleuser.R.id.ll_6
            };
            // The ll_3 card is not in this list, so it keeps its light styling; it is hidden
            // further down anyway.
            for (int cardId : cardContainerIds) {
                View cardContainer = mMDrawercontentView.findViewById(cardId);
                if (cardContainer != null && cardContainer instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) cardContainer;
                    // 遍历容器内的直接子视图
                    for (int i = 0; i < container.getChildCount(); i++) {
                        // Only direct children, plus one level inside a `RelativeLayout`, are
                        // recolored. A `TextView` nested deeper keeps its original color.
                        View child = container.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView tv = (TextView) child;
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                        } else if (child instanceof RelativeLayout) {
                            // 在RelativeLayout内查找TextView
                            ViewGroup rl = (ViewGroup) child;
                            for (int j = 0; j < rl.getChildCount(); j++) {
                                View rlChild = rl.getChildAt(j);
                                if (rlChild instanceof TextView) {
                                    ((TextView) rlChild).setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        } else if (child.getClass().getName().contains("BottomView")) {
                            // 主题视图 - 应用深色背景
                            if (child.getBackground() != null) {
                                // This branch is picked by class name, for children whose class
                                // name contains `BottomView`. They are repainted only when they
                                // already carry a background, so a preview without one stays
                                // transparent.
                                GradientDrawable themeBg = new GradientDrawable();
                                float themeRadius = ThemeColorMapper.applyColorDrawable("#111827", themeBg, 12f);
                                themeBg.setCornerRadius(themeRadius);
                                child.setBackground(themeBg);
                            }
                        } else if (child instanceof FrameLayout && cardId == com.norvanex.moduleuser.R.id.ll_999) {
                            // 自定义主题按钮本身（FrameLayout）
                            GradientDrawable layerBg = new GradientDrawable();
                            // This branch is reached only for a `FrameLayout` inside ll_999, and
                            // only when none of the branches above matched first.
                            float layerRadius = ThemeColorMapper.applyColorDrawable("#111827", layerBg, 16f);
                            // The stroke set below is 1.5dp wide, with 6dp dashes separated by 4dp
                            // gaps, each converted to pixels.
                            layerBg.setCornerRadius(layerRadius);
                            // 虚线边框
                            layerBg.setStroke(ScreenUtils.dpToPx(1.5f), Color.parseColor("#374151"), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(4));
                            child.setBackground(layerBg);
                        }
                    }
                }
            }
        }
        // Listeners are attached after the optional restyling and in both modes, so night mode
        // changes only the look.
        mMDrawercontentView.findViewById(R.id.tv_inow).setOnClickListener(view -> dismiss());
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_custom).setOnClickListener(v -> {
            dismiss();
            // If the custom bar is already the active style, the user must confirm in a message
            // dialog before the editor sheet opens. Otherwise the settings activity opens
            // directly.
            if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.CUSTOM.getState()) {
                MessageDialog.show((AppCompatActivity) mContext, R.string.tip, R.string.use_cutom_alert).setOnOkButtonClickListener((baseDialog, v1) -> {
                    new BottomViewCustomUtil((Activity) mContext).showSheet(false);
                    return false;
                }).setCancelButton(R.string.cancel).setOkButton(R.string.go).setOnCancelButtonClickListener((baseDialog, v1) -> false);
            } else {
                // The activity is addressed by its class-name string inside this package.
                // `FLAG_ACTIVITY_NEW_TASK` lets the call start an activity from a non-activity
                // context.
                mContext.startActivity(new Intent().setComponent(new ComponentName(mContext.getPackageName(), "browser.ui.activities.settle.BottomCustomSettleActivity")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        View customView = mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_999);

        // The saved custom bar is read under the key `BOTTOMVIEWv4` with an empty default.
        // `isEmpty` treats both a missing and an empty value as "nothing saved yet".
        String bottomString = KeyValueStore.kv.decodeString("BOTTOMVIEWv4", "");
        TextView customTxt = mMDrawercontentView.findViewById(R.id.tv_custom);
        // With nothing saved, the card offers to create a bar and keeps the `iv_new` badge. Once a
        // bar exists, the badge is hidden and the label switches to "use".
        if (TextUtils.isEmpty(bottomString)) {
            customTxt.setText(R.string.create_custom);
        } else {
            mMDrawercontentView.findViewById(R.id.iv_new).setVisibility(View.GONE);
            customTxt.setText(R.string.use_custom);
        }

        // Unlike ll_custom, this card opens the editor sheet immediately, without checking the
        // current style or asking for confirmation.
        customView.setOnClickListener(v -> {
            dismiss();
            new BottomViewCustomUtil((Activity) mContext).showSheet(false);
        });
        // Each card passes a fixed number to `applyBottomTheme`, which matches its ID suffix: ll_4
        // sends 4 and ll_8 sends 8. No card sends 7.
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(0);
            }
        });
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(1);
            }
        });
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(2);
            }
        });
        View customView3 = mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_3);
        // The ll_3 listener is still registered, but a view with visibility `GONE` receives no
        // clicks, so theme 3 cannot be chosen from this sheet.
        customView3.setVisibility(View.GONE);// 隐藏该选项
        customView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(3);
            }
        });
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(4);
            }
        });
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(5);
            }
        });
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(6);
            }
        });
        mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBottomTheme(8);
            }
        });
        // `buildDialog()` creates the inherited `mBuild` layer that the listener below is attached
        // to, so this order must stay.
        buildDialog();
        init = true;
        // Registered after buildDialog(). Dismissing clears the static instance, so the next
        // getInstance() builds a new one.
        mBuild.addOnVisibleChangeListener(new per.goweii.anylayer.Layer.OnVisibleChangedListener() {
            @Override
            public void onDismiss(per.goweii.anylayer.Layer layer) {
                // Because the instance is dropped here, the next opening re-inflates the view and
                // re-reads `BOTTOMVIEWv4`, so the create/use label reflects any bar saved in the
                // meantime.
                BottomViewUtil.clearInstance();
            }

            @Override
            public void onShow(per.goweii.anylayer.Layer layer) {

            }
        });
    }

    /**
     * `clearInstance` and `release` do the same thing; `release` just reaches the static field
     * through an instance.
     */
    public static void clearInstance() {
        mInstance = null;
    }

    public void release() {
        mInstance = null;
    }

    /**
     * The three steps run in order inside one try. `dismiss` is reached only when saving the
     * number and posting the event both return normally.
     */
    public void applyBottomTheme(int theme) {
        try {
            BaseApplication.getAppContext().setBottomTheme(theme, true);
            // A sticky post keeps this event as the latest of its type in EventBus, so a
            // subscriber that registers later, such as a home screen being recreated, still
            // receives it.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.RELOAOTTOM));
            dismiss();
        } catch (Exception e) {
        }
    }
}
