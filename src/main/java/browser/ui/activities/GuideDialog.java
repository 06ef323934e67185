/*
 * Runs a three-page onboarding guide inside an AnyLayer dialog, using a ViewPager2 whose adapter
 * turns each layout ID in PAGE_LAYOUTS into one page, plus a row of dots that follows the current
 * page. show() builds the dialog, pager and dots with swiping off and the dots hidden; page one's
 * next button reveals the dots and turns swiping on. Page one handles the agreement text and
 * quitting, page two only advances, and page three reads and writes browser settings before
 * calling dismiss(). show() must run before nextPage() or dismiss() can act, because both use
 * fields that show() sets.
 */
package browser.ui.activities;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;

import custom.BrowserDataHelper;

import per.goweii.anylayer.AnyLayer;

import per.goweii.anylayer.dialog.DialogLayer;

import unnamed.AppSettings;
import settings.SettingsStore;

import app.web.ActivityLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * v2 引导流程管理类 —— 使用 AnyLayer 弹窗实现 3 步引导
 */
public class GuideDialog {

    /** 第一步点击“下一步”时回调 */
    public interface GuideFinishListener {
        void onFinish();
    }

    /** 各页面布局 ID */
    private static final int[] PAGE_LAYOUTS = {
            R.layout.item_guide_v2_step1,
            R.layout.item_guide_v2_step2,
            R.layout.item_guide_v2_step3,
    };

    private final Context context;
    private DialogLayer dialog;
    private ViewPager2 viewPager;
    private LinearLayout dotsLayout;
    /**
     * Index of the active dot. -1 means no dot is active, so the first selectPage call gets past
     * its equality guard.
     */
    private int currentPage = -1;
    private GuideFinishListener finishListener;
    private GuidePagerAdapter pagerAdapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Dot sizes in pixels. buildDots computes them and setDotState reuses them.
     */
    private int activeDotWidth;
    private int inactiveDotWidth;
    private int dotHeight;
    private int dotMargin;

    public GuideDialog(Context context) {
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 8dp at density
     * 1.3125 gives 10.5, and 10.5 + 0.5 truncates to 11.
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Replaces any existing dots with count inactive ones, then activates the first dot without
     * animation.
     */
    private void buildDots(int count) {
        // 选中:未选中=2:1
        activeDotWidth = dpToPx(16);
        inactiveDotWidth = dpToPx(8);
        dotHeight = dpToPx(8);
        dotMargin = dpToPx(4);
        // Reset here so that selectPage(0) below is not skipped as already selected when the dots
        // are rebuilt.
        currentPage = -1;

        dotsLayout.removeAllViews();

        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(inactiveDotWidth, dotHeight);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.dot_inactive);
            dot.setAlpha(0.55f);
            dotsLayout.addView(dot);
        }

        selectPage(0, false);
    }

    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Skipping an unchanged width avoids a needless layout request. getLayoutParams must not
        // return null, which holds for dots because buildDots gives each one params.
        if (params.width == width) {
            return;
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void showGuide(Context context, GuideFinishListener listener) {
        GuideDialog guide = new GuideDialog(context);
        // The listener is stored before show() so that page one's button can call it.
        guide.finishListener = listener;
        guide.show();
    }

    /**
     * 使用 AnyLayer 弹出 v2 引导弹窗
     */
    public void show() {
        // Cancelling by the back key and by touching outside is turned off. The guide therefore
        // ends through dismiss() from page three or through quitting on page one.
        dialog = AnyLayer.dialog(context)
                .setContentView(R.layout.activity_guide_v2)
                .setBackgroundColorInt(-1)
                .setCancelableOnClickKeyBack(false)
                .setCancelableOnTouchOutside(false);

        dialog.show();

        View rootView = dialog.getContentView();

        viewPager = rootView.findViewById(R.id.vp_guide);
        dotsLayout = rootView.findViewById(R.id.ll_dots);
        // The dots stay hidden while page one is shown and appear when its next button is pressed.
        dotsLayout.setVisibility(View.GONE);

        pagerAdapter = new GuidePagerAdapter(PAGE_LAYOUTS);
        viewPager.setAdapter(pagerAdapter);
        // With three pages the limit is two, so all pages stay created and keep the listeners
        // bound to them.
        viewPager.setOffscreenPageLimit(PAGE_LAYOUTS.length - 1);
        // Swiping is off so the user has to use page one's button to move on, and that button
        // turns swiping back on.
        viewPager.setUserInputEnabled(false);

        // The dots are built before the callback is registered, so the first dot appears without
        // animation. A later call for page 0 is then ignored because currentPage already equals 0.
        buildDots(PAGE_LAYOUTS.length);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                // Passes the position on to onPageSelected, which changes the dots with animation.
                GuideDialog.this.onPageSelected(position);
            }
        };
        viewPager.g(pageChangeCallback);
    }

    private void onPageSelected(int position) {
        selectPage(position, true);
    }

    private void selectPage(int position, boolean animate) {
        int dotsChildCount = dotsLayout.getChildCount();
        // Positions out of range or already active are ignored, so repeated calls for the same
        // page do nothing. Example: moving from page 0 to 1 deactivates dot 0 and activates dot 1.
        // On the very first call previousPage is -1, and setDotState ignores it.
        if (position < 0 || position >= dotsChildCount || position == currentPage) {
            return;
        }
        int previousPage = currentPage;
        currentPage = position;
        setDotState(previousPage, false, animate);
        setDotState(position, true, animate);
    }

    private void setDotState(int position, boolean selected, boolean animate) {
        if (position < 0 || position >= dotsLayout.getChildCount()) {
            return;
        }

        View dot = dotsLayout.getChildAt(position);
        // Cancels any running fade so that a quick page change does not leave an old alpha
        // animation running over the new state.
        dot.animate().cancel();
        dot.setBackgroundResource(selected ? R.drawable.dot_active : R.drawable.dot_inactive);
        setViewWidth(dot, selected ? activeDotWidth : inactiveDotWidth);
        // Active dots are 16dp wide and fully opaque; inactive dots are 8dp wide at 0.55 alpha.
        float targetAlpha = selected ? 1.0f : 0.55f;

        if (animate) {
            dot.animate()
                    .alpha(targetAlpha)
                    .setDuration(160L)
                    .start();
        } else {
            dot.setAlpha(targetAlpha);
        }
    }

    public void dismiss() {
        // 不再显示引导
        SettingsStore.putBoolean("SHOWGUIDEv2", false);
        // 清理回调
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.m(pageChangeCallback);
            pageChangeCallback = null;
        }
        // The field is cleared before dismissing, so a second call finds it null and does nothing.
        per.goweii.anylayer.Layer dismissing = dialog;
        dialog = null;
        if (dismissing != null) {
            dismissing.dismiss();
        }
    }

    /** 下一页 */
    public void nextPage() {
        // Does nothing before show() or on the last page. With three pages, page 1 moves to page
        // 2, and page 2 stays where it is.
        if (viewPager == null || pagerAdapter == null) return;
        int current = viewPager.getCurrentItem();
        if (current < pagerAdapter.getItemCount() - 1) {
            viewPager.setCurrentItem(current + 1);
        }
    }

    // ================================================================
    // ViewPager2 适配器
    // ================================================================

    private class GuidePagerAdapter extends RecyclerView.Adapter<GuidePagerAdapter.PageViewHolder> {

        private final int[] layouts;

        public GuidePagerAdapter(int[] layouts) {
            this.layouts = layouts;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the page's layout resource ID, so inflating viewType yields that
            // page's layout, and no two pages share a holder type.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);
            return new PageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            int layoutId = layouts[position];
            View root = holder.itemView;

            // The step is chosen by layout ID, so the bind methods follow the order of
            // PAGE_LAYOUTS.
            if (layoutId == R.layout.item_guide_v2_step1) {
                bindStep1(root);
            } else if (layoutId == R.layout.item_guide_v2_step2) {
                bindStep2(root);
            } else if (layoutId == R.layout.item_guide_v2_step3) {
                bindStep3(root);
            }
        }

        @Override
        public int getItemCount() {
            return layouts.length;
        }

        @Override
        public int getItemViewType(int position) {
            return layouts[position];
        }

        // ---- 各步骤绑定 ----

        private void bindStep1(View root) {
            Button nextBtn = root.findViewById(R.id.btn_next);
            // Order matters here: the listener runs, the dots show and swiping is enabled, and
            // only then does the pager move to page two.
            nextBtn.setOnClickListener(v -> {
                if (finishListener != null) finishListener.onFinish();
                dotsLayout.setVisibility(View.VISIBLE);
                viewPager.setUserInputEnabled(true);
                nextPage();
            });

            TextView tv_privacy_policy = root.findViewById(R.id.tv_privacy_policy);
            TextView tv_disagree = root.findViewById(R.id.tv_disagree);
            // Declining quits the application through BaseApplication.
            tv_disagree.setOnClickListener(v -> BaseApplication.getAppContext().quit());

            String text = context.getResources().getString(R.string.yinsi_dialog);
            SpannableStringBuilder style = new SpannableStringBuilder();
            try {
                style.append(text);
                // Each span runs from a 《 to its 》 inclusive, hence the +1 on the exclusive end.
                // For the text a《X》b《Y》 the first span covers 1 to 4 and the second covers 5 to 8.
                // The first pair links to the service URL and the last pair to the privacy URL.
                int fist_first = text.indexOf("《");
                int midIndex = text.indexOf("》");
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ActivityLauncher.openUrlInLightSysApp(context, BrowserDataHelper.getServiceUrl(), context.getResources().getString(R.string.service_xy));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.dialogButtonIOSNormal));
                        ds.setUnderlineText(false);
                    }
                }, fist_first, midIndex + 1, 0); // 设置点击事件

                int sec_first = text.lastIndexOf("《");
                int sec_secIndex = text.lastIndexOf("》");
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ActivityLauncher.openUrlInLightSysApp(context, BrowserDataHelper.getPrivacyUrl(), context.getResources().getString(R.string.yinsi));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.dialogButtonIOSNormal));
                        ds.setUnderlineText(false);
                    }
                }, sec_first, sec_secIndex + 1, 0); // 设置点击事件
            } catch (Exception e) {
                // If a bracket is missing, indexOf returns -1 and setSpan throws. The catch keeps
                // the text already appended, so the page still shows it.
                e.printStackTrace();
            }

            // LinkMovementMethod lets the clickable spans receive taps.
            tv_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
            tv_privacy_policy.setText(style, TextView.BufferType.SPANNABLE);
        }

        private void bindStep2(View root) {
            Button next_btn = root.findViewById(R.id.btn_next);
            next_btn.setOnClickListener(v -> nextPage());
        }

        private void bindStep3(View root) {
            SwitchCompat smart_player_switch = root.findViewById(R.id.sw_smart_player);
            SwitchCompat gestures_switch = root.findViewById(R.id.sw_gestures);
            NiceSpinner startup_spinner = root.findViewById(R.id.sp_startup);
            SeekBar text_size_bar = root.findViewById(R.id.sb_text_size);
            TextView text_size_desc = root.findViewById(R.id.tv_text_size_desc);
            SwitchCompat follow_system_switch = root.findViewById(R.id.sw_follow_system);
            LinearLayout custom_font_size_layout = root.findViewById(R.id.ll_custom_font_size);
            Button finish_btn = root.findViewById(R.id.btn_finish);

            // ---- 智能播放器开关 ----
            smart_player_switch.setChecked(BrowserConfig.getInstance().isUserPreferenceInstead());
            // The go-back mode saved in AppSettings is applied to BrowserConfig with false as the
            // second argument, while the gesture switch below passes true.
            BrowserConfig.getInstance().setGoBackMode(AppSettings.getGoBackMode(), false);
            smart_player_switch.setOnCheckedChangeListener((btnView, isChecked) ->
                    BrowserConfig.getInstance().setUserPreferenceInstead(isChecked));

            // ---- 手势开关 ----
            gestures_switch.setChecked(BrowserConfig.getInstance().isSpecialMode());
            // Checked maps to mode 1 and unchecked to mode 0.
            gestures_switch.setOnCheckedChangeListener((btnView, isChecked) ->
                    BrowserConfig.getInstance().setGoBackMode(isChecked ? 1 : 0, true));

            // 启动时自动打开标签
            List<String> arrayList2 = new ArrayList<>(Arrays.asList(
                    context.getString(R.string.qidong_0),
                    context.getString(R.string.qidong_1),
                    context.getString(R.string.qidong_2),
                    context.getString(R.string.Automatically_recover_to_background)));
            // The spinner lists four startup options. The choice is saved under autostorev2 only
            // when the finish button is pressed.
            startup_spinner.attachDataSource(arrayList2);
            startup_spinner.setSelectedIndex(AppSettings.getStartupIndex());

            boolean syncEnable = BrowserDataHelper.enableSyncFlag();
            // 默认跟随系统
            boolean followSystem = SettingsStore.getBoolean("fontsizewhithsys", true);

            // Without the sync flag, the follow-system control is hidden and treated as off for
            // this page only. The stored fontsizewhithsys value is not changed here, and the
            // custom size row is shown.
            if (!syncEnable) {

                follow_system_switch.setVisibility(View.GONE);
                root.findViewById(R.id.tv_with_sys).setVisibility(View.GONE);
                // 设置不跟随系统
                followSystem = false;
            }
            // 初始化跟随系统开关
            follow_system_switch.setChecked(followSystem);
            custom_font_size_layout.setVisibility(followSystem ? View.GONE : View.VISIBLE);

            // ---- 字体大小滑块 ----
            // 拿字体大小v2
            float fontSizePercentV2 = SettingsStore.getFloat("fontsizev2", 1f);
            // The stored size is a fraction and the slider progress is the percent minus 50. For
            // example, 1.2 becomes 120 and progress 70. This runs before the seek bar listener is
            // attached, so it does not trigger it.
            int fontSizePercentV2Progress = (int) (fontSizePercentV2 * 100);
            text_size_bar.setProgress(fontSizePercentV2Progress - 50);
            // 初始化字体大小描述
            int[] fontsize = {(int) fontSizePercentV2Progress};
            // The preview text scales from a 13sp base by the stored fraction, so 1.2 gives 15.6.
            text_size_desc.setText(context.getString(R.string.guide_v2_step3_text_size_current, fontSizePercentV2Progress));
            text_size_desc.setTextSize(fontSizePercentV2 * 13);

            // 跟随系统开关监听
            follow_system_switch.setOnCheckedChangeListener((btnView, isChecked) -> {
                SettingsStore.putBoolean("fontsizewhithsys", isChecked);
                // Turning follow-system on stores the size as 1.0 and moves the slider to 50. That
                // setProgress call is not fromUser, so the seek bar listener leaves fontsize
                // alone, and fontsize is set to 100 here instead.
                if (isChecked) {
                    // 跟随系统，恢复默认 100%
                    custom_font_size_layout.setVisibility(View.GONE);
                    SettingsStore.putFloat("fontsizev2", 1.0f);
                    text_size_bar.setProgress(50);
                    fontsize[0] = 100;
                    text_size_desc.setText(context.getString(R.string.guide_v2_step3_text_size_current, 100));
                    text_size_desc.setTextSize(13);
                } else {
                    // 手动调节
                    custom_font_size_layout.setVisibility(View.VISIBLE);
                }
            });

            // 完成按钮
            finish_btn.setOnClickListener(v -> {
                // Saves the spinner choice before dismiss() tears the dialog down.
                SettingsStore.putInt("autostorev2", startup_spinner.getSelectedIndex());
                dismiss();
            });

            text_size_bar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags update the preview. Progress plus 50 gives the percent: 30
                    // gives 80, and the text size becomes 0.8 × 13 = 10.4.
                    if (fromUser) {
                        fontsize[0] = progress + 50;
                        // 更新文本
                        text_size_desc.setText(context.getString(R.string.guide_v2_step3_text_size_current, fontsize[0]));
                        // 更新文本大小
                        text_size_desc.setTextSize(((float) fontsize[0] / 100) * 13);
                    }
                }

                @Override
                public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                    // 无需实现
                }

                @Override
                public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

                    // The size is saved only when a drag ends, as a fraction, so 80 becomes 0.8.
                    // Any manual drag also stores follow-system as off, although the switch on
                    // screen is not updated here.
                    float newFontSize = (float) fontsize[0] / 100;
                    // 保存设置
                    SettingsStore.putFloat("fontsizev2", newFontSize);
                    // 设置为不跟随系统
                    SettingsStore.putBoolean("fontsizewhithsys", false);
                }
            });
        }

        // ---- ViewHolder ----

        class PageViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds no view references; each page's views are looked up in its bind method.
             */
            public PageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
