/*
 * Shows a full-panel error display that inflates its own layout, caches its child views and styles
 * them for day or night mode as it is built. Callers show it with showError, which fills in the
 * title, the message and an optional code and wires up the retry button, and dismiss it with hide.
 * setupNightMode can be called again later to restyle the view after the mode changes.
 */
package com.norvanex.modulewebgecko.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;

import unnamed.ScreenUtils;
import app.web.ThemeColors;

public class ErrorStateView extends FrameLayout {
    private TextView tvTitle, tvMsg, tvCode;
    private View btnRetry;
    private ImageView ivIcon;
    private View viewGlow, container;

    public ErrorStateView(Context context) {
        this(context, null);
    }

    public ErrorStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 根据当前 AppContext 的夜间模式自动套用颜色
    public void setupNightMode() {
        // The flag is read from the application on every call, so calling this again after a mode
        // change restyles the view. It depends on init having already assigned every child field.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        if (isNight) {
            // --- 夜间模式适配 ---
            tvTitle.setTextColor(ThemeColors.textPrimary);
            tvMsg.setTextColor(ThemeColors.textSecondary);
            tvCode.setTextColor(ThemeColors.textTertiary);

            // 按钮动态染上背景色
            GradientDrawable bg = new GradientDrawable();
            // A new rounded drawable is built on each call instead of using a resource, because
            // the night button color comes from ThemeColors at runtime. The 28dp radius is
            // converted to pixels for the current screen density.
            bg.setColor(ThemeColors.buttonBackground);
            bg.setCornerRadius(ScreenUtils.dpToPx(28.0F));
            // btn_retry must be a TextView or a subclass such as Button in the layout, because the
            // next line casts it to set its text color.
            btnRetry.setBackground(bg);

            ((TextView) btnRetry).setTextColor(ThemeColors.textPrimary);

            // 弱化发光层
            viewGlow.setAlpha(0.05f);
            // 将 ImageView 着色微调
            ivIcon.setImageTintList(ColorStateList.valueOf(ThemeColors.iconTint));
        } else {
            // --- 日间模式适配 ---
            tvTitle.setTextColor(Color.parseColor("#111827"));
            tvMsg.setTextColor(Color.parseColor("#6B7280"));
            tvCode.setTextColor(Color.parseColor("#9CA3AF"));

            // Day mode takes the button background from a drawable resource instead of building a
            // shape.
            btnRetry.setBackgroundResource(R.drawable.btn_geo_allow);
            ((TextView) btnRetry).setTextColor(Color.parseColor("#374151"));

            // 设置为白天的氛围度
            viewGlow.setAlpha(0.1f);
            ivIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#3B82F6")));
        }

    }

    /**
     * The other two constructors delegate here, so inflation and styling run once whichever
     * constructor the framework or code uses.
     */
    public ErrorStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the layout's views become children of this FrameLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_error_state, this, true);
        tvTitle = findViewById(R.id.tv_error_title);
        tvMsg = findViewById(R.id.tv_error_msg);
        tvCode = findViewById(R.id.tv_error_code);
        btnRetry = findViewById(R.id.btn_retry);
        ivIcon = findViewById(R.id.iv_error_icon);
        viewGlow = findViewById(R.id.view_bg_glow);
        container = findViewById(R.id.ll_error_container);

        // Styling runs last because it dereferences every field found above.
        setupNightMode();
    }

    /**
     * Makes the view visible and replaces any retry listener set by an earlier call. Example: an
     * empty or null errorCode hides the code line, while "404" shows "Error Code: 404".
     */
    public void showError(String title, String msg, String errorCode, OnClickListener retryAction) {
        setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        if (errorCode != null && !errorCode.isEmpty()) {
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText("Error Code: " + errorCode);
        } else {
            tvCode.setVisibility(View.GONE);
        }

        // retryAction is checked at click time, so passing null leaves a button that does nothing
        // when tapped instead of throwing.
        btnRetry.setOnClickListener(v -> {
            if (retryAction != null) {
                retryAction.onClick(v);
            }
        });
    }

    /**
     * Uses GONE instead of INVISIBLE, so the hidden view takes up no layout space.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
