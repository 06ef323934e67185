/*
 * Header bar inflated from view_settle_header into this layout. It exposes its back button, title,
 * divider and more button for callers to wire up and restyle.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.R;

public class SettingHeader extends ConstraintLayout {
    public final ImageView backButton;
    public final TextView titleView;
    public final View divider;
    public final ImageView moreButton;

    public SettingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        // Ignores defStyleAttr and builds exactly as the two-argument constructor does.
        this(context, attrs);
    }

    public SettingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the parent attaches the layout's views as children, so the
        // findViewById calls on root find them.
        View root = LayoutInflater.from(context).inflate(R.layout.view_settle_header, this);
        backButton = root.findViewById(R.id.iv_goback);
        titleView = root.findViewById(R.id.tv_title);
        divider = root.findViewById(R.id.v_line);
        moreButton = root.findViewById(R.id.iv_more);
    }

    public void setBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setProgress(float progress) {
        // progress is applied directly as alpha, so 0 hides the title and divider and 1 shows them
        // fully; the buttons don't fade.
        divider.setAlpha(progress);
        titleView.setAlpha(progress);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ImageView getIv_more() {
        return moreButton;
    }



    public final void changeToNight() {
        // Switches to white text and white icons for a dark background; nothing in this class
        // switches back.
        titleView.setTextColor(Color.WHITE);
        backButton.setImageResource(R.drawable.download_back_white);
        moreButton.setImageResource(R.drawable.dianmore_white);
    }
}
